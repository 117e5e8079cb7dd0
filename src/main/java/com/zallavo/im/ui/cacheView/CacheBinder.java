/*
 * Registers three DataBinder converters, one each for KKUserInfo, KKCorpInfo and KKUserCorp. Each
 * converter turns a Long key into the cached object from the matching SDK service. These
 * converters exist only after init runs.
 */
package com.zallavo.im.ui.cacheView;

import com.zallavo.kkbizbase.adapter.bindData.DataBinder;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

public class CacheBinder {
    public static void init(){
        DataBinder.register(KKUserInfo.class, new DataBinder.Converter() {
            @Override
            public Object convert(Object key) {
                // instanceof Long also rejects null. An Integer key such as 5 does not match
                // either, so it converts to null.
                if(key instanceof Long){
                    return KKClient.getService(UserService.class).getCachedUserInfo((long) key);
                }
                return null;
            }
        });
        DataBinder.register(KKCorpInfo.class, new DataBinder.Converter() {
            @Override
            public Object convert(Object key) {
                if(key instanceof Long){
                    return KKClient.getService(CorpService.class).getCacheCorpInfo((long)key);
                }
                return null;
            }
        });
        DataBinder.register(KKUserCorp.class, new DataBinder.Converter() {
            @Override
            public Object convert(Object key) {
                if(key instanceof Long){
                    return KKClient.getService(UserService.class).getCacheUserCorp((long) key);
                }
                return null;
            }
        });
    }
}
