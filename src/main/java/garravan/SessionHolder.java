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
}
