/*
 * Keeps a portal fragment's view in step with two streams from the work portal manager: tab item
 * specs and portal cards. Each emission is converted with CardConverter and passed to the matching
 * view callback. Both subscriptions end when the fragment pauses, so start has to be called again
 * to get updates after that.
 */
package com.zallavo.im.presenter.workportal;

import android.annotation.SuppressLint;

import com.zallavo.im.manager.WorkPortalManager;
import com.zallavo.im.model.card.CardConverter;
import com.zallavo.im.model.card2.ItemSpec;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.presenter.callback.PortalContract;
import com.zallavo.im.ui.BaseFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Lint's unused-result check is turned off because the returned disposables are not kept; the
 * lifecycle binding ends them instead.
 */
@SuppressLint("CheckResult")
public class PortalPresenter implements PortalContract.EmptyListener {
    private PortalContract.PortalFragmentView view;
    BaseFragment fragment;

    public PortalPresenter(PortalContract.PortalFragmentView view, BaseFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    public void start() {
        // bindUntilEvent(PAUSE) stops this subscription when the fragment pauses.
        WorkPortalManager.getInstance().getPortalTabRelay().compose(fragment.bindUntilEvent(FragmentEvent.PAUSE)).subscribe(new Consumer<List<ItemSpec>>() {
            @Override
            public void accept(List<ItemSpec> specs) throws Exception {
                // The flat spec list is grouped into columns before the view gets it.
                view.onItemsLoaded(CardConverter.groupIntoColumns(specs));
            }
        });
        WorkPortalManager.getInstance().getPortalCardRelay().compose(fragment.bindUntilEvent(FragmentEvent.PAUSE)).subscribe(new Consumer<List<PortalCard>>() {
            @Override
            public void accept(List<PortalCard> portalCards) throws Exception {
                // Cards are converted to entities the view can show as multi-type items.
                view.onMultiItemsLoaded(CardConverter.toCardEntities(portalCards));
            }
        });
    }


}
