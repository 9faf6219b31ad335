/*
 * Runs a lift platform that catches a single car, raises it and launches it upward, and draws the
 * platform, its shaft and a cockpit shape. Positions are 12-bit fixed point (4096 per world unit),
 * and a smaller y is higher. setVehicles and setWorld fill static fields shared by every instance,
 * and update needs the vehicle list set before it runs. Each update call first steers the car
 * toward the platform, then advances a state machine. While no car is locked on, that machine is
 * forced back to lowering and rest. draw reads the resulting platformY to place the platform and
 * stretch the shaft.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Chaser
{
    /**
     * Shared by all instances. When it holds one vehicle, update treats element 0 as the car to
     * catch.
     */
    private static Vector vehicles;

    /**
     * World x of the platform in fixed point, also passed to the car as its target x.
     */
    private int platformX;
    /**
     * Platform top in fixed point. It starts and rests 50 units above baseY, rises to 100 units
     * above it, then to 200 units before lowering back.
     */
    private int platformY;
    private int baseY;
    /**
     * Platform height above baseY in whole units, recomputed at each draw.
     */
    private int liftHeight;

    /**
     * Sums p in states 4 and 2, and is set to 0 on entering each of them.
     */
    private int timer;

    private int wheelRadius;

    /**
     * Set while the car is in flight state 6, and cleared only by the state 3 branch. While it is
     * false, update forces state 3.
     */
    private boolean carLocked;

    /**
     * Corner offsets for the cockpit shape, three rows per triangle (54 rows, 18 triangles),
     * relative to a point 94 units below the platform top and rotated in draw.
     */
    private static final int [][] SHAPE_TRIANGLES = {
            //Пограничный треугольник
            {-36, -67}, {-6, -90}, {-1, -52},
            {-4, -60}, {16, -87}, {40, -62},
            //Нос
            {8, -22}, {-7, -22}, {3, -27},
            {3, -27}, {-7, -22}, {-2, -27},
            {6, -12}, {8, -22}, {12, -13},
            {8, 23}, {-7, 23}, {3, 28},
            {3, 28}, {-7, 23}, {-2, 28},
            {6, 13},  {8, 23}, {12, 14},
            //Кабина
            {-5, 13}, {-7, 23}, {-11, 14},
            {-5, -12}, {-7, -22}, {-11, -13},
            {-4, -13}, {-11, -13}, {-11, 14},
            {5, -13}, {12, -13}, {12, 14},
            {12, 14}, {5, 14}, {8, -13},
            {-11, 14}, {-4, 14}, {-7, -13},
            //Дно
            {-7, 23}, {8, 23}, {8, -22},
            {8, -22}, {-7, -22}, {-7, 23},
            //Бок
            {12, -13}, {14, 3}, {12, 14},
            {-11, -13}, {-13, 3}, {-11, 14}
    };

    private static World world;

    /**
     * Converts unit coordinates to fixed point. The platform starts at rest height (204800 is 50
     * units), so the first lowering pass clamps at once. The radius 15 is scaled to 75% with
     * integer division, giving 11.
     */
    public Chaser(final int x, final int y)
    {this.platformX = x << 12;
    this.baseY = y << 12;
    this.platformY = -204800 + baseY;
    this.wheelRadius = 15;
    this.wheelRadius = (75 * wheelRadius) / 100;}

    public static void setWorld(final World world)
    {Chaser.world = world;}

    public static void setVehicles(final Vector v)
    {Chaser.vehicles = v;}

    /**
     * 0 holds the car at rest, 4 waits after capture, 1 rises slowly, 2 pauses at the top, 5 rises
     * fast and launches, 3 lowers. States 4, 1, 2 and 5 only run while carLocked is true.
     */
    private int state;

    public final void update(final int p, final int track)
    {
        // Skips steering as well as the state machine while the platform is more than
        // Settings.maxDistance units from the camera x.
        if (Math.abs((platformX >> 12) - world.cameraX) > Settings.maxDistance) return;

        Car car = (Car) vehicles.elementAt(0);

        if (vehicles.size() == 1)
        {
            // 204800 is 50 units of horizontal distance in fixed point.
            if (Math.abs(platformX - car.posX) < 204800)
            {
                // A docked car still in flight state 6 is released to flight state 0, and the
                // platform lowers.
                if (car.docked)
                    if(car. getFlightState() == 6)
                    {
                        car.setFlightState(0);
                        state = 3;
                    }

                // A car whose bottom is at or above the platform top gets priority 0, and one
                // below it gets 2. Cars farther than 50 units get 3.
                if ( car.posY + car.height <= platformY)
                {
                    car.setTargetWithPriority(0, platformX);
                }
                else
                {
                    car.setTargetWithPriority(2, platformX);
                }
            }
            else
            {
                car.setTargetWithPriority(3, platformX);
            }

            // A car in lane 0, of type 2, moving down (positive vertical) and not in flight state
            // 9 is captured. This test does not depend on the distance check above. It enters
            // flight state 6 and this track, and the machine starts the boarding wait with the
            // timer cleared.
            if ( car.getLane() == 0)
                if ( car.getType() == 2)
                    if ( car.vertical > 0)
                        if ( car.getFlightState() != 9)
                        {
                            car.setFlightState(6);

                            car.setTargetWithPriority(1, platformX);
                            car.setTrack(track);
                            state = 4;
                            timer = 0;
                        }

            if ( car.getFlightState() == 6)
            {
                car.landed = true;
                car.moving = false;
                carLocked = true;
            }
        }
        else
        {
            for (int i = 0; i < vehicles.size(); i++)
            {
                car = (Car) vehicles.elementAt(i);
                car.setTargetWithPriority(3, platformX);
            }
        }

        // car is element 0 when there is one vehicle, otherwise the last element. A car on another
        // track ends the call before the state machine.
        if (car.getTrack() != track) return;

        if (!carLocked) state = 3;

        if (state == 0)
        {
            if (vehicles.size() == 1 && (car=(Car) vehicles.elementAt(0)). getFlightState() == 6)
            {
                car.posY =  platformY - car.height;
                if (car. vertical > 0) car. vertical = 0;
                // Halves the remaining x gap on each call, for example 40 units, then 20, then 10.
                car.posX = (car.posX + ((platformX - car.posX) >> 1));
                car.wobble = 0;
                // Removes a fifth of the speed per call, for example 100, 80, 64. Because of
                // integer division it stops shrinking once its size is below 5.
                if (car. velocity != 0) car. velocity -= car. velocity / 5;
            }
        }
        else if (state == 1)
        {
            // The multiply runs before the shift, so the step is p/20 units. For p = 20 that is
            // 4096, one unit.
            platformY -= (p * 5 << 12) / 100;

            //Ship ascent
            for (int i = 0; i < vehicles.size(); i++)
            {
                car = (Car) vehicles.elementAt(i);
                if ( car. getFlightState() == 6)
                {
                    car.posY =  platformY - car.height;
                    if (car. vertical > 0) car. vertical = 0;
                    car.posX = (car.posX + ((platformX - car.posX) >> 1));
                    car.wobble = 0;
                    if (car. velocity != 0) car. velocity -= car. velocity / 5;
                }
            }
            // 409600 is 100 units above the base, where the pause state begins.
            if (platformY <= baseY - 409600)
            {
                state = 2;
                timer = 0;
            }
        }
        else if (state == 5)
        {
            // The step shrinks as p grows. For p = 50 it is 129024, or 31.5 units per call.
            platformY -= 6451200 / p;

            if (vehicles.size() == 1)
            {
                car = (Car) vehicles.elementAt(0);

                car.reposition(car.posX, car.posY);

                // At 200 units above the base (819200), the car is released and lowering starts,
                // whether or not the car was still on.
                if (platformY <= baseY - 819200)
                {
                    if ( car. getFlightState() == 6)
                    {
                        car.posY =  platformY - car.height;
                        car.posX = (car.posX + ((platformX - car.posX) >> 1));
                        car.reposition(car.posX, car.posY);

                        if (car. vertical > 0) car. vertical = 0;
                        // Upward launch speed that grows weaker as p rises. p = 35 gives -15000,
                        // and p = 55 gives -15000 + 700 = -14300.
                        car.vertical = -15000 + (p - 35) * 35;
                        car.setFlightState(0);
                        car.braking = false;
                        car.landed = false;
                        if (car.velocity != 0) car.velocity -= car.velocity / 5;
                    }
                    state = 3;
                }
                else
                if ( car. getFlightState() == 6)
                {
                    car.posY = platformY - car.height;
                    if (car. vertical > 0) car. vertical = 0;
                    car.posX = (car.posX + ((platformX - car.posX) >> 1));
                    car.wobble = 0;
                }
            }
        }
        else if (state == 4)
        {
            // Needs p sums above 1500 with the car still in flight state 6. With p = 50, that
            // takes 31 calls, since 30 calls reach exactly 1500.
            timer += p;
            if (  timer > 1500 && vehicles.size() == 1)
                if (((Car) vehicles.elementAt(0)). getFlightState() == 6)
                    state = 1;

            for (int i = 0; i < vehicles.size(); i++)
            {
                car = (Car) vehicles.elementAt(i);
                if ( car. getFlightState() == 6)
                {
                    car.posY =  platformY - car.height;
                    if (car. vertical > 0)
                        car. vertical = 0;
                    car.posX = (car.posX + ((platformX - car.posX) >> 1));
                    car.wobble = 0;
                    if (car. velocity != 0) car. velocity -= car. velocity / 5;
                }
            }
        }
        else if (state == 2)
        {
            timer += p;

            // Above 2000 accumulated p, the fast rise begins. The car is still snapped on this
            // call.
            if (timer > 2000) state = 5;

            if (vehicles.size() == 1 && ( car=(Car) vehicles.elementAt(0)). getFlightState() == 6)
            {
                car.posY =  platformY - car.height;
                if (car. vertical > 0) car. vertical = 0;
                car.posX = (car.posX + ((platformX - car.posX) >> 1));
                car.wobble = 0;
                if (car. velocity != 0) car. velocity -= car. velocity / 5;
            }
        }
        else if (state == 3)
        {
            // Clearing the lock means the next call stays in state 3 unless the car is locked
            // again.
            carLocked  = false;
            // Lowers five times faster than the slow rise: p = 20 moves 5 units per call.
            platformY += (p * 25 << 12) / 100;

            if (platformY >= baseY - 204800)
            {
                platformY = baseY - 204800;
                state = 0;
            }
        }

        // A car in flight state 9 sends the platform back down from any state other than rest.
        if (vehicles.size() == 1 && ( car=(Car) vehicles.elementAt(0)). getFlightState() == 9 && state != 0)
            state = 3;
    }

    /**
     * x and y are the camera's world position in units. Each point is rotated by the camera angle
     * around it, with sin and cos scaled by 4096, then offset to the screen centre (88, 104).
     */
    public final void draw(Graphics graphics, final int x, final int y)
    {
        // dy + liftHeight reduces to baseY minus y, so the shaft's lower corners stay at the base
        // level.
        liftHeight = (baseY - platformY) >> 12;

        final int sin = Trig.sin(World.cameraAngle);
        final int cos = Trig.cos(World.cameraAngle);
        final int dx = (platformX >> 12) - x;
        final int dy = (platformY >> 12) - y;

        // The subtraction binds before >> 12, so the whole rotated sum is scaled back to pixels.
        final int upper_left_x = ((-50 + dx) * cos - (dy + 15) * sin >> 12) + 88;
        final int upper_left_y = ((-50 + dx) * sin + (dy + 15) * cos >> 12) + 104;
        final int upper_right_x = ((50 + dx) * cos - (dy + 15) * sin >> 12) + 88;
        final int upper_right_y = ((50 + dx) * sin + (dy + 15) * cos >> 12) + 104;
        // The lower points use liftHeight, so the shaft stretches as the platform rises.
        final int lower_left_x = ((-50 + dx) * cos - (dy + liftHeight) * sin >> 12) + 88;
        final int lower_left_y = ((-50 + dx) * sin + (dy + liftHeight) * cos >> 12) + 104;
        final int lower_right_x = ((50 + dx) * cos - (dy + liftHeight) * sin >> 12) + 88;
        final int lower_right_y = ((50 + dx) * sin + (dy + liftHeight) * cos >> 12) + 104;
        // Centre points 21 units each side and 35 units below the top, where sprites 4 and 5 are
        // drawn.
        final int left_center_x = ((-21 + dx) * cos - (dy + 35) * sin >> 12) + 88;
        final int left_center_y = ((-21 + dx) * sin + (dy + 35) * cos >> 12) + 104;
        final int right_center_x = ((21 + dx) * cos - (dy + 35) * sin >> 12) + 88;
        final int right_center_y = ((21 + dx) * sin + (dy + 35) * cos >> 12) + 104;
        // Wing points on the platform top line, 35 units each side.
        final int left_wing_x = ((-35 + dx) * cos - dy * sin >> 12) + 88;
        final int left_wing_y = ((-35 + dx) * sin + dy * cos >> 12) + 104;
        final int right_wing_x = ((35 + dx) * cos - dy * sin >> 12) + 88;
        final int right_wing_y = ((35 + dx) * sin + dy * cos >> 12) + 104;
        final int right_wheel_x = ((35 + dx) * cos - ( 15 + dy) * sin >> 12) + 88;
        final int right_wheel_y = ((35 + dx) * sin + (15 + dy) * cos >> 12) + 104;
        final int left_wheel_x = ((-35 + dx) * cos - ( 15 + dy) * sin >> 12) + 88;
        final int left_wheel_y = ((-35 + dx) * sin + (15 + dy) * cos >> 12) + 104;

        graphics.setColor(0xaaaa00);

        // The first two triangles fill the shaft from 15 units below the top down to the base. The
        // next two fill the area from the wing line down to the base.
        World.fillTriangle(graphics,
                upper_left_x, upper_left_y,
                upper_right_x, upper_right_y,
                lower_right_x, lower_right_y);

        World.fillTriangle(graphics,
                upper_left_x, upper_left_y,
                lower_left_x, lower_left_y,
                lower_right_x, lower_right_y);

        World.fillTriangle(graphics,
                left_wing_x, left_wing_y,
                right_wing_x, right_wing_y,
                lower_right_x, lower_right_y);

                World.fillTriangle(graphics,
                        left_wing_x, left_wing_y,
                        lower_left_x, lower_left_y,
                        lower_right_x, lower_right_y);

        // fillArc from 0 to 360 inside a box of twice the radius draws a full disc.
        graphics.fillArc(right_wheel_x - wheelRadius, right_wheel_y - wheelRadius, wheelRadius << 1, wheelRadius << 1, 0, 360);
        graphics.fillArc(left_wheel_x - wheelRadius, left_wheel_y - wheelRadius, wheelRadius << 1, wheelRadius << 1, 0, 360);

        // Sprite 5 is drawn after sprite 4 at both points, so it appears on top.
        World.sprites[4].draw(graphics, left_center_x, left_center_y, 0);
        World.sprites[4].draw(graphics, right_center_x, right_center_y, 0);

        World.sprites[5].draw(graphics, left_center_x, left_center_y, 0);
        World.sprites[5].draw(graphics, right_center_x, right_center_y, 0);

        // The cockpit anchor is rotated once. Each triangle offset is then rotated on its own and
        // added in screen space.
        final int cockpit_x = dx;
        final int cockpit_y = dy + 94;

        final int cockpit_screen_x = ((cockpit_x * cos - cockpit_y * sin) >> 12)+88;
        final int cockpit_screen_y = ((cockpit_x * sin + cockpit_y * cos) >> 12)+104;

        graphics.setColor(0xaaaa00);

        // 2048 is half of 4096, so the >> 12 below rounds to the nearest pixel instead of
        // truncating.
        int offset = 2048;
        // SHAPE_TRIANGLES.length must be a multiple of 3, or the i + 2 index overruns.
        for (int i = 0; i < SHAPE_TRIANGLES.length; i += 3)
        {
            // The first two triangles keep the platform colour, and every later one is dark red.
            if (i == 6)
                graphics.setColor(0x660000);

            final int corner_a_x = ((SHAPE_TRIANGLES[i][0] * cos - SHAPE_TRIANGLES[i][1] * sin + offset) >> 12) + cockpit_screen_x;
            final int corner_a_y = ((SHAPE_TRIANGLES[i][0] * sin + SHAPE_TRIANGLES[i][1] * cos + offset) >> 12) + cockpit_screen_y;
            final int corner_b_x = ((SHAPE_TRIANGLES[i+1][0] * cos - SHAPE_TRIANGLES[i+1][1] * sin + offset) >> 12) + cockpit_screen_x;
            final int corner_b_y = ((SHAPE_TRIANGLES[i+1][0] * sin + SHAPE_TRIANGLES[i+1][1] * cos + offset) >> 12) + cockpit_screen_y;
            final int corner_c_x = ((SHAPE_TRIANGLES[i+2][0] * cos - SHAPE_TRIANGLES[i+2][1] * sin + offset) >> 12) + cockpit_screen_x;
            final int corner_c_y = ((SHAPE_TRIANGLES[i+2][0] * sin + SHAPE_TRIANGLES[i+2][1] * cos + offset) >> 12) + cockpit_screen_y;

            World.fillTriangle(graphics,
                    corner_a_x, corner_a_y,
                    corner_b_x, corner_b_y,
                    corner_c_x, corner_c_y);

        }
    }
}
