/*
 * Tests the FileChooseManager singleton and the chooser activity built on it. Bar stands in for
 * the selection bar: on each notify, the manager passes it the chosen count, the formatted total
 * size and whether a picture is among the files. setUp binds a fresh Bar and writes two
 * zero-filled files in the cache dir, a 1024-byte document and a 512-byte picture. The UI tests
 * copy a file into the default attachment directory and open FileChoose2Activity through its
 * starter. They then idle the main looper until that file's row is on screen, and tap it.
 */
package com.quaralia.ui.component.filechoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.filechoose.contract.ChooseCallbacks;
import com.quaralia.ui.component.filechoose.presenter.FileChooseManager;
import com.quaralia.ui.widget.previewimage.PhotoPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing files: the selection bar shows the count, size and whether pictures are chosen, and
 * confirming returns the chosen files to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooseManagerTest {

    static class Bar implements ChooseCallbacks.PathListener {
        /**
         * -1 shows the listener was never called.
         */
        int count = -1;
        String size;
        Boolean hasImages;

        @Override
        public void onPathChosen(int pos, String parentPath, Boolean noMore) {
            // In this listener the parameters carry other values than their names say: pos is the
            // chosen count, parentPath is the size text, and noMore tells whether pictures are
            // chosen.
            count = pos;
            size = parentPath;
            hasImages = noMore;
        }

        @Override public void initView() { }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public Activity getActivity() { return null; }
        @Override public PageControl getPageControl() { return null; }
        @Override public void toast(String msg) { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
    }

    private Bar bar;
    private File doc;
    private File photo;

    private static File file(String name, int bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // The files are zero-filled, because only the byte count matters for the size text.
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    @Before
    public void setUp() throws IOException {
        bar = new Bar();
        // The manager is a singleton, so each test binds it to its own fresh Bar.
        FileChooseManager.getInstance().init(bar);
        doc = file("report.docx", 1024);
        // The upper-case ".JPG" extension still counts as a picture, as the hasImages check after
        // adding it shows.
        photo = file("photo.JPG", 512);
    }

    @Test
    public void selectionBarFollowsChosenFiles() {
        FileChooseManager manager = FileChooseManager.getInstance();
        manager.addFile(doc);
        manager.notifyListener();
        assertEquals(1, bar.count);
        // 1024 bytes shows as "1.00KB"; adding the 512-byte photo gives 1536 / 1024 = "1.50KB".
        assertEquals("1.00KB", bar.size);
        assertFalse(bar.hasImages);

        // toggleFile returns true when it adds the file and false when it removes it.
        assertTrue(manager.toggleFile(photo));
        manager.notifyListener();
        assertEquals(2, bar.count);
        assertEquals("1.50KB", bar.size);
        assertTrue(bar.hasImages);

        // Toggling again deselects.
        assertFalse(manager.toggleFile(photo));
        manager.notifyListener();
        assertEquals(1, bar.count);
        assertFalse(manager.isSelected(photo));
    }

    @Test
    public void confirmingReturnsPathsAndSizes() {
        FileChooseManager manager = FileChooseManager.getInstance();
        manager.setMode(1);
        manager.addFile(doc);
        manager.addFile(photo);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        // The result intent carries a JSON array with one object per chosen file, in the order the
        // files were added, each with "path" and "size" (the byte count as a string); the activity
        // is finished and the mode goes back to 0.
        manager.finishWithResult(activity);

        assertTrue(activity.isFinishing());
        String result = shadowOf(activity).getResultIntent().getStringExtra(SessionUtil.INTENT_KEY_RESULT_DATA);
        JsonArray files = new JsonParser().parse(result).getAsJsonArray();
        assertEquals(2, files.size());
        assertEquals(doc.getAbsolutePath(), files.get(0).getAsJsonObject().get("path").getAsString());
        assertEquals("512", files.get(1).getAsJsonObject().get("size").getAsString());
        // The chooser starts afresh next time.
        assertEquals(0, FileChooseManager.getInstance().getMode());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void theAppFilesPageListsTheAppsFilesToTap() throws Exception {
        // Tapping the listed row adds that file to the manager's chosen files.
        UserTap.tap(appFileRow(chooser(doc), "report.docx"));
        assertEquals("report.docx", FileChooseManager.getInstance().getFiles().get(0).getName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void aChosenPicturesPreviewShowsThePicture() throws Exception {
        // a 1200x800 picture taken on the phone
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "view.png");
        // A 1200x800 black PNG written with the JDK's ImageIO, which works on the plain JVM that
        // Robolectric runs on.
        ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB), "png", picture);
        FileChoose2Activity chooser = chooser(picture);
        UserTap.tap(appFileRow(chooser, "view.png"));
        // With a picture chosen, this view starts the preview activity; its intent is used to
        // build PhotoPagerActivity with the same extras.
        UserTap.tap(chooser.findViewById(R.id.ntv_view));
        Activity viewer = Robolectric.buildActivity(PhotoPagerActivity.class,
                shadowOf(chooser).getNextStartedActivity()).setup().get();

        // the square loading and load-fail placeholders show until the picture comes
        ImageView shown = viewer.findViewById(R.id.iv_pager);
        Bitmap bitmap = null;
        // Loops until the drawable is a bitmap that is not square, since the placeholders are
        // square; this runs at most 100 rounds of 100 ms of looper time plus a 10 ms sleep.
        for (int i = 0; i < 100 && (bitmap == null || bitmap.getWidth() == bitmap.getHeight()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            bitmap = shown.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) shown.getDrawable()).getBitmap() : null;
        }
        // The ratio is compared by cross-multiplying, so any scaled size passes: 600x400 gives
        // 1200*400 = 800*600 = 480000. The message shows the actual size. If the loop ran out with
        // no bitmap, this line throws.
        assertEquals(bitmap.getWidth() + "x" + bitmap.getHeight(), 1200 * bitmap.getHeight(), 800 * bitmap.getWidth());
    }

    /** The chooser opened on the app's files, this file among them. */
    private static FileChoose2Activity chooser(File file) throws IOException {
        File attach = new File(CacheUtil.getDefaultAttachPath());
        attach.mkdirs();
        // REPLACE_EXISTING lets a later test copy a file of the same name into the shared
        // attachment directory again.
        Files.copy(file.toPath(), new File(attach, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The starter only starts an intent from the given activity; the chooser is then built
        // from that intent so it receives the same extras.
        FileChoose2Activity.startFromActivityWithOptions(from, 1, false, 7);
        return Robolectric.buildActivity(FileChoose2Activity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The row of this file once the chooser lists it. */
    private static View appFileRow(Activity chooser, String name) {
        View row = null;
        // At most 50 rounds of 100 ms of looper time, giving the chooser time to list the
        // directory.
        for (int i = 0; i < 50 && row == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            row = find(chooser.getWindow().getDecorView(), name);
        }
        assertTrue(row != null);
        return row;
    }

    /** The view showing this text on the screen (not on a page beside it). */
    private static View find(View view, String text) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()
                && at[0] >= 0 && at[0] < view.getRootView().getWidth()) {
            return view;
        }
        // Depth first: the first matching view in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
