/*
 * Keeps the user's collected messages in step between the server, reached through CollectionApi,
 * and a local greenDAO store of group rows and item rows keyed by collect id. Adding clones the
 * chosen messages into collection-type messages whose body is the Base64 of their own JSON,
 * records local file status for attachments, posts them and caches the returned record. Listing
 * and single fetches cache successful server results, prune stale local rows, and fall back to the
 * local store when the request fails. Message contents are Base64-decoded before they reach the
 * caller. Server deletions also remove the local rows and are announced through a relay that
 * observeChanges exposes on the Android main thread.
 */
package com.zallavo.im.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.config.ServerClock;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.CollectionGroupDbDao;
import com.zallavo.im.db.dao.CollectionItemDbDao;
import com.zallavo.im.db.entity.CollectGroup;
import com.zallavo.im.db.entity.CollectMsg;
import com.zallavo.im.model.collection.Collection2;
import com.zallavo.im.model.collection.CollectionMessage;
import com.zallavo.im.model.collection.CollectionRecord;
import com.zallavo.im.net.http.api.CollectionApi;
import com.zallavo.im.net.http.response.collection.AddCollectionResponse;
import com.zallavo.im.net.http.response.collection.CollectionListResponse;
import com.zallavo.im.net.http.response.collection.CollectionResponse;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.util.NoOpObserver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * One shared instance, obtained through getInstance; the private constructor keeps other code from
 * creating more.
 */
public class CollectionManager {

    private CollectionManager() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily and the
     * JVM's class initialisation makes sure it is built once.
     */
    public static CollectionManager getInstance() {
        return SingletonHolder.instance;
    }

    static class SingletonHolder {
        static CollectionManager instance = new CollectionManager();
    }

    /**
     * Receives a Collection2 carrying only the collection id after each successful server delete;
     * a PublishRelay keeps no past values, so a subscriber sees only deletions made after it
     * subscribed.
     */
    private PublishRelay<Collection2> changeRelay = PublishRelay.create();

    /**
     * Wraps the single message in a one-element list and delegates, so both overloads share the
     * same encoding, file-status and caching steps.
     */
    public Observable<AddCollectionResponse> addCollection(long targetId, EConvType type, IMMessage msg) {
        List<IMMessage> msgList = new ArrayList<>();
        msgList.add(msg);
        return addCollection(targetId, type, msgList);
    }

    /**
     * Each message is cloned so the caller's objects keep their conversation, target and body. The
     * file-status bookkeeping is subscribed here at call time, apart from any subscription to the
     * returned Observable, which maps the server reply.
     */
    public Observable<AddCollectionResponse> addCollection(long targetId, EConvType type, List<IMMessage> msgList) {
        MsgService service = KKClient.getService(MsgService.class);
        List<IMMessage> collectMessages = new ArrayList<>();
        long uid = KKClient.getService(AuthService.class).getUid();
        for (IMMessage msg : msgList) {
            IMMessage collectMsg = msg.clone();
            collectMsg.setConvType(EConvType.ECONV_TYPE_COLLECTION);
            collectMsg.setChatTargetId(uid);
            // The client id is overwritten with the server id before serialising, so the JSON
            // written into the body carries the server id.
            collectMsg.getMsg().setmClientMsgId(collectMsg.getSrvMsgId());
            // The JSON is taken after the conversation type, target and id changes, so the encoded
            // body already reflects the collection copy.
            String json = collectMsg.getMsg().toJson();
            collectMsg.getMsg().setmMsg(Base64.encodeToString(json.getBytes(), Base64.DEFAULT));
            collectMessages.add(collectMsg);
        }
        // 【记录文件状态信息】
        service.getFileLocalStatuInfo(collectMessages).subscribe(new Consumer<List<IMMessage>>() {
            @Override
            public void accept(List<IMMessage> messages) {
                for (IMMessage msg : messages) {
                    // Only the first element is checked, so an attachment held in any later
                    // element gets no status record.
                    if (msg.getFirstElement() instanceof KKAttachment) {
                        KKAttachment attachment = ((KKAttachment) msg.getFirstElement());
                        if (!TextUtils.isEmpty(attachment.getLocalPath())) {
                            KKFileLocalStatuInfo kkFileLocalStatuInfo = new KKFileLocalStatuInfo();
                            kkFileLocalStatuInfo.setmSFileId(attachment.getMediaId());
                            // The modification time comes from the server clock, not the device
                            // clock.
                            kkFileLocalStatuInfo.setmNLastModifyTime(ServerClock.getServerTime());
                            kkFileLocalStatuInfo.setmNStatus((byte) msg.getMsg().getmAttachStatus());
                            kkFileLocalStatuInfo.setmSMd5(attachment.getMd5());
                            kkFileLocalStatuInfo.setmUlSize(attachment.getSize());
                            kkFileLocalStatuInfo.setmSName(attachment.getName());
                            kkFileLocalStatuInfo.setmSLocalPath(attachment.getLocalPath());
                            // The record is keyed by the collection conversation, the uid target
                            // and the rewritten client id, so the collected copy is tied to the
                            // same local file.
                            service.saveFileLocalStatuInfo(msg.getConvType(), msg.getChatTargetId(), msg.getClientMsgId(), kkFileLocalStatuInfo);
                        }
                    }
                }
            }
        });
        return CollectionApi.addCollection(new CollectionRecord(targetId, type, collectMessages))
                .map(new Function<AddCollectionResponse, AddCollectionResponse>() {
                    @Override
                    public AddCollectionResponse apply(AddCollectionResponse res) throws Exception {
                        // Only error code 0 is cached; the response is passed on unchanged either
                        // way, so callers still have to check the code themselves.
                        if (res.getErrorCode() == 0) {
                            CollectionRecord record = res.getDatas();
                            List<CollectionRecord> records = new ArrayList<>();
                            records.add(record);
                            saveLocalCollections(records);
                        }
                        return res;
                    }
                });
    }

