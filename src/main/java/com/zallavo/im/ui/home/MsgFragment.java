package com.zallavo.im.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.presenter.switchconfig.MessagePresenter;
import com.zallavo.im.presenter.switchconfig.contract.SwitchConfigContract.TabEventListener;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.presentation.auth.ChatPresenter2;
import com.zallavo.presentation.view.InputView;
import com.zallavo.sdk.wrapper.auth.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab. It holds the conversation list and, when the mobile portal is enabled, a second
 * portal page.
 */
public class MsgFragment extends BaseFragment implements TabEventListener, InputView {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These views are looked up in the host activity, not in rootView, so they can be null outside
     * that layout.
     */
    TabLayout tabLayout;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();

    private MsgAdapter adapter;

    View rootView;

    private ChatPresenter2 chatPresenter;

    private MessagePresenter messagePresenter;

    private TextView titleView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first view creation. Later calls reuse rootView and the
        // presenters already running.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tab_msg_fragment, null);
            //注册View和Presenter
            ButterKnife.bind(this, rootView);
            loadTabs();
            initView();
            updateTabVisibility();

            if (chatPresenter == null) {
                chatPresenter = new ChatPresenter2(this);
                chatPresenter.start();
            }

            messagePresenter = new MessagePresenter(this);
            messagePresenter.start();
        }

        return rootView;
    }

    private void initView() {
        // tabLayout must exist in the activity layout here, because setupWithViewPager is called
        // without a null check.
        tabLayout = getActivity().findViewById(R.id.tabLayout);
        titleView = getActivity().findViewById(R.id.title_content);
        titleView.setVisibility(View.GONE);
        adapter = new MsgAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager, true);
        int index = AppConfig2.getMsgTabIndex();
        // Restores the saved tab only when it is a valid non-zero index. For example, index 1 with
        // 2 tabs is applied, but index 1 with 1 tab is ignored.
        if (tabFragments.size() > 1 && index > 0 && index <= tabFragments.size() - 1) {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * Tab 0 is always the conversation list. The portal is added as tab 1 only when it is enabled,
     * so the size is 1 or 2.
     */
    private void loadTabs() {
        tabTitles.clear();
        tabFragments.clear();
        tabTitles.add(getString(R.string.tab_msg_child_tab_ccwork));
        tabFragments.add(new ConversationFragment());

        if (!AppConfig2.isMobilePortalDisabled()) {
            tabTitles.add(getString(R.string.tab_msg_child_tab_mobile_portal));
            tabFragments.add(new MobilePortalFragment());
        }
    }

    /**
     * Fragments are created anew each time. getItemPosition makes the pager drop the old portal
     * page.
     */
    private void reloadTabs() {
        loadTabs();
        adapter.notifyDataSetChanged();
        updateTabVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Two tabs show the tab strip. One tab shows the plain title instead and moves off a page
     * index that no longer exists.
     */
    private void updateTabVisibility() {
        if (tabFragments.size() == 2) {
            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        } else {
            if (viewPager.getCurrentItem() == 1) {
                viewPager.setCurrentItem(0);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showNoteText(String msg) {
        // Only events tagged "msg" are meant for this fragment.
        if (!TextUtils.equals(msg, "msg")) {
            return;
        }
        updateTabVisibility();
    }

    @Override
    public void showTitleText(String msg) {
        if (!TextUtils.equals(msg, "msg")) {
            return;
        }
        // This toggles between the two pages. With only one tab, setting page 1 is clamped by the
        // pager.
        viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
    }

    @Override
    public void showSubtitleText(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatPresenter != null) {
            chatPresenter.stop();
        }
    }

    @Override
    public void onSwitchConfigChanged(AccountInfo info) {
        // A reload is needed only when portal enablement no longer matches the current tab count.
        boolean needReload = (AppConfig2.isMobilePortalDisabled() && tabFragments.size() == 2)
                || (!AppConfig2.isMobilePortalDisabled() && tabFragments.size() == 1);
        if (needReload) {
            reloadTabs();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing null is fine here because the info argument is not read.
        onAccountInfoChanged(null);
        updateTabVisibility();
    }

    public class MsgAdapter extends FragmentPagerAdapter {

        public MsgAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE forces the portal page to be rebuilt when tabs reload.
            // Conversation pages keep their default position.
            if (object instanceof MobilePortalFragment) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }


}
