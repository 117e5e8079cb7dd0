/*
 * Groups the view and presenter interfaces of the force-call feature; each view type extends
 * LifecycleView, so presenters can bind their Rx streams to it through bindToLifecycle.
 */
package com.zallavo.im.presenter.forcecall;

import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.response.SenderCallListResponse;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.presentation.auth.Presenter;
import com.zallavo.presentation.view.LifecycleView;

public interface ForceCallContract {

    /**
     * Combines result and count callbacks, so one view can serve both ForceCallPresenter and the
     * ForceCallCountPresenter it creates.
     */
    interface ForceCallView extends ForceCallResultView, CallCountView, LifecycleView {

    }

    interface CallCountView extends LifecycleView {
        void showCallCount(CallCount callCount);
    }

    interface ForceCallResultView extends LifecycleView {
        void onResult(BaseResponse response);
    }

    interface ForceCallSendView extends Presenter {
        void send(ForceCallMsgApi.ForceCallRequest request);
    }

    interface SenderCallListView extends LifecycleView {
        void showSenderCallList(SenderCallListResponse response);
    }
}
