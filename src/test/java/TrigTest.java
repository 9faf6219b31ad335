/*
 * Checks that angles wrap every 256 steps, negatives too; 64 is a quarter turn.
 */
import org.junit.Test;

import static org.junit.Assert.*;

public class TrigTest
{
    @Test
    public void takesAnyAngleIn256StepsToATurn()
    {
        assertEquals(4096, Trig.sin(64));
        assertEquals(-4096, Trig.sin(-64));
        assertEquals(-4096, Trig.cos(-128 - 256));
    }
}
