// Replacement for ftp4j's FTPDataTransferListener (it.sauronsoftware.ftp4j): follows a file transfer.
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {
    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
