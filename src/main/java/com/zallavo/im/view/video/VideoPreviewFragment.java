/*
 * Plays one local video file full screen, with a thumbnail, a tap-toggled control bar (seek bar,
 * time labels, play icon) and a long-press route to extra actions. onCreateView inflates and wires
 * the view only once, then reads its inputs from the arguments or the host activity's intent
 * extras. It either plays the path at once, keeps it in pendingPath behind the play button, or
 * passes the media id to onVideoUnavailable when no file is found. videoView, currentPosition and
 * videoPath together hold the playback state, and videoPath also stops the same file from being
 * opened twice. saveVideo copies the current file on an IO thread and reports the result as an
 * RxBus toast. Several protected or public methods are empty here and can be overridden.
 */
package com.zallavo.im.view.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.view.R;
import com.zallavo.view.R2;
import com.zallavo.view.kitActivity.KitBaseFragment;
import com.zallavo.view.progress.CircleProgressBar;
import com.zallavo.view.textview.IconTextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * @desction 视频预览组件
 */
public class VideoPreviewFragment extends KitBaseFragment {
    private static final String TAG = "VideoPreviewFragment";
    /**
     * Keys for the fragment arguments or, when there are none, the host activity's intent extras;
     * onCreateView reads them and supplies their defaults.
     */
    public static final String KEY_ACTION_LIST = "VIDEO_ACTION_LIST";
    public static final String KEY_MEDIA_FUID = "VIDEO_MEDIA_FUID";
    public static final String KEY_AUTO_PLAY = "VIDEO_AUTO_PLAY";
    public static final String KEY_MEDIA_ID = "VIDEO_MEDIA_ID";
    public static final String KEY_PATH = "VIDEO_PATH";
    public static final String KEY_MD5 = "VIDEO_MD5";
    public static final String KEY_THUMB_URI = "VIDEO_THUMB_URI";
    public static final String KEY_MESSAGE = "VIDEO_MESSAGE";
    public static final String KEY_HAS_ACTION = "VIDEO_HAS_ACTION";
    public static final String KEY_EXT = "VIDEO_EXT";
    @BindView(R2.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R2.id.sdv_thumb)
    SimpleDraweeView sdvThumb;
    @BindView(R2.id.video_view)
    TextureVideoView videoView;
    @BindView(R2.id.iv_close)
    IconTextView ivClose;
    @BindView(R2.id.tv_play_icon)
    ImageView tvPlayIcon;
    @BindView(R2.id.tv_current_time)
    TextView tvCurrentTime;
    @BindView(R2.id.pb_player)
    SeekBar pbPlayer;
    @BindView(R2.id.tv_max_time)
    TextView tvMaxTime;
    @BindView(R2.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R2.id.rl_video_control)
    RelativeLayout rlVideoControl;
    @BindView(R2.id.line_progress)
    CircleProgressBar lineProgress;
    @BindView(R2.id.rl_video_load)
    RelativeLayout rlVideoLoad;
    @BindView(R2.id.iv_play_btn)
    ImageView ivPlayBtn;
    @BindView(R2.id.iv_more_action)
    ImageView ivMoreAction;
    /**
     * Last known playback position in milliseconds, set by onProgress, by a seek or by
     * pausePlayback; resumePlayback compares it with the duration to decide whether to restart
     * from 0.
     */
    private int currentPosition;
    /**
     * Pending 4-second timer that hides the control bar; each new schedule disposes it and
     * replaces it, and starting a seek-bar drag disposes it so the controls stay up.
     */
    private Disposable hideControlsDisposable;
    /**
     * Cached inflated view; when it is already set, onCreateView skips inflation, binding and
     * listener setup, so the listeners are attached only once per instance.
     */
    private View root;
    /**
     * Whether rlVideoControl is shown; toggleControls flips it, and the hide timer and a seek-bar
     * drag set it directly.
     */
    private boolean controlsVisible;
    private AudioManager audioManager;
    /**
     * Captured on the first view creation; audio focus is requested only when it is true, and
     * onDestroy abandons focus under the same condition.
     */
    private boolean wasMusicActive;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private MediaController mediaController;
    /**
     * Path already handed to the video view; it stays null until the first play, which is how the
     * play handlers know they must open pendingPath.
     */
    private String videoPath;
    /** The arguments' local file while it waits for the play button (auto-play off). */
    private String pendingPath;
    /**
     * When set, a tap that would toggle the controls closes the activity instead; resetCloseState
     * clears it.
     */
    protected boolean closeOnTap;
    /**
     * Set by lockActions; it blocks only the long-press route to showMoreActions, not the
     * more-action button.
     */
    protected boolean actionsLocked;
    protected String md5;
    protected String thumbUri;
    protected boolean hasAction;
    protected String ext;

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates and binds; later calls reuse the cached view but still read the
        // inputs below again.
        if (root == null) {
            root = inflater.inflate(R.layout.kklayout_video_player, container, false);
            ButterKnife.bind(this, root);
            setupVideoListener();
            setupTouchListener();
            videoView.setVideoMode(2);
            setupSeekBar();
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            // Focus is requested only when another player is already producing music;
            // AUDIOFOCUS_GAIN_TRANSIENT asks that player to give way for a while, and the listener
            // only logs the changes.
            wasMusicActive = audioManager.isMusicActive();
            if (wasMusicActive) {
                audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                    @Override
                    public void onAudioFocusChange(int focusChange) {
                        Logger.i("VIDEO PLAY", "request Focus ->" + focusChange);
                    }
                };
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }
        Bundle bundle = getArguments();
        // Either the arguments or the activity's intent extras must be present, because the bundle
        // is read without a null check below.
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        String mediaID = bundle.getString(KEY_MEDIA_ID);
        long fuid = bundle.getLong(KEY_MEDIA_FUID, 0L);
        // A missing path is read as an empty default rather than null, so the File below never
        // receives null.
        String path = bundle.getString(KEY_PATH, "");

