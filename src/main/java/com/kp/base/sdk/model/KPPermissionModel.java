/*
 * Wraps one permission name that is fixed by the constructor and read back through getPermission.
 */
package com.kp.base.sdk.model;

/**
 * An Android permission that the game asks KPCombine.permission to request.
 */
public class KPPermissionModel {
    private String permission;

    public KPPermissionModel(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
