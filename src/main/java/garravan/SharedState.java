/*
 * A lazily created shared instance that holds no state and has no behaviour of its own.
 */
package garravan;

public class SharedState {
    public static SharedState instance;

    public static SharedState getInstance() {
        if (instance == null) {
            instance = new SharedState();
        }
        return instance;
    }
}
