/*
 * Reads and writes the "show_ip_config" preference, which controls whether the view's IP
 * configuration option is enabled.
 */
package com.zallavo.im.presenter.qrcode2;

import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.presenter.contact.NoticeContract;
import com.zallavo.util.PreferenceManager;

public class LoginPresenter implements NoticeContract.NoticeModel {
    private final NoticeContract.NoticeView view;

    public LoginPresenter(NoticeContract.NoticeView view) {
        this.view = view;
    }

    @Override
    public void onLoaded() {
        // If no value has been saved, the default comes from AppConfig2.
        boolean showIpConfig = PreferenceManager.getGlobal("show_ip_config", AppConfig2.isShowIpConfigEnabled());
        view.setEnabled(showIpConfig);
    }

    @Override
    public void onResult(boolean isChecked) {
        // Only persists the choice; the view is not updated here.
        PreferenceManager.saveGlobal("show_ip_config", isChecked);
    }
}
