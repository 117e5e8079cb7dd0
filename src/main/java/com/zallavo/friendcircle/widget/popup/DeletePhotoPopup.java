/*
 * Asks the user to confirm deleting a photo, under a title that setTitle can change. The delete
 * button notifies the listener, which takes no arguments, and then closes the popup. Cancel only
 * closes it.
 */
package com.zallavo.friendcircle.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zallavo.friendcircle.R;

import razerdp.basepopup.BasePopupWindow;

public class DeletePhotoPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView deleteButton;
    private TextView cancelButton;
    private TextView tvTitle;


    private DeletePhotoListener deleteListener;
    public DeletePhotoPopup(Activity context) {
        super(context);
        deleteButton = (TextView) findViewById(R.id.delete);
        cancelButton = (TextView) findViewById(R.id.cancel);
        // tvTitle is looked up in the constructor, so setTitle works any time after construction,
        // before or after showing.
        tvTitle=(TextView) findViewById(R.id.tv_title);
        setViewClickListener(this, deleteButton, cancelButton);
    }

    public void setTitle(String title){
        tvTitle.setText(title);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }

    @Override
    protected Animation initShowAnimation() {
        // Show and exit mirror each other, with the first two arguments swapped.
        return getTranslateAnimation(300, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 300, 300);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.kk_popup_delete_photo);
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view serves as the tap-to-dismiss area.
        return getPopupWindowView();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // Closing does not depend on a listener being set.
            if (deleteListener != null) deleteListener.onDeletePhoto();
            this.dismiss();
        } else if (v.getId() == R.id.cancel) {
            this.dismiss();
        }
    }


    public DeletePhotoListener getDeleteListener() {
        return deleteListener;
    }

    public void setOnDeletePhotoClickListener(DeletePhotoListener listener) {
        this.deleteListener = listener;
    }


    public interface DeletePhotoListener {
        void onDeletePhoto();
    }


}
