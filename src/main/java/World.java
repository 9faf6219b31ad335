import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: one level with a car, a lift, the ground and sprites, moved and drawn every
 * frame around a camera that follows the car. Positions here are whole units.
 */
public final class World extends Canvas implements Runnable
{
    // Frame time in milliseconds.
    private static final int FRAME = 35;

    // Sprites 0 to 3 stand where the car passes. Chaser hands its lamp points x, y to sprites 4
    // and 5 as the camera, so they show at 88 + spriteX - x, 104 + spriteY - y: these positions
    // put them on the lamps while the car rests on the lift.
    private static final int[][] SPRITE_POSITIONS = {
            {-30, -60}, {0, -80}, {0, -150}, {0, -300}, {88, 194}, {88, 194}
    };

    public static int cameraAngle;
    public static Drawable[] sprites;

    public int cameraX;
    private int cameraY;

    final Vector vehicles = new Vector();
    private final Chaser[] chasers = {new Chaser(0, 0)};
    private final Gate[] gates = {new Gate(-400, 0, 400, 60, 0x336633)};

    // The thread that runs the frames; another one started after a pause takes over from it.
    volatile Thread thread;

    public World()
    {
        setFullScreenMode(true);
        vehicles.addElement(new Car(-60, -10, 2, 0));

        final Image image = Image.createImage(6, 6);
        sprites = new Drawable[SPRITE_POSITIONS.length];
        for (int i = 0; i < sprites.length; i++)
            sprites[i] = new Sprite(SPRITE_POSITIONS[i][0], SPRITE_POSITIONS[i][1], this, image);

        Chaser.setVehicles(vehicles);
        Gate.setVehicles(vehicles);
        Sprite.setVehicles(vehicles);
        Chaser.setWorld(this);
    }

    public static void fillTriangle(final Graphics graphics, final int x1, final int y1, final int x2, final int y2, final int x3, final int y3)
    {graphics.fillTriangle(x1, y1, x2, y2, x3, y3);}

    /**
     * A car that touches a sprite loses half its speed.
     */
    public final void collide(final Car car, final Sprite sprite)
    {car.velocity /= 2;}

    public final void update(final int p)
    {
        for (int i = 0; i < vehicles.size(); i++)
            ((Car) vehicles.elementAt(i)).update(p);
        for (int i = 0; i < chasers.length; i++)
            chasers[i].update(p, i);
        for (int i = 0; i < gates.length; i++)
            gates[i].clipVehicles();
        for (int i = 0; i < sprites.length; i++)
        {
            sprites[i].update(p);
            sprites[i].check(p);
        }

        final Car car = (Car) vehicles.elementAt(0);
        cameraX = car.posX >> 12;
        cameraY = car.posY >> 12;
    }

    protected final void paint(final Graphics graphics)
    {
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, 176, 208);

        for (int i = 0; i < gates.length; i++)
            gates[i].draw(graphics, cameraX, cameraY);
        for (int i = 0; i < chasers.length; i++)
            chasers[i].draw(graphics, cameraX, cameraY);
        for (int i = 0; i < sprites.length; i++)
        {
            sprites[i].draw(graphics, cameraX, cameraY, cameraAngle);
            sprites[i].postDraw(graphics, cameraX, cameraY, cameraAngle);
        }
        for (int i = 0; i < vehicles.size(); i++)
            ((Car) vehicles.elementAt(i)).draw(graphics, cameraX, cameraY);
    }

    public final void run()
    {
        while (thread == Thread.currentThread())
        {
            update(FRAME);
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(FRAME);
            }
            catch (final InterruptedException e)
            {
                return;
            }
        }
    }
}
