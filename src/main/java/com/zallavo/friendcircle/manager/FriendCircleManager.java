/*
 * Keeps a local database cache of moments in step with the friend circle network API and tells
 * listeners about every change through two relays. Network calls (list, detail, like, comment,
 * delete, publish) are wrapped so that their successful results are written to the DB and then
 * turned into a MomentUpdateInfo passed to applyUpdate. applyUpdate is the single place that
 * applies an update to the tables and then emits it to subscribers of observeMomentUpdates. Reads
 * such as loadMomentsFromDb and loadRecentImages query the same tables on the io scheduler. Unread
 * counts live in a separate relay that is refreshed from the network only while loadData has been
 * called and stopUnReadSync has not.
 */
package com.zallavo.friendcircle.manager;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.fileservice.BatchLoader;
import com.zallavo.fileservice.model.TransferGroup;
import com.zallavo.friendcircle.db.MomentDatabase;
import com.zallavo.friendcircle.db.dao.DaoSession;
import com.zallavo.friendcircle.db.entity.CommentEntity;
import com.zallavo.friendcircle.db.entity.ImageEntity;
import com.zallavo.friendcircle.db.entity.LikeEntity;
import com.zallavo.friendcircle.db.entity.MomentDetailsInfoEntity;
import com.zallavo.friendcircle.db.entity.MomentEntity;
import com.zallavo.friendcircle.db.entity.RecentImageEntity;
import com.zallavo.friendcircle.db.entity.VideoEntity;
import com.zallavo.friendcircle.db.dao.CommentEntityDao;
import com.zallavo.friendcircle.db.dao.ImageEntityDao;
import com.zallavo.friendcircle.db.dao.LikeEntityDao;
import com.zallavo.friendcircle.db.dao.MomentDetailsInfoEntityDao;
import com.zallavo.friendcircle.db.dao.MomentEntityDao;
import com.zallavo.friendcircle.db.dao.RecentImageEntityDao;
import com.zallavo.friendcircle.db.dao.VideoEntityDao;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.friendcircle.model.EUpdate;
import com.zallavo.friendcircle.model.LikesInfo;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.MomentConverter;
import com.zallavo.friendcircle.model.MomentPublishInfo;
import com.zallavo.friendcircle.model.MomentUnReadInfo;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.model.VisibleInfo;
import com.zallavo.friendcircle.net.api.EMomentNoticeType;
import com.zallavo.friendcircle.net.api.FriendCircleApi;
import com.zallavo.friendcircle.net.response.CircleBaseResponse;
import com.zallavo.friendcircle.net.response.MomentCommentResponse;
import com.zallavo.friendcircle.net.response.MomentData;
import com.zallavo.friendcircle.net.response.MomentDeleteResponse;
import com.zallavo.friendcircle.net.response.MomentDetailsResponse;
import com.zallavo.friendcircle.net.response.MomentLikeResponse;
import com.zallavo.friendcircle.net.response.MomentListResponse;
import com.zallavo.friendcircle.net.response.MomentNoticeResponse;
import com.zallavo.friendcircle.net.response.MomentPublishResponse;
import com.zallavo.friendcircle.net.response.MomentUnLikeResponse;
import com.zallavo.friendcircle.net.response.RecentImagesResponse;
import com.zallavo.friendcircle.net.response.RelatedCommentListResponse;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.HttpLogger;
import com.zallavo.view.util.AvatarFileUtils;
import com.zallavo.webbase.link.LinkParser;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton reached through getInstance; all DB access goes through MomentDatabase's
 * shared session, so every method here reads and writes the same tables.
 */
public class FriendCircleManager {
    public static final String TAG = "FriendCircleManager";

    public static final int PAGE_SIZE = 20;
    /**
     * Two minutes, i.e. 2 × 60000 = 120000 ms.
     */
    public static final long CACHE_TIMEOUT_MS = DateUtils.MINUTE_IN_MILLIS * 2;
    public static final long ZERO_DELAY_MS = 0;
    /**
     * One second, 1000 ms, narrowed to int.
     */
    public static final int SHORT_DELAY_MS = (int) DateUtils.SECOND_IN_MILLIS;
    /**
     * Half a second: 1000 / 2 = 500 ms.
     */
    public static final int RETRY_DELAY_MS = (int) (DateUtils.SECOND_IN_MILLIS / 2);

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static FriendCircleManager INSTANCE = new FriendCircleManager();

    public static FriendCircleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the latest value held by the BehaviorRelay, which is null until the first unread
     * info has been published.
     */
    public MomentUnReadInfo getMomentUnReadInfo() {
        return momentUnReadRelay.getValue();
    }

    /**
     * 从网络加载总动态列表
     *
     * @param lastmtsort 加载下一页需要的数据，类似下标
     * @return 返回接口结果
     */
    public Observable<MomentListResponse> fetchMomentList(long lastmtsort) {
        // Passes srcUid 0, the key under which the combined feed (all authors) is stored, as
        // opposed to a single user's uid.
        return fetchMomentListPage(0, lastmtsort);
    }

    /**
     * 仅仅从DB加载总动态
     *
     * @return 本地加载时的第一页
     */
    public Observable<List<MomentsInfo>> loadMomentsFromDbFirstPage() {
        // Reads the combined feed (srcUid 0); only the first page is ever available from the DB
        // because queryMoments caps the result.
        return loadMomentsFromDb(0);
    }

