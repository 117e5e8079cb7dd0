package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.manager.server.ServerParam;

import java.util.List;

/**
 * Meeting server settings: address, port, the default server switch and the history list.
 */
public interface IServerSettingContract {

    interface IServerSettingView extends IBaseView<IServerSettingPresenter> {
        void setServerSwitchButtonState(boolean state);

        void setServerAddress(String serverAddress);

        void setServerPort(String serverPort);

        void quitServerSetting();

        void showServerList(List<ServerParam> serverParams);

        void hideServerList();

        void showServerSettingIllegal();

        void setServerInputAndSoftInputDisable();

        void setServerInputAndSoftInputEnable();

        String getCurAddress();

        String getCurPort();

        void showServerHistoryListEmpty();
    }

    interface IServerSettingPresenter extends IBasePresenter {
        void onBack(boolean isSetServer);

        void onSpinnerClick();

        void onSwitchClick(boolean isChecked);

        void onServerListDeleteClick(ServerParam serverItem);
    }
}
