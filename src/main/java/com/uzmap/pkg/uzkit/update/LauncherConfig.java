/*
 * Holds one launch-image setting: whether it is enabled, an image URL, a local image path, a
 * display interval and arbitrary extra data. It round-trips through JSON with fromJson and toJson,
 * compares against another setting, and derives a screen-resolution-specific image name.
 */
package com.uzmap.pkg.uzkit.update;

import android.content.Context;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import com.uzmap.pkg.common.util.StringUtils;

public class LauncherConfig {

	public boolean enabled;
	/**
	 * 附加数据
	 */
	public Object extra;
	/**
	 * 图片url
	 */
	public String img;
	/**
	 * 本地对应的图片路径
	 */
	public String localImg;
	/**
	 * 展示时间
	 */
	public int interval;

	LauncherConfig(boolean enabled) {
		this.enabled = enabled;
	}
	
	public void setLocalImg(String path) {
		localImg = path;
	}

	/**
	 * Returns true only when img and extra are non-null here and equal to o's, and interval and
	 * enabled also match. A null img or extra on this side gives false even when o holds the same
	 * null.
	 */
	public boolean isSameAs(LauncherConfig o) {
		if (null == o) {
			return false;
		}
		boolean imgSame = img != null && img.equals(o.img);
		boolean dataSame = extra != null && extra.equals(o.extra);
		boolean intervalSame = interval == o.interval;
		boolean enableSame = enabled == o.enabled;
		if (imgSame && dataSame && intervalSame && enableSame) {
			return true;
		}
		return false;
	}

	/**
	 * A null img always gives false, so only a set image that differs from newImg counts as
	 * changed.
	 */
	public boolean isImgChanged(String newImg) {
		return (img != null) && !img.equals(newImg);
	}

	/**
	 * Inserts a resolution tag before the last extension. For example, "a/b.png" at XHIGH (320
	 * dpi) becomes "a/b.720x1280.png". Densities between the named buckets, such as 400, match no
	 * branch and keep the "480x800" default.
	 */
	public String getDensityImg(Context context) {
		if (StringUtils.isEmpty(img)) {
			return null;
		}
		String rImg = img;
		int index = img.lastIndexOf(".");
		// A name with no dot, or whose only dot is its first character, is returned unchanged.
		if (index > 0) {
			final float density = context.getResources().getDisplayMetrics().densityDpi;
			String newDen = "480x800";
			if (density == DisplayMetrics.DENSITY_HIGH) {
				newDen = "480x800";
			} else if (density == DisplayMetrics.DENSITY_XHIGH) {
				newDen = "720x1280";
			} else if (density == DisplayMetrics.DENSITY_XXHIGH) {
				newDen = "1080x1920";
			} else if (density < DisplayMetrics.DENSITY_HIGH) {
				newDen = "480x800";
			} else if (density > DisplayMetrics.DENSITY_XXHIGH) {
				newDen = "1080x1920";
			}
			String preStr = img.substring(0, index);
			String sufStr = img.substring(index + 1);
			rImg = preStr + "." + newDen + "." + sufStr;
		}
		return rImg;
	}
	
	/**
	 * Any parse failure yields null. Absent keys fall back to false, 0 or an empty string.
	 */
	public static LauncherConfig fromJson(String json) {
		try {
			JSONObject jo = new JSONObject(json);
			LauncherConfig c = new LauncherConfig(jo.optBoolean("enabled"));
			c.extra = jo.opt("extra");
			c.img = jo.optString("img");
			c.interval = jo.optInt("interval");
			c.localImg = jo.optString("localimg");
			return c;
		} catch (Exception e) {}
		return null;
	}

	/**
	 * org.json drops a key whose value is null, so null fields are missing from the output and
	 * fromJson reads them back as defaults.
	 */
	public String toJson() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("enabled", enabled);
			jo.put("extra", extra);
			jo.put("img", img);
			jo.put("interval", interval);
			jo.put("localimg", localImg);
		} catch (Exception e) {}
		return jo.toString();
	}

}
