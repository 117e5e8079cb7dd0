/*
 * Fetches the group list from GroupService and passes it to the list view, tracking the
 * subscription so stop() can cancel it.
 */
package com.zallavo.im.presenter.group;

import com.zallavo.presentation.contract.GroupInfoContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class GroupListPresenter implements GroupInfoContract.GroupPresenter {
    GroupInfoContract.GroupListView view;
    /**
     * Holds every load subscription; after stop() disposes it, CompositeDisposable disposes any
     * subscription added later right away.
     */
    CompositeDisposable disposables;

    public GroupListPresenter(GroupInfoContract.GroupListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void loadGroupInfo() {
        // Each call starts a new fetch, and every fetch that succeeds calls showGroups with its
        // own list.
        Disposable disposable = KKClient.getService(GroupService.class).getGroupList()
                .subscribe(new Consumer<List<KKGroupInfo>>() {
                    @Override
                    public void accept(List<KKGroupInfo> kkGroupInfos) {
                        view.showGroups(kkGroupInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed fetch leaves the view showing what it already has.
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void stop() {
        // Skipping an already disposed container makes repeated stop() calls harmless.
        if (disposables.isDisposed()) {
            // do nothing
        } else {
            disposables.dispose();
        }
    }
}
