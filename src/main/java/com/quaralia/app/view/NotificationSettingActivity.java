/*
 * Lists message types with one notification switch each. CheckListPresenter loads the list, and
 * onLoadMore is the only load request made here. It delivers the list to showItems, which copies
 * it into the activity's own items list that the adapter reads. A switch change goes back to the
 * presenter as a do-not-disturb flag together with the row's position, so positions must keep
 * matching the presenter's own list.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.ItemListContract;
import com.quaralia.app.presenter.CheckListPresenter;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * New-message notifications: one switch per message type ("typename"); a type whose "isenable"
 * is 1 gets notifications, so its switch shows on.
 */
public class NotificationSettingActivity extends FrmBaseActivity implements ItemListContract.View2 {

    private ItemListContract.Presenter presenter;
    /**
     * Final and refilled in place, so the adapter, which reads this field directly, always works
     * on the same list object.
     */
    private final List<Map<String, Object>> items = new ArrayList<>();
    private TypeAdapter adapter;

    public static void go(Context context) {
        context.startActivity(new Intent(context, NotificationSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_notification_setting_activity);
        setTitle(getString(R.string.set_notification));
        initView();
        presenter = new CheckListPresenter(this, pageControl);
        presenter.onLoadMore();
    }

    @Override
    public void initView() {
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new TypeAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void showItems(List<Map<String, Object>> list) {
        // Clears before adding, so each delivery replaces the rows rather than appending; a null
        // list empties the page.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    private class TypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Only inflates when there is no view to reuse. A recycled view still carries the
                // previous row's checked state and listener, which the next lines reset.
                convertView = View.inflate(NotificationSettingActivity.this, R.layout.wpl_switch_item, null);
            }
            Map<String, Object> item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_text)).setText(String.valueOf(item.get("typename")));
            SwitchButton switchButton = (SwitchButton) convertView.findViewById(R.id.sb);
            // Drops the old listener before setChecked, so restoring a recycled row's state does
            // not call onToggle for another row. The cast picks one of the listener setter
            // overloads for the null argument.
            switchButton.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
            // An "isenable" value of 1 shows the switch on; any other number shows it off.
            switchButton.setChecked(StringUtils.toInt(item.get("isenable")) == 1);
            // A new listener is bound on every getView and captures this call's final position, so
            // a recycled view always reports the row it currently shows.
            switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                    // the presenter takes the do-not-disturb state: on when the switch turns off
                    presenter.onToggle(!isChecked, position);
                }
            });
            return convertView;
        }
    }
}
