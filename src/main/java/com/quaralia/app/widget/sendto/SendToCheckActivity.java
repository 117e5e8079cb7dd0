/*
 * Acts as an invisible relay for files shared from other apps. It reads the file path from the
 * incoming Intent and stores it on the SendToUtil singleton. It then makes its root view and
 * window fully transparent. If the user is logged in it restarts the app while a launch is
 * pending, or otherwise opens SendToActivity, and if not it starts a re-login.
 */
package com.quaralia.app.widget.sendto;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

/**
 * 检查登录状态后跳转到发送页面的透明中转界面
 */

public class SendToCheckActivity extends FrmBaseActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The path is stored before any navigation, so it is on the singleton whichever branch
        // runs next.
        SendToUtil.getInstance().sendFileUrl = getSendFileUrl();
        pageControl.getRootView().setAlpha(0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window alpha is zeroed as well as the root view's, so nothing of this relay screen
        // is seen.
        lp.alpha = 0;
        getWindow().setAttributes(lp);
        if (ConfigManager.getInstance().isLogin())
        {
            if (AppContext.getAppInstance().isLaunchPending())
            {
                // Calls the base implementation directly, because this class overrides restartApp
                // with an empty body.
                super.restartApp();
            }
            else
            {
                // SendToActivity.go finishes this Activity after starting the send screen.
                SendToActivity.go(this);
            }
        }
        else
        {
            SendToUtil.getInstance().reLogin(pageControl.getContext());
        }
    }

    /**
     * 获取选择其他应用发送过来文件的url
     */
    private String getSendFileUrl()
    {
        String fileUrl = "";
        Intent intent = pageControl.getActivity().getIntent();
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // ACTION_VIEW reads the path from the Intent as it is. ACTION_SEND first copies the
        // EXTRA_STREAM Uri into the Intent's data so the same helper can read it. Any other action
        // returns an empty string.
        if (TextUtils.equals(action, Intent.ACTION_VIEW))
        {
            fileUrl = FileUtil2.getFilePathFromIntent(getContext(), intent);
        }
        else if (TextUtils.equals(action, Intent.ACTION_SEND) && bundle != null
                && bundle.containsKey(Intent.EXTRA_STREAM))
        {
            intent.setData((Uri) bundle.getParcelable(Intent.EXTRA_STREAM));
            fileUrl = FileUtil2.getFilePathFromIntent(getContext(), intent);
        }
        return fileUrl;
    }

    /**
     * Left empty, so restartApp calls made on this Activity do nothing, and only the explicit
     * super call in onCreate restarts.
     */
    @Override
    public void restartApp()
    {
    }
}
