package com.zallavo.im.util.choose.datasource;

import android.view.View;

import io.reactivex.z;

import java.util.List;

/**
 * Description：自定义页面
 */
public interface ViewListProvider {

    z<List<View>> getViewList();

    View getEmptyView();

}
