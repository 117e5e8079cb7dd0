/*
 * Caches department records by integer id and serves them to DataBinder lookups, fetching missing
 * ones in the background. bindDeptData registers a converter that returns the cached department or
 * null; a miss starts a fetch that merges the local and remote lookups. Each result that differs
 * from the cached one is pushed through DataBinder.notifyDataChanged and stored. clear() empties
 * both collections, cancels running fetches through clearSignal and unregisters the converter.
 */
package com.zallavo.im.ui.cacheView;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.kkbizbase.adapter.bindData.DataBinder;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDept;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class DeptCache {

    private Map<Integer, KKDept> cache = new HashMap();
    /**
     * Emits on clear(); each fetch stream ends on it via takeUntil, so results arriving after a
     * clear are dropped.
     */
    private PublishRelay<Boolean> clearSignal = PublishRelay.create();

    public void bindDeptData() {
        final Class<KKDept> dataClz = KKDept.class;
        // The company id is read once at bind time and reused by every fetch this converter
        // starts.
        final long cid = KKClient.getService(AuthService.class).getCid();
        DataBinder.register(dataClz, new DataBinder.Converter() {
            @Override
            public Object convert(Object key) {
                if (key instanceof Integer) {
                    KKDept dept = cache.get(key);
                    if (dept == null) {
                        fetchDept(cid, (Integer) key);
                    }
                    // On a miss this returns null at once; the department arrives later through
                    // DataBinder.notifyDataChanged.
                    return dept;
                }
                return null;
            }
        });
    }


    /**
     * Ids with a fetch already started; they are removed only by clear(), so each id is fetched at
     * most once between clears.
     */
    private Set<Integer> pendingDeptIds = new HashSet<>();

    private void fetchDept(final long cid, final int deptId) {
        if (pendingDeptIds.contains(deptId)) {
            return;
        }
        Logger.debugFormat("update Dept;%s", deptId);
        pendingDeptIds.add(deptId);
        OrgService service = KKClient.getService(OrgService.class);
        // Both the local and the remote lookup can emit; the equals check below skips a remote
        // result identical to the one already cached.
        service.getLocalDeptInfo(cid, deptId)
                .mergeWith(service.getDeptInfo(cid, deptId))
                .takeUntil(clearSignal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKDept>() {
                    @Override
                    public void accept(KKDept dept) throws Exception {
                        KKDept cacheDept = cache.get(dept.getmUDeptId());
                        if (!dept.equals(cacheDept)) {
                            Logger.debugFormat("update dept:%s", cacheDept);
                            DataBinder.notifyDataChanged(dept);
                            cache.put(dept.getmUDeptId(), dept);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public void clear() {
        cache.clear();
        pendingDeptIds.clear();
        clearSignal.accept(true);
        DataBinder.unregister(KKDept.class);
    }
}
