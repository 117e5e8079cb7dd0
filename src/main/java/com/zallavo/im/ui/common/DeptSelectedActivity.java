/*
 * Lets the user pick one department from a given list and hands the pick to a callback. start puts
 * the listener in a static field and the departments in the intent. onCreate moves the listener
 * into the instance and clears the static field, so each listener belongs to exactly one screen.
 * start must therefore come before that screen's onCreate; a second start before then replaces the
 * first listener.
 */
package com.zallavo.im.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.sdk.wrapper.org.model.DeptChainHelper;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a user's departments (when sharing a card of someone in several). The chosen
 * department goes to the listener given to start; going back chooses none.
 */
public class DeptSelectedActivity extends BaseActivity {

    public interface OnDeptSelectedListener {
        void onDeptSelected(KKUserDept dept);
    }

    private static final String EXTRA_DEPTS = "depts";

    /** One chooser at a time: the listener of the screen now open. */
    private static OnDeptSelectedListener pendingListener;

    /**
     * Null when the screen was created without a preceding start, for example after being rebuilt
     * by the system; a tap then only closes the screen.
     */
    private OnDeptSelectedListener listener;

    public static void start(Activity activity, List<KKUserDept> depts, OnDeptSelectedListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(activity, DeptSelectedActivity.class);
        // Copied into an ArrayList because the intent extra takes only that type.
        intent.putParcelableArrayListExtra(EXTRA_DEPTS, new ArrayList<>(depts));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        pendingListener = null;
        setTitle(getString(R.string.im_dept_select_title));
        final List<KKUserDept> depts = getIntent().getParcelableArrayListExtra(EXTRA_DEPTS);
        List<String> names = new ArrayList<>();
        for (KKUserDept dept : depts) {
            // Joins the department chain with "-" into one label, for example a chain of two names
            // gives "A-B". An empty result falls back to the department's own name.
            String chain = DeptChainHelper.joinDeptNames(dept.getmSDeptChain(), dept.getmUDeptId(), "-");
            names.add(TextUtils.isEmpty(chain) ? dept.getmSDeptName() : chain);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The list positions follow the depts order, because names was built from
                    // depts in the same order.
                    listener.onDeptSelected(depts.get(position));
                }
                finish();
            }
        });
        setContentView(listView);
    }
}
