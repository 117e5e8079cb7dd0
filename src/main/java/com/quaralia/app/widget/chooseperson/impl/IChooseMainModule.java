/*
 * Defines the contract for the chooser's main page. The model fetches recent contacts and sequence
 * id maps, and the view refreshes the recent list.
 */
package com.quaralia.app.widget.chooseperson.impl;

import android.content.Context;

import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;
import java.util.Map;

public interface IChooseMainModule {
    interface IPresenter extends BasePresenter {
        OUBean getRecentBean();
    }

    interface IView extends ActivityControl {

        /**
         * Recent contacts reach the view wrapped in an OUBean rather than as a plain list.
         */
        void refreshRecentList(OUBean recents);

        IChoosePerson.IBuilder getBuilder();
    }

    interface IModel {

        void requestRecentContact(ResponseCallback<List<UserBean>> callback);

        void requestSequenceId(Context context, String userguid, ResponseCallback<List<Map<String, String>>> callback);
    }
}
