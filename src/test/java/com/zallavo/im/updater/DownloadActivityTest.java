/*
 * Drives DownloadActivity under Robolectric's ShadowDownloadManager. AppUpdater starts the prompt
 * and clicking ok enqueues a request. The test then completes the download itself: it writes the
 * bytes to the request's destination, marks the request successful and broadcasts
 * ACTION_DOWNLOAD_COMPLETE. install returns the MIME type of the intent the prompt started, so an
 * empty string means the installer got nothing. The retry test instead fails the request while the
 * prompt is stopped and checks the button on return. withDownloadManager runs first in each test
 * to register the downloads package and the external storage.
 */
package com.zallavo.im.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.zallavo.R;
import com.zallavo.libs.utils.text.Md5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The IM self-update's download (#64): the prompt hands the file to the system download manager,
 * and once it is done the installer gets the file only when its MD5 is the offered one. The
 * download itself is the system's work: the test plays it by writing the file where it was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void downloadedApkGoesToTheInstallerOnlyWithTheOfferedMd5() throws Exception {
        Application app = withDownloadManager();
        // The same bytes are written here and in install, so md5 is the hash of exactly what the
        // download produces.
        byte[] apk = "release 2.0".getBytes(StandardCharsets.UTF_8);
        File expected = File.createTempFile("expected", ".apk");
        try (FileOutputStream out = new FileOutputStream(expected)) {
            out.write(apk);
        }
        String md5 = Md5Utils.md5HexOfPath(expected.getPath());

        // md5 with a 0 appended cannot match the file, so nothing reaches the installer and
        // install returns the empty string.
        assertEquals("", install(app, apk, md5 + "0"));
        // With the matching hash the installer is started with the file as an Android package.
        assertEquals("application/vnd.android.package-archive", install(app, apk, md5));
    }

    @Test
    public void aDownloadThatFailedWhileThePromptWasAwayOffersARetryOnReturn() throws Exception {
        Application app = withDownloadManager();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // the system's list already holds another download, so ours does not get id 0 (a device's ids start at 1)
        manager.enqueue(new DownloadManager.Request(Uri.parse("http://other.invalid/file.pdf")));
        // update starts the prompt on the application, and the next line reads it back as the next
        // started activity.
        new AppUpdater.UpdaterBuilder(app).setAppName("IM").setUrl("http://updates.invalid/im-2.0.apk")
                .setMd5("0").setForce(true).build().update();
        ActivityController<DownloadActivity> prompt = Robolectric.buildActivity(DownloadActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Button ok = prompt.get().findViewById(R.id.ok);
        ok.performClick();
        assertEquals(app.getString(R.string.downloading), ok.getText().toString());

        // the user leaves the prompt; meanwhile the system's download fails
        prompt.pause().stop();
        ShadowDownloadManager system = shadowOf(manager);
        // The newest request is ours, at index count - 1; its status changes only while the prompt
        // is stopped, so the prompt meets the failure when it comes back.
        shadowOf(system.getRequest(system.getRequestCount() - 1)).setStatus(DownloadManager.STATUS_FAILED);
        prompt.restart().resume();

        // On return the failure shows as a retry, and the button is enabled again.
        assertEquals(app.getString(R.string.retry), ok.getText().toString());
        assertTrue(ok.isEnabled());
    }

    /** Runs the prompt through a download; the type of what reached the installer ("" when nothing did). */
    private static String install(Application app, byte[] apk, String md5) throws Exception {
        new AppUpdater.UpdaterBuilder(app).setAppName("IM").setUrl("http://updates.invalid/im-2.0.apk")
                .setMd5(md5).setForce(true).build().update();
        Intent prompt = shadowOf(app).getNextStartedActivity();
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class, prompt).setup().get();
        Button ok = activity.findViewById(R.id.ok);
        ok.performClick();
        assertEquals(app.getString(R.string.downloading), ok.getText().toString());

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager system = shadowOf(manager);
        // The request just enqueued is the last one, and this index is also the id the completion
        // broadcast carries.
        long id = system.getRequestCount() - 1;
        ShadowDownloadManager.ShadowRequest request = shadowOf(system.getRequest(id));
        // The file is written where the prompt asked the download to go, standing in for the
        // system's work.
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Running the main looper delivers the broadcast before the button text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.install), ok.getText().toString());

        ok.performClick();
        // Clicking install closes the prompt in both runs, whether or not the hash matched.
        assertTrue(activity.isFinishing());
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The file is removed so the next install call writes its own.
        file.delete();
        return installer == null ? "" : installer.getType();
    }

    /** The application, with the system's download manager and one external storage holding the public Downloads folder, as on a device. */
    private static Application withDownloadManager() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Installing com.android.providers.downloads makes the download manager's package present
        // in the package manager.
        shadowOf(app.getPackageManager()).installPackage(downloads);
        // External storage becomes the parent of the public Downloads folder, so that folder lies
        // on it as on a device.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        return app;
    }
}
