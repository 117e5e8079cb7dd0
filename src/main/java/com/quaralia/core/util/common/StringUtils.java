/*
 * Stateless static helpers for string parsing, version comparison, hex conversion, type coercion
 * and simple URL encoding. Most recover from bad input by catching exceptions and returning a
 * fallback instead of throwing, such as "", 0, null or a caller-supplied default.
 */
package com.quaralia.core.util.common;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 判断字符串是否是数字
	 *
	 * @param value
	 * @return
	 */
	public static boolean isNumeric(String value) {
		// The whole string must be an optional sign followed by zero or more ASCII digits: "-42"
		// matches, but "4.2" and "1e3" do not.
		Pattern pattern = Pattern.compile("^[-+]?[0-9]*");
		return pattern.matcher(value).matches();
	}

	/**
	 * 获取字符串中数字
	 */
	public static String extractDigits(String raw) {
		if (raw == null) {
			return "";
		}
		char[] cs = raw.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (char c : cs) {
			if (Character.isDigit(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 截取输入字符串pre和suffix之间的字符
	 *
	 * @param input
	 */
	public static String substringBetween(String input, String pre, String suffix) {
		try {
			// The end index is the first occurrence of suffix anywhere in input. Any failure, such
			// as a missing marker producing an invalid range, yields "". Example: ("[ab]", "[",
			// "]") gives "ab".
			return input.substring(input.indexOf(pre) + pre.length(), input.indexOf(suffix));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 判断字符串末尾是否包含指定的结束字母，是就去掉
	 *
	 * @param content
	 * @param suffix
	 */
	public static String trimSuffix(String content, String suffix) {
		if (content.endsWith(suffix)) {
			return content.substring(0, content.length() - 1);
		}
		return content;
	}

	/**
	 * 根据版本号获取版本号数值
	 */
	public static long parseVersionNumber(String versionName) {
		// Segments are joined before parsing, e.g. "1.2.10" becomes 1210. A segment containing
		// non-digits makes parsing fail and returns 0.
		try {
			String[] split = versionName.split("\\.");
			String number = "";
			for (String sPart : split) {
				number += sPart;
			}
			return Long.parseLong(number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 按数字逐段比较版本号，段内数字之后的字符不计
	 */
	public static int compareVersion(String v1, String v2) {
		String[] a = v1.split("\\.");
		String[] b = v2.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			// Only the leading digits of each segment count, and absent segments act as 0. For
			// example, "1.10" vs "1.9" gives 1, "1.2" vs "1.2.0" gives 0, and "2.0-beta" equals
			// "2.0".
			String x = i < a.length ? a[i].replaceAll("^(\\d*).*$", "$1") : "";
			String y = i < b.length ? b[i].replaceAll("^(\\d*).*$", "$1") : "";
			long nx = x.isEmpty() ? 0 : Long.parseLong(x);
			long ny = y.isEmpty() ? 0 : Long.parseLong(y);
			if (nx != ny) {
				return nx < ny ? -1 : 1;
			}
		}
		return 0;
	}

	/**
	 * 字节数组转换为十六进制字符串
	 */
	public static String bytesToHex(byte[] in) {
		StringBuffer md5str = new StringBuffer();
		for (int i = 0; i < in.length; i++) {
			// Masking with 0xFF reads the byte as unsigned, and one-digit results get a leading
			// zero. For example, byte -1 gives "ff" and byte 10 gives "0a".
			String tmp = Integer.toHexString(0xFF & in[i]);
			if (tmp.length() == 1) {
				md5str.append("0" + tmp);
			} else {
				md5str.append(tmp);
			}
		}
		return md5str.toString();
	}

	/**
	 * 十六进制字符串转换为字节数组
	 */
	public static byte[] hexToBytes(String in) {
		// Odd length returns null. Each pair is decoded as hex and narrowed, so "ff" gives 255 and
		// then byte -1, while non-hex characters make Integer.decode throw.
		if (in.length() % 2 == 1) {
			return null;
		} else {
			byte[] b = new byte[in.length() / 2];
			for (int n = 0; n < in.length(); n = n + 2) {
				String item = in.substring(n, n + 2);
				b[n / 2] = Integer.decode("0x" + item).byteValue();
			}
			return b;
		}
	}

	/**
	 * 获取可读的stack trace
	 */
	public static String getStackTraceString(Throwable throwable) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		throwable.printStackTrace(ps);
		byte[] data = baos.toByteArray();
		// The printed bytes are decoded with the platform default charset, matching the
		// PrintStream that wrote them.
		String message = new String(data);
		ps.close();
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return message;
	}


	/**
	 * Object 类型强制转换 int
	 *
	 * @param o 待转的值
	 * @return
	 */
	public static int toInt(Object o) {
		return toIntOrDefault(o, 0);
	}

	/**
	 * Object 类型强制转换 int
	 *
	 * @param o            待转的值
	 * @param defaultValue 错误值
	 * @return
	 */
	public static int toIntOrDefault(Object o, int defaultValue) {
		int value = defaultValue;
		try {
			if (null != o) {
				// Fractional values are truncated toward zero, e.g. 3.9 gives 3 and -3.9 gives -3,
				// and true maps to 1. An unparsable String, an out-of-range Long or any other type
				// leaves defaultValue.
				if (o instanceof Integer) {
					value = (int) o;
				} else if (o instanceof Double) {
					value = (int) ((double) o);
				} else if (o instanceof String) {
					value = Integer.parseInt((String) o);
				} else if (o instanceof Long) {
					if ((long) o <= (long) Integer.MAX_VALUE) {
						value = Integer.parseInt(o + "");
					}
				} else if (o instanceof Float) {
					value = (int) ((float) o);
				} else if (o instanceof Boolean) {
					boolean b = (boolean) o;
					value = b ? 1 : 0;
				} else if (o instanceof Short) {
					value = (short) o;
				}

			}
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * url编码
	 *
	 * @param content
	 * @return
	 */
	public static String encode(String content) {
		try {
			// 大于0xff的字符进行Utf8编码后，进行url转码
			Pattern p = Pattern.compile("[^\\x00-\\xff]");

			Matcher m = p.matcher(content);

			// Each character above U+00FF is replaced with its percent-encoded UTF-8 bytes, e.g.
			// "€" becomes "%E2%82%AC". ASCII and Latin-1 characters stay as they are.
			while (m.find()) {
				String tmp = m.group();
				content = content.replaceAll(tmp, URLEncoder.encode(tmp, "utf-8"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * 字符串大写
	 *
	 * @param text
	 * @return
	 */
	public static String toUpperCase(String text) {
		if (!TextUtils.isEmpty(text)) {
			// A fixed English locale avoids locale-specific mappings such as the Turkish dotless
			// i. null and "" are returned unchanged.
			return text.toUpperCase(Locale.ENGLISH);
		}
		return text;

	}

	public static String reverse2(String text) {
		return new StringBuilder(text).reverse().toString();
	}

	/**
	 * 去掉字符串左右指定字符串
	 *
	 * @param source 原字符串
	 * @param keyword 要去掉的字符串
	 */
	public static String trimSurrounding(String source, String keyword) {
		// An empty keyword must return early, because every string starts with "" and the loop
		// would never end. Repeats are removed from both ends: ("--a--", "-") gives "a".
		if (TextUtils.isEmpty(source) || TextUtils.isEmpty(keyword)) {
			return source;
		}
		while (source.startsWith(keyword)) {
			source = source.substring(keyword.length());
		}
		while (source.endsWith(keyword)) {
			source = source.substring(0, source.length() - keyword.length());
		}
		return source;
	}
}
