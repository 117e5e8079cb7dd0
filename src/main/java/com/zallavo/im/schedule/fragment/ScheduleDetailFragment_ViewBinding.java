/*
 * Binds a ScheduleDetailFragment to its inflated layout. The constructor finds each required view
 * by id and assigns most of them to the fragment's fields. It attaches listeners that forward
 * clicks on five views, plus a long click on the reminder view, to the fragment's handlers. The
 * refuse and accept views get listeners but no fragment field, so they are reachable only through
 * this object. unbind nulls the fragment's fields and detaches every listener, and may run only
 * once.
 */
package com.zallavo.im.schedule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.im.schedule.ui.WithSubTextView;

public class ScheduleDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private ScheduleDetailFragment target;

  /**
   * Listener-bearing views, held so unbind can detach them; refuseClickView and acceptClickView
   * are the only references to those two views.
   */
  private View inviteClickView;
  private View waitConfirmClickView;
  private View remindClickView;
  private View refuseClickView;
  private View acceptClickView;

  @UiThread
  public ScheduleDetailFragment_ViewBinding(final ScheduleDetailFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class fails with an exception naming the quoted field, so the
    // layout and the field types must match.
    target.textScheduleTitle = Utils.findRequiredViewAsType(source, R.id.textScheduleTitle, "field 'textScheduleTitle'", TextView.class);
    target.textLabelImportant = Utils.findRequiredViewAsType(source, R.id.textLabelImportant, "field 'textLabelImportant'", TextView.class);
    target.textLabelPrivate = Utils.findRequiredViewAsType(source, R.id.textLabelPrivate, "field 'textLabelPrivate'", TextView.class);
    target.textStartTimeDay = Utils.findRequiredViewAsType(source, R.id.text_start_time_day, "field 'textStartTimeDay'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    target.llScheduleStartTime = Utils.findRequiredViewAsType(source, R.id.ll_schedule_start_time, "field 'llScheduleStartTime'", LinearLayout.class);
    target.textEndTimeDay = Utils.findRequiredViewAsType(source, R.id.text_end_time_day, "field 'textEndTimeDay'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    target.llScheduleEndTime = Utils.findRequiredViewAsType(source, R.id.ll_schedule_end_time, "field 'llScheduleEndTime'", LinearLayout.class);
    target.wstDesc = Utils.findRequiredViewAsType(source, R.id.wst_desc, "field 'wstDesc'", WithSubTextView.class);
    view = Utils.findRequiredView(source, R.id.wst_invite, "field 'wstInvite' and method 'onInviteUserClick'");
    target.wstInvite = Utils.castView(view, R.id.wst_invite, "field 'wstInvite'", WithSubTextView.class);
    inviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wst_wait_confirm, "field 'wstWaitConfirm' and method 'onWaitConfirmClick'");
    target.wstWaitConfirm = Utils.castView(view, R.id.wst_wait_confirm, "field 'wstWaitConfirm'", WithSubTextView.class);
    waitConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWaitConfirmClick();
      }
    });
    // This view carries both a click and a long-click listener, so unbind must clear both.
    view = Utils.findRequiredView(source, R.id.wst_remind, "field 'wstRemind', method 'onReminderClick', and method 'onReminderLongClick'");
    target.wstRemind = Utils.castView(view, R.id.wst_remind, "field 'wstRemind'", WithSubTextView.class);
    remindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReminderClick();
      }
    });
    // The long-click listener is not debounced; it returns onReminderLongClick's result, and
    // returning true consumes the event so a normal click is not also delivered.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onReminderLongClick();
      }
    });
    target.wstRepeat = Utils.findRequiredViewAsType(source, R.id.wst_repeat, "field 'wstRepeat'", WithSubTextView.class);
    target.wstFullDay = Utils.findRequiredViewAsType(source, R.id.wst_full_day, "field 'wstFullDay'", WithSubTextView.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.llConfirm, "field 'llConfirm'", LinearLayout.class);
    target.llTitleLabelContainer = Utils.findRequiredViewAsType(source, R.id.llTitleLabelContainer, "field 'llTitleLabelContainer'", LinearLayout.class);
    target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.llTitleContainer, "field 'llTitleContainer'", LinearLayout.class);
    // Found only for its listener; the fragment has no field for this view, so nothing is cast or
    // assigned.
    view = Utils.findRequiredView(source, R.id.textRefuse, "method 'onTextRefuseClicked'");
    refuseClickView = view;
    // Debounced like the others, so a rapid second tap on accept or refuse before the re-enable
    // post runs is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextRefuseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.textAccept, "method 'onTextAcceptClicked'");
    acceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextAcceptClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the field before clearing anything makes a second unbind throw rather than repeat
    // the work.
    ScheduleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; refuse and accept have no fragment
    // fields.
    target.textScheduleTitle = null;
    target.textLabelImportant = null;
    target.textLabelPrivate = null;
    target.textStartTimeDay = null;
    target.textStartTime = null;
    target.llScheduleStartTime = null;
    target.textEndTimeDay = null;
    target.textEndTime = null;
    target.llScheduleEndTime = null;
    target.wstDesc = null;
    target.wstInvite = null;
    target.wstWaitConfirm = null;
    target.wstRemind = null;
    target.wstRepeat = null;
    target.wstFullDay = null;
    target.llConfirm = null;
    target.llTitleLabelContainer = null;
    target.llTitleContainer = null;

    inviteClickView.setOnClickListener(null);
    inviteClickView = null;
    waitConfirmClickView.setOnClickListener(null);
    waitConfirmClickView = null;
    // Both listeners are removed from the reminder view before the reference is dropped; leaving
    // the long-click one in place would keep the fragment reachable from the view.
    remindClickView.setOnClickListener(null);
    remindClickView.setOnLongClickListener(null);
    remindClickView = null;
    refuseClickView.setOnClickListener(null);
    refuseClickView = null;
    acceptClickView.setOnClickListener(null);
    acceptClickView = null;
  }
}
