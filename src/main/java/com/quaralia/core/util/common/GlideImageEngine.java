/*
 * Implements the Matisse ImageEngine with Glide, so the picker can draw grid thumbnails and full
 * images. Thumbnails, GIF ones included, are decoded as still bitmaps and center-cropped into a
 * resize by resize square with the given placeholder. Full images are fit-centered into resizeX by
 * resizeY at high priority. GIFs are loaded as animations, and supportAnimatedGif returns true to
 * match.
 */
package com.quaralia.core.util.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zhihu.matisse.engine.ImageEngine;

public class GlideImageEngine implements ImageEngine {
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestOptions requestOptions = RequestOptions.centerCropTransform()
                .placeholder(placeholder)
                .override(resize, resize);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Same request as loadThumbnail: asBitmap shows a single still frame, so GIF cells in the
        // grid do not animate.
        RequestOptions requestOptions = RequestOptions.centerCropTransform()
                .placeholder(placeholder)
                .override(resize, resize);
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // The image is bounded by resizeX by resizeY and scaled to fit inside it without cropping.
        RequestOptions requestOptions = RequestOptions.fitCenterTransform()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri){
        // Unlike loadImage, no fitCenter transform is set; asGif below keeps the animation playing
        // in the view.
        RequestOptions requestOptions = RequestOptions
                .priorityOf(Priority.HIGH)
                .override(resizeX, resizeY);
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }


    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
