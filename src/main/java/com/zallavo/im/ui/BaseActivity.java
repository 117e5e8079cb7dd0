/*
 * Base screen that picks its title bar in onCreate and reports the keyboard height on each layout
 * pass. It can attach slide-back, and it tracks the resumed state and the current content
 * fragment. createTitleBar and canSlideBack are read only once, in onCreate, so a subclass must
 * answer them from state that is ready before super.onCreate returns. The global layout listener
 * added there is removed in onDestroy.
 */
package com.zallavo.im.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.jakewharton.rxrelay2.PublishRelay;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrInterface;
import com.zallavo.view.kitActivity.AbsBaseActivity;

import io.reactivex.Observable;

/**
 * Base of the IM screens: the kit base (title bar, loading, messages, Rx lifecycle) with a title
 * bar that a screen may build itself (createTitleBar, or a layout from getTitleLayoutResId; null
 * means no title bar), slide-back to close, the keyboard height as a stream, and a content
 * fragment.
 */
public class BaseActivity extends AbsBaseActivity implements ChatUiView {

    protected Context mContext;
    /** The title bar shown above the content (the kit bar or the one createTitleBar built). */
    protected Toolbar mTitleBar;
    /** Heights of the soft keyboard in px (0 when it is hidden), on each layout change. */
    protected PublishRelay<Integer> keyBoardRelay = PublishRelay.create();
    /**
     * Last value pushed to keyBoardRelay; 0 before the first layout pass.
     */
    protected int keyboardHeight;
    /** The fragment that setContentFragment put last, when it is one of the IM fragments. */
    protected BaseFragment curFragment;

    /**
     * Set in onResume and cleared in onPause; read by isResume.
     */
    private boolean resumed;
    /**
     * Null when canSlideBack returned false, which makes lockSlider and unLockSlider do nothing.
     */
    private SlidrInterface slidr;
    /**
     * Reused by the keyboard listener and getFrameHeight so that each layout pass does not
     * allocate a Rect.
     */
    private final Rect visibleFrame = new Rect();
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Toolbar kitBar = getTitleBar();
        Toolbar bar = createTitleBar();
        // Null means no title bar: the kit bar is hidden but kept as mTitleBar, so showTitleBar,
        // hideTitleBar and addViewBelowTitle still have a view to work on.
        if (bar == null) {
            kitBar.setVisibility(View.GONE);
            mTitleBar = kitBar;
        } else {
            // A different bar takes the kit bar's slot: same parent, same index and the kit bar's
            // layout params, so the content below keeps its place. The kit bar's back handling
            // does not come with it, so the new bar is made the action bar and its navigation
            // click is wired to onTitleBackClick here.
            if (bar != kitBar) {
                ViewGroup parent = (ViewGroup) kitBar.getParent();
                int index = parent.indexOfChild(kitBar);
                parent.removeView(kitBar);
                parent.addView(bar, index, kitBar.getLayoutParams());
                setSupportActionBar(bar);
                bar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTitleBackClick();
                    }
                });
                setBackIconVisible(true);
            }
            mTitleBar = bar;
        }
        if (canSlideBack()) {
            slidr = Slidr.attach(this);
        }
        // The decor view is captured once; its visible frame and root height are compared on every
        // layout pass.
        final View decor = getWindow().getDecorView();
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decor.getWindowVisibleDisplayFrame(visibleFrame);
                // Root height minus the bottom of the visible frame. Example: a root of 2000 px
                // with the visible frame ending at 1200 px gives 800 px of keyboard. A negative
                // difference is clamped to 0.
                int height = decor.getRootView().getHeight() - visibleFrame.bottom;
                keyboardHeight = Math.max(height, 0);
                // Fires on every layout pass, so subscribers can get the same height several times
                // in a row.
                keyBoardRelay.accept(keyboardHeight);
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /** The title bar of this screen; null for none. By default the layout of getTitleLayoutResId, else the kit bar. */
    public Toolbar createTitleBar() {
        int layout = getTitleLayoutResId();
        if (layout != 0) {
            return (Toolbar) LayoutInflater.from(this).inflate(layout, null);
        }
        // With no layout given, returns the kit bar itself, which onCreate takes as "keep it as
        // is".
        return getTitleBar();
    }

    /** A Toolbar layout for the title bar; 0 keeps the kit bar. */
    protected int getTitleLayoutResId() {
        return 0;
    }

    /** Whether a swipe from the left edge closes the screen. */
    protected boolean canSlideBack() {
        return true;
    }

    public void lockSlider() {
        if (slidr != null) {
            slidr.lock();
        }
    }

    public void unLockSlider() {
        if (slidr != null) {
            slidr.unlock();
        }
    }

    public Observable<Integer> keyBoardRelay() {
        return keyBoardRelay;
    }

    /** Height of the window part not covered by the keyboard or the status bar. */
    public int getFrameHeight() {
        // The frame's height excludes what the keyboard and the status bar cover. Example: with
        // the frame running from 72 px to 1200 px, this returns 1128.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        return visibleFrame.height();
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    /** Puts the view right under the title bar, above the content. */
    public void addViewBelowTitle(View view) {
        // Places the view at the title bar's index plus one, full width and wrap height. This
        // needs mTitleBar to be attached to a ViewGroup, which holds after onCreate.
        ViewGroup parent = (ViewGroup) mTitleBar.getParent();
        parent.addView(view, parent.indexOfChild(mTitleBar) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    public void showTitleBar() {
        if (mTitleBar != null) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /** The line under the title bar (its shadow). */
    public void hideTitleLine(boolean hidden) {
        if (mTitleBar != null) {
            // The shadow is an elevation of 1 dp in pixels: at density 2 that is 2 px, and 0
            // removes it.
            ViewCompat.setElevation(mTitleBar, hidden ? 0 : getResources().getDisplayMetrics().density);
        }
    }

    public void setStatusBarColor(int color) {
        // Before Lollipop the window has no status bar colour, so the call does nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        }
    }

    public boolean isResume() {
        return resumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so code running inside the pause already sees the screen
        // as not resumed.
        resumed = false;
        super.onPause();
    }

    /** Shows the fragment as the screen's content. */
    public void setContentFragment(Fragment fragment, @Nullable Bundle args) {
        setContentFragment(fragment, args, com.zallavo.R.id.kit_content);
    }

    /** Shows the fragment in the container of the given id. */
    public void setContentFragment(Fragment fragment, @Nullable Bundle args, int containerId) {
        // Null args leave any arguments the fragment already carries.
        if (args != null) {
            fragment.setArguments(args);
        }
        // curFragment is null when the fragment is not a BaseFragment, so callers must check it
        // before use.
        curFragment = fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
        // replace drops whatever fragment the container held. commitAllowingStateLoss lets this
        // run after the state is saved, at the cost of the change being lost if the screen is
        // restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Without this, the decor's observer would keep the listener and with it this destroyed
        // screen.
        if (keyboardListener != null) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroy();
    }
}
