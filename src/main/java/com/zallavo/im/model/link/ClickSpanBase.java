/*
 * Base clickable span that draws its text in the paint's link color with no underline; subclasses
 * supply the click action.
 */
package com.zallavo.im.model.link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ClickSpanBase extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);

    }
}
