/*
 * Entry point for another app to open a given meeting room. It reads the room id, nickname and
 * optional server address and port from the launching Intent's extras, records the server choice,
 * and hands the whole bundle to LoadingActivity with the room action. A missing Intent, missing
 * extras, a zero room id or an empty nickname sends the user to GuideActivity instead. The
 * activity shows no screen of its own and finishes as soon as it starts the next one.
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
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.config.ServerConfig;

/**
 * 第三方会议启动方式
 */
public class StartTheMeetingRoomActivity extends Activity {

    private static final String TAG = "TheMeetingRoomActivity";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginByApp();
    }

    /**
     * 使用第三方传入的房间号和昵称登陆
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
            // The feature version is refreshed only when extras are present, before they are
            // validated.
            ConfigModel.getInstance().freshFeatureVersion();
        }

        // Bundle.getLong returns 0 when the key is absent or holds another type, so 0 serves as
        // "no room id" in the check below.
        Long roomId = bundle.getLong(ThirdLoginConstant.BUNDLE_ROOMID);
        String nickName = bundle.getString(ThirdLoginConstant.BUNDLE_NICKNAME);
        String svrAddress = bundle.getString(ThirdLoginConstant.BUNDLE_SERVER_ADDRESS);
        String svrPort = bundle.getString(ThirdLoginConstant.BUNDLE_SERVER_PORT);

        if (roomId == 0 || TextUtils.isEmpty(nickName)) {
            startLoginActivity(null);
            return;
        }

        if (!TextUtils.isEmpty(svrAddress)) {
            WriteLoginParamUtils.setServerAddress(svrAddress);
        }
        if (!TextUtils.isEmpty(svrPort)) {
            // A port such as "80a" makes Long.valueOf throw; the error is logged and the launch
            // continues.
            try {
                WriteLoginParamUtils.setServerPort(Long.valueOf(svrPort));
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                // 即使传入错误类型的端口号,也启动登陆界面
            }
        }
        // Both values must be present for either to be used. If only svrAddress is given, the
        // current server still becomes the configured SERVER address with port "1089". A
        // non-numeric port that failed above still reaches setCurServer as text here.
        if (TextUtils.isEmpty(svrAddress) || TextUtils.isEmpty(svrPort)) {
            ServerManager.getInstance().setCurServer(ServerConfig.getAddress(HstApplication.getContext(), "SERVER"),
                    Constant.DEFAUL_PORT);
        } else {
            ServerManager.getInstance().setCurServer(svrAddress, svrPort);
        }

        // The bundle is forwarded unchanged, so extras this class never reads, such as the room
        // password, still reach LoadingActivity.
        startLoginActivity(bundle);
    }

    /**
     * 起登陆界面
     * @param bundle
     */
    private void startLoginActivity(@Nullable Bundle bundle) {
        Intent intent;

        if (bundle != null) {
            intent = new Intent(this, LoadingActivity.class);
            intent.setAction(Constant.INTENT_APP_ROOM_ACTION);
            // 将intent的信息传递给loadingActivity,从而获取到房间ID等参数
            intent.putExtras(bundle);
        } else {
            intent = new Intent(this, GuideActivity.class);
        }

        startActivity(intent);

        // finish removes this screen, so Back from the next screen does not return here.
        finish();
    }

    /**
     * Extra keys callers must use. BUNDLE_ROOM_PASSWORD is never read in this class and reaches
     * LoadingActivity only inside the forwarded bundle.
     */
    public interface ThirdLoginConstant {

        // 必填 long 房间号
        String BUNDLE_ROOMID = "roomId";
        // 必填 String 昵称
        String BUNDLE_NICKNAME = "nickname";
        // 选填 String 房间密码
        String BUNDLE_ROOM_PASSWORD = "roomPassword";

        // 选填 String 服务器地址
        String BUNDLE_SERVER_ADDRESS = "svrAddress";
        // 选填 String 服务器端口号
        String BUNDLE_SERVER_PORT = "svrPort";
    }
}
