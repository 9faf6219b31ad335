import org.junit.Test;

import static org.junit.Assert.*;

public class SpriteTest
{
    @Test
    public void aCarWithinTheHitRadiusCollidesAndKnocksTheSpriteAside()
    {
        final Sprite sprite = new Sprite(50, 50, Phone.world(), null);
        // The hit radius of a car 10 high is 16 units.
        final Car car = new Car(50, 66, 2, 0);
        car.velocity = 1000;
        Sprite.setVehicles(Phone.vehicles(car));

        sprite.check(35);
        assertEquals(1000, car.velocity);

        car.posY = 65 << 12;
        sprite.check(35);
        assertEquals(500, car.velocity);

        // The sprite is nudged at most 4 units on each axis, so it still touches a car at its place.
        car.posY = 50 << 12;
        sprite.check(35);
        assertEquals(250, car.velocity);
    }
}
