/*
 * Shows the image at the incoming "path" extra above an original-image checkbox. The send menu
 * item returns RESULT_OK with that same path and the box's state; leaving any other way sets no
 * result here.
 */
package com.zallavo.im.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;

import java.io.File;

/**
 * A photo just taken, before it is sent: send hands back its "path" and whether the original
 * ("isOri") is to be sent.
 */
public class ImageSendPreviewActivity extends BaseActivity {

    private CheckBox original;
    /**
     * Read once from the intent and handed back unchanged.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageURI(Uri.fromFile(new File(path)));
        // Zero height with weight 1 gives the image all the height the checkbox leaves.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        original = new CheckBox(this);
        original.setText(R.string.send_original_image);
        root.addView(original);
        setContentView(root);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps send in the toolbar rather than in the overflow menu.
        menu.add(0, R.id.menu_image_send, 0, R.string.chat_send).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected boolean onMenuClick(MenuItem item) {
        // Any other item is not handled here and gets false.
        if (item.getItemId() == R.id.menu_image_send) {
            Intent result = new Intent();
            result.putExtra("path", path);
            result.putExtra("isOri", original.isChecked());
            setResult(RESULT_OK, result);
            finish();
            return true;
        }
        return false;
    }
}
