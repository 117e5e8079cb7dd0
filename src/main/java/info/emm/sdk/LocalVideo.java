/*
 * Drives one Android camera for local preview and outgoing video. It opens a camera by facing or
 * by index, picks a preview size no larger than the capture size, and runs the preview on an
 * offscreen texture with a reused callback buffer. Each preview frame is throttled and passed to
 * native code with a pixel format code, a rotation and the camera facing. Two flags, watching and
 * sending, keep the camera open while either is set, and CheckIfNeedToStop closes it only when
 * both are clear. Still photos move through a small state counter (0 idle, 1 sizing, 2 focusing, 3
 * shooting), so only one capture runs at a time. A screen-on receiver re-checks the camera after
 * the device wakes.
 */
package info.emm.sdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LocalVideo extends VideoTask implements Camera.PreviewCallback {
	
	protected static String TAG = "LocalVideo";
	public static Boolean useMiniRtmp = false;
	/**
	 * Capture size requested from the camera. ResumeCamera overwrites it with the preview size the
	 * camera actually granted.
	 */
	private int VIDEOWIDTH = 640; 
  	private int VIDEOHEIGHT = 480;
  	/**
  	 * Encoder output size and frame rate. These, not the capture size, go to native code and to
  	 * the bitrate table.
  	 */
  	private int _wantedVW = 320;
  	private int _wantedVH = 240;
  	private int _wantedFPS = 10;
  	/**
  	 * Set by setVideoParam as 1000/fps - 1, so 15 fps gives 65.
  	 */
  	private int _fpsInt = 100;
  	private int _fmt = 0;	// preview format reported by the camera
  	/**
  	 * Set for one device model only. NV21 frames are then passed to native code with format code 3
  	 * instead of 0.
  	 */
  	private boolean _nv12 = false;
  	/**
  	 * Time of the last frame passed to native code. Frames arriving within 20 ms of it are
  	 * dropped.
  	 */
  	private long _lastRenderFrameTS = 0;
  	/**
  	 * Rotation in degrees (0, 90, 180 or 270), set by setVideoRotaion and sent with each frame and
  	 * to the encoder.
  	 */
  	public volatile int _rotate=0; 
  	public int _cameraCount=0;
  	private float _density=1;
  	private int _apiVersion = 0;
  	/**
  	 * Held as Object and cast where it is used. It is created once in ResumeCamera, after the API
  	 * level check, and reused on every reopen.
  	 */
  	private Object dummySurfaceTexture = null;
  	private volatile Camera mCamera = null;
    /**
     * True only while the preview runs with its callback buffer installed. ResumeCamera sets it,
     * PauseCamera and CloseCamera clear it, and time2TakePicture requires it.
     */
    private volatile boolean isCameraOK = false;
  	private volatile Boolean _bWatching = false; 
  	private Boolean _bSending = false;
  	/**
  	 * Requested facing. _bUsingFront below is the facing of the camera actually opened.
  	 */
  	private Boolean _bUseFront = true;
  	private Boolean _bPause = false;
  	private boolean _bUsingFront = true;
  	/**
  	 * -1 while no camera is open.
  	 */
  	private int _usingCameraIndex = -1;
    private boolean _bAllowLatency = false;
  	private Date mLastRawDate = null;
  	
  	private byte[] mPreviewBuffer = null;
  	private byte[] mBmpBuffer = null;
  	/**
  	 * Guards StartSending and StopSending so the native start and stop calls are not repeated.
  	 */
  	private volatile Boolean bNeed2Record = false;
  	private LocalVideoCbk	_cbk;
  	
  	/**
  	 * Photo state as in the overview. Any nonzero value makes takePhoto return at once.
  	 */
  	private int takingPicture = 0;
  	private Context _context;
  	/**
  	 * Set for one device model. It turns off the front-camera swap of 90 and 270 in
  	 * setVideoRotaion.
  	 */
  	private Boolean funnyModel = false;
  	
    /**
     * Registers the screen-on receiver, so cleanup must run later to unregister it.
     */
    public LocalVideo(Context context, LocalVideoCbk cbk)  {	
		EmmLog.d(TAG, "init localvideo "+Build.MODEL);
		funnyModel = Build.MODEL.equalsIgnoreCase("Nexus 6");
		_nv12=Build.MODEL.equalsIgnoreCase("DS-6102HL-T");
    	try {
    		_apiVersion = android.os.Build.VERSION.SDK_INT;
    	}
    	catch(Exception err) {
    		err.printStackTrace();
    	}
    	_context=context;
    	_cbk = cbk;
    	registerListener();
    }
    
    protected void cleanup() {
    	EmmLog.d(TAG, "finalize");
    	try {
    		// Both flags are cleared first, so CheckIfNeedToStop stops sending, closes the camera
    		// and stops rendering in one pass.
    		_bWatching = false;
			_bSending = false;
    		CheckIfNeedToStop();
    	}
    	catch(Exception err) {
    		err.printStackTrace();
    	}
    	unregisterListener();
    }
    
	public SurfaceView startWatchMyself(SurfaceView ctrl, 
			float x, float y, float w, float h, int angle, boolean manualSize, int bitrate, String token) {
		EmmLog.d(TAG, "func_startwatchmyself");
		// Rendering restarts on every call, but the camera is opened only on the first. The method
		// always returns null.
		startRender(ctrl, x, y, w, h, angle, manualSize, bitrate, token);
		if (_bWatching)
			return null;
		try {
			_bWatching = true;
			OpenCamera();
		}
		catch(Exception err) {
			err.printStackTrace();
		}
	    
	    return null;
	}
	
	public void stopWatchMyself() {
		EmmLog.d(TAG, "func_stopwatchmyself");
		try {
		
			_bWatching = false;
			stopRender();
    		CheckIfNeedToStop();
		}
    	catch(Exception err) {
    		err.printStackTrace();
    	}
	}
	
	/**
	 * Returns 0 for a null address without opening the camera. Otherwise it returns the table
	 * bitrate; for example, wanted width 320 gives 128*1024 = 131072.
	 */
	public int publishVideo(String addr, boolean lowLatency) {
		EmmLog.d(TAG, "publishVideo "+LocalVideo.useMiniRtmp);
		if (addr == null)
			return 0;
		try {
			EmmLog.d(TAG, "address = "+addr);
			// Set before OpenCamera so that OpenCamera also pushes encoder parameters.
			_bSending = true;
			OpenCamera();
			_bAllowLatency = lowLatency;
			// StartSending does nothing while already recording, so a repeated publish does not
			// restart the native sender.
			StartSending(addr, true, lowLatency);
		}
		catch(Exception err) {
			err.printStackTrace();
		}
    	return CalculateBitRate(_wantedVW, _wantedFPS);
	}
	
	public void unpublishVideo() {
		EmmLog.d(TAG, "unpublishVideo");
		try {
			// The camera stays open if watching is still on.
			_bSending = false;
			CheckIfNeedToStop();
		}
    	catch(Exception err) {
    		err.printStackTrace();
    	}
	}
	
	/**
	 * Class for sort
	 */
	public class ComparatorSize implements Comparator<Object> {

		@Override
		public int compare(Object lhs, Object rhs) {
			// Sorts ascending by width, then by height. For example, 640x360 comes before 640x480,
			// which comes before 800x600.
			Camera.Size lhsSize = (Camera.Size) lhs;
			Camera.Size rhsSize = (Camera.Size) rhs;
			if (lhsSize.width != rhsSize.width)
				return lhsSize.width - rhsSize.width;
			else
				return lhsSize.height-rhsSize.height; 
		}

	}
	
	/**
	 * Returns still-picture sizes, not preview sizes, sorted ascending. Returns null when no
	 * camera is open or the parameters cannot be read.
	 */
	public List<Camera.Size> getCurrentCameraResolutions() {
		EmmLog.d(TAG, "func_getresolutions"); 
		if (mCamera == null)
		{
			return null;
		}
		List<Camera.Size> sizes = null;
		try
		{	
			sizes = mCamera.getParameters().getSupportedPictureSizes();
		}
		catch (Exception err)
		{
			EmmLog.d(TAG, "Error getresolutions: "+err.getMessage());
			return null;
		}
		
		Collections.sort(sizes, new ComparatorSize());
		return sizes;
	}
	
	public int setVideoParam(String res, int fps) {
		try
		{
			EmmLog.d(TAG, "func_setvideoparam "+res+" , "+fps);
			// res has the form "W*H", for example "320*240". A malformed string throws and is only
			// logged, leaving every setting unchanged.
			String[] subs = res.split("\\*");
			int w, h;
			w = Integer.parseInt(subs[0]);
			h = Integer.parseInt(subs[1]);
			if (w != _wantedVW || h != _wantedVH || fps != _wantedFPS) {
				// doCall false clears only the flag, without native StopSend, so the session is
				// re-parameterised below instead of torn down.
				if (_bSending)
					StopSending(false);
				// An fps outside 1..30 keeps the old rate, while the new size still applies.
				if (fps > 0&&fps<=30) {
					_wantedFPS=fps;
					_fpsInt=(1000/fps)-1;
				}
				_wantedVW = w; 
				_wantedVH = h;
				
				int vw=VIDEOWIDTH;
				int vh=VIDEOHEIGHT;
				// Wanted widths up to 640 are captured at 640x480 and scaled by the encoder.
				// Larger sizes are captured as-is; for example, 1280*720 captures at 1280x720.
				if (_wantedVW <= 640) {
					vw=640;
					vh=480;
				}
				else {
					vw=_wantedVW;
					vh=_wantedVH;
				}
				if (vw!=VIDEOWIDTH || vh!=VIDEOHEIGHT) {
					VIDEOWIDTH=vw;
					VIDEOHEIGHT=vh;
					// The camera is reopened only if it is open and the capture size changed. A
					// closed camera picks up the new size on its next open.
					if (mCamera != null) {
						CloseCamera();
						OpenCamera();
					}
				}
				if (_bSending) {
					// A null address with doSend false takes the SetCompressParam path and updates
					// the running sender.
					StartSending(null, false, _bAllowLatency);
				}
			}
		}
		catch(Exception err) {
			Log.e(TAG, err.getLocalizedMessage());
			err.printStackTrace();
		}
		return CalculateBitRate(_wantedVW, _wantedFPS);
	}
	
    public void pauseCamera() {
    	// Fully releases the camera but leaves the watching and sending flags, so resumeCamera can
    	// reopen it.
    	CloseCamera();
    }
    
    public void resumeCamera() {
    	if (_bWatching || _bSending) {
    		OpenCamera();
    	}
    }

	public void takePhoto(int w, int h) {
		// Failure is reported through the callback with an empty array. A call made while a
		// capture is in progress is ignored silently.
		if (mCamera==null) {
			_cbk.onPhotoTaken(false, new byte[0]);
			return;
		}
		if (takingPicture>0)
			return;
		takingPicture=1;
		Camera.Parameters param = mCamera.getParameters();
		List<Camera.Size> sizes = param.getSupportedPictureSizes();
		Camera.Size csize = param.getPictureSize();
		// The current size object is overwritten and used as a probe for contains, which relies on
		// Camera.Size.equals comparing width and height.
		if (csize.width != w || csize.height != h) {
			csize.width = w;
			csize.height = h;
			if (!sizes.contains(csize))
			{
				takingPicture = 0;
				_cbk.onPhotoTaken(false, new byte[0]);
				return;
			}
			param.setPictureSize(w, h);
			try {
				mCamera.setParameters(param);
				EmmLog.d(TAG, "Picture size = " + param.getPictureSize().width + " " + param.getPictureSize().height);
			} catch (Exception err) {
				EmmLog.d(TAG, "Error setSize: " + err.getMessage());
				takingPicture = 0;
                _cbk.onPhotoTaken(false, new byte[0]);
				return;
			}
		}
	
		param=mCamera.getParameters();
		try {
			// Continuous-picture focus is used from API 14 up, except on one manufacturer. Auto
			// focus is used otherwise.
			if (_apiVersion>=14 && !Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
				param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			else
				param.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			mCamera.setParameters(param);
		} catch (Exception err) {
			EmmLog.d(TAG, "Error focus mode: " + err.getMessage());
		}
		takingPicture=2;
		param = mCamera.getParameters();
		EmmLog.d(TAG, "Focus Mode = " + param.getFocusMode());
		// Shoots at once for that manufacturer's front camera, or when the mode ended up neither
		// auto nor continuous-picture. Otherwise the shot fires from the autoFocus callback,
		// whether focusing succeeded or not.
		if ((Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && _bUsingFront) || (!param.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO) && !param.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)))
			time2TakePicture();
		else
		mCamera.autoFocus(new Camera.AutoFocusCallback(){
			@Override
			public void onAutoFocus(boolean success, Camera camera) {
				EmmLog.d(TAG, "onAutoFocus "+success);
				time2TakePicture();
			}
		});
	}
	
	public void time2TakePicture()
	{
		// Acts only in state 2, so a late autofocus callback does nothing after CloseCamera has
		// reset the state.
		if (takingPicture!=2)
			return;
		// Moves to state 3 before shooting, so a second callback cannot fire another shot.
		takingPicture=3;
		Camera.Parameters param;
		boolean failed=true;
		if (mCamera!=null&&isCameraOK) {
			try
			{
				mCamera.takePicture(null, null, pictureCallback);
				failed=false;
			}
			catch(Exception err) {
				EmmLog.d(TAG, "Error takePicture: "+err.getMessage());
			}
		}
		// On failure, restores continuous-video focus for the preview and reports failure.
		if (failed) {
			if (mCamera != null) {
				mCamera.cancelAutoFocus();
				try {
					param = mCamera.getParameters();
					param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					EmmLog.d(TAG, "Focus Mode = " + param.getFocusMode());
					mCamera.setParameters(param);
				} catch (Exception err) {
					EmmLog.d(TAG, "Error focus mode: " + err.getMessage());
				}
			}
			takingPicture = 0;
			_cbk.onPhotoTaken(false, new byte[0]);
		}
	}
	
	public void StartSending(String addr, boolean doSend, boolean lowLatency) {
		if (!bNeed2Record) {
			bNeed2Record = true;
			// Only a non-null address with doSend starts the native sender. Otherwise the
			// compression settings of the existing session are updated.
			if (addr != null && doSend)
				StartSend(addr.toCharArray(), _wantedVW, _wantedVH, 
					_wantedFPS, CalculateBitRate(_wantedVW, _wantedFPS), _rotate, useMiniRtmp, lowLatency, false);
			else
				SetCompressParam(_wantedVW, _wantedVH, _wantedFPS, CalculateBitRate(_wantedVW, _wantedFPS), _rotate);
		}
	}
	
	public void StopSending(boolean doCall) {
		if (bNeed2Record) {
			bNeed2Record = false;
			if (doCall)
				StopSend();
		}
	}
	
	public void CheckIfNeedToStop() {
		// The camera closes only when neither sending nor watching is on.
		if (!_bSending) {
			StopSending(true);
			if (!_bWatching) {
				CloseCamera();
    			stopRender();
			}
		}
	}
	
	public void ChangeCamera(boolean bUseFront) {
    	// Saved even when nothing else happens, so the next OpenCamera() uses this facing. The
    	// method does nothing while closed, when already on that facing, or with one camera.
    	_bUseFront = bUseFront;
	    if (mCamera == null || _bUsingFront == bUseFront || Camera.getNumberOfCameras() <= 1) {
			EmmLog.d(TAG, "ChangeCamera Camera do nothing");
	    	return;
	    }
	    CloseCamera();
	    OpenCamera();
    }

	public void ChangeCameraByIndex(int index) {
		// do not handle if the same or invalid
		if (index == _usingCameraIndex || index < 0 || index >= Camera.getNumberOfCameras())
			return;

		// only switch while a camera is open
		if (mCamera == null)
			return;

		// OpenCamera(index) sets _usingCameraIndex and _bUsingFront from the opened camera, but
		// _bUseFront keeps the older request.
		CloseCamera();
		OpenCamera(index);
	}
	
    private void OpenCamera()
    {
		// Takes the first camera with the requested facing. It falls back to index 0 when none
		// matches or the API level is below 9.
		int id = 0;
    	if (_apiVersion>=9) {
        	for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
        	    Camera.CameraInfo info = new Camera.CameraInfo();
        	    Camera.getCameraInfo(i, info);
        		EmmLog.d(TAG, "Camera "+ i + ", Facing = "+info.facing);
        	    if (_bUseFront ? info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT :
        	                    info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        	    	id = i;
        	    	break;
        	    }
        	}    		
    	}
    	OpenCamera(id);
    }
    
    private void OpenCamera(int id)
    {
		EmmLog.d(TAG, "OpenCamera "+id);
    	// Already open: only restarts a paused preview.
    	if (mCamera != null) {
    		ResumeCamera();
    		return;
    	}
    	if (_apiVersion>=9) {
        	try {
        		mCamera = Camera.open(id);
        	    Camera.CameraInfo info = new Camera.CameraInfo();
        	    Camera.getCameraInfo(id, info);
        	    _bUsingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        	    _usingCameraIndex = id;
        	}
    		catch (RuntimeException e) {
    			Log.e(TAG, "Failed to open camera "+id);
    		}
    	}
    	else {
    		try {
        		mCamera = Camera.open();
				_bUsingFront = false;
				_usingCameraIndex = 0;
        	}
    		catch (RuntimeException e) {
    			Log.e(TAG, "Failed to open camera");
    		}
    	}

    	if (mCamera == null) {
    		_usingCameraIndex = -1;
    		EmmLog.d(TAG, "Cannot open camera");
    		_cbk.onCameraDidOpen(null, false, -1);
    		return;
    	}
    	Camera.Parameters param = mCamera.getParameters();
    	List<Camera.Size> sizes = param.getSupportedPreviewSizes();
    	Camera.Size csize = param.getPreviewSize();
    	Boolean bFoundSize = false;
   		// Uses the exact size when supported. Otherwise it uses the largest supported size fitting
   		// both dimensions. For example, wanting 640x480 with 320x240, 800x600 and 640x360
   		// supported, the sort gives 320x240, 640x360, 800x600, and the downward scan picks
   		// 640x360.
   		if (csize.width != VIDEOWIDTH || csize.height != VIDEOHEIGHT) {
   			csize.width = VIDEOWIDTH;
   			csize.height = VIDEOHEIGHT;
   			if (!sizes.contains(csize)) {
   				// select a most appropriate resolution
    	    	Collections.sort(sizes, new ComparatorSize());
    	    	int i=0;
    	    	for(i=sizes.size()-1; i>=0; i--) {
    	    		Camera.Size tsize=sizes.get(i);
    	    		if (tsize.width<=VIDEOWIDTH&&tsize.height<=VIDEOHEIGHT) {
    	        		param.setPreviewSize(tsize.width, tsize.height);
    	        		bFoundSize=true;
    	    			break;
    	    		}
    	    	}
    	    	// If nothing fits, the unsupported size is set anyway. Any rejection is caught and
    	    	// logged by the setParameters call below.
    	    	if (!bFoundSize)
    	    		param.setPreviewSize(VIDEOWIDTH, VIDEOHEIGHT);
	   		}
	   		else {
	    		param.setPreviewSize(VIDEOWIDTH, VIDEOHEIGHT);
		   	}
    	}
    	try {
    		mCamera.setParameters(param);
    	} catch (Exception err) {
    		EmmLog.d(TAG, "Error setSize: " + err.getMessage());
    	}

    	// Set in a separate step, so the size still applies if the device rejects continuous-video
    	// focus.
    	try {
        	param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        	EmmLog.d(TAG, "Focus Mode = " + param.getFocusMode());
        	mCamera.setParameters(param);
    	} catch (Exception err) {
    		EmmLog.d(TAG, "Error focus mode: " + err.getMessage());
    	}
    	// The rotation must be known before the encoder parameters below are pushed.
    	onOrientationChanged();

    	if (ResumeCamera()) {
    		// Uses the capture size after ResumeCamera may have replaced it with the granted size.
    		StartCapturing(VIDEOWIDTH, VIDEOHEIGHT);
    	}
    	if (_bSending) {
    		SetCompressParam(_wantedVW, _wantedVH, _wantedFPS, CalculateBitRate(_wantedVW, _wantedFPS), _rotate);
    	}
    }
    
    private void CloseCamera() {
        // Native capture stops first. A pending photo is failed, so a caller waiting on
        // onPhotoTaken always gets an answer.
        StopCapturing();
        isCameraOK=false;
        if (takingPicture>0) {
        	takingPicture=0;
        	_cbk.onPhotoTaken(false, new byte[0]);
        }
        if (mCamera != null)
        {
			try {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
			}
			catch(Exception err) {
				EmmLog.d(TAG, "Error CloseCamera: "+err.getMessage());
			}
        	mCamera = null;
        }
    }
    
    private void PauseCamera() {
    	// Keeps the camera object, so ResumeCamera can restart the preview.
    	isCameraOK = false;
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
		}
    }
    
    /**
     * Returns isCameraOK. It does no work when the preview is already running.
     */
    @SuppressLint("NewApi")
	private boolean ResumeCamera() {
		if (mCamera != null && !isCameraOK) {
			try {
				mCamera.setPreviewCallbackWithBuffer(this);
				// Preview on a SurfaceTexture needs API 11, so older devices release the camera
				// and report failure.
				if (_apiVersion < 11) {
					try {
						mCamera.setPreviewCallback(null);
						mCamera.stopPreview();
						mCamera.release();
					}
					catch(Exception err) {
						EmmLog.d(TAG, "Error CloseCamera: "+err.getMessage());
					}
					mCamera=null;
					EmmLog.d(TAG, "ResumeCamera: to low api version");
					_cbk.onCameraDidOpen(null, false, -1);
					return false;
				}
				// An offscreen texture gives the preview a target even when no view is shown.
				if (dummySurfaceTexture == null)
					dummySurfaceTexture = new SurfaceTexture(42);
				mCamera.setPreviewTexture((SurfaceTexture) dummySurfaceTexture);
				mCamera.startPreview();

				Camera.Parameters param = mCamera.getParameters();
				_fmt = param.getPreviewFormat();
				Camera.Size csize = param.getPreviewSize();
				// Adopts the granted size and drops the buffers, so they are reallocated at that
				// size.
				if (csize.width != VIDEOWIDTH || csize.height != VIDEOHEIGHT) {
					VIDEOWIDTH = csize.width;
					VIDEOHEIGHT = csize.height;
					mPreviewBuffer = null;
					mBmpBuffer = null;
				}
				// Allows 3 bytes per pixel; 640x480 gives 921600 bytes. That covers NV21 and YV12
				// at 1.5 bytes per pixel and YUY2 at 2.
				if (mPreviewBuffer != null && mPreviewBuffer.length < VIDEOWIDTH * VIDEOHEIGHT * 3) {
					mPreviewBuffer = null;
				}
				if (mPreviewBuffer == null) {
					mPreviewBuffer = new byte[VIDEOWIDTH * VIDEOHEIGHT * 3];
				}
				if (mBmpBuffer != null && mBmpBuffer.length < VIDEOWIDTH * VIDEOHEIGHT * 2) {
					mBmpBuffer = null;
				}
				if (mBmpBuffer == null) {
					mBmpBuffer = new byte[VIDEOWIDTH * VIDEOHEIGHT * 2];
					for(int i = 0; i < mBmpBuffer.length; i++)
						mBmpBuffer[i] = (byte) 0xFF;
				}
	    		// Only one buffer is queued, and onPreviewFrame re-queues it after each non-empty
	    		// frame.
	    		mCamera.addCallbackBuffer(mPreviewBuffer);
	    		EmmLog.d(TAG, "ResumeCamera: "+VIDEOWIDTH+" "+VIDEOHEIGHT+" "+_fmt);
	    		_cbk.onCameraDidOpen(mCamera, _bUsingFront, _usingCameraIndex);
	    		isCameraOK = true;
			}
			catch (Exception err)
			{
				EmmLog.d(TAG, "Error ResumeCamera: "+err.getMessage());
	    		_cbk.onCameraDidOpen(null, false, -1);
	    		return false;
			}
		}
		return isCameraOK;
    }
    
    /**
     * Logs the first len bytes as space-separated hex. len must not exceed data.length.
     */
    public static void DumpData(byte[] data, int len) {
    	String buf = new String();
    	for (int i = 0; i < len; i++) {
    		buf += String.format("%02X ", data[i]);
    	}
    	EmmLog.d(TAG, buf);
    }

    
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) 
    { 
        if (data == null || data.length == 0) return; 
        long curr=System.currentTimeMillis();
        // Frames within 20 ms of the last kept one are dropped; at 60 fps (16.7 ms apart) roughly
        // every other frame passes.
        if (_lastRenderFrameTS<=0||curr-_lastRenderFrameTS>20) {
        	_lastRenderFrameTS=curr;
	        int fmt = 0; 
			// Format codes for native code: 0 NV21, 1 YV12, 2 YUY2, 3 NV21 on the _nv12 model. Any
			// other format stays 0.
			if (_fmt == ImageFormat.NV21)
				fmt = _nv12?3:0;
			else if (_fmt == ImageFormat.YV12)
				fmt = 1;
			else if (_fmt == ImageFormat.YUY2)
				fmt = 2;
			
			reSetRotation();
			// The flag is 1 when only previewing and 0 when sending. The result is a bitmask whose
			// bits 1 and 2 become warnings 1 and 2; ret 3 raises both.
			int ret=PutData(data, data.length, fmt, _rotate, _bSending?0:1, _bUsingFront?1:0);
			if (ret>0) {
				if ((ret&1)!=0)
					RtmpClientMgr.getInstance().onWarning(1);
				if ((ret&2)!=0)
					RtmpClientMgr.getInstance().onWarning(2);
			}
        }
        mCamera.addCallbackBuffer(mPreviewBuffer);
    } 
    
    /**
     * With null resArray, returns the supported preview sizes that are landscape, 176..640 wide
     * and 144, 240, 288 or 480 high. Otherwise it appends qualifying sizes not already present,
     * with no width bound, to the given list and returns it.
     */
    public List<Camera.Size> CheckResolution(List<Camera.Size> resArray, Camera camera)
	{
    	int i=0;
    	int j=0;
    	Camera.Parameters params = camera.getParameters();
    	List<Camera.Size> tmpArray = params.getSupportedPreviewSizes();
    	EmmLog.d(TAG, "getSupportedPreviewSizes "+ tmpArray.size());
    	if (resArray == null)
    	{
    		// Removal runs from the end, so earlier indices stay valid.
    		for(i = tmpArray.size() - 1; i >= 0; i--) 
    		{
    			Camera.Size tmpSize = tmpArray.get(i);
    			if (tmpSize.width>=tmpSize.height && tmpSize.width >= 176 && tmpSize.width <= 640 
       				 && (tmpSize.height == 144 || tmpSize.height == 240|| tmpSize.height == 288|| tmpSize.height == 480) )
    			{	
    				EmmLog.d(TAG, "size "+ tmpSize.width+" "+tmpSize.height);
    			}
    			else
    			{
    				tmpArray.remove(i);
    			}
    		}
    		return tmpArray;
    	}
    	for(i = 0; i < tmpArray.size(); i++) 
    	{
    		Camera.Size tmpSize = tmpArray.get(i);
    		if (tmpSize.width>=tmpSize.height && (tmpSize.height == 144 || tmpSize.height == 240|| tmpSize.height == 288|| tmpSize.height == 480) )
    		{
    			Boolean bAdd = false;
    			for(j = 0; j < resArray.size(); j++) 
    			{
    				if (tmpSize.equals(resArray.get(j)))
    				{
    					bAdd = true;
    					break;
    				}
    			}		
    			if (!bAdd)
    			{
    				EmmLog.d(TAG, "size "+ tmpSize.width+" "+tmpSize.height);
    				resArray.add(tmpSize);
    			}
    		}
    	}
    	return resArray;
    	
    }
    
    public void onOrientationChanged() {
    	// A positive code from the manager overrides the rotation derived from the screen.
    	int orientation=RtmpClientMgr.getInstance().getOrientation();
    	if (orientation>0)
    		setVideoRotaion(orientation);
    }
    
    private void setVideoRotaion(int orientation) {
    	// Codes 1 and 2 give 90 and 270, swapped for the front camera; code 1 gives 270 front and
    	// 90 back. 3 gives 180, 4 gives 0, and other codes leave _rotate unchanged.
    	switch(orientation) {
    	case 1: 
    		_rotate=(_bUsingFront&&!funnyModel)?270:90; 
    		break;
    	case 2:
    		_rotate=(_bUsingFront&&!funnyModel)?90:270; 
    		break;
    	case 3: _rotate=180; break;
    	case 4: _rotate=0; break;
    	}
    	// While sending, the encoder gets the new rotation at once.
    	if (_bSending) {
    		SetCompressParam(_wantedVW, _wantedVH, _wantedFPS, CalculateBitRate(_wantedVW, _wantedFPS), _rotate);
    	}
    }
    
    private void reSetRotation() 
    {
    	int orientation=RtmpClientMgr.getInstance().getOrientation();
    	if (orientation>0)
    		return;
    	
		final WindowManager mWindowManager = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
		if (mWindowManager == null) {
		    return;
		}
		final int screenOrientation = mWindowManager.getDefaultDisplay().getRotation();
		int degreeOrientation = 0;
		// Determine the orientation of the screen
	    DisplayMetrics dm = new DisplayMetrics();
	    mWindowManager.getDefaultDisplay().getMetrics(dm);
	    int width = dm.widthPixels;
	    int height = dm.heightPixels;
	    
		// True when the device is naturally portrait: tall at rotation 0 or 180, or wide at 90 or
		// 270.
		if ((screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180) && height > width ||
		        (screenOrientation == Surface.ROTATION_90 || screenOrientation == Surface.ROTATION_270) && width > height) 
		{
		    switch(screenOrientation) {
		        case Surface.ROTATION_0:
		        	degreeOrientation = 1;
		            break;
		        case Surface.ROTATION_90:
		        	degreeOrientation = 0;
		            break;
		        case Surface.ROTATION_180:
		        	degreeOrientation = 9;
		            break;
		        case Surface.ROTATION_270:
		        	degreeOrientation = 8;
		            break;
		        default:
		            Log.e(TAG, "Unknown screen orientation. Defaulting to " + "portrait.");
		        	degreeOrientation = 1;
		            break;
		    }
		} 
		else 
		{
		    switch(screenOrientation) {
		        case Surface.ROTATION_0:
		        	degreeOrientation = 0;
		            break;
		        case Surface.ROTATION_90:
		        	degreeOrientation = 1;
		            break;
		        case Surface.ROTATION_180:
		        	degreeOrientation = 8;
		            break;
		        case Surface.ROTATION_270:
		        	degreeOrientation = 9;
		            break;
		        default:
		            Log.e("", "Unknown screen orientation. Defaulting to " + "landscape.");
		        	degreeOrientation = 0;
		            break;
		    }
		}
		// map the screen orientation to the orientation codes of setVideoRotaion
		int videoOrientation = 3;
		switch(degreeOrientation) {
		    case 0:
		    	videoOrientation = 4;
		        break;
		    case 1:
		    	videoOrientation = (screenOrientation == Surface.ROTATION_90) ? 2 : 1;
		        break;
		    case 8:
		        break;
		    case 9:
		    	videoOrientation = (screenOrientation == Surface.ROTATION_270) ? 1 : 2;
		        break;
		    default:
		    	videoOrientation = 0;
		        break;
		}
		setVideoRotaion(videoOrientation);
    }
    
	/**
	 * takePicture stops the preview, so it is restarted here with continuous-video focus, but only
	 * if the same camera is still running. The photo is reported as a success even if data is
	 * null.
	 */
	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback(){
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			EmmLog.d(TAG, "Photo taken " + (data!=null?data.length:""));
			if (camera != null) {
				camera.cancelAutoFocus();
			}
			if (camera == mCamera && isCameraOK) {
				try
				{
					Camera.Parameters param = mCamera.getParameters();
					param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					EmmLog.d(TAG, "Focus Mode = " + param.getFocusMode());
					mCamera.setParameters(param);
				}
				catch(Exception err) {
					EmmLog.d(TAG, "Error focus mode: "+err.getMessage());
				}
				mCamera.startPreview();
			}
			takingPicture=0;
			_cbk.onPhotoTaken(true, data);
		}
	};
	
  	private class ScreenBroadcastReceiver extends BroadcastReceiver{
         private String action = null;
         @Override
         public void onReceive(Context context, Intent intent) {   
             action = intent.getAction();
             if(Intent.ACTION_SCREEN_ON.equals(action)){
                 Log.i(TAG, "Device activited");
                 checkCamera();
             }
         }
  	}
  	private ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
  	
  	/**
  	 * getParameters serves as a probe. On failure the reference is dropped without release, and
  	 * pauseCamera and resumeCamera reopen the camera if watching or sending.
  	 */
  	public void checkCamera() {
  		if (mCamera == null)
  			return;
  		try {
  			mCamera.getParameters();
  		} 
  		catch(Exception err) {
  			mCamera = null;
			pauseCamera();
			resumeCamera();
  		}
  	}
  	public void unregisterListener(){
  		try{
  			// unregisterReceiver throws when the receiver is not registered. That is swallowed
  			// here, so a repeated call only logs a stack trace.
  			_context.unregisterReceiver(mScreenReceiver);	
  		}
  		catch(Exception err) {
  			err.printStackTrace();
  		}
  	}
  	private void registerListener(){
  		try{
  			IntentFilter filter = new IntentFilter();  
  			filter.addAction(Intent.ACTION_SCREEN_ON);
  			_context.registerReceiver(mScreenReceiver, filter);	
  		}
  		catch(Exception err) {
  			err.printStackTrace();
  		}
  	}
    
    private int CalculateBitRate(int w, int fps) {
    	// Width up to 320 gives 131072, 321..639 gives 262144, 640..959 gives 524288, and 960 up
    	// gives 786432. fps is not used.
    	return w<=320?128*1024:w<640?256*1024:w<960?512*1024:768*1024;
    }
    
    // JNI functions
    private native void SetCompressParam(int width, int height, int fps, int bitrate, int rot);
    /**
     * Implemented in native code. Frames, encoder settings and the sender lifecycle all pass
     * through these methods.
     */
    private native void StartCapturing(int width, int height);
    private native void StopCapturing();
    private native void StartSend(char[] addr, int w, int h, int fps, int bitrate, int rotate, boolean useMiniRtmp, boolean lowLatency, boolean hw);
    private native void StopSend();
    private native int GetUpBandWidth();

    /**
     * Returns the warning bitmask that onPreviewFrame reads.
     */
    private native int PutData(byte[] data, int size, int fmt, int rot, int flag, int isFront);
}
