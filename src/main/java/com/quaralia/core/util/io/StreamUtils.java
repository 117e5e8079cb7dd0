/*
 * Converts between bitmaps, objects, streams and byte arrays entirely in memory. Bitmaps are
 * PNG-encoded, objects go through Java serialization, and input streams are drained into strings
 * or byte arrays. Each helper is an independent static method, except toPngStream, which delegates
 * to bitmapToStream.
 */
package com.quaralia.core.util.io;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 数据流或数组转换
 * 
 */
public class StreamUtils {
	
	/**
	 * 将bitmap转为PNG流
	 * 
	 * @param bitmap
	 * @return
	 */
	public static InputStream toPngStream(Bitmap bitmap) {
		return bitmapToStream(bitmap, 100);
	}
	

	public static byte[] toPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 does not change the encoded image.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}


		/**
		 * 序列化
		 * 
		 * @param object
		 * @return
		 * @throws IOException
		 */
		public static byte[] serialize(Object object) throws IOException {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);

			return baos.toByteArray();
		}

		/**
		 * 反序列化
		 * 
		 * @param bytes
		 * @return
		 * @throws ClassNotFoundException
		 * @throws IOException
		 */
		public static Object deserialize(byte[] bytes) throws ClassNotFoundException, IOException {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream ois = new ObjectInputStream(bais);
			// readObject throws ClassNotFoundException if the serialized class is not available in
			// this process.
			return ois.readObject();
		}
	 

	/**
	 * 读取流，当成文件读取(一般从assets读取文件就返回 流，直接用这个方法转换为字符串)
	 * 
	 * @return
	 */
	public static String readStreamAsString(InputStream in, String encode) {
		try {
			String cur = "";
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, encode));
				StringBuilder stringBuilder = new StringBuilder();
				// readLine strips line terminators, so "\n" is added back after each line:
				// "a\r\nb" becomes "a\nb\n", always with a trailing newline.
				while ((cur = reader.readLine()) != null) {
					stringBuilder.append(cur);
					stringBuilder.append("\n");
				}
				// The stream is closed only on success. An IOException, including an unsupported
				// encoding name, skips this close and yields "".
				in.close();
				return stringBuilder.toString();
			} else {
				return "";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 读取流当成字节数组处理
	 * 
	 * @return
	 */
	public static byte[] readStreamBytes(InputStream in) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int nextByte=0;
			// Reads one byte per call until -1. The input stream is not closed here, so the caller
			// keeps ownership of it.
			while ((nextByte = in.read()) != -1) {
				buffer.write(nextByte);
			}
			byte[] data = buffer.toByteArray();
			buffer.close(); 
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static InputStream bitmapToStream(Bitmap bitmap, int q) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The output is always PNG, whatever q is passed.
		bitmap.compress(Bitmap.CompressFormat.PNG, q, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
	
	public static byte[] serializeSafe(Object object) {
		byte[] buffer = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos;
		try {
			oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			// flush pushes any bytes ObjectOutputStream still holds into baos before they are
			// copied out.
			oos.flush();
			buffer = baos.toByteArray();
			oos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}
	
	

}
