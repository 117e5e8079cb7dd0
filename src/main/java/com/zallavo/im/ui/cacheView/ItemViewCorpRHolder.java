/*
 * Extends the tag row with a company name line that stays hidden until the company is known. With
 * a company id it requests KKCorpInfo directly. Without one it first requests the user's
 * KKUserCorp, then uses the company id found there.
 */
package com.zallavo.im.ui.cacheView;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.kkbizbase.adapter.bindData.DataBinder;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.view.cache.CacheViewListener;

public class ItemViewCorpRHolder extends ItemViewTagRHolder implements CacheViewListener {

    public ItemViewCorpRHolder(View view) {
        super(view);
    }

    long cid, muid;

    public void bindCorpData(long cid, long muid) {
        this.cid = cid;
        this.muid = muid;
        TextView v = getView(R.id.item_corp);
        // Hidden at each bind so a recycled row does not show the previous company.
        v.setVisibility(View.GONE);
        if (cid <= 0) {
            DataBinder.bindToView(KKUserCorp.class, this, this.muid);
        }
        if (cid > 0) {
            DataBinder.bindToView(KKCorpInfo.class, this, cid);
        } else {
            v.setText("");
        }
    }

    @Override
    public void onBindData(Object data) {
        if (data == null) return;
        if (data instanceof KKCorpInfo) {
            KKCorpInfo corpInfo = (KKCorpInfo) data;
            if (corpInfo.getmUCid() == cid) {
                TextView v = getView(R.id.item_corp);
                v.setText(corpInfo.getmSName());
                v.setVisibility(View.VISIBLE);
            }
        }
        if (data instanceof KKUserCorp) {
            KKUserCorp kkUserCorp = (KKUserCorp) data;
            // Example: cid 0 and muid 42 request KKUserCorp for 42. A result with company 7 and
            // uid 42 sets cid to 7 and requests KKCorpInfo 7, whose name then matches cid and is
            // shown.
            if (kkUserCorp.getmUCid() > 0 && kkUserCorp.getmUlUid() == muid) {
                this.cid = kkUserCorp.getmUCid();
                DataBinder.bindToView(KKCorpInfo.class, ItemViewCorpRHolder.this, this.cid);
            }
        }
    }
}
