/*
 * Shows the cached info for the app id at once, then the server's info when it arrives. Errors
 * from the update are dropped, so the cached view stays as it was. The update is disposed in
 * onDestroy, so a late answer does not touch a destroyed screen.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.view.avatar.AvatarImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * About an app (system) conversation: the app's icon, name, type and description, from the cache
 * first and then fresh from the server.
 */
public class AppInfoSettingActivity extends BaseActivity {

    /**
     * Missing from the intent, the id reads as 0 and is passed on as is.
     */
    private static final String EXTRA_APP_ID = "app_id";

    /**
     * The running update request; disposed in onDestroy.
     */
    private Disposable disposable;

    public static void start(Context context, long appId) {
        Intent intent = new Intent(context, AppInfoSettingActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_app_info);
        setTitle(getString(R.string.im_app_info_title));
        long appId = getIntent().getLongExtra(EXTRA_APP_ID, 0);
        AppInfoService service = KKClient.getService(AppInfoService.class);
        // The cache is shown first so the screen is filled before the network answers; a null
        // cache leaves the layout's defaults.
        showAppInfo(service.getCachedInfo(appId));
        disposable = service.updateAppInfo(appId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKAppInfo>() {
                    @Override
                    public void accept(KKAppInfo info) {
                        showAppInfo(info);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void showAppInfo(KKAppInfo info) {
        // Null comes from an empty cache; the views keep what they show.
        if (info == null) {
            return;
        }
        AvatarBinder.setAppAvatarInfo((AvatarImageView) findViewById(R.id.iv_app_avatar), info);
        AvatarBinder.setAppName((TextView) findViewById(R.id.tv_app_name), info);
        ((TextView) findViewById(R.id.tv_app_type)).setText(info.getmTypeName());
        ((TextView) findViewById(R.id.tv_app_desc)).setText(info.getmAppDes());
    }

    @Override
    protected void onDestroy() {
        // Without this, a late answer could reach the views of a destroyed screen.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
