/*
 * Opens FileChooseActivity the way a caller would, through FileChooseConfig's launcher from a
 * plain host activity, by replaying the intent that launcher started. Rows are clicked by file
 * name through onItemClick on the list adapter. setUp makes a docs folder under external storage
 * holding ten 3-byte files, and it makes AsyncTask work run on the calling thread. The tests check
 * which ticked files reach the FileCallback, the nine-file cap with its toast, and back moving up
 * a folder before it finishes.
 */
package com.nornerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.nornerio.FileCallback;
import com.nornerio.FileChooseConfig;
import com.nornerio.FileChooseView;
import com.nornerio.R;
import com.nornerio.model.FileInfo;
import com.nornerio.model.FileItem2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileChooseActivityTest {

    /** The chat's file sender stands here: it gets the ticked files and the chooser's view. */
    public static class RecordingCallback implements FileCallback {
        /**
         * Static so the tests can read them after the chooser calls back; setUp clears the list,
         * and the view is overwritten on each call.
         */
        static final List<FileInfo> files = new ArrayList<>();
        static FileChooseView view;

        @Override
        public void onFilesLoaded(FileChooseView mvpView, List<FileInfo> chosen) {
            view = mvpView;
            files.addAll(chosen);
            // The callback finishes the chooser itself, which is why the tests expect isFinishing
            // after sending.
            mvpView.finish();
        }
    }

    private File docs;

    @Before
    public void setUp() throws IOException {
        // Paused AsyncTasks run inline on the calling thread, so their results are ready once the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        RecordingCallback.files.clear();
        docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        // Ten files, f0.txt to f9.txt, one more than the chooser lets the user tick.
        for (int i = 0; i < 10; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(docs, "f" + i + ".txt"))) {
                out.write(new byte[]{1, 2, 3});
            }
        }
    }

    /** Opens the chooser the way the chat does: through the launcher. */
    private FileChooseActivity open(FileCallback callback) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileChooseConfig.builder().setCallback(callback).start(host);
        // Robolectric records the intent the launcher started, and the chooser is built from it
        // with its extras intact.
        Intent intent = shadowOf(host).getNextStartedActivity();
        FileChooseActivity chooser = Robolectric.buildActivity(FileChooseActivity.class, intent).setup().get();
        // Idling runs work the chooser posted while starting, such as filling its first listing.
        shadowOf(Looper.getMainLooper()).idle();
        return chooser;
    }

    /**
     * Searches only the rows now shown and passes a null view; a name not listed fails the test.
     */
    private static void click(FileChooseActivity chooser, String name) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) chooser.findViewById(R.id.rv_files)).getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((FileItem2) adapter.getItem(i)).getFileInfo().getFileName().equals(name)) {
                chooser.onItemClick(adapter, null, i);
                return;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    @Test
    public void browsesIntoAFolderAndSendsTheTickedFilesToTheCallback() {
        FileChooseActivity chooser = open(new RecordingCallback());
        // Clicking a folder enters it, and the path label then shows the docs folder.
        click(chooser, "docs");
        assertEquals(docs.getPath(), ((TextView) chooser.findViewById(R.id.tv_current_path)).getText().toString());
        click(chooser, "f1.txt");
        click(chooser, "f2.txt");
        // A second click on f1.txt unticks it, so f2.txt alone is sent.
        click(chooser, "f1.txt");   // unticked again
        chooser.findViewById(R.id.btn_file_choose_send).performClick();

        assertEquals(1, RecordingCallback.files.size());
        assertEquals(new File(docs, "f2.txt").getPath(), RecordingCallback.files.get(0).getFilePath());
        // The view handed to the callback has the chooser as its context.
        assertSame(chooser, RecordingCallback.view.getContext());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void stopsAtNineFilesAndBackClimbsOutBeforeLeaving() {
        FileChooseActivity chooser = open(new RecordingCallback());
        click(chooser, "docs");
        // Ten clicks, but the tenth is refused: the ticked count stays at DEFAULT_MAX_COUNT and
        // the limit toast is shown with 9.
        for (int i = 0; i < 10; i++) {
            click(chooser, "f" + i + ".txt");
        }
        assertEquals(FileChooseConfig.DEFAULT_MAX_COUNT, chooser.getCheckedFiles().size());
        assertEquals(chooser.getString(R.string.kk_file_choose_max, 9), ShadowToast.getTextOfLatestToast());

        // The first back climbs from docs to the storage root and keeps the chooser open; the
        // second back closes it.
        chooser.onBackPressed();
        assertFalse(chooser.isFinishing());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), chooser.getCurrentFolder().getFilePath());
        chooser.onBackPressed();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void anAnonymousCallbackGetsTheTickedFilesToo() {
        List<FileInfo> got = new ArrayList<>();
        // This callback does not finish the chooser; the test only checks that the ticked file
        // arrives.
        FileChooseActivity chooser = open(new FileCallback() {
            @Override
            public void onFilesLoaded(FileChooseView view, List<FileInfo> files) {
                got.addAll(files);
            }
        });
        click(chooser, "docs");
        click(chooser, "f3.txt");
        chooser.findViewById(R.id.btn_file_choose_send).performClick();
        assertEquals(new File(docs, "f3.txt").getPath(), got.get(0).getFilePath());
    }
}
