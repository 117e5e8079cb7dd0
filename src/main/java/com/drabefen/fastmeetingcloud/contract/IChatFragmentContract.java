/*
 * Splits chat between a view that only shows the list, the input state and toasts, and a presenter
 * that owns the message list and sending. The view reports input, scrolling and visibility to the
 * presenter, and the presenter answers through the view's setters.
 */
package com.drabefen.fastmeetingcloud.contract;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.manager.model.MeetingUser2;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * In-meeting chat: public and private messages.
 */
public interface IChatFragmentContract {

    interface IChatView extends IBaseView<IChatPresenter> {
        boolean isActive();

        /**
         * Gets the new message together with the whole list to show.
         */
        void showMsgToList(boolean outgoing, DetailMsg msg, List<DetailMsg> msgs);

        void setInputText(String text);

        void setSendMsgButtonState(boolean state);

        void setInputTextViewState(boolean enable);

        void hideSoftInput();

        void setMsgListToBottom();

        String getInputText();

        void showNetworkDisableToast();

        void showTotalUserDialog();

        /**
         * The activity is handed out through a weak reference, so holding it does not keep a
         * closed page in memory.
         */
        WeakReference<Activity> getWeakReferenceActivity();
    }

    interface IChatPresenter extends IBasePresenter {
        void onSendMsg(long target, String msg);

        List<DetailMsg> getChatMsgs();

        void onMsgListScroll(boolean scroll);

        void onInputMsg(CharSequence msg);

        void saveUserId(MeetingUser2 user);

        void onBack();

        void onChatViewVisible();

        void onResume();

        long getUserId();
    }
}
