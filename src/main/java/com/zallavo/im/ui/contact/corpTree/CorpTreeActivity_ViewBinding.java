/*
 * Connects CorpTreeActivity's layoutContent to the LinearLayout with id layout_content and clears
 * it on unbind. The one-argument constructor looks in the window's decor view, and
 * findRequiredViewAsType throws if the view is missing.
 */
package com.zallavo.im.ui.contact.corpTree;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class CorpTreeActivity_ViewBinding implements Unbinder {
  private CorpTreeActivity target;

  @UiThread
  public CorpTreeActivity_ViewBinding(CorpTreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CorpTreeActivity_ViewBinding(CorpTreeActivity target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CorpTreeActivity target = this.target;
    // unbind works once: the target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
  }
}
