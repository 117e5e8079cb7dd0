/*
 * Customises application startup, lock-screen re-entry and logout on top of PluginApplication.
 * onCreate splits by process: secondary processes only set up notice push by reflection. The main
 * process installs the crash handler, an OkDownload singleton whose connections each use a new
 * OkHttp client, a release-build signature check and the meeting SDK. onActivityStarted,
 * onForegroundChanged and redirectToUnlock share the inherited activity stack to decide whether to
 * show the fingerprint or gesture unlock screen. finishAllActivities tears a session down through
 * plugin routes in a fixed order before reopening the login screen.
 */
package com.quaralia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.crash.CrashManager;
import com.quaralia.app.view.ChangePwdActivity;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.core.net.OkHttpConnection;
import com.quaralia.core.net.SslConfig;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.notification.NotificationBuilder;
import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.epointpush.PushManager2;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.plugin.application.PluginApplication;
import com.quaralia.ui.component.lockfinger.util.FingerprintUtil;
import com.quaralia.ui.component.lockfinger.activity.FingerLoginActivity;
import com.quaralia.ui.component.lockpattern.util.GestureLockUtil;
import com.quaralia.ui.component.lockpattern.activity.GestureLoginActivity;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.core.connection.DownloadConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 覆盖Application的实现
 */

