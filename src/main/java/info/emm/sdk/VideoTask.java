/*
 * Connects one video channel to a renderer on a SurfaceView. A static map shares one
 * ViESurfaceRenderer among all tasks drawing to the same surface. startRender registers the
 * channel, and drawFrame passes each frame size on to the renderer. stopRender removes the channel
 * and drops the shared renderer once it has no channels left. _renderSync keeps stopRender from
 * clearing _renderer while drawFrame is using it.
 */
package info.emm.sdk;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class VideoTask {
	
	protected static String TAG = "video";
	private static Map<SurfaceView, ViESurfaceRenderer> RENDERERS = new HashMap<SurfaceView, ViESurfaceRenderer>();
	
	/**
	 * Clears the shared map only; renderers and their channels are left as they are.
	 */
	public static void cleanUp()
	{
		RENDERERS.clear();
	}
	
	public int _channelid = 0;
	protected SurfaceView _surface = null;
	protected String _path = "";
	private boolean _dorender = false;
	private ViESurfaceRenderer _renderer = null;
	private int _width = 0, _height = 0;

	private final Object _renderSync = new Object();
	
	/**
	 * The first check is a cheap exit taken without the lock; it is repeated under the lock
	 * because stopRender may run in between. Size changes are reported onward only when both sizes
	 * and the channel id are nonzero.
	 */
	public void drawFrame(int outWidth, int outHeight)
	{
		if (!_dorender)
			return;				
				
		synchronized (_renderSync) {
			if (!_dorender || _renderer == null)
				return;
			
			if (_width != outWidth || _height != outHeight)
			{			
				_width = outWidth;
				_height = outHeight;
				
				if (_width != 0 && _height != 0 && _channelid != 0)
				{
					RtmpClientMgr.getInstance().onVideoSizeChanged(_path, outWidth, outHeight);
				}
			}
						
			_renderer.OnNewFrame(_channelid, outWidth, outHeight);
		}
	}
	
	public Bitmap cutPicture()
	{
		if (_renderer != null)
		{
			return _renderer.copyBitmap(_channelid);
		}
		return null;
	}
	
	/**
	 * Moving to a different surface first stops rendering on the old one. An existing renderer for
	 * the surface is reused, and repeated calls on the same surface only update the channel
	 * settings.
	 */
	public void startRender(SurfaceView surface, float left, float top, float right, float bottom, int zorder, boolean border, int scaletype, String nickName)
	{
				if (_surface != null && _surface != surface) 
				{
					stopRender();
				}

				if (_renderer == null && surface != null) 
				{
					if (RENDERERS.containsKey(surface)) 
					{
						_renderer = RENDERERS.get(surface);
					} 
					else 
					{
						_renderer = new ViESurfaceRenderer(surface);
						RENDERERS.put(surface, _renderer);							
					}	
					_surface = surface;
				}

				if (_renderer != null) 
				{
					_renderer.setChannel(_channelid, left, top, right, bottom, zorder, border, scaletype, nickName);

					_dorender = true;
				}
	}
	
	/**
	 * _dorender is cleared first so drawFrame bails out before the renderer is removed.
	 */
	public void stopRender() {
		_dorender = false;
		
				if (_renderer != null) {
					if (_renderer.removeChannel(_channelid) && _surface != null) {
						RENDERERS.remove(_surface);
					}
				}	
				_surface = null;
				synchronized (_renderSync) {
					_renderer = null;
				}
	}
	
	/**
	 * Callers pass a direct buffer of dstWidth*dstHeight*4 bytes together with the source region
	 * to read.
	 */
	public static native void getFrame(int channelid, Object targetBuffer, int srcLeft, int srcTop, int srcWidth, int srcHeight, 
			int dstWidth, int dstHeight, int orientType);
}
