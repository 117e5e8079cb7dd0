/*
 * Connects the scan view in CH_Ejsfragment's layout to the fragment's scan method and removes that
 * link again. The constructor requires R.id.zy_title_dbtv to exist under the source view and
 * attaches a debouncing click listener. unbind may run once: a second call throws because the
 * target is already cleared.
 */
package com.quaralia.app.changchun.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class CH_Ejsfragment_ViewBinding implements Unbinder {
  private CH_Ejsfragment target;

  private View scanView;

  @UiThread
  public CH_Ejsfragment_ViewBinding(final CH_Ejsfragment fragment, View source) {
    target = fragment;

    View view;
      // The message names the bound method, so a layout without this view fails at binding time
      // with that name.
      view = Utils.findRequiredView(source, R.id.zy_title_dbtv, "method 'scan'");
      scanView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          fragment.scan();
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    CH_Ejsfragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    scanView.setOnClickListener(null);
    scanView = null;
  }
}
