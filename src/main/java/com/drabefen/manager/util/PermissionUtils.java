/*
 * Checks and requests Android runtime permissions. requestPermissions and
 * requestAllPermissionsWithCode collect every permission in one fixed list that hasPermission
 * reports as not granted, then ask for all of them in a single request; the two differ only in the
 * request code. checkPermissions tests a shorter list and stops at the first gap. The result of a
 * request reaches the activity's onRequestPermissionsResult, not these methods.
 */
package com.drabefen.manager.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.drabefen.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final String TAG = "PermissionUtils";

    /**
     * Distinct codes for callers to pass as requestCode, so their results can be told apart.
     */
    public static final int REQUEST_CODE_1001 = 1001;
    public static final int REQUEST_CODE_1002 = 1002;
    public static final int REQUEST_CODE_1003 = 1003;
    public static final int REQUEST_CODE_1004 = 1004;
    public static final int REQUEST_CODE_1005 = 1005;

    /**
     * Throws NullPointerException for a null activity or an empty permission name. It requests
     * only when the permission is not yet granted, so an already granted permission produces no
     * callback.
     */
    public static void requestPermission(Activity activity, String premission, int requestCode){
        if(activity==null || TextUtils.isEmpty(premission)){
            throw new NullPointerException("传入参数不能为空!");
        }

        int checkSelfResult = ContextCompat.checkSelfPermission(activity, premission);
        boolean granted = checkSelfResult == PackageManager.PERMISSION_GRANTED;
        if(!granted){
            ActivityCompat.requestPermissions(activity, new String[]{premission}, requestCode);
        }
    }

    /**
     * Asks for reading and writing storage in one request with code 1, whether or not they are
     * granted already.
     */
    public static void checkStoragePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Nothing is requested below API 23, where permissions are granted at install time. Otherwise
     * the denied ones among storage read and write, audio, fine and coarse location, calls, phone
     * state and camera are asked for together with request code 1.
     */
    public static void requestPermissions(Activity activity){
        if(activity==null){
            throw new NullPointerException("传入参数不能为空!");
        }

        int buildVersionSDK = Build.VERSION.SDK_INT;
        boolean above23 = buildVersionSDK >= Build.VERSION_CODES.M;

        if(!above23){
            return;
        }

        try{
            List<String> deniedPermissions = new ArrayList<String>();

            if(!hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)){
                deniedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if(!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(!hasPermission(activity, Manifest.permission.RECORD_AUDIO)){
                deniedPermissions.add(Manifest.permission.RECORD_AUDIO);
            }

            // Each location check sits in its own try, so a failure is logged and the remaining
            // checks still run.
            boolean hasPermission;
            try{
                hasPermission = hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if(!hasPermission){
                    deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } catch (Exception e){
                Logger.error2(TAG, e);
            }

            try{
                hasPermission = hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                if(!hasPermission){
                    deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            } catch (Exception e){
                Logger.error2(TAG, e);
            }

            if(!hasPermission(activity, Manifest.permission.CALL_PHONE)){
                deniedPermissions.add(Manifest.permission.CALL_PHONE);
            }

            if(!hasPermission(activity, Manifest.permission.READ_PHONE_STATE)){
                deniedPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if(!hasPermission(activity, Manifest.permission.CAMERA)){
                deniedPermissions.add(Manifest.permission.CAMERA);
            }

            // The array keeps check order: if only audio and camera are denied, it is
            // [RECORD_AUDIO, CAMERA]. An empty list sends no request.
            int deniedCount = deniedPermissions.size();
            if(deniedCount >= 1){
                String[] permissions = new String[deniedCount];
                deniedPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, 1);
            }
        }
        catch (Exception e){
            // Any other failure is logged and ends the method without a request, even for
            // permissions already collected.
            Logger.error2(TAG, e);
        }
    }

    /**
     * Checks the same permission set as requestPermissions, but the result carries the caller's
     * requestCode. The two lists must be kept in step.
     */
    public static void requestAllPermissionsWithCode(Activity activity,int requestCode){
        // Throws the same null-activity exception as the other request methods.
        if(activity==null){
            throw new NullPointerException("传入参数不能为空!");
        }

        int buildVersionSDK = Build.VERSION.SDK_INT;
        boolean above23 = buildVersionSDK >= Build.VERSION_CODES.M;

        // Below API 23 it returns without a request, as requestPermissions does.
        if(!above23){
            return;
        }

        try{
            // Built fresh on each call, so a permission that is still denied is asked for again
            // every time.
            List<String> deniedPermissions = new ArrayList<String>();

            if(!hasPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)){
                deniedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if(!hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                deniedPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if(!hasPermission(activity, Manifest.permission.RECORD_AUDIO)){
                deniedPermissions.add(Manifest.permission.RECORD_AUDIO);
            }

            boolean hasPermission;
            try{
                hasPermission = hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
                if(!hasPermission){
                    deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            } catch (Exception e){
                Logger.error2(TAG, e);
            }

            try{
                hasPermission = hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                if(!hasPermission){
                    deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            } catch (Exception e){
                Logger.error2(TAG, e);
            }

            if(!hasPermission(activity, Manifest.permission.CALL_PHONE)){
                deniedPermissions.add(Manifest.permission.CALL_PHONE);
            }

            if(!hasPermission(activity, Manifest.permission.READ_PHONE_STATE)){
                deniedPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            if(!hasPermission(activity, Manifest.permission.CAMERA)){
                deniedPermissions.add(Manifest.permission.CAMERA);
            }

            int deniedCount = deniedPermissions.size();
            if(deniedCount >= 1){
                String[] permissions = new String[deniedCount];
                deniedPermissions.toArray(permissions);
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }
        catch (Exception e){
            Logger.error2(TAG, e);
        }
    }

    /**
     * Throws NullPointerException, not IllegalArgumentException, for a null context or an empty
     * name. Otherwise it returns true only when checkSelfPermission returns PERMISSION_GRANTED.
     */
    public static boolean hasPermission(Context context, String premission){
        if(context==null || TextUtils.isEmpty(premission)){
            throw new NullPointerException("传入参数不能为空");
        }

        int checkSelfResult = ContextCompat.checkSelfPermission(context, premission);
        return checkSelfResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first denied permission. CALL_PHONE and CAMERA are not checked here, so true
     * does not mean requestPermissions has nothing left to ask for. There is no API level
     * check; below 23, checkSelfPermission reports the install-time grant.
     */
    public static boolean checkPermissions(Context context){
        if(context==null){
            throw new NullPointerException("传入参数不能为空");
        }

        // Checks run in this order: read storage, write storage, audio, fine location, coarse
        // location, phone state. The first denied one returns false.
        boolean hasPermission;

        // 是否有读内存卡权限
        hasPermission = hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if(!hasPermission){
            return false;
        }

        // 是否有写内存卡权限
        hasPermission = hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(!hasPermission){
            return false;
        }

        // 是否有录音权限
        hasPermission = hasPermission(context, Manifest.permission.RECORD_AUDIO);
        if(!hasPermission){
            return false;
        }

        // 是否有定位权限
        try {
            hasPermission = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
            if(!hasPermission){
                return false;
            }
        } catch (Exception e){
            Logger.error2(TAG, e);
        }

        try {
            hasPermission = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
            if(!hasPermission){
                return false;
            }
        } catch (Exception e){
            Logger.error2(TAG, e);
        }

        // 是否有读取手机信息（包括识别码）权限
        hasPermission = hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        if(!hasPermission){
            return false;
        }

        // Reached only when every check passed or a location check threw.
        return true;


    }
}
