package com.zallavo.im.jsapi.tool;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallavo.im.jsapi.ApiFileManager;
import com.zallavo.im.jsapi.exception.offlineApp.AppMissException;
import com.zallavo.im.jsapi.exception.offlineApp.ConfigMissException;
import com.zallavo.im.jsapi.exception.offlineApp.IndexMissException;
import com.zallavo.im.jsapi.exception.offlineApp.VersionLowException;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.ZipUtils;
import com.zallavo.libs.utils.annotation.Label;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.sdk.wrapper.file.FileLoadHolder;

import io.reactivex.functions.Action;
import io.reactivex.Observable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class OfflineAppManger {
    /**
     * Key in offlineAppConfig.json naming the entry page, relative to the app folder.
     */
    private static final String HOME_PAGE = "homePage";
    private static final String CONFIG = "offlineAppConfig.json";
    /**
     * Name of the file in each app folder that stores the installed fid.
     */
    private static final String PROFILE = "profile";
    /**
     * NAV_COLOR and SHARE_HIDE are both keys in the config JSON and names of the query parameters
     * added to app URLs.
     */
    public static final String NAV_COLOR = "navBgColor";
    public static final String SHARE_HIDE = "navShareHide";
    /**
     * File type handed to ApiFileManager for every package download and path lookup.
     */
    private static final String OFFLINE_MINE = "zip";
    private static final String OFFLINE_APP_PATH = "offline_app";

    /**
     * @param appFile 校验工作应用的文件路径
     * @param fid     网络上传回来的工作应用文件标识
     * @throws AppMissException     应用不存在
     * @throws VersionLowException 应用版本需要升级
     */
    public static void checkOfflineAppVersion(File appFile, String fid) throws AppMissException, VersionLowException {
        // A missing profile raises AppMissException here; a read error gives null, which never
        // equals a non-null fid and so counts as out of date.
        String appProfile = OfflineAppManger.readAppProfile(appFile);
        if (!TextUtils.equals(appProfile, fid)) {
            // Before reporting the mismatch, the zip stored for the installed fid is deleted from
            // the download path.
            if (!TextUtils.isEmpty(appProfile)) {
                File file = new File(ApiFileManager.getApiDownloadPath(appProfile, OFFLINE_MINE));
                if (file.exists()) {
                    file.delete();
                }
            }
            throw new VersionLowException();
        }
    }


    /**
     * When ApiFileManager.checkDownload returns true, an installed app that matches fid yields an
     * error Observable; a missing or stale one starts a download. Otherwise the method emits a
     * holder describing the zip file at the download path for fid.
     */
    public static Observable<FileLoadHolder> checkAndDownload(File appFile, final String fid) {
        if (ApiFileManager.getInstance().checkDownload(fid, OFFLINE_MINE)) {
            try {
                OfflineAppManger.checkOfflineAppVersion(appFile, fid);
                return Observable.error(new IllegalStateException("checkDownload fail"));
            } catch (AppMissException | VersionLowException e) {
                e.printStackTrace();
                return OfflineAppManger.downloadFile(fid);
            }
        } else {
            File file = new File(ApiFileManager.getApiDownloadPath(fid, OFFLINE_MINE));
            FileLoadHolder fileLoadHolder = new FileLoadHolder();
            fileLoadHolder.setFid(fid);
            // Progress and max length are both the file length cast to int, so the holder reads as
            // finished, with ret 0.
            fileLoadHolder.setuProgress((int) file.length());
            fileLoadHolder.setMaxLen((int) file.length());
            fileLoadHolder.setsLocalPath(file.getAbsolutePath());
            fileLoadHolder.setsTransId(fid);
            fileLoadHolder.setRet(0);
            return Observable.just(fileLoadHolder);
        }
    }


    public static Observable<FileLoadHolder> downloadFile(String fid) {
        // A new random UUID is generated for each download call.
        return ApiFileManager.getInstance().downloadFile(StringUtils.randomUuid(), fid, 0, OFFLINE_MINE);
    }

    /**
     * The profile is written only in doOnComplete, so an unzip that errors leaves the old profile,
     * or none, and later version checks still fail.
     */
    public static Observable<ZipUtils.ZipResult> upZipFile(File zipFile, File targetFile, final String fid) {
        return ZipUtils.unzip(zipFile, targetFile.getAbsolutePath())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        writeAppProfile(targetFile, fid);
                    }
                });
    }

    /**
     * Creates the folder and the profile file if needed and writes fid with FileOutputStream,
     * which replaces any earlier content; it returns false on a null dir, a failed mkdirs or
     * createNewFile, or an IOException.
     */
    private static boolean writeAppProfile(File dir, String fid) {
        if (null == dir) {
            return false;
        }
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return false;
            }
        }

        try {
            File file = new File(dir, PROFILE);
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    return false;
                }
            }

            FileOutputStream fis = new FileOutputStream(file);
            fis.write(fid.getBytes());
            fis.flush();
            fis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Lines are joined without separators, so a trailing newline in the profile does not change
     * the fid compared in checkOfflineAppVersion.
     */
    public static String readAppProfile(File dir) throws AppMissException {
        File file = new File(dir, PROFILE);
        if (!file.exists()) {
            throw new AppMissException();
        }
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String line = null;
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            bufferedReader.close();
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET_APP_PATH dereferences this result directly, so the external files directory must be
     * available.
     */
    private static File getOfflineAppDir() {
        return AppContext.context.getExternalFilesDir(OFFLINE_APP_PATH);
    }

    /**
     * Returns, and creates if absent, <external files>/offline_app/<corpId>/<appName>; for example
     * corpId 42 and "demo" give .../offline_app/42/demo.
     */
    @Label
    public static File GET_APP_PATH(long corpeId, String appName) {
        File appFile;
        File offlineAppDir = getOfflineAppDir();
        Logger.d(offlineAppDir.getAbsolutePath());
        appFile = new File(offlineAppDir, corpeId + File.separator + appName);
        if (!appFile.exists()) {
            appFile.mkdirs();
        }
        return appFile;
    }


    /**
     * The steps run in a fixed order: version check, config read, then entry-page checks. Any
     * failure throws before a URL is built, and the caller's params map receives navBgColor and
     * navShareHide.
     */
    public static String openOfflineAppIndex(long corpId, String name, String zipConfigPath, @Nullable Map<String, String> params) throws ConfigMissException, IndexMissException, VersionLowException, AppMissException {
        if (null == params) {
            params = new HashMap<>();
        }
        File appFile = GET_APP_PATH(corpId, name);

        checkOfflineAppVersion(appFile, zipConfigPath);
        JSONObject jsonObject = getIndexConfig(appFile);
        String homePage = jsonObject.optString(HOME_PAGE);
        // The entry page must be named in the config and must also exist on disk; either gap
        // raises IndexMissException.
        if (TextUtils.isEmpty(homePage)) {
            throw new IndexMissException();
        }
        File indexFile = new File(appFile, homePage);
        if (!indexFile.exists()) {
            throw new IndexMissException();
        }
        // optString returns "" for absent keys, so both parameters are always put, possibly empty.
        String color = jsonObject.optString(NAV_COLOR);
        String shareHide = jsonObject.optString(SHARE_HIDE);
        params.put(NAV_COLOR, color);
        params.put(SHARE_HIDE, shareHide);
        return UrlUtils.appendEncodedParams(Uri.fromFile(indexFile).toString(), params);
    }

    /**
     * Joins non-empty name/value pairs as "name=value&", keeping the trailing "&". For example
     * names {"a","","c"} and values {"1","2",""} give "a=1&". Any exception, such as values
     * shorter than names, returns null.
     */
    private static String setParam(String names[], String values[]) {
        try {
            StringBuffer buffer = new StringBuffer();
            for (int index = 0; index < names.length; index++) {
                String name = names[index];
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                String value = values[index];
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                buffer.append(name).append("=").append(value).append("&");
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A missing file, a read error and invalid JSON all surface as ConfigMissException, so callers
     * cannot tell them apart.
     */
    private static JSONObject getIndexConfig(File appFile) throws ConfigMissException {
        File file = new File(appFile, CONFIG);
        if (!file.exists()) {
            throw new ConfigMissException();
        }

        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            String line = null;
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            bufferedReader.close();
            return new JSONObject(formateJson(stringBuffer.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConfigMissException();
        }
    }

    /**
     * Drops a comma that comes before a closing brace so org.json accepts it. For example {"a":1,
     * } becomes {"a":1}; commas before "]" are left as they are.
     */
    private static String formateJson(String s) {
        String regex = ",\\s*\\}";
        return s.replaceAll(regex, "}");
    }

    /**
     * For example corpId 42 and "demo" give "42_demo.zip".
     */
    public static String createZipFileName(long corpId, String appName) {
        return corpId + "_" + appName + ".zip";
    }

    /**
     * Runs the same version check as opening the app, then returns the parsed config without
     * resolving a page.
     */
    public static JSONObject getOfflineConfig(long corpId, String appName, String fid) throws VersionLowException, AppMissException, ConfigMissException {
        File appFile = GET_APP_PATH(corpId, appName);
        checkOfflineAppVersion(appFile, fid);
        return getIndexConfig(appFile);
    }

    /**
     * Returns the path of an offline URL inside its app folder, or "" when the URL is not offline,
     * does not match, or parsing fails.
     */
    public static String getRelativePath(String appUrl) {
        if (TextUtils.isEmpty(appUrl) || !OfflineAppManger.isOfflineUrl(appUrl)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(appUrl);
            // Rebuilding the URL from scheme and path drops any query or fragment before the file
            // path is resolved.
            String uRI = uri.getScheme() + "://" + uri.getPath();
            File file = new File(URI.create(uRI));
            String canonicalPath = file.getCanonicalPath();
            // Cuts off the canonical offline_app directory, so
            // ".../offline_app/42/demo/pages/a.html" becomes "/42/demo/pages/a.html".
            canonicalPath = (String) canonicalPath.subSequence(getOfflineAppDir().getCanonicalPath().length(), canonicalPath.length());
            // Skips an optional leading separator and the corpId and app-name segments;
            // "/42/demo/pages/a.html" yields "pages/a.html".
            Pattern pattern = Pattern.compile("^" + File.separator + "?[^" + File.separator + "]+" + File.separator + "[^" + File.separator + "]+" + File.separator + "(.*)");
            Matcher matcher = pattern.matcher(canonicalPath);
            if (matcher.find()) {
                return matcher.group(1);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Works like openOfflineAppIndex, except that a non-empty path takes priority over the
     * config's homePage; both still have to exist under the app folder.
     */
    public static String findOfflineAppUri(long corpId, String name, String zipConfigPath, String path, @Nullable Map<String, String> params) throws VersionLowException, AppMissException, ConfigMissException, IndexMissException {
        if (null == params) {
            params = new HashMap<>();
        }
        File appFile = GET_APP_PATH(corpId, name);
        checkOfflineAppVersion(appFile, zipConfigPath);
        JSONObject jsonObject = getIndexConfig(appFile);
        if (TextUtils.isEmpty(path)) {
            path = jsonObject.optString(HOME_PAGE);
        }
        if (TextUtils.isEmpty(path)) {
            throw new IndexMissException();
        }
        File indexFile = new File(appFile, path);
        if (!indexFile.exists()) {
            throw new IndexMissException();
        }
        Uri uri = Uri.parse(Uri.fromFile(indexFile).toString());
        String color = jsonObject.optString(NAV_COLOR);
        String shareHide = jsonObject.optString(SHARE_HIDE);
        params.put(NAV_COLOR, color);
        params.put(SHARE_HIDE, shareHide);
        String url = uri.toString();
        return UrlUtils.appendEncodedParams(url, params);
    }

    public static boolean isOfflineUrl(String appUrl) {
        if (TextUtils.isEmpty(appUrl)) {
            return false;
        }
        if (appUrl.startsWith("file://")) {
            try {
                Uri uri = Uri.parse(appUrl);
                String uRI = uri.getScheme() + "://" + uri.getPath();
                File infoFile = new File(URI.create(uRI));
                String canonicalPath = infoFile.getCanonicalPath();
                File file = getOfflineAppDir();
                return canonicalPath.startsWith(file.getCanonicalPath());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }
}
