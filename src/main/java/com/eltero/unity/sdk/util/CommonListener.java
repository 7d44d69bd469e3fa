/*
 * Single-method callback through which a caller receives a result as an int code.
 */
package com.eltero.unity.sdk.util;

public interface CommonListener {
    void result(int code);
}
