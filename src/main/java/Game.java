import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the world full screen and runs its frames while the game is active.
 */
public final class Game extends MIDlet
{
    private World world;

    protected final void startApp()
    {
        if (world == null) world = new World();
        Display.getDisplay(this).setCurrent(world);
        world.thread = new Thread(world);
        world.thread.start();
    }

    protected final void pauseApp()
    {world.thread = null;}

    protected final void destroyApp(final boolean unconditional)
    {world.thread = null;}
}
