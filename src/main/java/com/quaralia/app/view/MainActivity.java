/*
 * Hosts the main tabs: it builds the page list, gives it to MainPresenter, and draws the pager and
 * tab bar in showPages. The pages field is the one list shared with MainPagerAdapter and
 * MainTabBar. A tab tap moves the pager, and a pager change moves the tab bar and reports the new
 * position to the presenter. Badge events from EventBus are matched to a page by fragment
 * identity, and activity results not meant for a fragment go to the page on screen.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.adapter.MainPagerAdapter;
import com.quaralia.app.adapter.MainTabBar;
import com.quaralia.app.bean.MainPageBean;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.MainPageContract;
import com.quaralia.app.presenter.MainPresenter;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.PageControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the tab pages (home cards, messages, contacts, IM groups, my PC, mine) in a pager
 * above a tab bar.
 * MainPresenter keeps the page list and the selected tab, checks for updates or a forced password
 * change, and refreshes the login state each time the screen comes back.
 */
public class MainActivity extends FrmBaseActivity implements MainPageContract.View2,
        MainTabBar.OnTabClickListener, ViewPager.OnPageChangeListener {

    private MainPageContract.Presenter presenter;
    private ViewPager viewPager;
    private LinearLayout tabLayout;
    private MainTabBar tabBar;
    private MainPagerAdapter pagerAdapter;
    private List<MainPageBean> pages;

    /**
     * @param needReg true when coming from the login: the model then treats the start as a fresh
     *                login ("fromLogin"), checks for a forced password change and skips the
     *                first re-login.
     */
    public static void go(Context context, boolean needReg) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("pageStyle", PageControl.STYLE_NONE);
        // The flag is stored as the int 1 or 0, not as a boolean, so it must be read back with an
        // int getter.
        intent.putExtra("fromLogin", needReg ? 1 : 0);
        // Android requires a new-task flag when an activity is started from a context that is not
        // an Activity, such as a service or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_main_activity);
        viewPager = (ViewPager) findViewById(R.id.vp_main);
        tabLayout = (LinearLayout) findViewById(R.id.ll_tabbar);
        presenter = new MainPresenter(pageControl, this);
        // The page list and the starting tab 0 reach the presenter before start(). Registering
        // with EventBus comes last, so onReceiveMsg never runs before presenter is set.
        presenter.onPagesUpdated(createPages(), 0);
        presenter.start();
        EventBus.getDefault().register(this);
    }

    @Override
    protected boolean enableSlidClose() {
        return false;
    }

    /**
     * The tabs: the home cards (module grid, web cards) and the messages always; contacts unless the server turned them
     * off ("showContact" 0); the IM group list and the chat with my PC when an IM plug-in is on;
     * "mine" last.
     */
    private List<MainPageBean> createPages() {
        List<MainPageBean> list = new ArrayList<>();
        list.add(new MainPageBean(getString(R.string.app_tab_home), R.drawable.app_tab_selected,
                R.drawable.app_tab_unselected, CardFragment.newInstance()));
        list.add(new MainPageBean(getString(R.string.app_tab_message), R.drawable.app_tab_selected,
                R.drawable.app_tab_unselected, MessageFragment.newInstance()));
        // TextUtils.equals treats null as unequal to "0", so an unset "showContact" still shows
        // contacts. Only the exact value "0" hides them.
        if (!TextUtils.equals("0", FrameDataStore.getEncryptedValue("showContact"))) {
            list.add(new MainPageBean(getString(R.string.app_tab_contact), R.drawable.app_tab_selected,
                    R.drawable.app_tab_unselected, ContactFragment.newInstance(0)));
        }
        if (ImPluginManager.getInstance().isImEnabled()) {
            list.add(new MainPageBean(getString(R.string.app_tab_group), R.drawable.app_tab_selected,
                    R.drawable.app_tab_unselected, ChatGroupFragment.newInstance()));
            list.add(new MainPageBean(getString(R.string.app_tab_device), R.drawable.app_tab_selected,
                    R.drawable.app_tab_unselected, ChatDeviceFragment.newInstance()));
        }
        // "Mine" is always last, so its index ranges from 2 (contacts off, no IM) to 5 (contacts
        // on, IM on).
        list.add(new MainPageBean(getString(R.string.app_tab_mine), R.drawable.app_tab_selected,
                R.drawable.app_tab_unselected, MineFragment.newInstance()));
        return list;
    }

    @Override
    public void showPages(List<MainPageBean> pageList, int selectedPosition) {
        pages = pageList;
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), pages);
        // The offscreen limit equals the page count, so no page's fragment is destroyed when the
        // user moves away from it.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabBar = new MainTabBar(this);
        tabBar.setSelectedColor(ContextCompat.getColor(this, R.color.app_primary));
        tabBar.setTabs(tabLayout, pages, this);
        // The tab bar's highlight is set directly rather than left to onPageSelected, and the
        // pager jumps without animation.
        viewPager.setCurrentItem(selectedPosition, false);
        tabBar.setSelection(selectedPosition);
    }

    @Override
    public void addFragment(Fragment fragment, Object info) {
        // Until showPages has run there is no list to extend, so the fragment is dropped.
        if (pages == null) {
            return;
        }
        // A null info gives an empty tab title; otherwise its toString() is used.
        String title = info == null ? "" : info.toString();
        pages.add(new MainPageBean(title, R.drawable.app_tab_selected, R.drawable.app_tab_unselected, fragment));
        // The presenter learns of the longer list while the current tab is kept. Then the pager
        // and tab bar are rebuilt from scratch, so the new tab appears after "mine".
        presenter.onPagesUpdated(pages, viewPager.getCurrentItem());
        showPages(pages, viewPager.getCurrentItem());
    }

    /**
     * Asked for when the server wants the password changed before the app is used.
     */
    @Override
    public void reloadPages() {
        ChangePwdActivity.go(this);
    }

    @Override
    public void onTabClick(int index) {
        // The tab bar highlight and the presenter update follow through onPageSelected.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar and the presenter's selected position in step, whether the change came
        // from a swipe or a tab tap.
        tabBar.setSelection(position);
        presenter.onPagesUpdated(pages, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, not only the first.
        presenter.refreshBadges();
    }

    @Override
    public void initView() {
    }

    /**
     * Events for the main screen go to the presenter; a page's badge (EVENT_TYPE_4, extras
     * "fragment": the page, "tips": a count, or true/false for a dot) goes to its tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Badge events that arrive before showPages, or that carry no extras, skip the tab bar and
        // only reach the presenter below.
        if (event.type == MessageEvent.EVENT_TYPE_4 && event.extras != null && pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                // Matching uses ==, so "fragment" must be the very instance held in the page, as
                // MessageFragment posts itself. "tips" is passed on unchanged, whether it is a
                // count or a boolean.
                if (pages.get(i).fragment == event.extras.get("fragment")) {
                    tabBar.setBadgeValue(i, event.extras.get("tips"));
                }
            }
        }
        // Every event, badge events included, also goes to the presenter.
        presenter.onReceiveMsg(event);
    }

    /**
     * A screen that a page started with this activity (a web page's openNewPage, e.g. the person
     * picker) hands its result to the page shown; results of screens a fragment started reach it
     * through super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The support library puts a fragment's index in the upper 16 bits of the request codes
        // the fragment starts. A code such as 0x10005 therefore came from a fragment and was
        // already handled by super. A plain code such as 5 shifts to 0 and is passed to the
        // fragment of the page on screen.
        if (requestCode >> 16 == 0 && pages != null) {
            pages.get(viewPager.getCurrentItem()).fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps events from reaching a released presenter.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
