/*
 * Saves and loads a single object with Java serialization, and closes streams while swallowing
 * close errors. Write and read failures are printed, not thrown, so a null from readObject can
 * mean a missing file, a failed read or a stored null.
 */
package com.drabefen.manager.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class SerializeUtils {
    private SerializeUtils() {
        throw new UnsupportedOperationException("Unsupported Operation");
    }

    public static void writeObject(Serializable object, File file) {
        ObjectOutputStream outputStream = null;
        try {
            // FileOutputStream replaces any existing content; a failure mid-write can leave a
            // partial file, and readObject then returns null for it.
            outputStream = new ObjectOutputStream(new FileOutputStream(file));
            outputStream.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(outputStream);
        }
    }

    public static Object readObject(File file) {
        // Directories and missing paths return null without opening anything.
        if (!file.exists() || !file.isFile()) {
            return null;
        }

        ObjectInputStream inputStream = null;
        try {
            inputStream = new ObjectInputStream(new FileInputStream(file));
            return inputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }

        return null;
    }

    /**
     * 关闭输入流 and 输出流
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
