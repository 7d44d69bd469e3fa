/*
 * Holds a static instance slot, which this class never fills, and an enabled flag that starts
 * false.
 */
package garravan;

public class ConfigFlags {
    public static ConfigFlags instance;
    public boolean enabled = false;
}
