// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) IcsError: why a conference call failed.
package com.intel.webrtc.base;

public class IcsError {
    public final int errorCode;
    public final String errorMessage;

    public IcsError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