    /**
     * Subscribes with a no-op observer, so the returned list is dropped and the call is made only
     * for the lookup itself.
     */
    public void fetchFileStatus(List<IMMessage> messages) {
        KKClient.getService(MsgService.class)
                .getFileLocalStatuInfo(messages)
                .subscribe(new NoOpObserver<List<IMMessage>>());
    }

    /**
     * collectId 0 asks for the first page, any other value the page after that id; the local
     * fallback reads groups with ids below it. On success, an empty first page wipes the cache,
     * while a non-empty page is saved and then pruned. On any error, the same page is rebuilt from
     * the local store.
     */
    public Observable<List<CollectionRecord>> fetchCollectionList(final long collectId, final int count) {
        return CollectionApi.listCollections(collectId, count)
                .map(new Function<CollectionListResponse, List<CollectionRecord>>() {
                    @Override
                    public List<CollectionRecord> apply(CollectionListResponse res) throws Exception {
                        List<CollectionRecord> records = res.getDatas();

                        if (res.isSucceed()) {
                            // Example: collectId 0 with no records means there is nothing
                            // collected, so both tables are cleared; an empty later page such as
                            // collectId 42 leaves the cache as it is.
                            if (records.size() == 0 && collectId == 0) {
                                clearLocalCollections();
                            } else if (records.size() > 0) {
                                // 加入缓存
                                saveLocalCollections(records);
                                // 删除本地冗余数据
                                pruneLocalCollections(records, collectId, count);
                            }
                        }

                        // Decoding runs after saving, so the cache receives the content still in
                        // Base64, which getLocalCollections decodes again on read.
                        decodeItems(records);
                        return records;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends List<CollectionRecord>>>() {
                    @Override
                    public Observable<? extends List<CollectionRecord>> apply(Throwable throwable) throws Exception {
                        List<CollectionRecord> localRecords = getLocalCollections(collectId, count);
                        return Observable.just(localRecords);
                    }
                });
    }

    /**
     * Removes every group row and every item row.
     */
    private void clearLocalCollections() {
        CollectionGroupDbDao groupDao = AppDbManager.getInstance().getDaoSession().getCollectionGroupDbDao();
        CollectionItemDbDao itemDao = AppDbManager.getInstance().getDaoSession().getCollectionItemDbDao();

        groupDao.deleteAll();
        itemDao.deleteAll();
    }

    /**
     * startId 0 reads from the newest end. The result is an empty list when nothing matches or
     * when the query fails.
     */
    public List<CollectionRecord> getLocalCollections(long startId, int count) {
        List<CollectGroup> groups = queryLocalGroups(startId, count);
        List<CollectionRecord> datas = new ArrayList<>();

        for (CollectGroup group : groups) {
            datas.add(new CollectionRecord(group));
        }

        decodeItems(datas);
        return datas;
    }

    /**
     * Decodes each message's content in place from Base64 into a String using the platform default
     * charset. A content that fails to decode is printed and left as it was, so one bad item does
     * not stop the rest.
     */
    private void decodeItems(List<CollectionRecord> datas) {
        List<CollectionMessage> msgs = new ArrayList<>();
        for (CollectionRecord data : datas) {
            msgs.addAll(data.getMsgs());
        }

        for (final CollectionMessage msg : msgs) {
            try {
                final String decoded = new String(Base64.decode(msg.getMsgContent(), Base64.DEFAULT));
                msg.setMsgContent(decoded);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On success, the deletion is pushed to changeRelay and the group and item rows for that id
     * are removed. A failed response changes nothing locally and is returned as it came.
     */
    public Observable<BaseResponse> deleteCollection(final long collectId) {
        return CollectionApi.removeCollection(collectId)
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        if (response.isSucceed()) {
                            Collection2 msg = Collection2.builder()
                                    .setCollectionId(collectId)
                                    .build();
                            changeRelay.accept(msg);
                            deleteLocalCollection(collectId);
                        }
                        return response;
                    }
                });
    }

    /**
     * Caches the record only on error code 0, and on any error builds one from the cached group
     * for that id. Decoding sits in the last map so it applies to the server record and the cached
     * one alike.
     */
    public Observable<CollectionRecord> fetchCollection(final long collectId) {
        return CollectionApi.getCollection(collectId)
                .map(new Function<CollectionResponse, CollectionRecord>() {
                    @Override
                    public CollectionRecord apply(CollectionResponse response) throws Exception {
                        final CollectionRecord record = response.getDatas();
                        if (response.getErrorCode() == 0) {
                            List<CollectionRecord> records = new ArrayList<>();
                            records.add(record);
                            saveLocalCollections(records);
                        }
                        return record;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends CollectionRecord>>() {
                    @Override
                    public Observable<? extends CollectionRecord> apply(Throwable throwable) throws Exception {
                        // greenDAO's unique() gives null when no row matches and throws when more
                        // than one row matches this id.
                        CollectGroup group = queryLocalGroup(collectId);
                        return Observable.just(new CollectionRecord(group));
                    }
                })
                .map(new Function<CollectionRecord, CollectionRecord>() {
                    @Override
                    public CollectionRecord apply(final CollectionRecord record) throws Exception {
                        for (final CollectionMessage msg : record.getMsgs()) {
                            try {
                                final String decoded = new String(Base64.decode(msg.getMsgContent(), Base64.DEFAULT));
                                msg.setMsgContent(decoded);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return record;
                    }
                });
    }

    /**
     * Deletes the group rows first and then the item rows with the same id, each in its own
     * transaction.
     */
    private void deleteLocalCollection(long collectId) {
        CollectionGroupDbDao groupDao = AppDbManager.getInstance().getDaoSession().getCollectionGroupDbDao();
        CollectionItemDbDao itemDao = AppDbManager.getInstance().getDaoSession().getCollectionItemDbDao();
        groupDao.deleteInTx(groupDao.queryBuilder()
                .where(CollectionGroupDbDao.Properties.Collect_id.eq(collectId))
                .list());
        itemDao.deleteInTx(itemDao.queryBuilder()
                .where(CollectionItemDbDao.Properties.Collect_id.eq(collectId))
                .list());
    }

    /**
     * Returns up to count groups whose id is below collectId, ordered by update time with the
     * newest first. Example: collectId 0 and count 20 give the 20 most recently updated groups. A
     * query error is logged and yields an empty list.
     */
    private List<CollectGroup> queryLocalGroups(long collectId, int count) {
        List<CollectGroup> collectList = new ArrayList<>();
        try {
            long id = collectId;
            if (collectId == 0) {
                // 0 is mapped to Long.MAX_VALUE so the first page has no upper id bound.
                id = Long.MAX_VALUE;
            }
            QueryBuilder<CollectGroup> qb = AppDbManager.getInstance().getDaoSession().getCollectionGroupDbDao().queryBuilder();
            List<CollectGroup> list = qb
                    .where(CollectionGroupDbDao.Properties.Collect_id.lt(id))
                    .orderDesc(CollectionGroupDbDao.Properties.Tm_update)
                    .limit(count)
                    .list();

            collectList.addAll(list);
        } catch (Exception e) {
            Logger.error("getCollectionListFormDb: ", e);
        }
        return collectList;
    }

    private CollectGroup queryLocalGroup(long collectId) {
        return AppDbManager.getInstance().getDaoSession().getCollectionGroupDbDao()
                .queryBuilder()
                .where(CollectionGroupDbDao.Properties.Collect_id.eq(collectId))
                .orderDesc(CollectionGroupDbDao.Properties.Tm_update)
                .unique();
    }

    /**
     * Turns each record into one group row plus its message rows and upserts all groups, then all
     * messages, each list in one transaction. Rows whose key already exists are replaced, so
     * fetching a record again does not add duplicates.
     */
    private void saveLocalCollections(List<CollectionRecord> records) {
        List<CollectGroup> groups = new ArrayList<>();
        List<CollectMsg> messages = new ArrayList<>();

        for (CollectionRecord record : records) {
            groups.add(record.toDbRecord());
            messages.addAll(record.toDbMessages());
        }

        AppDbManager.getInstance().getDaoSession().getCollectionGroupDbDao().insertOrReplaceInTx(groups);
        AppDbManager.getInstance().getDaoSession().getCollectionItemDbDao().insertOrReplaceInTx(messages);
    }

    /**
     * Removes cached groups that a server page no longer lists, and their items. The caller passes
     * only non-empty pages.
     */
    private void pruneLocalCollections(List<CollectionRecord> dataList, long currentId, int count) {
        CollectionGroupDbDao groupDao = AppDbManager.getInstance().getDaoSession().getCollectionGroupDbDao();
        CollectionItemDbDao itemDao = AppDbManager.getInstance().getDaoSession().getCollectionItemDbDao();
        QueryBuilder<CollectGroup> groupQueryBuilder = groupDao.queryBuilder();
        QueryBuilder<CollectMsg> itemQueryBuilder = itemDao.queryBuilder();

        // Ids are collected as strings, in the form getCollectId returns them.
        List<String> idList = new ArrayList<>();
        for (CollectionRecord collectionRecord : dataList) {
            idList.add(collectionRecord.getCollectId());
        }

        // Collections.max compares the ids as strings, so ordering is lexicographic, not numeric:
        // "9" ranks above "10". It also throws on an empty list, which the caller avoids by pruning
        // only non-empty pages.
        String maxId = Collections.max(idList);
        String minId = Collections.min(idList);

        // 清空第一页多余的收藏
        if (currentId == 0) {
            // Example: on the first page with ids 11 to 30, a cached group 35 lies above the page
            // and is deleted, since nothing newer than the first page can exist on the server.
            List<CollectGroup> overflowDbRecords = groupQueryBuilder
                    .where(CollectionGroupDbDao.Properties.Collect_id.gt(maxId))
                    .list();

            groupDao.deleteInTx(overflowDbRecords);
        }

        // 删除本页范围内服务端已不存在的收藏
        QueryBuilder<CollectGroup> oldQueryBuilder = groupDao.queryBuilder()
                .where(CollectionGroupDbDao.Properties.Collect_id.notIn(idList),
                        CollectionGroupDbDao.Properties.Collect_id.le(maxId));
        // Older groups of a full page may sit on the next pages, so only its own range is pruned;
        // a shorter page is the last one.
        if (dataList.size() >= count) {
            oldQueryBuilder.where(CollectionGroupDbDao.Properties.Collect_id.ge(minId));
        }
        // limit(count) caps how many stale groups one call can remove.
        List<CollectGroup> oldDbRecords = oldQueryBuilder
                .limit(count)
                .list();
        groupDao.deleteInTx(oldDbRecords);

        // The ids of the deleted groups select the item rows to remove, so messages do not outlive
        // their group.
        List<String> oldIdList = new ArrayList<>();
        for (CollectGroup dbRecord : oldDbRecords) {
            oldIdList.add(dbRecord.getCollectId());
        }

        List<CollectMsg> oldDbMessages = itemQueryBuilder
                .where(CollectionItemDbDao.Properties.Collect_id.in(oldIdList))
                .list();
        itemDao.deleteInTx(oldDbMessages);
    }

    /**
     * Maps each CollectionMessage to its database row, keeping the input order.
     */
    private List<CollectMsg> toItemEntities(List<CollectionMessage> items) {
        List<CollectMsg> msgs = new ArrayList<>();
        for (CollectionMessage item : items) {
            msgs.add(item.toDbMessage());
        }
        return msgs;
    }

    /**
     * BUFFER keeps every event while a subscriber falls behind, and observeOn delivers them on the
     * Android main thread.
     */
    public Flowable<Collection2> observeChanges() {
        return changeRelay.toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
