/*
 * Callback shapes for a tree screen that shows multi-type entities, a loading flag and a loaded
 * event; the presenter declares nothing.
 */
package com.zallavo.im.presenter.choose;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TreeContract {

    public interface View2 {
        void showTree(List<MultiItemEntity> entities);
        void setLoading(boolean loading);
        void onTreeLoaded();
    }


    public interface Presenter {

    }


}
