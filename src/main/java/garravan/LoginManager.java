package garravan;

public class LoginManager {
    public static LoginManager instance;

    /**
     * Lazily created singleton with no synchronization.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }
}
