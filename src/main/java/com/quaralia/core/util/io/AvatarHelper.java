/*
 * Builds avatar placeholders: a colored tile showing the last two characters of a name, which a
 * remote image loaded through Universal Image Loader can replace. showAvatar and showAvatarHashed
 * pick a background color from the name's bytes and pass it to displayAvatar. displayAvatar either
 * shows the text tile directly, or starts an image load whose listener shows the text tile while
 * loading and on failure, then hides the text once the image arrives. createTextBitmap draws the
 * same kind of tile into a bitmap, and toCircleBitmap masks any bitmap to a centered circle.
 */
package com.quaralia.core.util.io;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.device.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * @Description: 生成头像
 */

public class AvatarHelper {

	/**
	 * 头像颜色
	 */
	private final static int[] AVATAR_COLORS = { Color.parseColor("#FA7976"), Color.parseColor("#B7A0F1"),
			Color.parseColor("#6890F3"), Color.parseColor("#57BAB3"), Color.parseColor("#61C7F1"),
			Color.parseColor("#FAA77D") };

	/**
	 * 显示头像
	 * @param imageView
	 * @param textView
	 * @param text
	 * @param url
	 */
	public static void showAvatar(ImageView imageView, TextView textView, String text, String url) {
		showAvatarHashed(imageView, textView, text, true, url);
	}

	/**
	 * 显示头像，根据text hash统一头像颜色
	 * @param imageView
	 * @param text
	 * @param textView
	 * @param isHashed 未使用，颜色始终根据text hash选取
	 */
	public static void showAvatarHashed(ImageView imageView, TextView textView, String text, boolean isHashed,
			String url) {

		// A null name is treated as empty, so it sums to 0 and always gets the first color.
		if (text == null) {
			text = "";
		}

		int[] avatarColors = AVATAR_COLORS;
		byte[] bytes = text.getBytes();
		int all = 0;
		// Bytes are signed, so non-ASCII text can make the sum negative; Math.abs after the modulo
		// keeps the index in 0..5. For "AB", 65+66=131 and 131%6=5, which picks the last color.
		for (byte b : bytes) {
			all += b;
		}
		int color = avatarColors[Math.abs(all % avatarColors.length)];

		displayAvatar(imageView, textView, text, url, color, Color.WHITE);

	}

	/**
	 * 显示头像
	 * @param imageView
	 * @param textView
	 * @param text
	 * @param url
	 * @param bgColor
	 * @param textColor
	 */
	public static void displayAvatar(final ImageView imageView, final TextView textView, final String text, String url,
			int bgColor, int textColor) {

		// Nothing is shown without an image view; a null text view is allowed and only skips the
		// text steps.
		if (imageView == null) {
			return;
		}

		if (TextUtils.isEmpty(url)) {
			if (textView != null) {
				textView.setVisibility(View.VISIBLE);
			}
			imageView.setImageDrawable(null);
			// A color of 0 means the view's current color is left unchanged; the same rule applies
			// to textColor below.
			if (bgColor != 0) {
				imageView.setBackgroundColor(bgColor);
			}
			if (textView != null) {
				if (!TextUtils.isEmpty(text)) {
					if (textColor != 0) {
						textView.setTextColor(textColor);
					}
					textView.setVisibility(View.VISIBLE);

					// 可能含有群组用户数，或者流程用户的（用户），去掉括号部分后取最后两个字
					int pos = text.indexOf("(");
					String tempText = text;
					// Only a bracket after the first character is cut. For "张三丰(5)" pos is 3,
					// giving "张三丰", and the last two characters "三丰" are shown. A bracket at index
					// 0 is kept as text.
					if (pos > 0) {
						tempText = text.substring(0, pos);
					}
					pos = tempText.indexOf("（");
					if (pos > 0) {
						tempText = tempText.substring(0, pos);
					}
					int length = tempText.length();
					int startPos = 0;

					StringBuffer stringBuffer = new StringBuffer(tempText);
					// Names of one or two characters are shown whole.
					if (length > 2) {
						startPos = length - 2;
					}
					textView.setText(stringBuffer.substring(startPos, length));
				} else {
					// With no URL and no text, the text view is hidden and only the colored
					// background remains.
					textView.setVisibility(View.GONE);
				}
			}
		} else {
			imageView.setVisibility(View.VISIBLE);
			if (textView != null) {
				textView.setVisibility(View.GONE);
			}
			// 如果有Url，则在显示文字图片基础上，尝试加载图片（加载完毕后隐藏文字）
			ImageLoader.getInstance().displayImage(url, imageView, AppContext.createDefaultImageOptions(0),
					new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
						// Re-enters displayAvatar with a null URL, so the empty-URL branch draws
						// the text tile as a placeholder during the load.
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// 加载前，先显示文字
							displayAvatar(imageView, textView, text, null, bgColor, textColor);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// 加载失败，也显示文字
							displayAvatar(imageView, textView, text, null, bgColor, textColor);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							// Only the text view needs hiding here, because the loader has already
							// put the bitmap into the image view.
							if (textView != null) {
								textView.setVisibility(View.GONE);
							}
						}
					});
		}
	}

	public static Bitmap createTextBitmap(Activity context, String text, int dpWidth, int fontSize, int bgColor) {
		// Zero or negative sizes fall back to a 28 dp font and a 50 dp tile.
		if (fontSize <= 0) {
			fontSize = 28;
		}
		if (dpWidth <= 0) {
			dpWidth = 50;
		}

		int size = DensityUtil.dp2px(context, dpWidth);
		Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(image);
		c.drawColor(bgColor);

		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(DensityUtil.dp2px(context, fontSize));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// With CENTER alignment, x is the middle of the tile. The font's top is negative, so for a
		// 100 px tile with top -30 and bottom 8 the baseline is (100-8+30)/2 = 61, then raised by
		// 1 dp.
		c.drawText(text == null ? "" : text, size >> 1,
				(size - fontMetricsInt.bottom - fontMetricsInt.top) / 2 - DensityUtil.dp2px(context, 1.0F), paint);

		return image;
	}

	public static Bitmap createSimpleTextBitmap(Activity context, String text, int bgColor) {
		// Passing 0 for both sizes selects the defaults in createTextBitmap.
		return createTextBitmap(context, text, 0, 0, bgColor);
	}

	/**
	 * 图片变成圆形的工具方法（输出与原图同尺寸，圆形位于中间的正方形区域）
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toCircleBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		} else {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float roundPx = height / 2;
			int left;
			int right;
			int bottom;
			int top;
			// Each branch picks the centered square on the shorter side. A 200x100 bitmap gives
			// left 50, right 150, top 0, bottom 100 and radius 50.
			if (width > height) {
				left = (width - height) / 2;
				right = left + height;
				bottom = height;
				top = 0;
			} else if (height > width) {
				top = (height - width) / 2;
				roundPx = width / 2;
				bottom = top + width;
				left = 0;
				right = width;
			} else {
				right = width;
				bottom = height;
				top = 0;
				left = 0;
			}

			Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			Paint paint = new Paint();
			Rect rect = new Rect(left, top, right, bottom);
			RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			// A rounded rect whose radius is half its side is a circle. SRC_IN then keeps source
			// pixels only where that circle was drawn, so everything outside it stays transparent.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			return output;
		}
	}
}
