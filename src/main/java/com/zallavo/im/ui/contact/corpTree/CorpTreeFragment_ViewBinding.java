/*
 * Connects CorpTreeFragment's rvMember to the RecyclerView with id rv_member inside the source
 * view, the layout the fragment inflates itself in onCreate, and sets it back to null on unbind.
 */
package com.zallavo.im.ui.contact.corpTree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class CorpTreeFragment_ViewBinding implements Unbinder {
  private CorpTreeFragment target;

  @UiThread
  public CorpTreeFragment_ViewBinding(CorpTreeFragment target, View source) {
    this.target = target;

    target.rvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rvMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpTreeFragment target = this.target;
    // A second unbind finds no target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMember = null;
  }
}
