/*
 * Checks that clipping a car sunk below the gate's top pushes it up by depth over damping, clears
 * its followers and stops it once depth is under damping.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class GateTest
{
    @Test
    public void pushesASunkenCarBackUpAndStopsItWithinDamping()
    {
        final Gate gate = new Gate(-100, 0, 100, 40, 0);
        final Car car = new Car(0, 5, 2, 0);
        car.followers.addElement(car);
        Gate.setVehicles(Phone.vehicles(car));

        gate.clipVehicles();
        // Here -20480 / 4, so -5120.
        assertEquals(-(5 << 12) / car.damping, car.vertical);
        assertEquals(0, car.followers.size());

        // One unit below the edge, a gap smaller than damping.
        car.posY = 1 << 12;
        car.damping = 1 << 13;
        car.vertical = 700;
        gate.clipVehicles();
        assertEquals(0, car.vertical);
    }
}
