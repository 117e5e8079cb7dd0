/*
 * Builds the rows of the home contact tree: four fixed header entries, then a divider and a corp
 * entry once the locally stored self corp info is read. refresh subscribes to CorpService and
 * delivers on the main thread. On success or failure alike, refresh hands the built list to the
 * view. Each refresh and each stop dispose the previous load first.
 */
package com.zallavo.im.presenter.main;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ContactTreeAdapter;
import com.zallavo.im.presenter.contact3.contract.ContactContract;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.rx.DisposableUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Home contact tab: the fixed entries (groups -10, my departments -40, external contacts -30,
 * organization clusters -20, the ids the tab opens by) followed by the user's own organization.
 */
public class ContactPresenter implements ContactContract.Stoppable {

    private ContactContract.ContactView view;
    /**
     * The single load in flight; refresh replaces it and stop disposes it.
     */
    private Disposable disposable;

    public ContactPresenter(ContactContract.ContactView view) {
        this.view = view;
    }

    public void setView(ContactContract.ContactView view) {
        // The view's context supplies every label, so the view must be set before rows are built.
        this.view = view;
    }

    /**
     * Rebuilds the list; the organization row is added once the locally cached corp is read.
     */
    public void refresh() {
        // Disposing first keeps an earlier, slower load from later replacing the newer list.
        DisposableUtils.disposeAll(disposable);
        disposable = KKClient.getService(CorpService.class).getLocalSelfCorpInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKCorpInfo>() {
                    @Override
                    public void accept(KKCorpInfo corpInfo) throws Exception {
                        view.showUsers(buildItems(corpInfo));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("load self corp failed: " + throwable.getMessage());
                        // A failed read still shows the four fixed entries; only the divider and
                        // the corp row are missing.
                        view.showUsers(buildItems(null));
                    }
                });
    }

    List<MultiItemEntity> buildItems(KKCorpInfo corpInfo) {
        List<MultiItemEntity> items = new ArrayList<>();
        // Rows appear in the order added here, not in order of their ids.
        items.add(new ContactTreeAdapter.HeaderEntity(getString(R.string.my_group), -10, R.drawable.contact_listicon_group));
        items.add(new ContactTreeAdapter.HeaderEntity(getString(R.string.kk_my_depts), -40, R.drawable.icon_shard_org));
        items.add(new ContactTreeAdapter.HeaderEntity(getString(R.string.external_contact), -30, R.drawable.contact_listicon_group));
        items.add(new ContactTreeAdapter.HeaderEntity(getString(R.string.contact_clusters), -20, R.drawable.icon_shard_org));
        // With no corp info the divider is left out too, so the list never ends in a lone divider.
        if (corpInfo != null) {
            items.add(new ContactTreeAdapter.DividerEntity());
            items.add(new ContactTreeAdapter.CorpEntity(corpInfo.getmUCid(), corpInfo.getmSName()));
        }
        return items;
    }

    private String getString(int res) {
        return view.getContext().getString(res);
    }

    @Override
    public void stop() {
        DisposableUtils.disposeAll(disposable);
    }
}
