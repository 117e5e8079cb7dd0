/*
 * Shows files split into category pages inside a pager that cannot be swiped, and lets the user
 * switch category, flip the sort order, enter an edit mode with select-all, and delete the
 * selected files. Clicks are passed to a FileSelectContract presenter, which updates the screen
 * through the View2 callbacks. Small integer view tags hold the state: category tabs carry their
 * page index, tvOrder and tvSelect hold a 0/1 toggle, and tvSelectedCount holds the running count
 * of selected files. Each page reports selection changes through the shared handler. The first
 * showFileGroups call must come before any code that walks the page list.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.adapter.FileListAdapter2;
import com.quaralia.app.adapter.FileListPage;
import com.quaralia.app.contract.FileSelectContract;
import com.quaralia.app.presenter.FileManagePresenter;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.quaralia.ui.widget.viewpager.EpointViewPager;
import com.quaralia.ui.widget.viewpager.ViewPagerAdapter;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManageActivity extends FrmBaseActivity implements View.OnClickListener, FileSelectContract.View2,
        RecyclerItemListeners.ItemClickListener, RecyclerItemListeners.ItemLongClickListener {

    @BindView(R.id.tv_prompt)
    TextView tvPrompt;

    @BindView(R.id.tv_delete)
    DrawableText tvDelete;

    @BindView(R.id.tv_order)
    DrawableText tvOrder;

    /**
     * Bound to tv_tips; shows how many files the currently shown page holds.
     */
    @BindView(R.id.tv_tips)
    TextView tvCount;

    /**
     * Its tag holds the selected-file count as an Integer, which the handler adjusts by deltas.
     */
    @BindView(R.id.tv_selectedcount)
    TextView tvSelectedCount;

    /**
     * Toolbar shown outside edit mode; swapped with rlAction by showEmptyView and hideEmptyView.
     */
    @BindView(R.id.rl_normal)
    View rlNormal;

    @BindView(R.id.rl_action)
    View rlAction;

    @BindView(R.id.tv_word)
    TextView tvWord;

    @BindView(R.id.tv_media)
    TextView tvMedia;

    @BindView(R.id.tv_zip)
    TextView tvZip;

    @BindView(R.id.tv_other)
    TextView tvOther;

    @BindView(R.id.tv_select)
    DrawableText tvSelect;

    @BindView(R.id.btn_del)
    Button deleteBtn;

    /**
     * Underline indicator below the tabs, one slideWidth wide, moved by translation when the page
     * changes.
     */
    @BindView(R.id.view_slide)
    View viewSlide;

    @BindView(R.id.vp)
    EpointViewPager vp;

    private FileSelectContract.Presenter presenter;

    /**
     * A quarter of the screen width, one slot per tab; e.g. a 1080 px screen gives 270 px.
     */
    private int slideWidth;

    /**
     * Every element added here is a FileListPage, which the raw casts elsewhere depend on; the
     * list stays null until the first showFileGroups call.
     */
    private List<ViewPagerAdapter.PageItem> adapters;

    private ViewPagerAdapter vpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_filemanage_activity);
        // Binding must run before initView, which reads the bound fields.
        ButterKnife.bind(this);
        initView();
        // The presenter is created and started only after the views are ready, because its
        // callbacks write to them.
        presenter = new FileManagePresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        getNbViewHolder().leftTitleText.setText(getString(R.string.cancel));
        slideWidth = DeviceUtils.getScreenWidth(this) / 4;
        getNbViewHolder().rightIcons[0].setImageResource(R.mipmap.img_search_nav_btn);
        getNbViewHolder().rightIcons[0].setVisibility(View.VISIBLE);
        // Pages change only through tab clicks and setCurrentItem, never by swiping.
        vp.setCanSlide(false);//设置手势不可滑动
        viewSlide.setLayoutParams(new LinearLayout.LayoutParams(slideWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvOrder.setText(getString(R.string.myfile_reverse));
        tvOrder.setDrawable(R.mipmap.img_inverted_order_btn, 2, -1, -1);
        // Tag 0 means reverse order is shown; onClick flips it between 0 and 1.
        tvOrder.setTag(0);
        tvSelect.setTag(0);
        // The tab tags 0..3 are the page indexes passed to onSortChanged and matched in
        // showProgressCounts.
        tvWord.setTag(0);
        tvMedia.setTag(1);
        tvZip.setTag(2);
        tvOther.setTag(3);
        tvSelectedCount.setTag(0);//已选择文件数
        tvSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        tvWord.setOnClickListener(this);
        tvMedia.setOnClickListener(this);
        tvZip.setOnClickListener(this);
        tvOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tab click sends its page index, read from the tag set in initView.
        if (v == tvWord || v == tvMedia || v == tvZip || v == tvOther) {
            presenter.onSortChanged((int) v.getTag());
        } else if (v == tvDelete) {
            // The delete icon enters edit mode, with the action bar and per-page edit state.
            showEmptyView();
        } else if (v == tvOrder) {
            // Flips the order label and icon first, then lets the presenter resubmit with the new
            // state.
            if ((int) tvOrder.getTag() == 0) {
                tvOrder.setTag(1);
                tvOrder.setText(getString(R.string.myfile_order));
                tvOrder.setDrawable(R.mipmap.img_positive_sequence_btn, 2, -1, -1);
            } else {
                tvOrder.setTag(0);
                tvOrder.setText(getString(R.string.myfile_reverse));
                tvOrder.setDrawable(R.mipmap.img_inverted_order_btn, 2, -1, -1);
            }
            presenter.onSubmit();
        } else if (v == deleteBtn) {
            List<File> selectedFiles = new ArrayList<>();
            // The double cast views the PageItem list as FileListPage; selections are gathered
            // from every page, not only the visible one.
            for (FileListPage page : (List<FileListPage>) (List) adapters) {
                FileListAdapter2 adapter = page.getFileAdapter();
                selectedFiles.addAll(adapter.getSelectedFiles());
            }
            // With nothing selected, the user gets a toast and the presenter is not called.
            if (selectedFiles.isEmpty()) {
                toast(getString(R.string.myfile_delete_empty));
            } else {
                presenter.onFilesSelected(selectedFiles);
            }
        } else if (v == tvSelect) {//全选
            // Tag 0 means select-all is off; the tag is flipped and the presenter gets true only
            // when switching on.
            int status = (int) tvSelect.getTag();//当前的状态
            tvSelect.setTag(status == 0 ? 1 : 0);
            presenter.onSetMultiMode(status == 0);
        }
    }

    @Override
    public void onNbRight(View rightView, int position) {
        super.onNbRight(rightView, position);
        //搜索
        presenter.onToggleSelectAll(false);
    }

    @Override
    public void onNbLeft(View leftbackImg) {
        super.onNbLeft(leftbackImg);
        hideEmptyView();
    }


    @Override
    public void onBackPressed() {
        // A visible left title text marks edit mode, so back leaves edit mode first and only
        // closes the screen outside it.
        if (getNbViewHolder().leftTitleText.getVisibility() == View.VISIBLE) {
            hideEmptyView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with an OK result and a resultData extra changes the folder.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && intent != null && intent.hasExtra("resultData")) {
                String path = intent.getStringExtra("resultData");
                presenter.onFolderChanged(path);
            }
        }
        // Selection is cleared after every result, whatever the request code.
        presenter.onClearSelection();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        presenter.onFileTypeChanged(position);
    }

    @Override
    public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
        presenter.onViewModeChanged(position);
    }


    @Override
    public void showFolderName(String title) {
        // A null or empty title falls back to the default title string.
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.myfile_title) : title);
    }

    @Override
    public void showFileGroups(List<List<File>> fileGroups, int selectPos) {
        // selectPos must be a valid index into fileGroups.
        tvCount.setText(getString(R.string.myfile_count, "" + fileGroups.get(selectPos).size()));
        // The first call builds one page per group; later calls only refresh the existing
        // adapters, so the group count must not exceed that of the first call.
        if (vpAdapter == null) {
            adapters = new ArrayList<>();
            for (int i = 0; i < fileGroups.size(); i++) {
                FileListPage page = new FileListPage(pageControl);
                page.setData(handler, fileGroups.get(i), this, this);
                adapters.add(page);
            }
            vpAdapter = new ViewPagerAdapter(adapters);
            // Keeps every page alive offscreen; e.g. 4 groups gives a limit of 3.
            vp.setOffscreenPageLimit(fileGroups.size() - 1);
            vp.setAdapter(vpAdapter);
        } else {
            for (int i = 0; i < fileGroups.size(); i++) {
                ((FileListPage) adapters.get(i)).getFileAdapter().notifyDataSetChanged();
            }
        }
        // Each page shows an empty-state image and text when its group has no files.
        for (int i = 0; i < fileGroups.size(); i++) {
            FileListPage page = (FileListPage) adapters.get(i);
            FileListControl c = page.getPageControl();
            if (fileGroups.get(i).isEmpty()) {
                c.showStatus(R.mipmap.img_file_none_bg, getString(R.string.myfile_empty));
            } else {
                c.hideStatus();
            }
        }
    }

    @Override
    public void showEmptyView() {
        // Enters edit mode: cancel text in place of the back icon, action bar in place of the
        // normal bar, and every adapter set to edit.
        getNbViewHolder().leftTitleText.setVisibility(View.VISIBLE);
        pageControl.getNbBar().hideLeftIcon();
        rlNormal.setVisibility(View.INVISIBLE);
        tvPrompt.setVisibility(View.VISIBLE);
        rlAction.setVisibility(View.VISIBLE);
        for (FileListPage page : (List<FileListPage>) (List) adapters) {
            page.getFileAdapter().setEdit(true);
        }
    }

    @Override
    public void hideEmptyView() {
        // Leaves edit mode and resets all selection state: adapters unselected, count tag and
        // label back to 0, and the select-all toggle off.
        getNbViewHolder().leftTitleText.setVisibility(View.GONE);
        pageControl.getNbBar().showLeftIcon();
        rlNormal.setVisibility(View.VISIBLE);
        tvPrompt.setVisibility(View.GONE);
        rlAction.setVisibility(View.GONE);
        for (FileListPage page : (List<FileListPage>) (List) adapters) {
            page.getFileAdapter().setEdit(false);
            page.getFileAdapter().setAllSelected(false);
        }
        tvSelectedCount.setTag(0);
        tvSelectedCount.setText(getString(R.string.myfile_selected_count, "0"));

        tvSelect.setTag(0);
        tvSelect.setDrawable(R.mipmap.img_unchecked_btn, 2);
    }

    /**
     * Each page posts messages here whose arg1 is a change in the selected count; e.g. tag 3 and
     * arg1 -1 gives 2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentCount = (int) tvSelectedCount.getTag();
            // A negative delta means a file was deselected, so select-all is switched off in both
            // the tag and the icon.
            if (msg.arg1 < 0) {
                tvSelect.setTag(0);
                tvSelect.setDrawable(R.mipmap.img_unchecked_btn, 2);
            }
            currentCount += msg.arg1;
            tvSelectedCount.setTag(currentCount);
            tvSelectedCount.setText(getString(R.string.myfile_selected_count, "" + currentCount));
        }
    };

    @Override
    public void showProgressCounts(int oldPos, int targetPos, int size) {
        // Moves the indicator by whole slots; e.g. from 0 to 2 with a 270 px slot moves it 540 px
        // to the right.
        ViewPropertyAnimator.animate(viewSlide).setDuration(200).translationXBy(slideWidth * (targetPos - oldPos));
        tvCount.setText(getString(R.string.myfile_count, size + ""));
        int mGrey = ContextCompat.getColor(pageControl.getContext(), R.color.text_grey);
        int mBlue = ContextCompat.getColor(pageControl.getContext(), R.color.text_blue);
        // All tabs are greyed first, then only the target tab is made blue.
        tvWord.setTextColor(mGrey);
        tvMedia.setTextColor(mGrey);
        tvZip.setTextColor(mGrey);
        tvOther.setTextColor(mGrey);
        switch (targetPos) {
            case 0:
                tvWord.setTextColor(mBlue);
                break;
            case 1:
                tvMedia.setTextColor(ContextCompat.getColor(pageControl.getContext(), R.color.text_blue));
                break;
            case 2:
                tvZip.setTextColor(ContextCompat.getColor(pageControl.getContext(), R.color.text_blue));
                break;
            case 3:
                tvOther.setTextColor(ContextCompat.getColor(pageControl.getContext(), R.color.text_blue));
                break;
        }
        // The page is switched without animation; in edit mode the select-all toggle is synced to
        // the new page's all-selected state.
        vp.setCurrentItem(targetPos, false);
        FileListAdapter2 adapter = ((FileListPage) adapters.get(targetPos)).getFileAdapter();
        if (adapter.isEdit()) {
            tvSelect.setTag(adapter.isAllSelected() ? 1 : 0);
            tvSelect.setDrawable(adapter.isAllSelected() ? R.mipmap.img_checked_btn : R.mipmap.img_unchecked_btn, 2);
        }
    }

    @Override
    public void showSelectState(boolean isSelect, int position) {
        // Applies select-all only to the page at position, updating the shared select-all icon to
        // match.
        FileListAdapter2 adapter = ((FileListPage) adapters.get(position)).getFileAdapter();
        if (!isSelect) {
            tvSelect.setDrawable(R.mipmap.img_unchecked_btn, 2);
            adapter.setAllSelected(false);
        } else {
            tvSelect.setDrawable(R.mipmap.img_checked_btn, 2);
            adapter.setAllSelected(true);
        }
    }

    /**
     * Opens the screen without the isSelect extra and without waiting for a result.
     */
    public static void go(Context context) {
        Intent intent = new Intent(context, FileManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens for a result with an empty path and title, through the overload that sets isSelect.
     */
    public static void go(Activity activity, int code) {
        go(activity, "", "", code);
    }

    public static void go(Fragment fragment, int code) {
        go(fragment, "", "", code);
    }

    public static void go(Context context, String path, String title) {
        Intent intent = new Intent(context, FileManageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Sets isSelect to true and starts for a result, so the caller's onActivityResult receives the
     * given code.
     */
    public static void go(Activity context, String path, String title, int code) {
        Intent intent = new Intent(context, FileManageActivity.class);
        intent.putExtra("isSelect", true);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, code);
    }

    /**
     * Same as the Activity overload, but builds the intent from the fragment's context and
     * delivers the result to the fragment.
     */
    public static void go(Fragment context, String path, String title, int code) {
        Intent intent = new Intent(context.getContext(), FileManageActivity.class);
        intent.putExtra("isSelect", true);
        intent.putExtra("path", path);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, code);
    }
}
