package com.kp.base.sdk.model.ad;

/**
 * The placement that an ad event is about, handed to KPCombineADCallback listeners.
 */
public class KPCombineAdPlacement {
}
