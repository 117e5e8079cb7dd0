/*
 * Shows a person's profile. The person's uid comes from an intent extra, as a number or as digit
 * text. onCreate sets up a RecyclerView whose adapter gets one renderer per row type, then asks
 * ContactDetailPresenter for the rows of the current user's view of that person. The rows arrive
 * later through showDetailItems, which replaces the shared items list the adapter displays.
 * getLang gives the presenter the device's language code.
 */
package com.zallavo.im.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ContactListAdapter;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.detail.ContactDetailPresenter;
import com.zallavo.im.presenter.usersetting.contract.UserDetailContract;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.common.renderers.BaseUserRenderer;
import com.zallavo.im.ui.common.renderers.CommonViewRenderer;
import com.zallavo.im.ui.common.renderers.DeptPosMergeRenderer;
import com.zallavo.im.ui.common.renderers.HeadViewRenderer;
import com.zallavo.im.ui.common.renderers.WorkCircleRenderer;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A person's profile: his card, departments and positions, work circle and the fields of the
 * corporation's profile template, as ContactDetailPresenter builds them from his detail info.
 */
public class UserDetailActivity extends BaseActivity implements UserDetailContract.UserDetailView {

    /**
     * One key carries the uid either as a long or as a string; onCreate tries both.
     */
    private static final String EXTRA_UID = "uid";

    /** Item types of the rows that ContactDetailPresenter builds. */
    public static final int TYPE_SECTION = 0;
    /**
     * Each of these numbers is passed to exactly one renderer in onCreate. A row whose type has no
     * renderer there has nothing to draw it.
     */
    public static final int TYPE_USER = 1;
    public static final int TYPE_WORK_CIRCLE = 2;
    public static final int TYPE_INFO = 4;
    public static final int TYPE_DEPT_POS = 6;

    private final List<ContactItem> items = new ArrayList<>();
    private ContactListAdapter adapter;
    private ContactDetailPresenter presenter;
    private long uid;

    public static void openProfile(Context context, long uid) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(EXTRA_UID, uid);
        // A context that is not an activity, such as a service or the application, can only start
        // an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as openProfile; both names open the same screen.
     */
    public static void start(Context context, long uid) {
        openProfile(context, uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.contact_user);
        // A missing long extra leaves 0, and only then is the string form tried.
        uid = getIntent().getLongExtra(EXTRA_UID, 0);
        String routed = getIntent().getStringExtra(EXTRA_UID);
        // Only all-digit text is parsed: "12345" becomes 12345, while "abc" or an empty string
        // leaves uid at 0.
        if (uid == 0 && routed != null && routed.matches("\\d+")) {
            // Opened by a route whose extras come from a URI query, where every value is text.
            uid = Long.parseLong(routed);
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The type handed to each renderer must equal the item type the presenter gives to the
        // rows it should draw.
        List<ItemRenderer> renderers = Arrays.<ItemRenderer>asList(new HeadViewRenderer(TYPE_SECTION), new BaseUserRenderer(TYPE_USER),
                new WorkCircleRenderer(TYPE_WORK_CIRCLE), new CommonViewRenderer(TYPE_INFO), new DeptPosMergeRenderer(TYPE_DEPT_POS));
        adapter = new ContactListAdapter(items, renderers);
        list.setAdapter(adapter);
        setContentView(list);
        presenter = new ContactDetailPresenter(this);
        // Fetches the detail info from the server; the rows come back through showDetailItems.
        presenter.addContact(KKClient.getService(AuthService.class).getUid(), uid);
    }

    @Override
    public void showDetailItems(List<ContactItem> detailItems) {
        // Clearing before adding means a second delivery replaces the rows instead of doubling
        // them.
        items.clear();
        items.addAll(detailItems);
        adapter.notifyDataSetChanged();
        // the template's sections come folded: open them so that their fields show
        adapter.expandAll();
    }

    @Override
    public String getLang() {
        // Only the language part of the device locale goes to the presenter, for example "en" for
        // English in any region.
        return Locale.getDefault().getLanguage();
    }
}
