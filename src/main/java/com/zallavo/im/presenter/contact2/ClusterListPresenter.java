/*
 * Builds a company-cluster list for a chooser view and rebuilds it whenever the cluster changes or
 * the cloud connection comes up. The constructor subscribes to both notifications, and each one
 * calls onLoadStart. onLoadStart fetches the cluster and turns it into one head entry plus one
 * entry per company. It then hands the list to the view on the main thread. All subscriptions are
 * bound to the view's lifecycle, and errors go to ErrorConsumer. onItemSelected marks a company as
 * read.
 */
package com.zallavo.im.presenter.contact2;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.adapters.contact.ClusterAdapter;
import com.zallavo.im.presenter.choose.ChooseContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.sdk.wrapper.misc.model.CorpCluster;
import com.zallavo.sdk.wrapper.misc.model.CorpInfo;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ClusterListPresenter implements ChooseContract.Presenter {
    private ChooseContract.View2 view;

    public ClusterListPresenter(ChooseContract.View2 view){
        this.view=view;
        // Subscribing here means a change notification can trigger a load without any explicit
        // onLoadStart call.
        subscribeClusterChanges();
    }


    private void subscribeClusterChanges() {
        KKClient.getService(MiscApi.class)
                .getClusterChangeNotify()
                .compose(view.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onLoadStart();
                    }
                }, new ErrorConsumer("ClusterListPresenterImp"));


        // Only true connection statuses pass the filter, so a reconnect reloads and a disconnect
        // does nothing. The cast assumes the stream emits Boolean values.
        KKClient.getService(MiscApi.class)
                .getCloudConnectStatus()
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return isConnected((Boolean) o);
                    }

                    public boolean isConnected(Boolean isConnected) throws Exception {
                        return isConnected;
                    }
                })
                .compose(view.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onLoadStart();
                    }
                }, new ErrorConsumer("ClusterListPresenterImp"));
    }

    @Override
    public void onLoadStart() {
        // The stream is bound to the view lifecycle, so results stop once it ends. Only delivery
        // to the view is moved to the main thread; building the items runs on the source's thread.
        KKClient.getService(MiscApi.class)
                .getClusterList()
                .compose(view.bindToLifecycle())
                .map(new Function<Object, List<MultiItemEntity>>() {

                    @Override
                    public List<MultiItemEntity> apply(Object corpCluster) throws Exception {
                        return buildItems((CorpCluster) corpCluster);
                    }


                    public List<MultiItemEntity> buildItems(CorpCluster corpCluster) {
                        return buildClusterItems(corpCluster);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> contacts) throws Exception {
                        view.showItems(contacts);
                    }
                }, new ErrorConsumer("ClusterListPresenterImp"));
    }

    /**
     * A null cluster gives an empty list, and a null company list gives the header alone. The
     * header count comes from getClusterUserNum, not from the list size; for example, 3 becomes "(3)".
     */
    private List<MultiItemEntity> buildClusterItems(CorpCluster corpCluster) {
        List<MultiItemEntity> contacts = new ArrayList<>();
        if (corpCluster == null) return contacts;
        ClusterAdapter.ClusterHeadEntity clusterHeadEntity = new ClusterAdapter.ClusterHeadEntity(corpCluster.getClusterName(), "(" + corpCluster.getClusterUserNum() + ")");
        contacts.add(clusterHeadEntity);
        final List<CorpInfo> corpList = corpCluster.getCorpList();
        if (corpList != null) {
            for (CorpInfo corp : corpList) {
                // The company id is parsed from the cid string. A non-numeric cid makes parseLong
                // throw, which ends this load through the ErrorConsumer without showing a list.
                ClusterAdapter.ClusterMemberEntity clusterItem = new ClusterAdapter.ClusterMemberEntity(Long.parseLong(corp.getCid()), corp.cn_name, "(" + corp.getUserNum() + ")");
                // Companies reported as new are flagged with a badge.
                clusterItem.setShowBadge(corp.isNewCorp());
                contacts.add(clusterItem);
            }
        }
        return contacts;
    }

    @Override
    public void onItemSelected(long corpId) {
        // This only notifies the service; the list is not reloaded here.
        KKClient.getService(MiscApi.class).setCorpReadStatus(corpId);
    }
}
