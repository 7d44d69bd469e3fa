/*
 * Four agreement kinds with no fields, compared by identity or by name.
 */
package com.kp.base.sdk.constant;

public enum LanviLorAgreementType {
    TERMS_OF_SERVICE,
    PRIVACY_POLICY,
    CHILD_POLICY,
    OTHER
}
