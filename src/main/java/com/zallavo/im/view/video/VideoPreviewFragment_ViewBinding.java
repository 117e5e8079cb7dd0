/*
 * Connects the fragment's fields and click handlers to the inflated root when the fragment calls
 * ButterKnife.bind(this, root) in onCreateView. The constructor looks up each view by id, and the
 * lookup fails with a message naming the field or method when the view is missing or has the wrong
 * type. It stores each view in the fragment's package-private fields, and for five clickable views
 * it installs a listener that forwards to the matching handler on the fragment. unbind undoes
 * this: it clears the fields, removes the listeners and drops its own references. A second call to
 * unbind throws.
 */
package com.zallavo.im.view.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.view.R;
import com.zallavo.view.progress.CircleProgressBar;
import com.zallavo.view.textview.IconTextView;

public class VideoPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private VideoPreviewFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's fields
   * are cleared.
   */
  private View ivCloseView;
  private View rlVideoLoadView;
  private View ivPlayBtnView;
  private View ivMoreActionView;
  /**
   * The fragment has no field for ll_player, so this is the only reference the binding keeps to
   * it.
   */
  private View llPlayerView;

  @UiThread
  public VideoPreviewFragment_ViewBinding(final VideoPreviewFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, first to cast into the fragment field and then to attach the
    // listener.
    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.sdvThumb = Utils.findRequiredViewAsType(source, R.id.sdv_thumb, "field 'sdvThumb'", SimpleDraweeView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TextureVideoView.class);
    // The description names both the field and the handler, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onIvCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", IconTextView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // them, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseClicked();
      }
    });
    target.tvPlayIcon = Utils.findRequiredViewAsType(source, R.id.tv_play_icon, "field 'tvPlayIcon'", ImageView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tvCurrentTime'", TextView.class);
    target.pbPlayer = Utils.findRequiredViewAsType(source, R.id.pb_player, "field 'pbPlayer'", SeekBar.class);
    target.tvMaxTime = Utils.findRequiredViewAsType(source, R.id.tv_max_time, "field 'tvMaxTime'", TextView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.rlVideoControl = Utils.findRequiredViewAsType(source, R.id.rl_video_control, "field 'rlVideoControl'", RelativeLayout.class);
    target.lineProgress = Utils.findRequiredViewAsType(source, R.id.line_progress, "field 'lineProgress'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_video_load, "field 'rlVideoLoad' and method 'onLoadClicked'");
    target.rlVideoLoad = Utils.castView(view, R.id.rl_video_load, "field 'rlVideoLoad'", RelativeLayout.class);
    rlVideoLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_btn, "field 'ivPlayBtn' and method 'onPlayClick'");
    target.ivPlayBtn = Utils.castView(view, R.id.iv_play_btn, "field 'ivPlayBtn'", ImageView.class);
    ivPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_action, "field 'ivMoreAction' and method 'onMoreAction'");
    target.ivMoreAction = Utils.castView(view, R.id.iv_more_action, "field 'ivMoreAction'", ImageView.class);
    ivMoreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreAction();
      }
    });
    // Bound only for its click; nothing is stored in the fragment for this view.
    view = Utils.findRequiredView(source, R.id.ll_player, "method 'onTvPlayIconClicked'");
    llPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvPlayIconClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a failure partway still makes a second call throw.
    this.target = null;

    target.rlRoot = null;
    target.sdvThumb = null;
    target.videoView = null;
    target.ivClose = null;
    target.tvPlayIcon = null;
    target.tvCurrentTime = null;
    target.pbPlayer = null;
    target.tvMaxTime = null;
    target.llProgress = null;
    target.rlVideoControl = null;
    target.lineProgress = null;
    target.rlVideoLoad = null;
    target.ivPlayBtn = null;
    target.ivMoreAction = null;

    // Removing the listeners stops them from holding the fragment through the views after
    // unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    rlVideoLoadView.setOnClickListener(null);
    rlVideoLoadView = null;
    ivPlayBtnView.setOnClickListener(null);
    ivPlayBtnView = null;
    ivMoreActionView.setOnClickListener(null);
    ivMoreActionView = null;
    llPlayerView.setOnClickListener(null);
    llPlayerView = null;
  }
}
