/*
 * Callback shapes for selecting a user by member id and name and reporting the selection state
 * back to the view.
 */
package com.zallavo.im.presenter.choose;

public class ProfileContract {

    public interface View2 {

        void showState(int state);

        void onUserSelected();

    }


    public interface Presenter {

        void selectUser(long member, String name);

        void stop();

        String getUserName();

        String getUid();

    }


}
