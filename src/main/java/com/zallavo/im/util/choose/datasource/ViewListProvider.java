/*
 * Supplies a page's custom views asynchronously, plus a view for the empty state.
 */
package com.zallavo.im.util.choose.datasource;

import android.view.View;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description：自定义页面
 */
public interface ViewListProvider {

    Observable<List<View>> getViewList();

    View getEmptyView();

}
