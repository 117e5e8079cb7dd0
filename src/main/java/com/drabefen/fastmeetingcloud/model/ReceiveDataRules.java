/*
 * Static rules that decide whether remote video is received, combining a stored receive type with
 * a process-wide foreground flag. The type persists through XmlUtil: 0 never receives, 1 receives
 * only when the network type is 1, 2 receives on any network type except -1, and any other value
 * always receives. The notify methods push the decision to VideoModel and post a BaseDto event
 * with code 108 on EventBus. showGotoSettingDialog explains why video is unavailable and offers to
 * open SettingDialog.
 */
package com.drabefen.fastmeetingcloud.model;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.SettingDialog;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

public class ReceiveDataRules {
    private static final String TAG = "ReceiveDataRules";
    /**
     * Shared by all callers; it starts true until setAppForeground changes it.
     */
    private static boolean isAppForeground = true;

    private ReceiveDataRules() {
    }

    public static void setAppForeground(boolean appForeground) {
        isAppForeground = appForeground;
    }

    public static boolean isAppForeground() {
        return isAppForeground;
    }

    /**
     * Rereads the stored type and the current network type on every call, so it reflects changes
     * without any notification.
     */
    public static boolean isReceiveVideoEnable() {
        return isReceiveVideo(getReceiveType()) && isAppForeground();
    }

    public static boolean isLocalReceiveVideoDisable() {
        return XmlUtil.getReceiveVideo(HstApplication.getContext()) == 0;
    }

    public static boolean receiveVideoWifiOnly() {
        return XmlUtil.getReceiveVideo(HstApplication.getContext()) == 1;
    }

    public static boolean receiveVideoWifiAndData() {
        return XmlUtil.getReceiveVideo(HstApplication.getContext()) == 2;
    }

    public static void setReceiveType(int receiveType) {
        XmlUtil.setReceiveVideo(HstApplication.getContext(), receiveType);
    }

    public static int getReceiveType() {
        return XmlUtil.getReceiveVideo(HstApplication.getContext());
    }

    /**
     * 通知视频接收状态变化
     *
     * @param receiveType 接收策略类型
     */
    public static void notifyReceiveVideoTypeChanged(int receiveType) {
        // The network type is read now, so a later network change is not pushed until this is
        // called again.
        notifyReceiveVideoTypeChanged(isReceiveVideo(receiveType));
    }

    /**
     * 通知视频接收状态变化
     *
     * @param enabled false:不接收, true:接收
     */
    public static void notifyReceiveVideoTypeChanged(boolean enabled) {
        VideoModel.getInstance().updateReceiveState(enabled);
        BaseDto event = new BaseDto(108, enabled);
        EventBus.getDefault().post(event);
    }

    /**
     * A network type of -1 is treated as no network. Type 1 is true only when the network type is
     * 1, and an unrecognised type such as 3 returns true.
     */
    private static boolean isReceiveVideo(int receiveType) {
        int netType = NetworkUtils.getNetType();

        switch (receiveType) {
            case 0:
                return false;
            case 1:
                return netType == 1;
            case 2:
                return netType != -1;
            default:
                return true;
        }
    }

    public static void showGotoSettingDialog(@NonNull Context context) {
        int tipResId;
        // The receive-rules tip appears only when receiving is off while a network is available.
        // In every other case, no network or receiving already on, the generic tip is shown.
        if (!isReceiveVideoEnable() && !NetworkUtils.isNetworkUnavailable()) {
            tipResId = R.string.change_receive_rules_tip;
        } else {
            tipResId = R.string.can_not_broadcast_video_tip;
        }

        DoubleButtonDialog rulesChangedTipDialog = new DoubleButtonDialog(context, R.string.warn, tipResId,
                R.string.cancel, R.string.goto_setting);
        rulesChangedTipDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
            @Override
            public void leftButtonClick(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void rightButtonClick(Dialog dialog) {
                dialog.dismiss();
                // The tip dialog is dismissed first, and the settings dialog is created with the
                // context's current orientation.
                new SettingDialog(context, DisplayUtil.isPortrait(context)).show();
            }
        });

        rulesChangedTipDialog.setCancelable(true);
        rulesChangedTipDialog.show();
    }
}
