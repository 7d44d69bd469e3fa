/*
 * Six constants with no fields; ordinals follow declaration order, with Privacy first.
 */
package com.kp.base.sdk.constant;

public enum LanviLorViewType {
    Privacy,
    Permission,
    Anti,
    Login,
    Pay,
    UserInfo
}
