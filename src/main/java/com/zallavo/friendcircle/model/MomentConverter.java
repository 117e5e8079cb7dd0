/*
 * Maps the friend-circle models (comments, likes, moments, images, videos) to database entity
 * objects and back. Each single-item method returns null for null input. Each list method built on
 * a single-item method returns null for a null list, skips null results and keeps input order.
 * fromPicsEntity is the exception and returns an empty list for null. Moments are stored in two
 * forms: a per-requester index entity from toMomentIndexEntity, and a details entity from
 * toMomentEntity. loadMomentsInfos joins the two by looking up each indexed id in the details DAO,
 * and fromMomentEntity rebuilds the moment with its comments, likes, images and video.
 */
package com.zallavo.friendcircle.model;

import com.zallavo.friendcircle.db.MomentDatabase;
import com.zallavo.friendcircle.db.dao.MomentDetailsInfoEntityDao;
import com.zallavo.friendcircle.db.entity.CommentEntity;
import com.zallavo.friendcircle.db.entity.ImageEntity;
import com.zallavo.friendcircle.db.entity.LikeEntity;
import com.zallavo.friendcircle.db.entity.MomentDetailsInfoEntity;
import com.zallavo.friendcircle.db.entity.MomentEntity;
import com.zallavo.friendcircle.db.entity.RecentImageEntity;
import com.zallavo.friendcircle.db.entity.VideoEntity;
import com.zallavo.kkbizbase.model.ImageImpl;

import java.util.ArrayList;
import java.util.List;

public class MomentConverter {

    /**
     * Author and reply users are optional, and their name and uid columns stay unset when absent.
     * The comment's commentid becomes the entity id.
     */
    public static CommentEntity toCommentEntity(CommentInfo commentInfo){
        if (commentInfo==null)
            return null;
        CommentEntity commentEntity=new CommentEntity();
        FdUserInfo fdUserInfo=commentInfo.getAuthor();
        if (fdUserInfo!=null){
            commentEntity.setAuthorName(fdUserInfo.getName());
            commentEntity.setAuthorUid(fdUserInfo.getUid());
        }

        commentEntity.setContent(commentInfo.getContent());
        commentEntity.setId(commentInfo.getCommentid());
        commentEntity.setCreatedAt(commentInfo.getCreatedAt());
        commentEntity.setMomentId(commentInfo.getMomentId());

        fdUserInfo=commentInfo.getReply();
        if (fdUserInfo!=null){
            commentEntity.setReplyName(fdUserInfo.getName());
            commentEntity.setReplyUid(fdUserInfo.getUid());
        }
        return commentEntity;
    }

    public static List<CommentEntity> toCommentEntities(List<CommentInfo> commentInfos) {
        if (commentInfos==null)
            return null;
        List<CommentEntity> commentEntities=new ArrayList<>();
        for (CommentInfo commentInfo:commentInfos){
            CommentEntity commentEntity=toCommentEntity(commentInfo);
            if (commentEntity!=null)
                commentEntities.add(commentEntity);
        }
        return commentEntities;
    }

    public static List<CommentInfo> toCommentInfos(List<CommentEntity> commentEntities) {
        if (commentEntities==null)
            return null;
        List<CommentInfo> commentInfos=new ArrayList<>();
        for (CommentEntity commentEntity:commentEntities){
            CommentInfo commentInfo=fromCommentEntity(commentEntity);
            if (commentInfo!=null)
                commentInfos.add(commentInfo);
        }
        return commentInfos;
    }

    /**
     * The author is always rebuilt, even from empty columns. A reply is rebuilt only when replyUid
     * is above zero, so a uid of 0 means "no reply". The entity id goes into objectId, and
     * createdAt is not copied back.
     */
    public static CommentInfo fromCommentEntity(CommentEntity commentEntity) {
        if(commentEntity==null)return null;
        CommentInfo commentInfo=new CommentInfo();
        commentInfo.setObjectId(commentEntity.getId());
        commentInfo.setContent(commentEntity.getContent());
        commentInfo.setMomentId(commentEntity.getMomentId());
        commentInfo.setAuthor(new FdUserInfo(commentEntity.getAuthorUid(),commentEntity.getAuthorName()));
        if (commentEntity.getReplyUid()>0)
            commentInfo.setReply(new FdUserInfo(commentEntity.getReplyUid(),commentEntity.getReplyName()));
        return commentInfo;
    }

