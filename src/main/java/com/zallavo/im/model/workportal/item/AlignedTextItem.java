/*
 * Holds one piece of text with its colour, size, alignment and link, plus the app id. As a
 * LinkTarget it exposes the url and app id to callers. The spec constructor copies values from an
 * AlignedTextSpec and delegates to the field-by-field constructor, falling back to a caller-given
 * url when the spec has none. Every field can be changed later through its setter.
 */
package com.zallavo.im.model.workportal.item;

import android.text.TextUtils;

import com.zallavo.im.model.card2.AlignedTextSpec;
import com.zallavo.im.ui.workportal.util.AlignmentType;
import com.zallavo.im.ui.workportal.util.TextSizeType;

public class AlignedTextItem implements LinkTarget {
    /**
     * 描述
     */
    private String text;

    /**
     * 字体颜色
     */
    private String color;

    /**
     * 字体大小
     */
    private TextSizeType textSize;

    /**
     * 对齐
     */
    private AlignmentType alignment;

    /**
     * 链接
     */

    private String url;


    /**
     * Owning app id, returned through LinkTarget.getAppId together with the url.
     */
    private long appId;

    /**
     * The spec's own url wins when it is non-empty. A null or empty spec url takes the caller's
     * url instead, so a spec url "" with caller url "u" stores "u". The spec itself must not be
     * null, because its getters are called directly.
     */
    public AlignedTextItem(long appId, AlignedTextSpec alignedTextSpec, String url) {
        this(appId, alignedTextSpec.getText(), alignedTextSpec.getColor(), alignedTextSpec.getTextSize(),
                alignedTextSpec.getAlignment(), !TextUtils.isEmpty(alignedTextSpec.getUrl()) ? alignedTextSpec.getUrl() : url);
    }

    public AlignedTextItem(long appId, String text, String color, TextSizeType textSize, AlignmentType alignment, String url) {
        this.appId = appId;
        this.text = text;
        this.color = color;
        this.textSize = textSize;
        this.alignment = alignment;
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public long getAppId() {
        return appId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public TextSizeType getTextSize() {
        return textSize;
    }

    public void setTextSize(TextSizeType textSize) {
        this.textSize = textSize;
    }

    public AlignmentType getAlignment() {
        return alignment;
    }

    public void setAlignment(AlignmentType alignment) {
        this.alignment = alignment;
    }
}
