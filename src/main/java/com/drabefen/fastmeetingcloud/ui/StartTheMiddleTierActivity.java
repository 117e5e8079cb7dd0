/*
 * Entry point for another app to sign in with an account. It requires userName and userPwd extras
 * and writes a default server address and port into the bundle when the caller leaves them out. It
 * then calls CallModel.logout and forwards the bundle to LoadingActivity under INTENT_APP_ACTION.
 * A missing Intent, missing extras, or an empty username or password leads to GuideActivity.
 * Unlike the room launcher, it never sets ServerManager's current server; the address and port
 * travel in the bundle.
 */
package com.drabefen.fastmeetingcloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.activity.GuideActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigModel;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;
import com.drabefen.onlinecall.model.CallModel;

/**
 * 中间件登陆
 */
public class StartTheMiddleTierActivity extends Activity {

    private static final String TAG = "MiddleTierActivity";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            loginByApp();
    }

    /**
     * 使用app账号登陆
     */
    private void loginByApp() {
        Intent intent = getIntent();
        if (intent == null) {
            startLoginActivity(null);
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            startLoginActivity(null);
            return;
        } else {
            ConfigModel.getInstance().freshFeatureVersion();
        }

        String userName = bundle.getString(ThirdLoginConstant.BUNDLE_USERNAME);
        String passWord = bundle.getString(ThirdLoginConstant.BUNDLE_PASSWORD);
        String svrAddress = bundle.getString(ThirdLoginConstant.BUNDLE_SERVER_ADDRESS);
        String svrPort = bundle.getString(ThirdLoginConstant.BUNDLE_SERVER_PORT);

        // Both credentials are required, and an empty string counts as missing.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            startLoginActivity(null);
            return;
        }

        if (!TextUtils.isEmpty(svrAddress)) {
            WriteLoginParamUtils.setServerAddress(svrAddress);
        } else {
            // A missing address is written into the bundle as the configured SERVER address, so
            // the forwarded bundle always carries svrAddress.
            bundle.putString(ThirdLoginConstant.BUNDLE_SERVER_ADDRESS,
                    ServerConfig.getAddress(HstApplication.getContext(), "SERVER"));
        }
        if (!TextUtils.isEmpty(svrPort)) {
            try {
                // A port that Long.valueOf rejects is logged and left in the bundle as given; it
                // is not replaced by the default.
                WriteLoginParamUtils.setServerPort(Long.valueOf(svrPort));
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                // 即使传入错误类型的端口号,也启动登陆界面
            }
        }else{
            // The default port is written as the text "1089", the same form in which callers pass
            // svrPort.
            bundle.putString(ThirdLoginConstant.BUNDLE_SERVER_PORT, Constant.DEFAUL_PORT);
        }

        startLoginActivity(bundle);
    }

    /**
     * 起登陆界面
     *
     * @param bundle
     */
    private void startLoginActivity(@Nullable Bundle bundle) {
        Intent intent;

        if (bundle != null) {
            intent = new Intent(this, LoadingActivity.class);
            // logout runs only on the path that continues to LoadingActivity, before the new login
            // is started.
            CallModel.getInstance().logout();
            intent.setAction(Constant.INTENT_APP_ACTION);
            // 将intent的信息传递给loadingActivity,从而获取到账号等参数
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, GuideActivity.class);
        }

        startActivity(intent);

        // finish drops this screen from the back stack once the next screen is launched.
        finish();
    }

    /**
     * Only svrAddress and svrPort share key strings with the room launcher's constants; the
     * credential keys are specific to this launcher.
     */
    public interface ThirdLoginConstant {

        // 必填 String 用户名
        String BUNDLE_USERNAME = "userName";
        // 必填 String 密码
        String BUNDLE_PASSWORD = "userPwd";

        // 选填 String 服务器地址
        String BUNDLE_SERVER_ADDRESS = "svrAddress";
        // 选填 String 服务器端口号
        String BUNDLE_SERVER_PORT = "svrPort";
    }
}
