/*
 * Binds one view to the stored title colors: it builds a ThemeApplier for the view unless one is
 * given, applies colors through ColorfulStatusBar, and, when dynamic, listens to the change relay
 * to reapply and request layout. The view's context must be an Activity, since both building and
 * applying cast it. subscribeChanges and dispose can be called repeatedly around attachment, as
 * SkinLinearLayout does.
 */
package com.zallavo.view.colorful.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.zallavo.view.colorful.ColorfulStatusBar;
import com.zallavo.view.colorful.ThemeApplier;
import com.zallavo.view.colorful.targets.ToolbarTarget;
import com.zallavo.view.colorful.targets.ViewColorTarget;
import com.zallavo.view.colorful.targets.ViewTreeTarget;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ThemeSkinner {
    protected boolean enabled;
    protected boolean dynamic;
    private View view;
    private ThemeApplier theme;


    public ThemeSkinner(View view, boolean dynamic) {
        this(view, dynamic, null);
    }

    public ThemeSkinner(View view, boolean dynamic, ThemeApplier theme) {
        this.view = view;
        this.dynamic = dynamic;
        this.theme = theme;
        init();
    }

    private void init() {
        if (this.theme == null) {
            initTheme();
        }
        subscribeChanges();
    }

    public void subscribeChanges() {
        // Skips while a live subscription exists, so repeated calls from construction and
        // attachment never stack subscribers.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        if (dynamic) {
            ColorfulStatusBar.observeChanges().subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }


                @Override
                public void onNext(Integer integer) {
                    onThemeChanged(integer);
                }

                // A relay never signals error or completion, so these callbacks stay empty.
                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void onThemeChanged(Integer needUpdateStatus) {
                    applyTheme();
                    view.requestLayout();
                }

            });
        }
    }

    private void initTheme() {
        theme = buildTheme(view);
    }

    public void applyTheme() {
        if (theme == null || view == null) {
            return;
        }
        ColorfulStatusBar.applyTheme((Activity) view.getContext(), theme);
    }

    public void setTheme(ThemeApplier theme) {
        this.theme = theme;
    }

    Disposable disposable;

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            // Clearing the reference lets a later subscribeChanges subscribe again.
            disposable.dispose();
            disposable = null;
        }
    }

    public static ThemeApplier buildTheme(View view) {
        ThemeApplier theme;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            ViewTreeTarget rootTarget = new ViewTreeTarget(viewGroup);
            // The tree target gets a viewless ViewColorTarget as its child target, and a
            // ToolbarTarget is added for the group itself, which only acts if the group is a
            // Toolbar.
            rootTarget.setChildTarget(new ViewColorTarget(null));

            theme = new ThemeApplier.Builder(((Activity) view.getContext())).addTarget(rootTarget).addTarget(new ToolbarTarget(view)).build();
        } else {
            // A single non-group view is recolored directly.
            theme = new ThemeApplier.Builder(((Activity) view.getContext())).addTarget(new ViewColorTarget(view)).build();
        }
        return theme;
    }
}
