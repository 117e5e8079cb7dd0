/*
 * Holds process-wide send-to state in a lazily created singleton: the path of an external file
 * waiting to be sent and the IM plugin that will receive it. The presenter reads both when
 * routing, isSendTo reports whether a path is pending, and clear drops it. reLogin restarts the
 * app from the launcher and carries the pending path along as an intent extra.
 */
package com.quaralia.app.widget.sendto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.ConfigManager;

/**
 * SendToUtil 发送文件工具类
 */
public class SendToUtil {
    private static volatile SendToUtil sendToUtil = null;
    public String sendFileUrl = "";//外部文件路径
    public String imPluginName = "";//支持发给同事、群、居室的聊天插件名

    /**
     * The plugin is picked once, at creation, in priority order qim, then fastmsg, then ccim; with
     * none enabled, the name keeps its initial value.
     */
    public SendToUtil() {
        if (ConfigManager.getInstance().isFeatureEnabled("qim")) {
            imPluginName = "qim";
        } else if (ConfigManager.getInstance().isFeatureEnabled("fastmsg")) {
            imPluginName = "fastmsg";
        } else if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
            imPluginName = "ccim";
        }
    }

    public static SendToUtil getInstance() {
        // The volatile field together with the second null check inside the lock ensures that
        // concurrent first callers share a single instance.
        if (sendToUtil == null) {
            synchronized (SendToUtil.class) {
                if (sendToUtil == null) {
                    sendToUtil = new SendToUtil();
                }
            }
        }
        return sendToUtil;
    }

    public void reLogin(Context context) {
        //关闭所有页面
        for (Activity activity : FrmApplication.getInstance().getActivityStack()) {
            activity.finish();
        }
        //带上待发送文件路径重新打开启动页
        try {
            // A failure building or starting the launcher intent is only logged, and the passed
            // context is still cast to Activity and finished afterwards.
            Intent intent = AppUtils.getLauncherIntent(context);
            intent.putExtra("sendto_sendfileurl", sendFileUrl);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Activity) context).finish();
    }

    public Boolean isSendTo() {
        return !TextUtils.isEmpty(sendFileUrl);
    }

    public void clear() {
        sendFileUrl = "";
    }
}
