/*
 * Checks the IM home's work circle tab in two ways. The first test taps the tab and checks three
 * things: the "circle" fragment is visible and holds its list, the tab is selected, and the "msg"
 * fragment is hidden. The second test logs in, opens the feed and publishes a photo moment through
 * the camera chooser and MomentsPublishActivity. It plays the camera's part itself by writing a
 * JPEG to the output URI. It then checks that the new moment heads the feed, that its picture URL
 * answers through NetBase's HTTP client, and that a like and a comment made from the row's popup
 * land on the moment.
 */
package com.zallavo.im.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.publish.MomentsPublishActivity;
import com.zallavo.friendcircle.publish.PublishMediaHelper;
import com.zallavo.friendcircle.ui.CircleFragment;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.view.titlebar.TextTitle;

import com.zallavo.netbase.NetBase;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The IM home's work circle tab (shown while AppConfig2.isTabWorkCircleEnabled): a tap shows the
 * moments feed (CircleFragment) in place of the other tabs; logged in, a moment published there
 * (its photo uploaded first) shows in the feed and takes likes and comments, all answered by the
 * IM server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkCircleTabTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void workCircleTabShowsTheMomentsFeed() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = home.findViewById(R.id.tab_circle);
        assertEquals(View.VISIBLE, tab.getVisibility());
        // Fragments are looked up by their tags "circle" and "msg", so those tags are what the
        // home must use.
        tab.performClick();
        // The fragment must both be added and be visible; being added alone is not enough.
        ImServiceStandIn.awaitMain(() -> home.getSupportFragmentManager().findFragmentByTag("circle") != null
                && home.getSupportFragmentManager().findFragmentByTag("circle").isVisible());

        Fragment feed = home.getSupportFragmentManager().findFragmentByTag("circle");
        assertTrue(feed instanceof CircleFragment);
        assertNotNull(feed.getView().findViewById(R.id.rv_list));
        assertTrue(tab.isSelected());
        // The message fragment is hidden, not removed, so it can still be found under its tag.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("msg").isHidden());
    }

    @Test
    public void aMomentWithAPhotoIsPublishedShownInTheFeedCommentedAndLiked() throws Exception {
        MainActivity home = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        home.findViewById(R.id.tab_circle).performClick();
        ImServiceStandIn.awaitMain(() -> home.getSupportFragmentManager().findFragmentByTag("circle") != null);
        CircleFragment circle = (CircleFragment) home.getSupportFragmentManager().findFragmentByTag("circle");
        RecyclerView list = circle.getView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The feed must already hold data before publishing, because the new moment is later
        // expected at index 0, ahead of what was there.
        ImServiceStandIn.awaitMain(() -> !feed.getData().isEmpty());

        // the title's publish button: a photo taken with the camera app, then a text to go with it
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted before openPublish, so picking the camera item starts
        // the camera app.
        circle.openPublish();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.easy_dialog_list_view)).performItemClick(null, 0, 0);
        // Robolectric only records the camera intent, so the test writes the photo itself.
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the app's cache, shared as "external_cache"
        // The URI path's leading /external_cache/ is stripped, so for example
        // /external_cache/a.jpg is written as a.jpg inside the external cache directory.
        try (OutputStream photo = new FileOutputStream(new File(home.getExternalCacheDir(), shot.getPath().replaceFirst("^/external_cache/", "")))) {
            // A 40x30 JPEG at quality 90 serves as an image that decodes.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        // The result is delivered with null data, because the photo's place was already fixed by
        // EXTRA_OUTPUT.
        circle.onActivityResult(PublishMediaHelper.REQUEST_CODE_CAMERA, Activity.RESULT_OK, null);
        MomentsPublishActivity publish = Robolectric.buildActivity(MomentsPublishActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et_text)).setText("新会议室启用了");
        ((TextTitle) publish.getTitleBar().getChildAt(0)).getTvRight().performClick();
        // Publishing finishes the screen only after it completes, so the checks that follow see
        // the uploaded moment.
        ImServiceStandIn.awaitMain(publish::isFinishing);
        MomentsInfo mine = (MomentsInfo) feed.getData().get(0);
        assertEquals("新会议室启用了", mine.getText());
        assertEquals(1, mine.getContent().getPics().size());
        assertEquals("张三", mine.getAuthor().getName());
        // its photo loads from its file URL, through the client the pictures load with
        try (Response photo = NetBase.getHttpClient().newCall(new Request.Builder().url(mine.getContent().getPics().get(0).getWebUrl()).build()).execute()) {
            assertEquals(200, photo.code());
            assertTrue(photo.body().bytes().length > 0);
        }

        // its row's comment button: a like, then a comment
        tapCommentButton(list, feed, R.id.item_like);
        // Likes and comments arrive asynchronously on the same MomentsInfo object held by the
        // feed, so its lists are polled until they fill.
        ImServiceStandIn.awaitMain(() -> mine.getLikesList() != null && !mine.getLikesList().isEmpty());
        assertEquals("张三", mine.getLikesList().get(0).getUserInfo().getName());
        tapCommentButton(list, feed, R.id.item_comment);
        ((EditText) circle.getView().findViewById(R.id.ed_comment_content)).setText("欢迎大家来用");
        ((ViewGroup) circle.getView().findViewById(R.id.kk_comment_box)).getChildAt(1).performClick(); // its send button
        ImServiceStandIn.awaitMain(() -> mine.getCommentList() != null && !mine.getCommentList().isEmpty());
        assertEquals("欢迎大家来用", mine.getCommentList().get(0).getContent());
    }

    /** Lays the feed out on a phone's screen, taps the first moment's comment button and then the popup's item. */
    private static void tapCommentButton(RecyclerView list, BaseQuickAdapter<?, ?> feed, int item) {
        // RecyclerView creates no view holders until it is measured and laid out, so without this,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position getHeaderLayoutCount is the first data row past the headers, which is the newly
        // published moment.
        list.findViewHolderForAdapterPosition(feed.getHeaderLayoutCount()).itemView.findViewById(R.id.iv_comment).performClick();
        // The comment button opens a popup window, and the like or comment item is clicked inside
        // the latest one.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }
}
