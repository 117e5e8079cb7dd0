/*
 * Fills ChooseOrderActivity's view fields from its layout and empties them again on unbind. The
 * one-argument constructor searches the window's decor view, so it works only after the layout is
 * set, as onCreate does before calling ButterKnife.bind. Each lookup throws when a view id is
 * missing or the view has the wrong type.
 */
package com.quaralia.app.widget.chooseperson.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChooseOrderActivity_ViewBinding implements Unbinder {
  private ChooseOrderActivity target;

  @UiThread
  public ChooseOrderActivity_ViewBinding(ChooseOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseOrderActivity_ViewBinding(ChooseOrderActivity target, View source) {
    this.target = target;

    // The description strings appear only in the exception message when a lookup fails.
    target.ouRv = Utils.findRequiredViewAsType(source, R.id.choose_order_ou_rv, "field 'ouRv'", RecyclerView.class);
    target.llChatGroup = Utils.findRequiredViewAsType(source, R.id.ll_chat_group, "field 'llChatGroup'", LinearLayout.class);
    target.chatGroupRv = Utils.findRequiredViewAsType(source, R.id.choose_chat_group_rv, "field 'chatGroupRv'", RecyclerView.class);
    target.llChatRoom = Utils.findRequiredViewAsType(source, R.id.ll_chat_room, "field 'llChatRoom'", LinearLayout.class);
    target.chatRoomRv = Utils.findRequiredViewAsType(source, R.id.choose_chat_room_rv, "field 'chatRoomRv'", RecyclerView.class);
    target.ouLl = Utils.findRequiredViewAsType(source, R.id.choose_order_ou_ll, "field 'ouLl'", LinearLayout.class);
    target.selectRv = Utils.findRequiredViewAsType(source, R.id.choose_order_person_rv, "field 'selectRv'", RecyclerView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // remindLine is declared as a plain View, so no type check is needed.
    target.remindLine = Utils.findRequiredView(source, R.id.remind_line, "field 'remindLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseOrderActivity target = this.target;
    // Unbinding twice throws; target is nulled first so that a second call can detect it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds its views after unbind.
    target.ouRv = null;
    target.llChatGroup = null;
    target.chatGroupRv = null;
    target.llChatRoom = null;
    target.chatRoomRv = null;
    target.ouLl = null;
    target.selectRv = null;
    target.tvRemind = null;
    target.remindLine = null;
  }
}
