import java.util.Vector;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * Sets up MicroEmulator's headless device once, since Canvas and Image need one, and makes the
 * world that the lift and the sprites report to.
 */
final class Phone
{
    static World world()
    {
        if (DeviceFactory.getDevice() == null) Headless.main(new String[] {"--quiet"});
        return new World();
    }

    static Vector vehicles(final Car car)
    {
        final Vector vehicles = new Vector();
        vehicles.addElement(car);
        return vehicles;
    }
}
