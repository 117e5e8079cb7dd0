/*
 * Runs the screen where portal cards are reordered and hidden. onRefreshed reads the cached card
 * and hidden lists from the work portal manager, wraps each item as a SortItem (visible cards as
 * sort items, hidden ones as footers) and gives both lists to the view. onDataChanged takes the
 * user's edited lists, collects their ids in order and sends them to the server. On success the
 * manager reloads from the network and the view gets true; on error the view gets false.
 */
package com.zallavo.im.presenter.workportal;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zallavo.im.adapters.multiitem.SortAdapter;
import com.zallavo.im.manager.WorkPortalManager;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.model.card2.PortalHide;
import com.zallavo.im.model.workportal.section.Identifiable;
import com.zallavo.im.model.workportal.section.SortItem;
import com.zallavo.im.net.http.api.SingleSignInApi;
import com.zallavo.im.presenter.callback.PortalContract;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
public class WorkPortalSortPresenter implements PortalContract.SortPresenter {
    private PortalContract.SortView view;

    public WorkPortalSortPresenter(PortalContract.SortView view) {
        this.view = view;
    }

    @Override
    public void onRefreshed() {
        // Both lists come from the manager's cache; either can be null, and then it is treated as
        // empty.
        List<PortalCard> portalCards = WorkPortalManager.getInstance().getCardlist();
        List<PortalHide> portalHides = WorkPortalManager.getInstance().getHideList();

        List<Identifiable> cards = new ArrayList<>();
        List<Identifiable> hides = new ArrayList<>();

        if (portalCards != null) {
            for (PortalCard card :
                    portalCards) {
                // A card without a head gets empty text instead of being skipped.
                String text = "";
                if (card.getCardHead() != null) {
                    text = card.getCardHead().getText();
                }
                // Visible cards use the item type and hidden ones the footer type, so the adapter
                // can show them differently.
                cards.add(new SortItem(card.getId(), text, SortAdapter.TYPE_SORT_ITEM));
            }
        }

        if (portalHides != null) {
            for (PortalHide hide :
                    portalHides) {
                hides.add(new SortItem(hide.getId(), hide.getName(), SortAdapter.TYPE_SORT_FOOTER));
            }
        }
        view.onSelectionChanged(cards, hides);
    }

    @Override
    public void onDataChanged(List<Identifiable> cards, List<Identifiable> hides) {
        // Ids keep the order of the list the view passed in, so this order is what gets saved;
        // null or empty ids are skipped.
        List<String> selectIds = new ArrayList<>();
        for (Identifiable card : cards)
            if (!TextUtils.isEmpty(card.getId()))
                selectIds.add(card.getId());

        List<String> unSelectIds = new ArrayList<>();
        for (Identifiable _hide : hides)
            if (!TextUtils.isEmpty(_hide.getId()))
                unSelectIds.add(_hide.getId());

        // take(1) reacts only to the first response, so at most one toggle callback runs for each
        // save.
        SingleSignInApi.updateWorkPortalSort(selectIds, unSelectIds)
                .take(1L)
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        onSortSaved(baseResponse);
                    }

                    public void onSortSaved(BaseResponse baseResponse) throws Exception {
                        // Reloads from the network so the cached lists that onRefreshed reads
                        // reflect the saved order.
                        WorkPortalManager.getInstance().refreshDataFromNet();
                        view.onToggled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.errorWithStack("saveSortResult: ", throwable);
                        // The view is told false, but the lists it holds are not rebuilt here.
                        view.onToggled(false);
                    }
                });
    }
}
