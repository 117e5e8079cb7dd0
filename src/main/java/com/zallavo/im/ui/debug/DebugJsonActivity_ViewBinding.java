/*
 * Connects DebugJsonActivity's tvJson field to the tv_json view found under a root view, and
 * clears that field again on unbind.
 */
package com.zallavo.im.ui.debug;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class DebugJsonActivity_ViewBinding implements Unbinder {
  private DebugJsonActivity target;

  @UiThread
  public DebugJsonActivity_ViewBinding(DebugJsonActivity target) {
    // Without an explicit root the search starts at the window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugJsonActivity_ViewBinding(DebugJsonActivity target, View source) {
    this.target = target;

    target.tvJson = Utils.findRequiredViewAsType(source, R.id.tv_json, "field 'tvJson'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugJsonActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJson = null;
  }
}
