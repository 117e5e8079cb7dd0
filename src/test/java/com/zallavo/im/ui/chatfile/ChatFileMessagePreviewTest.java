/*
 * Drives the chat's file and video screens under Robolectric, against the IM service started
 * before each test. In the first test, a file message posted on the "chat_msg" bus to an open
 * single chat with 2002 is found in the list as a clickable card and tapped, and its
 * FilePreviewActivity is checked for the file name and the download offer. The second test asks
 * UserFileService for a download and counts its answers. The video tests open VideoPlayerActivity
 * on a clip written to the cache dir, then play it or save it through VideoPreviewFragment
 * subclasses that replace getSaveDir. The main looper is idled by hand after steps that post to
 * it, and ImServiceStandIn.awaitMain waits until background work has shown up.
 */
package com.zallavo.im.ui.chatfile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.view.video.VideoPlayerActivity;
import com.zallavo.im.view.video.VideoPreviewFragment;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Chat files (#52): a file message that reaches the open chat is shown as a file card; tapping it
 * opens FilePreviewActivity, whose page (NewFileDownloadFragment) names the file and offers its
 * download (from the IM server's file store: ImServerJobsTest.aSentFileIsDownloadedInItsPreview).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFileMessagePreviewTest {

    @Before
    public void startIm() {
        // Runs before every test, so each one posts to and reads from a started IM service.
        ImServiceStandIn.start();
    }

    @Test
    public void aFileMessageInTheChatOpensItsPreviewPage() throws Exception {
        // A bare host activity: routing goChatting through PluginManager makes it start the chat,
        // and the intent it started is what builds ChatActivity.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        // Sequence id 2002 with usertype "1" names the same single chat that the message below is
        // addressed to (target 2002, ECONV_TYPE_SINGLE).
        params.put("sequenceid", "2002");
        params.put("usertype", "1");
        params.put("name", "Li Lei");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();

        // The file holds the 4 bytes of "plan", which is where the "4 B" in the expected download
        // text comes from.
        File file = new File(page.getCacheDir(), "plan.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("plan".getBytes());
        out.close();
        KKMessageHolder holder = new KKMessageHolder();
        // Marked as a new message for the single chat with 2002, the conversation that is open.
        holder.setMask(KKMessageHolder.NEW_MESSAGE);
        holder.setConvType(EConvType.ECONV_TYPE_SINGLE);
        holder.setTargetId(2002);
        holder.addMessage(IMMessageFactory.createFileMessageFromPath(EConvType.ECONV_TYPE_SINGLE, file.getPath(), 2002, false, false));
        MPBus.get().post("chat_msg", holder);

        ListView list = chat.findViewById(R.id.list_view);
        // The list fills asynchronously; card returns null until a laid-out row has a clickable
        // message root.
        ImServiceStandIn.awaitMain(() -> card(list) != null);
        card(list).performClick();
        // The tap starts an activity; its intent is read back from the chat's shadow and must name
        // FilePreviewActivity.
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        FilePreviewActivity activity = Robolectric.buildActivity(FilePreviewActivity.class, preview).setup().get();
        // Runs the work posted during the page's setup before its file name is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = activity.findViewById(R.id.tv_file_name);
        assertEquals("plan.txt", name.getText().toString());
        // no copy kept by the service yet: the page offers the download, with the file's size
        assertEquals(activity.getString(R.string.chat_file_down_text, "4 B"),
                ((TextView) activity.findViewById(R.id.tv_file_result)).getText().toString());
    }

    @Test
    public void aDownloadIsAskedOfTheServiceOnce() throws Exception {
        List<FileLoadHolder> answers = new ArrayList<>();
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.txt").getPath();
        // Each FileLoadHolder that the download emits is collected in answers.
        KKClient.getService(UserFileService.class).downloadFile("t1", path, "f1", 4, true).subscribe(answers::add);
        ImServiceStandIn.awaitMain(() -> !answers.isEmpty());
        // After the first answer, the 300 ms sleep and the idle give any later answer time to
        // arrive; the test then demands exactly one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
    }

    /** The video player opened with auto-play off plays the file on its play button: the loading cover goes. */
    @Test
    public void aVideoOpenedWithoutAutoPlayPlaysOnItsPlayButton() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        File clip = new File(page.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        // Only an existing file at the path is needed; its 64 bytes are not a real video.
        out.write(new byte[64]);
        out.close();
        Intent open = new Intent(page, VideoPlayerActivity.class).putExtra(VideoPreviewFragment.KEY_PATH, clip.getPath())
                .putExtra(VideoPreviewFragment.KEY_AUTO_PLAY, false);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        View play = player.findViewById(R.id.iv_play_btn);
        // With auto-play off, the play button must be showing before it is tapped.
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Playing hides the loading cover; GONE, not INVISIBLE, is what is checked.
        assertEquals(View.GONE, player.findViewById(R.id.rl_video_load).getVisibility());
    }

    /** The player's save, whose copy (as a large one would) runs on after the player is closed. */
    public static class SlowSave extends VideoPreviewFragment {
        /**
         * Starts at one, so getSaveDir blocks until the test counts it down after destroying the
         * player.
         */
        final CountDownLatch closed = new CountDownLatch(1);
        String dir;

        @Override public String getSaveDir() {
            try {
                // An interrupt ends the wait early, and the directory is returned all the same.
                closed.await();
            } catch (InterruptedException e) {
                // closed already
            }
            return dir;
        }

        void save() {
            // Lets the test start the fragment's own save.
            saveVideo();
        }
    }

    /** A video saved as the player is closed is still copied, and its end reaches no closed screen. */
    @Test
    public void aVideoSavedAsThePlayerClosesIsCopiedAfterIt() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Not created here, so dir.list() stays null until the save makes the directory and puts
        // the copy in it.
        File dir = new File(page.getCacheDir(), "saved");
        File clip = new File(page.getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[64]);
        out.close();
        Intent open = new Intent(page, VideoPlayerActivity.class).putExtra(VideoPreviewFragment.KEY_PATH, clip.getPath());
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup();
        SlowSave save = new SlowSave();
        save.dir = dir.getPath();
        // Replaces the player's content with SlowSave, handing it the same extras so it knows the
        // clip's path.
        player.get().setContentFragment(save, open.getExtras());
        shadowOf(Looper.getMainLooper()).idle();
        // what would crash the app reaches RxJava's error handler
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors that would otherwise crash, so the test can demand there are none.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // save() has to return while the copy waits on the latch, or the countdown two steps
            // later would never run.
            save.save();
            player.pause().stop().destroy();
            save.closed.countDown();
            // Waits until the directory holds exactly one file, the copy.
            ImServiceStandIn.awaitMain(() -> dir.list() != null && dir.list().length == 1);
            // Gives the copy's completion time to reach the main thread of the closed player
            // before the crash list is checked.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            // Puts the default handler back so later tests do not report into this list.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /** A save whose copy reads as a 1280x720 video, 15 s long, turned 90 degrees. */
    public static class TurnedSave extends SlowSave {
        @Override public String getSaveDir() {
            // the copy is named by the time just after this, in ms
            long now = System.currentTimeMillis();
            // Registers metadata for 2000 candidate names, one per millisecond: with now = N, that
            // is N.mp4 through (N+1999).mp4, so the copy's time-based name has metadata whichever
            // millisecond it gets.
            for (long t = now; t < now + 2000; t++) {
                String copy = new File(dir, t + ".mp4").getAbsolutePath();
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
                ShadowMediaMetadataRetriever.addMetadata(copy, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
            }
            // Unlike SlowSave, does not wait on the latch, so the save runs straight through.
            return dir;
        }
    }

    /** A video turned 90 degrees, saved from the player, is listed in the gallery with its size and turn. */
    @Test
    public void aSavedVideoIsListedInTheGalleryWithItsSizeAndTurn() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(page.getCacheDir(), "kept");
        // Made in advance, since the save here does not wait for the player to close.
        dir.mkdirs();
        File clip = new File(page.getCacheDir(), "turned.mp4");
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[64]);
        out.close();
        Intent open = new Intent(page, VideoPlayerActivity.class).putExtra(VideoPreviewFragment.KEY_PATH, clip.getPath());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, open).setup().get();
        TurnedSave save = new TurnedSave();
        save.dir = dir.getPath();
        player.setContentFragment(save, open.getExtras());
        shadowOf(Looper.getMainLooper()).idle();
        save.save();
        // The save's gallery entry shows up as an insert on the player's content resolver.
        ImServiceStandIn.awaitMain(() -> !shadowOf(player.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues row = shadowOf(player.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // Width, height and orientation come back exactly as registered: 1280, 720 and 90.
        assertEquals("1280x720 90", row.get("width") + "x" + row.get("height") + " " + row.get("orientation"));
    }

    private static View card(ListView list) {
        // Measuring and laying out at 1080x1920 makes the ListView create its child rows; without
        // this getChildCount stays 0.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View root = list.getChildAt(i).findViewById(R.id.ll_msg_root);
            // The first row whose message root has a click listener counts as the card; if there
            // is none, the result is null.
            if (root != null && root.hasOnClickListeners()) {
                return root;
            }
        }
        return null;
    }
}
