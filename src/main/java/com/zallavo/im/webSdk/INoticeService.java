package com.zallavo.im.webSdk;

import com.zallavo.hermes.annotation.ServiceName;

@ServiceName("KKNoticeService")
public interface INoticeService {

    void cancelAllNotification();

    void clearNoticeCount();

    void showMsgUnReadCont(int unReadCont);
}
