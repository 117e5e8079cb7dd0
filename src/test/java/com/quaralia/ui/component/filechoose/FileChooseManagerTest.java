package com.quaralia.ui.component.filechoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.filechoose.contract.ChooseCallbacks;
import com.quaralia.ui.component.filechoose.presenter.FileChooseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing files: the selection bar shows the count, size and whether pictures are chosen, and
 * confirming returns the chosen files to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooseManagerTest {

    static class Bar implements ChooseCallbacks.PathListener {
        int count = -1;
        String size;
        Boolean hasImages;

        @Override
        public void onPathChosen(int pos, String parentPath, Boolean noMore) {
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
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    @Before
    public void setUp() throws IOException {
        bar = new Bar();
        FileChooseManager.getInstance().init(bar);
        doc = file("report.docx", 1024);
        photo = file("photo.JPG", 512);
    }

    @Test
    public void selectionBarFollowsChosenFiles() {
        FileChooseManager manager = FileChooseManager.getInstance();
        manager.addFile(doc);
        manager.notifyListener();
        assertEquals(1, bar.count);
        assertEquals("1.00KB", bar.size);
        assertFalse(bar.hasImages);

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
}
