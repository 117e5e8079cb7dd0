/*
 * Binds ChangePwdActivity's three password EditText fields to their layout views by id, failing if
 * any is missing or of the wrong type, and clears them again in unbind, which throws when called a
 * second time.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity activity;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity activity) {
    // Uses the decor view so the whole window is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target, View view) {
    this.activity = target;

    target.etOldPwd = Utils.findRequiredViewAsType(view, R.id.et_oldpwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(view, R.id.et_newpwd, "field 'etNewPwd'", EditText.class);
    target.etConfirmNewPwd = Utils.findRequiredViewAsType(view, R.id.et_confirmnewpwd, "field 'etConfirmNewPwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmNewPwd = null;
  }
}
