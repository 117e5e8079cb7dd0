/*
 * Orders File objects for listings using one mode chosen at construction: modification time, size,
 * name by Chinese collation, or folders first. compare casts both arguments to File and routes
 * them through compareFiles to the helper for that mode. compareDirsFirst combines name order for
 * folders with newest-first order for files. listFilesSorted is a separate static helper with its
 * own inline ordering.
 */
package com.quaralia.core.util.io;

import java.io.File;
import java.text.Collator;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 检索文件时的文件排序
 */
public class FileComparator implements Comparator
{
	/** 无 */
	public static final int TYPE_DEFAULT = -1;

	/** 按照修改时间从大到小排序 */
	public static final int TYPE_TIME_DESC = 1;

	/** 按照修改时间从小到大排序 */
	public static final int TYPE_TIME_ASC = 2;

	/** 按照大小从大到小的顺序排列 */
	public static final int TYPE_SIZE_DESC = 3;

	/** 按照大小从小到大的顺序排列 */
	public static final int TYPE_SIZE_ASC = 4;

	/** 按照名称字符顺序进行排序 */
	public static final int TYPE_NAME = 5;

	/** 文件夹优先，文件夹按照名称顺序排序。 文件按修改时间从大到小排序 */
	public static final int TYPE_DIRS_FIRST = 7;

	/**
	 * The mode is fixed once the constructor has run.
	 */
	private int mType = TYPE_DEFAULT;

	@Override
	public int compare(Object arg0, Object arg1) {
		return compareFiles((File) arg0, (File) arg1);
	}

	/**
	 * Any type outside 0..7, including TYPE_DEFAULT, is stored as TYPE_DIRS_FIRST. Types 0 and 6
	 * are stored as given and reach the folders-first return after the switch.
	 */
	public FileComparator(int type) {
		// 超出范围的类型按文件夹优先处理
		mType = type < 0 || type > TYPE_DIRS_FIRST ? TYPE_DIRS_FIRST : type;
	}

	public int compareFiles(File f, File s) {
		switch (mType) {
		case TYPE_DIRS_FIRST:
			return compareDirsFirst(f, s);
		case TYPE_NAME:
			return compareByName(f, s);
		case TYPE_SIZE_ASC:
			return compareBySizeAsc(f, s);
		case TYPE_SIZE_DESC:
			return compareBySizeDesc(f, s);
		case TYPE_TIME_ASC:
			return compareByTimeAsc(f, s);
		case TYPE_TIME_DESC:
			return compareByTimeDesc(f, s);
		}

		// Reached for stored types 0 and 6, which have no case.
		return compareDirsFirst(f, s);
	}

	private int compareDirsFirst(File f, File s) {
		if (f.isDirectory() && s.isFile()) {
			return -1;
		}

		if (f.isDirectory() && s.isDirectory()) {
			return compareByName(f, s);
		}

		if (f.isFile() && s.isDirectory()) {
			return 1;
		}

		// Two files fall through to newest-first. A pair where either path is neither a file nor a
		// directory also lands here.
		return compareByTimeDesc(f, s);
	}

	private int compareByName(File f, File s) {
		// The Locale.CHINA collator ranks names by Chinese collation rules rather than raw char
		// codes; a new instance is fetched on every comparison.
		Collator c = Collator.getInstance(Locale.CHINA);
		return c.compare(f.getName(), s.getName());
	}

	private int compareBySizeAsc(File f, File s) {
		// In both size modes folders come before files and tie with each other, because directory
		// lengths are never compared.
		if (f.isDirectory() && s.isDirectory()) {
			return 0;
		}

		if (f.isDirectory() && s.isFile()) {
			return -1;
		}

		if (f.isFile() && s.isDirectory()) {
			return 1;
		}

		long l1 = f.length();
		long l2 = s.length();

		if (l1 == l2) {
			return 0;
		}

		return l1 > l2 ? 1 : -1;
	}

	private int compareBySizeDesc(File f, File s) {
		if (f.isDirectory() && s.isDirectory()) {
			return 0;
		}

		if (f.isDirectory() && s.isFile()) {
			return -1;
		}

		if (f.isFile() && s.isDirectory()) {
			return 1;
		}

		long l1 = f.length();
		long l2 = s.length();

		if (l1 == l2) {
			return 0;
		}

		// The sign is reversed from the ascending version, so larger files come first.
		return l1 < l2 ? 1 : -1;
	}

	private int compareByTimeAsc(File f, File s) {
		long l1 = f.lastModified();
		long l2 = s.lastModified();

		if (l1 == l2) {
			return 0;
		}

		return l1 > l2 ? 1 : -1;
	}

	private int compareByTimeDesc(File f, File s) {
		long l1 = f.lastModified();
		long l2 = s.lastModified();

		if (l1 == l2) {
			return 0;
		}

		// A larger timestamp sorts first, so the newest file leads.
		return l1 < l2 ? 1 : -1;
	}

	/**
	 * 获取文件夹下所有文件，文件夹在前，按名称排序
	 * 
	 * @param path
	 * @return
	 */
	public static List<File> listFilesSorted(String path) {
		File f = new File(path);
		// Arrays.asList gives a fixed-size list backed by the array; sorting in place works, but
		// add or remove on the result throws.
		List<File> list = Arrays.asList(f.listFiles());
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object obj1, Object obj2) {
				return compareFiles((File) obj1, (File) obj2);
			}

			public int compareFiles(File obj1, File obj2) {
				if (obj1.isDirectory() && obj2.isFile()) {
					return -1;
				}else if (obj1.isFile() && obj2.isDirectory()) {
					return 1;
				}else {
					// Unlike compareByName, this uses String.compareTo, so the order is by char
					// code and case-sensitive; for example, "Z" sorts before "a".
					return obj1.getName().compareTo(obj2.getName());
				}
			}
		});

		return list;
	}
}
