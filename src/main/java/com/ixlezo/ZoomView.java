/*
 * Maps touch gestures over a video into a viewport rectangle that MeetingManager applies to a
 * VideoView, so the user can pan with one finger, pinch with two and double-tap to zoom.
 * currentRect holds the zoomed frame in this view's pixel coordinates, and applyTransform,
 * applyRect and handleActionUp divide it by originalRect, the size from the last layout, to get
 * fractions such as 0..1 for no zoom. onLayout must run before any gesture or transform because
 * originalRect is set there, and setWH must supply the media size before handleMove can keep
 * content in bounds. A single tap reaches the OnZoomViewClickListener after a delay on a worker
 * thread, while a second tap inside that delay runs zoomAt, which animates on its own thread.
 */
package com.ixlezo;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.utils.AndroidUtils;
import com.utils.MeetingManager;

import info.emm.sdk.VideoView;

public class ZoomView extends View implements View.OnClickListener {

	/**
	 * True from a down until a second pointer appears; one-finger moves pan only while it is set.
	 */
	private boolean panning;
	/**
	 * Finger distance at the previous pinch step, so each move scales by the change since the last
	 * move rather than since the pinch began.
	 */
	private float initialPinchDistance;
	private int mediaWidth, mediaHeight, pendingWidth, pendingHeight;
	/**
	 * Null until the first layout; every viewport computation divides by its size.
	 */
	private RectF originalRect;
	private static final int TAP_TIMEOUT_MS = 350;
	/**
	 * True when no tap is waiting; the first up clears it, and either a second up or the delay
	 * thread sets it again.
	 */
	private boolean tapPending = true;
	/**
	 * Ratio of currentRect width to view width, where 1 means unzoomed.
	 */
	private float zoomScale = 1;
	private boolean zoomEnabled = true;
	/**
	 * pinchPivot is the fraction of currentRect under the finger midpoint at pointer down, for
	 * example 0.25 a quarter of the way across.
	 */
	private PointF pinchPivot = new PointF(),lastTouch = new PointF();
	/**
	 * downRect snapshots currentRect at each down so an up can tell a tap from a pan; contentRect
	 * is the letterboxed media inside currentRect, relative to currentRect.
	 */
	private RectF currentRect = new RectF(),fitRect = new RectF(),downRect = new RectF(),contentRect = new RectF();
	private boolean touchMoved = false;

