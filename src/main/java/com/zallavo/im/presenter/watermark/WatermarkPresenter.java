/*
 * Builds a text watermark from the signed-in user's info and passes it to the host. It reads the
 * uid from the auth service and asks the user service for that user. From the result it makes a
 * drawable with the host's context, a fixed color and text size, and the user's getmSName value.
 * The host is called only when a drawable was made; a failed lookup shows nothing.
 */
package com.zallavo.im.presenter.watermark;

import com.zallavo.R;
import com.zallavo.im.presenter.watermark.contract.WatermarkContract;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.drawable.WatermarkDrawable;

import io.reactivex.functions.Consumer;

/**
 * 水印
 */
public class WatermarkPresenter implements WatermarkContract.WatermarkView {

    WatermarkContract.WatermarkHost view;

    public WatermarkPresenter(WatermarkContract.WatermarkHost view){
        this.view = view;
    }

    @Override
    public void loadWatermark() {
        //加载水印
        long uid = KKClient.getService(AuthService.class).getUid();
        // Asks for the info of the uid read from the auth service just above.
        KKClient.getService(UserService.class).getUserInfo(uid)
                .subscribe(new Consumer<KKUserInfo>() {
                    @Override
                    public void accept(KKUserInfo kkUserInfo) throws Exception {
                        applyWatermark(kkUserInfo);
                    }

                    public void applyWatermark(KKUserInfo kkUserInfo) {
                        // The 13 is turned into pixels for the current screen density before the
                        // drawable gets it.
                        WatermarkDrawable watermarkDrawable = WatermarkDrawable.create(view.getContext(), R.color.water_mark_color,
                                DensityUtils.toPx(13.0F), kkUserInfo.getmSName());
                        // create can return null, and then the host is not called.
                        if (watermarkDrawable != null) {
                            view.showWatermark(watermarkDrawable);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // No watermark is shown when the lookup fails.
                    }
                });
    }
}
