/*
 * Lists the share targets and maps each one to a ShareItem that carries a title string resource,
 * an icon drawable resource and the type itself. CustomShareBottomSheetDialogFragment uses these
 * items to build its tiles.
 */
package com.zallavo.view.dialog.share;

import com.zallavo.view.R;

public enum SHARE_TYPE {
    /**
     * 微信分享
     */
    WE_CHAT,
    /**
     * QQ分享
     */
    QQ,
    /**
     * 钉钉分享
     */
    DING_TALK,
    /**
     * App分享（转发给自己人）
     */
    IN_APP,
    /**
     * 分享到工作圈
     */
    WORK_CIRCLE
    ;


    /**
     * Each of the five constants has a case, so any constant gives a non-null item; null is only
     * the starting value, returned for a constant that has no case. addShareTypes skips such
     * nulls.
     */
    public static ShareItem createByEnum(SHARE_TYPE type) {
        ShareItem shareItem = null;
        switch (type) {
            case WE_CHAT:
                shareItem = new ShareItem(R.string.we_chat, R.drawable.we_chat_icon, type);
                break;
            case QQ:
                shareItem =  new ShareItem(R.string.qq, R.drawable.qq_icon, type);
                break;
            case DING_TALK:
                shareItem =  new ShareItem(R.string.ding_talk, R.drawable.ding_talk_icon, type);
                break;
            case IN_APP:
                shareItem =  new ShareItem(R.string.in_app_forward, R.drawable.in_app_icon, type);
                break;
            case WORK_CIRCLE:
                shareItem =  new ShareItem(R.string.shared_work_circle, R.drawable.kk_work_circle_share_icon, type);
                break;
        }

        return shareItem;
    }
}
