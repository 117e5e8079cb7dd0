/*
 * Hosts one profile-field editor, chosen by type, and gives it a save button in the toolbar. start
 * passes the item through IntentDataStore under the "id" extra, and onCreate hands all the extras
 * to the fragment. The fragment then enables the button with setSaveEnabled and supplies its click
 * handling with setOnSaveClickListener.
 */
package com.zallavo.im.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zallavo.R;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.setting.personal.EditAddressFragment;
import com.zallavo.im.ui.setting.personal.EditCellPhoneFragment;
import com.zallavo.im.ui.setting.personal.EditCustomFragment;
import com.zallavo.im.ui.setting.personal.EditEmailFragment;
import com.zallavo.libs.utils.IntentDataStore;

/** Edits one field of the user's own profile, with a save button in the title bar. */
public class EditItemActivity extends BaseActivity {

    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_ADDRESS = 3;
    public static final int TYPE_CUSTOM = 4;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_TITLE = "title";

    private Toolbar.OnMenuItemClickListener saveListener;
    private boolean saveEnabled;

    public static void start(Context context, int type, InfoItem item) {
        Intent intent = new Intent(context, EditItemActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TITLE, item.getLabel());
        // The intent carries the key that put returns, not the item.
        intent.putExtra("id", IntentDataStore.getInstance().put(item));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // Only on first creation; after a recreate the fragment manager restores the existing
        // fragment, and adding another would stack two editors.
        if (savedInstanceState == null) {
            Fragment fragment;
            // A missing or unknown type falls to the default branch, the free-form editor.
            switch (getIntent().getIntExtra(EXTRA_TYPE, TYPE_CUSTOM)) {
                case TYPE_PHONE:
                    fragment = new EditCellPhoneFragment();
                    break;
                case TYPE_EMAIL:
                    fragment = new EditEmailFragment();
                    break;
                case TYPE_ADDRESS:
                    fragment = new EditAddressFragment();
                    break;
                default:
                    fragment = new EditCustomFragment();
                    break;
            }
            // The fragment gets every extra: type, title and the store key.
            setContentFragment(fragment, getIntent().getExtras());
        }
    }

    /** What the save button does; the fragment sets it. */
    public void setOnSaveClickListener(Toolbar.OnMenuItemClickListener listener) {
        saveListener = listener;
    }

    public void setSaveEnabled(boolean enabled) {
        saveEnabled = enabled;
        // Rebuilds the menu so onCreateOptionsMenu applies the new state; the button starts
        // disabled because saveEnabled starts false.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_edit_item_save, 0, R.string.kk_done)
                .setEnabled(saveEnabled)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected boolean onMenuClick(MenuItem item) {
        // Returns the listener's result for the save item, and false for any other item or when no
        // listener is set yet.
        if (item.getItemId() == R.id.menu_edit_item_save && saveListener != null) {
            return saveListener.onMenuItemClick(item);
        }
        return false;
    }
}
