package kpcombinecore;

/**
 * Singleton that KPCombineSDK creates on its typed login path.
 */
public class LoginTypeManager {
    public static LoginTypeManager instance;

    public static LoginTypeManager getInstance() {
        if (instance == null) {
            instance = new LoginTypeManager();
        }
        return instance;
    }
}
