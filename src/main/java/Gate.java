/*
 * Stops cars from sinking through a rectangular block and draws the block as a filled box. Its
 * corners are in world units, while car positions are fixed point and are shifted down before
 * comparing. clipVehicles rotates the corners by the negated camera angle about the centre and
 * interpolates the top edge at each car's x. It then pushes a car below that edge back up. draw
 * places a screen-aligned box at the rotated centre. setVehicles must be called before
 * clipVehicles.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Gate
{

    private static Vector vehicles;

    private int x1;
    private int y1;
    private int x2;
    private int y2;

    private int centerX;
    private int centerY;

    /**
     * Drawn half sizes are 75% of the real ones. For example, x1 = 0 and x2 = 40 give 20, then 15.
     */
    private int halfWidth;
    private int halfHeight;

    private int color;

    public Gate(final int x1, final int y1, final int x2, final int y2, final int color)
    {
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;

        this.color = color;

        centerX = (x1 + x2) / 2;
        centerY = (y1 + y2) / 2;

        halfWidth = ( 75 * (Math.abs(x1-x2)/2))/100;
        halfHeight = ( 75 * (Math.abs(y1-y2)/2))/100;
    }

    public static void setVehicles(final Vector v)
    { vehicles = v; }

    public final void clipVehicles()
    {
        final int turn_cos = Trig.cos( -World.cameraAngle );
        final int turn_sin = Trig.sin( -World.cameraAngle );

        final int top_left_x = ((x1 - centerX) * turn_cos - (y1 - centerY) * turn_sin >> 12) + centerX;
        final int top_left_y = ((x1 - centerX) * turn_sin + (y1 - centerY) * turn_cos >> 12) + centerY;
        final int top_right_x = ((x2 - centerX) * turn_cos - (y1 - centerY) * turn_sin >> 12) + centerX;
        final int top_right_y = ((x2 - centerX) * turn_sin + (y1 - centerY) * turn_cos >> 12) + centerY;
        // Only the bottom corners' y values are computed, and the larger (lower) one bounds the
        // test below.
        final int bottom_left_y = ((x1 - centerX) * turn_sin + (y2 - centerY) * turn_cos >> 12) + centerY;
        final int bottom_right_y = ((x2 - centerX) * turn_sin + (y2 - centerY) * turn_cos >> 12) + centerY;
        final int bottom_y = Math.max( bottom_left_y, bottom_right_y);

        Car car;
        if (vehicles.size() == 0) return;

        int car_x;
        int car_y;

        boolean collision;
        for (int i = 0; i < vehicles.size(); i++)
        {
            car = (Car) vehicles. elementAt(i);
            car_x = (car.posX >> 12);
            car_y = (car.posY >> 12);
            int edge_y = 0;
            int edge_y_units = 0;
            collision = false;

            // Both branches use the same x range. The y range starts at the smaller of the two
            // top-corner y values and ends at bottom_y.
            if (  top_left_y > top_right_y)
            {
                // The strict x bounds keep top_right_x - top_left_x nonzero, so the division below
                // cannot be by zero.
                if (car_x > top_left_x && car_x < top_right_x &&
                    car_y > top_right_y && car_y < bottom_y )
                {
                    // Linear interpolation along the top edge in fixed point. Top corners (0,10)
                    // and (20,20) with car_x = 10 give 40960 + 20480 = 61440, or 15 units.
                    edge_y = ( top_left_y << 12) + ( ( ( top_right_y - top_left_y ) * ( car_x - top_left_x ) << 12 ) / ( top_right_x - top_left_x ));
                    edge_y_units = edge_y >> 12;
                    collision = true;
                }
            }
            else if (car_x > top_left_x && car_x < top_right_x
            && car_y >  top_left_y && car_y < bottom_y )
            {
                edge_y = ( top_left_y << 12) + ( ( ( top_right_y - top_left_y ) * ( (car_x - top_left_x) ) << 12 ) / ( top_right_x - top_left_x ) );
                edge_y_units = edge_y >> 12;
                collision = true;
            }

            if ( collision && car.posY > edge_y )
            {
                // The push is negative, meaning upward, and is scaled down by car.damping. A car 8
                // units below the edge with damping 4 gets -8192. If truncation gives 0, the car's
                // vertical speed is set to 0.
                final int push = ( (edge_y_units << 12) - car.posY) / car.damping;

                car.vertical += push;
                if ( push == 0 )
                    car.vertical = 0;

                car.followers.removeAllElements();
            }
        }
    }

    public final void draw(final Graphics graphics, final int x, final int y)
    {
        final int sin = Trig.sin( World.cameraAngle );
        final int cos = Trig.cos( World.cameraAngle );

        // Only the centre is rotated. The box edges stay aligned to the screen.
        final int drawX = ((centerX - x) * cos - (centerY - y) * sin >> 12) + 88;
        final int drawY = ((centerX - x) * sin + (centerY - y) * cos >> 12) + 104;

        graphics.setColor(color);

        World.fillTriangle( graphics,
        drawX - halfWidth, drawY - halfHeight,
        drawX + halfWidth, drawY - halfHeight,
        drawX + halfWidth, drawY + halfHeight);

        World.fillTriangle( graphics,
        drawX - halfWidth, drawY - halfHeight,
        drawX + halfWidth, drawY + halfHeight,
        drawX - halfWidth, drawY + halfHeight);
    }

}
