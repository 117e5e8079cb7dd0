/*
 * Connects NewFileDownloadFragment's annotated fields and click handler to the views of an
 * inflated layout, and undoes that link in unbind. The constructor looks up every view by id,
 * failing if one is missing or of the wrong type, and assigns it to the fragment. For the six
 * clickable views it also attaches a debouncing listener that forwards to the fragment's onClick.
 * It keeps its own references to those six views so that unbind can remove their listeners after
 * clearing the fragment's fields; unbind may run only once.
 */
package com.zallavo.im.ui.chatfile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.im.view.file.FilePreviewView;

public class NewFileDownloadFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the binding has already been released.
   */
  private NewFileDownloadFragment target;

  /**
   * This field and the five below are kept only so unbind can remove the click listeners; the
   * fragment's own fields for the same views are cleared separately.
   */
  private View viewFileContinue;

  private View viewFileResult;

  private View viewForword;

  private View viewStar;

  private View viewProgress;

  private View viewSyncStatus;

  @UiThread
  public NewFileDownloadFragment_ViewBinding(final NewFileDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.ivFileType = Utils.findRequiredViewAsType(source, R.id.ivFileType, "field 'ivFileType'", ImageView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvFileName'", TextView.class);
    // Clickable views use findRequiredView and then castView, so the same View instance is stored
    // in the field and also given the listener; the description names both field and method for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_file_continue, "field 'tvFileContinue' and method 'onClick'");
    target.tvFileContinue = Utils.castView(view, R.id.tv_file_continue, "field 'tvFileContinue'", TextView.class);
    viewFileContinue = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same onClick, and the fragment tells them apart by view id.
        target.onClick(v);
      }
    });
    target.llFileFail = Utils.findRequiredViewAsType(source, R.id.ll_file_fail, "field 'llFileFail'", LinearLayout.class);
    target.llFileNotExist = Utils.findRequiredViewAsType(source, R.id.ll_file_not_exist, "field 'llFileNotExist'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_file_result, "field 'tvFileResult' and method 'onClick'");
    target.tvFileResult = Utils.castView(view, R.id.tv_file_result, "field 'tvFileResult'", TextView.class);
    viewFileResult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forword, "field 'tvForword' and method 'onClick'");
    target.tvForword = Utils.castView(view, R.id.tv_forword, "field 'tvForword'", TextView.class);
    viewForword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_star, "field 'tvStar' and method 'onClick'");
    target.tvStar = Utils.castView(view, R.id.tv_star, "field 'tvStar'", TextView.class);
    viewStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFile = Utils.findRequiredViewAsType(source, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_progress, "field 'llProgress' and method 'onClick'");
    target.llProgress = Utils.castView(view, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    viewProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a required view, although no click handler is attached to it.
    target.activityFilePreview = Utils.findRequiredViewAsType(source, R.id.activity_file_preview, "field 'activityFilePreview'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_sync_status, "field 'llSyncStatus' and method 'onClick'");
    target.llSyncStatus = Utils.castView(view, R.id.ll_sync_status, "field 'llSyncStatus'", LinearLayout.class);
    viewSyncStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
    target.llFileView = Utils.findRequiredViewAsType(source, R.id.llFileView, "field 'llFileView'", LinearLayout.class);
    target.filePreviewView = Utils.findRequiredViewAsType(source, R.id.filePreviewView, "field 'filePreviewView'", FilePreviewView.class);
    target.fileDeleteMsg = Utils.findRequiredViewAsType(source, R.id.file_delete_msg, "field 'fileDeleteMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewFileDownloadFragment target = this.target;
    // A second unbind finds target null and throws instead of carrying on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above fails on any repeat call.
    this.target = null;

    // The fragment's view fields are set to null so the fragment stops holding the layout.
    target.ivFileType = null;
    target.tvFileName = null;
    target.tvFileContinue = null;
    target.llFileFail = null;
    target.llFileNotExist = null;
    target.tvFileResult = null;
    target.tvForword = null;
    target.tvStar = null;
    target.llFile = null;
    target.tvProgress = null;
    target.llProgress = null;
    target.activityFilePreview = null;
    target.llSyncStatus = null;
    target.tvSyncStatus = null;
    target.llFileView = null;
    target.filePreviewView = null;
    target.fileDeleteMsg = null;

    // Listeners are removed from the kept views, because each one holds the fragment through its
    // forwarding to onClick.
    viewFileContinue.setOnClickListener(null);
    viewFileContinue = null;
    viewFileResult.setOnClickListener(null);
    viewFileResult = null;
    viewForword.setOnClickListener(null);
    viewForword = null;
    viewStar.setOnClickListener(null);
    viewStar = null;
    viewProgress.setOnClickListener(null);
    viewProgress = null;
    viewSyncStatus.setOnClickListener(null);
    viewSyncStatus = null;
  }
}
