/*
 * Asks the user to confirm deleting one comment. showForComment stores the comment and opens the
 * popup. The delete button hands that stored comment to the listener before closing, while cancel
 * only closes.
 */
package com.zallavo.friendcircle.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.CommentInfo;

import razerdp.basepopup.BasePopupWindow;

public class DeleteCommentPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView deleteButton;
    private TextView cancelButton;

    private CommentInfo comment;

    private DeleteCommentListener deleteListener;
    public DeleteCommentPopup(Activity context) {
        super(context);
        deleteButton = (TextView) findViewById(R.id.delete);
        cancelButton = (TextView) findViewById(R.id.cancel);
        setViewClickListener(this, deleteButton, cancelButton);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }

    @Override
    protected Animation initShowAnimation() {
        // Show and exit use the same values with the first two swapped, so the two animations
        // mirror each other.
        return getTranslateAnimation(300, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 300, 300);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.kk_popup_delete_comment);
    }

    @Override
    public View getClickToDismissView() {
        // The whole popup view is returned as the tap-to-dismiss area.
        return getPopupWindowView();
    }

    public void showForComment(CommentInfo comment) {
        // A null comment leaves the popup hidden and the previously stored comment unchanged.
        if (comment == null) return;
        this.comment = comment;
        super.showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete) {
            // The popup closes even when no listener is set.
            if (deleteListener != null) deleteListener.onDeleteComment(comment);
            this.dismiss();
        } else if (v.getId() == R.id.cancel) {
            this.dismiss();
        }
    }


    public DeleteCommentListener getDeleteListener() {
        return deleteListener;
    }

    public void setOnDeleteCommentClickListener(DeleteCommentListener listener) {
        this.deleteListener = listener;
    }


    public interface DeleteCommentListener {
        void onDeleteComment(CommentInfo comment);
    }


}
