/*
 * Inflates a fixed-width bubble holding one image, loaded later from a local file path; a tap
 * anywhere on the bubble goes to one listener.
 */
package com.zallavo.view.bottomPhotoView.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.view.R;

import java.io.File;

/**
 * The small "photo you may want to send" bubble shown above the chat input's add button right
 * after a photo was taken.
 */
public class RecentPhotoPopup extends PopupWindow {

    private final View contentView;
    private final SimpleDraweeView imageView;

    public RecentPhotoPopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.kk_popup_recent_photo, null);
        imageView = (SimpleDraweeView) contentView.findViewById(R.id.iv_recent_photo);
        setContentView(contentView);
        // 80 dp turned into pixels for this screen, e.g. 160 px at density 2. The height follows
        // the layout.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable, with outside touches enabled and focus off, so
        // the window beneath keeps input focus.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public void setImagePath(String path) {
        // A null path is ignored, and the bubble keeps whatever image it had.
        if (path != null) {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    /** Called when the bubble is tapped. */
    public void setViewOnClickListener(View.OnClickListener listener) {
        contentView.setOnClickListener(listener);
    }
}
