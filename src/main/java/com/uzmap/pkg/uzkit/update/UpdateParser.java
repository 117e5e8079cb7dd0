/*
 * Turns an update-check response string into an UpdateInfo. Unparseable or null input yields the
 * shared UpdateInfo.ERROR. A missing "result" object gives an info carrying only status and
 * hasResult false. Otherwise it fills the app flags, tips, source and time, and delegates the
 * "widgets" array and the "launcher" object to helpers.
 */
package com.uzmap.pkg.uzkit.update;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.uzmap.pkg.uzapp.AppInfo;

public class UpdateParser {

	public static JSONObject parseJson(String jsonData) {
		if (null == jsonData)
			return null;
		try {
			return new JSONObject(jsonData);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static UpdateInfo parseUpdate(String jsonData, AppInfo context) {
		JSONObject json = parseJson(jsonData);
		if (null == json)
			return UpdateInfo.ERROR;
		int status = json.optInt("status");
		UpdateInfo info = new UpdateInfo(status);
		JSONObject result = json.optJSONObject("result");
		if (null == result) {
			info.hasResult = false;
			return info;
		} else
			info.hasResult = true;
		// 是否推送该版本
		info.push = result.optBoolean("push", true);
		// 是否需要更新主程序
		info.update = result.optBoolean("update");
		// 主程序是否关闭
		info.closed = result.optBoolean("closed");
		// 主程序最新版本号
		info.version = result.optString("version");
		// 主程序关闭提示
		String closeTip = result.optString("closeTip", "");
		// The default text is used only when the tip reads as the text "null". An absent key
		// leaves it empty.
		info.closeTipText = ("null".equals(closeTip) ? "本应用该版本不再使用" : closeTip);
		// 主程序更新提示
		String updateTip = result.optString("updateTip", "");
		info.updateTipText = ("null".equals(updateTip) ? "有新版本啦" : updateTip);
		// 主程序源地址
		info.source = result.optString("source");
		// 更新时间
		info.time = result.optString("time");
		// widgets信息
		info.widgets = parseWidgets(result, context);
		// 启动图
		info.launcher = parseLauncher(result);

		return info;
	}

	/**
	 * Returns null, not an empty list, when "widgets" is absent. Non-object entries are skipped,
	 * so the list can be shorter than the array. Every WidgetInfo receives the same AppInfo.
	 */
	private static List<WidgetInfo> parseWidgets(JSONObject obj,
			AppInfo context) {
		if (null == obj)
			return null;
		JSONArray array = obj.optJSONArray("widgets");
		if (null == array)
			return null;
		int len = array.length();
		List<WidgetInfo> wgtJsonList = new ArrayList<WidgetInfo>(len);
		for (int i = 0; i < len; i++) {
			JSONObject wgtJson = array.optJSONObject(i);
			if (null == wgtJson)
				continue;
			// 版本号
			int version = wgtJson.optInt("incNo");
			// 下载路径
			String url = wgtJson.optString("url");
			// 是否需要静默安装
			int silent = wgtJson.optInt("silent");
			// Only a value of exactly 1 means silent. A missing field reads as 0, which is false.
			boolean needSilent = 1 == silent;
			// 附加信息
			String extra = wgtJson.optString("extra");
			WidgetInfo wgtInfo = new WidgetInfo(context);
			wgtInfo.version = version;
			wgtInfo.url = url;
			wgtInfo.silent = needSilent;
			wgtInfo.extra = extra;
			wgtJsonList.add(wgtInfo);
		}
		return wgtJsonList;
	}

	/**
	 * Reads the same keys as LauncherConfig.fromJson except "localimg", so localImg stays null
	 * here.
	 */
	public static LauncherConfig parseLauncher(JSONObject obj) {
		if (null == obj)
			return null;
		JSONObject launcher = obj.optJSONObject("launcher");
		if (null == launcher)
			return null;
		boolean enable = launcher.optBoolean("enabled");
		LauncherConfig ls = new LauncherConfig(enable);
		ls.extra = launcher.opt("extra");
		ls.interval = launcher.optInt("interval");
		ls.img = launcher.optString("img");
		return ls;
	}

}
