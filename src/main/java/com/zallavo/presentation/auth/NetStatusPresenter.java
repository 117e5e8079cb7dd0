/*
 * Turns network status changes from NetStatusMonitor into DeptListView calls. start() subscribes
 * at most once until stop() clears the subscription. Status events are handled on the main thread.
 */
package com.zallavo.presentation.auth;

import com.zallavo.libs.utils.NetStatusEnum;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.presentation.view.DeptListView;

import java.util.Observable;
import java.util.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class NetStatusPresenter implements Presenter,Observer {

    public static final int NET_ERROR_CODE = 1000001;
    public static final int SOCKET_ERROR_CODE = 1101;
    private DeptListView view;
    private Disposable netDisposable;
    private CompositeDisposable mDisposable ;
    private int mode = 0;
    public NetStatusPresenter(DeptListView deptListView) {
        view = deptListView;
        mDisposable = new CompositeDisposable();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void start() {
        // netDisposable is non-null only between start and stop, so repeated start() calls do not
        // subscribe twice.
        if (null==netDisposable){
            netDisposable = NetStatusMonitor.getInstance().observeNetStatus()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<NetStatusEnum>() {
                        @Override
                        public void accept(NetStatusEnum nse) {
                            handleNetStatus(nse);
                        }
                    });
            mDisposable.add(netDisposable);
        }
    }

    private void handleNetStatus(NetStatusEnum nse){
        // The none status shows a message with NET_ERROR_CODE and empty text; every other status
        // calls setDeptPage with NET_ERROR_CODE.
        switch (nse){
            case none:
                view.showMessage(NET_ERROR_CODE, "");
                break;
            default:
                view.setDeptPage(NET_ERROR_CODE);
                break;
        }
    }
    @Override
    public void stop() {
        if (! mDisposable.isDisposed()) {
            mDisposable.clear();
        }
        // Clearing keeps the composite usable, so a restart after stop() adds a new subscription
        // that the next stop() disposes through mDisposable.
        netDisposable = null;
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
