/*
 * Binds five views from the config layout into a ConfigActivity's fields and routes clicks on two
 * buttons to its setDebug method. The two button views are kept in fields so that unbind can
 * remove their listeners later. The one-argument constructor binds against the window's decor
 * view. unbind clears every field and listener, and a second call throws.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.ui.widget.SwitchButton;

public class ConfigActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; a null value marks the binding as already cleared and makes a second
     * unbind throw.
     */
    private ConfigActivity target;

    private View viewBtnDebug;

    private View viewBtnH5debug;

    @UiThread
    public ConfigActivity_ViewBinding(ConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
        this.target = target;

        View view;
        target.lvPlatform = Utils.findRequiredViewAsType(source, R.id.lv_platform, "field 'lvPlatform'", ListView.class);
        target.lvPlugin = Utils.findRequiredViewAsType(source, R.id.lv_plugin, "field 'lvPlugin'", ListView.class);
        target.sb = Utils.findRequiredViewAsType(source, R.id.tb_debug, "field 'sb'", SwitchButton.class);
        target.llDebug = Utils.findRequiredViewAsType(source, R.id.ll_debug, "field 'llDebug'", LinearLayout.class);
        target.tbH5Debug = Utils.findRequiredViewAsType(source, R.id.tb_h5debug, "field 'tbH5Debug'", SwitchButton.class);
        // Both btn_debug and btn_h5debug call the same setDebug, so that handler has to tell the
        // buttons apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.btn_debug, "method 'setDebug'");
        viewBtnDebug = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so
        // rapid taps do not run setDebug twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDebug(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_h5debug, "method 'setDebug'");
        viewBtnH5debug = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDebug(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding counts as cleared as soon as
        // unbinding begins.
        this.target = null;

        target.lvPlatform = null;
        target.lvPlugin = null;
        target.sb = null;
        target.llDebug = null;
        target.tbH5Debug = null;

        // Removing the listeners drops the anonymous classes' captured reference to the activity
        // from the buttons.
        viewBtnDebug.setOnClickListener(null);
        viewBtnDebug = null;
        viewBtnH5debug.setOnClickListener(null);
        viewBtnH5debug = null;
    }
}