    /**
     * 仅仅加载列表数据
     *
     * @param srcUid 用户id
     * @return 本地加载的数据
     */
    public Observable<List<MomentsInfo>> loadMomentsFromDb(long srcUid) {
        // Both queries run lazily on the io thread after subscription, so a DB failure inside the
        // map steps reaches the subscriber as onError rather than being caught here.
        try {
            return Observable.just(srcUid)
                    .map(this::queryMoments)
                    .map(MomentConverter::loadMomentsInfos)
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            return Observable.error(e);
        }
    }
    /**
     * 根据id加载详情
     *
     * @param momentId 动态id
     * @return 本地加载的详情
     */
    public Observable<MomentsInfo> loadMomentDetailFromDb(String momentId) {
        // The detail row is looked up by its primary id and converted to a MomentsInfo through
        // MomentConverter, on the io thread.
        try {
            return Observable.just(momentId)
                    .map(this::queryDetailsEntity)
                    .map((Function<MomentDetailsInfoEntity, MomentsInfo>) this::toMomentsInfo)
                    .subscribeOn(Schedulers.io());
        } catch (Throwable e) {
            return Observable.error(e);
        }
    }

    /**
     * 从网络请求朋友圈数据
     *
     * @param srcUid     用户id
     * @param lastmtsort 加载下一页需要的数据，类似下标
     * @return 第一页加载成功后先清空本地数据，再批量存储起来
     */
    public Observable<MomentListResponse> fetchMomentListPage(long srcUid, long lastmtsort) {
        // Errors from the request are logged and then still passed downstream; only successful
        // responses touch the database.
        return FriendCircleApi.getMomentList(srcUid, lastmtsort)
                .doOnError(FriendCircleManager::logError)
                .map(new Function<MomentListResponse, MomentListResponse>() {
                    @Override
                    public MomentListResponse apply(MomentListResponse response) throws Exception {
                        // Only a successful first page (lastmtsort 0) is cached; later pages are
                        // returned to the caller without being saved, so the DB holds at most the
                        // freshest page per srcUid.
                        if (response != null && response.isSucceed() && lastmtsort == 0) {
                            try {
                                // Removes every index row for this srcUid before the new page is
                                // written, so moments no longer on the server's first page drop
                                // out of the local list; a failure here is printed and the save
                                // below still runs.
                                final DaoSession daoSession = MomentDatabase.getInstance().getSession();
                                //第一页刷新需要先清空本地数据
                                daoSession.getMomentEntityDao().queryBuilder().where(MomentEntityDao.Properties.SrcUid.eq(srcUid))
                                        .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // saveMoments writes index rows under srcUid plus full detail, likes,
                            // comments, images and videos for each moment.
                            List<MomentsInfo> momentsInfos = response.getMomentsInfos();
                            saveMoments(momentsInfos, srcUid);
                        }
                        return response;
                    }

                });
    }

    /**
     * Routes stream errors to the HTTP logger under this class's TAG.
     */
    private static void logError(Throwable throwable) {
        HttpLogger.logError(TAG, throwable);
    }

    /**
     * Backs the DB list load; srcUid selects which index to read, 0 for the combined feed or a
     * user's uid for that user's own list.
     */
    private List<MomentEntity> queryMoments(Long srcUid) throws Exception {
        final DaoSession daoSession = MomentDatabase.getInstance().getSession();
        // Newest first by TmSort and capped at 20 rows, the same number as PAGE_SIZE, so at most
        // one page is returned.
        List<MomentEntity> entList = daoSession.getMomentEntityDao()
                .queryBuilder()
                .where(MomentEntityDao.Properties.SrcUid.eq(srcUid))
                .orderDesc(MomentEntityDao.Properties.TmSort)
                .limit(20)
                .list();
        return entList;
    }

    /**
     * 保存朋友圈信息到数据库
     *
     * @param list    要保存的列表
     * @param userUid 用户列表Uid
     */
    private void saveMoments(List<MomentsInfo> list, long userUid) {
        // A null or empty page writes nothing; combined with the delete in fetchMomentListPage
        // this leaves the srcUid's index empty.
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            final DaoSession session = MomentDatabase.getInstance().getSession();

            // Index rows carry userUid so one moment can appear in several lists (combined feed
            // and author's page) without duplicating its detail row.
            List<MomentEntity> indexEntities = MomentConverter.toMomentIndexEntities(list, userUid);
            if (indexEntities != null) {
                session.getMomentEntityDao().insertOrReplaceInTx(indexEntities);
            }

            // Detail rows are keyed by moment id, so a moment that is already cached from another
            // list is overwritten rather than duplicated.
            List<MomentDetailsInfoEntity> detailsEntities = MomentConverter.toMomentEntities(list);
            if (detailsEntities != null) {
                session.getMomentDetailsInfoEntityDao().insertOrReplaceInTx(detailsEntities);
            }

            // Child rows from every moment are gathered here and inserted in one transaction per
            // table after the loop, instead of one write per moment.
            List<LikeEntity> likeEntityList = new ArrayList<>();
            List<CommentEntity> commentEntityList = new ArrayList<>();
            List<ImageEntity> imageEntityList = new ArrayList<>();
            List<VideoEntity> videoEntityList = new ArrayList<>();
            // For example, two moments with three likes each give six LikeEntity rows, inserted
            // together after both moments' old likes have been removed.
            for (MomentsInfo momentsInfo : list) {
                List<LikeEntity> likesList = MomentConverter.toLikeEntities(momentsInfo.getLikesList());
                if (likesList != null) {
                    likeEntityList.addAll(likesList);
                }
                List<CommentEntity> commentList = MomentConverter.toCommentEntities(momentsInfo.getCommentList());
                if (commentList != null) {
                    commentEntityList.addAll(commentList);
                }
                // Pictures come from the moment's content and are tagged with its moment id; a
                // moment without content contributes no images.
                if (momentsInfo.getContent() != null) {
                    List<ImageEntity> picList = MomentConverter.toImageEntities(momentsInfo.getContent().getPics(), momentsInfo.getMomentid());
                    if (picList != null) {
                        imageEntityList.addAll(picList);
                    }
                }
                VideoEntity videoEntity = MomentConverter.toVideoEntity(momentsInfo.getVideo(), momentsInfo.getMomentid());
                if (videoEntity != null) {
                    videoEntityList.add(videoEntity);
                }

                // Stale child rows are deleted per moment inside the loop, before the batched
                // inserts below, so the freshly collected rows are never caught by these deletes.
                session.getLikeEntityDao().queryBuilder().where(LikeEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                session.getCommentEntityDao().queryBuilder().where(CommentEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                session.getImageEntityDao().queryBuilder().where(ImageEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
                session.getVideoEntityDao().queryBuilder().where(VideoEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();


            }

            // Empty tables are skipped so no empty transaction is opened.
            if (!likeEntityList.isEmpty()) {
                session.getLikeEntityDao().insertOrReplaceInTx(likeEntityList);
            }
            if (!commentEntityList.isEmpty()) {
                session.getCommentEntityDao().insertOrReplaceInTx(commentEntityList);
            }
            if (!imageEntityList.isEmpty()) {
                session.getImageEntityDao().insertOrReplaceInTx(imageEntityList);
            }
            if (!videoEntityList.isEmpty()) {
                session.getVideoEntityDao().insertOrReplaceInTx(videoEntityList);
            }
        } catch (Exception e) {
            // Any DB failure is printed and swallowed, so the caller still receives the network
            // response; each insertOrReplaceInTx is a separate transaction, so writes made before
            // the failure remain.
            e.printStackTrace();
        }
    }

    private DaoSession getDaoSession() {
        return MomentDatabase.getInstance().getSession();
    }

    /**
     * Thin wrapper so the conversion can be used as a map step that may throw.
     */
    private MomentsInfo toMomentsInfo(MomentDetailsInfoEntity ent) throws Exception {
        return MomentConverter.fromMomentEntity(ent);
    }

    /**
     * unique() expects at most one row for the id, which holds because Id is the detail table's
     * key.
     */
    private com.zallavo.friendcircle.db.entity.MomentDetailsInfoEntity queryDetailsEntity(String momentId) throws Exception {
        return getDaoSession().getMomentDetailsInfoEntityDao().queryBuilder()
                .where(MomentDetailsInfoEntityDao.Properties.Id.eq(momentId))
                .unique();
    }

    /**
     * 保存详情
     *
     * @param momentsInfo momentsInfo
     * @param updateAll   是否同时更新索引和详情，需要同时插入朋友圈和我的时需要同时更新
     */
    private void saveMoment(MomentsInfo momentsInfo, boolean updateAll) {
        // Null is ignored so callers can pass a response's moment without checking it first.
        if (momentsInfo == null) {
            return;
        }

        try {
            final DaoSession session = getDaoSession();
            //索引在总动态(0)和作者的用户id下各保存一份
            if (updateAll) {
                MomentEntity momentEntity = MomentConverter.toMomentIndexEntity(momentsInfo, 0);
                // Requires the moment to carry an author; the second index row places the moment
                // in that author's own list.
                MomentEntity momentEntityFromOne = MomentConverter.toMomentIndexEntity(momentsInfo, momentsInfo.getAuthor().getUid());

                List<MomentEntity> list = new ArrayList<>();
                if (momentEntity != null) {
                    list.add(momentEntity);
                }
                if (momentEntityFromOne != null) {
                    list.add(momentEntityFromOne);
                }
                // Both index rows are written in one transaction; an empty list is possible if
                // both conversions return null.
                session.getMomentEntityDao().insertOrReplaceInTx(list);
            }

            // The full detail row is replaced as a whole, so fields missing from momentsInfo are
            // not kept from the old row.
            com.zallavo.friendcircle.db.entity.MomentDetailsInfoEntity momentEntity = MomentConverter.toMomentEntity(momentsInfo);
            if (momentEntity != null) {
                session.getMomentDetailsInfoEntityDao().insertOrReplaceInTx(momentEntity);
            }
            // Children are deleted first and re-inserted from momentsInfo, making the stored
            // likes, comments, images and video an exact copy of the incoming moment.
            session.getLikeEntityDao().queryBuilder().where(LikeEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            session.getCommentEntityDao().queryBuilder().where(CommentEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            session.getImageEntityDao().queryBuilder().where(ImageEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            session.getVideoEntityDao().queryBuilder().where(VideoEntityDao.Properties.MomentId.eq(momentsInfo.getMomentid())).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();

            // Here pictures are read from momentsInfo.getPics(), while saveMoments reads them from
            // the content object.
            List<LikeEntity> likeEntities = MomentConverter.toLikeEntities(momentsInfo.getLikesList());
            List<CommentEntity> commentEntities = MomentConverter.toCommentEntities(momentsInfo.getCommentList());
            List<ImageEntity> imageEntityList = MomentConverter.toImageEntities(momentsInfo.getPics(), momentsInfo.getMomentid());
            VideoEntity videoEntity = MomentConverter.toVideoEntity(momentsInfo.getVideo(), momentsInfo.getMomentid());

            // Null or empty results are skipped, so a moment that lost all its likes ends up with
            // none stored because of the deletes above.
            if (imageEntityList != null && !imageEntityList.isEmpty()) {
                session.getImageEntityDao().insertOrReplaceInTx(imageEntityList);
            }
            if (likeEntities != null && !likeEntities.isEmpty()) {
                session.getLikeEntityDao().insertOrReplaceInTx(likeEntities);
            }
            if (commentEntities != null && !commentEntities.isEmpty()) {
                session.getCommentEntityDao().insertOrReplaceInTx(commentEntities);
            }
            // At most one video per moment, so a single insertOrReplace is used instead of a
            // transaction over a list.
            if (videoEntity != null) {
                session.getVideoEntityDao().insertOrReplace(videoEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取动态评论和点赞消息列表
     *
     * @param mtsort 动态
     * @param idx    分页下标
     * @return 接口结果
     */
    public Observable<RelatedCommentListResponse> fetchRelatedComments(long mtsort, int idx) {
        // Passed straight to the API without caching; mtsort and idx are forwarded as given for
        // paging.
        return FriendCircleApi.getRelatedCommentList(mtsort, idx);
    }

    /**
     * 获取动态详情
     *
     * @param momentId 动态id
     * @return 接口结果
     */
    public Observable<MomentDetailsResponse> fetchMomentDetail(@NonNull final String momentId) {//获取动态详情
        // A successful detail response is pushed through applyUpdate as an UPDATE, refreshing the
        // cache and notifying observers before the caller sees the response.
        return FriendCircleApi.getMomentDetail(momentId)
                .map(new Function<MomentDetailsResponse, MomentDetailsResponse>() {
                    @Override
                    public MomentDetailsResponse apply(MomentDetailsResponse momentDetailsResponse) throws Exception {
                        // notifyMomentUpdated ignores a null moment, so a response without one
                        // only reaches the caller.
                        notifyMomentUpdated(momentDetailsResponse.getMomentsInfo());
                        return momentDetailsResponse;
                    }

                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error is still delivered to the subscriber after this side effect.
                        handleDetailError(throwable, momentId);
                    }

                });
    }

    /**
     * 主要用于处理动态已经被删除的错误
     *
     * @param throwable throwable
     * @param momentId  momentId
     */
    private void handleDetailError(Throwable throwable, String momentId) {
        // Only a ResponseThrowable with this specific server code is treated as a deleted moment;
        // any other failure leaves the cache as it is.
        if (throwable instanceof ExceptionHandle.ResponseThrowable &&
                ((ExceptionHandle.ResponseThrowable) throwable).code == 10009101) {
            notifyMomentDeleted(momentId);
        }
    }

    /**
     * 通知朋友圈已被删除
     *
     * @param momentId 动态id
     */
    private void notifyMomentDeleted(String momentId) {
        // The update carries a MomentsInfo holding only the id, enough for applyUpdate to delete
        // the index and detail rows and for observers to drop the item.
        MomentUpdateInfo momentUpdateInfo = MomentUpdateInfo.newBuilder()
                .setMomentId(momentId)
                .setMoment(new MomentsInfo(momentId), EUpdate.DELETE)
                .build();
        applyUpdate(momentUpdateInfo);
    }

    /**
     * Wraps a full moment as an UPDATE so applyUpdate saves it under both the combined feed and
     * the author's index and then emits it.
     */
    private void notifyMomentUpdated(MomentsInfo momentsInfo) {
        if (momentsInfo == null) {
            return;
        }
        MomentUpdateInfo momentUpdateInfo = MomentUpdateInfo.newBuilder()
                .setMomentId(momentsInfo.getMomentid())
                .setMoment(momentsInfo, EUpdate.UPDATE).build();
        applyUpdate(momentUpdateInfo);
    }

    /**
     * Publishes the content with its visibility; on success the server's moment is added locally
     * as an ADD update, placing it in the combined feed and the author's list.
     */
    private Observable<MomentPublishResponse> sendMomentRequest(MomentContent momentContent, VisibleInfo visibleInfo) {
        return FriendCircleApi.publishMoment(MomentData.getMoment(momentContent), visibleInfo)
                .map(new Function<MomentPublishResponse, MomentPublishResponse>() {
                    @Override
                    public MomentPublishResponse apply(MomentPublishResponse response) throws Exception {
                        // A failed or null response is returned unchanged so publishMoment can
                        // leave the info unpublished.
                        if (response != null && response.isSucceed()) {
                            MomentsInfo momentsInfo = response.getMomentsInfo();
                            if (momentsInfo != null) {
                                MomentUpdateInfo momentUpdateInfo = MomentUpdateInfo.newBuilder().setMomentId(momentsInfo.getMomentid())
                                        .setMoment(momentsInfo, EUpdate.ADD).build();
                                applyUpdate(momentUpdateInfo);
                            }
                        }
                        return response;
                    }
                });
    }

    /**
     * 发布朋友圈的逻辑
     *
     * @param publishInfo 用户编辑时的初始内容
     * @return 发表后的发布信息，成功时被标记为已发布
     */
    public Observable<MomentPublishInfo> publishMoment(MomentPublishInfo publishInfo) {
        // publishInfo is captured by the lambdas below and mutated in place, so the same instance
        // is returned at the end whether or not publishing worked.
        Observable<MomentPublishInfo> observable = Observable.just(publishInfo);

        // Requires publishInfo to carry a MomentsInfo with content; the moment type picks the
        // preparation step.
        final MomentContent momentContent = publishInfo.getMomentsInfo().getContent();
        // Types 1 and 3 upload files first; type 2 resolves a link; any other type goes straight
        // to the publish request.
        if (momentContent.getMomentType() == 1 || momentContent.getMomentType() == 3) {
            // 先上传文件
            observable = observable.flatMap(new Function<MomentPublishInfo, ObservableSource<TransferGroup>>() {
                @Override
                public ObservableSource<TransferGroup> apply(MomentPublishInfo momentPublishInfo) throws Exception {
                    // An upload error is replaced by a TransferGroup built from null, so the
                    // stream continues to the branch below instead of failing.
                    return BatchLoader.getInstance()
                            .loadBatch(publishInfo.getFilesToUpload())
                            .onErrorReturnItem(new TransferGroup(null));
                }
            }).map(new Function<TransferGroup, MomentPublishInfo>() {
                @Override
                public MomentPublishInfo apply(TransferGroup momentImageUploadResponse) throws Exception {
                    // Files count as uploaded only if there was at least one task and all of them
                    // succeeded; otherwise uploaded files are cleared and the publish request
                    // still goes out.
                    if (!momentImageUploadResponse.getTasks().isEmpty() && momentImageUploadResponse.isAllSuccess()) {
                        publishInfo.setUploadedFiles(momentImageUploadResponse.getSuccessItems());
                        List<ImageImpl> pics = publishInfo.getMomentsInfo().getContent().getPics();
                        if (pics != null) {
                            for (ImageImpl imageImpl : pics) {
                                try {
                                    // Each picture's local file is cached under its web URL, so
                                    // showing the new moment need not download what the user just
                                    // sent; a failure per picture is printed and skipped.
                                    AvatarFileUtils.cacheFile(new File(imageImpl.getLocalPath()), imageImpl.getWebUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        //这里需要做出个图片上传的错误处理
                        publishInfo.setUploadedFiles(null);
                    }
                    return publishInfo;
                }

            });
        } else if (momentContent.getMomentType() == 2) {
            // LinkParser.parse runs on the subscribing thread, here the computation scheduler set
            // at the end of the chain.
            observable = observable.map(new Function<MomentPublishInfo, MomentPublishInfo>() {

                @Override
                public MomentPublishInfo apply(MomentPublishInfo momentPublishInfo) throws Exception {
                    momentPublishInfo.setLinkResult(LinkParser.parse(momentPublishInfo.getMomentsInfo().getContent().getWebUrl()));
                    return momentPublishInfo;
                }

            });
        }
        // The publish request is sent only after the preparation step has emitted, so uploaded
        // files or the link result are already set on publishInfo.
        return observable.flatMap(new Function<MomentPublishInfo, ObservableSource<MomentPublishResponse>>() {
            @Override
            public ObservableSource<MomentPublishResponse> apply(MomentPublishInfo momentPublishInfo) throws Exception {
                return FriendCircleManager.this.sendMomentRequest(momentPublishInfo.getMomentsInfo().getContent(), momentPublishInfo.getVisibleInfo());
            }

        }).map(new Function<MomentPublishResponse, MomentPublishInfo>() {//最后一次处理，如果网络请求返回成功，就标记一下
            @Override
            public MomentPublishInfo apply(MomentPublishResponse momentPublishResponse) throws Exception {
                // Only a successful response marks the info published; callers check that flag
                // rather than an error to learn the outcome.
                if (momentPublishResponse != null && momentPublishResponse.isSucceed()) {
                    publishInfo.setPublished(true);
                }
                return publishInfo;
            }

        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 取消点赞
     *
     * @param objectId 动态id
     * @return 取消点赞成功后，用返回的动态更新本地数据
     */
    public Observable<MomentUnLikeResponse> unlikeMoment(@NonNull String objectId) {
        // On success the server returns the moment in its new state, which is saved and broadcast
        // as an UPDATE.
        return FriendCircleApi.unlikeMoment(objectId)
                .map(new Function<MomentUnLikeResponse, MomentUnLikeResponse>() {
                    @Override
                    public MomentUnLikeResponse apply(MomentUnLikeResponse momentUnLikeResponse) throws Exception {
                        notifyMomentUpdated(momentUnLikeResponse.getMomentsInfo());
                        return momentUnLikeResponse;
                    }

                });
    }


    @SuppressLint("CheckResult")
    private void refreshMomentDetail(String momentid) {
        // The Disposable is dropped, so the request cannot be cancelled; its effect is the UPDATE
        // applied inside fetchMomentDetail, and failures are only logged.
        fetchMomentDetail(momentid).subscribe(
                new Consumer<MomentDetailsResponse>() {
                    @Override
                    public void accept(MomentDetailsResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e("updateMomentDetail fail", throwable);
                    }

                });
    }

    /**
     * A null response skips the refresh; otherwise the whole detail is fetched again, which
     * rewrites all of the moment's comments from the server.
     */
    private void refreshAfterComment(CircleBaseResponse response, String momentid) {
        if (response == null) {
            return;
        }
        refreshMomentDetail(momentid);
    }

    //--------------------------------------------赞和评论相关---------------------------------------------------------------

    /**
     * 点赞方法，成功后在数据库记录赞信息
     *
     * @param objectId 动态id
     * @return 点赞成功的返回
     */
    public Observable<MomentLikeResponse> likeMoment(@NonNull final String objectId) {
        // As with unlike, the returned moment replaces the cached one, so the like is stored as
        // part of a full moment save, not through the like branch of applyUpdate.
        return FriendCircleApi.likeMoment(objectId)
                .map(new Function<MomentLikeResponse, MomentLikeResponse>() {
                    @Override
                    public MomentLikeResponse apply(MomentLikeResponse momentLikeResponse) throws Exception {
                        notifyMomentUpdated(momentLikeResponse.getMomentsInfo());
                        return momentLikeResponse;
                    }

                });
    }

    /**
     * 评论方法，成功后在数据库记录评论信息，包括回复信息
     *
     * @param content 评论内容
     * @param object  动态id
     * @param replay  回复ID
     * @return 评论的返回
     */
    public Observable<MomentCommentResponse> commentMoment(String content,
                                                  @NonNull final String object, String replay) {
        // replay is forwarded as the target of a reply; the server's resulting moment is saved and
        // broadcast as an UPDATE.
        return FriendCircleApi.addComment(content, object, replay)
                .map(new Function<MomentCommentResponse, MomentCommentResponse>() {
                    @Override
                    public MomentCommentResponse apply(MomentCommentResponse circleBaseResponse) throws Exception {
                        notifyMomentUpdated(circleBaseResponse.getMomentsInfo());
                        return circleBaseResponse;
                    }

                });
    }

    /**
     * 请求成功后通知评论变化，并刷新动态详情
     *
     * @param mtid mtid
     * @param id   id
     * @return API 返回
     */
    public Observable<CircleBaseResponse> addComment(@NonNull String mtid, @NonNull final String id) {
        // Sends FriendCircleApi.deleteComment with mtid and id, then applies a comment update
        // built from those ids and re-fetches the moment's detail.
        return FriendCircleApi.deleteComment(mtid, id)
                .map(new Function<CircleBaseResponse, CircleBaseResponse>() {
                    @Override
                    public CircleBaseResponse apply(final CircleBaseResponse circleBaseResponse) throws Exception {
                        // Only the moment id and the object id are set, so this CommentInfo
                        // carries no comment text.
                        CommentInfo commentInfo = new CommentInfo();
                        commentInfo.setMomentId(mtid);
                        commentInfo.setObjectId(id);
                        MomentUpdateInfo momentUpdateInfo = MomentUpdateInfo.newBuilder()
                                .setMomentId(mtid)
                                .setComment(commentInfo, false)
                                .build();
                        // Applied to whatever response comes back, without checking isSucceed;
                        // refreshAfterComment then replaces the moment from the server.
                        applyUpdate(momentUpdateInfo);
                        //除了更新小型业务数据以外还会刷新完整的详情
                        refreshAfterComment(circleBaseResponse, mtid);
                        return circleBaseResponse;
                    }

                });
    }

    /**
     * 清空对应类型的未读消息数
     *
     * @param noticeType noticeType
     * @return API 返回
     */
    public Observable<CircleBaseResponse> markNoticeRead(final EMomentNoticeType noticeType) {
        // On any response the matching local counter is reset and the same MomentUnReadInfo
        // instance is re-published, so observers get the changed object again.
        return FriendCircleApi.removeNotices(noticeType)
                .map(new Function<CircleBaseResponse, CircleBaseResponse>() {
                    @Override
                    public CircleBaseResponse apply(CircleBaseResponse circleBaseResponse) throws Exception {
                        MomentUnReadInfo momentUnReadInfo = getMomentUnReadInfo();
                        if (momentUnReadInfo != null) {

                            // MOMENT_NOTICE_TYPE clears the notice count; every other type clears
                            // the unread count.
                            if (noticeType == EMomentNoticeType.MOMENT_NOTICE_TYPE) {
                                momentUnReadInfo.setNotice(0);
                            } else {
                                momentUnReadInfo.setUnread(0);
                            }
                            publishUnReadInfo(momentUnReadInfo);
                        }
                        return circleBaseResponse;
                    }

                });
    }

    /**
     * Raw network call; its result is consumed by unReadNoticeConsumer in refreshUnReadFromNet.
     */
    private Observable<MomentNoticeResponse> fetchUnReadNotice() {//请求动态评论和点赞消息未读数
        return FriendCircleApi.getNotices();
    }

    /**
     * 监听未读信息改变
     *
     * @return 未读信息流
     */
    public Flowable<MomentUnReadInfo> observeUnReadInfo() {
        // BehaviorRelay gives each new subscriber the latest unread info immediately; BUFFER keeps
        // every value for slow subscribers, delivered on the main thread.
        return momentUnReadRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 监听动态改变
     *
     * @return 动态改变流
     */
    public Flowable<MomentUpdateInfo> observeMomentUpdates() {
        // PublishRelay only delivers updates emitted after subscribing; nothing is replayed, so a
        // screen must load from the DB first and then follow this stream.
        return momentUpdateRelay.toFlowable(BackpressureStrategy.BUFFER).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除动态
     *
     * @param momentId 动态id
     * @return 删除的返回
     */
    public Observable<MomentDeleteResponse> deleteMoment(String momentId) {
        // Any response, without checking isSucceed, removes the moment locally and emits a DELETE
        // update.
        return FriendCircleApi.deleteMoment(momentId)
                .map(new Function<MomentDeleteResponse, MomentDeleteResponse>() {
                    @Override
                    public MomentDeleteResponse apply(MomentDeleteResponse momentDeleteResponse) throws Exception {
                        // Only the object id is set, which is what observers and deleteLocalMoment
                        // need to find the moment.
                        MomentsInfo momentsInfo = new MomentsInfo();
                        momentsInfo.setObjectId(momentId);
                        MomentUpdateInfo momentUpdateInfo = MomentUpdateInfo.newBuilder().setMomentId(momentId).setMoment(momentsInfo, EUpdate.DELETE).build();
                        applyUpdate(momentUpdateInfo);
                        return momentDeleteResponse;
                    }

                });
    }

    /**
     * 加载最近图片，先返回本地数据，再返回网络数据
     *
     * @param srcUid srcUid
     * @return 本地图片和网络图片的组合
     */
    public Observable<List<ImageImpl>> loadRecentImages(long srcUid) {
        // mergeWith subscribes to both sources and emits each list as it arrives, usually two
        // emissions; an error from the network side ends the merged stream after any DB result
        // already sent.
        return Observable.just(srcUid)
                .map(this::queryRecentImages)
                .mergeWith(fetchRecentImages(srcUid))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Typed with a boxed Long so it can serve directly as the map function over
     * Observable.just(srcUid).
     */
    private List<ImageImpl> queryRecentImages(Long srcUid) throws Exception {
        return FriendCircleManager.this.loadRecentImagesFromDb(srcUid);
    }

    /**
     * 从数据库查询最近图片
     *
     * @return 查询到的图片，失败时返回空列表
     */
    private List<ImageImpl> loadRecentImagesFromDb(long srcUid) {

        // unique() expects at most one RecentImageEntity per srcUid; an exception is logged and an
        // empty list returned instead of an error.
        try {
            RecentImageEntity recentImageEntity = getDaoSession().getRecentImageEntityDao()
                    .queryBuilder().where(RecentImageEntityDao.Properties.SrcUid.eq(srcUid))
                    .unique();
            return MomentConverter.fromPicsEntity(recentImageEntity);
        } catch (Exception e) {
            Logger.e("getRecentImagesFromDb fail", e);
        }
        return new ArrayList<>();
    }

    private Observable<List<ImageImpl>> fetchRecentImages(long srcUid) {
        // Each successful network result replaces the cached set for srcUid: old rows are cleared
        // first and then the new list is saved.
        return FriendCircleApi.getRecentImages(srcUid).map(new Function<RecentImagesResponse, List<ImageImpl>>() {
            @Override
            public List<ImageImpl> apply(RecentImagesResponse recentImagesResponse) throws Exception {
                List<ImageImpl> recentImages = recentImagesResponse.getRecentImages();
                // Cleared even when the response has no list, so an absent list leaves no recent
                // images cached for this user.
                clearRecentImages(srcUid);
                if (recentImages != null) {
                    saveRecentImages(recentImages, srcUid);
                }
                // An empty list is emitted when the response has no image list.
                return recentImages != null ? recentImages : new ArrayList<>();
            }
        });
    }

    private void clearRecentImages(long srcUid) {
        try {
            // Recent images are stored in the image table under this synthetic key in place of a
            // moment id, so this delete removes only the recent-image rows for srcUid.
            String imageKey = buildRecentImageKey(srcUid);
            getDaoSession().getRecentImageEntityDao().queryBuilder()
                    .where(RecentImageEntityDao.Properties.SrcUid.eq(srcUid))
                    .buildDelete().forCurrentThread();
            getDaoSession().getImageEntityDao().queryBuilder().where(ImageEntityDao.Properties.MomentId.eq(imageKey))
                    .buildDelete()
                    .forCurrentThread()
                    .executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For srcUid 42 this gives "42guid", which cannot match a moment id that lacks the suffix,
     * keeping recent images apart from moment images in the same table.
     */
    private String buildRecentImageKey(long srcUid) {
        return srcUid + "guid";
    }

    /**
     * Writes a RecentImageEntity linking srcUid to the key, plus one ImageEntity per picture under
     * that key; loadRecentImagesFromDb reads them back through this link.
     */
    private void saveRecentImages(List<ImageImpl> list, long srcUid) {
        try {
            String imageKey = buildRecentImageKey(srcUid);
            List<ImageEntity> imageEntityList = MomentConverter.toImageEntities(list, imageKey);

            // The header row is only stored when the conversion produced image rows, so a null
            // conversion leaves neither table touched.
            RecentImageEntity recentImageEntity = MomentConverter.createPicsEntity(imageKey, srcUid);
            if (imageEntityList != null) {
                getDaoSession().getRecentImageEntityDao().insertOrReplace(recentImageEntity);
                getDaoSession().getImageEntityDao().insertOrReplaceInTx(imageEntityList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read in refreshUnReadIfInit and written by loadData and stopUnReadSync, possibly on
     * different threads, hence volatile.
     */
    private volatile boolean isInit = false;

    /**
     * Holds the current unread counts; getMomentUnReadInfo and markNoticeRead read and modify its
     * latest value.
     */
    private BehaviorRelay<MomentUnReadInfo> momentUnReadRelay = BehaviorRelay.create();
    /**
     * Carries every MomentUpdateInfo after applyUpdate has written it to the DB.
     */
    private PublishRelay<MomentUpdateInfo> momentUpdateRelay = PublishRelay.create();
    /**
     * Raw Consumer used as the success handler in refreshUnReadFromNet; it casts each item to
     * MomentNoticeResponse.
     */
    private Consumer unReadNoticeConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            handleNotice((MomentNoticeResponse) o);
        }

        public void handleNotice(MomentNoticeResponse response) {
            // Failed responses and responses without unread info change nothing, so the last known
            // counts stay in the relay.
            if (!response.isSucceed()) {
                return;
            }
            MomentUnReadInfo momentUnReadInfo = response.getMomentUnReadInfo();
            if (momentUnReadInfo != null) {
                publishUnReadInfo(momentUnReadInfo);
            }
        }
    };

    //从网络请求未读数
    @SuppressLint("CheckResult")
    public void refreshUnReadFromNet() {
        // The Disposable is dropped, so the request runs to completion regardless of any caller;
        // errors are only logged.
        fetchUnReadNotice().subscribe(unReadNoticeConsumer, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.e("loadAndNotifyMomentUnReadFromNet fail", throwable);
            }

        });
    }

    /**
     * Lets callers ask for a refresh freely; it only goes to the network between loadData and
     * stopUnReadSync.
     */
    public void refreshUnReadIfInit() {
        if (!isInit) {
            return;
        }
        refreshUnReadFromNet();
    }

    /**
     * Turns on unread syncing, then touches the session so the database is opened early; a failure
     * to open is printed and isInit stays true.
     */
    public void loadData() {
        isInit = true;
        try {
            getDaoSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Later refreshUnReadIfInit calls do nothing until loadData runs again; already published
     * counts stay in the relay.
     */
    public void stopUnReadSync() {
        isInit = false;
    }

    /**
     * Removes index rows with this moment id under every srcUid, then the detail row by key;
     * likes, comments, images and video rows for the moment are not touched here.
     */
    private void deleteLocalMoment(String momentId) {
        try {
            // The delete is built for the current thread because it may be called from any
            // scheduler that the calling stream runs on.
            getDaoSession().getMomentEntityDao().queryBuilder().where(MomentEntityDao.Properties.Id.eq(momentId)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            getDaoSession().getMomentDetailsInfoEntityDao().deleteByKey(momentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags are checked independently in this order, so one update can, for example, delete and
     * then re-save a moment; a null argument throws instead of being ignored.
     */
    public void applyUpdate(MomentUpdateInfo momentUpdateInfo) {
        if (momentUpdateInfo == null) {
            throw new IllegalArgumentException(" momentUpdateInfo is null");
        }

        try {
            // The delete runs before the add/update branch, so an update with both flags ends with
            // the moment saved.
            if (momentUpdateInfo.isMomentDeleted()) {//删除朋友圈动态
                deleteLocalMoment(momentUpdateInfo.getMomentId());
            }

            // ADD and UPDATE are handled the same way: a full save under the combined feed and the
            // author's index with all child rows rewritten.
            if (momentUpdateInfo.isMomentAdded() || momentUpdateInfo.isMomentUpdated()) {
                saveMoment(momentUpdateInfo.getMomentsInfo(), true);
            }

            // Like and comment changes are keyed by the object id or comment id alone and need the
            // matching info object on the update.
            if (momentUpdateInfo.isLikeRemoved()) {
                LikesInfo likesInfo = momentUpdateInfo.getLikesInfo();
                getDaoSession().getLikeEntityDao().deleteByKey(likesInfo.getObjectId());
            }
            if (momentUpdateInfo.isLikeAdded()) {
                LikesInfo likesInfo = momentUpdateInfo.getLikesInfo();
                getDaoSession().getLikeEntityDao().insertOrReplace(MomentConverter.toLikeEntity(likesInfo));
            }

            if (momentUpdateInfo.isCommentRemoved()) {
                CommentInfo commentInfo = momentUpdateInfo.getCommentInfo();
                getDaoSession().getCommentEntityDao().deleteByKey(commentInfo.getCommentid());
            }

            if (momentUpdateInfo.isCommentAdded()) {
                CommentInfo commentInfo = momentUpdateInfo.getCommentInfo();
                getDaoSession().getCommentEntityDao().insertOrReplace(MomentConverter.toCommentEntity(commentInfo));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Emitted even if the DB work above failed, since that failure is only printed, so
        // observers always see the update they were sent.
        momentUpdateRelay.accept(momentUpdateInfo);
    }

    /**
     * Every change to unread counts goes through here, so observeUnReadInfo subscribers and
     * getMomentUnReadInfo see the same value.
     */
    private void publishUnReadInfo(@org.jetbrains.annotations.NotNull MomentUnReadInfo momentUnReadInfo) {
        momentUnReadRelay.accept(momentUnReadInfo);
    }
}
