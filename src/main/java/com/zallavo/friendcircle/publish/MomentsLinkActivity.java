/*
 * Collects a web link from the user and hands it to the publish screen. onCreate replaces the
 * default title bar with a TextTitle whose right-hand done text submits the link. A TextWatcher
 * keeps that button enabled only while the field has text. submitLink checks the text with
 * UrlUtils.isWebUrl, then either closes this screen and opens publishing with the link as its text
 * or shows a format-error toast.
 */
package com.zallavo.friendcircle.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zallavo.friendcircle.R;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.view.kitActivity.AbsBaseActivity;
import com.zallavo.view.titlebar.TextTitle;

public class MomentsLinkActivity extends AbsBaseActivity {

    private TextTitle textTitle;

    private EditText linkEditText;

    public static void start(Context context){
        Intent intent = new Intent(context, MomentsLinkActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moments_link);
        setTitle("");
        setBackIconVisible(false);
        textTitle = TextTitle.create(this);
        textTitle.getTvRight().setText(R.string.moments_done);
        textTitle.setCenterText(getResources().getString(R.string.moments_publish_link_input));
        // Clearing the title bar before adding textTitle leaves only the custom title; the default
        // title text and back icon are blanked above for the same reason, and the left click is
        // routed to onTitleBackClick instead.
        getTitleBar().removeAllViews();
        getTitleBar().addView(textTitle);
        textTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitLink();
            }
        });

        textTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });

        linkEditText = (EditText) findViewById(R.id.et_link);

        linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDoneButton();
            }
        });

        // Sets the initial disabled state, since the watcher runs only after the text changes.
        updateDoneButton();
        // The keyboard is requested with a 300 ms delay rather than immediately during onCreate.
        InputMethodUtils.showSoftInputDelayed(linkEditText,300L);
    }

    public void updateDoneButton() {
        if (linkEditText.length() != 0) {
            textTitle.getTvRight().setEnabled(true);
        } else {
            textTitle.getTvRight().setEnabled(false);
        }
    }

    @Override
    protected boolean onMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.publish_link) {
            submitLink();
        }
        // A publish_link menu item also submits, but the click is still passed on to the base
        // class afterwards.
        return super.onMenuClick(item);
    }

    public void submitLink() {
        String link = linkEditText.getText().toString();
        // An invalid link keeps the screen open with the typed text intact so the user can correct
        // it.
        if (UrlUtils.isWebUrl(link)){
            // The screen is finished before publishing opens, still using this activity as the
            // launching context.
            finish();
            PublishMediaHelper.openPublishWithText(this, link, null, null);
        }else{
            Toast.makeText(this,getString(R.string.moments_link_format_err),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hideSoftInput(this,linkEditText);
    }
}
