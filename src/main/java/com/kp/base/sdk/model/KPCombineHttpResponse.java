/*
 * Adds a data payload of type T to the base reply fields; data stays null until it is filled.
 */
package com.kp.base.sdk.model;

/**
 * The server's reply envelope (success, errorCode, errorMessage) with its data.
 */
public class KPCombineHttpResponse<T> extends KPCombineBaseModel<T> {
    public T data;
}
