/*
 * Keeps one AgeRangeManager in a public static field, built on the first getInstance call.
 */
package garravan;

public class AgeRangeManager {
    public static AgeRangeManager instance;

    /**
     * Lazily created singleton with no synchronization.
     */
    public static AgeRangeManager getInstance() {
        if (instance == null) {
            instance = new AgeRangeManager();
        }
        return instance;
    }
}
