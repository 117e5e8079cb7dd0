/*
 * Base fragment that hands view creation to loadLayout. Subclasses must also supply initViews,
 * initValues and initListeners, but this class never calls them, so each subclass chooses when
 * they run.
 */
package com.drabefen.fastmeetingcloud.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container is passed so subclasses can inflate with its layout params;
        // savedInstanceState is not forwarded.
        return loadLayout(inflater, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化布局
     * @param inflater
     * @param container
     * @return
     */
    protected abstract View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * 子类实现 查找UI控件
     * @param view
     */
    protected abstract void initViews(View view);


    /**
     * 子类实现 初始化数据
     */
    protected abstract void initValues();

    /**
     * 子类实现 初始化监听
     */
    protected abstract void initListeners();

}
