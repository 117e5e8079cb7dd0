/*
 * Contract for the department screen: the presenter has start and stop, and a lifecycle-aware view
 * shows grouped department entries.
 */
package com.zallavo.im.presenter.corptree.contract;

import com.zallavo.im.adapters.corpTreeAdapter.ContactTreeAdapter;
import com.zallavo.presentation.view.LifecycleView;

import java.util.List;

/**
 * description：部门
 */
public class DeptContract {

    public interface Presenter {
        void start();
        void stop();
    }


    public interface View2 extends LifecycleView {

        void showDepts(List<ContactTreeAdapter.ContactTipItem> children);

    }

}
