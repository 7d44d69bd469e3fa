/*
 * Sorts requested permissions into special ones, turned on from system settings, and the rest. It
 * checks each permission of the asked kind against the granted state and records the outcome in
 * static lists shared by every call.
 */
package kpcombinepermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits the permissions a game asks for into normal and special ones, and keeps which are
 * granted, still asked for and denied.
 */
public class PermissionHelper {
    /** 需要在系统设置中单独开启的特殊权限 */
    private static final List<String> SPECIAL = Arrays.asList(Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE);

    /**
     * Granted permissions seen so far, each kept once.
     */
    public static List<String> permissionList = new ArrayList<>();
    public static List<String> pendingPermissions = new ArrayList<>();
    public static List<String> deniedPermissions = new ArrayList<>();

    /**
     * The permissions of the given kind that are not granted yet; they are also kept as pending.
     */
    public static List<String> collectPermissions(Activity activity, boolean special, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            // When special is true, only SPECIAL members are kept; when false, only the rest. For
            // example, CAMERA passes only when special is false.
            if (SPECIAL.contains(permission) != special) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (!permissionList.contains(permission)) {
                    permissionList.add(permission);
                }
            } else {
                // Returned for this call and also added to pendingPermissions, which builds up
                // across calls.
                list.add(permission);
                pendingPermissions.add(permission);
            }
        }
        return list;
    }
}
