/*
 * Shows one field's current value for editing and hands the trimmed text to FieldEditPresenter
 * when a title-bar right item is tapped. go() puts "key", "title" and "text" in the intent and
 * starts the screen for a result. onCreate finds etValue in initView before the presenter is
 * built, so the edit box already exists when a presenter callback such as showKeyValue arrives.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quaralia.app.R;
import com.quaralia.app.contract.KeyValueContract;
import com.quaralia.app.presenter.FieldEditPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

/**
 * Edits one field of my personal info ("key", its "title" and current "text"); the title bar's
 * save button checks the format (FieldEditPresenter) and sends it.
 */
public class FieldEditActivity extends FrmBaseActivity implements KeyValueContract.View2 {

    private KeyValueContract.Presenter presenter;
    private EditText etValue;

    /**
     * The caller matches the result by requestCode. Only "title" is read in this class, in
     * initView.
     */
    public static void go(Activity activity, String key, String title, String text, int requestCode) {
        Intent intent = new Intent(activity, FieldEditActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_field_edit_activity);
        initView();
        presenter = new FieldEditPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        setTitle(getIntent().getStringExtra("title"));
        // The first right-hand text becomes the save button. onNbRight ignores the index, so a tap
        // on any right item saves.
        getNbViewHolder().rightTexts[0].setText(getString(R.string.save));
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);
        etValue = (EditText) findViewById(R.id.et_value);
    }

    @Override
    public void showKeyValue(String key, String value) {
        etValue.setText(value);
    }

    @Override
    public void onNbRight(View view, int index) {
        // Leading and trailing spaces never reach the presenter, and an entry of only spaces
        // arrives as an empty string.
        presenter.onInputChanged(etValue.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the page down.
        presenter.onDestroy();
        super.onDestroy();
    }
}
