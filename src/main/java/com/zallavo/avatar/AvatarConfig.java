/*
 * Loads user avatars into Fresco SimpleDraweeViews through a pluggable AvatarProvider, which
 * supplies image URLs and generated text placeholders. init or configure must run first, because
 * it stores the provider and the Context and derives the shared thumbnail size. The display
 * methods build an optional URL through the provider and choose a placeholder drawable. They then
 * pass both to loadImage, which applies circular rounding and either sets a Fresco controller or
 * clears the image. All state is static, so one configuration serves the whole process.
 */
package com.zallavo.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class AvatarConfig {

    private static Context mContext;


    public static void init(Context context) {
        configure(context, null);
    }

    private static AvatarProvider provider;
    /**
     * 缩略图大小
     */
    private static int width = 90;
    private static int height = 90;

    /**
     * 配置缩略图（头像）参数
     *
     * @param context
     * @param avatarProvider
     */
    public static void configure(Context context, AvatarProvider avatarProvider) {
        // A null provider falls back to the shared AvatarUrlProvider, which returns avatar strings
        // unchanged as URLs.
        provider = avatarProvider == null ? AvatarUrlProvider.getInstance() : avatarProvider;
        mContext = context;
        // mContext must already be assigned, because dpToPx reads the display density from it.
        // With density 3.0, 30dp gives 30*3+0.5 = 90.5, which is truncated to 90 pixels.
        width = dpToPx(30);
        height = dpToPx(30);
    }


    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    /**
     * Makes existing rounding params circular; when the hierarchy has no rounding params it leaves
     * it unchanged. Both paths return -1, the value the provider reads as a request for an oval
     * placeholder.
     */
    public static int applyCircle(SimpleDraweeView view) {

        RoundingParams roundingParams = view.getHierarchy().getRoundingParams();
        if (roundingParams != null) {
            roundingParams.setRoundAsCircle(true);
        } else {
            return -1;
        }
        view.getHierarchy().setRoundingParams(roundingParams);
        return -1;
    }


    public static void displayAvatar(SimpleDraweeView view, String name, String avatar, long userId) {
        displayAvatarWithOptions(view, name, avatar, userId, false);
    }

    public static void displayAvatarWithOptions(SimpleDraweeView view, String name, String avatar, long userId, boolean big) {
        check();
        // applyCircle's return value of -1 makes the provider build an oval text drawable.
        // loadImage shows that drawable as the placeholder, including when the avatar string is
        // empty.
        Drawable failureDrawable = provider.getDrawable(userId, name, applyCircle(view));

        String uri = null;
        String thumbnailUri = null;
        if (!TextUtils.isEmpty(avatar)) {
            // A big avatar requests the full image at size 0x0 and uses the thumbnail-sized URL as
            // a low-res preview that shows first. A small avatar requests only the thumbnail size.
            if (big) {
                uri = provider.buildUrl(avatar, userId, 0, 0);
                thumbnailUri = provider.buildUrl(avatar, userId, width, height);
            } else {
                uri = provider.buildUrl(avatar, userId, width, height);
            }
        }
        loadImage(view, uri, thumbnailUri, failureDrawable, big);
    }

    public static String getDefaultUrl(String avatarUrl, long userId) {
        return provider.buildUrl(avatarUrl, userId, width, height);
    }

    public static String buildUrl(String avatarUrl, long userId, int width, int height) {
        return provider.buildUrl(avatarUrl, userId, width, height);
    }

    public static void displayPlaceholder(SimpleDraweeView view, String url, Drawable placeholder) {
        displayWithPlaceholder(view, url, placeholder, false);
    }

    public static void displayWithPlaceholder(SimpleDraweeView view, String url, Drawable placeholder, boolean isBig) {
        loadImage(view, url, null, placeholder, isBig);
    }


    public static void loadImage(SimpleDraweeView view, String url, String lowUrl, Drawable placeholderImage, boolean isBig) {
        view.getHierarchy().setPlaceholderImage(placeholderImage);
        applyCircle(view);


        // A null or empty URL clears the image, so only the placeholder shows.
        if (!TextUtils.isEmpty(url)) {

            ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setLocalThumbnailPreviewsEnabled(true);

            // Small images are decoded down to the thumbnail size, while big ones keep their full
            // resolution.
            if (!isBig) {
                imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
            }
            ImageRequest imageRequest = imageRequestBuilder.build();

            // Passing the current controller lets Fresco reuse it when the view is rebound.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setOldController(view.getController());

            if (!TextUtils.isEmpty(lowUrl)) {
                builder.setLowResImageRequest(ImageRequest.fromUri(lowUrl));
            }
            view.setController(builder.build());

        } else {
            view.setImageURI("");
        }
    }

    public static void displayAvatarRes(SimpleDraweeView view, String avatar, long userId, int resId) {
        displayAvatarDrawable(view, avatar, userId, view.getContext().getResources().getDrawable(resId));
    }


    public static void displayAvatarDrawable(SimpleDraweeView view, String avatar, long userId, Drawable placeholderImage) {
        String uri = null;
        if (!TextUtils.isEmpty(avatar)) {
            uri = provider.buildUrl(avatar, userId, width, height);
        }
        loadImage(view, uri, null, placeholderImage, false);
    }


    private static void check() {
        // Throws if neither init nor configure has run.
        if (provider == null || mContext == null) {
            throw new IllegalArgumentException(" 没有init");
        }
    }


    private static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds the pixel value to the nearest whole number.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);

    }

    public static int getColor(long userId) {
        return provider.getColor(userId);
    }

    /**
     * 不需要占位图时可以直接用此方法获取文字头像
     *
     * @param userId
     * @param userName
     * @param dp
     * @return
     */
    public static Drawable getDrawable(long userId, String userName, int dp) {

        return provider.getDrawable(userId, userName, dp);

    }

}
