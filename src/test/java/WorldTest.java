import java.lang.reflect.Field;

import org.junit.Test;

import static org.junit.Assert.*;

public class WorldTest
{
    @Test
    public void framesLaunchTheCarAndKnockASpriteAside() throws Exception
    {
        final World world = Phone.world();
        final Car car = (Car) world.vehicles.elementAt(0);
        boolean held = false;
        boolean launched = false;
        for (int i = 0; i < 400 && !launched; i++)
        {
            world.update(35);
            held |= car.getFlightState() == 6;
            launched = held && car.getFlightState() == 0 && car.vertical < 0;
        }
        assertTrue(launched);

        final Field spriteX = Sprite.class.getDeclaredField("spriteX");
        spriteX.setAccessible(true);
        assertNotEquals(-30, spriteX.getInt(World.sprites[0]));
    }
}
