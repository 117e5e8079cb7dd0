/*
 * Helpers that CrashReporter uses to fill a crash report. getUniqueId picks a device identifier
 * from a fixed order of sources and stores it in the default SharedPreferences. The other methods
 * turn a saved crash time into text, pull a short exception name and the full text out of a crash
 * log file, and build the archive download path from a directory and a time.
 */
package com.drabefen.manager.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.drabefen.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrashInfo implements Serializable {
    private static final String TAG = "CrashInfo";

    /**
     * Lines from the log are matched against this word to find the exception name.
     */
    private static final String EXCEPTION_FILTER = "Exception";

    private static final String XML_DEVICE_ID = "device_id";
    private static final  String XML_A2_DEVICE_ID = "A2_device_id";
    
    // 如果取不到，生成一个
    public String getUniqueId(Context context) {
        // Sources are tried in order until one is non-empty: the stored A2 id, the stored
        // device_id, the telephony device id, ANDROID_ID, and finally a value built from the
        // manufacturer, the model and the current time.
        String a2DeviceId = getA2DeviceId(context);
        String uniqueId = a2DeviceId;
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = getDeviceId(context); // 同一个设备使用同一个uniqueId
        }
        if (TextUtils.isEmpty(uniqueId)) {
            try {
                // A missing permission or an absent telephony service throws here; the error is
                // logged and the next source is tried.
                uniqueId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                Logger.error(TAG, e.toString());
            }

        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = Build.MANUFACTURER + Build.MODEL + System.currentTimeMillis() + new Random(100000).toString();
        }
        // Any id that did not come from the A2 key is stored under device_id, so later calls get
        // the same value from the second source.
        if (!TextUtils.isEmpty(uniqueId) && !uniqueId.equals(a2DeviceId)) {
            setDeviceId(context, uniqueId);
        }
        return uniqueId;
    }
    
    private void setDeviceId(Context context, String uniqueId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putString(XML_DEVICE_ID, uniqueId);
        editor.commit();
    }
    private String getDeviceId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(XML_DEVICE_ID, "");
    }

    /**
     * The A2 id is kept under its own key and is only read by getUniqueId, never written by it.
     */
    public static void setA2DeviceId(Context context, String uniqueId) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Editor editor = preferences.edit();
        editor.putString(XML_A2_DEVICE_ID, uniqueId);
        editor.commit();
    }

    public static String getA2DeviceId(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(XML_A2_DEVICE_ID, "");
    }

    /**
     * 格式化上次崩溃发生的时间
     */
    public String getCrashTime(long time) {
        // The time is in epoch milliseconds and is shown in the device's default time zone and
        // locale, for example 2024-01-05 13:07:42.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(time);
    }

    /**
     * 获取上次崩溃的发生地址
     */
    public String getCrashAddress(File crashLogFile) {
        String crashAddress = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(crashLogFile);
            br = new BufferedReader(fr);
            String line = null;
            // The greedy ".*Exception" matches from the start of the line up to its last
            // "Exception"; for "java.lang.NullPointerException: x" the match is
            // "java.lang.NullPointerException", which splits on dots into java, lang,
            // NullPointerException, and the last part containing the word becomes the address.
            Pattern pattern = Pattern.compile(".*" + EXCEPTION_FILTER);
            Matcher matcher = null;
            while ((line = br.readLine()) != null) {
                if (!line.contains(EXCEPTION_FILTER)) {
                    continue;
                }
                matcher = pattern.matcher(line);
                if (matcher.find()) {
                    String[] strs = matcher.group().split("\\.");
                    for (String s : strs) {
                        if (s.contains(EXCEPTION_FILTER)) {
                            crashAddress = s;
                        }
                    }
                    // Only the first line that matches is used; if no line matches, or the file
                    // cannot be read, the method returns null.
                    break;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (fr != null) {
                    fr.close();
                }
                if (br != null) {
                    br.close();
                }    
            } catch (Exception e2) {
                Logger.debug(TAG, e2.toString());
            }
        }
        
        return crashAddress;
    }

    /**
     * 获取上次crash的描述
     */
    public String getCrashDesc(File crashLogFile) {
        FileReader frDesc = null;
        BufferedReader brDesc = null;
        StringBuilder str = new StringBuilder();
        try {
            frDesc = new FileReader(crashLogFile);
            brDesc = new BufferedReader(frDesc);
            String lineDesc = null;
            while ((lineDesc = brDesc.readLine()) != null) {
                // Lines are joined with no separator, so the line breaks of the log are lost in
                // the description.
                str.append(lineDesc);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (frDesc != null) {
                    frDesc.close();
                }
                if (brDesc != null) {
                    brDesc.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        return str.toString();
    }


    /**
     * 生成压缩包的地址
     */
    public String getDownloadUrl(String ftpDir, long time) {
        // Builds ftpDir, a date directory and a date-based name ending in .zip, each joined with
        // the platform file separator.
        return ftpDir + File.separator + CrashTimeUtil.getDateDir(time) + File.separator + CrashTimeUtil.getDateFile(time) + ".zip";
    }
}
