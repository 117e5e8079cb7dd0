/*
 * Immutable settings handed to FileServiceInit, built through Builder; the only thing it holds is
 * the FileService.
 */
package com.zallavo.fileservice;

/**
 * What FileServiceInit sets the file service up with.
 */
public class FileServiceConfig {
    private final FileService fileService;

    private FileServiceConfig(Builder builder) {
        this.fileService = builder.fileService;
    }

    public static Builder builder() {
        return new Builder();
    }

    public FileService getFileService() {
        return fileService;
    }

    public static class Builder {
        private FileService fileService;

        public Builder setFileService(FileService fileService) {
            this.fileService = fileService;
            return this;
        }

        /**
         * Builds even when setFileService was never called; after init, that null service makes
         * FileServiceManager.getStorage throw.
         */
        public FileServiceConfig build() {
            return new FileServiceConfig(this);
        }
    }
}
