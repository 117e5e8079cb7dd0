/*
 * Reports a crash by finding the log file for the recorded crash time, describing it as JSON and
 * posting it to an analysis server. reportCrash drives the flow: it checks external storage and
 * reads the crash time, unpacks and then deletes non-empty zip archives from the cache directory
 * into the crash directory, and requires the time-named log file to exist. The ftpDir, appKey and
 * analysisUrl fields are filled by loadConfig, from a supplied CrashConfig or an XML asset, and
 * are read later by buildCrashInfo and uploadCrashInfo. The upload is queued through OkHttp, so
 * reportCrash returns before the server answers.
 */
package com.drabefen.manager.crash;

import com.drabefen.manager.util.AppInfoUtils;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.zeroturnaround.zip.ZipUtil;

public class CrashHandler2 {

    /**
     * Base path for archive download links, read by buildCrashInfo through getDownloadUrl.
     */
    private String ftpDir;
    private String appKey;
    /**
     * Server base URL; uploadCrashInfo appends the endpoint path to it.
     */
    private String analysisUrl;

    public void reportCrash(Context context, String configFileName, CrashConfig config) {
        if (!isExternalStorageMounted()) {
            Log.i("CrashHandler", "sd is not exist!");
            return;
        }

        final long crashTime = CrashTimeUtil.getCrashTime(context);
        Log.i("CrashHandler","getCrashTime : " + crashTime);
        // A negative crash time stops the report before any file is touched.
        if (crashTime < 0) {
            Log.i("CrashHandler","crashTime < 0 return");
            return;
        }
        String fileName = CrashTimeUtil.formatFileName(crashTime);
        File crashFile = new File(CrashHandler.crashDir + File.separator + fileName);
        // unpack any zipped crash logs into the crash log directory
        File crashLogZipDir = new File(CrashHandler.cacheDir);
        if (crashLogZipDir.exists() && crashLogZipDir.isDirectory()) {
            File[] files = crashLogZipDir.listFiles();
            if (files == null) {
                Log.i("CrashHandler","crashLogZipDir listFile null so return");
                return;
            }
            for (int i = 0; i < files.length; i++) {
                File zipFile = files[i];
                // Any name containing "zip" qualifies, not only a ".zip" suffix; empty files are
                // skipped and left in place.
                if (zipFile.isFile() && zipFile.getName().contains("zip") && zipFile.length() > 0) {
                    try {
                        ZipUtil.unpack(zipFile, new File(CrashHandler.crashDir));
                        Log.e("CrashHandler","unzip : " + zipFile.getName());
                    }catch (Exception e) {
                        Log.e("CrashHandler","unzip : failed" + e);
                    }
                    // The archive is deleted even when unpacking failed, so a bad archive is not
                    // retried on the next report.
                    zipFile.delete();
                }
            }
        }


        // Checked only after unpacking, because the log may arrive inside one of the archives.
        if (!crashFile.exists()) {
            Log.e("CrashHandler","crashLogFile do not exists ");
            return;
        }

        // The fields persist on this instance, so config is loaded once and reloaded only while
        // either value is still empty, for example when the asset lacks those tags.
        if(TextUtils.isEmpty(analysisUrl) || TextUtils.isEmpty(appKey)){
            loadConfig(context, configFileName, config);
        }

        final CrashInfo2 crashInfo = buildCrashInfo(context, crashFile);
        String msg = buildCrashJson(crashInfo);
        Log.e("CrashHandler",msg);
        logLongMessage(msg);
        if(TextUtils.isEmpty(msg)){
            Log.e("CrashHandler","crash msg is null, so return");
            return;
        }
        uploadCrashInfo(msg);
    }

    // logs the message in chunks of 2000 characters, at most 100 chunks
    private void logLongMessage(String msg) {
        int max = 2000;
        int length = msg.length();
        int fromIndex = 0;
        int toIndex = max;
        int i = 0;
        while (i < 100){
            if(length <= toIndex){
                Log.e("CompleteMsg___"+i, msg.substring(fromIndex,length));
                break;
            }else{
                Log.e("CompleteMsg___"+i, msg.substring(fromIndex, toIndex));
            }
            i++;
            fromIndex = toIndex;
            toIndex += max;
        }
    }

