package kpcombinecore;

/**
 * Singleton that KPCombineSDK creates on its pay path.
 */
public class PayStateManager {
    public static PayStateManager instance;

    public static PayStateManager getInstance() {
        if (instance == null) {
            instance = new PayStateManager();
        }
        return instance;
    }
}
