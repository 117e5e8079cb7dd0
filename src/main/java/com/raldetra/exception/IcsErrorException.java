/*
 * An exception carrying an integer error code beside its message. getMessage prefixes "errcode N"
 * and a newline; when built from a cause only, the code stays 0.
 */
package com.raldetra.exception;

public class IcsErrorException extends Exception {
    private int errcode;

    public IcsErrorException(Throwable cause) {
        super(cause);
    }

    public IcsErrorException(int errCode, String errDesc) {
        super(errDesc);
        this.errcode = errCode;
    }

    public int getErrcode() {
        return errcode;
    }

    @Override
    public String getMessage() {
        return "errcode " + errcode + "  \n" + super.getMessage();
    }

}
