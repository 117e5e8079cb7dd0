/*
 * Shows a RecyclerView of contacts with an optional letter sidebar and a watermark, with a
 * ContactPresenter doing the loading. Callers must set sections, data source, data provider,
 * empty-view provider and flags before onCreate, because onCreate inflates the view, hands these
 * to the presenter and starts loading. The presenter answers through showContacts, showError,
 * setHeaderViews and finish. A WatermarkPresenter calls back into showWatermark. onDestroy stops
 * the presenter.
 */
package com.zallavo.im.ui.contact;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ContactListAdapter;
import com.zallavo.im.adapters.contact.ContactSection;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.model.contact.ContactDataProvider;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.contact.ContactPresenter;
import com.zallavo.im.presenter.choose.ContactPresenterContract;
import com.zallavo.im.presenter.watermark.WatermarkDecoration;
import com.zallavo.im.presenter.watermark.WatermarkPresenter;
import com.zallavo.im.presenter.watermark.contract.WatermarkContract;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.datasource.ViewListProvider;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.sidebar.EasyRecyclerViewSidebar;
import com.zallavo.view.sidebar.section.CustomSection;
import com.zallavo.view.sidebar.section.LetterSection;
import com.zallavo.view.drawable.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表
 */

public class ContactListFragment extends BaseFragment implements ContactPresenterContract.ContactView, WatermarkContract.WatermarkHost {
    View rootView;
    ContactPresenter presenter;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.side_bar)
    EasyRecyclerViewSidebar sideBar;
    /**
     * The adapter is built on this very list. Updates clear and refill it in place so the adapter
     * keeps seeing the same instance.
     */
    List<ContactItem> dataList = new ArrayList<>();
    ContactListAdapter adapter;
    /**
     * Read in onCreate and again in showContacts, so it must be set before the fragment is
     * created.
     */
    boolean sidebarEnabled = false;
    ContactDataProvider dataProvider;
    DataSource2<ContactItem> dataSource;
    private List<ContactSection> sections;
    WatermarkContract.WatermarkView memberPresenter;
    public boolean showWaterMark = false;

    public void setDataProvider(ContactDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    private BaseQuickAdapter.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    ViewListProvider emptyViewProvider;

    public void setEmptyViewProvider(ViewListProvider emptyViewProvider) {
        this.emptyViewProvider = emptyViewProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated and bound here, not in onCreateView, so the adapter and list exist
        // before loading starts. onCreateView only returns it.
        rootView = View.inflate(getActivity(), R.layout.fragment_contact_list, null);
        ButterKnife.bind(this, rootView);
        presenter = new ContactPresenter(this, null);
        if (sections == null) {
            getActivity().finish();
        }

        presenter.setSidebarEnabled(sidebarEnabled);
        initAdapter();
        presenter.setDataProvider(dataProvider);
        presenter.setEmptyViewProvider(emptyViewProvider);
        // Loads through whatever data source was set beforehand.
        refreshData();
    }

    public void setDataSource(DataSource2<ContactItem> dataSource) {
        this.dataSource = dataSource;
    }

    public void setSections(List<ContactSection> sections) {
        this.sections = sections;
    }

    public void setSidebarEnabled(boolean sidebarEnabled) {
        this.sidebarEnabled = sidebarEnabled;
    }

    public void setShowWaterMark(boolean showWaterMark) {
        this.showWaterMark = showWaterMark;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return rootView;
    }

    private void initAdapter() {
        // The presenter turns the caller's sections into the adapter's grouping.
        adapter = new ContactListAdapter(dataList, presenter.convertSections(sections));
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {
                // The item's own listener runs first, then the one set through
                // setOnItemClickListener.
                ContactItem contactItem = (ContactItem) adapter.getItem(position);
                if (contactItem != null && contactItem.getOnClickListener() != null) {
                    contactItem.getOnClickListener()
                            .onClick(v);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(baseQuickAdapter, v, position);
                }
            }
        });
        // Lets header views show together with the empty view.
        adapter.setHeaderAndEmpty(true);
        memberPresenter = new WatermarkPresenter(this);
        memberPresenter.loadWatermark();

    }


    private void setupSidebar(List<LetterSection> indexFastScrollSections) {
        sideBar.setSections(indexFastScrollSections);
        // A touch on the top section scrolls to the start. Any other letter scrolls to the first
        // item whose index letter matches it, and does nothing if none matches. Example: if the
        // first "C" contact is at position 5, touching C scrolls to 5.
        sideBar.setOnTouchSectionListener(new EasyRecyclerViewSidebar.OnTouchSectionListener() {
            @Override
            public void onTouchLetterSection(int sectionIndex, LetterSection section) {
                Logger.e(section.letter);
                boolean b = sideBar.isTopSection(section);
                if (b) {
                    scrollToPosition(0);// 滚动到顶端
                } else {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        ContactItem contactItem = (ContactItem) adapter.getItem(i);
                        if (TextUtils.equals(contactItem.getIndexLetter(), section.letter)) {
                            scrollToPosition(i);
                            break;
                        }
                    }
                }

            }

            @Override
            public void onTouchCustomSection(int sectionIndex, CustomSection section) {

            }
        });

    }


    private void scrollToPosition(int position) {
        Logger.d("scrollToPosition: position ---> " + position);

        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        // An offset of 0 puts the item at the top edge, not just somewhere on screen.
        layoutManager.scrollToPositionWithOffset(position, 0);//Scroll to show the position item directly at the top of the visual area
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void showContacts(List<ContactItem> dataList) {
        // A null or empty result empties the list. The empty view is set only when the provider
        // supplies one.
        if (dataList == null || dataList.size() == 0) {
            this.dataList.clear();
            adapter.notifyDataSetChanged();
            if (emptyViewProvider != null && emptyViewProvider.getEmptyView() != null) {
                adapter.setEmptyView(emptyViewProvider.getEmptyView());
            }
        } else {
            this.dataList.clear();
            this.dataList.addAll(dataList);
            adapter.notifyDataSetChanged();
            // Groups are expanded so every contact under a section is visible at once.
            adapter.expandAll();
            if (sidebarEnabled) {

                List<LetterSection> indexFastScrollSections = new ArrayList<>();

                // Adds one entry for each contact that has an index letter, in list order, without
                // merging repeated letters.
                for (ContactItem contact : dataList) {
                    if (!TextUtils.isEmpty(contact.getIndexLetter())) {
                        indexFastScrollSections.add(new LetterSection(contact.getIndexLetter().toString()));
                    }
                }
                setupSidebar(indexFastScrollSections);
            }
        }
    }

    @Override
    public void showError(int err_code) {
        // -100 gets its own message and every other code is shown numerically.
        if (err_code == -100) {
            Toast.makeText(getActivity(), "observable is null", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(getActivity(), "err_code is " + err_code, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    /**
     * Replaces all headers. Calls made before the adapter exists are ignored.
     */
    @Override
    public void setHeaderViews(List<View> headerViews) {
        if (adapter != null) {
            adapter.removeAllHeaderView();
            for (View headerView : headerViews) {
                adapter.addHeaderView(headerView);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    /**
     * Filtering is left to the presenter, which answers through showContacts.
     */
    public void filter(Editable editable) {
        presenter.filter(editable);
    }

    public void clearData() {
        dataList.clear();
        adapter.notifyDataSetChanged();
    }

    public void refreshData() {
        presenter.loadData(dataSource);
    }


    /**
     * Needs both the global setting and this fragment's flag. Each call adds one more decoration
     * to the list.
     */
    @Override
    public void showWatermark(WatermarkDrawable host) {
        if (AppConfig2.isWaterMarkEnabled() && showWaterMark) {
            WatermarkDecoration waterMarkDecoration = new WatermarkDecoration(host);
            list.addItemDecoration(waterMarkDecoration);
        }
    }
}
