/*
 * Shows a full-screen dialog that previews the default camera and records a clip while the record
 * button is held. Pressing prepares a MediaRecorder on the unlocked camera, starts recording, and
 * starts a 10 ms timer that fills two mirrored progress bars. Letting go, or the timer reaching
 * MAX_PROGRESS, stops recording. Clips of 3000 ms or less are not passed through stop, and
 * releasing the recorder also dismisses the dialog. Camera and recorder are released in onPause,
 * and onResume reopens the camera with a new preview.
 */
package com.zallavo.view.chatInput;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zallavo.view.CameraPreview;
import com.zallavo.view.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

public class VideoInputDialog extends DialogFragment {
    private static final String TAG = "VideoInputDialog";
    /**
     * The timer ticks every 10 ms, so 1500 ticks sets a nominal limit of 15 s (1500 × 10 ms).
     */
    private static final int MAX_PROGRESS = 1500;
    private CameraPreview preview;
    private boolean recording = false;
    private MediaRecorder recorder;
    private Camera mCamera;
    private String fileName;
    private ProgressBar rightProgress;
    private ProgressBar leftProgress;
    private Timer timer;
    /**
     * Incremented on the Timer thread and read on the main thread by updateProgressTask.
     */
    private int progress;
    /**
     * Bound to the main looper, so progress updates and stopTask posted from the timer thread run
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Recording start time in milliseconds; isLongEnough measures from it.
     */
    private long time;

    private Runnable updateProgressTask = new Runnable() {
        @Override
        public void run() {
            rightProgress.setProgress(progress);
            leftProgress.setProgress(progress);
        }
    };
    private Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    public VideoInputDialog() {
    }

    public static VideoInputDialog newInstance() {
        VideoInputDialog dialog = new VideoInputDialog();
        // Applies the mask style before the dialog is created, so the dialog uses it.
        dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.maskDialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_video_input, container, false);
        // Null when the camera cannot be opened; prepareRecorder then refuses to record.
        mCamera = openCamera();
        preview = new CameraPreview(getActivity(), mCamera);
        FrameLayout camera_preview = (FrameLayout) view.findViewById(R.id.camera_preview);
        rightProgress = (ProgressBar) view.findViewById(R.id.progress_right);
        leftProgress = (ProgressBar) view.findViewById(R.id.progress_left);
        rightProgress.setMax(MAX_PROGRESS);
        leftProgress.setMax(MAX_PROGRESS);
        // Rotating the left bar by 180 degrees makes it fill in the opposite direction, so the two
        // bars mirror each other.
        leftProgress.setRotation(180);


        ImageButton startBtn = (ImageButton) view.findViewById(R.id.btn_record);
        startBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // A second press while already recording is ignored.
                        if (recording == false) {
                            // initialize video camera
                            if (prepareRecorder()) {
                                time = Calendar.getInstance().getTimeInMillis();
                                // Camera is available and unlocked, MediaRecorder is prepared,
                                // now you can start recording
                                recorder.start();
                                recording = true;
                                timer = new Timer();
                                // Every 10 ms the counter goes up by one and an update is posted.
                                // When it reaches exactly MAX_PROGRESS, stopTask is posted to stop
                                // recording on the main thread.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        progress = progress + 1;
                                        handler.post(updateProgressTask);
                                        if (progress == MAX_PROGRESS) {
                                            handler.post(stopTask);
                                        }
                                    }
                                }, 0, 10);

                            } else {
                                releaseRecorder();
                            }
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A release without an active recording has no effect, because
                        // stopRecording checks the recording flag first.
                        stopRecording();
                        break;
                    }
                }
                return true;
            }
        });
        camera_preview.addView(preview);
        return view;
    }

    /**
     * Stops first so the recording is finished before the recorder is released, then frees the
     * camera for other applications.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopRecording();
        releaseRecorder();
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera was released in onPause, so the old preview is swapped for one bound to the
        // newly opened camera; getView() is non-null here because onCreateView returned a view.
        if (mCamera == null) {
            mCamera = openCamera();
            FrameLayout camera_preview = (FrameLayout) getView().findViewById(R.id.camera_preview);
            camera_preview.removeView(preview);
            preview = new CameraPreview(getActivity(), mCamera);
            camera_preview.addView(preview);
        }
    }

    /**
     * The flag is cleared first, so a later call (such as ACTION_UP after stopTask has already
     * run) returns at once.
     */
    private void stopRecording() {
        if (recording) {
            // stop recording and release camera
            recording = false;
            // MediaRecorder.stop is called only when more than 3000 ms have passed since the
            // press; shorter clips go straight to release.
            if (isLongEnough()) {
                recorder.stop();  // stop the recording
            }
            releaseRecorder(); // release the MediaRecorder object
            mCamera.lock();         // take camera access back from MediaRecorder

            if (timer != null) {
                timer.cancel();
            }
            // Resets the shared counter and posts one update, so both bars show empty again.
            progress = 0;
            handler.post(updateProgressTask);
        }
    }

    public static void showIn(FragmentManager manager) {
        newInstance().show(manager, TAG);
    }

    /**
     * Any exception, such as the camera being held elsewhere, is caught and null is returned.
     */
    private static Camera openCamera() {
        Camera c = null;
        try {
            c = Camera.open(); // attempt to open camera default
        } catch (Exception e) {
        }
        return c; // returns null if camera is unavailable
    }

    /**
     * Besides freeing the recorder, this relocks the camera, shows the too-short toast if 3000 ms
     * have not passed, and dismisses the dialog. Every stop and every failed prepare therefore
     * closes the dialog.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();          // clear recorder configuration
            recorder.release();        // release the recorder object
            recorder = null;
            mCamera.lock();           // lock camera for later use
            if (!isLongEnough()) {
                Toast.makeText(getContext(),getString(R.string.chat_video_too_short),Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    /**
     * Returns false without recording when there is no camera or prepare throws; in the latter
     * case releaseRecorder has already run and dismissed the dialog. MediaRecorder requires the
     * configuration calls below in this order, ending with prepare.
     */
    private boolean prepareRecorder() {
        if (mCamera == null) {
            return false;
        }
        recorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        mCamera.unlock();
        recorder.setCamera(mCamera);

        // Step 2: Set sources
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile
        recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));

        // Step 4: Set output file
        recorder.setOutputFile(createOutputFile().toString());

        // Step 5: Set the preview output
        recorder.setPreviewDisplay(preview.getHolder().getSurface());

        // Step 6: Prepare configured MediaRecorder
        try {
            // A playback rotation hint of 90 degrees written into the file; like the other
            // settings it must be given before prepare.
            recorder.setOrientationHint(90);
            recorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseRecorder();
            return false;
        }
        return true;
    }

    /**
     * Also stores the generated name in fileName; the name is a millisecond timestamp in the
     * pattern yyyyMMdd_HHmmssSSS followed by .mp4.
     */
    private File createOutputFile() {
        fileName = DateTime.now().toString("yyyyMMdd_HHmmssSSS") + ".mp4";
        return new File(getContext().getExternalCacheDir().getAbsolutePath() + "/" + fileName);
    }

    /**
     * Measures from the time recorded at ACTION_DOWN and is true only strictly after 3000 ms.
     */
    private boolean isLongEnough() {
        return (Calendar.getInstance().getTimeInMillis() - time) > 3000;
    }
}
