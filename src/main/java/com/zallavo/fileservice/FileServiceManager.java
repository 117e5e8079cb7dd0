/*
 * Process-wide holder of the FileService that FileServiceInit installs and that callers such as
 * BatchLoader read through getStorage.
 */
package com.zallavo.fileservice;

/**
 * Holds the FileService set up by FileServiceInit.
 */
public class FileServiceManager {
    private static final FileServiceManager INSTANCE = new FileServiceManager();

    /**
     * Volatile, so a service set on one thread is seen by getStorage on other threads.
     */
    private volatile FileService storage;

    public static FileServiceManager getService() {
        return INSTANCE;
    }

    /**
     * Throws until FileServiceInit has run.
     */
    public FileService getStorage() {
        if (storage == null) {
            throw new IllegalStateException("file service not initialized");
        }
        return storage;
    }

    void setStorage(FileService storage) {
        this.storage = storage;
    }
}
