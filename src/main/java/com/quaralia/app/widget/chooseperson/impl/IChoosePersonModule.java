/*
 * Defines the contract for browsing the organisation tree. The presenter keeps a root unit and its
 * parent chain and asks the model for a unit's children and users. The view then redraws the list
 * or reports a failure.
 */
package com.quaralia.app.widget.chooseperson.impl;

import android.support.annotation.Nullable;

import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;

public interface IChoosePersonModule {

    interface IPresenter extends BasePresenter {

        OUBean getRootBean();

        void setRootBean(OUBean ouBean);

        void requestOUBeanData(OUBean bean);

        int getType();

        void setType(int type);

        List<OUBean> getParentOUList();
    }

    interface IView extends ActivityControl {

        void updateList(OUBean rootBean, List<OUBean> parentOUList);

        void onRequestDataFailed();

        @Nullable
        IChoosePerson.IBuilder getBuilder();
    }

    interface IModel {
        /**
         * The model looks up a unit by ouguid and an int type, and answers with one OUBean.
         */
        void requestOUAndUserList(int type, String ouguid, ResponseCallback<OUBean> callback);
    }
}
