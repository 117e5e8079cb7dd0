/*
 * Turns the crash log left by CrashHandler into a JSON report and posts it to the analysis server.
 * collectCrash runs on a later start: it reads the saved crash time, unpacks any zip archives from
 * the cache directory into the crash directory, finds the log named for that time, loads config if
 * needed, builds a CrashInfo2 through CrashInfo and turns it into JSON. The JSON is held in the
 * static pendingReport, so collectCrash has to run before reportCrash, and the pending report is
 * shared by all instances. reportCrash sends the report asynchronously with OkHttp and clears it.
 */
package com.drabefen.manager.crash;

import com.drabefen.manager.util.AppInfoUtils;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;

import java.io.File;
import java.io.IOException;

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

public class CrashReporter {
    // 配置信息
    private static String pendingReport;
    private String ftpDir;
    private String appKey;
    private String analysisUrl;
    /**
     * These three ids keep "0" unless a CrashConfig object supplies them; the XML config file
     * never sets them.
     */
    private String userId = "0";
    private String roomId = "0";
    private String companyId = "0";


    /**
     * 收集crash日志，生成待上报的信息
     */
    public void collectCrash(Context context, String configFile, CrashConfig config) {
        // Logs are written only to mounted external storage, so without it there is nothing to
        // collect.
        if (!isSdCardMounted()) {
            Logger.info("CrashHandler", "sd is not exist!");
            return;
        }

        long crashTime = CrashTimeUtil.getCrashTime(context);
        Logger.info("CrashHandler", "getCrashTime : " + crashTime);

        // A negative saved time means no crash time has been recorded, and the method returns
        // without reporting.
        if (crashTime < 0) {
            Logger.info("CrashHandler", "crashTime < 0 return");
            return;
        }

        // 从cache文件夹中搜寻zip文件解压到crash文件夹
        String crashLogFileName = CrashTimeUtil.formatFileName(crashTime);
        // The expected file name comes from the saved crash time, the same way CrashHandler named
        // the log when it wrote it.
        File crashLogFile = new File(CrashHandler.crashDir + File.separator + crashLogFileName);

        File crashLogZipDir = new File(CrashHandler.cacheDir);
        if (crashLogZipDir.exists() && crashLogZipDir.isDirectory()) {
            File[] files = crashLogZipDir.listFiles();
            if (files == null) {
                Logger.info("CrashHandler", "crashLogZipDir listFile null so return");
                return;
            }

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Any non-empty file whose name contains "zip" is unpacked into the crash
                // directory so its logs can be found by name.
                if (file.isFile() && file.getName().contains("zip") && file.length() > 0) {
                    try {
                        ZipUtil.unpack(file, new File(CrashHandler.crashDir));
                        Logger.error("CrashHandler", "unzip : " + file.getName());
                    } catch (Exception e) {
                        Logger.error("CrashHandler", "unzip : failed" + e);
                    }
                    // The archive is deleted whether or not unpacking worked, so a broken archive
                    // is not retried on the next start.
                    file.delete();
                }
            }
        }
        // Unpacking runs before this check, so a log that only exists inside an archive is still
        // found.
        if (!crashLogFile.exists()) {
            Logger.error("CrashHandler", "crashLogFile do not exists ");
            return;
        }

        // 获取配置文件
        if (TextUtils.isEmpty(analysisUrl) || TextUtils.isEmpty(appKey)) {
            loadConfig(context, configFile, config);
        }
        // 生成崩溃报告
        CrashInfo2 report = buildReport(context, crashLogFile);
        String reportJson = buildJson(report);

        Logger.error("CrashHandler", reportJson);

        //利用循环分段打印
        logInChunks(reportJson);

        // buildJson always returns a JSON string, so this check rarely stops the report; when it
        // passes, the JSON is stored in pendingReport for reportCrash.
        if (TextUtils.isEmpty(reportJson)) {
            Logger.error("CrashHandler", "crash msg is null, so return");
            return;
        }

