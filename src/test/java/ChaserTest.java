import org.junit.Test;

import static org.junit.Assert.*;

public class ChaserTest
{
    @Test
    public void capturesHoldsLiftsLaunchesAndSinksBack()
    {
        Phone.world();
        final Chaser chaser = new Chaser(0, 0);
        final Car car = new Car(-20, -30, 2, 0);
        car.vertical = 100;
        Chaser.setVehicles(Phone.vehicles(car));

        chaser.update(20, 0);
        assertEquals(6, car.getFlightState());
        // Held on the platform, which rests 50 units above the base; the car is 10 high.
        assertEquals(-60 << 12, car.posY);

        for (int i = 0; i < 400 && car.getFlightState() == 6; i++)
            chaser.update(20, 0);
        assertEquals(0, car.getFlightState());
        assertEquals(-15000 + (20 - 35) * 35, car.vertical);
        assertTrue(car.posY <= -210 << 12);

        // The car is not moved here, so it keeps rising while the platform sinks back to rest.
        for (int i = 0; i < 100; i++)
            chaser.update(20, 0);
        car.vertical = 1;
        chaser.update(20, 0);
        assertEquals(6, car.getFlightState());
        // Caught again, it waits on the platform at rest before the next lift.
        chaser.update(20, 0);
        assertEquals(-60 << 12, car.posY);
    }

    @Test
    public void neverCapturesAnotherTypeOrAnAbortedCar()
    {
        Phone.world();
        final Chaser chaser = new Chaser(0, 0);
        final Car other = new Car(0, -30, 1, 0);
        final Car aborted = new Car(0, -30, 2, 0);
        aborted.setFlightState(9);
        final Car[] cars = {other, aborted};
        for (int c = 0; c < cars.length; c++)
        {
            cars[c].vertical = 100;
            Chaser.setVehicles(Phone.vehicles(cars[c]));
            for (int i = 0; i < 200; i++)
                chaser.update(20, 0);
            assertFalse(cars[c].landed);
            assertEquals(-30 << 12, cars[c].posY);
        }
        assertEquals(0, other.getFlightState());
        assertEquals(9, aborted.getFlightState());
    }
}
