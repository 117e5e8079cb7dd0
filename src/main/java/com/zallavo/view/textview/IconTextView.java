/*
 * A text view that loads the icon font from assets in each constructor, so characters render as
 * icon glyphs. setIcon sizes text from the icon dimension resource in pixels, while setTitle uses
 * 15sp; both keep the icon typeface.
 */
package com.zallavo.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.zallavo.view.R;

public class IconTextView extends AppCompatTextView {
    public IconTextView(Context context) {
        super(context);
        init(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        // Each instance creates its own Typeface from the asset file.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), IconFontConfig.FONT_PATH);
        setTypeface(typeface);
    }

    public void setIcon(CharSequence icon) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_icon_size));
        setText(icon);
    }

    public void setTitle(CharSequence title) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        setText(title);
    }
}
