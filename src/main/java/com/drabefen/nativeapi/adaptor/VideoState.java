package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

/**
 * Width and height are long while the other fields are int.
 */
public class VideoState implements Serializable {
	/**
	 * encoderId: 视频压缩编码ID
	 */
	public int encoderId;
	/**
	 * frameRate: 视频帧率
	 */
	public int frameRate;
	/**
	 * bitrate: 视频压缩编码码流
	 */
	public int bitrate;
	/**
	 * dwWidth: 视频图像宽
	 */
	public long dwWidth;
	/**
	 * dwHeight: 视频图像高
	 */
	public long dwHeight;
}
