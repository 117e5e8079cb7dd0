/*
 * Shows a spinning loading image: the layout is inflated in the constructor, and each show starts
 * an endlessly repeating rotation on the image.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

public class LoadingDialog extends BaseDialog {

    ImageView loadingImageView;

    private RotateAnimation rotateAnimation;


    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.NormalDialog);
        setContentView(R.layout.fsmeeting_dialog_loading);
        findView();
    }

    private void findView() {
        loadingImageView = (ImageView) findViewById(R.id.iv_sync);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void show() {
        super.show();
        // 3600 degrees over 10000 ms is ten turns in ten seconds, one per second. The pivot is the
        // image centre (0.5 of its own width and height). A new animation is built on every show
        // and replaces the one on the view.
        rotateAnimation = new RotateAnimation(0, 3600,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        loadingImageView.startAnimation(rotateAnimation);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
