package com.zallavo.im.webSdk;

import com.zallavo.hermes.annotation.InstanceGetter;
import com.zallavo.hermes.annotation.ServiceName;
import com.zallavo.im.push.PushCallbackHolder;
import com.zallavo.im.push.PushManager2;
import com.zallavo.libs.utils.AppContext;

@ServiceName("KKNoticeService")
public class KKNoticeService implements INoticeService {
    public KKNoticeService() {
    }

    private static volatile KKNoticeService sharedInstance = null;

    @SuppressWarnings("unused")
    @InstanceGetter
    public static KKNoticeService get() {
        if (sharedInstance == null) {
            sharedInstance = new KKNoticeService();
        }
        return sharedInstance;
    }

    @Override
    public void cancelAllNotification() {
        // Does nothing until AppContext.context is set.
        if (AppContext.context!= null) {
            PushCallbackHolder.notifyCleared(AppContext.context);
        }
    }

    @Override
    public void clearNoticeCount() {
        PushManager2.resetBadge();
    }


    @Override
    public void showMsgUnReadCont(int unReadCont) {
        PushManager2.showMsgUnReadCont(unReadCont);
    }


}
