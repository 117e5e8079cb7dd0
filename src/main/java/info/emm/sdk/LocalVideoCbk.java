/*
 * Receives local camera events: before closing, after opening with mirroring and orientation, and
 * photo results.
 */
package info.emm.sdk;

import android.hardware.Camera;

public interface LocalVideoCbk {
    public void onCameraWillClose(Camera camera);
    public void onCameraDidOpen(Camera camera, boolean mirror, int orient);
    public void onPhotoTaken(boolean result, byte[] data);
}
