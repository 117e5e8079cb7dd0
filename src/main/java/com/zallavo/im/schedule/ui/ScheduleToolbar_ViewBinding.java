/*
 * Binding object that looks up the toolbar's avatar and title views by id and writes them into its
 * package-visible fields; unbind clears them.
 */
package com.zallavo.im.schedule.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.avatar.AvatarImageView;

public class ScheduleToolbar_ViewBinding implements Unbinder {
  private ScheduleToolbar target;

  @UiThread
  public ScheduleToolbar_ViewBinding(ScheduleToolbar target) {
    // With one argument the toolbar is its own search root.
    this(target, target);
  }

  @UiThread
  public ScheduleToolbar_ViewBinding(ScheduleToolbar target, View source) {
    this.target = target;

    // The required lookups throw if a view is missing or of the wrong type.
    target.avatarTitle = Utils.findRequiredViewAsType(source, R.id.avatar_title, "field 'avatarTitle'", AvatarImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleToolbar target = this.target;
    // Unbinding a second time throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarTitle = null;
    target.textTitle = null;
  }
}
