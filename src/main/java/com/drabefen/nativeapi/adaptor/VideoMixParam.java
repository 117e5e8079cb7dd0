package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

/**
 * Mixed-output encoding settings; the same fields as VideoParam but without defaults, so every int
 * starts at 0.
 */
public class VideoMixParam implements Serializable {
	/**
	 * width: 视频混合图像宽
	 */
	public int width;
	/**
	 * height: 视频混合图像高
	 */
	public int height;
	/**
	 * 音视频编码方式
	 */
	public int encoderID;
	/**
	 * 编码模式
	 */
	public int encoderMode;
	/**
	 * 帧率
	 */
	public int frameRate;
	/**
	 * 关键帧间隔(GOP size)
	 */
	public int keyFrameInterval;
	/**
	 * 视频码流
	 */
	public int bitrate;
	/**
	 * VBR可变速率
	 */
	public int vbrQuality;

}
