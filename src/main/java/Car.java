import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The vehicle that lifts carry, gates push back and sprites are knocked aside by. Positions and
 * speeds are fixed point with 12 fraction bits; posY is the car's top and grows downward.
 */
public final class Car
{
    // Speed gained toward the target per update, and the distance within which the car brakes.
    private static final int ACCELERATION = 1024;
    private static final int BRAKE_DISTANCE = 8 << 12;

    public int posX;
    public int posY;
    public int height = 10 << 12;

    public int velocity;
    public int vertical;
    public int damping = 4;

    public Vector followers = new Vector();

    public int wobble;
    public boolean landed;
    public boolean moving;
    public boolean braking;
    public boolean docked;

    private int type;
    private int lane;
    private int track;
    private int flightState;

    private int targetX;
    private int targetPriority = Integer.MAX_VALUE;

    public Car(final int x, final int y, final int type, final int lane)
    {
        this.posX = x << 12;
        this.posY = y << 12;
        this.type = type;
        this.lane = lane;
    }

    public final int getType()
    {return type;}

    public final int getLane()
    {return lane;}

    public final int getTrack()
    {return track;}

    public final void setTrack(final int track)
    {this.track = track;}

    public final int getFlightState()
    {return flightState;}

    public final void setFlightState(final int flightState)
    {this.flightState = flightState;}

    /**
     * Keeps the most urgent target, the lowest priority number, given since the car last moved.
     */
    public final void setTargetWithPriority(final int priority, final int x)
    {
        if (priority <= targetPriority)
        {
            targetPriority = priority;
            targetX = x;
        }
        moving = true;
    }

    public final void reposition(final int x, final int y)
    {
        posX = x;
        posY = y;
    }

    public final void update(final int p)
    {
        if (moving)
        {
            braking = Math.abs(targetX - posX) < BRAKE_DISTANCE;
            if (braking) velocity -= velocity / 4;
            else velocity += targetX > posX ? ACCELERATION : -ACCELERATION;
            targetPriority = Integer.MAX_VALUE;
        }
        // Gravity, e.g. 280 per update with p = 35.
        if (!landed) vertical += p << 3;

        posX += velocity;
        posY += vertical;
    }

    /**
     * A box of the car's size, its center rotated about the screen center like a gate's.
     */
    public final void draw(final Graphics graphics, final int x, final int y)
    {
        final int sin = Trig.sin(World.cameraAngle);
        final int cos = Trig.cos(World.cameraAngle);
        final int half = height >> 13;
        final int dx = (posX >> 12) - x;
        final int dy = (posY >> 12) + half - y;
        final int drawX = (dx * cos - dy * sin >> 12) + 88;
        final int drawY = (dx * sin + dy * cos >> 12) + 104;

        graphics.setColor(0x0066ff);
        World.fillTriangle(graphics, drawX - half, drawY - half, drawX + half, drawY - half, drawX + half, drawY + half);
        World.fillTriangle(graphics, drawX - half, drawY - half, drawX + half, drawY + half, drawX - half, drawY + half);
    }
}
