/*
 * Shows the signed-in user's own profile as a list and sends editable fields to another screen.
 * onCreate builds a RecyclerView whose adapter draws the shared items list through four renderers
 * chosen by item type, then creates the presenter. Each onResume asks the presenter for the
 * current user's details, and the presenter answers through showDetailItems, which refills the
 * list. A click on an InfoItem row goes to edit, which picks the editor kind from the item's class
 * and key.
 */
package com.zallavo.im.ui.setting.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ContactListAdapter;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.model.listitem.PairItem;
import com.zallavo.im.presenter.detail.UserSettingPresenter;
import com.zallavo.im.presenter.usersetting.contract.UserDetailContract;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.common.renderers.CommonEditViewRenderer;
import com.zallavo.im.ui.common.renderers.DeptPosApartRenderer;
import com.zallavo.im.ui.common.renderers.HeadViewRenderer;
import com.zallavo.im.ui.common.renderers.UserAvatarRenderer;
import com.zallavo.im.ui.setting.EditItemActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The user's own profile, as the corporation's profile template lays it out; an editable field
 * opens EditItemActivity (phone, e-mail, address or free text).
 */
public class PersionalInfoActivity extends BaseActivity implements UserDetailContract.UserDetailView {

    /** Item types of the rows that UserSettingPresenter builds. */
    private static final int TYPE_SECTION = 0;
    /**
     * Each constant is paired with one renderer in onCreate, so the presenter's rows and these
     * renderers must agree on the numbers.
     */
    private static final int TYPE_INFO = 4;
    private static final int TYPE_DEPT = 5;
    private static final int TYPE_USER = 7;

    /**
     * Handed to the adapter by reference; showDetailItems changes its contents rather than
     * replacing the list, so the adapter keeps seeing the current rows.
     */
    private final List<ContactItem> items = new ArrayList<>();
    private ContactListAdapter adapter;
    private UserSettingPresenter presenter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PersionalInfoActivity.class);
        // Starting an activity from a context that is not an activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.setting);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        List<ItemRenderer> renderers = Arrays.<ItemRenderer>asList(new HeadViewRenderer(TYPE_SECTION), new CommonEditViewRenderer(TYPE_INFO),
                new DeptPosApartRenderer(TYPE_DEPT), new UserAvatarRenderer(TYPE_USER));
        adapter = new ContactListAdapter(items, renderers);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Any row that is not an InfoItem ignores the click.
                Object item = adapter.getItem(position);
                if (item instanceof InfoItem) {
                    edit((InfoItem) item);
                }
            }
        });
        list.setAdapter(adapter);
        setContentView(list);
        // Created after the adapter exists, since showDetailItems uses the adapter; onResume,
        // which follows onCreate, is the first to call it.
        presenter = new UserSettingPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        long self = KKClient.getService(AuthService.class).getUid();
        // Fetches the user's detail info again, so a field saved in EditItemActivity shows here.
        presenter.addContact(self, self);
    }

    private void edit(InfoItem item) {
        // A modifier other than "1", null included, leaves the field read-only and the click does
        // nothing.
        if (!TextUtils.equals("1", item.getModifier())) {
            return;
        }
        // Lower-cased with Locale.ROOT so the match does not depend on the device language; a null
        // key becomes "" and ends in TYPE_CUSTOM.
        String key = item.getKey() == null ? "" : item.getKey().toLowerCase(Locale.ROOT);
        int type;
        // Order matters: a PairItem is always an address, whatever its key; otherwise key
        // "workMobile" becomes "workmobile" and gives TYPE_PHONE, "Email" gives TYPE_EMAIL, and
        // anything else is free text.
        if (item instanceof PairItem) {
            type = EditItemActivity.TYPE_ADDRESS;
        } else if (key.contains("mobile") || key.contains("phone")) {
            type = EditItemActivity.TYPE_PHONE;
        } else if (key.contains("email")) {
            type = EditItemActivity.TYPE_EMAIL;
        } else {
            type = EditItemActivity.TYPE_CUSTOM;
        }
        EditItemActivity.start(this, type, item);
    }

    @Override
    public void showDetailItems(List<ContactItem> detailItems) {
        items.clear();
        items.addAll(detailItems);
        adapter.notifyDataSetChanged();
        // the sections come folded: open them so that their fields show
        adapter.expandAll();
    }

    @Override
    public String getLang() {
        // The device's language code, such as "en".
        return Locale.getDefault().getLanguage();
    }
}
