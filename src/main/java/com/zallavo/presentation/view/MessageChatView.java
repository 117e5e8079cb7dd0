/*
 * Chat screen view bound to a ChatPresenter. It appends messages around a jump target and
 * direction, replaces the list, adds new messages, and shows search results and app details. It
 * also exposes empty, loading, retry, network, unread and hint states, with two int status
 * constants.
 */
package com.zallavo.presentation.view;

import com.zallavo.presentation.auth.ChatPresenter;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.webapp.AppConfig;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;

import java.util.List;

public interface MessageChatView extends BaseView<ChatPresenter> {
    void appendMessages(List<IMMessage> msgs, long jumpMid, int direction);
    void showMessageList(List<IMMessage> msgs, boolean newCid);
    void showNewMessages(List<IMMessage> msgs);
    void showTitle(String title);
    void showSubtitle(String subtitle);
    void showAppDetail(KKAppInfo appInfo);

    void showSearchResult(List<IMMessage> msgs,String key);
    void showAppInfo(long cid,AppConfig appConfig);
    void showEmptyState();
    void hideEmptyState();
    void showErrorCode(int errorCode);
    void showLoadingState();
    void hideLoadingState();
    void showRetry();
    void showNetworkState(int status);
    void showUnreadCount(int totalUnread);

    void showHint(String hint);

    int STATUS_IDLE = 0;
    int STATUS_LOADING = 1;

}
