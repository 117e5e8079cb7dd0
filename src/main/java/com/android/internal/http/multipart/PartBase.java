/*
 * Holds the four header values of a multipart part as given to the constructor; only the charset
 * can be changed afterwards. The body comes from the abstract sendData and lengthOfData, and no
 * getter for the fields is declared here.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of a multipart part: its name, content type, charset and transfer encoding. A subclass
 * writes the data (sendData) and gives its length (lengthOfData).
 */
public abstract class PartBase {
    private String name;
    private String contentType;
    private String charSet;
    private String transferEncoding;

    public PartBase(String name, String contentType, String charSet, String transferEncoding) {
        this.name = name;
        this.contentType = contentType;
        this.charSet = charSet;
        this.transferEncoding = transferEncoding;
    }

    protected abstract void sendData(OutputStream out) throws IOException;

    protected abstract long lengthOfData();

    /** Sets the charset. */
    public void setCharSet(String charSet) {
        this.charSet = charSet;
    }
}
