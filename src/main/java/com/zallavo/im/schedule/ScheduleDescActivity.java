/*
 * A single-field text editor. onCreate fills a plain EditText from the incoming "data" extra. The
 * always-shown done item returns the current text under "data" with RESULT_OK and finishes.
 * Leaving any other way sets no result here.
 */
package com.zallavo.im.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;

/** Edits the description of a schedule; the text comes in and goes back as the "data" extra. */
public class ScheduleDescActivity extends BaseActivity {

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.kk_search_schedule_desc);
        editText = new EditText(this);
        // An EditText saves and restores its text across recreation only when it has an id, so
        // this id keeps typed text.
        editText.setId(R.id.et_schedule_desc);
        // A missing extra gives a null text, which the field shows as empty.
        editText.setText(getIntent().getStringExtra("data"));
        setContentView(editText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_schedule_desc_done, 0, R.string.kk_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected boolean onMenuClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_schedule_desc_done) {
            Intent result = new Intent();
            result.putExtra("data", editText.getText().toString());
            setResult(RESULT_OK, result);
            finish();
            return true;
        }
        // Any other item is reported as not handled.
        return false;
    }
}
