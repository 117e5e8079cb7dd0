/*
 * Builds a local file path under the UserFile directory that does not overwrite an existing file.
 */
package com.zallavo.im.presenter.file;

import com.zallavo.config.ServerClock;
import com.zallavo.sdk.wrapper.file.UserFile;

import java.io.File;

public class FilePathUtil {
    public static String getUniqueLocalPath(String origFilename) {
        long currentTime = ServerClock.getServerTime();

        // Only the last name segment is kept, e.g. "x/y/a.pdf" becomes "a.pdf".
        String fileName = origFilename == null ? null : new File(origFilename).getName();
        String filePath = UserFile.getInstance().getLocalFilePath()+ fileName;
        File file = new File(filePath);
        if (file.exists()) {
            // A taken name moves into a subdirectory named by the current server time, e.g.
            // "<dir>12345/a.pdf".
            filePath = UserFile.getInstance().getLocalFilePath() + currentTime + File.separator + fileName;
        }
        return filePath;

    }
}
