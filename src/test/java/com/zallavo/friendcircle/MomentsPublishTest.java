/*
 * Checks the moments publish screen through Robolectric. MomentsPublishActivity is started with an
 * intent carrying a publish type and a photo list, and the test reads its picture grid adapter and
 * the picker intent its add tile starts. MomentsLinkActivity is then driven with typed text to
 * check which links it accepts and what it starts. Each test first signs in and prepares Fresco in
 * setUp.
 */
package com.zallavo.friendcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.zallavo.friendcircle.publish.MomentsLinkActivity;
import com.zallavo.friendcircle.publish.MomentsPublishActivity;
import com.zallavo.friendcircle.publish.Photo;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.titlebar.TextTitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The publish rules: at most nine pictures, the add tile last and only while there is room (and
 * the picker asked for no more than that room), a video alone, and a link only when it is a web
 * address.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsPublishTest {

    @Before
    public void setUp() {
        // Signs in through MomentsCacheTest's helper before each test, since the publish screens
        // are opened as a signed-in user.
        MomentsCacheTest.signIn("http://127.0.0.1:9/");
        // SoLoader is put in test mode before Fresco.initialize so that Fresco does not try to
        // load its native libraries under the JVM.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a publish screen of type 1 with the given photos as its "photoList" extra; setup()
     * runs it through create, start and resume so the grid is filled.
     */
    private static MomentsPublishActivity publishWith(Photo... photos) {
        ArrayList<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            list.add(photo);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentsPublishActivity.class)
                .putExtra("type", 1).putExtra("photoList", list);
        return Robolectric.buildActivity(MomentsPublishActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Photo, ?> grid(MomentsPublishActivity activity) {
        // The cast is unchecked: the grid's adapter is taken to be a BaseQuickAdapter of Photo.
        return (BaseQuickAdapter<Photo, ?>) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
    }

    /**
     * Gives each picture its own path, p0.jpg to p(count-1).jpg, so no two are equal.
     */
    private static Photo[] pictures(int count) {
        Photo[] photos = new Photo[count];
        for (int i = 0; i < count; i++) {
            photos[i] = new Photo("/sdcard/p" + i + ".jpg");
        }
        return photos;
    }

    @Test
    public void pictureGridKeepsTheAddTileWhileThereIsRoom() {
        MomentsPublishActivity activity = publishWith(pictures(3));
        BaseQuickAdapter<Photo, ?> grid = grid(activity);
        List<Photo> items = grid.getData();
        // Three pictures plus the add tile make four items, and the tile sits last at index 3.
        assertEquals(4, items.size());
        assertTrue(items.get(3).isAddLabel());
        TextTitle title = (TextTitle) activity.getTitleBar().getChildAt(0);
        // With pictures chosen, the title bar's right-hand action is enabled.
        assertTrue(title.getTvRight().isEnabled());

        // The add tile opens the picker for the room left (9 - 3), pictures only.
        grid.getOnItemClickListener().onItemClick(grid, new View(activity), 3);
        // The picker's intent is the next activity the publish screen started, and it carries the
        // picker options under "imageOption".
        Intent picker = shadowOf(activity).getNextStartedActivity();
        PickImageHelper.PickImageOption option = picker.getParcelableExtra("imageOption");
        // Nine minus three pictures already chosen leaves room for six.
        assertEquals(6, option.multiSelectMaxCount);
        assertFalse(option.includeVideo);

        // Nine pictures fill the grid, so there is no tenth add tile and the last item is a
        // picture.
        List<Photo> full = grid(publishWith(pictures(9))).getData();
        assertEquals(9, full.size());
        assertFalse(full.get(8).isAddLabel());

        // A Photo built with true is a video; the grid then holds it alone, with no add tile.
        List<Photo> video = grid(publishWith(new Photo("/sdcard/v.mp4", true))).getData();
        assertEquals(1, video.size());
        assertTrue(video.get(0).isVideo());
    }

    @Test
    public void onlyAWebAddressIsSharedAsALink() {
        // The link screen is started with no extras.
        MomentsLinkActivity activity = Robolectric.buildActivity(MomentsLinkActivity.class).setup().get();
        EditText link = activity.findViewById(R.id.et_link);

        link.setText("not a link");
        // Text that is not a web address keeps the screen open and shows the format error toast.
        activity.submitLink();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.moments_link_format_err), ShadowToast.getTextOfLatestToast());

        link.setText("https://example.com/post/1");
        // A web address finishes the link screen and starts the publish screen with type 2 and the
        // address as "linkUrl".
        activity.submitLink();
        assertTrue(activity.isFinishing());
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentsPublishActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(2, publish.getIntExtra("type", -1));
        assertEquals("https://example.com/post/1", publish.getStringExtra("linkUrl"));
    }
}
