import javax.microedition.lcdui.Graphics;

/**
 * What the world calls every frame on each of its sprites.
 */
public interface Drawable
{
    void update(int p);

    void check(int p);

    void draw(Graphics graphics, int x, int y, int angle);

    void postDraw(Graphics graphics, int x, int y, int angle);
}
