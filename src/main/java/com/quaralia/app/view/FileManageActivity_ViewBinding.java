/*
 * Binds FileManageActivity's annotated view fields to the views found by ID in the layout, and
 * clears them again. The constructor looks up each required view and assigns it to the matching
 * field, and unbind sets those fields back to null.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.viewpager.EpointViewPager;

public class FileManageActivity_ViewBinding implements Unbinder {
  private FileManageActivity target;

  @UiThread
  public FileManageActivity_ViewBinding(FileManageActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileManageActivity_ViewBinding(FileManageActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if a view with the ID is missing or has the
    // wrong type; the string names the field in that error.
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", DrawableText.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", DrawableText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvCount'", TextView.class);
    target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selectedcount, "field 'tvSelectedCount'", TextView.class);
    target.rlNormal = Utils.findRequiredView(source, R.id.rl_normal, "field 'rlNormal'");
    target.rlAction = Utils.findRequiredView(source, R.id.rl_action, "field 'rlAction'");
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvMedia = Utils.findRequiredViewAsType(source, R.id.tv_media, "field 'tvMedia'", TextView.class);
    target.tvZip = Utils.findRequiredViewAsType(source, R.id.tv_zip, "field 'tvZip'", TextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", DrawableText.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'deleteBtn'", Button.class);
    target.viewSlide = Utils.findRequiredView(source, R.id.view_slide, "field 'viewSlide'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", EpointViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileManageActivity target = this.target;
    // A second unbind call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so no field can be used
    // after unbind.
    target.tvPrompt = null;
    target.tvDelete = null;
    target.tvOrder = null;
    target.tvCount = null;
    target.tvSelectedCount = null;
    target.rlNormal = null;
    target.rlAction = null;
    target.tvWord = null;
    target.tvMedia = null;
    target.tvZip = null;
    target.tvOther = null;
    target.tvSelect = null;
    target.deleteBtn = null;
    target.viewSlide = null;
    target.vp = null;
  }
}
