/*
 * Checks and requests Android runtime permissions, and opens the app's system settings page.
 * Permissions can be given as string arrays or as a bit mask of TYPE_* flags. Every int-based
 * method converts the mask through permissionsOf, so an invalid mask throws there before anything
 * else happens. The outcome of a request arrives in the Activity's onRequestPermissionsResult,
 * together with the request code that was passed in.
 */
package com.quaralia.core.util.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限：检查、申请、跳转应用设置页
 * 权限可按数组给出，也可按类型给出：类型是下列位的组合，如 7 = 相机 + 录音 + 存储
 */
public class PermissionUtil {

    /**
     * Each type is a distinct bit so types can be combined with |. For example, TYPE_CAMERA |
     * TYPE_STORAGE = 5.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_STORAGE = 4;
    public static final int TYPE_LOCATION = 8;
    public static final int TYPE_PHONE = 16;
    public static final int TYPE_CONTACTS = 32;
    public static final int TYPE_SMS = 64;
    /**
     * The union of all seven bits: 1+2+4+8+16+32+64 = 127. Any bit outside this value makes a mask
     * invalid.
     */
    private static final int TYPE_ALL = 127;

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PHONE_PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] CONTACTS_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    public static final String[] SMS_PERMISSIONS = {Manifest.permission.SEND_SMS};

    /**
     * Request codes for callers to pass to requestPermissions: one per permission group plus a
     * general one. This class never reads them itself.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x5100;
    public static final int CAMERA_REQUEST_CODE = 0x5101;
    public static final int AUDIO_REQUEST_CODE = 0x5102;
    public static final int STORAGE_REQUEST_CODE = 0x5103;
    public static final int LOCATION_REQUEST_CODE = 0x5104;
    public static final int PHONE_REQUEST_CODE = 0x5105;
    public static final int CONTACTS_REQUEST_CODE = 0x5106;
    public static final int SMS_REQUEST_CODE = 0x5107;

    /**
     * 是否已拥有全部给定权限
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null array reports false. An empty array skips the loop and reports
        // true.
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否已拥有该类型的全部权限；未知类型抛出 IllegalArgumentException
     */
    public static boolean hasPermissions(Context context, int type) {
        return hasPermissions(context, permissionsOf(type));
    }

    /**
     * 申请权限，结果回到 Activity 的 onRequestPermissionsResult；context 须为 Activity
     */
    public static void requestPermissions(Context context, String[] permissions, int requestCode) {
        // A context that is not an Activity is silently ignored, so no onRequestPermissionsResult
        // call will follow.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
    }

    public static void requestPermissions(Context context, int type, int requestCode) {
        requestPermissions(context, permissionsOf(type), requestCode);
    }

    /**
     * 该类型中是否有被拒绝过、需要向用户说明理由的权限
     */
    public static boolean shouldShowRationale(Activity activity, int type) {
        // Returns true as soon as any permission in the group should show a rationale. An invalid
        // type throws before the loop starts.
        for (String permission : permissionsOf(type)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from an application or service context requires a new task,
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 类型对应的权限数组
     */
    public static String[] permissionsOf(int type) {
        // Rejects 0, negative masks and masks with bits above 64. For example, 128 and -1 throw,
        // while 127 is accepted.
        if (type <= 0 || (type & ~TYPE_ALL) != 0) {
            throw new IllegalArgumentException("unknown permission type: " + type);
        }
        // LinkedHashSet keeps the order of the addIf calls and drops duplicates. For example, type
        // 5 yields CAMERA, then READ_EXTERNAL_STORAGE, then WRITE_EXTERNAL_STORAGE.
        Set<String> permissions = new LinkedHashSet<>();
        addIf(permissions, type, TYPE_CAMERA, CAMERA_PERMISSIONS);
        addIf(permissions, type, TYPE_AUDIO, AUDIO_PERMISSIONS);
        addIf(permissions, type, TYPE_STORAGE, STORAGE_PERMISSIONS);
        addIf(permissions, type, TYPE_LOCATION, LOCATION_PERMISSIONS);
        addIf(permissions, type, TYPE_PHONE, PHONE_PERMISSIONS);
        addIf(permissions, type, TYPE_CONTACTS, CONTACTS_PERMISSIONS);
        addIf(permissions, type, TYPE_SMS, SMS_PERMISSIONS);
        List<String> list = new ArrayList<>(permissions);
        return list.toArray(new String[list.size()]);
    }

    /**
     * Adds the group's permissions only when its flag bit is set in type.
     */
    private static void addIf(Set<String> set, int type, int flag, String[] permissions) {
        if ((type & flag) != 0) {
            for (String permission : permissions) {
                set.add(permission);
            }
        }
    }
}
