/*
 * Binds DateTimePicker's annotated views and click handlers when the fragment calls
 * ButterKnife.bind on its inflated root. The constructor looks up each id in the source view and
 * casts it into the target's field. It points clicks on the time row and the two buttons at the
 * matching handler methods. unbind reverses this once, clearing the fields and removing the
 * listeners.
 */
package com.zallavo.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavo.view.R;

public class DateTimePicker_ViewBinding implements Unbinder {
  private DateTimePicker target;

  /**
   * Kept so unbind can remove their click listeners.
   */
  private View rlChooseTimeView;
  private View btnCancleView;
  private View btnConfirmView;

  @UiThread
  public DateTimePicker_ViewBinding(final DateTimePicker target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, when the id is missing or the view is of another type, so
    // the layout and the fields must stay in step.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.tvChooseTime = Utils.findRequiredViewAsType(source, R.id.tv_choose_time, "field 'tvChooseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_choose_time, "field 'rlChooseTime' and method 'onRlChooseTimeClicked'");
    target.rlChooseTime = Utils.castView(view, R.id.rl_choose_time, "field 'rlChooseTime'", RelativeLayout.class);
    rlChooseTimeView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending. A quick double tap therefore does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRlChooseTimeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onBtnCancleClicked'");
    target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", TextView.class);
    btnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCancleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onBtnConfirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnConfirmClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DateTimePicker target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.datePicker = null;
    target.tvChooseTime = null;
    target.rlChooseTime = null;
    target.btnCancle = null;
    target.btnConfirm = null;

    rlChooseTimeView.setOnClickListener(null);
    rlChooseTimeView = null;
    btnCancleView.setOnClickListener(null);
    btnCancleView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
