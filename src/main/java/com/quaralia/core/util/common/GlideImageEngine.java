package com.quaralia.core.util.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.c_2;

public class GlideImageEngine implements com.zhihu.matisse.a.a_2 {
    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The single resize value is supplied for both dimensions, while the overloads without a
        // placeholder pass resizeX and resizeY separately.
        com.bumptech.glide.request.f requestOptions = com.bumptech.glide.request.f.iL()
                .g(placeholder)
                .u(resize,resize);
        c_2.T(context)
                .eQ()
                .b(uri)
                .b(requestOptions)
                .a(imageView);
    }

    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        com.bumptech.glide.request.f requestOptions = com.bumptech.glide.request.f.iL()
                .g(placeholder)
                .u(resize,resize);
        c_2.T(context)
                .eQ()
                .b(uri)
                .b(requestOptions)
                .a(imageView);
    }

    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // Only the two overloads without a placeholder request Priority.HIGH.
        com.bumptech.glide.request.f requestOptions = com.bumptech.glide.request.f.iJ()
                .u(resizeX,resizeY)
                .c(Priority.HIGH);
        c_2.T(context)
                .y(uri)
                .b(requestOptions)
                .a(imageView);
    }

    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri){
        com.bumptech.glide.request.f requestOptions = com.bumptech.glide.request.f
                .b(Priority.HIGH)
                .u(resizeX,resizeY);
        c_2.T(context)
                .eR()
                .b(uri)
                .b(requestOptions)
                .a(imageView);
    }


    @Override
    public boolean uV() {
        return true;
    }
}
