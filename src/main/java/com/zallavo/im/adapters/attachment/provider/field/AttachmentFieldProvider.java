/*
 * Base class for attachment field rows. It holds the editable flag that subclasses check when
 * binding and on clicks, and it builds field titles in which required fields get a red marker
 * prefix.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.provider.BaseAttachmentProvider;

abstract public class AttachmentFieldProvider extends BaseAttachmentProvider {

    protected boolean editable;

    public AttachmentFieldProvider(AttachmentAdapter context, boolean editable) {
        super(context);
        this.editable = editable;
    }

    public AttachmentFieldProvider setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    /**
     * When must is false, the plain title is returned. Otherwise the marker string from resources
     * is put in front of the title, and the red span covers only the marker's characters: with a
     * two-character marker, the span runs from index 0 to 2.
     */
    public CharSequence buildTitle(String title, boolean must) {
        if (!must) {
            return title;
        }
        String mustStart = mContext.getString(R.string.kk_must_start);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(mustStart).append(title);
        ForegroundColorSpan redSpanner = new ForegroundColorSpan(getColor(R.color.btn_red));
        builder.setSpan(redSpanner, 0, mustStart.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Resolves the colour resource against mContext, so callers pass resource ids rather than
     * colour values.
     */
    protected int getColor(@ColorRes int id) {
        return ContextCompat.getColor(mContext, id);
    }
}
