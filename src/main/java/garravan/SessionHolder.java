package garravan;

public class SessionHolder {
    public static SessionHolder instance;

    /**
     * Created on first call and reused; the null check is unsynchronized.
     */
    public static SessionHolder getInstance() {
        if (instance == null) {
            instance = new SessionHolder();
        }
        return instance;
    }

    /** Whether the logged-in user has entered the game (passed the anti-addiction checks). */
    public boolean entered;

    public void set() {
        entered = true;
    }
}
