/**
 * Game settings.
 */
public final class Settings
{
    // Whole units; more than half the 176 wide screen, so a lift on screen is always updated.
    public static final int maxDistance = 200;
}
