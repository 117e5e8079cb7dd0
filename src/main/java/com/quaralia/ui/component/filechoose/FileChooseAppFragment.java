/*
 * Shows files in a five-tab pager, one FileChoosePage per list the presenter delivers, and keeps
 * check marks in step across those pages. onActivityCreated binds the views and registers on
 * EventBus before it builds FileChoosePagePresenter and starts it. The presenter then drives the
 * screen through onPagesLoaded, which builds or refreshes the pages, and through onTabSwitched,
 * which moves the indicator and changes the page. Tab clicks reach the presenter through the
 * Integer tags set in initView. onDestroyView unregisters and drops the adapter, so a recreated
 * view gets a fresh pager.
 */
package com.quaralia.ui.component.filechoose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.component.filechoose.adapter.FileChooseAdapter;
import com.quaralia.ui.component.filechoose.adapter.FileChoosePage;
import com.quaralia.ui.component.filechoose.contract.PagerCallbacks;
import com.quaralia.ui.component.filechoose.presenter.FileChoosePagePresenter;
import com.quaralia.ui.widget.viewpager.EpointViewPager;
import com.quaralia.ui.widget.viewpager.ViewPagerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileChooseAppFragment extends FrmBaseFragment implements View.OnClickListener, PagerCallbacks.PagerListener, FileChooseAdapter.OnItemCheckListener {
    private TextView tvAll;
    private TextView tvWord;
    private TextView tvMedia;
    private TextView tvZip;
    private TextView tvOther;
    private View viewSlide;
    /**
     * One fifth of the screen width, so each of the five tabs gets an equal share; on a 1080 px
     * screen this is 216 px. It sets the indicator's width and is the distance the indicator moves
     * per tab.
     */
    private int tabWidth;
    private EpointViewPager vp;
    private ViewPagerAdapter vpAdapter;

    private FileChoosePagePresenter presenter;

    private List<ViewPagerAdapter.PageItem> pagerFragments;

    public static FileChooseAppFragment newInstance() {
        FileChooseAppFragment fragment = new FileChooseAppFragment();
        Bundle args = new Bundle();
        args.putInt("pageStyle", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.frm_filechoose_app_fragment);
        // Registration is undone in onDestroyView; without that pairing a destroyed view could
        // still get events.
        EventBus.getDefault().register(this);
        initView();
        // The views are bound first because the presenter's callbacks on this listener use vp,
        // viewSlide and the tab labels.
        presenter = new FileChoosePagePresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvWord = (TextView) findViewById(R.id.tv_word);
        tvMedia = (TextView) findViewById(R.id.tv_media);
        tvZip = (TextView) findViewById(R.id.tv_zip);
        tvOther = (TextView) findViewById(R.id.tv_other);
        viewSlide = findViewById(R.id.view_slide);
        vp = (EpointViewPager) findViewById(R.id.vp);
        tabWidth = DeviceUtils.getScreenWidth(getContext()) / 5;
        viewSlide.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Page changes are made in code by onTabSwitched through setCurrentItem.
        vp.setCanSlide(false);

        // These tags are the tab indices that onClick passes to presenter.setPageIndex, and they
        // match the cases in onTabSwitched.
        tvAll.setTag(0);
        tvWord.setTag(1);
        tvMedia.setTag(2);
        tvZip.setTag(3);
        tvOther.setTag(4);
        tvAll.setOnClickListener(this);
        tvWord.setOnClickListener(this);
        tvMedia.setOnClickListener(this);
        tvZip.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the five tab labels are handled, and the Integer cast relies on the tags set in
        // initView.
        if (view == tvAll || view == tvWord || view == tvMedia || view == tvZip || view == tvOther) {
            presenter.setPageIndex((Integer) view.getTag());
        }
    }

    @Override
    public void onItemChecked(int position, boolean isFolder) {
        // a check on the first tab refreshes the other tabs, any other tab refreshes the first one
        if (presenter.getPageIndex() == 0) {
            // pagerFragments exists here because check events only come from pages built in
            // onPagesLoaded; with a single page this loop does nothing.
            for (int i = 1; i < pagerFragments.size(); i++) {
                FileChoosePage page = (FileChoosePage) pagerFragments.get(i);
                page.getAdapter().notifyDataSetChanged();
            }
        } else {
            FileChoosePage page = (FileChoosePage) pagerFragments.get(0);
            page.getAdapter().notifyDataSetChanged();
        }
        // The presenter is told after the views refresh, so it passes the change on once the lists
        // are current.
        presenter.notifyListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // The "fragment" extra is compared by identity, so only the instance named in the event
        // reacts and other fragments ignore it.
        if (event.type == FileChoose2Activity.fragmentEventCode && event.extras != null
                && event.extras.get("fragment") == this) {
            // This cast assumes the host is a FrmBaseActivity.
            FrmBaseActivity fba = (FrmBaseActivity) getActivity();
            fba.pageControl.getNbBar().hideLeftIcon();
            // vpAdapter is null before the first onPagesLoaded and after onDestroyView, so there
            // are no pages to refresh then.
            if (vpAdapter != null)
                for (ViewPagerAdapter.PageItem w : vpAdapter.getPages()) {
                    FileChoosePage page = (FileChoosePage) w;
                    page.getAdapter().notifyDataSetChanged();
                }
        }
    }

    @Override
    public void onPagesLoaded(List<List<File>> pages, int index) {
        // The first call builds one page per list and hands each its files with this as the check
        // listener. Later calls only refresh the existing pages' adapters and do not hand the new
        // lists to them.
        if (vpAdapter == null) {
            pagerFragments = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                FileChoosePage page = new FileChoosePage(pageControl);
                page.loadFiles(pages.get(i), this);
                pagerFragments.add(page);
            }
            vpAdapter = new ViewPagerAdapter(pagerFragments);
            // The limit is the page count minus one, so every page stays alive; 5 lists give a
            // limit of 4 and no page is torn down when switching tabs.
            vp.setOffscreenPageLimit(pages.size() - 1);
            vp.setAdapter(vpAdapter);
        } else {
            for (int i = 0; i < pages.size(); i++) {
                FileChoosePage page = (FileChoosePage) pagerFragments.get(i);
                page.getAdapter().notifyDataSetChanged();
            }
        }
        // Each page shows the empty image and text when its list is empty and hides that status
        // otherwise, on both the first call and later ones.
        for (int i = 0; i < pages.size(); i++) {
            FileListControl statusView = ((FileChoosePage) pagerFragments.get(i)).getControlHelper();
            if (pages.get(i).isEmpty())
                statusView.showStatus(R.mipmap.img_file_none_bg, getString(R.string.myfile_empty));
            else
                statusView.hideStatus();
        }
    }

    @Override
    public void onTabSwitched(int from, int to, int secondPosition) {
        // The move is relative, so the indicator stays right only if from is the tab it currently
        // marks. For example, from 1 to 3 with tabWidth 216 moves it 432 px right, and from 3 to 0
        // moves it 648 px left.
        ViewPropertyAnimator.animate(viewSlide).setDuration(200).translationXBy(tabWidth * (to - from));
        int defaultColor = getResources().getColor(R.color.text_grey);
        int colorPrimary = getResources().getColor(R.color.text_blue);
        tvAll.setTextColor(defaultColor);
        tvWord.setTextColor(defaultColor);
        tvMedia.setTextColor(defaultColor);
        tvZip.setTextColor(defaultColor);
        tvOther.setTextColor(defaultColor);
        // Every label is reset to grey first, so only the target tab is blue; an index outside 0
        // to 4 leaves all of them grey.
        switch (to) {
            case 0:
                tvAll.setTextColor(colorPrimary);
                break;
            case 1:
                tvWord.setTextColor(colorPrimary);
                break;
            case 2:
                tvMedia.setTextColor(colorPrimary);
                break;
            case 3:
                tvZip.setTextColor(colorPrimary);
                break;
            case 4:
                tvOther.setTextColor(colorPrimary);
                break;
            default:
                break;
        }
        // false switches without the pager's scroll animation; the indicator has its own 200 ms
        // animation.
        vp.setCurrentItem(to, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the adapter makes the next onPagesLoaded build a new pager for the new view,
        // and makes onReceiveMsg skip its refresh.
        vpAdapter = null;
    }
}
