package com.kp.base.sdk.model;

import java.io.Serializable;

/**
 * A login token kept for a user (KPCombineUserModel.tokenVector).
 */
public class KPCombineUserToken implements Serializable {
}
