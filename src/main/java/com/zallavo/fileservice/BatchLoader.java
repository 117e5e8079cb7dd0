/*
 * Uploads a list of file items as one TransferGroup and emits that group exactly once, after the
 * file service has reported each of its transfers as finished. loadBatch gives every item a fresh
 * random transId. It then listens on the service's shared event stream and keeps only finished
 * results whose id belongs to this group. Each kept result is applied to the group, and the group
 * is passed on once isAllDone holds. Uploads start only when the returned Observable is
 * subscribed, not when loadBatch is called.
 */
package com.zallavo.fileservice;

import com.zallavo.fileservice.model.FileItem2;
import com.zallavo.fileservice.model.TransferGroup;
import com.zallavo.fileservice.model.TransferResult;
import com.zallavo.fileservice.model.TransferTask;

import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * Uploads several files as one group: each item gets a transfer of its own, and the group is emitted
 * once every transfer has finished (succeeded, failed or was cancelled); its tasks then hold the fids.
 */
public class BatchLoader {
    private static final BatchLoader INSTANCE = new BatchLoader();

    public static BatchLoader getInstance() {
        return INSTANCE;
    }

    public Observable<TransferGroup> loadBatch(final List<FileItem2> items) {
        // The service is fetched before anything else, so an uninitialized service makes loadBatch
        // itself throw instead of failing the stream later.
        final FileService service = FileServiceManager.getService().getStorage();
        final TransferGroup group = new TransferGroup(UUID.randomUUID().toString());
        for (FileItem2 item : items) {
            String transId = UUID.randomUUID().toString();
            group.addTask(transId, new TransferTask(transId, item));
        }
        if (items.isEmpty()) {
            // With no items there is nothing to wait for, so the empty group is emitted at once
            // and nothing is enqueued.
            return Observable.just(group);
        }
        return service.observeEvents()
                .filter(new Predicate<TransferResult>() {
                    @Override
                    public boolean test(TransferResult result) {
                        // Progress results, and results whose transId is not in this group, are
                        // dropped here.
                        return result.isFinished() && group.getTask(result.getsTransId()) != null;
                    }
                })
                .map(new Function<TransferResult, TransferGroup>() {
                    @Override
                    public TransferGroup apply(TransferResult result) {
                        group.onTaskResult(result);
                        return group;
                    }
                })
                .filter(new Predicate<TransferGroup>() {
                    @Override
                    public boolean test(TransferGroup g) {
                        // Once this holds, take(1) passes the group on and completes, which also
                        // ends the subscription to observeEvents.
                        return g.isAllDone();
                    }
                })
                .take(1)
                .doOnSubscribe(new Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable d) {
                        // Enqueuing happens on subscribe, not inside loadBatch. Each new
                        // subscription enqueues every task again under the same transIds and feeds
                        // results into the same group object.
                        for (TransferTask task : group.getTasks()) {
                            service.enqueue(task.getTransId(), task.getItem());
                        }
                    }
                });
    }
}
