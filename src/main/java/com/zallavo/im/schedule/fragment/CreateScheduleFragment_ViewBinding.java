/*
 * Wires a CreateScheduleFragment to its inflated layout. The constructor looks up each required
 * view under source by id and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward seven of those views to the fragment's handler methods. The views that
 * carry listeners are kept in this object's own fields so that unbind can detach them later.
 * Construction runs on the UI thread once the layout exists, and unbind may be called only once:
 * it nulls the fragment's view fields, and any further call throws.
 */
package com.zallavo.im.schedule.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.im.schedule.ui.WithSubTextView;

public class CreateScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private CreateScheduleFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners; the
   * fragment's own fields are cleared separately.
   */
  private View startTimeClickView;
  private View endTimeClickView;
  private View descClickView;
  private View inviteClickView;
  private View remindClickView;
  private View repeatClickView;
  private View closeClickView;

  @UiThread
  public CreateScheduleFragment_ViewBinding(final CreateScheduleFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, then cast for the field and kept for unbind.
    View view;
    // Each lookup fails with an exception naming the quoted field if the id is absent from source
    // or the view is not of the given class, so the layout and these field types must stay in
    // step.
    target.etScheduleTitle = Utils.findRequiredViewAsType(source, R.id.et_schedule_title, "field 'etScheduleTitle'", EditText.class);
    target.llScheduleTitle = Utils.findRequiredViewAsType(source, R.id.ll_schedule_title, "field 'llScheduleTitle'", LinearLayout.class);
    target.textStartTimeDay = Utils.findRequiredViewAsType(source, R.id.text_start_time_day, "field 'textStartTimeDay'", TextView.class);
    target.textStartTime = Utils.findRequiredViewAsType(source, R.id.text_start_time, "field 'textStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_schedule_start_time, "field 'llScheduleStartTime' and method 'onStartTimeClick'");
    target.llScheduleStartTime = Utils.castView(view, R.id.ll_schedule_start_time, "field 'llScheduleStartTime'", LinearLayout.class);
    startTimeClickView = view;
    // The listener captures target, so the view holds a reference to the fragment until unbind
    // clears it; debouncing drops a click that arrives before the previous click's re-enable post
    // has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    target.textEndTimeDay = Utils.findRequiredViewAsType(source, R.id.text_end_time_day, "field 'textEndTimeDay'", TextView.class);
    target.textEndTime = Utils.findRequiredViewAsType(source, R.id.text_end_time, "field 'textEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_schedule_end_time, "field 'llScheduleEndTime' and method 'onEndTimeClick'");
    target.llScheduleEndTime = Utils.castView(view, R.id.ll_schedule_end_time, "field 'llScheduleEndTime'", LinearLayout.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndTimeClick();
      }
    });
    target.wstFullDay = Utils.findRequiredViewAsType(source, R.id.wst_full_day, "field 'wstFullDay'", WithSubTextView.class);
    view = Utils.findRequiredView(source, R.id.wst_desc, "field 'wstDesc' and method 'onDescClick'");
    target.wstDesc = Utils.castView(view, R.id.wst_desc, "field 'wstDesc'", WithSubTextView.class);
    descClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wst_invite, "field 'wstInvite' and method 'onInviteUserClick'");
    target.wstInvite = Utils.castView(view, R.id.wst_invite, "field 'wstInvite'", WithSubTextView.class);
    inviteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.wst_remind, "field 'wstRemind' and method 'onReminderClick'");
    target.wstRemind = Utils.castView(view, R.id.wst_remind, "field 'wstRemind'", WithSubTextView.class);
    remindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReminderClick();
      }
    });
    target.wstImportant = Utils.findRequiredViewAsType(source, R.id.wst_important, "field 'wstImportant'", WithSubTextView.class);
    target.wstPrivate = Utils.findRequiredViewAsType(source, R.id.wst_private, "field 'wstPrivate'", WithSubTextView.class);
    target.wstConfirm = Utils.findRequiredViewAsType(source, R.id.wst_confirm, "field 'wstConfirm'", WithSubTextView.class);
    view = Utils.findRequiredView(source, R.id.wst_repeat, "field 'wstRepeat' and method 'onRepeatClick'");
    target.wstRepeat = Utils.castView(view, R.id.wst_repeat, "field 'wstRepeat'", WithSubTextView.class);
    repeatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClick();
      }
    });
    target.llItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'llItemContainer'", LinearLayout.class);
    target.scrollItems = Utils.findRequiredViewAsType(source, R.id.scroll_items, "field 'scrollItems'", ScrollView.class);
    // The id is close but the field is ivClose, so renaming either side must keep this mapping.
    view = Utils.findRequiredView(source, R.id.close, "field 'ivClose' and method 'onCloseTitleClick'");
    target.ivClose = Utils.castView(view, R.id.close, "field 'ivClose'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseTitleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Target is read into a local and the field is nulled before anything else, so a second call
    // sees null and throws instead of touching the views again.
    CreateScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be released when the fragment's view is
    // destroyed while the fragment itself lives on.
    target.etScheduleTitle = null;
    target.llScheduleTitle = null;
    target.textStartTimeDay = null;
    target.textStartTime = null;
    target.llScheduleStartTime = null;
    target.textEndTimeDay = null;
    target.textEndTime = null;
    target.llScheduleEndTime = null;
    target.wstFullDay = null;
    target.wstDesc = null;
    target.wstInvite = null;
    target.wstRemind = null;
    target.wstImportant = null;
    target.wstPrivate = null;
    target.wstConfirm = null;
    target.wstRepeat = null;
    target.llItemContainer = null;
    target.scrollItems = null;
    target.ivClose = null;

    // Removing each listener drops the captured fragment reference from the view; these fields are
    // non-null here because the constructor either set all of them or threw.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    descClickView.setOnClickListener(null);
    descClickView = null;
    inviteClickView.setOnClickListener(null);
    inviteClickView = null;
    remindClickView.setOnClickListener(null);
    remindClickView = null;
    repeatClickView.setOnClickListener(null);
    repeatClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
