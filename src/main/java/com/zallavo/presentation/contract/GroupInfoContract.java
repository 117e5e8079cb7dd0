/*
 * Groups the contracts used by group screens: views for editing, group names, generic data lists,
 * messages, group lists and selection, two small presenters, and EditRecord, a value type for one
 * edit. EditRecord has getters only, so its fields are fixed once constructed.
 */
package com.zallavo.presentation.contract;

import com.google.gson.annotations.SerializedName;
import com.zallavo.presentation.auth.Presenter;
import com.zallavo.sdk.wrapper.msg.model.KKMsg;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.ArrayList;
import java.util.List;

public interface GroupInfoContract {
    interface EditView {
        void showEdit(EditRecord editRecord, String name);
        void showSaving();
        void showErrorAt(int error);
    }

    class EditRecord {
        @SerializedName("editTime")
        String editTime;

        public String getEditTime() {
            return editTime;
        }

        public String getGroupNotice() {
            return groupNotice;
        }

        public String getEditName() {
            return editName;
        }

        public long getEditUid() {
            return editUid;
        }

        @SerializedName("groupNotice")
        String groupNotice;
        @SerializedName("editName")
        String editName;
        @SerializedName("editUid")
        long editUid;

        public EditRecord(String editTime, String groupNotice, String editName, long editUid) {
            this.editTime = editTime;
            this.groupNotice = groupNotice;
            this.editName = editName;
            this.editUid = editUid;
        }
    }

    interface GroupNameView extends Presenter {
        void showGroupName(String name);
    }

    /**
     * Generic over the item type; the view also resolves strings by resource id and switches
     * editing on or off.
     */
    interface GroupDataView<T> {
        void showList(List<T> data);
        String getString(int resId);

        void setEditable(boolean ret);

        void showCount(int size);

        void showEmptyView();
    }

    interface MsgListView {
        void showMessages(ArrayList<KKMsg> controlMsgList);
    }

    interface GroupListView {

        void showGroups(List<KKGroupInfo> data);
    }

    interface GroupPresenter {
        void loadGroupInfo();
        void stop();
    }

    interface GroupSelectView {
        void showGroupDetail(long i);
    }

    interface GroupAboutMePresenter {
        /**
         * Passed to loadAboutMe as mMytype to choose which of the two lists to load.
         */
        enum DATA_TYPE {
            At_Me, My_Mark;
        }
        void loadAboutMe(long cid, long atUid, DATA_TYPE mMytype);
    }
}