	public ZoomView(Context context) {
		super(context);
	}
	private VideoView videoView = null;
	/**
	 * The cast throws ClassCastException if the view is not a VideoView.
	 */
	public void setVideoView(View view){
		videoView = (VideoView)view;
	}
	/**
	 * Only this constructor registers the click and touch listeners, so views built with the other
	 * constructors ignore gestures.
	 */
	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return handleTouch(event);
			}
		});
	}

	public ZoomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		currentRect.left = 0;
		currentRect.top = 0;
		currentRect.right = right - left;
		currentRect.bottom = bottom - top;
		originalRect = new RectF(currentRect);
		// Each layout resets the viewport to the full 0..1 range, while currentRect keeps the
		// view's own size in local coordinates.
		MeetingManager.getInstance().setVideoViewport(videoView, 0, 0, 1, 1, 0);
		
	}

	/**
	 * Handles zoom and pan gestures and asks the parent not to intercept them while they are in use.
	 */
	public boolean handleTouch(android.view.MotionEvent event) {
	
		// Stays true for actions not handled below, such as cancel, so the parent is still told
		// not to intercept.
		boolean intercept = true;
		
		// The raw action is matched here, while pointer up and down need the masked action below
		// because their values carry the pointer index.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			intercept = handleActionDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			intercept = handleActionMove(event);
			break;
		case MotionEvent.ACTION_UP:
			intercept = handleActionUp(event);
			break;
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_UP:
			handlePointerUp(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			handlePointerDown(event);
			break;
		}
		Log.d("touch", event.getAction() + ":" + event.getX() + "-"+ event.getY());
		if (intercept) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Passing the event on to View.onTouchEvent keeps the normal click handling that drives
		// onClick.
		return super.onTouchEvent(event);
	}
	
	boolean pinchOccurred = false;
	boolean animating = false;
	int animationDelay = 30;

	public boolean handleActionUp(MotionEvent event) {

		if (zoomEnabled) {
			// A zoom below 1x left by the gesture snaps back to the full view on release.
			resetZoom();
			// First up of a possible double tap; a second up within TAP_TIMEOUT_MS finds
			// tapPending false and takes the else branch.
			if (tapPending) {
				tapPending = false;
				// Report a single tap only if no second tap arrives within the timeout
				new Thread() {
					public void run() {
						try {
							sleep(TAP_TIMEOUT_MS);
							// A second up in the meantime sets tapPending back to true, so this
							// check drops the pending single tap.
							if (!tapPending) {
								tapPending = true;
								AndroidUtils.RunOnUIThread(new Runnable() {
									@Override
									public void run() {
										// A tap counts only if no pinch happened and the rect is
										// unchanged since the down, meaning the finger did not pan
										// it.
										if (!pinchOccurred&& clickListener != null
												&& rectsEqual(downRect, currentRect)) {
											clickListener.onSingleTap();
										}
									}
								});
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();
			} else {
				// Setting tapPending here is what cancels the sleeping thread's single tap.
				tapPending = true;
				if (!pinchOccurred && clickListener != null
						&& rectsEqual(downRect, currentRect)) {
					zoomAt(new PointF(event.getX(), event.getY()));
				}
			}
			// Same normalization as applyTransform, but without its null check on videoView.
			float x = currentRect.left  / originalRect.width();
			float r = currentRect.right / originalRect.width();
			float t = currentRect.top / originalRect.height();
			float b = currentRect.bottom / originalRect.height();
			MeetingManager.getInstance().setVideoViewport(videoView,x, t, r, b, 0);
			// Tells handleTouch whether the gesture moved the rect, which decides whether the
			// parent is kept from intercepting.
			return touchMoved;
		} else {
			return true;
		}
	}

	/**
	 * Exact float comparison, so any movement at all counts as a change.
	 */
	public boolean rectsEqual(RectF a, RectF b) {
		return (a.left == b.left && a.top == b.top && a.right == b.right && a.bottom == b.bottom);
	}
	
	public boolean handleActionDown(MotionEvent event) {
		if (zoomEnabled) {
			applyTransform();
			pinchOccurred = false;
			downRect.left = currentRect.left;
			downRect.top = currentRect.top;
			downRect.right = currentRect.right;
			downRect.bottom = currentRect.bottom;
			touchMoved = false;
			panning = true;
			lastTouch.x = event.getX();
			lastTouch.y = event.getY();
			// Returning false lets the parent take the gesture when the touch is on the side whose
			// edge already sits at the view border, e.g. unzoomed with left at 0 and a touch on
			// the left half; width/2 is integer division, and a touch exactly at the middle
			// returns true.
			int width = getWidth();
			if ((lastTouch.x < width / 2 && currentRect.left >= 0)
					|| (lastTouch.x > width / 2 && currentRect.right <= width)) {
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public void handlePointerUp(MotionEvent event) {

		if (zoomEnabled) {
			if (event.getPointerCount() == 1) {
				lastTouch.x = event.getX(0);
				lastTouch.y = event.getY(0);
			}
			// Lifting a finger ends the pinch, so a zoom below 1x is undone here.
			resetZoom();
		} else {
			return;
		}
	}
	
	/**
	 * Applies one move step, a pan for one pointer or an incremental pinch for two, then clamps
	 * the rect so the media stays over the view; newRect keeps the starting copy to report whether
	 * the rect changed.
	 */
	public boolean handleMove(MotionEvent event) {
		RectF newRect = new RectF(currentRect);
		if (event.getPointerCount() < 2) {
			// After a pinch, panning stays off until the next down, so the remaining finger does
			// not make the rect jump.
			if (!panning) {
				return false;
			}
			PointF point = new PointF(event.getX(), event.getY());
			currentRect.offset(point.x - lastTouch.x, point.y - lastTouch.y);
			lastTouch = point;
		} else {
			panning = false;
			PointF point0 = new PointF(event.getX(0), event.getY(0));
			PointF point1 = new PointF(event.getX(1), event.getY(1));
			PointF center = new PointF((point0.x + point1.x) / 2,(point0.y + point1.y) / 2);
			float dx = event.getX(0) - event.getX(1);
			float dy = event.getY(0) - event.getY(1);
			float newPinchDistance = (float) Math.sqrt(dx * dx + dy * dy);
			// Covers a move that arrives with no distance recorded by a pointer down.
			if (initialPinchDistance == 0) {
				initialPinchDistance = newPinchDistance;
			}
			// Clamp example: view 1000 wide, rect 3000 wide and scale 1.5 give 4.5x, so scale
			// becomes 4000/3000 and the rect ends 4000 wide.
			float scale = newPinchDistance / initialPinchDistance;
			float newZoom = (currentRect.width() *scale) / getWidth();
			if (newZoom > 4) {
				// Limit the max zoom to "4"
				scale = 4 * getWidth() / currentRect.width();
			}
			// Scaling each edge about the origin changes the size; the offset below moves the
			// pivot fraction back under the finger midpoint.
			currentRect.right *= scale;
			currentRect.top *= scale;
			currentRect.left *= scale;
			currentRect.bottom *= scale;
			zoomScale = currentRect.width() / getWidth();
			PointF pinchPoint = new PointF();
			pinchPoint.x = currentRect.width() * pinchPivot.x + currentRect.left; 
			pinchPoint.y = currentRect.height() * pinchPivot.y+ currentRect.top; 
			initialPinchDistance = newPinchDistance;
			currentRect.offset(center.x - pinchPoint.x, center.y- pinchPoint.y);
			pinchOccurred = true;
		}

		// Keep the visible content inside the view bounds
		float cW = currentRect.width();
		float cH = currentRect.height();
		// Without a media size the moved rect is kept but not clamped or pushed, and the move
		// reports no change.
		if(mediaHeight == 0 || cH == 0) return false;
		float ca = mediaWidth / (float) mediaHeight;
		float ra = cW / cH;
		// Example: media 1920x1080 in a 1000x1000 rect gives ca 1.78 over ra 1, so nh is 562.5 and
		// the content spans 218 to 780 after integer truncation.
		if (ca > ra) {
			// Content fills the width, padded above and below
			float nw = cW;
			float nh = mediaHeight * cW / mediaWidth;
			contentRect.left = 0;
			contentRect.right = (int) nw;
			contentRect.top = (int) ((currentRect.height() - nh) / 2);
			contentRect.bottom = contentRect.top + (int) nh;
		} else {
			// Content fills the height, padded left and right
			float nw = mediaWidth * cH / mediaHeight;
			float nh = cH;
			contentRect.left = (int) ((currentRect.width() - nw) / 2);
			contentRect.right = contentRect.left + (int) nw;
			contentRect.top = 0;
			contentRect.bottom = (int) nh;
		}

		// Content narrower than the view is centred; otherwise an edge that would leave a gap is
		// pulled back to the view border.
		if (contentRect.width() < getWidth()) {
			currentRect.offsetTo((getWidth() - contentRect.width()) / 2
					- contentRect.left, currentRect.top);
		} else if (currentRect.left + contentRect.left > 0) {
			currentRect.offsetTo(-contentRect.left, currentRect.top);
		} else if (currentRect.right < contentRect.left + getWidth()) {
			currentRect.offset(
					getWidth() - currentRect.right + contentRect.left, 0);
		}

		// The same three cases apply vertically, using contentRect.top.
		if (contentRect.height() < getHeight()) {
			currentRect.offsetTo(currentRect.left, (getHeight()
					- contentRect.height())/ 2- contentRect.top);
			Log.e("TAG", "1..............");
		} else if (currentRect.top + contentRect.top > 0) {
			currentRect.offsetTo(currentRect.left, -contentRect.top);
			Log.e("TAG", "2..............");
		} else if (currentRect.bottom < contentRect.top + getHeight()) {
			currentRect.offset(0, getHeight() - currentRect.bottom + contentRect.top);
			Log.e("TAG", "3..............");
		}
		Log.e("TAG", currentRect.toString());
		applyTransform();
		return !rectsEqual(newRect, currentRect);
	}

	void resetZoom() {
		// Acts only when zoomed out below 1x, so a zoomed-in rect is kept.
		if (zoomScale < 1) {
			currentRect.left = 0;
			currentRect.top = 0;
			currentRect.right = getWidth();
			currentRect.bottom = getHeight();
			zoomScale = 1;
			applyTransform();
		}
	}
	
	public void handlePointerDown(MotionEvent event) {
		
		// A pinch is set up only once two pointers are down; a third pointer re-captures the pivot
		// and distance from the first two.
		if (event.getPointerCount() < 2) {
			return;
		}
		pinchOccurred = false;
		PointF point0 = new PointF(event.getX(0), event.getY(0));
		PointF point1 = new PointF(event.getX(1), event.getY(1));
		PointF pinchPoint = new PointF((point0.x + point1.x) / 2,(point0.y + point1.y) / 2);
		// Example: a midpoint at x 500 in a rect spanning 0 to 2000 gives pivot x 0.25.
		pinchPivot.x = (pinchPoint.x - currentRect.left) / currentRect.width();
		pinchPivot.y = (pinchPoint.y - currentRect.top) / currentRect.height();
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		initialPinchDistance = (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	public boolean handleActionMove(MotionEvent event) {
		
		if (zoomEnabled) {
			touchMoved = handleMove(event);
			return touchMoved;
		} else {
			return true;
		}
	}
	
	public void applyTransform() {
		// Also needs a laid-out view, since originalRect is set by onLayout.
		if(videoView == null){
			return;
		}
		// Example: layout 1000x600 and a rect of -500..1500 by -300..900 give a viewport of
		// -0.5..1.5 both ways, a 2x zoom centred.
		float x = currentRect.left  / originalRect.width();
		float r = currentRect.right / originalRect.width();
		float t = currentRect.top / originalRect.height();
		float b = currentRect.bottom / originalRect.height();
		MeetingManager.getInstance().setVideoViewport(videoView,x, t, r, b, 0);
	}	
	
	/**
	 * Computes fitRect as fractions of the view, a centred square whose side is the view's shorter
	 * dimension, and returns early when the view has no size.
	 */
	public void updateFitRect(){
		int vHeight = getHeight();
		int vWidth = getWidth();
		int videoHeight = Math.min(vHeight, vWidth);
		
		if(vHeight == 0 || videoHeight == 0 || vWidth == 0 || videoHeight == 0)return;
		
		double videoAspect = 1.0 * videoHeight / videoHeight;
		double viewAspect = 1.0 * vWidth / vHeight;
		
		// Example: a 600x1000 view gives top 0.2 and bottom 0.8; a 1000x600 view takes the else
		// branch with left 0.2 and right 0.8.
		if(videoAspect > viewAspect){
			double videoAspectWidth = (videoHeight / (videoHeight / (double)vWidth));
			
			fitRect.left = 0;
			fitRect.right = 1;
			
			fitRect.top = (float)(Math.abs((vHeight - videoAspectWidth) / 2) / vHeight);
			fitRect.bottom = fitRect.top + (float)(videoAspectWidth / vHeight);
			
		}else{
			double videoAspectHeight = (videoHeight / (videoHeight / (double)vHeight));
			
			fitRect.left = (float)(Math.abs((vWidth - videoAspectHeight) / 2) / vWidth);
			fitRect.right = fitRect.left + (float)(videoAspectHeight / vWidth);
			
			fitRect.top = 0;
			fitRect.bottom = 1;
		}
		
	}
	
	public interface OnZoomViewClickListener{
		public void onSingleTap();
	}
	/**
	 * Receives single taps; a double tap also zooms only while a listener is set.
	 */
	public OnZoomViewClickListener clickListener = null;
	public void setOnZoomViewClickListener(OnZoomViewClickListener listener){
		clickListener = listener;
	}

	public void onClick(View v) {
		
		
	}
	
	/**
	 * Media dimensions, used for their aspect ratio in the bounds clamp of handleMove.
	 */
	public void setWH(int width, int height){
		this.mediaWidth = width;
		this.mediaHeight = height;
	}
	
	/**
	 * Double-tap zoom: returns to the laid-out rect when zoomed past 1.1x, otherwise zooms 4x
	 * (capped at 4x the view width) keeping the tapped point fixed, then clamps to the view and
	 * animates.
	 */
	private void zoomAt(PointF pinchPoint) {
		RectF newRect = new RectF(currentRect);
		float scale;
		if (newRect.width() / getWidth() > 1.1) {
			newRect.right = originalRect.right;
			newRect.top = originalRect.top;
			newRect.left = originalRect.left;
			newRect.bottom = originalRect.bottom;
		} else {
			scale = 4;
			float newZoom = (currentRect.width() * 4) / getWidth();
			if (newZoom > 4) {
				// Limit the max zoom to "4"
				scale = 4 * getWidth() / newRect.width();
			}

			// Example: a tap at x 250 on an unzoomed 0..1000 rect gives xp 0.25; scaling makes
			// 0..4000 with that point at 1000, so an offset of -750 yields -750..3250, which the
			// clamp leaves as is.
			float xp = (pinchPoint.x - newRect.left) / newRect.width();
			float yp = (pinchPoint.y - newRect.top) / newRect.height();
			newRect.right *= scale;
			newRect.top *= scale;
			newRect.left *= scale;
			newRect.bottom *= scale;
			zoomScale = newRect.width() / getWidth();
			PointF inhangPoint = new PointF();
			inhangPoint.x = newRect.width() * xp + newRect.left;
			inhangPoint.y = newRect.height() * yp + newRect.top;
			newRect.offset(pinchPoint.x - inhangPoint.x, pinchPoint.y
					- inhangPoint.y);
		}

		// Keep the zoomed rectangle inside the view bounds
		if (newRect.width() < getWidth()) {
			newRect.offsetTo((getWidth() - newRect.width()) / 2, newRect.top);
		} else if (newRect.left > 0) {
			newRect.offsetTo(0, newRect.top);
		} else if (newRect.right < getWidth()) {
			newRect.offset(getWidth() - newRect.right, 0);
		}
		if (newRect.height() < getHeight()) {
			newRect.offsetTo(newRect.left, (getHeight() - newRect.height()) / 2);
		} else if (newRect.top > 0) {
			newRect.offsetTo(newRect.left, 0);
		} else if (newRect.bottom < getHeight()) {
			newRect.offset(0, getHeight() - newRect.bottom);
		}
		animateTo(newRect);
		pinchOccurred = true;
	}

	/**
	 * Moves currentRect toward newRect in six equal steps 30 ms apart on a worker thread, about
	 * 180 ms in all.
	 */
	public void animateTo(final RectF newRect) {
		final RectF startRect = new RectF(currentRect);
		new Thread(new Runnable() {
			int stepsLeft = 6;
			float stepLeft = (newRect.left - startRect.left)/6;
			float stepRight = (newRect.right - startRect.right)/6;
			float stepTop = (newRect.top - startRect.top)/6;
			float stepBottom = (newRect.bottom - startRect.bottom)/6;

			public void run() {
				while (stepsLeft > 0) {
					stepsLeft--;
					// Each step adds its delta to the live currentRect, so the end point equals
					// newRect only if nothing else moves the rect meanwhile.
					RectF rect = new RectF(currentRect);
					rect.left += stepLeft;
					rect.right += stepRight;
					rect.top += stepTop;
					rect.bottom += stepBottom;
					applyRect(rect);

					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				return;
			}

		}).start();

	}

	/**
	 * Copies the values rather than the reference, keeping the caller's rect separate, then pushes
	 * the normalized viewport without applyTransform's null check.
	 */
	public void applyRect(RectF rect) {
		currentRect.left = rect.left;
		currentRect.right = rect.right;
		currentRect.top = rect.top;
		currentRect.bottom = rect.bottom;
		
		float x = currentRect.left  / originalRect.width();
		float r = currentRect.right / originalRect.width();
		float t = currentRect.top / originalRect.height();
		float b = currentRect.bottom / originalRect.height();
		MeetingManager.getInstance().setVideoViewport(videoView,x, t, r, b, 0);
	}

}
