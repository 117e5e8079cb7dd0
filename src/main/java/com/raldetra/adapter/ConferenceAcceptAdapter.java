/*
 * Binds each participant in the acceptance list to a row inflated from item_conference_accept.
 * bindUser passes the participant's uid with KKUserInfo.class to the holder, whose onBindData
 * shows only user info whose uid matches its itemId.
 */
package com.raldetra.adapter;

import android.support.annotation.Nullable;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.raldetra.R;
import com.raldetra.model.Participant2;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.List;

public class ConferenceAcceptAdapter extends BaseQuickAdapter<Participant2, ConferenceHolder> {

    public ConferenceAcceptAdapter(@Nullable List<Participant2> data) {
        super(R.layout.item_conference_accept, data);
    }

    @Override
    protected void convert(ConferenceHolder helper, Participant2 item) {
        bindUser(helper, item);
    }

    /**
     * 显示用户
     */
    protected void bindUser(ConferenceHolder helper, Participant2 item) {
        helper.bindData(KKUserInfo.class, item.getUid());
    }
}
