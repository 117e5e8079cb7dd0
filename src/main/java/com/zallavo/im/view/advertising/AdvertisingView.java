/*
 * Shows an advertising image loaded through Fresco, with a skip button that counts down the
 * display time, and reports to an AdvertisingListener when the image is shown, clicked or
 * finished. setAdvertising stores the URI, link and duration, starts the image load and starts a
 * Handler countdown. FinalImageListener sends the shown callback once the final image is set. The
 * countdown or the skip button ends the ad through finishAd. The isFinish flag is shared by the
 * countdown, finishAd and onDetachedFromWindow to stop the countdown chain, and setAdvertising
 * clears pending messages and resets it for each new ad.
 */
package com.zallavo.im.view.advertising;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallavo.R;
import com.zallavo.libs.utils.sys.DensityUtils;

public class AdvertisingView extends LinearLayout {

    private SimpleDraweeView image;
    private Uri imageUri;
    private long showDuration;
    private String openUrl;

    private AdvertisingListener listener;
    private TextView skipButton;
    private FinalImageListener imageListener;

    public interface AdvertisingListener {
        void onAdvertisingShown(Uri imageUri, long duration);
        void onAdvertisingFinished(boolean fromTimer);
        void onAdvertisingClicked(String url);
    }

    /**
     * Forwards Fresco's final-image callback to onAdvertisingShown with the stored URI and
     * duration; the countdown starts in setAdvertising and does not wait for this callback.
     */
    private class FinalImageListener extends BaseControllerListener {

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            notifyImageReady(id, (ImageInfo) imageInfo, animatable);
        }

        public void notifyImageReady(String id, ImageInfo imageInfo, Animatable animatable) {
            super.onFinalImageSet(id, imageInfo, animatable);
            if (listener != null) {
                listener.onAdvertisingShown(imageUri, showDuration);
            }
        }
    }


    /**
     * Set by finishAd and on detach; the countdown reads it only after updating the text, so one
     * more text update can happen before the chain stops.
     */
    boolean isFinish = false;

    // msg.what carries the remaining time in milliseconds; counts down in one-second steps
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateSkipText(msg.what);
            if (isFinish) return;
            // Each tick reschedules one second less until under a second remains, then waits only
            // that remainder. For 3500 ms: ticks of 3500, 2500, 1500 and 500, then a 500 ms wait
            // to a tick of 0, whose delay works out to 0 and ends the ad, 3.5 s in all.
            int t = msg.what - 1000;
            int delay = 1000;
            if (t < 0) {
                delay += t;
                t = 0;
            }
            if (delay > 0) {
                mHandler.sendEmptyMessageDelayed(t, delay);
            } else {
                finishAd(true);
            }
        }
    };

    /**
     * Marks the ad finished so the next tick stops rescheduling, then tells the listener;
     * fromTimer is true for the countdown and the skip button, false only through dismiss.
     */
    private void finishAd(boolean fromTimer) {
        isFinish = true;
        if (listener != null) {
            listener.onAdvertisingFinished(fromTimer);
        }
    }

    public void dismiss() {
        finishAd(false);
    }

    public AdvertisingView(Context context) {
        this(context, null);
    }

    public AdvertisingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertisingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AdvertisingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.advertising_view, this);
        image = (SimpleDraweeView) findViewById(R.id.advertising);
        skipButton = (TextView) findViewById(R.id.btn_skip);

        skipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAd(true);
            }
        });

        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdvertisingClicked(openUrl);
                }
            }
        });

        imageListener = new FinalImageListener();
    }

    private void updateSkipText(int time) {
        // Shows whole seconds remaining, truncated: 3500 ms shows 3 and 500 ms shows 0.
        String text = String.format(getContext().getString(R.string.advertising_skip_text), time / 1000);
        skipButton.setText(text);
    }


    public void setAdvertising(Uri imageUri, String openUrl, long duration) {

        this.imageUri = imageUri;
        this.showDuration = duration;
        this.openUrl = openUrl;

        // ResizeOptions limits decoding to the screen size, and setOldController lets the view
        // reuse its existing controller when a new ad replaces the old one.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                .setResizeOptions(new ResizeOptions(DensityUtils.screenWidth, DensityUtils.screenHeight)).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(image.getController());
        builder.setControllerListener(imageListener);
        image.setController(builder.build());
        image.setAspectRatio(1.0f);

        updateSkipText((int) duration);

        // Queued messages are removed before isFinish is cleared, so an earlier countdown cannot
        // run alongside the new one; the duration travels as msg.what, so it is narrowed to int.
        mHandler.removeCallbacksAndMessages(null);
        isFinish = false;
        setVisibility(VISIBLE);
        mHandler.sendEmptyMessage((int) showDuration);
    }

    public void setAdvertisingListener(AdvertisingListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the countdown from rescheduling once the view leaves the window; a message already
     * queued still updates the skip text once.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isFinish = true;
    }
}
