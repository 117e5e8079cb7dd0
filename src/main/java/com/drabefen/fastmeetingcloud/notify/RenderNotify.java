/*
 * One instance per render target relays the engine's first-frame notice to the media share
 * presenter. The presenter is attached later with setMediaSharePresenter, and each notice reaches
 * it on the main thread.
 */
package com.drabefen.fastmeetingcloud.notify;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.fastmeetingcloud.presenter.MediaSharePresenterImpl;
import com.drabefen.nativeapi.interfaces.VideoRenderNotify;

/**
 * Told by the engine when a shared media stream draws its first frame; the media share screen
 * then drops its loading prompt. The type says which view renders (2 the media share page, 3 the
 * share switcher's preview).
 */
public class RenderNotify implements VideoRenderNotify {
    private final int renderType;
    /**
     * Volatile so a presenter set from any thread is seen when the posted task runs; while it is
     * null, notices are dropped.
     */
    private volatile MediaSharePresenterImpl mediaSharePresenter;

    public RenderNotify(int renderType) {
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setMediaSharePresenter(MediaSharePresenterImpl presenter) {
        this.mediaSharePresenter = presenter;
    }

    @Override
    public void onVideoRenderNotify(final long userID, final long renderID) {
        // The engine may call from its own thread; the presenter touches views.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Read once into a local so the null check and the call use the same presenter even if
            // it is cleared in between.
            MediaSharePresenterImpl presenter = mediaSharePresenter;
            if (presenter != null) {
                presenter.notifyLoadingFinishByUserID(userID, renderID);
            }
        });
    }
}
