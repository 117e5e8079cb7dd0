/*
 * Builds a diagnostic report, packs it with one day's log folder into a zip in the cache
 * directory, and uploads that zip over FTP while reporting progress to a UI Handler.
 * createFeedbackXML writes Report.xml into the log directory. zipLogFile then packs the log
 * subfolder named for the recorded crash date, or today if none is recorded. It merges Report.xml
 * into the archive and remembers the result in uploadFile. uploadFTP therefore only does something
 * after zipLogFile has produced an existing file: it uploads on a pool thread into a remote folder
 * named for the same date, and the listener deletes the zip however the transfer ends.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;

import com.drabefen.fastmeetingcloud.util.FeedbackParam;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.StorageDirs;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferListener;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xmlpull.v1.XmlSerializer;
import org.zeroturnaround.zip.ZipUtil;

public class Feedback {
    private static final String TAG = "Feedback";
    private Context context;
    private File uploadFile = null;
    private Handler uiHandler;

    /**
     * Message codes sent to the Handler given to uploadFTP; only HANLDER_MSG_TRANSFERRED carries
     * data, a percentage in arg1.
     */
    public static final int HANLDER_MSG_START = 101;
    public static final int HANLDER_MSG_FAIL = 102;
    public static final int HANLDER_MSG_COMPLETED = 103;
    public static final int HANLDER_MSG_TRANSFERRED = 104;
    public static final int HANLDER_MSG_ABORTED = 105;


    public Feedback(Context context) {
        this.context = context;

    }

    /**
     * Returns silently when external storage is not mounted or the log directory is empty, and
     * overwrites any earlier Report.xml. The error block always carries code 2001, with errorText
     * as its text and title as desc. Exceptions are printed and swallowed, so the caller cannot
     * tell whether the report was written.
     */
    public void createFeedbackXML(String title, String contact, String errorText, RoomUserInfo manager) {
        if (!StorageDirs.isExternalStorageMounted()) {
            return;
        }

        String dirPath = StorageDirs.getLogDir();

        if (TextUtils.isEmpty(dirPath)) {
            return;
        }

        File xmlFile = new File(dirPath, "Report.xml");

        XmlSerializer serializer = Xml.newSerializer();

        FileOutputStream os = null;

        FeedbackParam feedbackInfo = new FeedbackParam();

        try {
            os = new FileOutputStream(xmlFile);
            serializer.setOutput(os, "UTF-8");
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "root");

            addXMLTag(serializer,"time",feedbackInfo.getCurrentTime());

            addXMLTag(serializer,"osinfo",feedbackInfo.getOSVersion());

            addXMLTag(serializer,"cpuinfo",feedbackInfo.getCPUInfo());

            addXMLTag(serializer,"meminfo",feedbackInfo.getMemoryInfo());

            addXMLTag(serializer,"productid",feedbackInfo.getProductId());

            addXMLTag(serializer,"product",feedbackInfo.getProductName());

            addXMLTag(serializer,"version",feedbackInfo.getClientConfigAPPVersion());

            addXMLTag(serializer,"runinfo",feedbackInfo.getRunInfoByState(manager));

            // These elements are always written with empty text, so the report keeps the same set
            // of tags every time.
            addXMLTag(serializer,"audiocap", "");

            addXMLTag(serializer,"audioplay", "");

            addXMLTag(serializer,"videocap",feedbackInfo.getCameraNumberToString());

            serializer.startTag(null, "error");

            serializer.startTag(null, "item");

            addXMLTag(serializer,"code", "2001");

            addXMLTag(serializer,"text",errorText);

            serializer.endTag(null, "item");

            addXMLTag(serializer,"desc",title);

            serializer.endTag(null, "error");

            addXMLTag(serializer,"contact",contact);

            serializer.endTag(null, "root");
            serializer.endDocument();

            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text becomes an empty element, so every tag is still emitted as an open/close
     * pair. A failure on one tag is printed and the remaining tags are still attempted.
     */
    private void addXMLTag(XmlSerializer serializer, String tag, String text) {
        String newText = TextUtils.isEmpty(text) ? "" : text;

        try {
            serializer.startTag(null, tag);
            serializer.text(newText);
            serializer.endTag(null, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no log directory. The date folder is created if missing so
     * zipFile receives a directory, but an empty folder still yields null from zipFile.
     */
    public File zipLogFile() {
        String srcLogPath = StorageDirs.getLogDir();
        if (TextUtils.isEmpty(srcLogPath)) {
            return null;
        }

        String todayDate = getTodayFormat();

        File todayLogDir = new File(srcLogPath, todayDate);
        if (!todayLogDir.exists()) {
            todayLogDir.mkdirs();
        }

        return zipFile(todayLogDir);
    }

    private File zipFile(File zipFolder) {
        if (zipFolder == null || !zipFolder.isDirectory()) {
            return null;
        }

        int childCount = zipFolder.list().length;

        if (childCount < 1) {
            return null;
        }

        String srcLogPath = StorageDirs.getLogDir();

        String todayDate = getTodayFormat();

        // A negative stored crash time means none was recorded, so the current time is used. The
        // zip name is that time in the pattern yyyy-MM-dd-HH-mm-ss, then "-", then the raw
        // millisecond value, then ".zip".
        long crashTime = XmlUtil.getCrashTime(context);
        long crashCurrentTime = -1;

        if (crashTime < 0) {
            crashCurrentTime = System.currentTimeMillis();
        }else{
            crashCurrentTime = crashTime;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

        String zipFileName = sdf.format(new Date(crashCurrentTime)) + "-" + crashCurrentTime + ".zip";

        String zipCacheFolderPath = StorageDirs.getCacheDir();

        File zipFolderFile = new File(zipCacheFolderPath, zipFileName);

        // tmp.zip is a scratch archive; it is deleted first so pack starts from nothing.
        File tempZipFile = new File(zipCacheFolderPath, "tmp.zip");

        if (tempZipFile.exists()) {
            tempZipFile.delete();
        }


        zipFolder(zipFolder, tempZipFile, todayDate);

        File reportFile = new File(srcLogPath, "Report.xml");

        // Only here is the archive under the final name written, as tmp.zip plus Report.xml.
        // Removing both inputs afterwards means each report goes into a single zip.
        if (reportFile.exists()) {
            ZipUtil.addEntry(tempZipFile, "Report.xml", reportFile, zipFolderFile);

            tempZipFile.delete();
            reportFile.delete();
        }

        uploadFile = zipFolderFile;

        return zipFolderFile;
    }

    // entries are stored under log/<date>/ inside the archive
    private void zipFolder(File zipSrcFolder, File zipFile, String todayDate) {
        ZipUtil.pack(zipSrcFolder, zipFile, s -> "log/" + todayDate + "/" + s);
    }

    /**
     * Uses the same crash-time fallback as zipFile, so the local log folder, the zip name and the
     * remote folder all use one date.
     */
    private String getTodayFormat() {
        long timeMillis;
        long crashTime = XmlUtil.getCrashTime(context);
        if (crashTime < 0) {
            timeMillis = System.currentTimeMillis();
        }else{
            timeMillis = crashTime;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(timeMillis));
    }

    /**
     * A null handler is ignored. The handler is kept in a field because the listener reads it from
     * the pool thread during the transfer.
     */
    public void uploadFTP(Handler uiHandler) {
        if (uiHandler == null) {
            return;
        }

        if (uploadFile != null && uploadFile.exists()) {
            this.uiHandler = uiHandler;
            ThreadPoolManager.getInstance().execute(() ->
                    uploadLogFile2FTPServer());
        }
    }

    /**
     * Runs on a pool thread. It enters android/manual, lists its entries to see whether the date
     * folder exists, creates it if not, and then uploads synchronously through ftpListener. Any
     * exception sends HANLDER_MSG_FAIL; the zip itself is removed only by the listener callbacks.
     */
    private void uploadLogFile2FTPServer() {
        FTPClient client = new FTPClient();
        try {
            client.connect("ftp.feedback.example");
            client.login("<ftp-user>", "<ftp-password>");
            client.changeDirectory("android/manual");
            String remoteDayfolderPath = getTodayFormat();
            FTPFile[] fileFolders = client.list();
            boolean isWeekFolderExists = isExistDir(fileFolders, remoteDayfolderPath);
            if (!isWeekFolderExists) {
                client.createDirectory(remoteDayfolderPath);
            }
            client.changeDirectory(remoteDayfolderPath);
            client.upload(uploadFile, ftpListener);
        } catch (Exception e) {
            e.printStackTrace();
            uiHandler.sendEmptyMessage(HANLDER_MSG_FAIL);
        }
    }

    /**
     * Forwards transfer events to uiHandler. transferredBytes is reset in started(), so a repeated
     * upload counts from zero again.
     */
    private FTPDataTransferListener ftpListener = new FTPDataTransferListener() {
        private long transferredBytes = 0;

        @Override
        public void started() {
            transferredBytes = 0;
            uiHandler.sendEmptyMessage(HANLDER_MSG_START);
        }
        @Override
        public void transferred(int length) {
            Message message = uiHandler.obtainMessage();
            transferredBytes += length;
            // Converts cumulative bytes to a percentage in long arithmetic before narrowing. For
            // example, 512 bytes sent of a 2048-byte file gives 512*100/2048 = 25.
            message.arg1 = (int) (transferredBytes * 100 / uploadFile.length());
            message.what = HANLDER_MSG_TRANSFERRED;
            uiHandler.sendMessage(message);
        }

        @Override
        public void completed() {
            uiHandler.sendEmptyMessage(HANLDER_MSG_COMPLETED);
            deleteZipFile();
        }
        @Override
        public void aborted() {
            uiHandler.sendEmptyMessage(HANLDER_MSG_ABORTED);
            deleteZipFile();
        }
        @Override
        public void failed() {
            uiHandler.sendEmptyMessage(HANLDER_MSG_FAIL);
            deleteZipFile();
        }
    };

    /**
     * True only for a directory entry whose name matches exactly. A plain file with that name does
     * not count, so the caller would still try createDirectory.
     */
    private boolean isExistDir(FTPFile[] fileFolders, String remoteDayfolderPath) {
        if (fileFolders == null || TextUtils.isEmpty(remoteDayfolderPath)) {
            return false;
        } else {
            boolean isExists = false;
            for (FTPFile item : fileFolders) {
                if (item.getType() == FTPFile.TYPE_DIRECTORY &&
                        item.getName().equals(remoteDayfolderPath)) {
                    isExists = true;
                    break;
                }
            }
            return isExists;
        }
    }

    private void deleteZipFile() {
        if (uploadFile != null && uploadFile.exists()) {
            uploadFile.delete();
        }
    }
}