        md5 = bundle.getString(KEY_MD5);
        // Defaults when the keys are absent: auto-play on, more-action button shown, extension
        // mp4.
        boolean autoPlay = bundle.getBoolean(KEY_AUTO_PLAY, true);
        hasAction = bundle.getBoolean(KEY_HAS_ACTION, true);
        thumbUri = bundle.getString(KEY_THUMB_URI);
        ext = bundle.getString(KEY_EXT, "mp4");
        ivMoreAction.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        rlVideoLoad.setVisibility(View.VISIBLE);
        File f = new File(path);
        // When autoPlay is false, the play button is shown and the loading overlay stays visible
        // until its tap plays the file (playVideo hides the overlay).
        if (isLocalFile(f)) {
            if (autoPlay) {
                playVideo(path);
            } else {
                pendingPath = path;
                ivPlayBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the hook runs here; nothing is played and the loading overlay stays visible.
            onVideoUnavailable(mediaID, fuid);
        }
        // The thumbnail is set whether or not playback started, so it shows behind the overlay or
        // the video.
        if (thumbUri != null) {
            sdvThumb.setImageURI(thumbUri);
        }
        return root;
    }

    /**
     * The default test is existence on disk; a subclass can change what counts as playable.
     */
    protected boolean isLocalFile(File f) {
        return f.exists();
    }

    /**
     * Empty here; it receives the media id and fuid from the inputs whenever isLocalFile rejects
     * the path.
     */
    protected void onVideoUnavailable(String mediaID, long fuid) {

    }

    /**
     * Tells a tap from a long press on the root. ACTION_DOWN posts the long-press runnable for
     * 1000 ms, a move of more than 10 px on either axis cancels it, and ACTION_UP cancels it and
     * toggles the controls unless the finger lifts over the progress row or the play button, or a
     * long press already fired. Example: down at (100,100) then a move to (105,108) keeps the
     * timer running, while a move to (115,100) cancels it.
     */
    private void setupTouchListener() {
        root.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            boolean longPressed = false;
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    if (!actionsLocked) {
                        showMoreActions();
                    }
                    // Set even when actions are locked, so the UP that ends a long press never
                    // toggles the controls.
                    longPressed = true;
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    float x = event.getRawX();
                    float y = event.getRawY();
                    boolean inside = getViewRect(llProgress).contains(x, y);
                    boolean insidePlayBtn = getViewRect(ivPlayBtn).contains(x, y);
                    if (!(inside || insidePlayBtn || longPressed)) {
                        toggleControls();
                    }
                    v.getHandler().removeCallbacks(action);
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    longPressed = false;
                    v.getHandler().removeCallbacks(action);
                    v.postDelayed(action, 1000);
                    // Consuming DOWN is needed to receive the later MOVE and UP events for this
                    // gesture.
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(downX - event.getRawX()) > 10 || Math.abs(downY - event.getRawY()) > 10) {
                        v.getHandler().removeCallbacks(action);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is paused before the video view is released; focus is then given back only if
        // it was requested.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.onDestroy();
        if (wasMusicActive) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
    }

