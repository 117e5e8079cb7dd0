/*
 * Keeps decoded bitmaps in a memory LRU whose size is counted in bytes, and keeps an index of
 * files on disk in a second LRU keyed by the hex hash of the request key. One shared instance
 * serves one root directory: getInstance returns it while the root matches, and otherwise clears
 * the old caches and builds a new one. A background scan of the "disk" folder fills the disk
 * index, and while that scan runs, lookups check the file directly instead of the index.
 * Thumbnails sit in a "thumb" subfolder beside each file.
 */
package com.uzmap.pkg.net.http;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.uzmap.pkg.common.util.StringUtils;
import com.uzmap.pkg.core.net.cache.image.ImageCache;

import java.io.File;

public class BitmapCache extends LruCache implements ImageCache {

	/**
	 * Budget in bytes, because sizeOf reports bitmap bytes; with a 256 MB maximum heap this is 32
	 * MB.
	 */
	static final int MAX_SIZE = (int) Runtime.getRuntime().maxMemory() / 8;

	/**
	 * diskDir is the absolute "disk" folder under the root and ends with a separator, so
	 * getFilePath can append a hashed name directly.
	 */
	private String diskDir, rootDir;
	private DiskCache diskCache;

	/**
	 * Shared instance, replaced when a different root is requested.
	 */
	private static BitmapCache instance;

	/**
	 * Type 0 holds a bitmap in memory; type 1 describes a file on disk and its optional thumbnail.
	 */
	public static class CacheEntry {
		public String key, filePath, thumbPath;
		public Bitmap bitmap;
		public int type;
		public long lastModified;

		public CacheEntry() {
			this(0);
		}

		public CacheEntry(int type) {
			this.type = type;
		}

		// Disk entries (type 1) count as a single unit
		public int getSize() {
			if (type == 1) {
				return 1;
			}
			// Row bytes times height: a 100x100 ARGB_8888 bitmap has 400-byte rows and counts
			// 40000, and a missing bitmap counts 1.
			return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight()
					: 1;
		}

		public boolean hasThumbnail() {
			return !StringUtils.isEmpty(thumbPath);
		}

		/**
		 * Shallow copy: dst shares the same Bitmap object.
		 */
		public void copyTo(CacheEntry dst) {
			dst.type = this.type;
			dst.key = this.key;
			dst.filePath = this.filePath;
			dst.thumbPath = this.thumbPath;
			dst.bitmap = this.bitmap;
			dst.lastModified = this.lastModified;
		}

		@Override
		public String toString() {
			if (type == 0) {
				return key + "@" + bitmap;
			}
			return filePath != null ? new File(filePath).getName() : super
					.toString();
		}
	}

	/**
	 * Index of disk files keyed by hashed key; capacity is Integer.MAX_VALUE and each entry sizes
	 * as 1, so size limits do not evict entries in practice.
	 */
	class DiskCache extends LruCache {

		private boolean scanning;

		public DiskCache(String rootDir) {
			super(Integer.MAX_VALUE);
			startScan(rootDir);
		}

		public void setScanning(boolean scanning) {
			this.scanning = scanning;
		}

		public boolean isScanning() {
			return scanning;
		}

		public CacheEntry getEntry(String obj) {
			if (obj != null) {
				obj = hashKey(obj);
				// The index may be incomplete during the scan, so the file is checked on disk and,
				// if present, added to the index at once.
				if (isScanning()) {
					return loadFile(obj, new File(diskDir, obj));
				}
				return (CacheEntry) get(obj);
			}
			return null;
		}

		/**
		 * Hashes the key itself, so callers pass raw keys.
		 */
		public CacheEntry putEntry(String key, CacheEntry entry) {
			put(hashKey(key), entry);
			return entry;
		}

		public CacheEntry putFile(String key, String filePath, String thumbPath) {
			CacheEntry entry = new CacheEntry(1);
			entry.key = key;
			entry.filePath = filePath;
			entry.thumbPath = thumbPath;
			return putEntry(key, entry);
		}

		/**
		 * Any positive delay starts a new background scan right away.
		 */
		public void resetCache(long delay) {
			evictAll();
			if (delay > 0) {
				startScan(rootDir);
			}
		}

		@Override
		protected int sizeOf(Object key, Object value) {
			return entrySize((String) key, (CacheEntry) value);
		}

