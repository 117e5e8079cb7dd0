/*
 * Keeps one overlay button in a system window for a minimised conference. show builds the
 * ImageView, adds it to the WindowManager and subscribes to ConferenceManager's updates, and
 * dismiss undoes both. A tap opens the call screen through ConferenceUIManager. The static
 * setVisibility lets that screen hide the button without removing its window. button and endWatch
 * are set and cleared together.
 */
package com.raldetra.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.raldetra.manger.ConferenceManager;
import com.raldetra.model.ConferenceUpdate;
import com.zallavo.libs.utils.AppContext;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * The button that stands for a minimised conference over every screen: a tap opens the call again,
 * and it goes away when the conference ends.
 */
public class FloatingButtonManager {
    /**
     * Created eagerly, so every caller shares this one button.
     */
    private static final FloatingButtonManager INSTANCE = new FloatingButtonManager();

    private ImageView button;
    private Disposable endWatch;

    public static FloatingButtonManager getInstance() {
        return INSTANCE;
    }

    /** Shows or hides the button while it is up (the call screen hides it while shown). */
    public static void setVisibility(int visibility) {
        // When no button is up this does nothing; it never creates one.
        if (INSTANCE.button != null) {
            INSTANCE.button.setVisibility(visibility);
        }
    }

    public void show() {
        // A second show only makes the existing button visible again, so no second window or
        // subscription is made.
        if (button != null) {
            button.setVisibility(View.VISIBLE);
            return;
        }
        // The application context is used because the window belongs to no activity.
        final Context context = AppContext.context;
        button = new ImageView(context);
        button.setImageResource(android.R.drawable.sym_action_call);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConferenceUIManager.openConference(context);
            }
        });
        // The window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before.
        // FLAG_NOT_FOCUSABLE leaves key input with the window beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        windowManager().addView(button, params);
        endWatch = ConferenceManager.getInstance().conferenceUpdateObservable()
                .filter(new Predicate<ConferenceUpdate>() {
                    @Override
                    public boolean test(ConferenceUpdate update) {
                        // Any update with hasExtraUpdate true removes the button; all other
                        // updates are ignored.
                        return update.hasExtraUpdate();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ConferenceUpdate>() {
                    @Override
                    public void accept(ConferenceUpdate update) {
                        // Runs on the main thread (observeOn above), where the view must be
                        // removed.
                        dismiss();
                    }
                });
    }

    /** Takes the button away. */
    public void dismiss() {
        // The subscription is disposed first so no later update calls dismiss again. Calling
        // dismiss twice does nothing the second time, since both fields are nulled.
        if (endWatch != null) {
            endWatch.dispose();
            endWatch = null;
        }
        if (button != null) {
            windowManager().removeView(button);
            button = null;
        }
    }

    private static WindowManager windowManager() {
        return (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
    }
}