    /**
     * A drag pauses playback and seeks to each new progress value in milliseconds. Releasing
     * resumes from that point and restarts the hide timer. Starting a drag forces the controls
     * visible and cancels any pending hide, so they stay up during the drag.
     */
    private void setupSeekBar() {
        pbPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // pausePlayback records the view's position, and the line after the seek
                    // replaces it with the dragged value.
                    pausePlayback();
                    videoView.seekTo(progress);
                    currentPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                rlVideoControl.setVisibility(View.VISIBLE);
                controlsVisible = true;
                if (hideControlsDisposable != null && !hideControlsDisposable.isDisposed()) {
                    hideControlsDisposable.dispose();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                resumePlayback();
                scheduleHideControls();
            }
        });
    }

    private void setupVideoListener() {
        videoView.setOnVideoPlayingListener(new TextureVideoView.OnVideoPlayingListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
            }

            @Override
            public void onProgress(int duration, int progress) {
                tvCurrentTime.setText(DateUtils2.formatSecondsAsClock(progress / 1000));
                pbPlayer.setMax(duration);
                pbPlayer.setProgress(progress);
                tvCurrentTime.setText(DateUtils2.formatSecondsAsClock(progress / 1000));
                currentPosition = progress;
                tvMaxTime.setText(DateUtils2.formatSecondsAsClock(duration / 1000));
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onPause() {
                ivPlayBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResume() {
                ivPlayBtn.setVisibility(View.GONE);
            }

            @Override
            public void onCompletion() {
                videoView.seekTo(0);
                pbPlayer.setProgress(0);
                tvCurrentTime.setText(DateUtils2.formatSecondsAsClock(0));
                ivPlayBtn.setVisibility(View.VISIBLE);
            }

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scheduleHideControls();
    }

    /**
     * Returns early when the path equals the one already playing; if both are null,
     * TextUtils.equals treats them as equal, so a play tap with nothing stored does nothing. A
     * failure to open the source shows a non-cancelable dialog whose OK button finishes the
     * activity.
     */
    protected void playVideo(String videoPath) {
        if (TextUtils.equals(videoPath, this.videoPath)) {
            return;
        }
        this.videoPath = videoPath;
        // The overlay is hidden before the source is opened, so it stays hidden when opening fails
        // and the dialog appears.
        rlVideoLoad.setVisibility(View.GONE);
        mediaController = new MediaController(getContext());
        mediaController.setVisibility(View.GONE);
        try {
            videoView.setDataSource(videoPath);
            videoView.play();
        } catch (IOException e) {
            Logger.errorWithStack(TAG, e);
            new AlertDialog.Builder(getContext()).setCancelable(false)
                    .setMessage(R.string.kk_video_fail)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    }).show();
        }
    }

    /**
     * Resumes from the view's own position unless the last recorded position is at or past the
     * duration. Example: duration 30000 and a drag to 30000 makes it seek to 0 and replay. It also
     * hides the play button and swaps the icon to pause.
     */
    private void resumePlayback() {
        int pos = videoView.getCurrentPosition();
        if (currentPosition >= videoView.getDuration())
            pos = 0;
        videoView.seekTo(pos);
        videoView.resume();
        ivPlayBtn.setVisibility(View.GONE);
        tvPlayIcon.setImageResource(R.drawable.ic_pause_white_24dp);
    }

    /**
     * Records the position for resumePlayback's end-of-video check and switches the icon back to
     * play.
     */
    private void pausePlayback() {
        videoView.pause();
        currentPosition = videoView.getCurrentPosition();
        ivPlayBtn.setVisibility(View.VISIBLE);
        tvPlayIcon.setImageResource(R.drawable.ic_play_arrow_white_24dp);
    }

    @OnClick(R2.id.iv_close)
    public void onIvCloseClicked() {
        videoView.pause();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    @OnClick({R2.id.rl_video_load})
    public void onLoadClicked() {

    }

    @OnClick({R2.id.ll_player})
    public void onTvPlayIconClicked() {
        if (videoView.isPlaying()) {
            pausePlayback();
        } else if (videoPath == null) {
            playVideo(pendingPath);
        } else {
            resumePlayback();
        }
    }

    /**
     * closeOnTap takes priority over toggling. Showing the controls starts a 4-second hide timer;
     * hiding them leaves any pending timer, which can only set the same hidden state later.
     */
    public void toggleControls() {
        if (closeOnTap) {
            onIvCloseClicked();
            return;
        }
        if (controlsVisible)
            rlVideoControl.setVisibility(View.GONE);
        else {
            rlVideoControl.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }
        controlsVisible = !controlsVisible;
    }


    /**
     * Disposing the previous timer restarts the 4-second count: a tap at 0 s followed by a drag
     * released at 3 s hides the controls at 7 s. The timer is bound to the fragment lifecycle and
     * delivered on the main thread because it touches views.
     */
    private void scheduleHideControls() {
        if (hideControlsDisposable != null && !hideControlsDisposable.isDisposed())
            hideControlsDisposable.dispose();
        hideControlsDisposable = Observable.timer(4, TimeUnit.SECONDS).compose(this.<Long>bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        hideControls((Long) o);
                    }

                    public void hideControls(Long aLong) {
                        rlVideoControl.setVisibility(View.GONE);
                        controlsVisible = false;
                    }
                });
    }

    @OnClick({R2.id.iv_play_btn})
    public void onPlayClick() {
        // Nothing is opened until the first play (auto-play off): that tap plays the waiting file,
        // here and on the controls' play icon.
        if (videoPath == null) {
            playVideo(pendingPath);
        } else {
            videoView.resume();
        }
    }

    /**
     * Gives the view's bounds in screen coordinates to match getRawX and getRawY in the touch
     * listener; a view at (40,1200) measuring 300 by 60 gives the rectangle (40,1200)-(340,1260).
     */
    public static RectF getViewRect(View v) {
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    @OnClick({R2.id.iv_more_action})
    public void onMoreAction() {
        showMoreActions();
    }

    /**
     * Empty here; it is reached from the more-action button and from a long press when actions are
     * not locked.
     */
    public void showMoreActions() {

    }

    /**
     * Requires videoPath to be set. It copies the file to getSaveDir under a name built from the
     * current time in milliseconds, reads its metadata, registers it with the gallery, and posts a
     * success or failure toast.
     */
    protected void saveVideo() {
        File src = new File(videoPath);
        if (!src.exists()) {
            return;
        }
        // Because just emits when subscribed, observeOn(io) moves the copy and metadata work in
        // map onto an IO thread.
        Observable.just(src).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<File, File>() {
            @Override
            public File apply(File file) throws Exception {
                File dstFile = new File(getSaveDir(), System.currentTimeMillis() + ".mp4");
                FileUtils.copyFileTo(file, dstFile);
                String[] infos = FileUtils.getVideoInfo(dstFile.getAbsolutePath());
                // getVideoInfo gives width, height, duration and rotation, in that order. A value
                // that is not a number throws here and is reported through onError.
                Integer rotate = Integer.valueOf(infos[3]);
                Integer videoWidth = Integer.valueOf(infos[0]);
                Integer videoHeight = Integer.valueOf(infos[1]);

                // The fragment may have detached during the copy; the copied file is then kept but
                // not added to the gallery.
                if (getContext() == null) return dstFile;
                FileUtils.addVideoToGallery(getContext(), dstFile.getAbsolutePath(), System.currentTimeMillis(),
                        videoWidth, videoHeight, rotate);

                return dstFile;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<File>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        showSaveSuccess(file);
                    }

                    private void showSaveSuccess(File file) {
                        RxBus.getInstance().postDefault(new ToastInfo(getString(R.string.kk_save_video_ok) + file
                                .getAbsolutePath(), -1));
                    }

                    @Override
                    public void onError(Throwable e) {
                        RxBus.getInstance().postDefault(new ToastInfo(getString(R.string.kk_save_fail) + e
                                .getMessage(), -2));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Irreversible within this class; nothing here sets it back to false.
     */
    public void lockActions() {
        actionsLocked = true;
    }

    /**
     * A subclass supplies the directory that saveVideo copies into.
     */
    public String getSaveDir() {
        return "";
    }

    /**
     * Clears closeOnTap; nothing in this class sets it to true.
     */
    public void resetCloseState() {
        closeOnTap = false;
    }

}
