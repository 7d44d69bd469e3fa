/*
 * Seven constants with no fields; ordinals follow declaration order, with NO_PLAY_TIME at 0.
 */
package com.kp.base.sdk.constant;

public enum LanviLorAntiType {
    NO_PLAY_TIME,
    NO_PLAY_TIME_OUT,
    PAY_AGE_0_7,
    PAY_AGE_8_15_ONE_TIME,
    PAY_AGE_8_15_ONE_MONTH,
    PAY_AGE_16_17_ONE_TIME,
    PAY_AGE_16_17_ONE_MONTH
}
