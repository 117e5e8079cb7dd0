/*
 * Tests FriendCircleManager's local moment cache and MomentsInfo.update with no reachable server.
 * Every change is built with MomentUpdateInfo and applied through applyUpdate, then read back
 * through loadMomentDetailFromDb and loadMomentsFromDb. signIn is public and static so
 * MomentsFeedTest can aim the network layer at its own server as the same user.
 */
package com.zallavo.friendcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.friendcircle.model.EUpdate;
import com.zallavo.friendcircle.model.FdUserInfo;
import com.zallavo.friendcircle.model.LikesInfo;
import com.zallavo.friendcircle.model.MomentContent;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.netbase.AuthInfo;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.NetConfig;
import com.zallavo.netbase.ServerAddressProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The moments cache as FriendCircleManager keeps it (every local change goes through applyUpdate):
 * a moment with its pictures, likes and comments, then a reply added, a comment deleted (by ids
 * only, as the delete request gives them) and the moment deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsCacheTest {

    /**
     * The signed-in user's uid, used for likes and replies the current user makes.
     */
    public static final long SELF = 42;

    /** Signs user 42 in, with requests going to url (the moments server). */
    public static void signIn(final String url) {
        // Sets the shared application context, then initializes the network layer. Its URL
        // provider sends every server kind to url, and its auth data is user SELF in company 1.
        AppContext.context = RuntimeEnvironment.getApplication();
        NetBaseInitializer.initialize(NetConfig.builder().setUrlProvider(new ServerAddressProvider() {
            @Override public String getAltUrl() { return url; }
            @Override public String getMediaUrl() { return url; }
            @Override public String getApiUrl() { return url; }
            @Override public String getWebConferenceAddr() { return url; }
        }).setNetParams(new AuthInfo() {
            @Override public long getUid() { return SELF; }
            @Override public long getCid() { return 1; }
            @Override public String getToken() { return "token"; }
            @Override public int getDevType() { return 1; }
            @Override public String getSessionKey() { return ""; }
            @Override public int getPlatform() { return 0; }
            @Override public String getName() { return "Me"; }
        }).build());
    }

    private final FriendCircleManager manager = FriendCircleManager.getInstance();

    @Before
    public void setUp() {
        signIn("http://127.0.0.1:9/");
    }

    /**
     * Builds a comment on moment m1. The creation time comes from the id's hashCode, so distinct
     * ids such as c1 and c2 get distinct, repeatable values.
     */
    private static CommentInfo comment(String id, long uid, String name, String text) {
        CommentInfo comment = new CommentInfo();
        comment.setObjectId(id);
        comment.setMomentId("m1");
        comment.setAuthor(new FdUserInfo(uid, name));
        comment.setContent(text);
        comment.setCreatedAt(id.hashCode());
        return comment;
    }

    /**
     * Every update targets moment m1, so callers set only the change itself.
     */
    private void apply(MomentUpdateInfo.CircleUpdateBuilder builder) {
        manager.applyUpdate(builder.setMomentId("m1").build());
    }

    private MomentsInfo cached() {
        // blockingFirst waits for the first value the cache emits, so the read is synchronous.
        return manager.loadMomentDetailFromDb("m1").blockingFirst();
    }

    @Test
    public void momentCommentsAndDeleteGoThroughTheCache() {
        MomentsInfo moment = new MomentsInfo("m1");
        FdUserInfo author = new FdUserInfo(7, "Ann");
        author.setPos_data(Arrays.asList("Engineer"));
        moment.setAuthor(author);
        moment.setTm_sort(100);
        MomentContent content = new MomentContent();
        content.setText("hello");
        content.setPics(Arrays.asList(ImageImpl.createImage("f1"), ImageImpl.createImage("f2")));
        moment.setContent(content);
        moment.setCommentList(new ArrayList<>(Arrays.asList(comment("c1", 7, "Ann", "first"))));
        LikesInfo like = new LikesInfo();
        like.setObjectId("l1");
        like.setMomentsid("m1");
        like.setUser(new FdUserInfo(SELF, "Me"));
        moment.setLikesList(Arrays.asList(like));
        apply(MomentUpdateInfo.newBuilder().setMoment(moment, EUpdate.ADD));

        // Reading the moment back checks that the author's title, the picture ids in order and the
        // like's user all survive the cache.
        MomentsInfo loaded = cached();
        assertEquals("hello", loaded.getText());
        assertEquals("Ann", loaded.getAuthor().getName());
        assertEquals(Arrays.asList("Engineer"), loaded.getAuthor().getPos_data());
        assertEquals(1, loaded.getType());
        assertEquals("f1", loaded.getPics().get(0).getFid());
        assertEquals("f2", loaded.getPics().get(1).getFid());
        assertEquals(SELF, loaded.getLikesList().get(0).getUserid());
        // Indexed in the feed (0) and in the author's list.
        assertEquals(1, manager.loadMomentsFromDb(0).blockingFirst().size());
        assertEquals(1, manager.loadMomentsFromDb(7).blockingFirst().size());

        // The reply is appended after the existing comment and keeps the user it answers.
        CommentInfo reply = comment("c2", SELF, "Me", "thanks");
        reply.setReply(new FdUserInfo(7, "Ann"));
        apply(MomentUpdateInfo.newBuilder().setComment(reply, true));
        List<CommentInfo> comments = cached().getCommentList();
        assertEquals(2, comments.size());
        assertEquals("Ann", comments.get(1).getReply().getName());

        // Only the moment and comment ids are set, and that is enough to remove c1 and leave the
        // reply.
        CommentInfo deleted = new CommentInfo();
        deleted.setMomentId("m1");
        deleted.setObjectId("c1");
        apply(MomentUpdateInfo.newBuilder().setComment(deleted, false));
        comments = cached().getCommentList();
        assertEquals(1, comments.size());
        assertEquals("thanks", comments.get(0).getContent());

        // A moment with nothing but its id is enough to delete it, and it disappears from both the
        // feed index and the author's index.
        apply(MomentUpdateInfo.newBuilder().setMoment(new MomentsInfo("m1"), EUpdate.DELETE));
        assertTrue(manager.loadMomentsFromDb(0).blockingFirst().isEmpty());
        assertTrue(manager.loadMomentsFromDb(7).blockingFirst().isEmpty());
    }

    @Test
    public void aMomentOnScreenFollowsLikeAndCommentUpdates() {
        // update changes an object held in memory, without the cache; each update still carries
        // the moment id m1.
        MomentsInfo shown = new MomentsInfo("m1");
        LikesInfo like = new LikesInfo();
        like.setObjectId("l1");
        like.setUser(new FdUserInfo(SELF, "Me"));
        shown.update(MomentUpdateInfo.newBuilder().setMomentId("m1").setLikes(like, true).build());
        shown.update(MomentUpdateInfo.newBuilder().setMomentId("m1").setComment(comment("c1", 7, "Ann", "hi"), true).build());
        assertEquals(1, shown.getLikesList().size());
        assertEquals(1, shown.getCommentList().size());

        // Removal matches likes and comments by objectId alone, with no user or text.
        LikesInfo unlike = new LikesInfo();
        unlike.setObjectId("l1");
        shown.update(MomentUpdateInfo.newBuilder().setMomentId("m1").setLikes(unlike, false).build());
        CommentInfo deleted = new CommentInfo();
        deleted.setObjectId("c1");
        shown.update(MomentUpdateInfo.newBuilder().setMomentId("m1").setComment(deleted, false).build());
        assertTrue(shown.getLikesList().isEmpty());
        assertTrue(shown.getCommentList().isEmpty());
    }
}
