/*
 * Downloads a list of relative paths from one base URL on its own thread, one path after another,
 * saving each to the file DebugUtils.getFilePath gives for it. The setters must be called before
 * start(), since run reads urls, baseUrl, listener and elapsed. Reports reach the optional
 * DownloadListener only through DebugJob.postTask: first the total, then one progress call per
 * path, then finish.
 */
package com.uzmap.pkg.a.debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class FileDownloader extends Thread {

	private List<String> urls;
	private long elapsed;
	private String baseUrl;
	private DownloadListener listener;
	public interface DownloadListener {

		public void onFinish();

		public void onProgress(String path, int c, int t);

		public void onTotal(int t);
	}

	private final DebugJob handler;

	public FileDownloader(DebugJob jhandler) {
		if (jhandler == null)
			throw new RuntimeException("param can not be null or empty!");
		this.handler = jhandler;
	}

	public void setUrls(List<String> urls) {
		this.urls = urls;
	}

	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// A null list counts as zero, so the listener gets onTotal(0) and then onFinish with no
		// progress calls.
		int total = (urls != null) ? urls.size() : 0;
		reportTotal(total);

		int progress = 0;
		for (int i = 0; i < total; i++) {
			String path = urls.get(i);
			downloadFile(path);
			// Progress counts attempts, not successes: with 3 paths and one failure it still
			// reports 1/3, 2/3 and 3/3.
			progress++;
			reportProgress(path, progress, total);
		}

		reportFinish();
	}

	/**
	 * Returns the saved length, or -1 on an exception or when the response code isn't 200; a
	 * non-200 response writes nothing and is logged with size -1.
	 */
	private long downloadFile(String url) {

		final long start = System.currentTimeMillis();
		long length = -1;
		HttpURLConnection urlConnection = null;
		try {
			URL pUrl = new URL(baseUrl + url);
			urlConnection = (HttpURLConnection)pUrl.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.setConnectTimeout(5000);
			urlConnection.setReadTimeout(5000);
			urlConnection.setDoInput(true);
			int responseCode = urlConnection.getResponseCode();
			if (responseCode == 200) {
				InputStream input = urlConnection.getInputStream();
				int contentLength = urlConnection.getContentLength();
				length = saveStream(input, contentLength, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		final long time = System.currentTimeMillis() - start;
		DebugUtils.logInfo(" download: " + url + ", size: " + length + ", time: " + time);
		return length;
	}

	private long saveStream(InputStream content, long responseLength, String url)
		throws IllegalStateException, IOException {
		if (responseLength > Integer.MAX_VALUE) {
			throw new IOException("HTTP entity too large to be buffered in memory");
		}

		// The value returned is the Content-Length header, with an unknown (negative) length
		// mapped to 0; it is not the count of bytes copied.
		long toRead = responseLength < 0 ? 0 : responseLength;
		// Checked before any folder or file is created, so a rejected path leaves the disk
		// untouched; downloadFile turns the IOException into -1.
		if (leavesBaseFolder(url)) {
			throw new IOException("invalid file path: " + url);
		}
		final File f = new File(DebugUtils.getFilePath(url));
		File parent = f.getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		OutputStream output = new FileOutputStream(f, false);
		try {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = content.read(buffer)) != -1) {
				output.write(buffer, 0, count);
			}
			output.flush();
		} finally {
			try {
				output.close();
			} catch (Exception e) {
			}
		}
		return toRead;
	}

	/**
	 * Splits on both / and \ and rejects null or any segment equal to two dots; "a/../b" is
	 * rejected while "a..b" passes.
	 */
	private static boolean leavesBaseFolder(String path) {
		if (path == null) {
			return true;
		}
		for (String segment : path.split("[/\\\\]")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

	private void reportTotal(final int total) {
		if (listener == null)
			return;
		handler.postTask(new Runnable() {

			@Override
			public void run() {
				listener.onTotal(total);
			}
		}, 0);
	}

	private void reportProgress(final String path, final int progress, final int total) {
		if (listener == null)
			return;
		handler.postTask(new Runnable() {

			@Override
			public void run() {
				listener.onProgress(path, progress, total);
			}
		}, 16);
	}

	private void reportFinish() {
		if (listener == null)
			return;
		handler.postTask(new Runnable() {

			@Override
			public void run() {
				listener.onFinish();
			}
		}, 500);
		// Runs only when a listener is set, because the null check above returns first; elapsed is
		// saved right away, not when the posted onFinish runs.
		handler.saveLastTime(elapsed);
	}
}
