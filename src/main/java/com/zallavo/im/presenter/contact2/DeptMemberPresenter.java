/*
 * Loads one department's members and sub-departments for a tree view, first from local storage and
 * then from the server. In both cases the department detail is combined with the corp position
 * list. loadDeptMembers publishes the local position list once and shares that single source
 * between two combineLatest pipelines. It connects only after both pipelines have subscribed, so
 * both receive the same emission. Each pipeline takes only its first combined list. The local
 * result is shown only if non-empty and clears the loading state; the remote result is shown even
 * if empty. stop disposes every subscription, and because a disposed CompositeDisposable disposes
 * anything added later, a load after stop is cancelled at once.
 */
package com.zallavo.im.presenter.contact2;

import android.util.SparseArray;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.adapters.corpTreeAdapter.CorpTreeItemFactory;
import com.zallavo.im.adapters.corpTreeAdapter.CorpTreeMemberAdapter;
import com.zallavo.im.presenter.choose.TreeContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeptMemberPresenter implements TreeContract.Presenter {
    public static final String TAG = "DeptMemberPresenterImp";

    private TreeContract.View2 view;
    private OrgService orgService;
    private CorpService corpService;
    private CompositeDisposable mDisposable;
    private long lastLoadTime = 0;
    private Disposable timeoutDisposable;

    public DeptMemberPresenter(TreeContract.View2 view) {
        this.view = view;
        orgService = KKClient.getService(OrgService.class);
        corpService = KKClient.getService(CorpService.class);
        mDisposable = new CompositeDisposable();
    }

    /**
     * combineLatest emits only after both sources have emitted, pairing their latest values.
     * buildMembers maps position ids to names and adds member items. When sub-departments exist,
     * it puts them under a header item, reusing an existing one or appending a new one. A null
     * detail yields an empty list.
     */
    private Observable<List<MultiItemEntity>> combineMembers(Observable<List<KKCorpPos>> obs1, Observable<KKDeptDetail> obs2) {
        return Observable.combineLatest(obs1, obs2, new BiFunction<List<KKCorpPos>, KKDeptDetail, List<MultiItemEntity>>() {

            @Override
            public List<MultiItemEntity> apply(List<KKCorpPos> kkCorpPos, KKDeptDetail kkDeptDetail) throws Exception {
                return buildMembers(kkCorpPos, kkDeptDetail);
            }

            public List<MultiItemEntity> buildMembers(List<KKCorpPos> kkCorpPoses, KKDeptDetail kkDeptDetail) throws Exception {
                SparseArray<String> positionMap = new SparseArray<>();
                for (KKCorpPos item : kkCorpPoses) {
                    // If two positions share an id, the later name wins.
                    positionMap.put(item.getmUPosId(), item.getmSName());
                }
                List<MultiItemEntity> result = new ArrayList<>();
                if (kkDeptDetail != null) {
                    List members = kkDeptDetail.getVDeptMember();
                    if (members != null && members.size() > 0) {
                        result.addAll(CorpTreeItemFactory.toMemberItems(members, positionMap));
                    }
                    List deptInfos = kkDeptDetail.getVSubDept();
                    if (deptInfos != null && deptInfos.size() > 0) {

                        CorpTreeMemberAdapter.HeadItem headItem = null;
                        // The loop does not stop at the first match, so the last item of type 1 is
                        // used, and it must be a HeadItem for the cast to work.
                        for (MultiItemEntity item : result) {
                            if (item.getItemType() == 1) {
                                headItem = (CorpTreeMemberAdapter.HeadItem) item;
                            }
                        }
                        if (headItem == null) {
                            headItem = new CorpTreeMemberAdapter.HeadItem();
                            result.add(headItem);
                        }

                        headItem.setSubItems(CorpTreeItemFactory.toDeptItems(deptInfos));
                    }
                }

                return result;
            }
        });
    }

    public void loadDeptMembers(long deptId, int corpId) {
        // publish defers the subscription to the position source until connect, so the two
        // pipelines below share one read instead of each starting their own.
        ConnectableObservable<List<KKCorpPos>> corpPositions = corpService.getLocalCorpPosList(deptId).publish();
        view.setLoading(true);

        // Local path: if nothing is combined within 10 seconds, a TimeoutException arrives as an
        // error. The first list or any error clears the loading state. An empty list is not shown,
        // which leaves the tree for the remote result to fill.
        Disposable localLoadDisposable = combineMembers(corpPositions, orgService.getLocalDeptDetail(deptId, corpId))
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .doOnNext(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                        view.setLoading(false);
                    }
                })
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                        if (!multiItemEntities.isEmpty()) {
                            view.showTree(multiItemEntities);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.setLoading(false);
                    }
                });

        // Remote path with a 100 second timeout. It shows its first list even when empty and calls
        // onTreeLoaded only on error. The loading state is cleared only by the local pipeline
        // above.
        Disposable remoteLoadDisposable = combineMembers(corpPositions, orgService.getDeptDetailList(deptId, corpId))
                .timeout(100, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> multiItemEntities) throws Exception {
                        view.showTree(multiItemEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onTreeLoaded();
                    }
                });


        // Connecting after both subscriptions exist ensures neither pipeline misses the first
        // position list.
        Disposable connectDisposable = corpPositions.connect();
        mDisposable.add(localLoadDisposable);
        mDisposable.add(connectDisposable);
        mDisposable.add(remoteLoadDisposable);
    }


    public void stop() {
        // Once disposed the composite stays disposed; later loads would be disposed as soon as
        // they are added.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        timeoutDisposable = null;
    }

    class DeptDetailHolder {
        List<KKCorpPos> corpPositions;
        KKDeptDetail detail;

        public DeptDetailHolder(KKDeptDetail detail, List<KKCorpPos> corpPositions) {
            this.detail = detail;
            this.corpPositions = corpPositions;
        }
    }
}
