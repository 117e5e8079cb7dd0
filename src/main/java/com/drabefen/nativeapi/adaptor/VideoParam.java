/*
 * Serializable bag of capture and encoding settings. Defaults give 320x240 at 15 fps with a key
 * frame every 30 frames, i.e. every 2 seconds, at bitrate 128000. It also holds overlay and
 * denoise switches, a colour-space code, a rotation angle and constants for local display style.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class VideoParam implements Serializable {
	/**
	 * capDevIndex: 使用的视频输入设备索引
	 */
	public int capDevIndex = 0;
	/**
	 * videoInput: 视频输入端
	 */
	public int videoInput = 0;
	/**
	 * 视频流默认宽
	 */
	public int width = 320;
	/**
	 * 视频流默认高
	 */
	public int heigth = 240;
	/**
	 * 音视频编码方式
	 */
	public int encoderID = 3;
	/**
	 * 编码模式
	 */
	public int encoderMode = 2;
	/**
	 * 帧率
	 */
	public int frameRate = 15;
	/**
	 * 关键帧间隔(GOP size)
	 */
	public int keyFrameInterval = 30;
	/**
	 * 视频码流
	 */
	public int bitrate = 128000;
	/**
	 * VBR可变速率
	 */
	public int vbrQuality = 75;
	/**
	 * 是否显示系统时间
	 */
	public boolean showSysTime;
	/**
	 * 是否显示用户名
	 */
	public boolean showUserName;
	/**
	 * 视频的标准
	 */
	public int videoStandand;
	/**
	 * 是否采用 AutoAdjust
	 */
	public boolean autoAdjust = false;
	/**
	 * 是否采用 Denoise 降噪
	 */
	public boolean denoise;
	public boolean vslip;
	/**
	 * 支持的视频格式
	 */
	public static final int TIF_CSP_I420 = 0x00000001;
	/**
	 * Colour-space codes numbered 1 to 9, with 0 left unassigned.
	 */
	public static final int TIF_CSP_YV12 = 0x00000002;
	public static final int TIF_CSP_YUYV = 0x00000003; // YUV 422 packed
	public static final int TIF_CSP_UYVY = 0x00000004;
	public static final int TIF_CSP_RGB555 = 0x00000005;
	public static final int TIF_CSP_RGB565 = 0x00000006;
	public static final int TIF_CSP_RGB24 = 0x00000007; // RGB 24
	public static final int TIF_CSP_RGB32 = 0x00000008; // RGB 32
	public static final int TIF_CSP_NV21 = 0x00000009;
	public int videoCsp; // video 颜色空间类型

	// 视频旋转角度
	public int rotationAngle;

	// 本地播放视频样式
	public static final int VIDEO_DISPLAY_TILED = 1;
	/**
	 * Display style codes run 1 to 3; none of the fields in this class holds them.
	 */
	public static final int VIDEO_DISPLAY_RATIOTILED = 2;
	public static final int VIDEO_DISPLAY_RATIO = 3;

}
