/*
 * Holds two public, non-final String codes whose values equal their own field names.
 */
package com.kp.base.sdk.constant;

public class KPCombineServerConst {
    public static String E1123 = "E1123";
    public static String E1146 = "E1146";

}
