/*
 * Ties system message notifications to activity lifecycle events. When a screen resumes, all
 * pending message notices are cancelled. When a screen stops with notices enabled, a single notice
 * showing the total unread count is displayed. init subscribes to the activity event stream and
 * forwards each event to handleAtyEvent on a computation thread.
 */
package com.zallavo.im.ui.chat;

import com.zallavo.im.webSdk.INoticeService;
import com.zallavo.libs.manager.ActivityStackManager;
import com.zallavo.libs.manager.AtyEventInfo;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgNoticeManager;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.hermes.ServiceLocator;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MsgNoticeHelper {
    public final static String TAG = "MsgNoticeShow";

    /**
     * 注册观察者，监听界面显示情况，后台时候，显示有几条未读消息通知
     */
    public static void init() {

        // Each call adds another subscription whose Disposable is not kept, so events are handled
        // once per call to init.
        ActivityStackManager.getInstance().getEventObservable().observeOn(io.reactivex.schedulers.Schedulers.computation())
                .subscribe(new Observer<AtyEventInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AtyEventInfo atyEventInfo) {
                        handleEvent(atyEventInfo);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleEvent(AtyEventInfo info) {
                        // Events are acted on only while KKClient.isInValid() returns true.
                        if (!KKClient.isInValid()) {
                            return;
                        }
                        handleAtyEvent(info.isForeground(), info.isShowNotice(), info.getEvent());
                    }
                });
    }

    public static void handleAtyEvent(boolean isForeground, boolean showMsgNotice, AtyEventInfo.EAtyEvent event) {
        if (event == AtyEventInfo.EAtyEvent.RESUME) {
            //界面到前台，取消所有消息提醒
            MsgNoticeManager.cancelAll();

            // Failures looking up or calling the notice service are caught and printed, so the
            // RESUME path cannot stop the STOP check that follows.
            try {
                INoticeService noticeService = ServiceLocator.get(INoticeService.class);
                if (noticeService != null) {
                    //取消显示所有通知
                    noticeService.cancelAllNotification();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //到后台，去显示聚合的消息条数
        if (showMsgNotice && event == AtyEventInfo.EAtyEvent.STOP) {
            try {
                INoticeService noticeService = ServiceLocator.get(INoticeService.class);
                if (noticeService != null) {
                    // The unread count is read across all conversations at the moment of the STOP
                    // event.
                    MsgService msgService = KKClient.getService(MsgService.class);
                    //显示未读消息聚合的通知
                    noticeService.showMsgUnReadCont(msgService.getAllConversationUnReadCount());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
