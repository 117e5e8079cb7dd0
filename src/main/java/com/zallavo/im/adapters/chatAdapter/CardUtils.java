/*
 * Maps a card kind to the drawable and the string resource used for a card row's type label.
 */
package com.zallavo.im.adapters.chatAdapter;

import com.zallavo.R;

public class CardUtils {
    public enum IocnType {
        file,
        NameCard,
        share,
        link,            //链接卡片
    }

    /**
     * Any kind without its own branch falls back to the file icon, so link gets icon_sendfile, and
     * so does a null type.
     */
    public static int getIconRes(IocnType type) {
        int res = R.drawable.icon_sendfile;     //文件
        if (type == IocnType.file) {
            res = R.drawable.icon_sendfile;
        } else if (type == IocnType.NameCard) {
            res = R.drawable.icon_business;
        } else if (type == IocnType.share) {
            res = R.drawable.icon_share;
        }
        return res;
    }

    /**
     * Each of the four kinds has its own label, so the initial value is only returned for a null
     * type.
     */
    public static int getLabelText(IocnType type) {
        int res = R.string.chat_msg_label_filesend;
        if (type == IocnType.file) {
            res = R.string.chat_msg_label_filesend;
        } else if (type == IocnType.NameCard) {
            res = R.string.chat_msg_label_namecard;
        } else if (type == IocnType.share) {
            res = R.string.chat_msg_label_share;
        } else if (type == IocnType.link) {
            res = R.string.webpage;
        }
        return res;
    }
}
