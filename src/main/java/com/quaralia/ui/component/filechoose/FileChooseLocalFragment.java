/*
 * Browses local folders in a single list driven by FileChooseListPresenter. The presenter loads
 * entries and reports them through onFilesLoaded, along with whether going up a level is possible;
 * that flag shows or hides the navigation bar's left icon, and tapping the icon calls goUp. Item
 * taps go to openEntry and check changes go to notifyListener. An EventBus event naming this
 * instance triggers a refresh. initView must run before the presenter starts, since results land
 * in recyclerView.
 */
package com.quaralia.ui.component.filechoose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.NavigationBar;
import com.quaralia.ui.component.filechoose.adapter.FileChooseAdapter;
import com.quaralia.ui.component.filechoose.contract.ListCallbacks;
import com.quaralia.ui.component.filechoose.presenter.FileChooseListPresenter;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileChooseLocalFragment extends FrmBaseFragment implements View.OnClickListener, ListCallbacks.ListListener, FileChooseAdapter.OnItemCheckListener, RecyclerItemListeners.ItemClickListener {
    private RecyclerView recyclerView;
    private FileChooseAdapter adapter;

    private FileChooseListPresenter presenter;
    private NavigationBar navControl;

    public static FileChooseLocalFragment newInstance() {
        FileChooseLocalFragment fragment = new FileChooseLocalFragment();
        Bundle args = new Bundle();
        args.putInt("pageStyle", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.frm_filechoose_local_fragment);
        EventBus.getDefault().register(this);
        initView();
        // Created after initView because onFilesLoaded sets the adapter on recyclerView.
        presenter = new FileChooseListPresenter(this);
        presenter.start();
    }

    @Override
    public void initView() {
        // navigation
        if (getActivity() instanceof FrmBaseActivity) {
            navControl = ((FrmBaseActivity) getActivity()).pageControl.getNbBar();
            navControl.getNavViews().leftIcon.setOnClickListener(this);
        }
        // recycler
        recyclerView = (RecyclerView) findViewById(R.id.choose_file_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onItemChecked(int position, boolean isFolder) {
        presenter.notifyListener();
    }

    @Override
    public void onClick(View view) {
        if (navControl != null && view == navControl.getNavViews().leftIcon)
            presenter.goUp();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // Only the adapter position is passed on; the presenter resolves which entry it is and
        // whether it is a folder to open.
        presenter.openEntry(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // The identity check on the "fragment" extra limits the refresh to the instance named in
        // the event.
        if (event.type == FileChoose2Activity.fragmentEventCode && event.extras != null
                && event.extras.get("fragment") == this) {
            presenter.onRefresh();
        }
    }

    @Override
    public void onFilesLoaded(List<File> files, Boolean canGoBack) {
        // The first call creates the adapter over files and wires the check and click listeners.
        // Later calls only notify the existing adapter and do not pass files to it again.
        if (adapter == null) {
            adapter = new FileChooseAdapter(getContext(), files);
            recyclerView.setAdapter(adapter);
            adapter.setCheckListener(this);
            adapter.setItemclickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (navControl != null) {
            // The left icon acts as "go up", so it is shown only when the presenter reports a
            // level above.
            if (canGoBack)
                navControl.showLeftIcon();
            else
                navControl.hideLeftIcon();
        }
    }

    @Override
    public void showEmptyView() {
        // The status is shown on the page's own status view rather than inside the list.
        pageControl.getStatusPage().showStatus(R.mipmap.img_file_none_bg, getString(R.string.myfile_empty));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the adapter makes the next onFilesLoaded after the view is recreated build a
        // new adapter for the new RecyclerView.
        adapter = null;
    }
}
