/*
 * Loads a list of app conversations from the session app manager and tells the view whether to
 * show an empty state or the list. The loaded items live in one shared list that the view reads
 * through getDataList. Later session updates are merged into those same items in place, and then
 * the view is asked to redraw. Call stop to dispose the load subscription.
 */
package com.zallavo.im.presenter.applist;

import android.util.LongSparseArray;

import com.zallavo.im.manager.SessionAppManager;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.presenter.applist.contract.AppListContract;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AppListPresenter implements AppListContract.AppInformPresenterContract {

    AppListContract.AppListView view;
    private CompositeDisposable mDisposable;
    /**
     * The same instance is returned by getDataList, so the view always reads whatever the last
     * load or update left here.
     */
    private List<Conversation> dataList = new ArrayList<>();

    public AppListPresenter(AppListContract.AppListView view) {
        this.view = view;
        mDisposable = new CompositeDisposable();
    }

    public void loadAppList() {
        // The subscription is kept in mDisposable so that stop can cancel a load that is still
        // pending.
        Disposable disposable = SessionAppManager.getInstance().getAppList().subscribe(new Consumer<List<Conversation>>() {
            @Override
            public void accept(List<Conversation> conversations) throws Exception {
                // An empty result only switches the view to its empty state and leaves dataList
                // holding the previous items.
                if (conversations.size() <= 0) {
                    view.showEmptyState();
                } else {
                    dataList.clear();
                    dataList.addAll(conversations);
                    view.showAppList();
                }
            }
        }, new ErrorConsumer("AppInformPresenterImp"));
        mDisposable.add(disposable);
    }

    public List<Conversation> getDataList() {
        return dataList;
    }

    /**
     * 用最新的会话数据原地更新列表中已有的会话, 然后刷新列表
     */
    public void updateConversations(List<KKConversation> sessionList) {
        // Keyed by target uid, so if two sessions share a uid the later one in sessionList wins.
        LongSparseArray<KKConversation> sessionMap = new LongSparseArray<>();
        for (KKConversation data : sessionList) {
            sessionMap.put(data.getmTargetUid(), data);
        }

        for (Conversation appConversation : dataList) {
            // Items with no matching session are skipped and keep their old data.
            KKConversation imSess = sessionMap.get(appConversation.getTargetId());
            if (imSess != null) {
                KKConversation conversation = appConversation.getConversation();
                if (conversation != null) {
                    conversation.update(imSess);
                }
            }
        }

        // Called even when nothing matched, so the view always redraws after an update.
        view.showAppList();
    }

    public void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
