package com.zallavo.libs.utils.text;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * Returns the MD5 hex string of the utf-8 byte representation of the given string.
     *
     * @param s Some text.
     * @return null if input is null or empty.
     */
    public static String md5HexOfString(String s) {
        // Whitespace-only strings also return null, not the hash of their bytes.
        if (s == null || s.trim().length() < 1) {
            return null;
        }
        try {
            return md5Hex(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Returns the MD5 hex string of the given byte array.
     *
     * @return The digest as a lowercase hex string
     */
    public static String md5Hex(byte[] bytes) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(bytes);
            // The result is always 32 lowercase hex characters, since MD5 produces 16 bytes.
            return HexUtils.toHex(md5.digest());
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Unlike md5HexOfString, null or empty input is not special-cased. A null string ends up as a
     * RuntimeException.
     */
    public static byte[] md5Bytes(String s) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] utf8Bytes = s.getBytes("UTF-8");
            return md5.digest(utf8Bytes);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Computes the MD5 hex string of the given file.
     *
     * @param f The target file. If {@code f} is a directory or similar, the result is likely to be null.
     * @return null if the md5 computation failed, or the file is not found, or {@code f} is not a readable file.
     */
    public static String md5HexOfFile(File f) {
        byte[] bytes = new byte[4096];
        BufferedInputStream bis = null;
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(f));
            int read;
            // Stops on the first read that returns 0 or -1.
            while ((read = bis.read(bytes)) > 0) {
                messagedigest.update(bytes, 0, read);
            }
            // The finally block closes the stream again. A second close on a closed stream is
            // harmless here.
            bis.close();
            return HexUtils.toHex(messagedigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return See {@link #md5HexOfFile(File)}.
     */
    public static String md5HexOfPath(String path) {
        return md5HexOfFile(new File(path));
    }
}
