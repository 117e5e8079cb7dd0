/*
 * Installs the configured FileService into the FileServiceManager singleton, where BatchLoader
 * fetches it.
 */
package com.zallavo.fileservice;

/**
 * Sets up the file service; a later call replaces the earlier setup.
 */
public class FileServiceInit {

    public static void init(FileServiceConfig config) {
        FileServiceManager.getService().setStorage(config.getFileService());
    }
}
