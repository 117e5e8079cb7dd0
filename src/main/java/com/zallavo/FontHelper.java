/*
 * Applies the typeface from the asset fonts/dinproregular.ttf to a TextView. If loading fails, the
 * error is printed and the view keeps its current typeface.
 */
package com.zallavo;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelper {
    public static void setCustomFont(TextView textView, Context context) {
        try {
            // The font is read from assets again on every call.
            Typeface tf = Typeface.createFromAsset(context.getAssets(),"fonts/dinproregular.ttf");
            textView.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
