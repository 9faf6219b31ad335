/*
 * Draws one image at a fixed world position with an optional sway, and nudges it when a car
 * touches it. The position is in world units, while car positions are fixed point. check tests
 * every car in the shared static list against a circle, reports each hit to the world and jitters
 * the sprite. drawAt rotates the position by the given angle around (x, y) and centres the image
 * at screen point (88, 104) plus the result.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sprite implements Drawable
{
	private int swayPhase;
    private int spriteX;
    private int spriteY;

    private static Vector vehicles = new Vector();
    private World world;
    private Image image;

    public Sprite(final int x, final int y, final World world, final Image image)
    {
		this.spriteX = x;
		this.spriteY = y;
		this.world = world;
		// A phase from 0 to 255 taken from the clock, so sprites created at different times sway
		// out of step.
		this.swayPhase = Math.abs((int) System.currentTimeMillis()) % 256;
		
        this.image = image;
    }

    public final void releaseImage()
    {image = null;}

    public static void setVehicles(final Vector v)
    {Sprite.vehicles = v;}

    public final int[] computeSegments()
    {return null;}

    public final int getType()
    {return 0;}

    public final void drawAt(final Graphics graphics, final int x, final int y, final int angle, final int swayAngle, final int swaySize)
    {
        final int dx = spriteX - x;
        final int dy = spriteY - y;
        final int sin = Trig.sin(angle);
        final int cos = Trig.cos(angle);
        final int rx  = (dx * cos - dy * sin) >> 12;
        final int ry  = (dx * sin + dy * cos) >> 12;

        // With a swaySize of 0, the image is drawn with no offset.
        if (swaySize != 0)
        {
            final int sin2 = Trig.sin(swayAngle + swayPhase);
            final int cos2 = Trig.cos(swayAngle + swayPhase);
            // Both terms use the same swaySize, so the offset is swaySize * (cos - sin) and
            // swaySize * (sin + cos), halved when drawn.
            final int deltaX  = (swaySize * cos2 - swaySize * sin2) >> 12;
            final int deltaY  = (swaySize * sin2 + swaySize * cos2) >> 12;
            // Anchor 3 is HCENTER | VCENTER in MIDP Graphics, so the image is centred on the
            // point.
            graphics.drawImage(this.image, rx + 88 + (deltaX >> 1), ry + 104 + (deltaY >> 1), 3);
        }
        else
            graphics.drawImage(this.image, rx + 88, ry + 104, 3);
    }

    public final void update(final int p)
    {}

    public final void check(final int p)
    {
        if (vehicles.size() == 0)
            return;

        Car car;
        for (int i = 0; i < vehicles.size(); i++)
        {
            car = (Car) vehicles.elementAt(i);

            final int dx = (car.posX >> 12) - spriteX;
            final int dy = (car.posY >> 12) - spriteY;
            // The radius is the car's height in units plus 6. Comparing squared distances avoids a
            // square root: a height of 10 units gives 16, and a hit when dx² + dy² < 256.
            final int hitRadius = (car.height >> 12) + 6;
            if ((dx * dx + dy * dy) < hitRadius * hitRadius)
            {
                // Each overlapping car triggers its own collision and its own jitter within the
                // same call, with a new Random seeded from the clock.
                world.collide(car, this);
				final Random random = new Random(System.currentTimeMillis());
				// Nudges the sprite from -4 to 4 units on each axis, because nextInt can be negative
				// and keeps its sign under %.
				spriteX += random.nextInt() % 5;
				spriteY += random.nextInt() % 5;
            }
        }
    }

    public final void draw(final Graphics graphics, final int x, final int y, final int angle)
    {
        drawAt(graphics, x, y, angle, 0, 0);
    }

    public final void postDraw(final Graphics graphics, final int x, final int y, final int angle)
    {
    }

}
