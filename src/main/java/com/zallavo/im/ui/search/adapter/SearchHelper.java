/*
 * Row holder that, after the base class shows group info, also writes the group's member count
 * into a summary view, if one was registered with setSummaryId.
 */
package com.zallavo.im.ui.search.adapter;

import android.support.annotation.IdRes;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.webSdk.group.model.KKGroupInfo;

public class SearchHelper extends ItemViewTagRHolder {
    private int summaryId;

    public SearchHelper(View itemView) {
        super(itemView);
    }

    public SearchHelper setSummaryId(@IdRes int summaryId) {
        this.summaryId = summaryId;
        return this;
    }

    @Override
    public void showGroup(KKGroupInfo ret) {
        super.showGroup(ret);
        // Null or empty group info leaves the summary view untouched, and so does an unset
        // summaryId of 0.
        if (ret == null || ret.isNull()) return;
        if (summaryId != 0) {
            setText(summaryId, AppContext.context.getString(com.zallavo.R.string.group_count, ret.getmMemberCount()));
        }
    }
}
