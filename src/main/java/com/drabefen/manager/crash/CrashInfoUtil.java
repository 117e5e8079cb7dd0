/*
 * Gathers the fields of a crash report: a device identifier, a formatted time, the exception name
 * and full text of a log file, and an archive download path. getUniqueId tries its sources in
 * order: the stored A2 id, the stored device id, the telephony device id, ANDROID_ID, and finally
 * a generated string. Whenever the result differs from the A2 id it is saved under "device_id" in
 * default shared preferences, so later calls find it on the second step. The file readers open the
 * log on their own and swallow errors, returning null or whatever text was read.
 */
package com.drabefen.manager.crash;

import com.drabefen.manager.util.AppInfoUtils;
import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashInfoUtil {

    private static final String TAG = "CrashInfoUtil";
    private static final String XML_DEVICE_ID = "device_id";
    private static final String XML_A2_DEVICE_ID = "A2_device_id";
    private static final String EXCEPTION_FILTER = "Exception";

    public String getVersion() {
        return AppInfoUtils.getVersionName();
    }


    public String getUniqueId(Context context) {
        String a2DeviceId = getA2DeviceId(context);
        String deviceId = a2DeviceId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceId(context);
        }

        if (TextUtils.isEmpty(deviceId)) {
            try {
                // Wrapped in try because the telephony call can throw, for example without the
                // phone-state permission; the fallbacks below then apply.
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = telephonyManager.getDeviceId();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Build.MANUFACTURER + Build.MODEL + System.currentTimeMillis() + new Random(100000).toString();
        }

        // An A2 id is never copied into "device_id"; only ids found or generated by the later
        // steps are stored.
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(a2DeviceId)) {
            setDeviceId(context, deviceId);
        }
        return deviceId;
    }


    private void setDeviceId(Context context, String deviceId) {
        // commit writes synchronously, so the id is on disk before getUniqueId returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(XML_DEVICE_ID, deviceId).commit();
    }

    private String getDeviceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(XML_DEVICE_ID, "");
    }

    public static void setA2DeviceId(Context context, String deviceId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(XML_A2_DEVICE_ID, deviceId).commit();
    }

    public static String getA2DeviceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(XML_A2_DEVICE_ID, "");
    }




    /**
     * Formats epoch milliseconds in the device's default time zone and locale as "yyyy-MM-dd
     * HH:mm:ss".
     */
    public String getCrashTime(long crashLogcatLastModify) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(crashLogcatLastModify);
    }


    public String getCrashAddress(File crashLogcatFile) {

        String crashAddress = null;

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        String line;

        try {
            fileReader = new FileReader(crashLogcatFile);
            bufferedReader = new BufferedReader(fileReader);

            // Greedy ".*Exception" matches from line start to the last "Exception", e.g.
            // "java.lang.NullPointerException: boom" yields "java.lang.NullPointerException",
            // split on dots into "java", "lang", "NullPointerException"; the last segment
            // containing "Exception" wins.
            String regex = ".*" + EXCEPTION_FILTER;
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher;

            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains(EXCEPTION_FILTER)) {
                    matcher = pattern.matcher(line);
                    if (!matcher.find()) {
                        continue;
                    }

                    String all = matcher.group();
                    String[] split = all.split("\\.");

                    for (String s : split) {
                        if (s.contains(EXCEPTION_FILTER)){
                            crashAddress = s;
                        }
                    }

                    // Only the first line mentioning "Exception" is examined; with none, null is
                    // returned.
                    break;
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }

                if(bufferedReader != null){
                    bufferedReader.close();
                }
            }catch (Exception e){
                Log.d(TAG, e.toString());
            }
        }

        return crashAddress;
    }

    public String getCrashDesc(File crashLogcatFile) {

        String line;
        StringBuilder sb = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;


        try {
            fileReader = new FileReader(crashLogcatFile);
            bufferedReader = new BufferedReader(fileReader);

            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings and none are added back, so the log's lines are
                // joined into one string.
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if(fileReader != null){
                    fileReader.close();
                }
                if(bufferedReader != null){
                    bufferedReader.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        return sb.toString();
    }

    /**
     * Builds ftpDir/dateDir/fileName.zip, using the same timestamp for both the folder and the
     * file name.
     */
    public String getDownloadUrl(String ftpDir, long crashLogcatLastModify) {
        return ftpDir + File.separator + CrashTimeUtil.getDateDir(crashLogcatLastModify) + File.separator + CrashTimeUtil.getFileName(crashLogcatLastModify) + ".zip";
    }


}
