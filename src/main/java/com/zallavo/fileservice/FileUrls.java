/*
 * Builds file download URLs by delegating to the web URL settings in KKVersionConfig.webUrl,
 * passing the fid unchanged.
 */
package com.zallavo.fileservice;

import com.zallavo.config.KKVersionConfig;

/**
 * URLs of files on the IM file server.
 */
public class FileUrls {

    /** The download URL of a file by its fid alone (no owner). */
    public static String buildSimpleFileUrl(String fid) {
        return KKVersionConfig.webUrl.getFileUrlByFuid(fid, 0);
    }
}
