/*
 * Builds the home tab as a vertical stack of cards in llCards. onActivityCreated sets up the
 * layout and EventBus, then CardPresenter2 drives the rest through the View2 callbacks. initCards
 * puts the shortcut and module cards on top, showCards appends one web card per card bean,
 * showEmptyCards adds the home page when no web card was added, and clearCardViews removes the web
 * cards again. cardViews maps each web card's view by card id and is what the presenter gets from
 * getCardViews().
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.bean.CardBean;
import com.quaralia.app.changchun.view.CH_Ejsfragment;
import com.quaralia.app.contract.CardGridContract;
import com.quaralia.app.db.MenuRepository;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.app.presenter.CardPresenter2;
import com.quaralia.app.widget.modulecard.ModuleCard;
import com.quaralia.app.widget.modulecard.ShortcutCard;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.widget.cardview.CardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's cards (CardPresenter2): the shortcuts, the module grid (my favourite modules
 * with their badges, a "manage" button to ModuleCardManageActivity), then a web card for each of
 * the user's cards, or the home page when there are none.
 */
public class CardFragment extends FrmBaseFragment implements CardGridContract.View2, ModuleCard.RefreshTip {

    private CardGridContract.Presenter presenter;
    private LinearLayout llCards;
    private ShortcutCard shortcutCard;
    private ModuleCard moduleCard;
    private final Map<String, View> cardViews = new LinkedHashMap<>();

    public static CardFragment newInstance() {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putInt("pageStyle", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout and llCards must be in place before presenter.start(), since every card
        // callback adds to llCards.
        setLayout(R.layout.wpl_card_fragment);
        initView();
        EventBus.getDefault().register(this);
        presenter = new CardPresenter2(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        llCards = (LinearLayout) findViewById(R.id.ll_cards);
    }

    @Override
    public void showCards(List<CardBean> cardList) {
        if (cardList == null) {
            return;
        }
        // Card heights come in units of this dimension. A heightunit of "3" with a 100 px unit
        // gives a 300 px card, and maxheight is scaled the same way.
        int unit = getResources().getDimensionPixelSize(R.dimen.frm_card_unit_height);
        for (CardBean card : cardList) {
            // "module" is the module grid, which initCards adds
            if (TextUtils.equals("module", card.nativetag) || TextUtils.isEmpty(card.pageurl)) {
                continue;
            }
            // Each web card is a titled CardView holding a CH_Ejsfragment for its page, tagged
            // with "card" and its id.
            CardView cardView = new CardView(getContext());
            cardView.setTitle(card.title, card.iconurl);
            llCards.addView(cardView);
            cardView.addContent((AppCompatActivity) getActivity(),
                    CH_Ejsfragment.newInstance(new EJSBean(card.pageurl), StringUtils.toInt(card.heightunit) * unit,
                            StringUtils.toInt(card.maxheight) * unit, cardView), 0, "card" + card.id);
            // Only web cards go in cardViews, keyed by id; the shortcut and module cards never do.
            cardViews.put(card.id, cardView);
        }
    }

    @Override
    public void initCards(Context context) {
        shortcutCard = new ShortcutCard(pageControl);
        showShortcuts();
        moduleCard = new ModuleCard(pageControl, this);
        // Both views go in at index 0, the module grid first, so the shortcuts end up on top, the
        // module grid second and the web cards after them.
        llCards.addView(moduleCard, 0);
        llCards.addView(shortcutCard, 0);
        moduleCard.updateServerData();
    }

    /**
     * Without cards of its own the user gets the home page in a card.
     */
    @Override
    public void showEmptyCards() {
        // The home card is only a fallback: if showCards already added any web card, nothing is
        // added.
        if (!cardViews.isEmpty()) {
            return;
        }
        CardView cardView = new CardView(getContext());
        cardView.hideTitleBar();
        llCards.addView(cardView);
        EJSBean home = new EJSBean(UrlConfig.getBaseUrl() + getString(R.string.app_home_path));
        // The home page gets the full screen height in pixels as its height.
        int height = getResources().getDisplayMetrics().heightPixels;
        cardView.addContent((AppCompatActivity) getActivity(), CH_Ejsfragment.newInstance(home, height, 0, cardView), height, "home");
    }

    @Override
    public void showCardTitle(String title) {
        setTitle(title);
    }

    @Override
    public void clearCardViews() {
        for (View card : cardViews.values()) {
            llCards.removeView(card);
        }
        cardViews.clear();
    }

    @Override
    public Map<String, View> getCardViews() {
        return cardViews;
    }

    /**
     * The module grid's badges, added up.
     */
    @Override
    public void onRefreshTip(Object allTips) {
        // A total above zero is shown as it came. Zero, or anything StringUtils.toInt reads as
        // zero or less, clears the badge with an empty string.
        moduleCard.showTip(StringUtils.toInt(allTips) > 0 ? String.valueOf(allTips) : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // the platform's module list brought new shortcuts
        if (event.type == 16642 && shortcutCard != null) {
            shortcutCard.updateData();
            showShortcuts();
        }
    }

    /**
     * The shortcuts' card shows only when the platform gave some.
     */
    private void showShortcuts() {
        shortcutCard.setVisibility(MenuRepository.getMenuBeans().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from managing the favourite modules: the new list, with its badge counts asked anew
        if (requestCode == 0 && moduleCard != null) {
            moduleCard.model.getSql(getContext().getApplicationContext());
        }
        // a result of a screen that a card's page started with the main screen goes on to the page
        // that asked for it (its request code is the page's callback port)
        for (Fragment card : getActivity().getSupportFragmentManager().getFragments()) {
            // Each CH_Ejsfragment in the activity is asked whether it is waiting on this code, and
            // only those that are get the result. A card whose presenter is still null is passed
            // over.
            if (card instanceof CH_Ejsfragment && ((CH_Ejsfragment) card).getPresenter() != null
                    && ((CH_Ejsfragment) card).getPresenter().hasCallbackData(String.valueOf(requestCode))) {
                card.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before the cards and the presenter are torn down, so no event reaches a
        // destroyed shortcut card.
        EventBus.getDefault().unregister(this);
        if (moduleCard != null) {
            moduleCard.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
