/*
 * Keeps an in-memory map of group info by group id, a map of the last fetch time per group, and a
 * relay that announces stored changes. Incoming info passes through cacheGroupInfo. That step may
 * carry over the cached error code, and when the new entry has a nonzero error code it restores
 * the previous entry's snapshot into it. Readers use getCacheGroupInfo, which returns the cached
 * entry and asks the GroupApi for a refresh when that entry is missing, or null-flagged and stale.
 * recordFetchTime sets the time that staleness is judged from.
 */
package com.zallavo.webSdk.group;

import android.support.annotation.NonNull;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.webSdk.group.model.GroupInfoCaretaker;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupInfoMemento;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

//缓存管理类
public class GroupCacheManager {
    private GroupApi groupUpdater;
    private ConcurrentHashMap<Long, Long> lastFetchTimes = new ConcurrentHashMap<>(); //记录上次更新时间
    private ConcurrentHashMap<Long, KKGroupInfo> groupCache = new ConcurrentHashMap<>(); //缓存中群资料
    /**
     * Emits only entries stored through putGroupInfo. PublishRelay delivers to current subscribers
     * only, with no replay.
     */
    private PublishRelay<KKGroupInfo> groupChangeRelay = PublishRelay.create();

    public GroupCacheManager(GroupApi updater) {
        this.groupUpdater = updater;
    }

    /**
     * Synchronized so that the snapshot, replace and restore steps of one call do not interleave
     * with another putGroupInfo; cacheGroupInfos runs the same steps without this lock.
     */
    protected synchronized void putGroupInfo(long kkgid, KKGroupInfo groupData) {
        KKGroupInfo groupInfo = cacheGroupInfo(kkgid, groupData);
        if (groupInfo != null) {
            groupChangeRelay.accept(groupInfo);
        }
    }

    private void saveGroupSnapshot(long kkgid, @NonNull GroupInfoCaretaker caretaker) {
        KKGroupInfo cacheGroupInfo = groupCache.get(kkgid);
        if (cacheGroupInfo != null) {
            // When nothing is cached, no snapshot is saved, so the caretaker stays empty and the
            // later restore does nothing.
            KKGroupInfoMemento snapshot = cacheGroupInfo.saveToMemento();
            caretaker.setMemento(snapshot);
        }
    }

    private void restoreGroupSnapshot(long kkgid, @NonNull GroupInfoCaretaker caretaker) {
        KKGroupInfo cacheGroupInfo = groupCache.get(kkgid);
        KKGroupInfoMemento memento = caretaker.getMemento();
        if (cacheGroupInfo != null && memento != null) {
            // By the time cacheGroupInfo calls this, the map already holds the new object, so the
            // old entry's saved state is written into the incoming one.
            cacheGroupInfo.restoreFromMemento(memento);
        }

    }

    //把群资料数据存进map
    private KKGroupInfo cacheGroupInfo(long kkgid, KKGroupInfo groupData) {
        if (groupData == null) {
            return null;
        }
        //错误码为-100000时，沿用缓存中原先的错误码
        if (groupData.getErrCode() == -100000) {
            // Example: with a cached errCode of 5, an incoming -100000 becomes 5, so the restore
            // below runs. With a cached 0 it becomes 0 and no restore happens. With nothing cached
            // it stays -100000.
            KKGroupInfo cacheGroupInfo = groupCache.get(kkgid);
            if (cacheGroupInfo != null) {
                groupData.setErrCode(cacheGroupInfo.getErrCode());
            }
        }
        //保存快照
        GroupInfoCaretaker groupInfoMomento = new GroupInfoCaretaker();
        // Taken before the put, because afterwards the map holds the new object and the old state
        // could no longer be read.
        saveGroupSnapshot(kkgid, groupInfoMomento);

        groupCache.put(kkgid, groupData);

        //有错误码时从快照恢复
        if (groupData.getErrCode() != 0) {
            restoreGroupSnapshot(kkgid, groupInfoMomento);
        }
        // This is groupData itself, possibly carrying restored state.
        return groupCache.get(kkgid);
    }

    /**
     * Stores each entry under its own group id without emitting on groupChangeRelay.
     */
    protected void cacheGroupInfos(List<KKGroupInfo> groupInfoList) {
        if (groupInfoList == null) {
            return;
        }
        for (KKGroupInfo groupInfo : groupInfoList) {
            cacheGroupInfo(groupInfo.getmGroupId(), groupInfo);
        }
    }

    protected KKGroupInfo getCacheGroupInfo(long kkgid) {
        Long lastUpdate = lastFetchTimes.get(kkgid); //上次更新时间

        KKGroupInfo mGroupInfo = groupCache.get(kkgid); //缓存群资料

        // Example: a fetch recorded at 10000 ms read at 12000 ms gives 2000, not over 3000, so no
        // refresh; read at 13500 ms it gives 3500 and a refresh is due.
        boolean needRefresh =
                lastUpdate == null ||
                        lastUpdate == 0 ||
                        System.currentTimeMillis() - lastUpdate > 3000;

        //缓存中没有，或者资料为空且超过3秒未更新，则请求更新
        if (mGroupInfo == null || (mGroupInfo.isNull() && needRefresh)) {
            requestGroupUpdate(kkgid);
        }
        // Returned straight after the request, so a group not yet cached still yields null here.
        return mGroupInfo;
    }

    protected KKGroupInfo getMemoryCacheGroupInfo(long kkgid) {
        return groupCache.get(kkgid);
    }

    /**
     * The only writer of lastFetchTimes; until it is called for a group, needRefresh is true for
     * that group.
     */
    public void recordFetchTime(long kkgid) {
        lastFetchTimes.put(kkgid, System.currentTimeMillis());
    }

    protected void requestGroupUpdate(long kkgid) {
        //调用接口
        groupUpdater.updateGroup(kkgid);
    }

    protected Flowable<KKGroupInfo> getGroupChangeObservable() {
        // BUFFER keeps every emission for a slow subscriber, and delivery moves to the Android
        // main thread.
        return groupChangeRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetch times are cleared as well, so the next read of any group counts as stale.
     */
    public void clearCache() {
        lastFetchTimes.clear();
        groupCache.clear();
    }

}