        // 缓存日志，由reportCrash()上报
        pendingReport = reportJson;
    }

    private void  logInChunks(String reportJson) {
        int reportMax = 2000; // 单条日志长度限制
        int length = reportJson.length();

        int pos = 0;
        int num = 0;
        int maxNum = 100; // 打印条数限制



        while (num < maxNum) {
            // Logs the text in 2000-character pieces; for a length of 4500, pieces 0 and 1 cover 0
            // to 4000 and piece 2 covers 4000 to 4500, then the loop stops. After 100 pieces
            // (200000 characters) the loop ends and the rest is not logged.
            if (length <= (pos + reportMax)) { // 这里判断下个pos及reportMax
                Logger.error("CompleteMsg___" + num, reportJson.substring(pos, length));
                break;
            } else {
                Logger.error("CompleteMsg___" + num, reportJson.substring(pos, (pos + reportMax)));
                num++;
                // 这里设置下个pos
                pos = pos + reportMax;
            }
        }
    }

    private boolean isSdCardMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 发送网络请求上报crash message
     */
    public boolean reportCrash() {
        // Returns false when nothing is pending, which is the case before collectCrash stores a
        // report or after it is sent.
        if (pendingReport == null) {
            return false;
        }

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("content", pendingReport);
        FormBody formBody = formBuilder.build();

        Request.Builder builder = new Request.Builder();
        // The report is sent as the form field "content" to the address ServerConfig holds for
        // ANALYSIS_POST_CRASHINFO, with the connection closed after the reply.
        builder.url(ServerConfig.getAddress("ANALYSIS_POST_CRASHINFO")).post(formBody);
        builder.addHeader("connection", "close");
        Request request = builder.build();

        Logger.debug("CrashHandler", "start to report to analysis, url : " + analysisUrl);
        sendRequest(request);


        // The report is cleared once the request is queued, before any reply comes back, so a
        // failed send is not retried.
        pendingReport = null;
        return true;
    }

    private void sendRequest(Request request) {
        // Builds a new client for each request; the call runs on OkHttp's own thread, and both
        // callbacks only log the result.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.error("CrashHandler", "success" + response.toString());
                response.body().close();
                call.cancel();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error3("CrashHandler", "failure", e);
                call.cancel();
            }
        });

    }


    /**
     * 获取配置信息
     */
    private void loadConfig(Context context, String configFile, CrashConfig config) {
        // A supplied config object takes priority and fills all six fields; the asset XML is read
        // only when config is null.
        if (config != null) {
            Logger.error("CrashHandler", config.toString());
            ftpDir = config.ftpDir;
            appKey = config.appkey;
            analysisUrl = config.analysisUrl;
            userId = config.userId;
            roomId = config.roomId;
            companyId = config.companyId;
            return;
        }

        try { // 读取crash相关配置信息
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xrp = factory.newPullParser();
            // Reads the named file from the app assets and takes the text of the ftpDir, appKey
            // and hstAnalysis tags; a parse or read error is logged and leaves the fields as they
            // were.
            xrp.setInput(context.getAssets().open(configFile), "utf-8");
            int eventType = xrp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String xrpName = xrp.getName();
                        if (xrpName.equals("ftpDir")) {
                            ftpDir = xrp.nextText();
                        } else if (xrpName.equals("appKey")) {
                            appKey = xrp.nextText();
                        } else if (xrpName.equals("hstAnalysis")) {
                            analysisUrl = xrp.nextText();
                        }
                        break;
                }
                eventType = xrp.next();
            }
        } catch (Exception e) {
            Logger.error3("CrashHandler", "", e);
        }
    }

    private String buildJson(CrashInfo2 report) {
        JSONObject jsonObject = new JSONObject();

        // With org.json, putting a null value drops the key, so for example a log with no matching
        // exception line produces JSON without crashAddress.
        try {
            jsonObject.put("appkey", report.getAppKey());
            jsonObject.put("version", report.getVersion());
            jsonObject.put("deviceId", report.getDeviceId());
            jsonObject.put("time", report.getTime());
            jsonObject.put("crashAddress", report.getCrashAddress());
            jsonObject.put("crashFile", report.getCrashFile());
            jsonObject.put("crashDesc", report.getCrashDesc());
            jsonObject.put("downloadURL", report.getDownloadURL());
            jsonObject.put("userId", userId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("companyId", companyId);
        } catch (JSONException e) {
            Logger.error3("CrashHandler", "", e);
        }

        // On a JSONException the object built so far is still returned.
        return jsonObject.toString();
    }

    private CrashInfo2 buildReport(Context context, File crashLogFile) {
        CrashInfo2 report = new CrashInfo2();
        CrashInfo crashInfo = new CrashInfo();

        report.setAppKey(appKey);
        report.setVersion(AppInfoUtils.getVersionName());
        report.setDeviceId(crashInfo.getUniqueId(context));

        // The crash time is read again from CrashTimeUtil, so the report time and download path
        // match the time used to find the log.
        long crashTime = CrashTimeUtil.getCrashTime(context);
        report.setTime(crashInfo.getCrashTime(crashTime));
        report.setCrashAddress(crashInfo.getCrashAddress(crashLogFile));
        report.setCrashFile(crashLogFile.getAbsolutePath());
        report.setCrashDesc(crashInfo.getCrashDesc(crashLogFile));
        report.setDownloadURL(crashInfo.getDownloadUrl(ftpDir, crashTime));
        return report;
    }
}
