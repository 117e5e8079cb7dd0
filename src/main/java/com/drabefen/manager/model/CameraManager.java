/*
 * Singleton that owns the android.hardware.Camera used for local meeting video: it opens the
 * camera, sets preview size, frame-rate range, pixel format and focus, and passes preview frames
 * to VideoDevice. Opening runs from openCamera to openCameraById, which opens the camera and sets
 * its rotation, and then to configurePreview. configurePreview picks the largest supported size
 * within videoParam, pushes the applied values to ConfDataContainer, restarts the preview on the
 * stored SurfaceHolder and tells the size listener. The shared videoParam is built from the saved
 * "android_video_config" entry, the conference's video parameters and the size and bitrate limits
 * computed here, and parts of it are saved back. Frames use one callback buffer that is queued
 * again after each frame, and a cached image frame can replace camera data. Most public methods
 * are synchronized on the instance, and openCamera must be given an Activity before anything that
 * needs the context works.
 */
package com.drabefen.manager.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.drabefen.log.Logger;
import com.drabefen.manager.R;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.share.VncSendModel;
import com.drabefen.manager.util.BitmapUtils;
import com.drabefen.nativeapi.adaptor.RoomConfig;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.VideoChannelManager;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.interfaces.VideoDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 此类对应Camera设备
 */
public class CameraManager {

    /**
     * Single shared instance created by the first getInstance call; every caller shares its
     * camera, videoParam and surface state.
     */
    private static CameraManager instance;

    private static String TAG = "CameraDeviceController";

    /**
     * Result codes returned by the openCamera variants: 0 on success, and negative values for a
     * failed service connection, a camera already held by this instance, or any other failure.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CONNECT_FAILED = -1;
    public static final int RESULT_ALREADY_OPEN = -2;
    public static final int RESULT_ERROR = -3;

    /**
     * Colour-space codes written into videoParam.videoCsp; only the YV12 one is used by name,
     * while configurePreview passes the other codes as literals.
     */
    private static final int VIDEO_CSP_I420 = 0;
    private static final int VIDEO_CSP_YUYV = 1;
    private static final int VIDEO_CSP_YV12 = 2;

    /**
     * Devices whose Build.MODEL contains one of these strings use the rotation table in
     * applyLegacyOrientation instead of the standard one.
     */
    private String[] legacyModels = new String[]{"Nexus 6"};

    private Camera camera;
    /**
     * Index passed to Camera.open, and also compared with the CameraInfo facing constants (back 0,
     * front 1) to tell which way the camera faces; it keeps its value after releaseCamera, so
     * reopening without an id reuses it.
     */
    private int cameraId;
    /**
     * Requested orientation of the Activity, read at open time; it stays -1 until then, which
     * makes applyDisplayOrientation skip rotation.
     */
    private int screenOrientation = -1;

    /**
     * Working parameters shared by opening, switching and configurePreview; openCamera(Context,
     * int) and switchCameraById replace the object, so a reference taken earlier may no longer be
     * the one in use.
     */
    private VideoParam videoParam = new VideoParam();
    /**
     * Weak, so the Activity can be collected; once it is gone, format selection and config loading
     * and saving do nothing, and blank-frame building returns null.
     */
    private WeakReference<Context> contextRef;
    /**
     * Set from inside the package; while it is null, setCameraEnabled reports no video state.
     */
    private MeetingRoomConfState meetingRoomConfState;
    /**
     * When true, onPreviewFrame sends the cached image frame instead of camera data;
     * setCameraSending sets it.
     */
    private boolean sendBlankFrame = false;
    /**
     * Cache for getBlankFrame, valid only for blankFrameWidth by blankFrameHeight.
     */
    private byte[] blankFrame = null;
    private int blankFrameWidth;
    private int blankFrameHeight;
    /**
     * Last size reported to previewSizeListener, kept to suppress repeat notifications; release
     * clears it so the next open reports again.
     */
    private Camera.Size previewSize;

    private CameraPreviewListener previewSizeListener;

    private SurfaceHolder surfaceHolder;
    /**
     * Defaults cap the size computed when joining at 640x480.
     */
    private int maxWidth = 640;
    private int maxHeight = 480;

    /**
     * Wish for continuous-video focus; it takes effect only on the back camera and only where that
     * mode is supported.
     */
    private boolean continuousFocusEnabled = true;


    /**
     * 传给底层的视频帧率
     */
    private static int defaultFrameRate = 15;

    /**
     * Same values as the platform's ActivityInfo screen-orientation constants, so they compare
     * directly with getRequestedOrientation().
     */
    private static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
    private static final int SCREEN_ORIENTATION_PORTRAIT = 1;
    private static final int SCREEN_ORIENTATION_REVERSE_LANDSCAPE = 8;
    private static final int SCREEN_ORIENTATION_REVERSE_PORTRAIT = 9;

    /**
     * Runs once, on the first getInstance call; when the local user is known and the device has no
     * camera, that user's video channel manager is cleared.
     */
    private CameraManager(){
        RoomUserInfo localUser = UserManager.getInstance().getLocalUser();
        if (localUser != null) {
            VideoChannelManager vclmgr = localUser.vclmgr;
            int numberOfCameras = getNumberOfCameras();
            if(numberOfCameras < 1){
                vclmgr.clear();
                Logger.debug(TAG, "vclmgr clear... has no camera! ");
            }
        }
    }

    public static CameraManager getInstance(){
        if (instance == null){
            instance = new CameraManager();
        }
        return instance;
    }

