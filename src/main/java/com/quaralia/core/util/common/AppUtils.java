/*
 * Wraps PackageManager, ActivityManager, clipboard and notification services for the running app's
 * own package, reading the package name from the given Context. Package lookups catch
 * NameNotFoundException and return an empty string or null instead of throwing, so callers check
 * for those values. getPackageInfo feeds the launcher helpers. These build a MAIN/LAUNCHER query
 * for this package, take the first activity the system resolves, and then either start it or
 * return its class name. getApkPath supplies the installed APK file that getApkSha1 hashes.
 */
package com.quaralia.core.util.common;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.quaralia.core.util.security.HashUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

public class AppUtils {
	/**
	 * Reads a meta-data entry from this app's manifest. The value is converted with toString, so
	 * an integer entry comes back as its decimal text. A missing key, a missing metadata bundle or
	 * a failed lookup all give an empty string.
	 */
	public static String getMetaData(Context context, String key) {
		String packageName = context.getPackageName();
		ApplicationInfo appInfo;
		PackageManager manager = context.getPackageManager();
		String value = "";
		try {
			appInfo = manager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

			if (appInfo.metaData != null) {
				Object obj = appInfo.metaData.get(key);
				if (obj != null) {
					value = obj.toString();
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package details; an unknown package surfaces as
			// NameNotFoundException, which is mapped to false.
			PackageInfo app = context.getPackageManager().getPackageInfo(packageName, 0);
			return app != null ? true : false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns null when the lookup fails; launchApp and getLauncherActivityClassName test for that
	 * before using the result.
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 获取该APP的启动意图
	 *
	 * @param context
	 * @return
	 */
	public static Intent getLauncherIntent(Context context) {
		// Only the class name is taken from the system's launch intent, and createLaunchIntent
		// then rebuilds the intent, so a returned intent carries the flags set there. A null or
		// component-less system intent falls back to asking the system again inside
		// createLaunchIntent.
		String packageName = context.getPackageName();
		// 首先通过Android原生PackageManager去查找
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		String launchActivityClsName = null;
		if (intent != null) {
			ComponentName componentName = intent.getComponent();
			if (componentName != null) {
				launchActivityClsName = componentName.getClassName();
			}
		}
		return createLaunchIntent(context, packageName, launchActivityClsName);
	}

	/**
	 * 按指定的启动类创建启动意图，类名为空时使用系统提供的启动意图
	 *
	 * @param context
	 * @param packageName
	 * @param launchActivityClsName
	 * @return
	 */
	public static Intent createLaunchIntent(Context context, String packageName, String launchActivityClsName) {
		Intent launchIntent;
		// An explicit class name wins and the intent targets that component directly. For example,
		// package "a.b" with class "a.b.Main" yields MAIN/LAUNCHER aimed at a.b/a.b.Main, even if
		// another activity is the system's launcher choice.
		if (!TextUtils.isEmpty(launchActivityClsName)) {
			launchIntent = new Intent(Intent.ACTION_MAIN);
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			launchIntent.setComponent(new ComponentName(packageName, launchActivityClsName));
		} else {
			launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		}
		// setFlags replaces any flags the system intent already had. NEW_TASK lets the intent be
		// started from a non-Activity Context, and RESET_TASK_IF_NEEDED lets an existing task be
		// reset when brought to the front. A null system intent is returned as null.
		if (launchIntent != null) {
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		return launchIntent;
	}

	public static void launchApp(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo == null) {
			return;
		}
		Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
		intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
		intentToResolve.setPackage(packageInfo.packageName);
		PackageManager packageManager = context.getPackageManager();
		// setPackage limits the query to this package's own launcher activities. When several
		// match, the first one in the returned list is started; if none match, nothing happens.
		List<ResolveInfo> ris = packageManager.queryIntentActivities(intentToResolve, 0);
		if (ris != null && ris.size() > 0) {
			Iterator<ResolveInfo> iterator = ris.iterator();
			ResolveInfo resolveInfo = iterator.next();
			if (resolveInfo != null) {
				String packageName = resolveInfo.activityInfo.packageName;
				String className = resolveInfo.activityInfo.name;

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				ComponentName cn = new ComponentName(packageName, className);

				intent.setComponent(cn);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * 获取启动Activity 的全名(包名+activity)
	 *
	 * @param context
	 * @return "" 空串代表 启动页获取失败
	 * @deprecated 改用 {@link #getLauncherActivityClassName(Context)}
	 */
	@Deprecated
	public static String getLauncherActivityName(Context context) {
		return getLauncherActivityClassName(context);
	}

	/**
	 * 获取启动页的Activity 的全名，包名+activity 类名
	 *
	 * @param context
	 * @return "" 空串代表 启动页获取失败
	 */
	public static String getLauncherActivityClassName(Context context) {
		// Uses the same MAIN/LAUNCHER query as launchApp, and activityInfo.name is the fully
		// qualified class name, e.g. "com.example.MainActivity". "" covers both a failed package
		// lookup and no launcher activity.
		PackageInfo packageInfo = getPackageInfo(context);
		if (packageInfo == null) {
			return "";
		}
		Intent intentToResolve = new Intent(Intent.ACTION_MAIN, null);
		intentToResolve.addCategory(Intent.CATEGORY_LAUNCHER);
		intentToResolve.setPackage(packageInfo.packageName);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> ris = packageManager.queryIntentActivities(intentToResolve, 0);
		if (ris != null && ris.size() > 0) {
			Iterator<ResolveInfo> iterator = ris.iterator();
			ResolveInfo resolveInfo = iterator.next();
			if (resolveInfo != null) {
				return resolveInfo.activityInfo.name;
			}
		}
		return "";
	}

	/**
	 * 应用是否处于前台
	 *
	 * @param context
	 * @return
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String currentPackageName = context.getPackageName();

		if (null == am) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
		if (null == appProcesses) {
			return false;
		}
		// Only a process whose name equals the package name counts, so components in a separately
		// named process are ignored. Importance must be exactly IMPORTANCE_FOREGROUND, and a null
		// service or null process list yields false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(currentPackageName) && appProcess.importance
					== ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}

		return false;
	}

	public static String getPackageName(Context context) {
		PackageInfo packageInfo = getPackageInfo(context);
		return packageInfo.packageName;
	}

	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo.versionName;
	}

	/**
	 * 返回当前程序签名
	 */
	public static String getAppSignature(Context context) {
		try {
			// GET_SIGNATURES fills packageInfo.signatures, and only the first signature's raw
			// bytes are passed to HashUtil.toHexString. "" is returned when the package lookup
			// fails.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature signature = packageInfo.signatures[0];
			byte[] bytes = signature.toByteArray();
			return HashUtil.toHexString(bytes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("simple text", text);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * 取消指定id的通知
	 */
	public static void cancelNotification(Context context, int id) {
		// A null Context or a missing notification service makes this a no-op rather than an
		// error.
		if (context == null) {
			return;
		}
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		if (mNotificationManager == null) {
			return;
		}
		mNotificationManager.cancel(id);
	}

	/**
	 * 本接口基于{@link android.app.NotificationManager#cancelAll()}接口实现的通知取消功能。
	 */
	public static void cancelAllNotifications(Context context) {
		if (context == null) {
			return;
		}
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		if (mNotificationManager == null) {
			return;
		}
		// A SecurityException from cancelAll is logged and swallowed, so callers never see it.
		try {
			mNotificationManager.cancelAll();
		} catch (SecurityException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取apk 路径， 通过此路径可以获取， 签名，sha1 ，md5 等
	 *
	 * @param context
	 * @return
	 */
	public static String getApkPath(Context context) {
		String path = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// publicSourceDir is the path of the installed APK. "" is returned when the lookup
			// fails, which getApkSha1 treats as failure.
			path = packageInfo.applicationInfo.publicSourceDir;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 获取 apk 的sha1值
	 *
	 * @param context
	 * @return "" 代表获取失败
	 */
	public static String getApkSha1(Context context) {
		String apkPath = getApkPath(context);
		if (TextUtils.isEmpty(apkPath)) {
			return "";
		}

		String sha1 = "";
		FileInputStream input = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			// The file is digested in 1024-byte chunks, so the whole APK is never held in memory.
			// read returns -1 at end of file, which ends the loop.
			byte[] buffer = new byte[1024];
			input = new FileInputStream(new File(apkPath));
			int len;
			while ((len = input.read(buffer)) > 0) {
				md.update(buffer, 0, len);
			}
			// Signum 1 makes the digest a non-negative number, and %040x left-pads it to the 40
			// hex digits of a 20-byte SHA-1; a digest starting with byte 0x00 would otherwise
			// print only 38 digits. Any failure leaves the result as "", and the stream is closed
			// in finally either way.
			BigInteger bigInt = new BigInteger(1, md.digest());
			sha1 = String.format("%040x", bigInt);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sha1;
	}
}
