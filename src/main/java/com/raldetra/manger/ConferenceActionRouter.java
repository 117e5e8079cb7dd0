/*
 * A static hook that forwards a conference action (view, user id, member ids and result callback)
 * to a single registered handler. dispatch does nothing until setHandler is called, and a later
 * setHandler replaces the earlier handler.
 */
package com.raldetra.manger;

import android.view.View;

import com.raldetra.ConferenceCreateRequest;

import java.util.List;

public class ConferenceActionRouter {
    private static ActionHandler handler;

    public interface ActionHandler {
        void handle(View view, long uid, List<Long> members, ResultCallback callback);
    }

    public interface ResultCallback {
        void onResult(ConferenceCreateRequest request);
    }


    public static void setHandler(ActionHandler handler) {
        ConferenceActionRouter.handler = handler;
    }

    public static void dispatch(View view, long uid, List<Long> members, ResultCallback listener) {
        if (handler != null) {
            handler.handle(view, uid, members, listener);
        }
    }
}
