/*
 * Holds one lazily created, stateless instance; getInstance only ensures that it exists.
 */
package garravan;

public class SingletonManager {
    public static SingletonManager instance;

    public static SingletonManager getInstance() {
        if (instance == null) {
            instance = new SingletonManager();
        }
        return instance;
    }
}
