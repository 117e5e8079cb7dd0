/*
 * Looks up user profiles for a list of user ids and returns them to the page as a list of result
 * objects. The user service may emit several holders on the main thread, and only a holder flagged
 * as the end is turned into results. A random dash-free uuid keys the subscription in the bridge
 * wrapper so either consumer can remove it. An empty or missing id list fails at once with code 1.
 */
package com.zallavo.im.jsapi.biz.user;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.jsbridge.WJFileUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.holder.KUserInfoEventHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/***
 *  获取用户信息
 */
public class GetInfo extends AbsBridgeHandler {

    public GetInfo(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    class GetUserDao  {
        List<Long> ids;
    }

    /**
     * One entry per returned user. emplId is the uid as a decimal string, e.g. uid 1024 becomes
     * "1024", and gender is copied as the service's int value.
     */
    class GetUserResultDao {
        String emplId;
        String name;
        String avatar;

        String address;
        String mobile;
        String tel;

        String email;
        String sign;
        String enname;

        int gender;


        public GetUserResultDao(long uid, String name, String avatar) {
            this.emplId = String.valueOf(uid);
            this.name = name;
            this.avatar = avatar;
        }
    }

    @Override
    public void handler(String data,WJCallbacks function) {
        super.handler(data,function);
        // checkData comes from the base class; when it fails, the handler returns before parsing
        // and sends nothing from here.
        if (!checkData()){
            return;
        }
        final GetUserDao getUser = jsBridgeWrapper.parseJsonString(data, GetUserDao.class);

        if(getUser.ids ==null|| getUser.ids.isEmpty()){
            doCallBackFailed(function, 1, " data is empty ");
            return;
        }

        // The same uuid is used to register the disposable after subscribing and to remove it
        // inside both consumers.
        final String uuid = StringUtils.randomUuidNoDashes();
        final Disposable dis = KKClient.getService(UserService.class).getLocalUsersAndIfNeedFromSrv(uuid,getUser.ids).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KUserInfoEventHolder>() {
                    @Override
                    public void accept(KUserInfoEventHolder holder) {
                        // Holders without the end flag are ignored, so partial results are not
                        // sent and the callback fires on the end holder with its full list.
                        if (holder.isEndFlag()) {
                            jsBridgeWrapper.removeDisposable(uuid);
                            List<KKUserInfo> list = holder.getList();
                            List<GetUserResultDao> resultList = new ArrayList<GetUserResultDao>();

                            for (KKUserInfo info : list) {
                                String name = info.getmSName();
                                // A null name becomes an empty string, which is used both as the
                                // result name and when building the avatar url.
                                String sName  =  name == null ? "" : name;
                                String avatar = info.getmSAvatar();
                                String aName = sName ;
                                // The avatar url is built from the raw avatar value, the uid and
                                // the display name.
                                String strUrl = WJFileUtils.createUserAvatarUrl(avatar, info.getmUlUid(), aName);

                                GetUserResultDao userResultDao = new GetUserResultDao(info.getmUlUid(),sName,strUrl);

                                userResultDao.enname= info.getmSEnName();
                               userResultDao .email= info.getmSEmail();
                                userResultDao .tel=info.getmSTel();
                                userResultDao .mobile= info.getmSMobile();
                                userResultDao .address= info.getmSAddress();
                                userResultDao .gender= info.getmUGender();
                               userResultDao .sign= info.getmSSign();


                                resultList.add(userResultDao);
                            }
                            doCallBack(function, resultList, 0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the subscription entry is removed and the page gets code 1 with
                        // a fixed message.
                        jsBridgeWrapper.removeDisposable(uuid);
                        doCallBackFailed(function, 1, " get user info failed ");
                    }
                });
        // The wrapper holds the subscription under the uuid until one of the consumers removes it.
        jsBridgeWrapper.addDisposable(uuid,dis);


    }
}
