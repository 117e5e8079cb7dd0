/*
 * The constructor finds 17 views under source and stores each in a field of the activity. It fails
 * on any view that is missing or of the wrong type. Four of the views get a debounced listener
 * that calls the activity's onClick with the tapped view. unbind clears those listeners and every
 * field, and may run only once.
 */
package com.quaralia.app.changchun.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.app.changchun.weight.LoginButton;
import com.quaralia.app.changchun.weight.LogoFrameView;
import com.quaralia.app.changchun.weight.WaveView;

/**
 * ButterKnife's binding of the login screen: its form, head and logo views, and the clicks of the
 * login button, the clear box, the password eye and "change user", all handed to onClick.
 */
public class OA_LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private OA_LoginActivity target;

  /**
   * Kept so that unbind removes exactly the listeners set here.
   */
  private View[] clickViews;

  @UiThread
  public OA_LoginActivity_ViewBinding(OA_LoginActivity target) {
    // Searches the whole window, so the activity's layout must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OA_LoginActivity_ViewBinding(final OA_LoginActivity target, View source) {
    this.target = target;

    // The description string is used in the exception message naming the field when the view is
    // missing or of the wrong type.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'", LoginButton.class);
    target.etLoginid = Utils.findRequiredViewAsType(source, R.id.et_loginid, "field 'etLoginid'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.ivShowPwd = Utils.findRequiredViewAsType(source, R.id.iv_showpwd, "field 'ivShowPwd' and method 'onClick'", ImageView.class);
    target.flTopImg = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'flTopImg'", FrameLayout.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.fl_clear, "field 'ivClear' and method 'onClick'", FrameLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", LogoFrameView.class);
    target.ivLogo_normal = Utils.findRequiredViewAsType(source, R.id.iv_logo_normal, "field 'ivLogo_normal'", LinearLayout.class);
    target.tvSupport = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'tvSupport'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvChangeUser = Utils.findRequiredViewAsType(source, R.id.tv_changeuser, "field 'tvChangeUser' and method 'onClick'", TextView.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    target.rlPsd = Utils.findRequiredViewAsType(source, R.id.rl_psd, "field 'rlPsd'", RelativeLayout.class);
    target.rlInput = Utils.findRequiredViewAsType(source, R.id.ll_login_pwd, "field 'rlInput'", RelativeLayout.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_userhead, "field 'llUserInfo'", LinearLayout.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);

    // All four views share one onClick, which receives the tapped view and must tell the four
    // apart itself.
    clickViews = new View[]{target.btnLogin, target.ivClear, target.ivShowPwd, target.tvChangeUser};
    for (View view : clickViews) {
      // Debouncing ignores further clicks, across all such listeners, until the main thread has
      // handled the first one. A double tap on login therefore reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before anything else, so a second unbind throws instead of clearing twice.
    OA_LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // clickViews holds the views on its own, so their listeners can be removed even though the
    // fields are nulled below.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
    // Nulling the fields stops the activity from referencing its views after unbind.
    target.btnLogin = null;
    target.etLoginid = null;
    target.etPwd = null;
    target.ivShowPwd = null;
    target.flTopImg = null;
    target.ivClear = null;
    target.ivHead = null;
    target.ivLogo = null;
    target.ivLogo_normal = null;
    target.tvSupport = null;
    target.tvUserName = null;
    target.tvChangeUser = null;
    target.rlName = null;
    target.rlPsd = null;
    target.rlInput = null;
    target.llUserInfo = null;
    target.waveView = null;
  }
}
