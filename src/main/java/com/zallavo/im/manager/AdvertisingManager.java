/*
 * Keeps one corporate advertisement cached for the signed-in user. After each login,
 * loadCorpAdvertising fetches the ad list and takes its first entry. It makes sure the matching
 * resource file is on disk with the expected MD5, downloading it synchronously inside the map step
 * when the file is missing or differs. It then stores that entry as JSON under a single cache key,
 * which rxGetLocalAd later reads back into an AdvertisingHolder. Logout, an empty list or a video
 * ad write an empty string to the same key instead.
 */
package com.zallavo.im.manager;

import android.text.TextUtils;

import com.zallavo.fileservice.download.ProgressDownloader;
import com.zallavo.im.model.advertising.AdvertisingHolder;
import com.zallavo.im.model.advertising.AdvertisingInfo;
import com.zallavo.im.net.http.api.CorpAdApi;
import com.zallavo.im.net.http.response.advertising.CorpAdResponse;
import com.zallavo.kkbizbase.KkBizCache;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.netbase.NetBase;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;

public class AdvertisingManager extends ExtService {

    /**
     * Eagerly created instance returned by getInstance; the class has the implicit public
     * constructor, so this field is the shared instance only by convention.
     */
    private static AdvertisingManager instance = new AdvertisingManager();
    private static String TAG = "AdvertisingManager";
    /**
     * The one cache key shared by rxGetLocalAd, onLogout and loadCorpAdvertising; it holds either
     * the first ad's JSON or an empty string.
     */
    private static final String advertising_key = "advertising";

    public static AdvertisingManager getInstance() {
        return instance;
    }

    public Observable<AdvertisingHolder> rxGetLocalAd() {
        // The cached string goes to fromJson as it is, so after logout or a cleared ad the holder
        // is built from an empty value; what that yields is up to AdvertisingHolder.fromJson.
        return KkBizCache.getStringFlagAsync(advertising_key)
                .map(new Function<String, AdvertisingHolder>() {
                    @Override
                    public AdvertisingHolder apply(String json) throws Exception {
                        AdvertisingHolder holder = new AdvertisingHolder();
                        holder.fromJson(json);
                        return holder;
                    }
                });
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onTransMsg(FunctionInfo functionInfo) {

    }

    @Override
    public void onLoginOver(boolean networkOk) {
        // Refreshes the ad after every login, whether or not networkOk is true.
        loadCorpAdvertising();
    }

    @Override
    public void onLogout() {
        // Overwrites the key rather than removing it, so rxGetLocalAd still emits a holder after
        // logout.
        KkBizCache.saveStringValue(advertising_key, "");
    }

    @Override
    public void bindMPEvent() {

    }

    public void loadCorpAdvertising() {
        // The fetch result, MD5 check and download all run inside map, so they execute on whatever
        // thread fetchCorpAd emits on; no scheduler is set here.
        CorpAdApi.fetchCorpAd()
                .map(new Function<CorpAdResponse, AdvertisingHolder>() {
                    @Override
                    public AdvertisingHolder apply(CorpAdResponse corpAdResponse) throws Exception {
                        AdvertisingHolder holder = new AdvertisingHolder();
                        holder.setAds(corpAdResponse.getAds());

                        AdvertisingInfo firstAd = holder.getFirstAd();
                        // Only the first ad is ever considered; when there is none, or it is a
                        // video, the cache is cleared and nothing is downloaded.
                        if (firstAd == null || firstAd.isVideo()) {
                            //清除广告
                            KkBizCache.saveStringValue(advertising_key, "");
                            Logger.i(TAG, " 清除广告 ");
                        } else {
                            // The file path is derived from the resource MD5, so an ad with
                            // changed content lands in a new file while an unchanged ad reuses the
                            // file already on disk.
                            String savePath = UserFile.getInstance().getAdPath(firstAd.getResourceMd5());
                            firstAd.setLocalPath(savePath);

                            final File adFile = new File(savePath);
                            boolean needDownLoad = !adFile.exists();

                            // A file that exists but hashes differently from the expected MD5,
                            // such as one left by an interrupted earlier download, is deleted and
                            // fetched again.
                            if (adFile.exists()
                                    && !TextUtils.equals(Md5Utils.md5HexOfFile(adFile), firstAd.getResourceMd5())) {
                                adFile.delete();
                                needDownLoad = true;
                            }

                            // valid stays true when the file was already correct; only a failed
                            // download skips saving, which leaves the previously cached JSON in
                            // the key rather than clearing it.
                            boolean valid = true;
                            if (needDownLoad) {
                                boolean downSuc = new ProgressDownloader(firstAd.getResourceUrl()
                                        , adFile, NetBase.client)
                                        .downloadSync();
                                if (downSuc) {
                                    Logger.i(TAG, " 下载成功 " + savePath);
                                } else {
                                    Logger.i(TAG, " 下载失败 " + savePath);
                                    valid = false;
                                }
                            }

                            //保存广告
                            String firstAdToJson = holder.firstAdToJson();
                            Logger.i(TAG, " ad=" + firstAdToJson);
                            if (valid) {
                                KkBizCache.saveStringValue(advertising_key, firstAdToJson);
                            }
                        }

                        return holder;
                    }
                })
                .subscribe(new Observer<AdvertisingHolder>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AdvertisingHolder value) {
                        handleAd(value);
                    }

                    public void handleAd(AdvertisingHolder holder) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the fetch, the MD5 check or the download all end here
                        // and are only printed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;

    }

}
