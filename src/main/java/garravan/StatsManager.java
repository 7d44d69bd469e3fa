/*
 * A stateless class whose single instance is created by getInstance on the first call.
 */
package garravan;

public class StatsManager {
    public static StatsManager instance;

    public static StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
        }
        return instance;
    }
}
