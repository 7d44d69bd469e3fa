package kpcombinecallback;

/**
 * Type of KPCombineAppData.sdkCallback.
 */
public interface SdkCallback {
}
