package com.zallavo.presentation.auth;

import com.zallavo.libs.utils.NetStatusEnum;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.presentation.view.PageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Tells a page about the network: no network -> clearUnread() (the page shows its "network
 * broken" tip), any network -> showUnread() (the page hides the tip and catches up).
 */
public class MediaPresenter implements Presenter {

    private final PageView view;
    private Disposable netDisposable;

    public MediaPresenter(PageView view) {
        this.view = view;
    }

    @Override
    public void start() {
        if (netDisposable != null) {
            return;
        }
        netDisposable = NetStatusMonitor.getInstance().observeNetStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NetStatusEnum>() {
                    @Override
                    public void accept(NetStatusEnum status) {
                        if (status == NetStatusEnum.none) {
                            view.clearUnread();
                        } else {
                            view.showUnread();
                        }
                    }
                });
    }

    @Override
    public void stop() {
        if (netDisposable != null) {
            netDisposable.dispose();
            netDisposable = null;
        }
    }
}
