package com.quaralia.core.util.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 设备相关：标识、屏幕、软键盘、拨号
 */
public class DeviceUtils {

    /**
     * 设备标识：ANDROID_ID，取不到时为空串
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 是否插有两张可用的SIM卡（需电话权限）
     */
    @SuppressLint("MissingPermission")
    public static boolean isDualSim(Context context) {
        List<SubscriptionInfo> list = getActiveSubscriptions(context);
        return list != null && list.size() >= 2;
    }

    /**
     * 各卡槽SIM卡的运营商名称，按卡槽顺序；取不到时为null
     */
    @SuppressLint("MissingPermission")
    public static String[] getSimCarrierNames(Context context) {
        List<SubscriptionInfo> list = getActiveSubscriptions(context);
        if (list == null || list.isEmpty()) {
            return null;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            CharSequence name = list.get(i).getCarrierName();
            names[i] = name == null ? "" : name.toString();
        }
        return names;
    }

    @SuppressLint("MissingPermission")
    private static List<SubscriptionInfo> getActiveSubscriptions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return manager == null ? null : manager.getActiveSubscriptionInfoList();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 直接拨打电话（需 CALL_PHONE 权限）
     */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 用指定卡槽（0起）的SIM卡拨打电话
     */
    @SuppressLint("MissingPermission")
    public static void callPhoneWithSlot(Context context, int slot, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                List<PhoneAccountHandle> accounts = telecom == null ? null : telecom.getCallCapablePhoneAccounts();
                if (accounts != null && slot >= 0 && slot < accounts.size()) {
                    intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(slot));
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("com.android.phone.extra.slot", slot);
        intent.putExtra("slot", slot);
        context.startActivity(intent);
    }
}
