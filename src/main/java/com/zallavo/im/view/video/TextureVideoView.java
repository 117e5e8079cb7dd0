/*
 * Keeps one MediaPlayer that open creates only when both a data source and the TextureView's
 * surface exist; it is prepared asynchronously and started from onPrepared if play was requested.
 * play, pause, seekTo and the surface callbacks can arrive in any order. playWhenReady and
 * pendingSeek remember requests made before the player is ready, and onSurfaceTextureAvailable
 * finishes a play that was waiting for the surface. release drops the player but keeps the data
 * source, so a later play opens a new one.
 */
package com.zallavo.im.view.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Plays one video file on a TextureView with the platform's MediaPlayer, scaled by the video mode
 * (1 fills the view, 2 fits inside it keeping the aspect ratio), and reports progress every
 * 200 ms while it plays.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface OnVideoPlayingListener {
        void onVideoSizeChanged(int width, int height);

        /** Both in milliseconds. */
        void onProgress(int duration, int progress);

        void onPrepared();

        void onPause();

        void onResume();

        void onCompletion();
    }

    public static final int MODE_FILL = 1;
    public static final int MODE_FIT = 2;
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * Null until open creates it; release sets it back to null.
     */
    private MediaPlayer player;
    private Surface surface;
    private String dataSource;
    /**
     * True only between onPrepared and the next release. Every query of the player checks it
     * first, since MediaPlayer's position and duration calls need a prepared player.
     */
    private boolean prepared;
    private boolean playWhenReady;
    /**
     * -1 means no seek is waiting; a seekTo before preparing is stored here and applied in
     * onPrepared.
     */
    private int pendingSeek = -1;
    private int videoMode = MODE_FIT;
    private OnVideoPlayingListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself only while the player is playing, so a pause, completion or release
            // ends the chain on its next run.
            if (player != null && prepared && player.isPlaying()) {
                if (listener != null) {
                    listener.onProgress(player.getDuration(), player.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnVideoPlayingListener(OnVideoPlayingListener listener) {
        this.listener = listener;
    }

    public void setVideoMode(int mode) {
        videoMode = mode;
    }

    /** Like MediaPlayer's: a local file that can't be read fails here, before any playing. */
    public void setDataSource(String path) throws IOException {
        if (!path.contains("://") && !new File(path).canRead()) {
            throw new FileNotFoundException(path);
        }
        dataSource = path;
        // Drops any player for the old source; the new one is opened on the next play.
        release();
    }

    /** Starts playing the data source, as soon as it is prepared and the view has its surface. */
    public void play() {
        playWhenReady = true;
        // Without a surface, open returns early and onSurfaceTextureAvailable opens the player
        // later; a player that is still preparing starts from onPrepared.
        if (player == null) {
            open();
        } else if (prepared) {
            start();
        }
    }

    public void pause() {
        playWhenReady = false;
        // Only a player that is actually playing is paused, but playWhenReady is cleared in every
        // case, so a start waiting on preparation is cancelled.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressTask);
            if (listener != null) {
                listener.onPause();
            }
        }
    }

    public void resume() {
        play();
    }

    public void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        } else {
            // Also taken while a player exists but is still preparing.
            pendingSeek = millis;
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void onDestroy() {
        // Unlike onSurfaceTextureDestroyed, this also releases the Surface object.
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void open() {
        if (dataSource == null || surface == null) {
            return;
        }
        // All listeners are attached before prepareAsync, so the prepared and size events reach
        // them.
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.onPrepared();
                }
                // The stored seek is applied before start, so playback begins at that position.
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (playWhenReady) {
                    start();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                scaleTo(width, height);
                if (listener != null) {
                    listener.onVideoSizeChanged(width, height);
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                // Cleared so that if the surface is destroyed and recreated, the finished video is
                // not reopened and restarted.
                playWhenReady = false;
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (IOException e) {
            // On an IOException the player is dropped and prepared stays false, so later calls
            // find no player.
            release();
        }
    }

    private void start() {
        player.start();
        // Removing first keeps a single progress chain even when start runs while a task is
        // already queued.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        if (listener != null) {
            listener.onResume();
        }
    }

    private void release() {
        handler.removeCallbacks(progressTask);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void scaleTo(int videoWidth, int videoHeight) {
        // Skipped while any size is 0, for example before layout, to avoid dividing by zero.
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The matrix rescales the picture, which a TextureView otherwise stretches to its own
        // size. For a 1920x1080 video in a 1080x1920 view, sx is 0.5625 and sy is 1.78. Fit takes
        // 0.5625, so the matrix scales x by 1.0 and y by about 0.32 around the centre, giving a
        // full-width band. Fill takes 1.78, giving 3.16 and 1.0, which crops the sides.
        float sx = getWidth() / (float) videoWidth;
        float sy = getHeight() / (float) videoHeight;
        float scale = videoMode == MODE_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / getWidth(), videoHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // Opens only when a play was waiting; otherwise the surface is kept for the next play.
        if (playWhenReady && player == null) {
            open();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player loses its surface with the texture, so it is released; returning true lets
        // the view release the SurfaceTexture itself.
        release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