    public void setPreviewListener(CameraPreviewListener listener){
        this.previewSizeListener = listener;
    }

    void setMeetingRoomConfState(MeetingRoomConfState roomConfState){
        this.meetingRoomConfState = roomConfState;
    }

    /**
     * Applies a new frame rate and bitrate cap, then reconfigures the open camera. Only frameRate
     * is copied into the field; limitBitrate and configurePreview work on the argument, which
     * every caller in this class passes as the field itself. Exceptions are printed and swallowed,
     * so a failed reconfigure leaves the camera in whatever state it had reached.
     */
    synchronized void applyVideoParam2(VideoParam videoParam){
        try {
            this.videoParam.frameRate = videoParam.frameRate;
            limitBitrate(videoParam);
            configurePreview(videoParam);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview and sets size, fps range, format and focus in one Parameters object. It
     * then reads back what the camera accepted into videoParam, forwards it through setVideoCsp,
     * restarts the preview and saves the config. Does nothing when no camera is open.
     */
    private void configurePreview(VideoParam videoParam) throws Exception {
        if (camera == null || videoParam == null){
            return;
        }
        int max = 0;
        int min = 0;

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        logPreviewSizes(supportedPreviewSizes);

        List<int[]> previewFpsRanges = parameters.getSupportedPreviewFpsRange();

        // Keeps the range with the highest upper bound, with ties going to the higher lower bound;
        // for example [15000,15000], [7000,30000] and [15000,30000] give min 15000 and max 30000.
        // Values are frames per second times 1000.
        for (int[] range : previewFpsRanges) {
            if (range[range.length - 1] > max || (range[range.length - 1] == max && range[0] > min)) {
                max = range[range.length - 1];
                min = range[0];
            }
        }

        // The camera does not take a new preview size while previewing, so the preview is stopped
        // here; startPreview below restarts it.
        camera.stopPreview();
        selectPreviewSize(supportedPreviewSizes, parameters, videoParam);

        // Only the last listed range is checked. On a TV device whose last range tops out below 15
        // fps, a fixed 30 fps is tried and applied at once, and the best range found above is used
        // if the camera rejects it.
        int[] maxRange = previewFpsRanges.get(previewFpsRanges.size() - 1);
        if (maxRange[maxRange.length - 1] < 15000 && DevicePlatform.isTVDevice()) {
            try {
                parameters.setPreviewFpsRange(30000, 30000);
                camera.setParameters(parameters);
            }catch (Exception e){
                Logger.error2(TAG, e);
                parameters.setPreviewFpsRange(min, max);
            }
        }else {
            parameters.setPreviewFpsRange(min, max);
            Logger.info(TAG, "set fps Range: " + min + " " + max);
        }

        // The format is chosen before the final setParameters, and the stored format then decides
        // the colour-space code set below.
        setPreviewFormat(parameters.getSupportedPreviewFormats(), parameters);

        Camera.Size curPreviewSize = parameters.getPreviewSize();
        Logger.info(TAG, "Preview size " + curPreviewSize.width + "x" + curPreviewSize.height + " has applied.");

        // Continuous-video focus needs all three: the back camera, support for the mode, and the
        // flag from setContinuousFocus. Otherwise getFocusMode2 supplies a fixed-style mode.
        if (isBackCamera() && isContinuousVideoSupported() && continuousFocusEnabled){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            Logger.info(TAG, "已启用FOCUS_MODE_CONTINUOUS_VIDEO自动对焦模式");
        }else {
            String focusMode = getFocusMode2();
            parameters.setFocusMode(focusMode);
            Logger.info(TAG, "未启用自动对焦,当前对焦模式:" + focusMode);
        }
        // Every change lands in this one call; if it throws, the exception reaches
        // applyVideoParam2 or openCameraInternal and the preview is not restarted.
        camera.setParameters(parameters);
        // The size is read back from the camera rather than taken from selectPreviewSize, so
        // videoParam holds what was actually applied.
        videoParam.width = camera.getParameters().getPreviewSize().width;
        videoParam.heigth = camera.getParameters().getPreviewSize().height;
        // Each recognised format sets its colour-space code and pushes videoParam to
        // ConfDataContainer; any other format skips that push.
        switch (camera.getParameters().getPreviewFormat()) {
            case ImageFormat.YV12:
                setVideoCsp(videoParam, VIDEO_CSP_YV12);
                break;
            case ImageFormat.NV21:
                setVideoCsp(videoParam, 9);
                break;
            case ImageFormat.RGB_565:
                setVideoCsp(videoParam, 6);
                break;
            default:
                break;
        }

        // Restarts the preview on the remembered surface; if no surface has been set yet,
        // startPreview only logs and returns.
        startPreview(surfaceHolder);

        // Saves the conference's current parameters, not the local videoParam, to the stored
        // config.
        persistVideoConfig();

        notifyPreviewSizeChanged();

    }

    /**
     * Fires only when the applied size differs from the last one reported; Camera.Size equality
     * compares width and height.
     */
    private void notifyPreviewSizeChanged() {
        if (previewSizeListener != null) {
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null && (previewSize == null || !size.equals(previewSize))) {

                previewSize = size;
                Logger.info(TAG, "curPreviewSize width = " + previewSize.width + ", height = " + previewSize.height);
                previewSizeListener.onPreviewSizeChanged(previewSize);
            }
        }
    }

    /**
     * True for any value outside the four fixed orientations, such as an unspecified or
     * sensor-driven one.
     */
    private boolean isOrientationInvalid(){
        return screenOrientation != SCREEN_ORIENTATION_PORTRAIT && screenOrientation != SCREEN_ORIENTATION_LANDSCAPE
                && screenOrientation != SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                && screenOrientation != SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    private void applyDisplayOrientation() {
        if (camera == null || isOrientationInvalid()) {
            return;
        }
        // The model check picks the rotation table; neither table changes anything for values
        // outside the four cases.
        if (isLegacyModel()) {
            applyLegacyOrientation();
        }else {
            applyStandardOrientation();
        }
    }

    /**
     * Legacy table: in portrait the display rotation depends on facing while rotationAngle stays
     * 90, or 270 when reversed. In landscape the front camera flips both values by 180, so front
     * landscape gives 180 and 180.
     */
    private void applyLegacyOrientation() {
        switch (screenOrientation) {
            case SCREEN_ORIENTATION_LANDSCAPE:
                if (isBackCamera()){
                    camera.setDisplayOrientation(0);
                    videoParam.rotationAngle = 0;
                }else {
                    camera.setDisplayOrientation(180);
                    videoParam.rotationAngle = 180;
                }
                break;
            case SCREEN_ORIENTATION_PORTRAIT:
                if (isBackCamera()){
                    camera.setDisplayOrientation(90);
                }else {
                    camera.setDisplayOrientation(270);
                }
                videoParam.rotationAngle = 90;
                break;
            case SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                if (isBackCamera()){
                    camera.setDisplayOrientation(180);
                    videoParam.rotationAngle = 180;
                }else {
                    camera.setDisplayOrientation(0);
                    videoParam.rotationAngle = 0;
                }
                break;
            case SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                if (isBackCamera()){
                    camera.setDisplayOrientation(270);
                }else {
                    camera.setDisplayOrientation(90);
                }
                videoParam.rotationAngle = 270;
                break;
        }
    }

    /**
     * Standard table: display rotation depends only on orientation, while in portrait the front
     * camera swaps rotationAngle between 90 and 270. For example, portrait on the front camera
     * gives display 90 and rotationAngle 270.
     */
    private void applyStandardOrientation(){
        switch (screenOrientation) {
            case SCREEN_ORIENTATION_PORTRAIT:
                camera.setDisplayOrientation(90);
                if (isBackCamera()){
                    videoParam.rotationAngle = 90;
                }else {
                    videoParam.rotationAngle = 270;
                }
                break;
            case SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                camera.setDisplayOrientation(270);
                if (isBackCamera()){
                    videoParam.rotationAngle = 270;
                }else {
                    videoParam.rotationAngle = 90;
                }
                break;
            case SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                camera.setDisplayOrientation(180);
                videoParam.rotationAngle = 180;
                break;
            case SCREEN_ORIENTATION_LANDSCAPE:
                camera.setDisplayOrientation(0);
                videoParam.rotationAngle = 0;
                break;
            default:
                break;
        }
    }

    /**
     * Picks the supported size with the largest area that fits within the requested width and
     * height, and writes it into both videoParam and parameters; on an area tie the first listed
     * wins. Asking for 640x480 when 1280x720, 640x480 and 352x288 are supported selects 640x480.
     * If nothing fits, both are left as they were and the camera keeps its current size.
     */
    private void selectPreviewSize(List<Camera.Size> previewSizes ,Camera.Parameters parameters ,VideoParam videoParam){
        List<Camera.Size> validSizes = new ArrayList<Camera.Size>();
        for (Camera.Size size : previewSizes) {
            if (size.width <= videoParam.width && size.height <= videoParam.heigth) {
                validSizes.add(size);
            }
        }
        Camera.Size optimalSize = null;
        for (Camera.Size size : validSizes) {
            if (optimalSize == null) {
                optimalSize = size;
            }else if (size.height * size.width > optimalSize.width * optimalSize.height) {
                optimalSize = size;
            }
        }
        if (optimalSize != null) {
            videoParam.width = optimalSize.width;
            videoParam.heigth = optimalSize.height;
            parameters.setPreviewSize(optimalSize.width, optimalSize.height);
        }
    }

    /**
     * Prefers NV21, then YV12, then RGB_565; if none is offered, a toast is shown and the format
     * stays unchanged. Returns without any change once the Activity is gone.
     */
    private void setPreviewFormat(List<Integer> previewFormats, Camera.Parameters parameters) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        Context context = contextRef.get();
        if (previewFormats.contains(ImageFormat.NV21)) {
            parameters.setPreviewFormat(ImageFormat.NV21);
        }else if (previewFormats.contains(ImageFormat.YV12)){
            parameters.setPreviewFormat(ImageFormat.YV12);
        }else if (previewFormats.contains(ImageFormat.RGB_565)) {
            parameters.setPreviewFormat(ImageFormat.RGB_565);
        }else {
            Toast.makeText(context, "color space is not support", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Besides the colour space, this forces encoderID to 3, sets the key-frame interval to twice
     * the frame rate (15 fps gives 30) and turns auto adjust off, then hands videoParam to
     * ConfDataContainer.
     */
    private void setVideoCsp(VideoParam videoParam, int videoCsp) {
        videoParam.videoCsp = videoCsp;
        videoParam.keyFrameInterval = videoParam.frameRate * 2;
        videoParam.autoAdjust = false;

        if (videoParam.encoderID != 3) {
            videoParam.encoderID = 3;
        }

        ConfDataContainer.getInstance().applyVideoParam(videoParam);
    }

    /** The user list's camera switch: the same as setCameraEnabled. */
    public void setCameraOpen(boolean open) {
        setCameraEnabled(open);
    }

    /**
     * Reports the local user's video as 2 when enabled or 0 when disabled. Disabling first
     * switches to the back camera when more than one exists, so the camera left open is the back
     * one. Nothing is reported when no room state has been set.
     */
    public synchronized void setCameraEnabled(boolean openOrClose) {
        int videoState = openOrClose ? 2 : 0;

        if (!openOrClose) {
            switchCameraFacing(true);
        }

        if (meetingRoomConfState != null) {
            MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
            meetingRoomConfState.userVideoState(localUser.getUserId(),
                    (byte) 0, (byte) videoState);
        }
    }

    /**
     * Returns the applied preview size, or null when no camera is open or its parameters cannot be
     * read.
     */
    public synchronized Camera.Size getCameraSize() {
        if (camera == null){
            return null;
        }

        try {
            return camera.getParameters().getPreviewSize();
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Prefers fixed, then infinity, then extended depth of field; if none is supported or the
     * lookup throws, the camera's current focus mode is returned. Returns null only when no camera
     * is open.
     */
    private String getFocusMode2() {
        if (camera == null){
            return null;
        }
        try{
            List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();

            for (String supportedFocusMode : supportedFocusModes) {
                if (supportedFocusMode.equals(Camera.Parameters.FOCUS_MODE_FIXED)) {
                    return supportedFocusMode;
                }
            }
            for (String supportedFocusMode : supportedFocusModes) {
                if (supportedFocusMode.equals(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                    return supportedFocusMode;
                }
            }
            for (String supportedFocusMode : supportedFocusModes) {
                if (supportedFocusMode.equals(Camera.Parameters.FOCUS_MODE_EDOF)) {
                    return supportedFocusMode;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return camera.getParameters().getFocusMode();
    }

    /**
     * Returns an empty list when no camera is open or the read throws.
     */
    public synchronized List<Camera.Size> getSupportedPreviewSizes(){
        if (camera == null){
            return Collections.emptyList();
        }
        try {
            return camera.getParameters().getSupportedPreviewSizes();
        }catch (Exception e){
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    /**
     * False when no camera is open or the focus list cannot be read.
     */
    public synchronized boolean isContinuousVideoSupported(){
        if (camera == null){
            return false;
        }
        boolean supported = false;
        try {
            List<String> focusModes = camera.getParameters().getSupportedFocusModes();

            for (String focusMode : focusModes) {
                if (focusMode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    supported = true;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return supported;
    }

    /**
     * Substring match, so any model name that contains a listed entry counts.
     */
    private boolean isLegacyModel(){
        String model = Build.MODEL;
        for (String legacyModel : legacyModels) {
            if (!TextUtils.isEmpty(model) && model.contains(legacyModel)) {
                return true;
            }
        }
        return false;
    }

    public int getNumberOfCameras(){
        return Camera.getNumberOfCameras();
    }

    /**
     * Returns -1 when no camera is open, even though cameraId keeps its last value.
     */
    public synchronized int getCameraId(){
        if (camera != null){
            return cameraId;
        }
        return -1;
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() >= 2;
    }

    public boolean hasCamera(){
        return getNumberOfCameras() > 0;
    }

    /**
     * Compares the stored id with the back-facing constant, so it describes the last used camera
     * even after release.
     */
    public synchronized boolean isBackCamera(){
        return cameraId == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * Reopens the camera at the stored cameraId (0 at first). The saved config is loaded
     * unconditionally and the rest of videoParam is kept, since this variant skips
     * adjustVideoParamOnEnter. Throws a RuntimeException when context is not an Activity.
     */
    public synchronized int openCamera(Context context){
        setContext(context);
        Activity activity = (Activity) context;
        screenOrientation = activity.getRequestedOrientation();
        loadVideoConfig();
        return openCameraInternal(context, cameraId);
    }

    /**
     * Passes the front-facing constant as the index; with a single camera, openCameraById opens
     * camera 0 instead.
     */
    public synchronized int openFrontCamera(Context context) {
        return openCamera(context, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    /**
     * Join-time entry: loads the saved config only when it is marked valid, then rebuilds
     * videoParam through adjustVideoParamOnEnter, which reads the values just loaded, before
     * opening. Returns one of the RESULT_ codes.
     */
    public synchronized int openCamera(Context context, int cameraId) {
        Logger.info(TAG, " Camera Device open ! ");
        setContext(context);
        Activity activity = (Activity) context;
        screenOrientation = activity.getRequestedOrientation();

        if (hasLocalConfig()) {
            loadVideoConfig();
        }

        videoParam = adjustVideoParamOnEnter();

        return openCameraInternal(context, cameraId);

    }

    /**
     * Accepts only Activities; any other context raises a RuntimeException before the caller's
     * Activity cast is reached.
     */
    private void setContext(Context context){
        if (context instanceof Activity) {
            contextRef =  new WeakReference<>(context);
        }else {
            throw new RuntimeException("context must be a activity, this contextWeakReference is " + context);
        }
    }

    /**
     * Copies the saved config into videoParam. The size is stored as "width*height", such as
     * "640*480"; a non-positive width or height resets both to 640x480, and a frame rate below 1
     * takes defaultFrameRate. A size string without '*' or with non-numeric parts throws.
     */
    private void loadVideoConfig() {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        Context context = contextRef.get();
        ConfigEntity configEntity = ConfigService.loadConfig("android_video_config", context);
        videoParam.frameRate = configEntity.videoFrameRate;
        videoParam.bitrate = configEntity.videoBitrate;
        videoParam.encoderID = configEntity.codec;

        String[] videoSizes = configEntity.videoSize.split("\\*");
        videoParam.width = Integer.parseInt(videoSizes[0]);
        videoParam.heigth = Integer.parseInt(videoSizes[1]);

        videoParam.denoise = configEntity.denoise;
        videoParam.showSysTime = configEntity.showSysTime;
        videoParam.vslip = configEntity.upsideDown;
        videoParam.encoderMode = configEntity.encoderMode;

        int sizeInvalid = videoParam.width < 1 || videoParam.heigth < 1 ? 1 : 0;
        videoParam.width = sizeInvalid != 0 ? 640 : videoParam.width;
        videoParam.heigth = sizeInvalid != 0 ? 480 : videoParam.heigth;
        videoParam.frameRate = videoParam.frameRate < 1 ? defaultFrameRate : videoParam.frameRate;
        logVideoParam("loadVideoParamFromSharePreference", videoParam);
    }

    /**
     * Loads the config on each call and returns its validity flag; false when no Activity is held.
     */
    private boolean hasLocalConfig() {
        if (contextRef != null && contextRef.get() != null) {
            Context context = contextRef.get();
            ConfigEntity configEntity = ConfigService.loadConfig("android_video_config", context);
            return configEntity.isConfigValid;
        }
        return false;
    }

    /**
     * Opens the requested camera, or camera 0 when fewer than two exist, then sets display
     * rotation and pushes videoParam to ConfDataContainer. If opening fails, the camera is
     * released and the exception message picks RESULT_CONNECT_FAILED or RESULT_ERROR.
     */
    private int openCameraById(int cameraId){
        if (camera != null){
            Logger.debug(TAG, "Camera has be opened! please close it and try again...");
            return RESULT_ALREADY_OPEN;
        }
        try {
            if (hasMultipleCameras()) {
                camera = Camera.open(cameraId);
                this.cameraId = cameraId;
            }else {
                camera = Camera.open(0);
                this.cameraId = 0;
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.debug(TAG, "Camera has be opened! please close it and try again...");
            releaseCamera();

            String message = e.getMessage();

            if (message.equals("Fail to connect to camera service")) {
                return RESULT_CONNECT_FAILED;
            }else {
                return RESULT_ERROR;
            }
        }

        // A rotation failure returns RESULT_ERROR but leaves the camera open.
        try {
            applyDisplayOrientation();
        } catch (Exception e){
            Logger.debug(TAG, "setDisplayOrientation fail");
            return RESULT_ERROR;
        }

        ConfDataContainer.getInstance().applyVideoParam(videoParam);
        return RESULT_SUCCESS;
    }

    /**
     * configurePreview runs whatever the open result was. It returns at once when no camera is
     * held, and after RESULT_ALREADY_OPEN it reconfigures the camera that is already open. Any
     * exception from either step becomes RESULT_ERROR.
     */
    private int openCameraInternal(Context context, int cameraId) {
        try {
            int openResult = openCameraById(cameraId);
            configurePreview(videoParam);
            return openResult;
        }catch (Exception e){
            Logger.error2(TAG, e);
            return RESULT_ERROR;
        }
    }

    /**
     * true asks for the back camera. Nothing happens with a single camera, with no open camera, or
     * when the requested facing is already in use.
     */
    public synchronized void switchCameraFacing(boolean isBackCamera) {
        if (hasMultipleCameras() && camera != null){

            if (cameraId == (isBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK
                    : Camera.CameraInfo.CAMERA_FACING_FRONT)) {
                return;
            }
            switchCameraById(
                    isBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK
                            : Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
    }

    /**
     * Full reopen: releases the camera, rebuilds videoParam from the conference's parameters with
     * the saved config laid over them, opens the new id, then reconfigures through
     * applyVideoParam2. Ignored when no camera is open, so it cannot be used to open one.
     */
    public synchronized void switchCameraById(int cameraId) {
        if (camera == null) {
            return;
        }
        releaseCamera();
        videoParam = ConfConfig.getInstance().readVideoParam((byte) 0);
        loadVideoConfig();
        openCameraById(cameraId);
        applyVideoParam2(videoParam);
        Logger.info(TAG, "switchCameraById");
        // configurePreview has already restarted the preview on the stored surface; this call
        // starts it once more.
        if (surfaceHolder != null){
            startPreview(surfaceHolder);
        }
    }

    /**
     * Sets operation 3 on each of the local user's video channels and writes it back through
     * UserManager; returns quietly when the user or the channel list is missing.
     */
    public synchronized void resetVideoChannels(){
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        if (localUser == null){
            return;
        }
        ArrayList<VideoChannel> channelList = localUser.getVideoChannelManager().getChannelList();
        if (channelList == null) {
            return;
        }
        for(VideoChannel channel : channelList){
            channel.operation = 3;
            UserManager.getInstance().writeUserVideoInfo(localUser.getUserId(), channel);
        }
    }

    /**
     * 切换摄像头时使用的视频参数,分辨率和码率受限
     */
    private VideoParam adjustVideoParamOnSwitch() {
        // Starts from a fresh VideoParam and fills in frame rate, size capped at 640x480, encoder
        // and bitrate from the conference's parameters. The bitrate base uses the uncapped remote
        // size and defaultFrameRate, and bitrate is assigned only when the remote value lies
        // outside half to 1.3 times that base.
        VideoParam adjustedVideoParam = new VideoParam();

        VideoParam remoteVideoParam = ConfConfig.getInstance().readVideoParam((byte) 0);
        adjustedVideoParam.frameRate = remoteVideoParam.frameRate;
        adjustedVideoParam.width = remoteVideoParam.width <= 640 ? remoteVideoParam.width : 640;
        adjustedVideoParam.heigth = remoteVideoParam.heigth <= 480 ? remoteVideoParam.heigth
                : 480;
        adjustedVideoParam.encoderID = 3;
        int standardBitrate = calculateBitrate(remoteVideoParam.width, remoteVideoParam.heigth,
                defaultFrameRate);
        // 对码率加以限制。
        if (remoteVideoParam.bitrate > (standardBitrate * 1.3)) {
            adjustedVideoParam.bitrate = (int) (standardBitrate * 1.3);
        } else if (remoteVideoParam.bitrate < (standardBitrate / 2)) {
            adjustedVideoParam.bitrate = (standardBitrate / 2);
        }

        logVideoParam("setMobileVideoParamOnSwitch", adjustedVideoParam);

        return adjustedVideoParam;
    }

    /**
     * Shows the preview on holder; null stops the preview and forgets the surface.
     */
    public synchronized void setSurfaceHolder(SurfaceHolder holder) {
        // A non-null holder is remembered by startPreview itself; only the null case clears the
        // field here.
        if (holder != null) {
            startPreview(holder);
            return;
        }
        surfaceHolder = null;
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Logger.error2(TAG, e);
            }
        }
    }

    /**
     * Hidden, the preview surface is let go: capture goes on, and a camera switch no longer
     * restarts the preview on that surface.
     */
    public synchronized void setPreviewHidden(boolean hidden) {
        // false changes nothing; a surface comes back only through setSurfaceHolder or
        // startPreview.
        if (hidden) {
            surfaceHolder = null;
        }
    }

    /** Stops capturing (true) and releases the camera, or opens the current camera again (false). */
    public synchronized void setCaptureStopped(boolean stopped) {
        // Restarting goes through openCamera(Context), which keeps the stored cameraId and skips
        // adjustVideoParamOnEnter. configurePreview there already starts the preview, and the
        // extra startPreview restarts it.
        if (stopped) {
            releaseCamera();
        } else if (contextRef != null && contextRef.get() != null) {
            openCamera(contextRef.get());
            if (surfaceHolder != null) {
                startPreview(surfaceHolder);
            }
        }
    }

    /**
     * Uses the front camera (true) or the back one (false): switches to it, or opens it when no camera
     * is open, and turns the local video on.
     */
    public synchronized void setUseFrontCamera(boolean front) {
        // With no camera open, the wanted facing is stored as the id and opened through
        // setCaptureStopped(false). With a camera open, switchCameraFacing takes a back-camera
        // flag, hence the negation.
        if (camera == null) {
            cameraId = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            setCaptureStopped(false);
        } else {
            switchCameraFacing(!front);
        }
        setCameraEnabled(true);
    }

    public synchronized boolean isFrontCameraUsed() {
        return camera != null && !isBackCamera();
    }

    /**
     * Checks the facing of each camera, unlike isBackCamera, which only looks at the stored id.
     */
    public boolean hasBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops any running preview and detaches the old callback before binding the new surface and
     * buffer. One callback buffer is sized from the applied format: 640x480 in NV21 at 12 bits per
     * pixel gives 460800 bytes. The camera delivers a frame only while a buffer is queued. Errors
     * are logged and leave the preview stopped.
     */
    public synchronized void  startPreview(SurfaceHolder holder) {
        if (camera == null || holder == null){
            Logger.error(TAG, "camera is null:" + (camera == null) +
                    ", holder is null:" + (holder == null));
            return;
        }
        this.surfaceHolder = holder;
        try {
            camera.stopPreview();
            camera.setPreviewCallbackWithBuffer(null);

            camera.setPreviewDisplay(holder);
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            byte[] buffer = new byte[previewSize.width * previewSize.height *
                    ImageFormat.getBitsPerPixel(camera.getParameters().getPreviewFormat()) / 8];

            camera.addCallbackBuffer(buffer);
            // The lambda captures this size and buffer, so later frames keep using them until
            // startPreview runs again.
            camera.setPreviewCallbackWithBuffer((data, camera) ->
                    onPreviewFrame(previewSize, buffer, data, camera));

            camera.startPreview();

            Logger.info(TAG, "start preview success");
        }catch (Exception e){
            Logger.error2(TAG, e);
        }
    }

    /**
     * Timestamps are whole seconds since the epoch. After each write the same buffer is queued
     * again so the camera can fill the next frame.
     */
    private void onPreviewFrame(Camera.Size previewSize, byte[] buffer, byte[] data, Camera camera) {
        if (data == null || data.length == 0) {
            return;
        }
        long ms = System.currentTimeMillis() / 1000;
        // In blank mode the camera data is dropped and the cached image frame at the preview size
        // is sent in its place.
        if (sendBlankFrame) {

            byte[] blankFrame = getBlankFrame(previewSize.width, previewSize.height);

            if (blankFrame != null && blankFrame.length > 0) {

                VideoDevice.getInstance().writeVideoSample(ms, blankFrame, blankFrame.length);

                this.camera.addCallbackBuffer(buffer);
            }
        } else {

            VideoDevice.getInstance().writeVideoSample(ms, data, data.length);

            this.camera.addCallbackBuffer(buffer);
        }
    }

    /**
     * Blank sending stays on while VncSendModel reports true, whatever the argument.
     */
    public synchronized void setCameraSending(boolean blankFrameMode) {
        sendBlankFrame = VncSendModel.getInstance().isVnc() || blankFrameMode;
    }

    /**
     * Decodes the drawable, scales it to the preview size and converts it to a YUV byte array
     * through BitmapUtils. Only NullPointerException is caught, such as when no Activity is held;
     * null is then returned and the cache is left as it was.
     */
    private byte[] getBlankFrame(int width, int height) {
        // The frame is built once per requested size and reused while the size stays the same.
        // release() does not clear it.
        if (blankFrame != null && blankFrame.length > 0
                && blankFrameWidth == width && blankFrameHeight == height) {
            return blankFrame;
        }
        try {
            Bitmap yuvBitmap = BitmapFactory.decodeResource(
                    contextRef.get().getResources(),
                    R.drawable.disable_camera);
            yuvBitmap = BitmapUtils.scaleBitmap(yuvBitmap, width, height);
            blankFrame = BitmapUtils.bitmapToYuv(width, height, yuvBitmap);
            blankFrameWidth = width;
            blankFrameHeight = height;

            if (yuvBitmap != null) {
                yuvBitmap.recycle();
            }

            return blankFrame;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * persistDisplayConfig needs the Activity to save, so the reference is dropped only after it
     * runs. Clearing previewSize makes the next open notify the listener again.
     */
    public synchronized void release(){
        Logger.info(TAG, " Camera Device stopped and release ! ");
        releaseCamera();

        persistDisplayConfig();

        contextRef = null;
        previewSize = null;

    }

    /**
     * The preview callback is detached first, in its own try, so frame delivery stops before the
     * camera stops. camera is nulled in finally, so a failed release still allows a later open.
     */
    public synchronized void releaseCamera(){
        if (camera != null) {
            try {
                camera.setPreviewCallbackWithBuffer(null);
            } catch (Exception e) {
                Logger.error2(TAG, e);
            }
            try {
                camera.stopPreview();
                camera.release();
            } catch (Exception e) {
                Logger.error2(TAG, e);
            } finally {
                camera = null;
            }
        }
    }

    /**
     * Copies frame rate, bitrate, size as "width*height" and codec from the conference's
     * parameters into the shared config entity. The entity is updated even when no Activity is
     * held, but saved only when one is.
     */
    private void persistVideoConfig(){
        VideoParam param = ConfConfig.getInstance().readVideoParam((byte) 0);
        ConfigEntity configEntity = ConfigService.getConfigEntityInstance();
        configEntity.videoFrameRate = param.frameRate;
        configEntity.videoBitrate = param.bitrate;
        configEntity.videoSize = param.width + "*" + param.heigth;
        configEntity.codec = param.encoderID;
        if (contextRef == null){
            return;
        }
        Context context = contextRef.get();
        if (context == null){
            return;
        }
        ConfigService.saveConfig("android_video_config", context);
    }

    /**
     * Same pattern as persistVideoConfig, for denoise, showSysTime, upsideDown and encoderMode.
     */
    private void persistDisplayConfig(){
        VideoParam param = ConfConfig.getInstance().readVideoParam((byte) 0);
        ConfigEntity configEntity = ConfigService.getConfigEntityInstance();
        configEntity.denoise = param.denoise;
        configEntity.showSysTime = param.showSysTime;
        configEntity.upsideDown = param.vslip;
        configEntity.encoderMode = param.encoderMode;
        if (contextRef == null){
            return;
        }
        Context context = contextRef.get();
        if (context == null){
            return;
        }
        ConfigService.saveConfig("android_video_config", context);
    }

    /**
     * Bitrate is logged divided by 1024.
     */
    private void logVideoParam(String tag, VideoParam videoParam) {
        Logger.debug(TAG, "============== " + tag + " ==============");
        Logger.debug(TAG, "nBitrate : " + videoParam.bitrate / 1024
                + ", FrameRate : " + videoParam.frameRate
                + ", wh : " + videoParam.width + "*" + videoParam.heigth);

    }

    /**
     * Forces encoderID to 3 and clamps bitrate to between half and 1.3 times calculateBitrate for
     * the current size and rate. At 320x240 and 15 fps the base is 150000, so 300000 becomes
     * 195000, 50000 becomes 75000 and 100000 is kept.
     */
    private void limitBitrate(VideoParam videoParam) {

        videoParam.encoderID = 3;
        int newBitrate = calculateBitrate(
                videoParam.width,
                videoParam.heigth,
                videoParam.frameRate);

        if (videoParam.bitrate > (newBitrate * 1.3)) {
            videoParam.bitrate = (int) (newBitrate * 1.3);
        } else if (videoParam.bitrate < (newBitrate / 2)) {
            videoParam.bitrate = (newBitrate / 2);
        }
    }

    /**
     * The size is an upper bound: configurePreview picks the largest supported size within it and
     * writes the result back into videoParam.
     */
    public synchronized void setVideoSize(int width, int height){
        videoParam.width = width;
        videoParam.heigth = height;
        applyVideoParam2(videoParam);
    }

    /**
     * Only adjustVideoParamOnEnter reads these, so a change applies at the next
     * openCamera(Context, int).
     */
    public synchronized void setMaxSize(int maxWidth, int maxHeight){
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * The flag is stored even when the mode is unsupported. The reconfigure is skipped only in
     * that case, since focus would then come from getFocusMode2 either way.
     */
    public synchronized void setContinuousFocus(boolean enable){

        if(continuousFocusEnabled == enable) {
            return;
        }

        continuousFocusEnabled = enable;

        if(!isContinuousVideoSupported()){

            return;
        }

        applyVideoParam2(videoParam);
    }

    /**
     * True only when the room's configured size and at least one supported preview size each reach
     * 921600 pixels, such as 1280x720. With no camera open the size list is empty, so the answer
     * is false.
     */
    public synchronized boolean supportsHighResolution(){
        RoomConfig roomConfig = ConfConfig.getInstance().readClientConfig().config;
        long roomPreviewSize = roomConfig.videoWidth * roomConfig.videoHeight;
        if (roomPreviewSize < 921600){
            return false;
        }
        List<Camera.Size> previewSizes = getSupportedPreviewSizes();
        if (previewSizes == null){
            return false;
        }
        for (Camera.Size previewSize : previewSizes) {
            if (previewSize.width * previewSize.height >= 921600){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the join-time parameters: keeps the display flags of the previous videoParam, sets
     * defaultFrameRate to 10 or 15, and starts from the conference's parameters. A valid local
     * config replaces the conference's size and bitrate, and its frame rate is used unless the
     * size exceeds 640 by 480 in both dimensions. Width and height are then capped independently
     * by maxWidth and maxHeight.
     */
    private VideoParam adjustVideoParamOnEnter() {
        VideoParam localVideoParam = new VideoParam();
        if (videoParam != null) {
            localVideoParam.denoise = videoParam.denoise;
            localVideoParam.showSysTime = videoParam.showSysTime;
            localVideoParam.vslip = videoParam.vslip;
            localVideoParam.encoderMode = videoParam.encoderMode;
        }

        defaultFrameRate = MeetingModel.getInstance().isCultivate() ? 10: 15;

        VideoParam remoteVideoParam = ConfConfig.getInstance().readVideoParam((byte) 0);
        Logger.debug(TAG, "RemoteBitrate:" + remoteVideoParam.bitrate);
        localVideoParam.frameRate = defaultFrameRate;
        localVideoParam.encoderID = 3;

        if (hasLocalConfig()) {
            Logger.debug(TAG, "使用本地配置");
            remoteVideoParam.width = videoParam.width;
            remoteVideoParam.heigth = videoParam.heigth;
            remoteVideoParam.bitrate = videoParam.bitrate;
            localVideoParam.frameRate = videoParam.width > 640 && videoParam.heigth > 480 ?
                    defaultFrameRate : videoParam.frameRate;
        }

        Logger.debug(TAG, "BOSS Camera Resolution:" + remoteVideoParam.width + "x" + remoteVideoParam.heigth);

        localVideoParam.width = remoteVideoParam.width > maxWidth ? maxWidth : remoteVideoParam.width;
        localVideoParam.heigth = remoteVideoParam.heigth > maxHeight ? maxHeight : remoteVideoParam.heigth;
        int standardBitrate = calculateBitrate(localVideoParam.width, localVideoParam.heigth,
                localVideoParam.frameRate);

        Logger.debug(TAG, "StandardBitrate:" + standardBitrate);
        // Clamps around the base for the capped size. Conference values of 1280x720 at 2000000 and
        // 15 fps cap to 640x480, with a base of about 359700, so the bitrate becomes about 467600.
        if (remoteVideoParam.bitrate > standardBitrate * 1.3) {
            localVideoParam.bitrate = (int) (standardBitrate * 1.3);
        } else if (remoteVideoParam.bitrate < standardBitrate / 2) {
            localVideoParam.bitrate = (standardBitrate / 2);
        } else {
            localVideoParam.bitrate = remoteVideoParam.bitrate;
        }
        logVideoParam("adjustVideoParamOnEnter", localVideoParam);
        return localVideoParam;
    }

    /**
     * Scales as two to the power of the log base 3 of the pixel count relative to 320x240, times
     * 10000 per frame per second. 320x240 at 15 fps gives 150000, and 640x480 (ratio 4) gives
     * about 359700. A zero area gives 0, since the log is negative infinity.
     */
    private int calculateBitrate(int width, int height, int frameRate) {
        return (int) (Math.pow(2, Math.log((width * height) / (320.0 * 240.0)) / Math.log(3)) * 2000 * 5 *
                (frameRate));
    }

    /**
     * Logs an error instead when the list is null or empty.
     */
    private void logPreviewSizes(List<Camera.Size> previewSizes) {
        if (previewSizes == null || previewSizes.size() < 1){
            Logger.error(TAG, "Supported preview size not found.");
            return;
        }
        StringBuffer msgBuffer = new StringBuffer();
        msgBuffer.append("Camera supported preview size:");
        for (Camera.Size previewSize : previewSizes) {
            msgBuffer.append(" " + previewSize.width + "x" + previewSize.height);
        }
        Logger.info(TAG, msgBuffer.toString());
    }


    /**
     * Receives the applied preview size after configurePreview, only when it differs from the last
     * size reported.
     */
    public interface CameraPreviewListener {
        void onPreviewSizeChanged(Camera.Size size);
    }


}
