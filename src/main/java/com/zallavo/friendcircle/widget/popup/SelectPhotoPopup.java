/*
 * Offers three choices: take a photo, pick one from the album, or cancel. The first two are
 * reported to a SelectPhotoListener, which is set through the chainable setSelectListener.
 */
package com.zallavo.friendcircle.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.zallavo.friendcircle.R;

import razerdp.basepopup.BasePopupWindow;

public class SelectPhotoPopup extends BasePopupWindow implements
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
        setViewClickListener(this, shootButton, albumButton, cancelButton);
    }

    @Override
    protected Animation initShowAnimation() {
        // Same shape as the delete popups' animations but with 600 in place of 300, and show and
        // exit mirror each other with the first two values swapped.
        return getTranslateAnimation(600, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 600, 300);
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the tap-to-dismiss area.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.kk_popup_select_photo);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }

    public SelectPhotoListener getSelectListener() {
        return listener;
    }

    /**
     * Returns this so the call can be chained right after construction, e.g. new
     * SelectPhotoPopup(a).setSelectListener(l).
     */
    public SelectPhotoPopup setSelectListener(SelectPhotoListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        // Shoot and album notify the listener first and then call dismissWithOutAnima(); only cancel calls
        // dismiss(). A missing listener still closes the popup.
        if (v.getId() == R.id.shoot) {
            if (listener != null) listener.onShoot();
            dismissWithOutAnima();
        } else if (v.getId() == R.id.album) {
            if (listener != null) listener.onAlbum();
            dismissWithOutAnima();
        } else if (v.getId() == R.id.cancel) {
            this.dismiss();
        }
    }

    /**
     * Each callback runs on the click, before the popup is closed.
     */
    public interface SelectPhotoListener {
        void onShoot();

        void onAlbum();
    }
}
