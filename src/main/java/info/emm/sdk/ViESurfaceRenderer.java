/*
 * Draws several video channels into one SurfaceView, each in a rectangle given as fractions of the
 * view and stacked by zorder. Drawing runs in one of two ways. When useVideoView is set and the
 * view is a VideoView, it runs on the main thread through VideoView.onDraw. Otherwise a BallThread
 * redraws the locked surface canvas whenever _updated is set. For each channel, frame pixels are
 * pulled through VideoTask.getFrame into a direct buffer and copied into an RGB_565 bitmap. The
 * channels map and sortedChannelId are guarded by the channels lock, and each channel's cached
 * layout by its scaleRect lock.
 */
package info.emm.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViESurfaceRenderer implements SurfaceHolder.Callback
{
	private final static String TAG = "videorender";
	/**
	 * Per-channel state: fractional placement, draw order, border, scale mode and label, plus the
	 * layout cached between frames and the bitmap reused while its size holds.
	 */
	class RendererChannel
	{
		public int channelid;
		public float left = 0;
		public float top = 0;
		public float right = 1;
		public float bottom = 1;
		public int zorder = 0;	
		public boolean border = false;
		public int scaletype = 0;
		public String nickName = null;
		public Bitmap bitmap = null;
		public ByteBuffer byteBuffer = null;	
		
		/**
		 * Source region actually read from the frame after cropping and after clipping to the
		 * view.
		 */
		public Rect realSrc = new Rect();
		/**
		 * Full frame size, set by OnNewFrame; left and top stay 0.
		 */
		public Rect srcRect = new Rect();
		/**
		 * Where the bitmap lands on the canvas; an all-zero value marks the layout as stale, so
		 * the next Draw recomputes it.
		 */
		private Rect scaleRect = new Rect();
		/**
		 * Channel area in view pixels, which is filled with the background, labelled and bordered.
		 */
		private Rect dstRect = new Rect();
		

		public RendererChannel(int channelid)
		{
			this.channelid =  channelid;
		}
		
		/**
		 * Only a change of frame size clears the cached layout, so frames of a steady size reuse
		 * it.
		 */
		public void OnNewFrame(int width, int height)
		{
			if(width == srcRect.right && height == srcRect.bottom)
			{
				return;
			}
			srcRect.right = width;
			srcRect.bottom = height;
			
			ResetScale();
		}
		
		public void ResetScale()
		{
			synchronized (scaleRect)
			{
				scaleRect.left = 0;
				scaleRect.top = 0;
				scaleRect.bottom = 0;
				scaleRect.right = 0;
			}
			
		}
		
		/**
		 * Marks the renderer as needing a redraw, which BallThread picks up on its next pass, or
		 * invalidates the VideoView in main-thread mode.
		 */
		public void DrawByteBuffer()
		{
			_updated = true;
			Invalidate();
		}
		
		/**
		 * Reads the whole frame at its own size, with no scaling, into a new bitmap; the orient
		 * value 0 here, versus 3 in Draw, is passed through as is.
		 */
		public Bitmap CopyBitmap()
		{
			Bitmap dstBitmap = Bitmap.createBitmap(srcRect.width(), srcRect.height(), Bitmap.Config.RGB_565);
			
			ByteBuffer buffer = ByteBuffer.allocateDirect(srcRect.width() * srcRect.height() * 4);
			VideoTask.getFrame(channelid, buffer, srcRect.left, srcRect.top,srcRect.width(), srcRect.height(),srcRect.width(), srcRect.height(),0);
			buffer.rewind();

			dstBitmap.copyPixelsFromBuffer(buffer);
			return dstBitmap;
		}
		
		/**
		 * Layout is computed under the scaleRect lock, then the channel area, frame, name and
		 * border are painted in that order.
		 */
		public void Draw(Canvas canvas)
		{
			synchronized (scaleRect)
			{
			// the layout is recomputed only after ResetScale cleared scaleRect
			if(scaleRect.bottom == 0 || scaleRect.right == 0)
			{
				scaleRect.left = 0;
				scaleRect.top = 0;
				scaleRect.bottom = 0;
				scaleRect.right = 0;
				
				int wid = srcRect.width();
				int hei = srcRect.height();
				
				// Fractions are multiplied by the view size; for a 1000x800 view at left 0 and a
				// channel left of 0.5, dstRect.left is 500.
				dstRect.left = (int)((float)viewRect.left + left * viewRect.width());
				dstRect.top = (int)((float)viewRect.top + top * viewRect.height());
				dstRect.right = (int)(right * viewRect.width());
				dstRect.bottom = (int)(bottom * viewRect.height());
				
				int wid2 = dstRect.width();
				int hei2 = dstRect.height();
				float scalex = 1;
				float scaley = 1;
				
				Rect tempSrcRect = new Rect(srcRect);
				
				// Mode 0 fits the whole frame inside dstRect and centres it. For example, a
				// 640x480 frame in a 400x400 area has a ratio of 1.33, above 1, so scalex is
				// 0.625, hei2 becomes 300 and the image starts 50 pixels below dstRect.top.
				if (scaletype == 0)
				{
					if(wid != 0 && hei != 0)
					{
						if(wid / (float)hei > wid2 / (float)hei2)
						{
							scalex = wid2 / (float)wid;
							scaley = scalex;
							hei2 = (int) (hei * scalex);
							scaleRect.left = dstRect.left;
							scaleRect.right = scaleRect.left + wid2;
							scaleRect.top = dstRect.top + (dstRect.height() - hei2) / 2;
							scaleRect.bottom= scaleRect.top + hei2;
						}
						else
						{
							scaley = hei2 / (float)hei;
							scalex = scaley;
							wid2 = (int) (wid * scalex);
							scaleRect.left = dstRect.left  + (dstRect.width() - wid2) / 2;
							scaleRect.right = scaleRect.left + wid2;
							scaleRect.top = dstRect.top;
							scaleRect.bottom= scaleRect.top + hei2;
						}	
					}
					else
					{
						// With no frame size known yet, the bitmap area is the whole channel area.
						scaleRect.set(dstRect);
						scalex = 1;
						scaley = 1;
					}
				}
				else if (scaletype == 1)
				{
					// Mode 1 fills dstRect and crops the frame's centre. For example, 640x480 into
					// 400x400 gives scalex 400/480 = 0.833 and a cropWidth of 480, so source
					// columns 80 to 560 are used.
					if(wid != 0 && hei != 0)
					{
						if(wid / (float)hei > wid2 / (float)hei2)
						{
							scalex = hei2 / (float)hei;
							scaley = scalex;
							int cropWidth = (int) (wid2 / scaley);
							tempSrcRect.left = srcRect.left + (srcRect.width() - cropWidth) / 2;
							tempSrcRect.right = tempSrcRect.left + cropWidth;
						}
						else
						{
							scaley = wid2 / (float)wid;
							scalex = scaley;
							int cropHeight = (int) (hei2 / scalex);
							tempSrcRect.top = srcRect.top + (srcRect.height() - cropHeight) / 2;
							tempSrcRect.bottom = tempSrcRect.top + cropHeight;
						}
					}
					else
					{
						scalex = 1;
						scaley = 1;
					}
					scaleRect.set(dstRect);
				}
				else
				{
					// Any other mode stretches each axis on its own to fill dstRect.
					scalex = dstRect.width() / (float)srcRect.width();
					scaley = dstRect.height() / (float)srcRect.height();
					scaleRect.set(dstRect);
				}
				
				realSrc.set(tempSrcRect);
				
				// When the bitmap area lies wholly outside the view, only the border is drawn and
				// nothing is read from the frame.
				if(scaleRect.left >= viewRect.right || scaleRect.top >= viewRect.bottom || 
						scaleRect.right <= 0 || scaleRect.bottom <= 0)
				{				
					if(border)
					{
						canvas.drawRect(dstRect.left, dstRect.top, dstRect.right-1, dstRect.bottom-1, borderPaint);				
					}	
					return;
				}
				// Parts outside the view are cut off, and the source is trimmed by the same amount
				// in frame pixels; with scaleRect.left at -100 and scalex 0.5, realSrc.left moves
				// 200 pixels right.
				if(scaleRect.left < 0)
				{
					realSrc.left = tempSrcRect.left + (int)(-scaleRect.left / scalex);
					scaleRect.left = 0;
				}
				
				if(scaleRect.top < 0)
				{
					realSrc.top = tempSrcRect.top+ (int)(-scaleRect.top / scaley);
					scaleRect.top = 0;
				}
				if(scaleRect.right > viewRect.right)
				{
					realSrc.right = tempSrcRect.left + (int)((wid2 - scaleRect.right + viewRect.right) / scalex);
					scaleRect.right = viewRect.right;
				}
				if(scaleRect.bottom > viewRect.bottom)
				{
					realSrc.bottom = tempSrcRect.top + (int)((hei2 - scaleRect.bottom + viewRect.bottom) / scaley);
					scaleRect.bottom = viewRect.bottom;
				}
				
			}
			// Painted on every draw, so the letterbox bands of mode 0 show this fill.
			canvas.drawRect(dstRect, backgroundPaint);
			
			if(realSrc.width() != 0 && realSrc.height() != 0 && scaleRect.width() > 0 && scaleRect.height() > 0)
			{
				// The bitmap and buffer are dropped and reallocated whenever the target size
				// changes, so their size follows scaleRect; the buffer holds 4 bytes per pixel.
				if(bitmap != null && (bitmap.getWidth() != scaleRect.width() || bitmap.getHeight() != scaleRect.height()))
				{
					bitmap = null;
					byteBuffer = null;
				}
				if (bitmap == null) {
					bitmap = Bitmap.createBitmap(scaleRect.width(), scaleRect.height(), Bitmap.Config.RGB_565);
					byteBuffer = ByteBuffer.allocateDirect(scaleRect.width() * scaleRect.height() * 4);
				}

				// Passes realSrc as the region to read and the bitmap size as the output size.
				VideoTask.getFrame(channelid, byteBuffer, realSrc.left, realSrc.top,realSrc.width(), realSrc.height(),scaleRect.width(), scaleRect.height(),3);
				byteBuffer.rewind();
				bitmap.copyPixelsFromBuffer(byteBuffer);
				canvas.drawBitmap(bitmap, scaleRect.left, scaleRect.top, null);
			}
			
			if(!TextUtils.isEmpty(nickName)){
				// The name is drawn at a fixed offset from the channel's top-left corner.
				canvas.drawText(nickName, dstRect.left + 10, dstRect.top + 45, textPaint);
			}
			
			if(border)
			{				
				// The stroke is pulled in by one pixel on the right and bottom so it stays inside
				// dstRect.
				canvas.drawRect(dstRect.left, dstRect.top, dstRect.right-1, dstRect.bottom-1, borderPaint);
			}
			}
		}
	}
	
	/**
	 * Orders channel ids by ascending zorder, so channels with a higher zorder are drawn later and
	 * end up on top; ids missing from the map compare as equal.
	 */
	public class ZorderComparator implements Comparator<Integer> {
		
		@Override
		public int compare(Integer lhsId, Integer rhsId) {
			RendererChannel lhs = channels.get(lhsId);
			RendererChannel rhs = channels.get(rhsId);
			if(lhs != null && rhs != null)
			{
				return lhs.zorder - rhs.zorder;
			}
			return 0;
		}
	}
	
	/**
	 * Must be set before a renderer is built, since only the constructor reads it.
	 */
	public static boolean useVideoView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Clip bounds of the last canvas drawn; a change in its size invalidates every channel's
	 * layout.
	 */
	private Rect viewRect = new Rect();
	private Paint borderPaint = new Paint();
	private Paint backgroundPaint = new Paint();
	private Paint textPaint = new Paint();
	/**
	 * Set by new frames, surface events and channel changes, and cleared at the start of each full
	 * draw; BallThread draws only while it is set.
	 */
	private boolean _updated = true;
	
	private BallThread ballThread = null;
	private VideoView _view = null;
		
	private Map<Integer, RendererChannel> channels = new HashMap<Integer, RendererChannel>();
	
	/**
	 * Channel ids in draw order, kept sorted by setChannel; removing an id keeps the order of the
	 * rest.
	 */
	private List<Integer> sortedChannelId = new ArrayList<Integer>();
	
	/**
	 * In surface mode, surfaceCreated is called directly so the draw thread starts at once. Until
	 * the surface exists, lockCanvas can return null; DrawBitmap then returns without clearing
	 * _updated, and the thread retries after its sleep.
	 */
	public ViESurfaceRenderer(SurfaceView view)
	{
		if(useVideoView && view instanceof VideoView)
		{		
			Log.d(TAG, "ViESurfaceRenderer using mainthread to render");
			_view = (VideoView)view;
		}
		else
		{
			Log.d(TAG, "ViESurfaceRenderer using surface to render");
			surfaceHolder = view.getHolder();
			if(surfaceHolder == null)
			{
				return;
			}
			surfaceHolder.addCallback(this);		
			
			surfaceCreated(surfaceHolder);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int in_width, int in_height) {

		_updated = true;
		Log.d(TAG, "ViESurfaceRender::surfaceChanged in_width:"+ in_width+" in_height:"+in_height +" viewRect.left:"+viewRect.left+
				" viewRect.top:"+viewRect.top+" viewRect.right:"+viewRect.right+" viewRect.bottom:"+viewRect.bottom);					
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "ViESurfaceRenderer::surfaceCreated");
		_updated = true;
		if(holder == null)
		{
			return;
		}
		if(ballThread == null)
		{
			ballThread = new BallThread(holder);
			ballThread.setRunnable(true);
			ballThread.start();
		}
	}
	

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "ViESurfaceRenderer::surfaceDestroyed");		
		surfaceDestroyedInternal();
	}
	
	/**
	 * Stops the loop and joins so no draw touches the surface after it is gone. An interrupt while
	 * waiting is ignored and the reference is dropped anyway, so a later surfaceCreated starts a
	 * fresh thread.
	 */
	private void surfaceDestroyedInternal()
	{		
		if(ballThread == null)
		{
			return;
		}
		ballThread.setRunnable(false);

		try
		{
			ballThread.join();
		}
		catch (InterruptedException e)
		{
		}

		ballThread = null;		
	}
	
	/**
	 * Frames for ids that have no channel are ignored.
	 */
	public void OnNewFrame(int channelid, int width, int height)
	{
		synchronized (channels)
		{		
			RendererChannel render = channels.get(channelid);
			if(render != null)
			{
				render.OnNewFrame(width, height);
				render.DrawByteBuffer();
			}
		}
	}

	/**
	 * Paints the background, then every channel in zorder order while holding the channels lock.
	 */
	public void DrawBitmap(Canvas canvas)
	{
		if(canvas == null)
		{
			return;
		}		
		long strartReder = System.currentTimeMillis();
		Rect newViewRect = canvas.getClipBounds();
		boolean firstFrame = false;
		// A new clip size means the view was resized, so every channel's layout is reset below.
		if(newViewRect.width() != viewRect.width() || newViewRect.height() != viewRect.height())
		{
			firstFrame = true;
			viewRect = newViewRect;
		}
		
		canvas.drawRGB(47, 54, 67);
		borderPaint.setColor(0xffffffff);
		borderPaint.setStyle(Paint.Style.STROKE);	
		
		textPaint.setColor(0xffffffff);
		textPaint.setTextSize(40);
		textPaint.setStyle(Paint.Style.STROKE);
		
		backgroundPaint.setColor(0xff000000);
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);	
		
		synchronized (channels)
		{	
			_updated = false;
			Iterator<Integer> iterator = sortedChannelId.iterator();
			while (iterator.hasNext())
			{
				RendererChannel render = channels.get(iterator.next());
				if(render == null)
				{
					continue;
				}				
				if(firstFrame)
				{
					render.ResetScale();
				}
				render.Draw(canvas);
			}
		}
		
		long endReder = System.currentTimeMillis();
	}
	
	/**
	 * Creates the channel on first use and overwrites its placement and looks. The layout is
	 * always reset so new values apply on the next draw. The id list is re-sorted only when a
	 * channel is added or its zorder changes.
	 */
	public void setChannel(int channelid, float left, float top, float right,
			float bottom, int zorder, boolean border, int scaletype, String nickName)
	{        
		synchronized (channels)
		{
			RendererChannel channel = channels.get(channelid);
			boolean addChannel = false;
			if(channel == null)
			{
				channel = new RendererChannel(channelid);				
				channel.zorder = zorder;				
				channels.put(channelid, channel);
				sortedChannelId.add(channelid);
				addChannel = true;
			}
			if(channel != null)
			{
				channel.left = left;
				channel.top = top;
				channel.right = right;
				channel.bottom = bottom;
				channel.border = border;	
				channel.scaletype = scaletype;
				channel.nickName = nickName;
				channel.ResetScale();
				
				if(channel.zorder != zorder)
				{
					channel.zorder = zorder;
					addChannel = true;
				}
			}
			if(addChannel)
			{
				Collections.sort(sortedChannelId,new ZorderComparator());
			}
			_updated = true;
		}
		
		// In main-thread mode, the renderer attaches itself to the view and asks for a redraw.
		if(_view != null)
		{
			_view.setRenderer(this);
			Invalidate();
		}
	}
	
	/**
	 * Gives every channel of this view the same place (fractions of the view), keeping the rest of
	 * its settings.
	 */
	public void setViewport(float left, float top, float right, float bottom, int zorder)
	{
		// The snapshot lets setChannel take the channels lock once per channel. Since every
		// channel gets the same zorder, the stable sort keeps their previous order.
		List<RendererChannel> shown;
		synchronized (channels)
		{
			shown = new ArrayList<RendererChannel>(channels.values());
		}
		for (RendererChannel channel : shown)
		{
			setChannel(channel.channelid, left, top, right, bottom, zorder, channel.border, channel.scaletype, channel.nickName);
		}
	}
	
	/**
	 * Returns true when no channels remain, which VideoTask uses to drop this renderer from its
	 * shared map; in main-thread mode the view is then detached so onDraw stops drawing.
	 */
	public boolean removeChannel(int channelid)
	{
		synchronized (channels)
		{		
			channels.remove(channelid);
			sortedChannelId.remove((Integer)channelid);
		}
		
		if(channels.isEmpty() && _view != null)
		{
			_view.setRenderer(null);
		}
		return channels.isEmpty();
	}
	
	/**
	 * Returns null for an unknown channel or for one that has not yet reported a frame size.
	 */
	public Bitmap copyBitmap(int channelid)
	{		
		synchronized (channels)
		{	
			RendererChannel channel = channels.get(channelid);
			if(channel != null && channel.srcRect.width() != 0 && channel.srcRect.height() != 0)
			{
				return channel.CopyBitmap();
			}
		}
		return null;
	}
	
	/**
	 * Skipped while the view already awaits a redraw; invalidate may only be called on the main
	 * thread, so other threads post the request instead.
	 */
	protected void Invalidate()
	{
		if(_view != null && !_view.isDirty()){
			if (Thread.currentThread() == Looper.getMainLooper().getThread())
				_view.invalidate();
			else
				_view.postInvalidate();
		}
	}
	
	/**
	 * Redraw loop for surface mode: it polls _updated and sleeps 10 ms between passes, so it
	 * redraws at most about 100 times a second.
	 */
	public class BallThread extends Thread
	{
		
		private SurfaceHolder sh; 					// 记录SurfaceHolder
		private volatile boolean run = false;	// 循环标记位

		public BallThread(SurfaceHolder sh)
		{
			super();
			this.sh = sh;
		}

		public void setRunnable(boolean run) // 设置标记位的方法
		{
			this.run = run;
		}

		@Override
		public void run()
		{
			while (run)
			{
				if(_updated)
				{
					Canvas c = null;
					try
					{
						// Passing null as the dirty rect locks the whole surface;
						// unlockCanvasAndPost sits in finally so the surface is released even if
						// drawing throws.
						c = sh.lockCanvas(null);
						synchronized (sh)
						{
							DrawBitmap(c);
						}
					}
					finally
					{
						if (c != null)
						{
							try
							{
								sh.unlockCanvasAndPost(c);
							} 
							catch (Exception e)
							{
							}
						}
					}					
				}
				// Checked again after a draw, so a stop request ends the loop without waiting out
				// the sleep.
				if(!run)
				{
					break;
				}
				// 睡眠10豪秒
				try
				{
					Thread.sleep(10);
				} catch (Exception e)
				{
					
				}
			}
		}
	}
}
