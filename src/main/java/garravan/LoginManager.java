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

    /**
     * Local logout needs nothing here: CallbackMgr.onLogout clears the user and tells the game.
     */
    public void logout() {
    }
}
