/*
 * Shows images by loading a URL through Glide into this Fresco view and recording that URL in the
 * R.id.uriPath tag, so callers can compare before reloading. FinalImageListener, when used as a
 * Fresco controller listener, writes the url field into the tag once the final image is set. It
 * then calls onImageLoaded, which subclasses override to read the image info.
 */
package com.zallavo.view.fresco;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zallavo.view.R;

public class FilterLoadSimpleDraweeView extends SimpleDraweeView {
    private String url;
    /**
     * 图片显示监听
     */
    protected ControllerListener mControllerListener;
    /**
     * Every constructor ends in init, so the listener exists however the view is built.
     */
    public FilterLoadSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init();
    }

    public FilterLoadSimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FilterLoadSimpleDraweeView(Context context) {
        super(context);
        init();
    }

    public FilterLoadSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mControllerListener = new FinalImageListener();
    }

    public void setUrl(String url) {
        this.url = url;
        // Loads as a bitmap with center-crop and a placeholder; the tag is written as soon as the
        // request is made, not when the image arrives.
        Glide.with(this).asBitmap().apply(RequestOptions.centerCropTransform().placeholder(R.drawable.icon_link_defult)).load(url).into(this);
        setTag(R.id.uriPath, url);
    }

    /**
     * 图片显示的监听，重写onFinalImageSet()方法
     */
    public class FinalImageListener extends BaseControllerListener {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            handleFinalImage(id, (ImageInfo) imageInfo, animatable);
        }

        public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            setTag(R.id.uriPath, url);
            //钩子，子类可以去复写这里获取图片真实大小
            onImageLoaded(id, imageInfo, animatable);
        }
    }

    /**
     * @param imageInfo 获取图片大小
     */
    protected void onImageLoaded(String id, ImageInfo imageInfo, Animatable animatable) {

    }

    /**
     * 设置图片加载完成后写入tag的地址
     */
    public void setUriPathTag(String url) {
        // Only changes the field; the tag picks it up the next time FinalImageListener handles a
        // final image.
        this.url = url;
    }

    /**
     * 当前的图片地址跟其要显示的tag里的图片地址是否不同
     */
    public boolean isDifferentUrl(String newUrl) {
        if (TextUtils.isEmpty(newUrl)) {
            return false;
        }
        // A missing tag becomes the string "null" through concatenation, so it differs from any
        // real URL; an empty newUrl has already returned false.
        return !TextUtils.equals(getTag(R.id.uriPath) + "", newUrl);
    }
}
