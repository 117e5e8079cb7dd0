/*
 * Describes one panel button: an icon resource, a label, a tag string naming the action type, and
 * an optional icon URL. One constructor serves built-in actions labelled by a string resource. The
 * other serves entries with a literal name and a remote icon. getText decides which label is
 * displayed.
 */
package com.zallavo.view.actionpager.action;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.loading.LoadingMessageView;

/**
 * 输入面板的“更多”预定义功能按钮
 */
public class ActionItem2 {
    String name;
    private int iconResId;
    private int textResId;
    private int order;
    private String tag;
    private String iconUrl;

    /**
     * The action type becomes the tag; name and icon URL stay null.
     */
    public ActionItem2(int iconResId, int textResId, String actionType) {
        this.iconResId = iconResId;
        this.textResId = textResId;
        this.tag = actionType;
    }

    public ActionItem2(int iconResId, String name, String tag, String iconUrl) {
        this.iconResId = iconResId;
        this.name = name;
        this.tag = tag;
        this.iconUrl = iconUrl;
    }


    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTextResId() {
        return textResId;
    }

    public String getText(Context context) {
        // A non-empty name takes precedence; otherwise a positive string resource id is resolved;
        // otherwise a fixed fallback text is returned.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (textResId > 0) {
            return context.getString(textResId);
        }

        return "unKnow";
    }

    /**
     * Empty here, and none of the subclasses in these files override it.
     */
    public void onClick(LoadingMessageView messageView) {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

}
