/*
 * Shows the current user's header and a column of rows for the "mine" tab. SettingPresenter is
 * built only after the layout and views exist. It fills the header through showSettingItem and
 * asks getItemViews for fresh empty rows, which it then fills itself. Tapping the header opens
 * PersonalInfoActivity. The fragment keeps no item data of its own, only the views.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.SettingContract;
import com.quaralia.app.presenter.SettingPresenter;
import com.quaralia.core.application.AppContext;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The "mine" tab: my photo, name and unit (a tap opens my personal info) above the rows SettingPresenter binds (business card,
 * my files, account security, feedback, about, settings).
 */
public class MineFragment extends FrmBaseFragment implements SettingContract.View2 {

    /**
     * One row for each item of the settings model.
     */
    private static final int ITEM_COUNT = 6;

    private SettingContract.Presenter presenter;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvOu;
    private LinearLayout llItems;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putInt("pageStyle", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_mine_fragment);
        initView();
        // The presenter exists only from this point, so it is still null if the fragment is
        // destroyed before its activity is created; onDestroy checks for that.
        presenter = new SettingPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        ivHead = (ImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvOu = (TextView) findViewById(R.id.tv_ou);
        llItems = (LinearLayout) findViewById(R.id.ll_items);
        findViewById(R.id.ll_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalInfoActivity.go(getContext());
            }
        });
    }

    @Override
    public void showSettingItem(String displayName, String ouName, String photoUrl) {
        tvName.setText(displayName);
        tvOu.setText(ouName);
        // The header picture is loaded asynchronously into ivHead, with image options built around
        // the default head resource.
        ImageLoader.getInstance().displayImage(photoUrl, ivHead,
                AppContext.createImageOptions(0, R.mipmap.img_head_default_bg, true, true));
    }

    @Override
    public List<RelativeLayout> getItemViews() {
        // Old rows are removed first, so a second call yields ITEM_COUNT rows again rather than
        // twelve. The returned list holds the rows in the order they appear on screen.
        llItems.removeAllViews();
        List<RelativeLayout> rows = new ArrayList<>();
        for (int i = 0; i < ITEM_COUNT; i++) {
            // Inflating with llItems as parent but attachToRoot false gives the row that parent's
            // layout params; it is then attached explicitly by addView on the next line.
            RelativeLayout row = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.wpl_mine_item, llItems, false);
            llItems.addView(row);
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void onDestroy() {
        // Guards the case where onActivityCreated never ran, so no presenter was made.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