		protected int entrySize(String key, CacheEntry value) {
			if (value == null) {
				return 0;
			}
			return value.getSize();
		}

		/**
		 * Scanning is marked before the thread starts, so lookups made just after construction go
		 * to disk.
		 */
		private void startScan(final String rootDir) {
			setScanning(true);
			new Thread() {
				@Override
				public void run() {
					scanDirectory();
					setScanning(false);
				}
			}.start();
		}

		/**
		 * Creates the folder when it is absent, leaving nothing to index; otherwise indexes each
		 * plain file by its name, which is already a hashed key.
		 */
		private void scanDirectory() {
			File f = new File(diskDir);
			if (!f.exists()) {
				f.mkdirs();
				return;
			} else {
				File[] fs = f.listFiles();
				if (fs == null || fs.length == 0) {
					return;
				}
				for (File file : fs) {
					if (!file.isDirectory()) {
						String key = file.getName();
						if (!StringUtils.isEmpty(key)) {
							loadFile(key, file);
						}
					}
				}
			}
		}

		/**
		 * Synchronized on the DiskCache, so the scan thread and lookup callers build entries one
		 * at a time; a missing file returns null and leaves the index unchanged.
		 */
		private synchronized CacheEntry loadFile(String key, final File file) {
			if (!file.exists()) {
				return null;
			}
			CacheEntry entry = new CacheEntry(1);
			entry.filePath = file.getAbsolutePath();
			entry.lastModified = file.lastModified();
			File thumbFile = getThumbFile(file);
			if (thumbFile.exists()) {
				entry.thumbPath = thumbFile.getAbsolutePath();
			}
			put(key, entry);
			return entry;
		}
	}

	/**
	 * Builds the disk index and starts its scan, then clears any previous instance's caches before
	 * taking its place.
	 */
	private BitmapCache(final String rootDirPath) {
		super(MAX_SIZE);
		this.rootDir = rootDirPath;
		File diskDir = new File(rootDirPath, "disk");
		this.diskDir = diskDir.getAbsolutePath() + File.separator;
		diskCache = new DiskCache(rootDirPath);
		if (instance != null) {
			instance.resetCache(100);
			instance = null;
		}
		instance = this;
	}

	private boolean matchesRoot(String rootDir) {
		return this.rootDir.equals(rootDir);
	}

	public static final synchronized BitmapCache getInstance(String rootDir) {
		if (instance != null) {
			if (instance.matchesRoot(rootDir)) {
				return instance;
			}
			instance.resetCache(100);
		}
		instance = new BitmapCache(rootDir);
		return instance;
	}

	@Override
	public Bitmap getBitmap(String key) {
		// Looks up the memory LRU by the raw key, while disk lookups hash the key.
		CacheEntry entry = (CacheEntry) get(key);
		if (entry != null) {
			return entry.bitmap;
		}
		return null;
	}

	@Override
	public void putBitmap(String key, Bitmap bitmap) {
		CacheEntry entry = new CacheEntry();
		entry.key = key;
		entry.bitmap = bitmap;
		put(key, entry);
	}

	@Override
	public CacheEntry getEntry(String key) {
		return diskCache.getEntry(key);
	}

	public CacheEntry putFile(String key, String path, String thumbPath) {
		return diskCache.putFile(key, path, thumbPath);
	}

	@Override
	public void resetCache(long delay) {
		evictAll();
		diskCache.resetCache(delay);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return entrySize((String) key, (CacheEntry) value);
	}

	protected int entrySize(String key, CacheEntry value) {
		if (value == null) {
			return 0;
		}
		return value.getSize();
	}

	/**
	 * Hex form of String.hashCode: for example "a" gives "61". Different keys can share a hash and
	 * therefore share a file name, and a failure returns "".
	 */
	public static String hashKey(String key) {
		String hashKey = "";
		try {
			hashKey = Integer.toHexString(key.hashCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hashKey;
	}

	public String getFilePath(String key) {
		return diskDir + hashKey(key);
	}

	/**
	 * For example, /root/disk/61 maps to /root/disk/thumb/61.
	 */
	public static File getThumbFile(File file) {
		String name = file.getName();
		String parent = file.getParent();
		String thumb = parent + "/thumb/" + name;
		return new File(thumb);
	}

}
