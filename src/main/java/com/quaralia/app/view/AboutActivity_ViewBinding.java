/*
 * Connects AboutActivity's annotated fields and click methods to its layout. The constructor looks
 * up each required view by id, assigns the five fields and attaches debounced click listeners that
 * call goShowUpdateLogs, checkUpdate, showDebug and goPrivacy, keeping the four clicked views so
 * unbind can detach them. unbind works once: it clears the fields and listeners and throws if the
 * bindings were already cleared.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.ui.widget.BadgeView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity activity;

  private View updateLogsView;

  private View checkUpdateView;

  private View debugView;

  private View privacyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity activity) {
    // Uses the window's decor view, so ids are searched across the whole activity layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View view) {
    this.activity = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvBadge = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvBadge'", BadgeView.class);
    target.tvNoupdate = Utils.findRequiredViewAsType(view, R.id.tv_noupdate, "field 'tvNoupdate'", TextView.class);
    target.tvProvision = Utils.findRequiredViewAsType(view, R.id.tv_provision, "field 'tvProvision'", TextView.class);
    // The update-log row is both a bound field and a click target, so one lookup serves both and
    // castView checks its type.
    View clickView = Utils.findRequiredView(view, R.id.rl_updateLogs, "field 'rlUpdateLogs' and method 'goShowUpdateLogs'");
    target.rlUpdateLogs = Utils.castView(clickView, R.id.rl_updateLogs, "field 'rlUpdateLogs'", RelativeLayout.class);
    updateLogsView = clickView;
    // The debouncing listener keeps a rapid double tap from running the method twice in a row.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goShowUpdateLogs();
      }
    });
    clickView = Utils.findRequiredView(view, R.id.rl_update, "method 'checkUpdate'");
    checkUpdateView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUpdate();
      }
    });
    clickView = Utils.findRequiredView(view, R.id.iv_icon, "method 'showDebug'");
    debugView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDebug();
      }
    });
    clickView = Utils.findRequiredView(view, R.id.rl_privacy, "method 'goPrivacy'");
    privacyView = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPrivacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.activity;
    // The first unbind sets activity to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.tvVersion = null;
    target.tvBadge = null;
    target.tvNoupdate = null;
    target.tvProvision = null;
    target.rlUpdateLogs = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    updateLogsView.setOnClickListener(null);
    updateLogsView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    debugView.setOnClickListener(null);
    debugView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
