/*
 * Checks that update steers by the lowest priority number given since the last update.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class CarTest
{
    @Test
    public void headsForTheMostUrgentTargetGivenSinceItLastMoved()
    {
        final Car car = new Car(0, 0, 2, 0);
        car.setTargetWithPriority(3, 100 << 12);
        car.setTargetWithPriority(1, -100 << 12);
        car.setTargetWithPriority(2, 100 << 12);
        car.update(35);
        final int velocity = car.velocity;
        assertTrue(velocity < 0);

        // Update cleared the priority, so 3 now wins: velocity goes from -1024 to 0.
        car.setTargetWithPriority(3, 100 << 12);
        car.update(35);
        assertTrue(car.velocity > velocity);
    }
}
