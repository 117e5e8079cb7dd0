/*
 * Maps the server's moment JSON onto Gson-annotated fields and converts between these wire types
 * and the app models in both directions. On the read side, getMomentsInfo and
 * getRelatedCommentMsgInfo build MomentsInfo or RelatedCommentMsgInfo, calling getFdUserInfo,
 * getMomentContent, getImages, getCommentInfos and getLikesInfos for the parts. On the publish
 * side, getMoment and getMomentImages turn a MomentContent back into MomentContentData, which
 * FriendCircleApi.publishMoment serializes. The nested classes keep private fields that Gson fills
 * through @SerializedName and that the static converters read directly, since they share the outer
 * class.
 */
package com.zallavo.friendcircle.net.response;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallavo.fileservice.FileUrls;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.friendcircle.model.FdUserInfo;
import com.zallavo.friendcircle.model.LikesInfo;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.model.RelatedCommentMsgInfo;
import com.zallavo.kkbizbase.model.Image;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.file.FileUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class MomentData {
    /**
     * 正常状态
     */
    public static final int NORMAL = 0;
    /**
     * 已经被删除掉的
     */
    public static final int DELETE = 1;
    @SerializedName("_id")
    private String _id;
    /**
     * 排序用的时间戳
     */
    @SerializedName("tm_sort")
    private long tm_sort;
    /**
     * 创建时间
     */
    @SerializedName("tm_create")
    private long tm_create;
    /**
     * 服务器cid
     */
    @SerializedName("cid")
    private long cid;
    /**
     * 更新时间
     */
    @SerializedName("tm_update")
    private long tm_update;
    /**
     * moment id
     */
    @SerializedName("moment_id")
    private String moment_id;
    /**
     * 用户uid
     */
    @SerializedName("uid")
    private long uid;
    /**
     * 状态
     */
    @SerializedName("status")
    private int status;
    /**
     * 用户信息
     */
    @SerializedName("user_info")
    private UserInfo2 user_info;
    /**
     * 朋友圈内容
     */
    @SerializedName("moment_info")
    private MomentContentData moment_info;
    /**
     * 评论列表
     */
    @SerializedName("comments")
    private List<CommentItem> comments;
    /**
     * 点赞列表
     */
    @SerializedName("likes")
    private List<LikeItem> likes;

    /**
     * Returns null for null input. The author comes from user_info; when getFdUserInfo returns
     * null because user_info is missing or its uid is 0 or less, the item's own uid and name are
     * used instead.
     */
    public static RelatedCommentMsgInfo getRelatedCommentMsgInfo(RelatedCommentItem data) {
        if (data == null) return null;
        RelatedCommentMsgInfo info = new RelatedCommentMsgInfo();
        info.setAuthor(getFdUserInfo(data.user_info));
        if (info.getAuthor() == null) {
            info.setAuthor(new FdUserInfo(data.uid, data.name));
        }

        info.setTm_sort(data.tm_sort);
        info.setCreatedAt(data.tm_create);
        info.setUpdateAt(data.tm_update);
        info.setObjectId(data._id);
        info.setMomentId(data.moment_id);
        CommentExtra extra = data.extra;
        if (extra != null) {
            // A reply user is built whenever extra exists, even when reply_uid is 0, unlike
            // getCommentInfo, which requires reply_uid above 0.
            info.setReply(new FdUserInfo(extra.reply_uid, extra.reply_name));
            info.setCommentText(extra.text);
            info.setReplyCommentId(extra.reply_id);
        }
        // Checked first because getMomentContent dereferences its argument; getContent then picks
        // the wrapper's nested moment_info or the wrapper itself.
        if (data.moment_info != null) {
            info.setMomentContent(getMomentContent(data.getContent()));
        }
        info.setStatus(data.status);
        info.setType(data.type);
        return info;
    }

    /**
     * Returns null for a missing user or a uid of 0 or less, which makes callers fall back to
     * their own uid. A uid of 7 gives a user with avatar, name, uid 7 and pos_data copied.
     */
    public static FdUserInfo getFdUserInfo(UserInfo2 uInfo) {
        if (uInfo == null) return null;
        if (uInfo.uid <= 0) {
            return null;
        }
        FdUserInfo info = new FdUserInfo();
        if (uInfo != null) {
            info.setAvatar(uInfo.avatar);
            info.setName(uInfo.name);
            info.setUid(uInfo.uid);
            info.setPos_data(uInfo.pos_data);
        }
        return info;
    }

    /**
     * A null list gives null, not an empty list, and a null element gives a null entry, because
     * getImage returns null for it.
     */
    public static List<ImageImpl> getImages(List<ImageItem> list) {
        if (list == null) return null;
        List<ImageImpl> imageList = new ArrayList<>();
        for (ImageItem item : list
                ) {
            imageList.add(getImage(item));
        }
        return imageList;
    }

    public static ImageImpl getImage(ImageItem imageItem) {
        if (imageItem == null) return null;
        String fid = imageItem.fid;
        // The URL is derived from fid alone through FileUrls.buildSimpleFileUrl; the remaining
        // metadata is then copied field by field.
        ImageImpl image = new ImageImpl(fid, FileUrls.buildSimpleFileUrl(fid));
        image.setExt(imageItem.ext);
        image.setFid(imageItem.fid);
        image.setHeight(imageItem.height);
        image.setMd5(imageItem.md5);
        image.setWidth(imageItem.width);
        image.setSize(imageItem.size);
        return image;
    }

    /**
     * content must be non-null, because its fields are read at once. Missing images or video
     * become null pics or video, and the web fields are set only when a link is present.
     */
    public static MomentContent getMomentContent(MomentContentData content) {
        MomentContent momentContent = new MomentContent();
        momentContent.setPics(getImages(content.images));
        momentContent.setText(content.text);
        momentContent.setVideo(getImage(content.video));
        LinkInfo link = content.link;

        if (link != null) {
            momentContent.setWebImage(link.image);
            momentContent.setWebTitle(link.title);
            momentContent.setWebUrl(link.url);
        }
        return momentContent;
    }

    /**
     * Null items give null. A non-empty moment_id overrides each comment's own moment_id, so every
     * comment carries the id of the moment it is listed under.
     */
    public static List<CommentInfo> getCommentInfos(List<CommentItem> items, String moment_id) {
        if (items == null) return null;
        List<CommentInfo> commentInfos = new ArrayList<>();
        for (CommentItem commentItem : items) {
            CommentInfo commentInfo = getCommentInfo(commentItem);
            if (!TextUtils.isEmpty(moment_id)) {
                commentInfo.setMomentId(moment_id);
            }
            commentInfos.add(commentInfo);
        }
        return commentInfos;
    }

    /**
     * Same rule as getCommentInfos, applied to likes through setMomentsid.
     */
    public static List<LikesInfo> getLikesInfos(List<LikeItem> items, String moment_id) {
        if (items == null) return null;
        List<LikesInfo> commentInfos = new ArrayList<>();
        for (LikeItem likeItem : items) {
            LikesInfo commentInfo = getLikesInfo(likeItem);
            if (!TextUtils.isEmpty(moment_id)) {
                commentInfo.setMomentsid(moment_id);
            }
            commentInfos.add(commentInfo);
        }
        return commentInfos;
    }

    public static LikesInfo getLikesInfo(LikeItem likeItem) {
        if (likeItem == null) return null;
        LikesInfo likesInfo = new LikesInfo();
        likesInfo.setCreatedAt(likeItem.tm_create);
        likesInfo.setMomentsid(likeItem.moment_id);
        likesInfo.setObjectId(likeItem._id);
        // The liking user is built from uid and name only, with no avatar or position data.
        likesInfo.setUser(new FdUserInfo(likeItem.uid, likeItem.name));
        return likesInfo;
    }

    public static CommentInfo getCommentInfo(CommentItem commentItem) {
        if (commentItem == null) return null;
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.setAuthor(new FdUserInfo(commentItem.uid, commentItem.name));
        commentInfo.setCreatedAt(commentItem.tm_create);
        commentInfo.setMomentId(commentItem.moment_id);
        commentInfo.setObjectId(commentItem._id);
        commentInfo.setStatus(commentItem.status);
        CommentExtra extra = commentItem.extra;
        if (extra != null) {
            commentInfo.setContent(extra.text);
            // A reply user is set only when reply_uid is above 0, so a comment with reply_uid 0
            // has no reply user.
            if (extra.reply_uid > 0)
                commentInfo.setReply(new FdUserInfo(extra.reply_uid, extra.reply_name));
        }
        return commentInfo;
    }

    /**
     * data and its moment_info must be non-null, since both are dereferenced. The author falls
     * back to the bare uid with an empty name, and each comment and like is stamped with this
     * moment's id.
     */
    public static MomentsInfo getMomentsInfo(MomentData data) {
        MomentsInfo momentsInfo = new MomentsInfo();
        momentsInfo.setObjectId(data.moment_id);
        momentsInfo.setAuthor(getFdUserInfo(data.user_info));
        if (momentsInfo.getAuthor() == null) {
            momentsInfo.setAuthor(new FdUserInfo(data.uid, ""));
        }

        momentsInfo.setContent(getMomentContent(data.moment_info));
        momentsInfo.setCommentList(getCommentInfos(data.comments, data.moment_id));
        momentsInfo.setLikesList(getLikesInfos(data.likes, data.moment_id));
        momentsInfo.setCreatedAt(data.tm_create);
        momentsInfo.setTm_sort(data.tm_sort);
        momentsInfo.setUpdateAt(data.tm_update);
        momentsInfo.setStatus(data.status);

        return momentsInfo;

    }

    /**
     * Reverse of getImage, used for publishing: copies the metadata fields from the Image, leaving
     * duration unset; getMoment fills duration for a video.
     */
    public static ImageItem getMomentImage(Image image) {
        if (image == null) return null;
        ImageItem imageItem = new ImageItem();
        imageItem.ext = image.getExt();
        imageItem.fid = image.getFid();
        imageItem.height = image.getHeight();
        imageItem.md5 = image.getMd5();
        imageItem.width = image.getWidth();
        imageItem.size = image.getSize();
        return imageItem;
    }

    /**
     * A null list gives null; each element goes through getMomentImage.
     */
    public static List<ImageItem> getMomentImages(List<ImageImpl> url_pic_thumbnails) {
        if (url_pic_thumbnails == null) return null;

        List<ImageItem> urls = new ArrayList<>();
        for (Image image : url_pic_thumbnails
                ) {
            urls.add(getMomentImage(image));
        }
        return urls;
    }

    /**
     * Local video metadata overwrites the server-style fields. videoInfo is read as width,
     * height, duration, so indexes 0 to 2 must be present and numeric.
     */
    public static MomentContentData getMoment(MomentContent msg) {
        MomentContentData momentContentData = new MomentContentData();
        momentContentData.text = msg.getText();
        momentContentData.images = getMomentImages(msg.getPics());
        momentContentData.type = msg.getMomentType();
        momentContentData.video = getMomentImage(msg.getVideo());
        // video is non-null only when msg.getVideo() was non-null, because getMomentImage returns
        // null for null, so getLocalPath below is called only when a video is present.
        if (momentContentData.video != null) {
            String path = msg.getVideo().getLocalPath();
            // 宽、高、时长
            String[] videoInfo = FileUtils.getVideoInfo(path);
            Integer videoWidth = Integer.valueOf(videoInfo[0]);
            Integer videoHeight = Integer.valueOf(videoInfo[1]);
            // Duration keeps the string from getVideoInfo, and the probed width and height replace
            // the values copied from the Image.
            momentContentData.video.duration = videoInfo[2];
            momentContentData.video.width = videoWidth;
            momentContentData.video.height = videoHeight;
        }
        // Link data is attached only when type equals 2; for any other type, the web fields of msg
        // are not sent.
        if (momentContentData.type == 2) {
            LinkInfo linkInfo = new LinkInfo();
            linkInfo.image = msg.getWebImage();
            linkInfo.title = msg.getWebTitle();
            linkInfo.url = msg.getWebUrl();
            momentContentData.link = linkInfo;
        }
        return momentContentData;
    }


    /**
     * Wire form of a moment's content; publishMoment serializes it with Gson, and getMomentContent
     * reads it back into MomentContent.
     */
    public static class MomentContentData {
        /**
         * 消息类型
         */
        @SerializedName("type")
        private int type;
        /**
         * 图片消息列表
         */
        @SerializedName("images")
        private List<ImageItem> images;
        /**
         * 视频
         */
        @SerializedName("video")
        private ImageItem video;
        /**
         * 文本
         */
        @SerializedName("text")
        private String text;
        /**
         * 网络链接
         */
        @SerializedName("link")
        private LinkInfo link;
    }

    /**
     * Accepts both shapes of content: the inherited fields sit at this level, and getContent
     * returns the nested moment_info when it is set, or else this object, so a flat payload still
     * yields content.
     */
    public static class MomentWrapper extends MomentContentData {
        /**
         * 朋友圈内容
         */
        @SerializedName("moment_info")
        private MomentContentData moment_info;

        public MomentContentData getContent() {
            if (moment_info != null) {
                return moment_info;
            }
            return this;
        }
    }

    /**
     * One related-comment event; getRelatedCommentMsgInfo turns it into RelatedCommentMsgInfo,
     * using name as the author fallback and extra for the text and reply.
     */
    public static class RelatedCommentItem {
        @SerializedName("_id")
        private String _id;
        /**
         * 排序用的时间戳
         */
        @SerializedName("tm_sort")
        private long tm_sort;
        /**
         * 创建时间
         */
        @SerializedName("tm_create")
        private long tm_create;
        /**
         * 服务器cid
         */
        @SerializedName("cid")
        private long cid;
        /**
         * 更新时间
         */
        @SerializedName("tm_update")
        private long tm_update;
        /**
         * moment id
         */
        @SerializedName("moment_id")
        private String moment_id;
        /**
         * 用户uid
         */
        @SerializedName("uid")
        private long uid;
        /**
         * 用户姓名
         */
        @SerializedName("name")
        private String name;
        /**
         * 状态
         */
        @SerializedName("status")
        private int status;
        /**
         * 用户信息
         */
        @SerializedName("user_info")
        private UserInfo2 user_info;
        /**
         * 朋友圈内容
         */
        @SerializedName("moment_info")
        private MomentWrapper moment_info;
        /**
         * 当前事件类型
         */
        @SerializedName("type")
        private int type;
        /**
         * 评论内容
         */
        @SerializedName("extra")
        private CommentExtra extra;

        /**
         * 返回内层的朋友圈内容，没有内层时返回外层本身
         *
         * @return 内容信息
         */
        public MomentContentData getContent() {
            if (moment_info != null) {
                return moment_info.getContent();
            }
            // Reached only when moment_info is null, so this returns null, and callers must check
            // for it before using the content.
            return moment_info;
        }
    }

    /**
     * User block shared by moments and related comments; a uid of 0 or less makes getFdUserInfo
     * treat the whole block as absent.
     */
    public static class UserInfo2 {
        @SerializedName("name")
        private String name;
        /**
         * 头像url
         */
        @SerializedName("avatar")
        private String avatar;
        /**
         * 用户id
         */
        @SerializedName("uid")
        private long uid;
        /**
         * 职位数据
         */
        @SerializedName("pos_data")
        private List<String> pos_data;
    }

    /**
     * Maps to MomentContent's web image, title and url in both directions.
     */
    public static class LinkInfo {
        @SerializedName("url")
        private String url;
        @SerializedName("title")
        private String title;
        @SerializedName("image")
        private String image;
    }

    public static class MomentText {
        /**
         * 文本
         */
        @SerializedName("text")
        private String text;
    }

    /**
     * Used for both images and video; getMoment fills duration only for a video, from the local
     * file.
     */
    public static class ImageItem {
        /**
         * md5
         */
        @SerializedName("md5")
        private String md5;
        /**
         * 宽度
         */
        @SerializedName("width")
        private int width;
        /**
         * 高度
         */
        @SerializedName("height")
        private int height;
        /**
         * 大小
         */
        @SerializedName("size")
        private int size;
        /**
         * 扩展名
         */
        @SerializedName("ext")
        private String ext;
        /**
         * 视频时长
         */
        @SerializedName("duration")
        private String duration;
        /**
         * fid，用于获取媒体
         */
        @SerializedName("fid")
        private String fid;
    }

    public static class LikeItem {
        @SerializedName("_id")
        private String _id;
        /**
         * 服务器cid
         */
        @SerializedName("cid")
        private long cid;
        /**
         * 用户uid
         */
        @SerializedName("uid")
        private long uid;
        /**
         * 用户名称
         */
        @SerializedName("name")
        private String name;
        /**
         * moment id
         */
        @SerializedName("moment_id")
        private String moment_id;
        /**
         * 创建时间
         */
        @SerializedName("tm_create")
        private long tm_create;

    }

    /**
     * Comment text and reply target, read by both getCommentInfo and getRelatedCommentMsgInfo.
     */
    public static class CommentExtra {
        /**
         * 评论内容，可能为空
         */
        @SerializedName("text")
        private String text;
        /**
         * 回复的评论_id
         */
        @SerializedName("reply_id")
        private String reply_id;
        /**
         * 回复的服务器cid
         */
        @SerializedName("reply_cid")
        private long reply_cid;
        /**
         * 回复的uid
         */
        @SerializedName("reply_uid")
        private long reply_uid;
        /**
         * 回复的用户名称
         */
        @SerializedName("reply_name")
        private String reply_name;

    }

    public static class PosItem {
        /**
         * 职位id
         */
        @SerializedName("pos_id")
        private long pos_id;
        /**
         * 员工did
         */
        @SerializedName("did")
        private long did;
        /**
         * 队内排序号
         */
        @SerializedName("order")
        private int order;
        /**
         * 职位名
         */
        @SerializedName("pos_name")
        private String pos_name;

    }

    /**
     * One comment on a moment; getCommentInfo copies status unchanged and takes the text from
     * extra.
     */
    public static class CommentItem {
        @SerializedName("_id")
        private String _id;
        /**
         * 服务器cid
         */
        @SerializedName("cid")
        private long cid;
        /**
         * 用户uid
         */
        @SerializedName("uid")
        private long uid;
        /**
         * 用户名称
         */
        @SerializedName("name")
        private String name;
        /**
         * moment id
         */
        @SerializedName("moment_id")
        private String moment_id;
        /**
         * 创建时间
         */
        @SerializedName("tm_create")
        private long tm_create;
        /**
         * 状态 0表示正常
         */
        @SerializedName("status")
        private int status;
        /**
         * 评论内容
         */
        @SerializedName("extra")
        private CommentExtra extra;

    }
}
