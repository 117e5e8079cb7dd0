/*
 * Presents card lists by passing each call to a CardModel it creates itself: loadCards triggers
 * loading, and the favorite and recent getters return whatever lists the model holds; start and
 * onDestroy do nothing.
 */
package com.quaralia.app.presenter;

import com.quaralia.app.bean.CardBean;
import com.quaralia.app.contract.CardListContract;
import com.quaralia.app.mine.CardModel;

import java.util.List;

public class CardPresenter implements CardListContract.Presenter {
	private CardListContract.Model model = new CardModel();

	public CardPresenter() {

	}

	@Override
	public void start() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public List<CardBean> getFavoriteCards() {

		return model.getFavoriteCards();
	}

	@Override
	public List<CardBean> getRecentCards() {
		return model.getRecentCards();
	}

	@Override
	public void loadCards() {
		model.loadCards();
	}
}
