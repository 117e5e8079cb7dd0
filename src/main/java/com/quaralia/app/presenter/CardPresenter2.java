/*
 * Presenter for a card grid whose model is a CardPresenter built around this presenter. start
 * pushes the model's personal cards to the view, then asks the view to set up cards with the page
 * context and to show empty slots, in that order. Clicks only make the model save the card order.
 * onDestroy clears view and control, so start does nothing afterward and getCardViews returns
 * null.
 */
package com.quaralia.app.presenter;

import android.view.View;

import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.CardGridContract;
import com.quaralia.app.mine.CardPresenter;
import com.quaralia.ui.baseactivity.control.PageControl;

import java.util.List;
import java.util.Map;

public class CardPresenter2 implements CardGridContract.Presenter {
    private PageControl control;
    private CardGridContract.View2 view;
    private CardGridContract.Model model;

    public CardPresenter2(PageControl control, CardGridContract.View2 view) {
        this.control = control;
        this.view = view;
        // The model is given this presenter, so the two refer to each other for the presenter's
        // whole life.
        this.model = new CardPresenter(this);
    }

    @Override
    public void start() {
        if (view == null || control == null) {
            return;
        }

        view.showCards(model.getPersonalCards());
        view.initCards(control.getContext());
        view.showEmptyCards();

    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }

    @Override
    public void handleCardClick() {
        model.saveCardOrder();
    }

    @Override
    public List<CardBean> getCardBeans() {
        return model.getAllCards();
    }

    @Override
    public Map<String, View> getCardViews() {
        if (view != null) {
            return view.getCardViews();
        }
        return null;
    }
}
