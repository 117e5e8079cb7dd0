/*
 * Row holder for the contact tree that also writes a user's online status into tv_online_status,
 * but only when the app config enables online status.
 */
package com.zallavo.im.adapters.contact;

import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.ui.onlineStatus.OnlineStatusFormatter;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;

public class CorpTreeViewHolder extends HandsomeViewHolder {

    public CorpTreeViewHolder(View convertView) {
        super(convertView);
    }

    @Override
    public void showUserStatus(KKUserStatus statusInfo) {
        if (!AppConfig2.isOnlineStatusEnabled())
            return;
        String statusMessage = OnlineStatusFormatter.format(getConvertView().getContext(),statusInfo);
        // Non-empty status text is wrapped in brackets, so "Away" becomes "[Away]". Empty text is
        // set unchanged.
        if (!TextUtils.isEmpty(statusMessage))
            statusMessage = String.format("[%s]", statusMessage);
        setText(R.id.tv_online_status, statusMessage);
    }
}