public class AppApplication extends PluginApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Secondary processes return right after notice-push setup, so crash handling, the
		// downloader and the signature check run only in the main process.
		if (!isMainProcess()) {
			
			initNoticePush();
			return;
			
		}
		
		CrashManager.getInstance().init();
		
		// Each download connection gets its own OkHttpClient built from a new default client, with
		// 20 s connect and 30 s read timeouts and the socket factory and hostname verifier taken
		// from SslConfig.
		DownloadConnection.Factory builder = new DownloadConnection.Factory() {
			@Override
			public DownloadConnection create(String url) throws IOException {
				OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
						.connectTimeout(20, TimeUnit.SECONDS)
						.readTimeout(30, TimeUnit.SECONDS)
						.sslSocketFactory(SslConfig.getSSLSocketFactory())
						.hostnameVerifier(SslConfig.getHostnameVerifier());
				return new OkHttpConnection(builder.build(), url);
			}
		};
		
		OkDownload configuration = new OkDownload.Builder(this).connectionFactory(builder).build();
		// Registering the built configuration as the OkDownload singleton makes every later
		// OkDownload use go through the factory above.
		OkDownload.setSingletonInstance(configuration);
		
		
		// Release启用签名验证，防止假冒
		if ("release".equals(BuildConfig.BUILD_TYPE)) {
			// Both values are lower-cased before comparing, so letter case alone never causes a
			// mismatch; any other mismatch ends the process with System.exit(0) before the meeting
			// SDK is initialised.
			String rightSign = getString(R.string.jks_md5).toLowerCase();
			String currentSign = AppUtils.getAppSignature(this).toLowerCase();
			if (!TextUtils.equals(rightSign, currentSign)) {
				System.exit(0);
			}
		} else {
			// 非Release启用网络日志
			SimpleRequest.NEED_LOG = true;
		}
		HstLoginManager.getInstance().initSdk(getApplicationContext());
		
	}
	
	@Override
	public void onActivityStarted(Activity activity) {
		// Holds isAppForeground() as read before super.onActivityStarted, so the check uses the
		// state from before this start.
		Boolean isBackground = isAppForeground();
		super.onActivityStarted(activity);
		
		if (isBackground) {
			// Acts only when at least one lock is on: fingerprint enabled, or the encrypted value
			// under GestureLockUtil's key equal to "1".
			if (FingerprintUtil.isEnabled() || "1".equals(FrameDataStore.getEncryptedValue(GestureLockUtil.getGestureKey()))) {
				List<Activity> acts = getInstance().getActivityStack();
				List<Activity> lockers = new ArrayList<>();
				Activity beforeLastAct = null;
				
				// Collects every fingerprint or gesture lock activity in the stack and remembers
				// the activity just below the top (index size - 2); with fewer than two activities
				// the list stays empty and beforeLastAct stays null.
				if (acts != null && acts.size() >= 2) {
					beforeLastAct = acts.get(acts.size() - 2);
					for (Activity act : acts) {
						String actClass = act.getClass().getName();
						if (TextUtils.equals(actClass, FingerLoginActivity.class.getName()) ||
								TextUtils.equals(actClass, GestureLoginActivity.class.getName())) {
							lockers.add(act);
						}
					}
				}
				
				// If beforeLastAct is null the dereference throws and the empty catch ends the
				// method with no lock shown.
				try {
					String beforeLastActClass = beforeLastAct.getClass().getName();
					// After the negation below, the flag is true only when the activity under the
					// top is a fingerprint or gesture lock screen and its intent has no
					// "mainClassName" extra.
					Boolean isCallLockFromPush = beforeLastAct.getIntent().hasExtra("mainClassName")
							|| !(TextUtils.equals(beforeLastActClass, FingerLoginActivity.class.getName())
							|| TextUtils.equals(beforeLastActClass, GestureLoginActivity.class.getName()));
					isCallLockFromPush = !isCallLockFromPush;
					
					// Existing lock screens are finished first so relaunching does not stack a
					// second copy; when both locks are on, both screens are launched.
					if (isCallLockFromPush) {
						//finish锁屏
						for (Activity act : lockers) {
							act.finish();
						}
						
						if (FingerprintUtil.isEnabled()) {
							FingerLoginActivity.go(activity);
						}
						if ("1".equals(FrameDataStore.getEncryptedValue(GestureLockUtil.getGestureKey()))) {
							GestureLoginActivity.go(activity);
						}
						
					}
				}
				catch (Exception e) {
				
				}
			}
		}
	}
	
	@Override
	public void onForegroundChanged(Activity topActivity, boolean isForeground) {
		super.onForegroundChanged(topActivity, isForeground);
		// Notifications are cleared on every foreground change, in both directions.
		AppUtils.cancelAllNotifications(topActivity);

	    
	    // 切换到后台
	    if (!isForeground) {
	        // Only logged-in sessions go to redirectToUnlock, which gets the inherited last stop
	        // time to measure time away.
	        if (ConfigManager.getInstance().isLogin()) {
	            // 判断是否需要跳转解锁
	            redirectToUnlock(topActivity, getLastStopTime());
	        }
	    }
	}
	
	/**
	 * 跳转到解锁页面
	 *
	 * @param context
	 * @param lastStopTime
	 */
	public static void redirectToUnlock(Context context, long lastStopTime) {
		
		// 取当前界面的前一个界面
		List<Activity> acts = getInstance().getActivityStack();
		// beforeLastAct is the activity just under the top of the inherited stack, or null when
		// fewer than two are open.
		Activity beforeLastAct = null;
		if (acts != null && acts.size() >= 2) {
			beforeLastAct = acts.get(acts.size() - 2);
		}
		
		// Fingerprint takes precedence: when it is enabled the method returns after this block, so
		// the gesture lock is never checked.
		if (FingerprintUtil.isEnabled()) {
			//								需要跳转到解锁页面
			long delay = System.currentTimeMillis() - lastStopTime;
			// More than 30000 ms since the last stop always shows the fingerprint screen, e.g. 45
			// s away gives 45000 > 30000; within 30 s it is reshown only if one was already under
			// the top, finishing the old one first so only one remains.
			if (delay > 30000) {
				FingerLoginActivity.go(context);
			} else {
				//											检查当前界面的前一个是否为指纹界面
				if (beforeLastAct != null && TextUtils.equals(beforeLastAct.getClass().getName(),
						FingerLoginActivity.class.getName())) {
					beforeLastAct.finish();
					FingerLoginActivity.go(context);
				}
			}
			return;
		}
		
		// Same 30 s rule as the fingerprint branch, applied to the gesture lock when its encrypted
		// setting equals "1".
		if ("1".equals(FrameDataStore.getEncryptedValue(GestureLockUtil.getGestureKey()))) {
			//								需要跳转到解锁页面
			long delay = System.currentTimeMillis() - lastStopTime;
			if (delay > 30000) {
				GestureLoginActivity.go(context);
			} else {
				//											检查当前界面的前一个是否为手势界面
				if (beforeLastAct != null && TextUtils.equals(beforeLastAct.getClass().getName(),
						GestureLoginActivity.class.getName())) {
					beforeLastAct.finish();
					GestureLoginActivity.go(context);
				}
			}
		}
	}
	
	@Override
	public void onAppEnterBackground() {
		super.onAppEnterBackground();
		// Android 5.0 以下，进入后台时显示通知
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Activity topActivity = getTopActivity();
			// 仅在登录界面和修改密码界面时显示
			if (topActivity instanceof OA_LoginActivity || topActivity instanceof
					ChangePwdActivity) {
				NotificationBuilder backgroundNoticeNotification = new NotificationBuilder(this);
				backgroundNoticeNotification.setTitle(getString(R.string.warn_background));
				backgroundNoticeNotification.setText(getString(R.string.warn_background));
				backgroundNoticeNotification.setIntent(AppUtils.getLauncherIntent(this));
				backgroundNoticeNotification.show(0, "2");
			}
		}
	}
	
	/**
	 * Order matters: SSO token cancel and push unregister are routed while activities still exist,
	 * then activities close, notifications clear and login opens in a new task before IM logout
	 * and MQTT unregister; push is re-enabled last.
	 */
	@Override
	public void finishAllActivities(Context context) {
		// 取消 SSO TOKEN
		if (ConfigManager.getInstance().isFeatureEnabled("sso")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "cancelToken");
			PluginManager.getInstance().route(context, "sso.provider.serverOperation", params, null);
		}
		
		// 注销推送
		if (ConfigManager.getInstance().isFeatureEnabled("epointpush")) {
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "unRegisterPush");
			params.put("issqueezed", "1");
			// This route is sent with the application context rather than the passed one, and
			// marks the unregister with issqueezed "1".
			PluginManager.getInstance().route(getApplicationContext(), "epointpush.provider.operation"
					, params, null);
			
		}
		
		super.finishAllActivities(context);
		AppUtils.cancelAllNotifications(context);
		
		// 跳转到登录界面
		OA_LoginActivity.goWithNewTask(context, true);
		// 退出IM
		String imPlugin = ImPluginManager.getInstance().getFirstAvailableImPlugin();
		// IM logout is routed only when ImPluginManager reports an available IM plugin; with null
		// no IM call is made.
		if (imPlugin != null) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "logout");
			PluginManager.getInstance().route(context, imPlugin, "provider", "serverOperation", params, null);
		}
		
		// 移除MQTT推送
		if (ConfigManager.getInstance().isFeatureEnabled("message")) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("method", "unRegisterMqttPush");
			PluginManager.getInstance().route(context, "message.provider.serverOperation", params, null);
		}
		// Runs unconditionally after every unregister route, so push is enabled again whenever
		// this method completes.
		PushManager2.getInstance().setPushEnabled(true);
	}
	
	/**
	 * The class is looked up by name at runtime and its initNoticePushManage is called with this
	 * Application as the only argument.
	 */
	private void initNoticePush() {
		//处理推送
		ReflectUtil.invokeMethod("com.quaralia.ccim.plugin.ApplicationLogic", "initNoticePushManage", new Class[]{Application.class}, new Object[]{this});
	}
}
