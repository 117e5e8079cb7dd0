/*
 * A SurfaceView that draws on the main thread, from onDraw, through an attached
 * ViESurfaceRenderer. The renderer attaches itself in setChannel and detaches when its last
 * channel is removed; with none attached, onDraw paints nothing.
 */
package info.emm.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class VideoView extends SurfaceView {
	
	private final static String TAG = "videorender";
	private ViESurfaceRenderer _renderer = null;

	/**
	 * Kept for callers only; drawing uses the renderer's per-channel name instead.
	 */
	private String nickName;

	public VideoView(Context context) {
		super(context);
	    // force onDraw to be called
	    setWillNotDraw(false);
	}
	
	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}
	
	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (_renderer != null)
		{
			_renderer.DrawBitmap(canvas);
		}
	}	
	
	public void setRenderer(ViESurfaceRenderer renderer) {
		_renderer = renderer;
	}
	
	public ViESurfaceRenderer getRenderer()
	{
		return _renderer;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;	
	}
	
	public String getNickName()
	{
		return nickName;
	}
	
}
