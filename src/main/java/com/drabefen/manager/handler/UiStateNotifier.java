/*
 * Implements StartupRoomConfStateNotify by forwarding each callback to a wrapped notifier on the
 * main thread. Every method posts a UiTask through a BaseUiHandler tied to the given activity.
 * Calls made from any thread therefore reach the wrapped notifier later, in posting order, and are
 * dropped if the activity has died before they run. Arguments are captured as finals at call time.
 */
package com.drabefen.manager.handler;

import android.app.Activity;

import com.drabefen.nativeapi.interfaces.StartupRoomConfStateNotify;

import java.lang.ref.WeakReference;

public class UiStateNotifier implements StartupRoomConfStateNotify {
    
    private BaseUiHandler uiHandler;
    
    private volatile StartupRoomConfStateNotify notifier;
    
    public UiStateNotifier(StartupRoomConfStateNotify notifier, WeakReference<Activity> activityReference) {
        // Rejected here because each posted task dereferences the notifier without checking.
        if (null == notifier) {
            throw new IllegalArgumentException("the notify must not be null");
        }
        this.notifier = notifier;
        // A null activityReference is allowed; BaseUiHandler then runs every task regardless of
        // activity state.
        uiHandler = new BaseUiHandler(activityReference);
    }
    
    @Override
    public void onUserCancel() {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                notifier.onUserCancel();
            }
        });
    }
    
    @Override
    public void onSessionClosed() {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                notifier.onSessionClosed();
            }
        });
    }
    
    @Override
    public void onSessionCreateFailed() {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                notifier.onSessionCreateFailed();
            }
        });
    }
    
    @Override
    public void onState(final int state) {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                notifier.onState(state);
            }
        });
    }
    
    @Override
    public void inputRoomPassword(final String title) {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                notifier.inputRoomPassword(title);
            }
        });
    }
    
    @Override
    public void onNeedUpdate(final boolean isCursor, final String strFileName, final String[] fileNames) {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                // The fileNames array is captured by reference, so changes the caller makes before
                // the task runs are seen by the notifier.
                notifier.onNeedUpdate(isCursor, strFileName, fileNames);
            }
        });
    }
    
    @Override
    public void onActionResult(final int resultCode) {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                notifier.onActionResult(resultCode);
            }
        });
    }
}
