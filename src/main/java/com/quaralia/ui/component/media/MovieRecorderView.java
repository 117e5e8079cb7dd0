/*
 * Shows a camera preview on a SurfaceView inflated from a layout and records MPEG-4 video with AAC
 * audio to a timestamped file under the cache temp path. The surface callback opens the camera
 * when the surface is created and releases it when the surface is destroyed. startRecorder hands
 * the unlocked camera to a MediaRecorder and starts a Timer that counts 10 ms ticks in timeCount.
 * stop ends a recording and releases both recorder and camera, after which getTimeCount and
 * getmRecordFile report the length and file of the last attempt. A failure while configuring the
 * camera shows a dialog whose button calls the NoPermissionListener.
 */
package com.quaralia.ui.component.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.ui.R;
import com.quaralia.ui.widget.dialog.DialogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义LinearLayout
 */
public class MovieRecorderView extends LinearLayout implements
        MediaRecorder.OnErrorListener {

    private Camera mCamera;
    private MediaRecorder mediaRecorder;
    private int mWidth;
    private int mHeight;

    private final static int defaultWidth = 640;
    private final static int defaultHeight = 480;
    private File recordFile = null;
    /**
     * Only 1 and 2 select a camera; any other value makes openCamera match nothing and leave
     * mCamera null.
     */
    private int cameraFacing = 1;//1-后置 2-前置

    /**
     * The permission dialog's button calls this without a null check, so it needs to be set before
     * openCamera can fail.
     */
    private NoPermissionListener noPermissionListener;

    public void setNoPermissionClickListener(final NoPermissionListener listener) {
        this.noPermissionListener = listener;
    }

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private boolean cameraEnabled;
    private Timer timer;
    /**
     * Counts 10 ms ticks, so 100 is about one second. It is reset when a recording starts or fails
     * but not when it stops, so it still holds the length after stop.
     */
    private int timeCount;
    /**
     * The tick count at which the Timer notifies recordTimeListener; the default 20 * 100 = 2000
     * ticks is about 20 seconds.
     */
    private int recordMaxTime;
    private RecordTimeListener recordTimeListener;
    private Context context;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MovieRecorderView, defStyle, 0);
        mWidth = typedArray.getInteger(R.styleable.MovieRecorderView_video_width, defaultWidth);
        mHeight = typedArray.getInteger(R.styleable.MovieRecorderView_video_height, defaultHeight);
        cameraEnabled = typedArray.getBoolean(R.styleable.MovieRecorderView_is_open_camera, true);
        recordMaxTime = typedArray.getInteger(R.styleable.MovieRecorderView_record_max_time, 20 * 100);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.frm_movie_recorder_view, this);
        surfaceView = view.findViewById(R.id.shoot_surfaceview);
        adjustPreviewSize();
        surfaceHolder = surfaceView.getHolder();// 获得SurfaceHolder对象
        // The callback ties the camera's lifetime to the surface, because setPreviewDisplay needs
        // a created surface.
        surfaceHolder.addCallback(new PreviewSurfaceCallback());// 添加回掉
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
        typedArray.recycle();
    }

    /**
     * Releases any open camera, then opens the first camera whose facing matches cameraFacing,
     * configures it and starts a portrait preview. An exception while opening stops the search and
     * leaves mCamera null. If no camera matches, the method returns quietly with no preview.
     * TargetApi covers enableShutterSound, which needs API 17.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void openCamera() throws IOException {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        if (mCamera != null) {
            releaseCamera();
        }
        // The loop ends at the first opened camera; cameraInfo is reused for each index.
        for (int i = 0; i < numberOfCameras && null == mCamera; i++) {
            try {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraFacing == 1) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        mCamera = Camera.open(i);
                    }
                } else if (cameraFacing == 2) {
                    if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        mCamera = Camera.open(i);
                    }
                }
            } catch (Exception e) {
                releaseCamera();
                break;
            }
        }
        try {
            // 4，mCamera初始化完成，可进行mCamera的参数配置
            if (null == mCamera) {
                return;
            }
            setCameraParameters();
            //6.上面的参数配置完成，将所配置内容重放出来
            mCamera.enableShutterSound(false);
            mCamera.setPreviewDisplay(surfaceHolder);
            // This rotates only the preview by 90 degrees; recorded frames are tagged separately
            // by setOrientationHint in startMediaRecorder.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            // Unlocking after the preview starts lets MediaRecorder.setCamera take the camera
            // over; releaseCamera relocks it before release.
            mCamera.unlock();
        } catch (Exception e) {
            // Failures while setting parameters or starting the preview land here and show the
            // dialog, leaving mCamera open.
            showPermissionDialog(this);
        }
    }

    private void setCameraParameters() {
        Camera.Parameters parameters = mCamera.getParameters();
        // The preview uses the 640x480 constants when the camera supports them, not the
        // video_width and video_height attributes.
        if (parameters.getSupportedPreviewSizes().contains(mCamera.new Size(defaultWidth, defaultHeight))) {
            parameters.setPreviewSize(defaultWidth, defaultHeight);
        }
        // setRotation sets the rotation for still pictures, not for the preview or the video.
        parameters.setRotation(90);
        //设置相机的横竖屏幕
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        mCamera.setParameters(parameters);
    }

    /**
     * The value is in 10 ms ticks. The Timer task reads the field on every tick, so a change also
     * affects a running recording.
     */
    public void setRecordMaxTime(int max) {
        this.recordMaxTime = max;
    }

    //释放资源
    private void releaseCamera() {

        // Stops the preview, relocks the camera taken back from MediaRecorder, releases it and
        // clears mCamera so later calls know to reopen. An exception at any step is swallowed and
        // leaves mCamera set.
        try {

            if (null != mCamera) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.lock();
                mCamera.release();
                mCamera = null;

            }
        } catch (Exception e) {

        }

    }

    /**
     * Flips between back and front and reopens through openCamera, which releases the current
     * camera first.
     */
    public void switchCamera() {
        if (cameraFacing == 1) {
            cameraFacing = 2;
        } else if (cameraFacing == 2) {
            cameraFacing = 1;
        }
        try {
            openCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new recorder for the current camera and recordFile, then starts it. MediaRecorder
     * needs this order: sources, then output format, then encoders, output file and size, then
     * prepare before start. Reordering these setters throws IllegalStateException. A null
     * recordFile throws here, and startRecorder's catch absorbs it.
     */
    private void startMediaRecorder() throws IOException {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        if (null != mCamera)
            mediaRecorder.setCamera(mCamera);
        mediaRecorder.setOnErrorListener(this);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        //按照声明的顺序
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

        // 设置输出性视频文件
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        CamcorderProfile CamcorderProfileParams = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mediaRecorder.setVideoSize(CamcorderProfileParams.videoFrameWidth, CamcorderProfileParams.videoFrameHeight);
        //bitRate参数的视频质量参数
        mediaRecorder.setVideoEncodingBitRate(3 * CamcorderProfileParams.videoFrameWidth
                * CamcorderProfileParams.videoFrameHeight);
        // 设置视频方向
        if (cameraFacing == 1) {
            mediaRecorder.setOrientationHint(90);
        } else {
            mediaRecorder.setOrientationHint(270);
        }
        // 7.mediaRecorder准备录制并开始录制
        try {
            // 准备、开始
            mediaRecorder.prepare();
            // Failures of prepare or start are logged and rethrown, so startRecorder does not
            // start the timer when nothing records.
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // Checked exceptions from prepare are wrapped so the method declares only IOException.
            // IllegalStateException is caught first because it is itself a RuntimeException.
            throw new IOException(e);
        }
    }

    /**
     * Makes sure the temp directory exists, replacing a plain file at that path, and names the
     * output by the current time. If naming fails, recordFile keeps its previous value.
     */
    private void createOutputFile() {
        File saveDir = new File(CacheUtil.getTempPath());
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        } else if (saveDir.isFile()) {
            saveDir.delete();
            saveDir.mkdirs();
        }
        try {
            String fileName = DateUtil.format(new Date(), "yyyyMMddhhmmss") + ".mp4";
            recordFile = new File(saveDir, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 4.启动录制功能
    public void startRecorder(RecordTimeListener recordTimeListener) {
        // The Timer task reads this field, so it always notifies the listener from the latest
        // start.
        this.recordTimeListener = recordTimeListener;
        createOutputFile();
        try {
            // After stop has released the camera, a new recording reopens it here.
            if (null == mCamera) {
                openCamera();
            }
            // A failure here skips the Timer, so timeCount stays at zero.
            startMediaRecorder();
            timeCount = 0;// 时间计数器重新赋值
            timer = new Timer();
            // The task runs on the Timer's own thread, so onMaxTimeReached is called off the UI
            // thread. It fires once, at the tick where timeCount equals recordMaxTime, and
            // counting goes on until stopRecording cancels the Timer. With a 10 ms period and the
            // default 2000 ticks, it fires after about 20 s.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    ++timeCount;
                    if (timeCount == recordMaxTime && null != MovieRecorderView.this.recordTimeListener) {
                        MovieRecorderView.this.recordTimeListener.onMaxTimeReached();
                    }
                }
            }, 0, 10);

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing recordFile tells callers that no file was produced.
            recordFile = null;
            // An earlier recording's length must not make this failed one count as kept.
            timeCount = 0;
        }

    }

    /**
     * Can run more than once: each step checks for null or tolerates an already cancelled Timer.
     * ShootActivity calls it twice when the maximum time is reached.
     */
    public void stop() {
        stopRecording();
        releaseRecorder();
        releaseCamera();
    }

    // 5.停止录制
    public void stopRecording() {
        // Cancelling first freezes timeCount at the recorded length.
        if (null != timer) {
            timer.cancel();
        }
        if (mediaRecorder != null) {
            // 设置后不会崩
            mediaRecorder.setOnErrorListener(null);
            try {
                // stop throws a RuntimeException when too little was recorded; it is swallowed, so
                // a very short attempt still goes on to release.
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.setPreviewDisplay(null);
        }
    }

    /**
     * mediaRecorder is cleared even when release throws, so a later stop skips it.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaRecorder = null;
    }

    /**
     * Gives the length of the current or last recording in 10 ms ticks; 150 means about 1.5 s.
     */
    public int getTimeCount() {
        return timeCount;
    }

    /**
     * Returns null when the last start failed.
     */
    public File getmRecordFile() {
        return recordFile;
    }

    /**
     * Resetting returns the recorder to idle and drops its configuration; the Timer is not touched
     * here.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        try {
            if (mr != null)
                mr.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the default display's size in pixels from WindowManager metrics.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Does nothing when the view has no layout params, since there is nothing to update.
     */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * Sets the preview width to 640/480 of the screen width at full screen height: a 1080 px
     * screen gives 1080 * 640 / 480 = 1440 px. Multiplying before dividing keeps integer
     * precision.
     */
    private void adjustPreviewSize() {
        int screenWidth = getScreenWidth(context);
        int screenHeight = getScreenHeight(context);
        setViewSize(surfaceView, screenWidth * defaultWidth / defaultHeight, screenHeight);
    }

    /**
     * Returns height over width rounded to three decimals: 1920 / 1080 = 1.7777 becomes
     * round(1777.7) / 1000 = 1.778.
     */
    private float getRate() {
        WindowManager m = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE));
        float width = m.getDefaultDisplay().getWidth() + 0.0f;
        float height = m.getDefaultDisplay().getHeight() + 0.0f;
        float result = height / width;
        return Math.round(result * 1000) / (float) 1000;
    }


    /**
     * When is_open_camera is false, the camera is neither opened nor released here; surfaceChanged
     * does nothing.
     */
    private class PreviewSurfaceCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                if (!cameraEnabled) {
                    return;
                }
                openCamera();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {


        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (!cameraEnabled) {
                return;
            }
            releaseCamera();

        }

    }

    /**
     * Called from the Timer thread, so implementations must post to the UI thread before touching
     * views.
     */
    public interface RecordTimeListener {
        public void onMaxTimeReached();
    }

    /**
     * openCamera calls this on a configuration failure. The button calls the listener, which
     * ShootActivity uses to finish.
     */
    private void showPermissionDialog(View view) {
        DialogUtil.showSimpleDialog(context, context.getString(R.string.shoot_toast_permission), context.getString(R.string.shoot_video_permission_content), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                noPermissionListener.onNoPermissionClick();
            }
        });
    }

    public interface NoPermissionListener {
        void onNoPermissionClick();
    }
}
