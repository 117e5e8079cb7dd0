/*
 * Binding object that looks up the row's six views by id and writes them into the row's
 * package-visible fields; unbind nulls them all.
 */
package com.zallavo.im.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class WithSubTextView_ViewBinding implements Unbinder {
  private WithSubTextView target;

  @UiThread
  public WithSubTextView_ViewBinding(WithSubTextView target) {
    // With one argument the row is its own search root.
    this(target, target);
  }

  @UiThread
  public WithSubTextView_ViewBinding(WithSubTextView target, View source) {
    this.target = target;

    // Each required lookup throws if its view is missing from the inflated layout or has a
    // different type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.text_sub_title, "field 'textSubTitle'", TextView.class);
    target.llOtherContainer = Utils.findRequiredViewAsType(source, R.id.ll_other_container, "field 'llOtherContainer'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.swOff = Utils.findRequiredViewAsType(source, R.id.sw_off, "field 'swOff'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithSubTextView target = this.target;
    // A second unbind throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.textTitle = null;
    target.textSubTitle = null;
    target.llOtherContainer = null;
    target.ivRight = null;
    target.swOff = null;
  }
}
