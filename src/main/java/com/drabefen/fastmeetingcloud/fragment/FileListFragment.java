/*
 * Browses the documents DocManager holds as a directory tree. currentDirGuid records the directory
 * being shown, and updateAdapter reloads that directory's items from DocManager into the
 * FileListAdapter. Back moves to the parent item's guidParent until the top is reached and then
 * leaves through the presenter, which also handles close and opening a clicked file. The presenter
 * arrives through setPresenter and must be set before any click. The toolbar height follows the
 * screen orientation.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.FileListAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.nativeapi.adaptor.FileListItem;

import java.util.List;

public class FileListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, IFileListContract.IFileListView {
    ListView docsListView;
    Button backButton;
    Button closeButton;
    TextView titleTextView;
    Toolbar fileListToolbar;
    private IFileListContract.IFileListPresenter fileListPresenter;

    /**
     * Set to the root when the fragment is built and again in initAdapter.
     */
    private String currentDirGuid = DocManager.getRootDirGuid();
    private FileListAdapter listAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class supplies the inflated view; the views are looked up before the init steps
        // use them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findView(view);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    private void findView(View v) {
        backButton = v.findViewById(R.id.file_list_back_btn);
        closeButton = v.findViewById(R.id.file_list_close_btn);
        docsListView = v.findViewById(R.id.file_list);
        titleTextView = v.findViewById(R.id.file_list_title_tv);
        fileListToolbar = v.findViewById(R.id.file_list_toolbar);
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fsmeeting_fragment_file_list, null);
    }

    @Override
    protected void initViews(View v) {

    }

    @Override
    protected void initValues() {
        initAdapter();
        docsListView.setAdapter(listAdapter);
        // At startup the toolbar is resized only when portrait is forced; otherwise it is resized
        // on configuration changes.
        if (DisplayUtil.isForcePortrait()) {
            setToolBarHeight();
        }
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        docsListView.setOnItemClickListener(this);
    }

    /**
     * Builds the adapter from the root directory's items and resets currentDirGuid to the root, so
     * Back first acts from there.
     */
    private void initAdapter() {
        DocManager.getCurDocList("00000000,0000,0000,00,00,00,00,00,00,00,00");
        currentDirGuid = DocManager.getRootDirGuid();
        List<FileListItem> mDatas = DocManager.getCurDocList(currentDirGuid);
        listAdapter = new FileListAdapter(getActivity(), mDatas);
    }

    @Override
    public void onClick(View v) {
        // Back goes up one directory level; at the root or the empty guid it leaves the file list
        if (v.getId() == backButton.getId()) {
            // Example: inside a folder whose item has guidParent P, Back loads P; if DocManager
            // has no item for the current guid it goes to the root; at the root it exits instead.
            if (currentDirGuid != null && !currentDirGuid.equals(DocManager.getRootDirGuid())
                    && !currentDirGuid.equals("00000000,0000,0000,00,00,00,00,00,00,00,00")
            ) {
                FileListItem fileListItem = DocManager.getFileListItem(currentDirGuid);
                if (fileListItem != null) {
                    updateAdapter(fileListItem.guidParent);
                } else {
                    updateAdapter(DocManager.getRootDirGuid());
                }
            } else {
                fileListPresenter.exitFileList();
            }
        } else if (v.getId() == closeButton.getId()) {
            fileListPresenter.exitFileList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the list becomes visible it goes back to the root and, if that has items,
        // scrolls to the first.
        if (!hidden) {
            updateAdapter(DocManager.getRootDirGuid());
            if (listAdapter.getAdapterData() != null && listAdapter.getAdapterData().size() > 0) {
                docsListView.setSelection(0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setToolBarHeight();
    }

    private void setToolBarHeight() {
        // Portrait uses the toolbarHeight dimension and landscape uses toolbarHeightLand, read as
        // pixels and truncated to int.
        if (DisplayUtil.isPortrait(getContext())) {
            ViewGroup.LayoutParams layoutParams = fileListToolbar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbarHeight);
            fileListToolbar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = fileListToolbar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbarHeightLand);
            fileListToolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current data, so it always refers to the directory
        // now shown; what opening means is left to the presenter.
        FileListItem item = listAdapter.getAdapterData().get(position);
        fileListPresenter.openFile(item);
    }

    @Override
    public void setPresenter(IFileListContract.IFileListPresenter presenter) {
        fileListPresenter = presenter;
    }

    @Override
    public void updateAdapter(String currentDirGuid) {
        // A null guid keeps the current directory, so updateAdapter(null) just reloads it.
        if (currentDirGuid != null) {
            this.currentDirGuid = currentDirGuid;
        }
        List<FileListItem> fileListItems = DocManager.getCurDocList(this.currentDirGuid);
        listAdapter.updateDataAndNotifyDataChanged(fileListItems);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.shortToast(getActivity(), message);
    }
}