    /**
     * Sends the JSON as a single form field named "content" to analysisUrl + "/postCrashInfo";
     * analysisUrl must carry scheme and host because the path is joined to it directly.
     */
    private void uploadCrashInfo(String msg) {

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("content", msg);

        FormBody formBody = builder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(analysisUrl + "/postCrashInfo");
        requestBuilder.post(formBody);
        // Asks the server to close the connection once the response is sent.
        requestBuilder.addHeader("connection", "close");

        Log.d("CrashHandler", "start to report to analysis, url : " + analysisUrl);
        sendRequest(requestBuilder.build());
    }

    private void sendRequest(Request request) {
        // Each report builds its own client; the callbacks run on OkHttp's threads, not the
        // caller's.
        OkHttpClient build = new OkHttpClient.Builder().build();
        build.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("CrashHandler", "failure",e);
                call.cancel();
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                Log.e("CrashHandler", "success" + response.toString());

                // The body is never read; closing it releases the connection.
                response.body().close();
                call.cancel();
            }
        });
    }


    private void loadConfig(Context context,String configFileName, CrashConfig config) {

        // A non-null config wins outright and the asset is never opened.
        if(config != null){
            ftpDir = config.ftpDir;
            appKey = config.appkey;
            analysisUrl = config.analysisUrl;
            return;
        }
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();

            InputStream inputStream = context.getAssets().open(configFileName);
            xmlPullParser.setInput(inputStream, "utf-8");
            int eventType = xmlPullParser.getEventType();

            // Walks the parse events; nextText returns the text of a simple element such as appKey
            // holding a plain value.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String name = xmlPullParser.getName();
                        if (name.equals("ftpDir")) {
                            ftpDir = xmlPullParser.nextText();
                        } else if (name.equals("appKey")) {
                            appKey = xmlPullParser.nextText();
                        }else if(name.equals("hstAnalysis")){
                            analysisUrl = xmlPullParser.nextText();
                        }
                        break;
                    default:
                        break;

                }
                eventType = xmlPullParser.next();
            }

        } catch (Exception e) {
            Log.e("CrashHandler", "", e);
        }
    }


    /**
     * org.json's put removes the key for a null value, so a null crashAddress, for instance, drops
     * that key from the output instead of writing null.
     */
    private String buildCrashJson(CrashInfo2 crashInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appkey", crashInfo.getAppKey());
            jsonObject.put("version", crashInfo.getVersion());
            jsonObject.put("deviceId", crashInfo.getDeviceId());
            jsonObject.put("time", crashInfo.getTime());
            jsonObject.put("crashAddress", crashInfo.getCrashAddress());
            jsonObject.put("crashFile", crashInfo.getCrashFile());
            jsonObject.put("crashDesc", crashInfo.getCrashDesc());
            jsonObject.put("downloadURL", crashInfo.getDownloadURL());
        } catch (JSONException e) {
            Log.e("CrashHandler", "", e);
        }

        return jsonObject.toString();
    }


    /**
     * The crash time is read again from CrashTimeUtil, and that one value feeds both the formatted
     * time and the download path, keeping them consistent.
     */
    private CrashInfo2 buildCrashInfo(Context context, File crashFile) {
        CrashInfo2 crashInfo = new CrashInfo2();
        CrashInfoUtil crashInfoUtil = new CrashInfoUtil();

        crashInfo.setAppKey(appKey);
        crashInfo.setVersion(AppInfoUtils.getVersionName());
        crashInfo.setDeviceId(crashInfoUtil.getUniqueId(context));
        long crashLogcatLastModify = CrashTimeUtil.getCrashTime(context);
        crashInfo.setTime(crashInfoUtil.getCrashTime(crashLogcatLastModify));
        crashInfo.setCrashAddress(crashInfoUtil.getCrashAddress(crashFile));
        crashInfo.setCrashFile(crashFile.getAbsolutePath());
        crashInfo.setCrashDesc(crashInfoUtil.getCrashDesc(crashFile));

        String downloadUrl = crashInfoUtil.getDownloadUrl(ftpDir, crashLogcatLastModify);
        crashInfo.setDownloadURL(downloadUrl);

        return crashInfo;
    }

    private boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
