import org.junit.Test;

import static org.junit.Assert.*;

public class WorldTest
{
    @Test
    public void framesLaunchTheCarAndKnockASpriteAside()
    {
        final World world = Phone.world();
        final Car car = (Car) world.vehicles.elementAt(0);
        // The first frame catches the car, the lift takes a fifth of its speed and sets it on
        // sprite 0, which halves the rest.
        car.velocity = 1000;
        world.update(35);
        assertEquals(400, car.velocity);

        boolean held = false;
        boolean launched = false;
        for (int i = 0; i < 400 && !launched; i++)
        {
            world.update(35);
            held |= car.getFlightState() == 6;
            launched = held && car.getFlightState() == 0 && car.vertical < 0;
        }
        assertTrue(launched);
    }
}
