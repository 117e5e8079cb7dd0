/*
 * Lists the signed-in user's departments, taken from the user's detail info. Each department
 * appears as its joined department path, or as its bare name when that path comes out empty. With
 * no info or no departments, a single text view says so instead of showing a list. A tap finds the
 * department at the same position and opens CorpTreeActivity at its company and department chain.
 */
package com.zallavo.im.ui.corpTree;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.contact.corpTree.CorpTreeActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.org.model.DeptChainHelper;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * "My departments" from the contacts tab: each department the signed-in user belongs to, shown
 * with its path; a tap opens the organization tree down to that department.
 */
public class MyDeptListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDeptListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.im_my_dept_title));
        KKUserDetailInfo self = KKClient.getService(UserService.class).getSelfDetailInfo();
        // A missing detail info or a missing department list both count as no departments, so the
        // empty screen is shown rather than failing.
        final List<KKUserDept> depts = self != null && self.getDeptList() != null ? self.getDeptList() : new ArrayList<KKUserDept>();
        if (depts.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.im_my_dept_empty);
            // setPadding takes pixels, so this is 48 px on every side whatever the screen density.
            empty.setPadding(48, 48, 48, 48);
            setContentView(empty);
            return;
        }
        // One name per department, in the same order, so a list position indexes depts directly in
        // the click handler.
        List<String> names = new ArrayList<>();
        for (KKUserDept dept : depts) {
            // The chain's names joined with "-"; an empty result falls back to the department's
            // own name on the next line.
            String chain = DeptChainHelper.joinDeptNames(dept.getmSDeptChain(), dept.getmUDeptId(), "-");
            names.add(TextUtils.isEmpty(chain) ? dept.getmSDeptName() : chain);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KKUserDept dept = depts.get(position);
                // Passes the company id and the chain built from the same two fields, so the tree
                // opens at the tapped department.
                CorpTreeActivity.start(MyDeptListActivity.this, dept.getmUCid(),
                        DeptChainHelper.getDeptChain(dept.getmSDeptChain(), dept.getmUDeptId()));
            }
        });
        setContentView(listView);
    }
}
