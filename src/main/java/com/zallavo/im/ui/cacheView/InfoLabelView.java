/*
 * Extends the avatar holder with two optional text views: a label badge for the group type or
 * contact relationship, and a bracketed online-status line. showGroup and showUser set the badge
 * first and then let the base class render the avatar and name; showDefult, showAppInfo and
 * showUnKnow hide the badge after the base rendering. Either view may be left null, in which case
 * its badge or status step is skipped.
 */
package com.zallavo.im.ui.cacheView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.ui.onlineStatus.OnlineStatusFormatter;
import com.zallavo.im.util.group.GroupLabelHelper;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class InfoLabelView extends AvatarViewHolder {

    /**
     * Optional badge; every method that touches it checks for null first, so the holder works
     * without it.
     */
    TextView labelView;
    TextView statusView;

    public InfoLabelView(boolean showContact) {
        super(showContact);

    }

    public void setLabelView(TextView labelView) {
        this.labelView = labelView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    public TextView getStatusView() {
        return statusView;
    }

    @Override
    public void showGroup(KKGroupInfo info) {
        if (labelView != null && info != null) {

            // -1 means the group has no label; the background and color lookups also return -1 to
            // leave the current resource in place.
            final int typeId = GroupLabelHelper.getLabelTextRes(info);
            if (typeId == -1) {
                labelView.setText("");
                labelView.setVisibility(View.GONE);
            } else {
                int bgResId = GroupLabelHelper.getLabelBgRes(info);
                if (bgResId != -1) {
                    labelView.setBackgroundResource(bgResId);
                }
                int colorId = GroupLabelHelper.getLabelColorRes(info);
                if (colorId != -1) {
                    labelView.setTextColor(labelView.getResources().getColor(colorId));
                }
                labelView.setText(typeId);
                labelView.setVisibility(View.VISIBLE);
            }
        }
        super.showGroup(info);
    }

    @Override
    public void showUser(KKUserInfo info) {
        if (labelView != null && info != null) {
            // Three cases: isContact() gets the contact badge, isInContact() gets no badge, and
            // any other user is marked as external.
            if (info.isContact()) {
                labelView.setBackgroundResource(R.drawable.target_ext_contact_bg);
                labelView.setText(R.string.contact_user);
                labelView.setTextColor(labelView.getResources().getColor(R.color.target_ext_label));
                labelView.setVisibility(View.VISIBLE);
            } else if (info.isInContact()) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setBackgroundResource(R.drawable.target_ext_contact_bg);
                labelView.setText(R.string.conversation_external_group);
                labelView.setTextColor(labelView.getResources().getColor(R.color.target_ext_label));
                labelView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null info hides the badge; the base class still receives the null.
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
        }
        super.showUser(info);
    }

    @Override
    public void showInvalid(DataType type) {
        // Only user and group have an error text; other types leave the view unchanged, and the
        // base class is not called here.
        switch (type) {
            case user:
                String errMsg = AppContext.context.getString(R.string.user_info_can_not_get);
                // The same error text is used for both the avatar and the name.
                AvatarBinder.setAvatarOrText(avatarView, 0L, fid, errMsg);
                AvatarBinder.setName(tvName, errMsg);
                break;
            case group:
                String errorMsg = AppContext.context.getString(R.string.err_get_group_info);
                AvatarBinder.setAvatarOrText(avatarView, 0L, fid, errorMsg);
                AvatarBinder.setName(tvName, errorMsg);
                break;
        }
    }

    @Override
    public void showDefult(DataType type) {
        super.showDefult(type);
        if (labelView != null) {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAppInfo(KKAppInfo info) {
        super.showAppInfo(info);
        if (labelView != null) {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUnKnow(String name, String icon) {
        super.showUnKnow(name, icon);
        if (labelView != null) {
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserStatus(KKUserStatus status) {
        super.showUserStatus(status);
        if (statusView != null) {
            // When online status is disabled, the status view keeps whatever text it had and is
            // not cleared.
            if (!AppConfig2.isOnlineStatusEnabled()) {
                return;
            }
            Context context = statusView.getContext();
            String statusStr = OnlineStatusFormatter.format(context, status);

            // A non-empty status such as "Online" becomes "[Online]"; an empty or null result is
            // set unchanged, which leaves the view blank.
            if (!TextUtils.isEmpty(statusStr)) {
                statusStr = String.format("[%s]", statusStr);
            }

            statusView.setText(statusStr);
        }
    }

}
