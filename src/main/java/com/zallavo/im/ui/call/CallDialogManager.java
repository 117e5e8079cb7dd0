/*
 * Shows a modal dialog for each incoming forced call from ForceCallManager on whichever activity
 * is in front, and reports the user's answer back through ForceCallManager.callResponse. init
 * creates the single instance, whose constructor subscribes to the new-call stream, and registers
 * it for activity lifecycle callbacks so it always knows the resumed activity. A call that arrives
 * while no activity can host it is stored in pendingCall and replayed from onActivityResumed. Only
 * one dialog exists at a time: the callDialog field is the slot, and the dismiss listener empties
 * it again.
 */
package com.zallavo.im.ui.call;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.im.util.TextViewUtils;
import com.zallavo.im.webSdk.AppRingApi;
import com.zallavo.im.webSdk.ForceCallManager;
import com.zallavo.im.webSdk.model.CallMsgContent;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.libs.utils.BitUtils;
import com.zallavo.view.dialog.ForceCallDialog;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.emoji.EmojiSpanBuilder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CallDialogManager implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = "CallUiDialogManager";
    /**
     * Assigned only by init; the lifecycle callbacks and the call subscription both use this one
     * object.
     */
    public static CallDialogManager instance;
    static Application application;

    /**
     * True between onActivityResumed and onActivityPaused; a dialog is only shown while it is
     * true.
     */
    private boolean isResume = false;
    /**
     * The dialog currently built or showing; while non-null, any new call is answered as LOSE
     * instead of being shown.
     */
    ForceCallDialog callDialog;
    /**
     * Latest call held back for lack of a host activity; a newer deferred call overwrites it, so
     * only the last one is replayed.
     */
    private CallMsgContent pendingCall;
    /**
     * Last created or resumed activity, used as the dialog's window; cleared when that same
     * activity is destroyed.
     */
    private Activity currentActivity;
    /**
     * Catches every exception from showIncomingCall so the subscription is not ended by an error
     * thrown inside the consumer and later calls still arrive.
     */
    private Consumer<CallMsgContent> callObserver = new Consumer<CallMsgContent>() {
        @Override
        public void accept(CallMsgContent callResponse) {
            try {
                showIncomingCall(callResponse);
            } catch (Exception e) {
                // A dialog object that failed before being shown would otherwise stay in the slot
                // and make every later call take the LOSE branch.
                if (callDialog != null && !callDialog.isShowing()) {
                    callDialog = null;
                }

            }
        }
    };

    public CallDialogManager() {

        ForceCallManager.getInstance().
                observerNewCall()
                .subscribe(callObserver);
    }

    public static void init(Application application) {
        CallDialogManager.application = application;
        instance = new CallDialogManager();
        CallDialogManager.application.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * Chooses one of four outcomes: close, defer, reject or show. For example, with call "A"
     * showing, a flagged content with id "A" closes it, while a flagged "B" changes nothing.
     */
    private void showIncomingCall(CallMsgContent content) {
        // Flagged content ends a call rather than starting one, so it never opens a dialog.
        if (content.isFlagged()) {
            if (callDialog != null && callDialog.isShowing() && TextUtils.equals(content.getCallId(), (String) callDialog.getTag())) {
                DialogUtils.dismissDialog(callDialog);
            }
            return;
        }
        // keep the call until an activity is in the foreground
        if (!isResume || BitUtils.testBit(ActivityStack.getInstance().getFlags(), 1)) {
            pendingCall = content;
            return;
        }
        final Activity activity = currentActivity;
        // A finishing activity cannot host a dialog, so the call waits for the next resumed
        // activity.
        if (activity == null || activity.isFinishing()) {
            pendingCall = content;
            return;
        }
        // Reject path: the new call is reported as LOSE and its response is ignored; any earlier
        // deferred call is dropped as well.
        if (callDialog != null) {
            pendingCall = null;
            ForceCallManager.getInstance()
                    .callResponse(content.getCallId(), ForceCallMsgApi.EAcceptStatus.LOSE, null, content.getSendUid())
                    .subscribe(new Consumer<BaseResponse>() {
                @Override
                public void accept(BaseResponse callResponse) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            });
            return;
        }
        Logger.d(TAG, " show =" + content.toString());
        // Always true here, because a non-null dialog returned above.
        if (callDialog == null) {
            callDialog = new ForceCallDialog(activity);


        }
        // Cleared so the next onActivityResumed does not show this same call again.
        pendingCall = null;

        // Created now but shown only when the user accepts.
        final AppCompatDialog progressDialog = DialogFactory2.createProgressDialog(activity, activity.getString(R.string.processing), true, true);
        callDialog.getAvatarView().setTextAvatar(content.getSendName(), content.getSendIcon(), content.getSendUid());
        callDialog.getTvName().setText(content.getSendName());

        // Emoji spans are sized from the content view's text size so they match the surrounding
        // text.
        callDialog.getContentTextView().setText(TextViewUtils.parseEmoji(activity, content.getText(), EmojiSpanBuilder.getEmojiSize(callDialog.getContentTextView().getTextSize())));
        callDialog.getTimeTextView().setText(DateUtils2.formatRelativeDateTime(content.getTimestamp()));
        // The badge appears only for a positive total; zero or a negative value hides it.
        if (content.getTotalCount() > 0) {
            callDialog.getUnreadBadge().setVisibility(View.VISIBLE);
            callDialog.getUnreadBadge().setBadgeCount(content.getTotalCount());
        } else {
            callDialog.getUnreadBadge().setVisibility(View.GONE);
        }
        // Accept closes the call dialog first, then reports ACCEPT; on both success and error it
        // rings and opens the chat at the referenced message, using the activity captured when the
        // dialog was shown.
        callDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    progressDialog.show();
                    dismissDialog();
                    ForceCallManager.getInstance()
                            .callResponse(content.getCallId(), ForceCallMsgApi.EAcceptStatus.ACCEPT, null, content.getSendUid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse response) {
                                    notifyCallFinished();

                                    // The numeric reference id becomes a string by concatenation
                                    // with an empty string.
                                    ChatActivity.startWithReference(activity, content.getTargetId(), content.getType(), content.getSendName(), content.getText(), "" + content.getRefSrvMsgId(), content.getSendName());

                                    DialogUtils.dismissDialog(progressDialog);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    notifyCallFinished();
                                    DialogFactory2.showStatusToast(AppContext.context, AppContext.context.getString(R.string.network_err), false);
                                    ChatActivity.startWithReference(activity, content.getTargetId(), content.getType(), content.getSendName(), content.getText(), "" + content.getRefSrvMsgId(), content.getSendName());
                                    DialogUtils.dismissDialog(progressDialog);
                                }

                                @Override
                                public void onComplete() {
                                    DialogUtils.dismissDialog(progressDialog);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        // Decline reports NOT_ACCEPT; the ring plays only when the server answers successfully.
        callDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismissDialog();
                    ForceCallManager.getInstance()
                            .callResponse(content.getCallId(), ForceCallMsgApi.EAcceptStatus.NOT_ACCEPT, null, content.getSendUid())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseResponse>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BaseResponse response) {
                                    notifyCallFinished();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    DialogUtils.dismissDialog(progressDialog);

                                }

                                @Override
                                public void onComplete() {
                                    DialogUtils.dismissDialog(progressDialog);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

        // The only place that empties the slot after a successful show, so every way of closing
        // (accept, decline, timeout, flagged content, activity destroyed) lets the next call
        // through.
        callDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callDialog = null;
            }
        });

        // Back and outside touches cannot close it, so the user must accept or decline.
        callDialog.setCancelable(false);
        // The call id tags the dialog so flagged content and the timeout can tell whether it still
        // shows this call.
        final String tag = content.getCallId();
        callDialog.setTag(tag);
        callDialog.show();

        // Unread count is reset once the dialog is up; success is ignored and failure only logged.
        ForceCallManager.getInstance().resetUnReadNum().subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse callResponse) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("resetUnReadNum fail", throwable);
            }
        });
        // If show did not leave the dialog showing, the slot is emptied so later calls are not
        // rejected.
        if (callDialog.isShowing()) {
            // dismiss the dialog after two minutes if it still shows this call
            Observable.just(tag).delay(2, TimeUnit.MINUTES).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String value) {
                    onDelayElapsed(value);
                }

                @Override
                public void onError(Throwable e) {
                    dismissDialog();
                }

                @Override
                public void onComplete() {
                    // onComplete runs right after onNext and closes the dialog only if it still
                    // shows this call.
                    onDelayElapsed(tag);
                }


                // Closes the dialog only when one exists and its tag equals the call id this timer
                // was started for.
                public void onDelayElapsed(String value) {
                    if (callDialog == null) {
                        return;
                    }
                    String tag = (String) callDialog.getTag();
                    if (!TextUtils.equals(tag, value)) {
                        return;
                    }
                    dismissDialog();
                }
            });
        } else {
            callDialog = null;
        }
    }

    /**
     * Moves to the io scheduler, so the service lookup and the ring run off the calling thread.
     */
    private void notifyCallFinished() {
        Observable.just(1).observeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                // the null check skips the ring when no AppRingApi is registered.
                AppRingApi appRing = ServiceLocator.getService(AppRingApi.class);
                if (appRing != null) {
                    appRing.ring();
                }
            }
        });
    }

    /**
     * Closes whatever dialog is in the slot, regardless of its activity.
     */
    private void dismissDialog() {
        dismissDialogFor(null);
    }


    /**
     * With a context, closes the dialog only if it was built on that context; exceptions while
     * dismissing are swallowed.
     */
    private void dismissDialogFor(Context context) {
        if (callDialog == null) {
            return;
        }

        // Reference comparison: a dialog built on another activity is left alone.
        if (context != null && callDialog.getContext() != context) {
            return;
        }

        try {
            DialogUtils.dismissDialog(callDialog);
        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A newly created activity becomes the host even before it resumes.
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isResume = true;
        this.currentActivity = activity;
        // Replays the deferred call; showIncomingCall may defer it again, for example while bit 1
        // of the ActivityStack flags is set.
        if (pendingCall != null) {
            showIncomingCall(pendingCall);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isResume = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The destroyed activity's dialog is closed with it; currentActivity is cleared only if it
        // is that activity, so a newer host is kept.
        dismissDialogFor(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
