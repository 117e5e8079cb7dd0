/*
 * Turns WebView remote debugging on or off. Turning it off also sets an internal provider flag on
 * and then off through reflection. On debuggable builds it then applies the off state again every
 * two seconds, because each scheduled message calls setDebugEnabled(false), which schedules the
 * next one.
 */
package com.uzmap.pkg.web;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.uzmap.pkg.uzcore.RuntimeConfig;
import com.uzmap.pkg.uzcore.reflect.WebViewMethods;

import java.lang.reflect.Method;

/**
 * WebView调试类
 */

public final class WebDebugger {
	
	private static Handler handler;
	
	public static void setDebugEnabled(boolean debug) {
		WebView.setWebContentsDebuggingEnabled(debug);
		
		if (!debug) {
			// 通过反射在 WebView 内部对象上先开后关一次调试开关
			try {
				Method m = WebView.class.getDeclaredMethod(WebViewMethods.providerGetter, new Class[] {});
				m.setAccessible(true);
				// Invoked with a null receiver, so the getter is called as a static method.
				Object provider = m.invoke(null);
				Class<?> c = provider.getClass();
				Method m2 = c.getDeclaredMethod(WebViewMethods.debugSetter, Boolean.TYPE);
				m2.setAccessible(true);
				m2.invoke(provider, true);
				m2.invoke(provider, false);
			} catch (Exception e) {
			}
			
			scheduleReset();
		}
	}
	
	private static void scheduleReset() {
		if (!isDebuggable())
			return;
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					setDebugEnabled(false);
				}
			};
		}
		handler.sendEmptyMessageDelayed(0, 2000);
	}
	
	static boolean isDebuggable() {
		// True when the app's debug config is set or the build type is anything other than "user",
		// such as userdebug or eng.
		return RuntimeConfig.debug || !"user".equals(Build.TYPE);
	}
}
