package com.zallavo.friendcircle.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.zallavo.friendcircle.R;
import com.zallavo.view.util.ViewUtils;

import razerdp.a.b;

/**
 * Popup that offers taking a photo, picking from the album, or cancelling.
 */
public class SelectPhotoPopup extends b implements
        View.OnClickListener {

    private View shootButton;
    private View albumButton;
    private View cancelButton;

    private SelectPhotoListener listener;

    public SelectPhotoPopup(Activity context) {
        super(context);
        shootButton = findViewById(R.id.shoot);
        albumButton = findViewById(R.id.album);
        cancelButton = findViewById(R.id.cancel);
        ViewUtils.setOnClickListener(this, new View[]{shootButton, albumButton,
                cancelButton});
    }

    @Override
    protected Animation Wt() {
        return au(600, 0, 300);
    }

    @Override
    protected Animation Wu() {
        return au(0, 600, 300);
    }

    @Override
    public View Ww() {
        return cgT();
    }

    @Override
    public View Wv() {
        return EE(R.layout.kk_popup_select_photo);
    }

    @Override
    public View Ws() {
        return findViewById(R.id.popup_container);
    }

    public SelectPhotoListener getSelectListener() {
        return listener;
    }

    /**
     * Returns this so that the listener can be set in the same expression as construction.
     */
    public SelectPhotoPopup setSelectListener(SelectPhotoListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // Shoot and album notify the listener first and then call chd(); only cancel calls
        // dismiss(). A missing listener still closes the popup.
        if (v.getId() == R.id.shoot) {
            if (listener != null) listener.onShoot();
            chd();
        } else if (v.getId() == R.id.album) {
            if (listener != null) listener.onAlbum();
            chd();
        } else if (v.getId() == R.id.cancel) {
            this.dismiss();
        }
    }

    public interface SelectPhotoListener {
        void onShoot();

        void onAlbum();
    }
}
