/*
 * Connects DeviceCheckActivity's views and clicks by resource id. The constructor fills
 * verifyCodeView and sets debounced click listeners that call scan() and getVerifyCodeHint() on
 * the activity. unbind() undoes all of it and can succeed only once.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.app.widget.verifycode.VerifyCodeView;

/**
 * ButterKnife's binding of the device check screen: the code boxes, the scan button (scan) and the
 * "how do I get a code" link (getVerifyCodeHint).
 */
public class DeviceCheckActivity_ViewBinding implements Unbinder {
  private DeviceCheckActivity target;

  private View scanView;

  private View hintView;

  @UiThread
  public DeviceCheckActivity_ViewBinding(DeviceCheckActivity target) {
    // With only the activity given, views are looked up in its whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCheckActivity_ViewBinding(final DeviceCheckActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing from the layout, naming the field or method in
    // the message.
    target.verifyCodeView = Utils.findRequiredViewAsType(source, R.id.verifycode, "field 'verifyCodeView'", VerifyCodeView.class);
    scanView = Utils.findRequiredView(source, R.id.btn_scan, "method 'scan'");
    scanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
    hintView = Utils.findRequiredView(source, R.id.tv_get_code, "method 'getVerifyCodeHint'");
    hintView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCodeHint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so any later unbind() fails at the check above.
    this.target = null;

    target.verifyCodeView = null;
    // Listeners are removed and the views dropped, so no field still points to the activity's
    // views.
    scanView.setOnClickListener(null);
    scanView = null;
    hintView.setOnClickListener(null);
    hintView = null;
  }
}
