/*
 * Finds the fragment's two views in the given root when constructed and writes them into the
 * fragment's fields; unbind clears those fields again.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

/**
 * ButterKnife's binding of the IM group picker: its status frame and the expandable group list.
 */
public class ChooseChatGroupFragment_ViewBinding implements Unbinder {
  private ChooseChatGroupFragment target;

  @UiThread
  public ChooseChatGroupFragment_ViewBinding(ChooseChatGroupFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseChatGroupFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flStatus = null;
    target.elv = null;
  }
}
