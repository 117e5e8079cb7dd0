/*
 * Holds one widget package entry parsed from an update response, with its version number, download
 * URL, silent-install flag and extra text, plus the AppInfo it was parsed with.
 */
package com.uzmap.pkg.uzkit.update;

import com.uzmap.pkg.uzapp.AppInfo;

public class WidgetInfo {
	/** 版本号 */
	public int version;
	/** 下载路径 */
	public String url;
	/** 是否静默安装 */
	public boolean silent;
	/** 附加信息 */
	public String extra;
	
	public AppInfo context;
	
	public WidgetInfo(AppInfo context) {
		this.context = context;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("version: ").append(version).append("\n");
		sb.append("silent: ").append(silent).append("\n");
		sb.append("url: ").append(url);
		return sb.toString();
	}
	
}
