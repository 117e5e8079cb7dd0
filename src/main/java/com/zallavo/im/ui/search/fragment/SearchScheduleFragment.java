package com.zallavo.im.ui.search.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.schedule.ScheduleDetailActivity;
import com.zallavo.im.ui.search.node.ScheduleSearchItem;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.schedule.KKReminder;

import java.util.List;

public class SearchScheduleFragment extends BaseSearchFragment {


    @Override
    protected void onItemClick(final SearchResultEntity item, BaseQuickAdapter adapter, final int position) {
        // Only type 6 items are schedules; the cast to ScheduleSearchItem depends on that type
        // check.
        if (6 == item.getItemType()) {//日程
            KKReminder kkReminder = ((ScheduleSearchItem) item).getReminder();
            ScheduleDetailActivity.start(getContext(), 1, kkReminder);
        }
    }


    @Override
    protected View getEmptyView() {
        // A new hint view is created on every call rather than cached, and it is 200dp high and
        // centred.
        TextView tv = new TextView(getContext());
        tv.setText(R.string.kk_search_schedule_desc);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(200)));
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setTextSize(14);
        return tv;
    }

    @Override
    protected String getItemTitle(SearchResultEntity item) {
        // Items that are not schedules keep the title from the base fragment.
        if (item.getItemType() != 6) {
            return super.getItemTitle(item);
        } else {
            return getString(R.string.kk_my_schedule);
        }
    }

    @Override
    public void onSearchResult(String query, int totalRecord, List<SearchResultEntity> resultEntityList) {
        super.onSearchResult(query, totalRecord, resultEntityList);
    }

    @Override
    protected SearchResultEntity createMoreItem(int type, String resultId) {
        return null;
    }

    @Override
    protected int getSearchType() {
        // 512 is the search type sent to the presenter for schedule search.
        return 512;
    }

    @Override
    protected String getHintText() {
        return "搜索日程";
    }

    @Override
    protected int getLimit() {
        return -1;
    }
}
