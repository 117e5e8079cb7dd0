/*
 * Drives the album picker activity with a fixed album and checks how selections are numbered and
 * handed over. open stores a RecordingCmd in IntentDataStore, passes its key in the intent and
 * starts the activity. It then lets the empty media-store load finish and injects the test album
 * through setAlbums. tick flips a photo's chosen flag and reports the photo as the grid would.
 * Results go to the command when one is given, and otherwise only to the activity result.
 */
package com.zallavo.view.bottomPhotoView.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.view.R;
import com.zallavo.view.bottomPhotoView.constant.PhotoSelectType;
import com.zallavo.view.bottomPhotoView.listener.PhotoSelectCmd;
import com.zallavo.view.bottomPhotoView.model.AlbumInfo;
import com.zallavo.view.bottomPhotoView.model.PhotoInfo;
import com.zallavo.view.bottomPhotoView.model.PhotoIntents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerAlbumActivityTest {

    /** Records what the picker hands over, as the chat's photo command would receive it. */
    static class RecordingCmd implements PhotoSelectCmd {
        /**
         * These three fields hold only the last onSelectDone call, and they stay null if it was
         * never called.
         */
        List<PhotoInfo> photos;
        PhotoSelectType type;
        Activity activity;

        @Override
        public void onSelectDone(List<PhotoInfo> photoInfos, WeakReference<Activity> activityRef, PhotoSelectType selectType,
                                 PickImageHelper.PickImageOption option) {
            photos = photoInfos;
            type = selectType;
            // Dereferenced at once so the test can compare it with the activity while that
            // activity is still alive.
            activity = activityRef.get();
        }
    }

    /**
     * With the load inline and the looper idled in open, the empty query result is delivered
     * before setAlbums, so the injected album is what the grid shows.
     */
    @Before
    public void runLoadsAtOnce() {
        // The album query runs inline; the media store of the test device is empty.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static PhotoInfo photo(int id, boolean video, int durationMs) {
        // Every path is derived from the id, so each test photo is distinct.
        PhotoInfo p = new PhotoInfo(id, "file:///sdcard/p" + id + ".jpg", 100, "/sdcard/p" + id + ".jpg");
        p.setType(video ? PhotoInfo.TYPE_VIDEO : PhotoInfo.TYPE_IMAGE);
        p.setDuration(durationMs);
        return p;
    }

    private static PickerAlbumActivity open(PhotoSelectCmd cmd, List<PhotoInfo> photos) {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        // Videos are listed and limited to 60 seconds, which the video test relies on.
        option.includeVideo = true;
        option.maxVideoDuration = 60 * 1000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerAlbumActivity.class);
        intent.putExtra(PickerAlbumActivity.EXTRA_IMAGE_OPTION, option);
        if (cmd != null) {
            // The command object cannot travel in an intent, so only the key returned by the store
            // goes in.
            intent.putExtra(PickerAlbumActivity.EXTRA_PHOTO_CMD, IntentDataStore.getInstance().put(cmd));
        }
        PickerAlbumActivity activity = Robolectric.buildActivity(PickerAlbumActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.setAlbums(Arrays.asList(new AlbumInfo(1, "/sdcard/p1.jpg", "file:///sdcard/p1.jpg", "Camera", photos)));
        return activity;
    }

    private static void tick(PickerAlbumActivity activity, PhotoInfo photo) {
        // The flag is flipped first because onPhotoSelected reads the photo's new state.
        photo.setChoose(!photo.isChoose());
        activity.onPhotoSelected(photo);
    }

    @Test
    public void tickedPhotosGoToTheCommandInTickOrder() {
        RecordingCmd cmd = new RecordingCmd();
        List<PhotoInfo> photos = new ArrayList<>(Arrays.asList(photo(1, false, 0), photo(2, false, 0), photo(3, false, 0)));
        PickerAlbumActivity activity = open(cmd, photos);
        // One grid cell for each injected photo.
        assertEquals(3, ((GridView) activity.findViewById(R.id.picker_photo_grid)).getAdapter().getCount());

        // Ticked in the order 3, 1, 2. Unticking 3 then leaves 1 at index 1 and 2 at index 2.
        tick(activity, photos.get(2));
        tick(activity, photos.get(0));
        tick(activity, photos.get(1));
        tick(activity, photos.get(2));   // unticked again: the others move up
        assertEquals(1, photos.get(0).getSelectedIndex());
        assertEquals(2, photos.get(1).getSelectedIndex());

        activity.findViewById(R.id.picker_done).performClick();
        // The command receives the remaining photos in tick order, not grid order, and the same
        // two also go into the result intent.
        assertEquals(Arrays.asList(photos.get(0), photos.get(1)), cmd.photos);
        assertEquals(PhotoSelectType.photoList, cmd.type);
        assertSame(activity, cmd.activity);
        assertEquals(2, PhotoIntents.getPhotoList(shadowOf(activity).getResultIntent()).size());
    }

    @Test
    public void videoIsPickedAloneAndATooLongOneIsRefused() {
        RecordingCmd cmd = new RecordingCmd();
        List<PhotoInfo> photos = new ArrayList<>(Arrays.asList(photo(1, false, 0), photo(2, true, 90 * 1000), photo(3, true, 5000)));
        PickerAlbumActivity activity = open(cmd, photos);
        tick(activity, photos.get(0));
        GridView grid = activity.findViewById(R.id.picker_photo_grid);

        // Position 1 is the 90 s video, above the 60 s limit: it is refused with a toast and the
        // command is not called.
        grid.performItemClick(null, 1, 1);
        assertNull(cmd.photos);
        assertEquals(activity.getString(R.string.picker_video_too_long), ShadowToast.getTextOfLatestToast());

        // Position 2 is a 5 s video. It is delivered alone even though photo 1 had been ticked
        // before.
        grid.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(photos.get(2)), cmd.photos);
    }

    @Test
    public void withoutACommandTheSelectionIsTheResult() {
        List<PhotoInfo> photos = new ArrayList<>(Arrays.asList(photo(1, false, 0)));
        PickerAlbumActivity activity = open(null, photos);
        // Done stays disabled while nothing is ticked.
        assertFalse(activity.findViewById(R.id.picker_done).isEnabled());
        tick(activity, photos.get(0));
        activity.findViewById(R.id.picker_done).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Without a command, the activity finishes with RESULT_OK and puts the selection in the
        // result intent.
        assertEquals("/sdcard/p1.jpg", PhotoIntents.getPhotoList(shadowOf(activity).getResultIntent()).get(0).getAbsolutePath());
    }

    @Test
    public void untickingAPreselectedPhotoRenumbersTheGrid() {
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerAlbumActivity.class);
        intent.putExtra(PickerAlbumActivity.EXTRA_IMAGE_OPTION, option);
        // The preselected photos arrive as copies, as through a real intent.
        intent.putExtras(PhotoIntents.createIntentWithOriginal(Arrays.asList(photo(1, false, 0), photo(2, false, 0)), false));
        PickerAlbumActivity activity = Robolectric.buildActivity(PickerAlbumActivity.class, intent).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The album's own photo objects, separate instances from the preselected ones with the
        // same ids and paths.
        List<PhotoInfo> photos = new ArrayList<>(Arrays.asList(photo(1, false, 0), photo(2, false, 0), photo(3, false, 0)));
        activity.setAlbums(Arrays.asList(new AlbumInfo(1, "/sdcard/p1.jpg", "file:///sdcard/p1.jpg", "Camera", photos)));
        // The preselection is matched onto the album's objects, so photo 2 shows index 2.
        assertEquals(2, photos.get(1).getSelectedIndex());

        // Photo 3 becomes index 3. Unticking photo 1 then moves photos 2 and 3 to indices 1 and 2.
        tick(activity, photos.get(2));
        tick(activity, photos.get(0));   // the first preselected one unticked: the others move up
        assertEquals(1, photos.get(1).getSelectedIndex());
        assertEquals(2, photos.get(2).getSelectedIndex());
    }
}
