/*
 * Annotation carrying a method description string, documented in generated Javadoc.
 */
package com.kp.base.sdk.utils;

import java.lang.annotation.Documented;

/**
 * 方法描述注解
 */
@Documented
public @interface KPSDKDescription {
    String value() default "";
}
