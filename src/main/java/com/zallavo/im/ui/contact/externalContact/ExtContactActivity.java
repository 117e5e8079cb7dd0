/*
 * Lists the user's external contacts and opens a profile when one is tapped. onCreate asks
 * UserService to sync the external contacts, then subscribes to the locally stored list. Each list
 * it receives replaces the rows, one UserItem per contact uid, and the adapter is refreshed on the
 * main thread. A tap passes that row's uid to UserDetailActivity, and the subscription is disposed
 * when the screen is destroyed.
 */
package com.zallavo.im.ui.contact.externalContact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.jsapi.JsApiAdapter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;

import java.util.ArrayList;
import java.util.List;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The user's external contacts (people of other companies added as contacts), from the local
 * store after asking the server to sync; a tap opens the profile.
 */
public class ExtContactActivity extends BaseActivity {

    private final List<MultiItemEntity> items = new ArrayList<>();
    private JsApiAdapter adapter;
    private Disposable disposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExtContactActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_user_list);
        setTitle(getString(R.string.im_ext_contact_title));
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_user_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JsApiAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The cast holds because only UserItem rows are ever put into items.
                UserDetailActivity.start(ExtContactActivity.this, ((JsApiAdapter.UserItem) items.get(position)).getUid());
            }
        });
        list.setAdapter(adapter);
        UserService userService = KKClient.getService(UserService.class);
        // The sync request is made before the local list is read.
        userService.syncExtContact();
        disposable = userService.getLocalExtContact()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KKContact>>() {
                    @Override
                    public void accept(List<KKContact> contacts) {
                        // Each list received replaces the rows rather than adding to them; a null
                        // list leaves the screen empty.
                        items.clear();
                        if (contacts != null) {
                            for (KKContact contact : contacts) {
                                items.add(new JsApiAdapter.UserItem(contact.getmUid()));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so a failed read keeps the rows already shown.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops later lists from reaching an adapter whose screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
