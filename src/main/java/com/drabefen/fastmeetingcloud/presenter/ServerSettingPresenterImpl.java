/*
 * Presenter for the server-setting screen: it fills and validates the address and port fields from
 * the servers that ServerManager has saved, and applies the choice when the user leaves. With
 * custom servers switched on, leaving saves a valid address and port and asks
 * EntranceConfigManager for the entrance config; otherwise the default FM server is selected.
 * "1089" serves as the port's default value, and fields holding an empty address or that port are
 * filled from the first saved server. The result of the entrance-config request arrives on the
 * handler as a bundle.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigCenterCallBack;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigModel;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.manager.server.ServerParam;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.ServerUtils;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.manager.model.ServerCache;
import com.drabefen.manager.model.EntranceConfigManager;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import java.util.List;

public class ServerSettingPresenterImpl implements IServerSettingContract.IServerSettingPresenter {

    private IServerSettingContract.IServerSettingView serverSettingView;
    private ServerManager serverManager;

    public static final int HANDLER_MSG_CONFIG_CENTER = 1;

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the presenter. A message with what HANDLER_MSG_CONFIG_CENTER carries a Bundle
     * with "isSuccess" and "server".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_MSG_CONFIG_CENTER:
                    Bundle bundle = msg.getData();
                    if (bundle == null) return;

                    if (bundle.getBoolean("isSuccess")) {
                        if ("public".equals(bundle.getString("server"))) {
                            // A public cloud server is added only after a successful result for
                            // "public" while the current server is not the FM server, using the
                            // last server address from the cached login info.
                            if (!ServerManager.getInstance().isCurFMServer()) {
                                LoginParam lastLoginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
                                // 添加公有云服务器
                                ServerConfig.addPublicCloudServer(HstApplication.getContext(), lastLoginParam.lastServerAddr);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    public ServerSettingPresenterImpl(IServerSettingContract.IServerSettingView serverSettingView) {
        this.serverSettingView = serverSettingView;
        this.serverSettingView.setPresenter(this);
        serverManager = ServerManager.getInstance();
    }

    @Override
    public void start() {
        boolean isSettingEnable = serverManager.isUserServerSetting();
        // Passing an empty address and "1089" makes both fields take the first saved server's
        // values; with no saved servers the fields are left as they are.
        setAddressAndPortByFirstRecord("", "1089");
        serverSettingView.setServerSwitchButtonState(isSettingEnable);
    }

    @Override
   public void onBack(boolean isSetServer) {
        // The switch state is stored before validation, so it is kept even when an illegal address
        // keeps the user on the screen.
        serverManager.setIsUserSetServer(isSetServer);
        if (isSetServer) {
            String serverAddress = serverSettingView.getCurAddress();
            String serverPort = serverSettingView.getCurPort();
            if (ServerUtils.isLegalServerAddress(serverAddress) && ServerUtils.isLegalServerPort(serverPort)) {
                serverManager.saveServerToGlobalAndLocal(serverAddress, serverPort);
                // The config request starts only after the server is saved globally and locally.
                EntranceConfigManager.getInstance().requestEntranceConfig(new ConfigCenterCallBack(handler, HANDLER_MSG_CONFIG_CENTER));
            } else {
                serverSettingView.showServerSettingIllegal();
                // Returns without refreshing features, clearing the cache or quitting, so the user
                // can correct the input.
                return;
            }
        } else {
            serverManager.setCurDefaultFmServer();
        }

        // Runs for both a valid custom server and the default server; the order is feature
        // refresh, cache clear, then leaving the screen.
        ConfigModel.getInstance().freshFeatureVersion();
        ServerCache.getInstance().clear();
        serverSettingView.quitServerSetting();
    }

    @Override
    public void onSpinnerClick() {
        int savedServerCount = serverManager.getSavedServers().size();

        if (savedServerCount == 0) {
            serverSettingView.showServerHistoryListEmpty();
        } else {
            serverSettingView.showServerList(serverManager.getSavedServers());
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onSwitchClick(boolean isChecked) {
        if (isChecked) {
            serverSettingView.setServerInputAndSoftInputEnable();
            // Fills fields from the first saved server only where the current address is empty or
            // the port is empty or "1089", so values the user typed are kept.
            setAddressAndPortByFirstRecord(serverSettingView.getCurAddress(), serverSettingView.getCurPort());
        } else {
            serverSettingView.setServerInputAndSoftInputDisable();
        }
    }

    @Override
    public void onServerListDeleteClick(ServerParam serverItem) {
        serverManager.deleteSavedServer(serverItem);
        // The fields are checked against the deleted item before the list is redrawn.
        resetAddressAndPortIfDeleted(serverItem);
        refreshOrDismissServerList();
    }

    /**
     * After a deletion, hides the list when no saved servers remain and otherwise redraws it from
     * the updated saved list.
     */
    private void refreshOrDismissServerList()
    {
        List<ServerParam> serverItemList = serverManager.getSavedServers();
        if (serverItemList.size() == 0) {
            serverSettingView.hideServerList();
        } else {
            serverSettingView.showServerList(serverItemList);
        }
    }

    private void resetAddressAndPortIfDeleted(ServerParam serverItem)
    {
        // Address and port are matched on their own: the address ignoring case, the port exactly.
        // For example, deleting server A on port 8443 while the fields show server B on port 8443
        // resets the port to "1089" but keeps B.
        if (serverItem.serverAddress.equalsIgnoreCase(serverSettingView.getCurAddress())) {
            serverSettingView.setServerAddress("");
        }
        if (serverItem.serverPort.equals(serverSettingView.getCurPort())) {
            serverSettingView.setServerPort("1089");
        }
    }

    private void setAddressAndPortByFirstRecord(String curAddress, String curPort)
    {
        List<ServerParam> serverItemList = serverManager.getSavedServers();
        // With no saved servers there is nothing to copy, so the fields stay unchanged.
        if (serverItemList.size() == 0) {
            return;
        }

        if (TextUtils.isEmpty(curAddress)) {
            serverSettingView.setServerAddress(serverItemList.get(0).serverAddress);
        }

        // A port of "1089" is replaced as well as an empty one, since it is the value the port
        // field is reset to.
        if (TextUtils.isEmpty(curPort) || "1089".equals(curPort)) {
            serverSettingView.setServerPort(serverItemList.get(0).serverPort);
        }
    }
}
