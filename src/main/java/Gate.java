import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Rectangular barrier that pushes vehicles back past its edge. It is drawn as two triangles.
 */
public final class Gate
{

    private static Vector vehicles;

    private int x1;
    private int y1;
    private int x2;
    private int y2;

    private int centerX;
    private int centerY;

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

        // 75% of the half span, e.g. x1 = 0 and x2 = 40 give 20 and then 15.
        halfWidth = ( 75 * (Math.abs(x1-x2)/2))/100;
        halfHeight = ( 75 * (Math.abs(y1-y2)/2))/100;
    }

    public static void setVehicles(final Vector v)
    { vehicles = v; }

    public final void clipVehicles()
    {
        // Corners are rotated about the gate center by the negative camera angle. The results are
        // in whole units.
        final int turn_cos = Trig.cos( -World.cameraAngle );
        final int turn_sin = Trig.sin( -World.cameraAngle );

        final int gateCenter_x = centerX;
        final int gateCenter_y = centerY;

        final int top_left = ((x1 - gateCenter_x) * turn_cos - (y1 - gateCenter_y) * turn_sin >> 12) + gateCenter_x;
        final int bottom_left = ((x1 - gateCenter_x) * turn_sin + (y1 - gateCenter_y) * turn_cos >> 12) + gateCenter_y;
        final int top_right = ((x2 - gateCenter_x) * turn_cos - (y1 - gateCenter_y) * turn_sin >> 12) + gateCenter_x;
        final int bottom_right = ((x2 - gateCenter_x) * turn_sin + (y1 - gateCenter_y) * turn_cos >> 12) + gateCenter_y;
        final int bottom_left_2 = ((x1 - gateCenter_x) * turn_sin + (y2 - gateCenter_y) * turn_cos >> 12) + gateCenter_y;
        final int bottom_right_2 = ((x2 - gateCenter_x) * turn_sin + (y2 - gateCenter_y) * turn_cos >> 12) + gateCenter_y;
        // The larger of the two rotated lower y values bounds the test region.
        final int bottomLeft = Math.max( bottom_left_2, bottom_right_2);

        Car car;
        // Returns when there are no vehicles.
        if ( vehicles.size() > 0 )
            vehicles.elementAt(0);
        else return;

        int shipCast_a;
        int shipCast_b;

        boolean collision;
        for (int i = 0; i < vehicles.size(); i++)
        {
            car = (Car) vehicles. elementAt(i);
            shipCast_a = (car.posX >> 12);
            shipCast_b = (car.posY >> 12);
            int intersection_y = 0;
            int intersection_x = 0;
            collision = false;

            if (  bottom_left > bottom_right)
            {
                // The strict x bounds keep top_right - top_left nonzero, so the division below
                // cannot be by zero.
                if (shipCast_a > top_left && shipCast_a < top_right &&
                    shipCast_b > bottom_right && shipCast_b < bottomLeft )
                {
                    // Linear interpolation of the edge y at the car's x, kept in fixed point with
                    // 12 fraction bits.
                    intersection_y = ( bottom_left << 12) + ( ( ( bottom_right - bottom_left ) * ( shipCast_a - top_left ) << 12 ) / ( top_right - top_left ));
                    intersection_x = intersection_y >> 12;
                    collision = true;
                }
            }
            else if (shipCast_a > top_left && shipCast_a < top_right
            && shipCast_b >  bottom_left && shipCast_b < bottomLeft )
            {
                intersection_y = ( bottom_left << 12) + ( ( ( bottom_right - bottom_left ) * ( (shipCast_a - top_left) ) << 12 ) / ( top_right - top_left ) );
                intersection_x = intersection_y >> 12;
                collision = true;
            }

            // Acts only when the car is past the interpolated edge.
            if ( collision && car.posY > intersection_y )
            {
                // The difference is negative, so the car is pushed back by the gap divided by
                // damping, which must not be zero.
                final int vel_a = ( (intersection_x << 12) - car.posY) / car.damping;

                car.vertical += vel_a;

                final int vel_b = ( (intersection_x << 12) - car.posY) / car.damping;
                // A gap smaller than damping gives 0, and the car's vertical speed is stopped.
                if ( vel_b == 0 )
                    car.vertical = 0;

                car.followers.removeAllElements();
            }
        }
    }

    /**
     * Only the center is rotated, so the rectangle stays axis-aligned on screen.
     */
    public final void draw(final Graphics graphics, final int x, final int y)
    {
        final int sin = Trig.sin( World.cameraAngle );
        final int cos = Trig.cos( World.cameraAngle );

        final int g_x = x;
        final int g_y = y;

        final int drawX = ((centerX - g_x) * cos - (centerY - g_y) * sin >> 12) + 88;
        final int drawY = ((centerX - g_x) * sin + (centerY - g_y) * cos >> 12) + 104;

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
