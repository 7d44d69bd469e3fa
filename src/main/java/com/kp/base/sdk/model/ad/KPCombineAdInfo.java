package com.kp.base.sdk.model.ad;

/**
 * The ad that an ad event is about, handed to KPCombineADCallback listeners.
 */
public class KPCombineAdInfo {
}
