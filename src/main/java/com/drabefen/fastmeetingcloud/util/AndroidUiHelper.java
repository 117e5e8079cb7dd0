/*
 * Static helpers that need a Context or Activity: opening the dialer with a number, finishing an
 * Activity with a custom exit animation, and hiding the soft keyboard. The private constructor
 * prevents instances.
 */
package com.drabefen.fastmeetingcloud.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.log.Logger;

/**
 * 此类一般用来存放和Android Context 强关联的方法 : 传入Context参数的方法基本上都放在此类
 */
public final class AndroidUiHelper {

    // 辅助类，私有构造函数
    private AndroidUiHelper() {
    }

    /**
     * 直接跳转到拨打电话界面  
     */
    public static void turnToPhone(Context context, String phone) {
        // A null context or an empty number does nothing.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }

        try {
            // 跳转到拨叫电话界面
            Intent intentCall = new Intent();
            // The dial action only fills in the number in the dialer; the user still places the
            // call.
            intentCall.setAction("android.intent.action.DIAL");
            Uri uri = Uri.parse("tel:" + phone);
            // NEW_TASK is required when context is not an Activity, because starting an activity
            // from such a context without it throws.
            intentCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentCall.setData(uri);
            context.startActivity(intentCall);
        } catch (ActivityNotFoundException e) {
            Logger.info2(context.getClass().getSimpleName(), "", e);
            ToastUtils.shortToast(R.string.call_phone_fail);
        }

    }

    /**
     * 结束Activity,同时带finishleft动画
     */
    public static void finishWithLeftEnterAndQuitAnimation(Activity activity) {
        if (activity != null) {
            activity.finish();
            // Called right after finish, so the first animation applies to the screen coming back
            // and the second to the one leaving.
            activity.overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
        }
    }


    /**
     * 隐藏页面键盘
     *
     * @param ctx
     * @param view
     */
    public static void hideKeyBoard(Context ctx, View view) {
        // ctx must be non-null. view should be attached, because its window token identifies the
        // window whose keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
    }

}