    /**
     * Any exception thrown while reading or converting the images is printed and swallowed. The
     * images converted before the failure are returned, so the caller always gets a list, possibly
     * empty.
     */
    public static List<ImageImpl> fromPicsEntity(RecentImageEntity recentImages) {
        List<ImageImpl> imageImpls=new ArrayList<>();
        if (recentImages==null)
            return imageImpls;
        try {
            List<ImageEntity> imageEntities=recentImages.getImages();
            for (ImageEntity imageEntity:imageEntities){
                ImageImpl image=fromImageEntity(imageEntity);
                if (image!=null)
                    imageImpls.add(image);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return imageImpls;
    }

    public static List<ImageImpl> fromImageEntities(List<ImageEntity> imageEntities) {
        if (imageEntities==null)
            return null;

        List<ImageImpl> imageImpls=new ArrayList<>();
        for (ImageEntity imageEntity:imageEntities){
            ImageImpl image=fromImageEntity(imageEntity);
            if (image!=null)
                imageImpls.add(image);
        }
        return imageImpls;
    }

    /**
     * The same momentId is stamped on every image entity, tying all of them to one moment.
     */
    public static List<ImageEntity> toImageEntities(List<ImageImpl> legalImages, String momentId) {
        if (legalImages==null)
            return null;

        List<ImageEntity> imageEntities=new ArrayList<>();
        for (ImageImpl imageImpl:legalImages){
            ImageEntity image=toImageEntity(imageImpl,momentId);
            if (image!=null)
                imageEntities.add(image);
        }
        return imageEntities;
    }

    /**
     * Copies the file metadata and web URL and records the owning moment id.
     */
    public static ImageEntity toImageEntity(ImageImpl imageImpl, String momentId) {
        if (imageImpl==null)
            return null;

        ImageEntity imageEntity=new ImageEntity();
        imageEntity.setExt(imageImpl.getExt());
        imageEntity.setFid(imageImpl.getFid());
        imageEntity.setHeight(imageImpl.getHeight());
        imageEntity.setWidth(imageImpl.getWidth());
        imageEntity.setMd5(imageImpl.getMd5());
        imageEntity.setSize(imageImpl.getSize());
        imageEntity.setMomentId(momentId);
        imageEntity.setWebUrl(imageImpl.getWebUrl());
        return imageEntity;
    }

    /**
     * Rebuilds the image from its fid through ImageImpl.createImage, then overlays md5, size,
     * dimensions and extension. The web URL stored by toImageEntity is not read back here.
     */
    public static ImageImpl fromImageEntity(ImageEntity imageEntity){
        if (imageEntity==null)return null;
        ImageImpl image= ImageImpl.createImage(imageEntity.getFid());
        image.setMd5(imageEntity.getMd5());
        image.setHeight(imageEntity.getHeight());
        image.setWidth(imageEntity.getWidth());
        image.setSize(imageEntity.getSize());
        image.setExt(imageEntity.getExt());
        return image;
    }

    /**
     * Only the id (the moment id) and the owner uid are set, and no images are attached by this
     * method.
     */
    public static RecentImageEntity createPicsEntity(String momentId, long uid){
        RecentImageEntity recentImageEntity =new RecentImageEntity();
        recentImageEntity.setId(momentId);
        recentImageEntity.setUid(uid);
        return recentImageEntity;
    }

    public static List<LikesInfo> toLikesInfos(List<LikeEntity> likes) {
        if (likes==null)
            return null;
        List<LikesInfo> likesInfos=new ArrayList<>();
        for (LikeEntity likeEntity:likes){
            LikesInfo like=fromLikeEntity(likeEntity);
            if (like!=null)
                likesInfos.add(like);
        }
        return likesInfos;
    }

    /**
     * getUserInfo() must return non-null, because its uid and name are read without a check.
     */
    public static LikeEntity toLikeEntity(LikesInfo likesInfo) {
        if (likesInfo==null)return null;
        LikeEntity likeEntity=new LikeEntity();
        likeEntity.setId(likesInfo.getObjectId());
        likeEntity.setCreatedAt(likesInfo.getCreatedAt());
        likeEntity.setMomentId(likesInfo.getMomentsid());
        FdUserInfo userInfo=likesInfo.getUserInfo();
        likeEntity.setUid(userInfo.getUid());
        likeEntity.setName(userInfo.getName());
        return likeEntity;
    }

    public static List<LikeEntity> toLikeEntities(List<LikesInfo> likes) {
        if (likes==null)
            return null;
        List<LikeEntity> likeEntities=new ArrayList<>();
        for (LikesInfo likeEntity:likes){
            LikeEntity like=toLikeEntity(likeEntity);
            if (like!=null)
                likeEntities.add(like);
        }
        return likeEntities;
    }

    /**
     * Only the id, moment id and user are restored. The user is rebuilt from the stored uid and
     * name, and createdAt is not copied back.
     */
    public static LikesInfo fromLikeEntity(LikeEntity likeEntity) {
        if (likeEntity==null) return null;
        LikesInfo likesInfo=new LikesInfo();
        likesInfo.setObjectId(likeEntity.getId());
        likesInfo.setMomentsid(likeEntity.getMomentId());
        likesInfo.setUser(new FdUserInfo(likeEntity.getUid(),likeEntity.getName()));
        return likesInfo;
    }

    /**
     * Produces one index entity per moment, all owned by the same requesting uid.
     */
    public static List<MomentEntity> toMomentIndexEntities(List<MomentsInfo> momentsInfos, long requestUid) {
        if (momentsInfos==null)
            return null;
        List<MomentEntity> momentEntities=new ArrayList<>();
        for (MomentsInfo o:momentsInfos){
            MomentEntity momentEntity=toMomentIndexEntity(o,requestUid);
            if (momentEntity!=null)
                momentEntities.add(momentEntity);
        }
        return momentEntities;
    }

    /**
     * The text column holds a composite key of moment id and requester uid. For example, moment
     * "m7" fetched for uid 42 gives "m7#42", so the same moment indexed for two requesters yields
     * two distinct texts. The createdAt column receives tm_sort, not the moment's creation time.
     */
    public static MomentEntity toMomentIndexEntity(MomentsInfo momentsInfo, long requestUid) {
        if (momentsInfo==null)
            return null;
        MomentEntity momentIndexEntity=new MomentEntity();
        momentIndexEntity.setText(momentsInfo.getMomentid()+"#"+requestUid);
        momentIndexEntity.setId(momentsInfo.getMomentid());
        momentIndexEntity.setUid(requestUid);
        momentIndexEntity.setCreatedAt(momentsInfo.getTm_sort());
        return momentIndexEntity;
    }

    public static List<MomentDetailsInfoEntity> toMomentEntities(List<MomentsInfo> momentsInfos) {
        if (momentsInfos==null)
            return null;
        List<MomentDetailsInfoEntity> momentEntities=new ArrayList<>();
        for (MomentsInfo o:momentsInfos){
            MomentDetailsInfoEntity momentEntity=toMomentEntity(o);
            if (momentEntity!=null)
                momentEntities.add(momentEntity);
        }
        return momentEntities;
    }

    /**
     * The author must be non-null, because its fields are read without a check. Only the three web
     * fields are taken from the content, and only when the content exists. Comments, likes, images
     * and videos are not written here; fromMomentEntity reads them back through the entity's own
     * getters.
     */
    public static MomentDetailsInfoEntity toMomentEntity(MomentsInfo momentsInfo) {
        if (momentsInfo==null)
            return null;
        MomentDetailsInfoEntity momentEntity=new MomentDetailsInfoEntity();
        momentEntity.setId(momentsInfo.getMomentid());
        momentEntity.setText(momentsInfo.getText());
        momentEntity.setType(momentsInfo.getType());
        FdUserInfo userInfo = momentsInfo.getAuthor();
        momentEntity.setUid(userInfo.getUid());
        momentEntity.setName(userInfo.getName());
        momentEntity.setAvatar(userInfo.getAvatar());
        momentEntity.setJobJson(userInfo.getJobJson());
        momentEntity.setCreatedAt(momentsInfo.getCreatedAt());
        momentEntity.setUpdateAt(momentsInfo.getUpdateAt());
        momentEntity.setTmSort(momentsInfo.getTm_sort());

        MomentContent content=momentsInfo.getContent();
        if (content!=null) {
            momentEntity.setWebImage(content.getWebImage());
            momentEntity.setWebTitle(content.getWebTitle());
            momentEntity.setWebUrl(content.getWebUrl());
        }
        return momentEntity;
    }

    /**
     * Converts details entities already in hand, whereas loadMomentsInfos first fetches them by
     * id.
     */
    public static List<MomentsInfo> toMomentsInfos(List<MomentDetailsInfoEntity> momentEntities) {
        if (momentEntities==null)
            return null;
        List<MomentsInfo> momentsInfos=new ArrayList<>();
        for (MomentDetailsInfoEntity o:momentEntities){
            MomentsInfo momentsInfo=fromMomentEntity(o);
            if (momentsInfo!=null)
                momentsInfos.add(momentsInfo);
        }
        return momentsInfos;
    }

    /**
     * Takes the order from the index entities and the data from the details table, loading each
     * row by the index entity's id. A null load result makes fromMomentEntity return null, and
     * that moment is skipped. An exception stops the loop, is printed, and the moments gathered so
     * far are returned.
     */
    public static List<MomentsInfo> loadMomentsInfos(List<MomentEntity> momentIndexEntities) {
        if (momentIndexEntities==null)
            return null;
        List<MomentsInfo> momentsInfos=new ArrayList<>();
        try{
            MomentDetailsInfoEntityDao momentEntityDao = MomentDatabase.getInstance().getSession().getMomentDetailsInfoEntityDao();
            for (MomentEntity o:momentIndexEntities){
                MomentDetailsInfoEntity entity=momentEntityDao.load(o.getId());
                MomentsInfo momentsInfo=fromMomentEntity(entity);
                if (momentsInfo!=null)
                    momentsInfos.add(momentsInfo);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return momentsInfos;
    }

    /**
     * A content object is always attached, even when all web fields are null. The stored text goes
     * into the content rather than onto the moment, and the type column is not restored.
     */
    public static MomentsInfo fromMomentEntity(MomentDetailsInfoEntity momentEntity) {
        if (momentEntity==null)
            return null;
        MomentsInfo momentsInfo=new MomentsInfo();
        FdUserInfo userInfo=new FdUserInfo(momentEntity.getUid(),momentEntity.getName());
        userInfo.setAvatar(momentEntity.getAvatar());
        userInfo.setJobJson(momentEntity.getJobJson());


        momentsInfo.setAuthor(userInfo);
        momentsInfo.setUpdateAt(momentEntity.getUpdateAt());
        momentsInfo.setCreatedAt(momentEntity.getCreatedAt());
        momentsInfo.setTm_sort(momentEntity.getTmSort());

        momentsInfo.setObjectId(momentEntity.getId());

        MomentContent content=new MomentContent();
        content.setWebTitle(momentEntity.getWebTitle());
        content.setWebImage(momentEntity.getWebImage());
        content.setWebUrl(momentEntity.getWebUrl());
        content.setText(momentEntity.getText());
        momentsInfo.setContent(content);
        
        // Related collections are read inside one try. An exception in any of them skips the
        // remaining ones, but the partly filled moment is still returned.
        try{
            List<CommentEntity> commentEntities = momentEntity.getComments();
            if (commentEntities!=null) {
                List<CommentInfo> commentInfos = toCommentInfos(commentEntities);
                momentsInfo.setCommentList(commentInfos);
            }

            List<LikeEntity> likeEntities = momentEntity.getLikes();
            if (likeEntities!=null) {
                List<LikesInfo> likesInfos = toLikesInfos(likeEntities);
                momentsInfo.setLikesList(likesInfos);
            }

            List<ImageEntity> imageEntities = momentEntity.getImages();
            if (imageEntities!=null){
                List<ImageImpl> imageImpls = fromImageEntities(imageEntities);
                content.setPics(imageImpls);
            }

            // Only the first video is used; any further video entities are ignored.
            List<VideoEntity> videoEntities = momentEntity.getVideos();
            if (videoEntities!=null && !videoEntities.isEmpty()){
                ImageImpl imageImpl = fromVideoEntity(videoEntities.get(0));
                content.setVideo(imageImpl);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return momentsInfo;
    }

    /**
     * Mirrors fromImageEntity for videos, reusing ImageImpl as the video model built from the fid.
     */
    private static ImageImpl fromVideoEntity(VideoEntity videoEntity) {
        if (videoEntity==null)return null;
        ImageImpl image= ImageImpl.createImage(videoEntity.getFid());
        image.setMd5(videoEntity.getMd5());
        image.setHeight(videoEntity.getHeight());
        image.setWidth(videoEntity.getWidth());
        image.setSize(videoEntity.getSize());
        image.setExt(videoEntity.getExt());
        return image;
    }
    /**
     * Mirrors toImageEntity: the video's metadata and web URL are copied and the entity is tied to
     * momentId.
     */
    public static VideoEntity toVideoEntity(ImageImpl imageImpl, String momentId) {

        if (imageImpl==null)
            return null;

        VideoEntity videoEntity=new VideoEntity();
        videoEntity.setExt(imageImpl.getExt());
        videoEntity.setFid(imageImpl.getFid());
        videoEntity.setHeight(imageImpl.getHeight());
        videoEntity.setWidth(imageImpl.getWidth());
        videoEntity.setMd5(imageImpl.getMd5());
        videoEntity.setSize(imageImpl.getSize());
        videoEntity.setMomentId(momentId);
        videoEntity.setWebUrl(imageImpl.getWebUrl());
        return videoEntity;

    }
}
