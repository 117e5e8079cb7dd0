/*
 * Builds its whole layout in code: a vertical white card with 16 dp padding that holds an image, a
 * title, a text and a row of two equally weighted buttons. The image and both buttons start
 * hidden, and each setter shows the part it fills, so a caller sees only what it sets. Window size
 * and style come from the base Dialog.
 */
package com.zallavo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A modal card: an image, a title, a text and either one button or a cancel/confirm pair.
 */
public class ModalDialog extends Dialog {

    private final SimpleDraweeView imageView;
    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;

    public ModalDialog(Context context) {
        super(context);
        // Converts dp to px by hand: at density 3, the padding is 48 px and the image 480 px tall.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        imageView = new SimpleDraweeView(context);
        imageView.setVisibility(View.GONE);
        // The image is full width with a fixed height of 160 dp.
        root.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (160 * density)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setVisibility(View.GONE);
        // Each button has zero width and weight 1, so visible buttons split the row evenly. A GONE
        // button takes no room, so a lone button fills the row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence content) {
        contentView.setText(content);
    }

    public void setImageUri(Uri uri) {
        // A null or empty uri hides the image. The uri is passed on to the view either way.
        imageView.setVisibility(uri == null || uri.toString().isEmpty() ? View.GONE : View.VISIBLE);
        imageView.setImageURI(uri);
    }

    /** Shows only one button, across the whole width. */
    public void setSingleButton(CharSequence text, View.OnClickListener listener) {
        // Call order matters: a later setCancelText shows the cancel button again.
        cancelButton.setVisibility(View.GONE);
        setConfirmText(text);
        setConfirmClickListener(listener);
    }

    public void setCancelText(CharSequence text) {
        // Setting a text is what makes a button appear; a listener alone leaves it hidden.
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        // A click does not close the dialog by itself; the listener must call dismiss if that is
        // wanted.
        cancelButton.setOnClickListener(listener);
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
