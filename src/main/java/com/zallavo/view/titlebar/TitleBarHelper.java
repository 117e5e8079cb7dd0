/*
 * Helpers that put a single text item into a menu and reach that item's TitleMenuTextProvider.
 */
package com.zallavo.view.titlebar;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.zallavo.view.R;

public class TitleBarHelper {
  public static TitleMenuTextProvider inflateTextMenu(MenuInflater menuInflater, Menu menu,
      String title, View.OnClickListener listener) {
    // The menu resource must declare TitleMenuTextProvider as this item's action provider, or the
    // cast below fails.
    menuInflater.inflate(R.menu.menu_single_text, menu);
    TitleMenuTextProvider textProvider =
        (TitleMenuTextProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_single_text));
    textProvider.setText(title);
    textProvider.setClickListener(listener);
    // Returned so the caller can change the text, color or enabled state later.
    return textProvider;
  }

  public static TitleMenuTextProvider getTextProvider(MenuItem item) {
    return (TitleMenuTextProvider) MenuItemCompat.getActionProvider(item);
  }
}
