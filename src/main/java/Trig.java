/**
 * Sine and cosine of angles in 256 steps to a full turn, any int including negatives, scaled by
 * 4096.
 */
public final class Trig
{
    private static final int[] SINES = new int[256];

    static
    {
        for (int i = 0; i < 256; i++)
            SINES[i] = (int) Math.floor(Math.sin(i * Math.PI / 128) * 4096 + 0.5);
    }

    public static int sin(final int angle)
    {return SINES[angle & 255];}

    public static int cos(final int angle)
    {return SINES[(angle + 64) & 255];}
}
