// Stand-in for Intel's WebRTC conference SDK (OWT/ICS) ActionCallback: the outcome of a conference call.
package com.intel.webrtc.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(IcsError error);
}
