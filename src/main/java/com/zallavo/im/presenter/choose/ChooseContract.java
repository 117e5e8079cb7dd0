/*
 * View and presenter pair for a choosing screen: the presenter reacts to load start and to a
 * selected id, and the view shows a mixed-type item list.
 */
package com.zallavo.im.presenter.choose;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.presentation.view.LifecycleView;

import java.util.List;

public class ChooseContract {

    public interface View2 extends LifecycleView {

        void showItems(List<MultiItemEntity> data);
    }


    public interface Presenter {

        void onLoadStart();

        void onItemSelected(long did);
    }


}
