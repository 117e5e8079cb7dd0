/*
 * Shows one company's department tree as a stack of levels. A CorpSelectView holds the path of
 * chosen departments, and each chosen level gets a CorpTreeFragment in R.id.fragment_content, with
 * the department id as both fragment tag and back-stack name. Callers go through start or
 * startWithDeptId, which park the starting node list in IntentDataStore and pass only its key;
 * onCreate takes the list back out and seeds the selector. A NetStatusPresenter, started in
 * onCreate and stopped in onDestroy, reports through the DeptListView methods, which either
 * replace the levels or show and dismiss tip bars over layoutContent.
 */
package com.zallavo.im.ui.contact.corpTree;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.reminder.ReminderActivity;
import com.zallavo.im.ui.search.SearchActivity;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.im.view.corptree.CorpTreeTipsView;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.auth.NetStatusPresenter;
import com.zallavo.presentation.view.DeptListView;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.view.CorpSelectView;
import com.zallavo.view.model.CorpItem;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.textview.IconTextDrawable;
import com.zallavo.view.tipsmessageview.TipsMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CorpTreeActivity extends BaseActivity implements DeptListView {

    public static final String EXTRA_CID = "cid";
    /**
     * Holds an IntentDataStore key, not the department ids themselves.
     */
    public static final String EXTRA_DEPT_IDS = "dids";

    /**
     * Opens the tree at a single root level labelled name, whose node has dept id 0 and parent 0;
     * for example startWithDeptId(ctx, 7, "Sales") hands cid 7 and the one-element list [node 0
     * "Sales"] to start.
     */
    public static void startWithDeptId(Context context, long cid, String name) {
        KKUserDept.DeptNode node = new KKUserDept.DeptNode();
        node.setDeptId(0);
        node.setDeptName(name);
        node.setPid(0);
        LinkedList<KKUserDept.DeptNode> deptNodes = new LinkedList<>();
        deptNodes.add(node);
        start(context, cid, deptNodes);
    }

    public static void start(Context context, long cid, LinkedList<KKUserDept.DeptNode> nodes) {
        Bundle extra = new Bundle();
        extra.putLong(EXTRA_CID, cid);
        // Only the string key returned by the store goes into the extras; onCreate removes the
        // list by that key.
        extra.putString(EXTRA_DEPT_IDS, IntentDataStore.getInstance().put(nodes));
        launch(context, extra);
    }

    private static void launch(Context context, Bundle extra) {
        Intent intent = new Intent(context, CorpTreeActivity.class);
        if (extra != null) {
            intent.putExtras(extra);
        }
        context.startActivity(intent);
    }

    /**
     * Each tag is passed to TipsMessage.show and comes back in the click callback, so one constant
     * picks both the text in showTip and the action on click.
     */
    public static final String
            TIP_NETWORK_DISABLE = "tip_network_disable",
            TIP_MANUAL_UPDATE = "tip_manual_update",
            TIP_DEPT_UPDATE = "tip_dept_update",
            TIP_CLUSTER_DISABLE = "tip_cluster_disable";
    /**
     * Container the tip bars are attached to and dismissed from; bound by ButterKnife.bind in
     * onCreate.
     */
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    CorpSelectView corpSelectView;
    FragmentManager fragmentManager;
    NetStatusPresenter presenter;
    AppCompatDialog confirmDialog;
    CorpTreeTipsView tipsView;
    /**
     * Company id from EXTRA_CID, 0 when missing; given to every new fragment and to search.
     */
    public long cid;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.main_search).setIcon(new IconTextDrawable(this, getString(R.string.icon_bt_search)).setDefaultSize());
        return true;
    }

    @Override
    protected boolean onMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.main_search) {
            // Searches company users limited to cid, starting with an empty query.
            SearchActivity.startWithId(this, SearchCategoriesEnum.CORP_USER, cid, "");
        }
        return super.onMenuClick(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds layoutContent and initView looks up
        // rv_corp, and corpSelectView must exist before showDepts uses it.
        setContentView(R.layout.activity_corp_tree_test);
        ButterKnife.bind(this);
        setTitle(R.string.kk_corp_tree);
        cid = getIntent().getLongExtra(EXTRA_CID, 0);
        String extra = getIntent().getStringExtra(EXTRA_DEPT_IDS);
        // The list is removed from the store, not just read; if remove gives null, showDepts
        // leaves the selector as it is.
        LinkedList<KKUserDept.DeptNode> deptNodes = (LinkedList<KKUserDept.DeptNode>) IntentDataStore.getInstance().remove(extra);
        presenter = new NetStatusPresenter(this);
        presenter.start();
        fragmentManager = getSupportFragmentManager();
        initView();
        showDepts(deptNodes);
        // tipsView is made once here and reused for every tip, so showTip must not run before this
        // line.
        tipsView = new CorpTreeTipsView(getContext());
        tipsView.setBackgroundColor(getResources().getColor(R.color.color_corp_tree_err_bg));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Turns nodes into levels in list order, skipping null entries, and replaces any existing
     * levels; for example [Sales, null, East] gives two levels, Sales then East.
     */
    private void showDepts(LinkedList<KKUserDept.DeptNode> nodes) {
        if (nodes != null) {
            ArrayList<CorpItem> list = new ArrayList<>();
            for (KKUserDept.DeptNode node : nodes) {
                if (node == null) {
                    continue;
                }
                list.add(new CorpItem(node.getDeptName(), node.getDeptId()));
            }
            corpSelectView.clearLevels();
            corpSelectView.addLevels(list);
        }
    }

    @Override
    public void onTitleBackClick() {
        finish();
    }

    private void initView() {
        corpSelectView = (CorpSelectView) findViewById(R.id.rv_corp);
        corpSelectView.setOnItemChooseListener(new CorpSelectView.OnItemChooseListener() {
            @Override
            public void onItemChosen(CorpItem item, int pos) {
                setTitle(item.getName());
                // The tag is the department id as text, e.g. id 15 gives tag "15".
                String tag = String.valueOf(item.getId());
                Logger.debug("onCurrentItem: " + tag + " count " + fragmentManager.getBackStackEntryCount());
                // A fragment still on the back stack is found by its tag, which lets the else
                // branch go back to it.
                CorpTreeFragment fragment = (CorpTreeFragment) findFragment(tag);
                if (fragment == null) {
                    fragment = new CorpTreeFragment();
                    fragment.setOnMemberChooseListener(new CorpTreeFragment.MemberChooseListener() {
                        @Override
                        public void onMemberChoose(CorpItem item) {
                            // A sub-department tapped inside the fragment is pushed onto the
                            // selector as a deeper level.
                            corpSelectView.pushLevel(item);
                        }
                    });
                    // The id is narrowed to int because the fragment keeps its department id as an
                    // int.
                    CorpTreeFragment.putArgs(fragment, cid, (int) item.getId());
                    showFragment(fragment, tag);
                    // The presenter is switched to the department only when a new fragment is
                    // made, not when going back to an existing one.
                    presenter.setMode((int) item.getId());
                } else {
                    // Flag 0 pops every entry above the one named tag and leaves that entry on
                    // top, so the chosen department's fragment shows again.
                    fragmentManager.popBackStack(tag, 0);
                }
            }
        });
    }

    /**
     * Fills the shared tipsView for tipId and shows it under that tag; TIP_CLUSTER_DISABLE gets
     * the network-off icon, the other known tags a warning icon, and an unknown tag a warning icon
     * with empty text.
     */
    private void showTip(String tipId) {
        String message;
        IconTextDrawable iconDrawable;
        switch (tipId) {
            case TIP_DEPT_UPDATE:
                iconDrawable = new IconTextDrawable(getContext(), getString(R.string.icon_icon_warning));
                message = getString(R.string.accept_notify);
                break;
            case TIP_CLUSTER_DISABLE:
                iconDrawable = new IconTextDrawable(getContext(), getString(R.string.icon_nav_disnet));
                message = getString(R.string.cluster_disable);
                break;
            case TIP_NETWORK_DISABLE:
                iconDrawable = new IconTextDrawable(getContext(), getString(R.string.icon_icon_warning));
                message = getString(R.string.network_connect_break_off);
                break;
            case TIP_MANUAL_UPDATE:
                iconDrawable = new IconTextDrawable(getContext(), getString(R.string.icon_icon_warning));
                message = getString(R.string.no_wifi_update_dept_tip);
                break;
            default:
                iconDrawable = new IconTextDrawable(getContext(), getString(R.string.icon_icon_warning));
                message = "";
        }
        // Colours are set on every call because tipsView is reused between tips.
        iconDrawable.setColor(getResources().getColor(R.color.color_corp_tree_err_message));
        tipsView.setIcon(iconDrawable);
        tipsView.setText(message);
        tipsView.setTextColor(getResources().getColor(R.color.color_corp_tree_err_message));
        TipsMessage.create(layoutContent, tipsView).setOnTipsClickListener(new TipsMessage.OnTipsClickListener() {
            @Override
            public void onClick(View v, String tag) {
                // Only three tags open a reminder screen; TIP_CLUSTER_DISABLE and unknown tags do
                // nothing on click.
                switch (tag) {
                    case TIP_NETWORK_DISABLE:
                        ReminderActivity.startNetReminder(CorpTreeActivity.this);
                        break;
                    case TIP_MANUAL_UPDATE:
                        ReminderActivity.startWithMessage(CorpTreeActivity.this, R.string.accept_notify, R.string.accept_notify);
                        break;
                    case TIP_DEPT_UPDATE:
                        ReminderActivity.startWithMessage(CorpTreeActivity.this, R.string.reminder_auto_update_title, R.string.reminder_auto_update_message);
                        break;
                }
            }
        }).show(tipId);
    }

    @Override
    public void showDeptList(List<KKDept> depts) {
        // A null or empty list closes the activity; otherwise each department, by short name and
        // id, replaces the current levels.
        if (depts == null || depts.size() <= 0) {
            finish();
        } else {
            ArrayList<CorpItem> items = new ArrayList<>();
            for (KKDept dept : depts) {
                items.add(new CorpItem(dept.getmSName(), dept.getmUDeptId()));
            }
            corpSelectView.clearLevels();
            corpSelectView.addLevels(items);
        }
    }

    @Override
    public void showDeptListLoading() {
        // One dialog is built lazily and reused; the first click listener routes code 1101 through
        // showMessage, which raises the manual-update tip, then closes the dialog, while the
        // second only closes it.
        if (confirmDialog == null) {
            confirmDialog = DialogFactory2.createConfirmDialog(this, "", getString(R.string.data_confirm_update_msg)
                    , getString(R.string.data_update_wait)
                    , getString(R.string.data_update_now)
                    , new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            CorpTreeActivity.this.showMessage(1101, "");
                            DialogUtils.dismissDialog(confirmDialog);
                        }
                    }
                    , new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            DialogUtils.dismissDialog(confirmDialog);
                        }
                    }
                    , true);
        }
        // Showing only when hidden keeps repeated calls from reopening the dialog.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @Override
    public void showMessage(int errCode, String message) {
        // Codes 1000001 and 1101 become tip bars; every other code goes to the base class
        // handling.
        switch (errCode) {
            case 1000001:
                showTip(TIP_NETWORK_DISABLE);
                break;
            case 1101:
                showTip(TIP_MANUAL_UPDATE);
                break;
            default:
                super.showMessage(errCode, message);
                break;
        }
    }

    @Override
    public void setDeptPage(int errCode) {
        // Clears the tip that showMessage raised for the same code; other codes are ignored.
        switch (errCode) {
            case 1000001:
                TipsMessage.dismiss(layoutContent, TIP_NETWORK_DISABLE);
                break;
            case 1101:
                TipsMessage.dismiss(layoutContent, TIP_MANUAL_UPDATE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null
                && confirmDialog.isShowing()) {
            DialogUtils.dismissDialog(confirmDialog);
        }
        // Stops the presenter started in onCreate.
        presenter.stop();
    }

    public Fragment findFragment(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }

    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content, fragment, tag);
        // The tag doubles as the back-stack name that popBackStack(tag, 0) in the choose listener
        // relies on.
        fragmentTransaction.addToBackStack(tag);
        // Lets the commit go through even after the activity state is saved, at the cost that such
        // a commit may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back steps up one selector level while more than one is shown and finishes the activity
        // at the root; the fragment back stack is not popped here directly.
        if (!corpSelectView.isSingleLevel()) {
            corpSelectView.popLevel();
        } else {
            finish();
        }
    }
}
