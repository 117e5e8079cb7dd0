/*
 * Builds the user's own profile-setting list and handles its actions: reordering departments,
 * uploading a new avatar and sharing a profile card. buildItems turns server-defined profile
 * groups into sections of typed rows. It also stores the detail data that uploadAvatar and
 * showUserInfoCard read, so both do nothing until buildItems has run. Results of the network
 * actions reach the user as toasts posted on RxBus, with -1 passed on success and -2 on failure.
 */
package com.zallavo.im.presenter.detail;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.listitem.GenderItem;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.model.listitem.MediaLinkItem;
import com.zallavo.im.model.listitem.PairItem;
import com.zallavo.im.model.listitem.SectionItem;
import com.zallavo.im.model.listitem.UserItem;
import com.zallavo.im.net.http.LoadingObserver;
import com.zallavo.im.net.http.api.AvatarUploadApi;
import com.zallavo.im.net.http.response.AvatarUploadResponse;
import com.zallavo.im.presenter.usersetting.contract.UserDetailContract;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.share.SharedUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.ThrowableMapper;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarManager;
import com.zallavo.view.util.AvatarFileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class UserSettingPresenter extends BaseProfilePresenter {


    /**
     * Key paths that select a special row type in buildItems; any other key path becomes a plain
     * InfoItem.
     */
    private final String avatarKey = "user_info.avatar";
    private final String genderKey = "user_info.gender";
    private final String addressKey = "user_info.address";
    private final String deptInfoKey = "user_dept_info.dept_info";
    private final String momentsKey = "moments.moments";
    private final String locationKeys = "user_info.province;user_info.city;user_info.address";

    /**
     * Set by each buildItems call and read by uploadAvatar and showUserInfoCard.
     */
    private KKUserDetailInfo userDetailInfo;

    private String TAG = "UserSettingPresenterImp";

    public UserSettingPresenter(UserDetailContract.UserDetailView view) {
        super(view);
    }

    @Override
    List<ContactItem> buildItems(List<ProfileGroup> profileGroups, KKUserDetailInfo data) {
        userDetailInfo = data;
        List<ContactItem> contacts = new ArrayList<>();
        // The detail data is stored even when no groups are given, so the other actions can still
        // use it.
        if (profileGroups == null) return contacts;
        for (ProfileGroup profileGroup : profileGroups) {
            List<ContactItem> groupItems = new ArrayList<>();
            for (ProfileField fieldItem : profileGroup.items) {
                // Each row is kept only if its displayFlag or its modify equals "1"; otherwise the
                // field is dropped.
                if (TextUtils.equals(fieldItem.keyPath, avatarKey)) {
                    // The avatar row carries the user's uid and avatar, with the display name as
                    // its memo.
                    UserItem userItem = new UserItem(data.getInfo().getmUlUid(), fieldItem.getLocalizedName(view.getLang()), fieldItem.modify);
                    userItem.setAvatar(data.getInfo().getmSAvatar());
                    userItem.setMemo(data.getInfo().getmSName());
                    if (TextUtils.equals("1", fieldItem.displayFlag)||TextUtils.equals("1", fieldItem.modify)){
                        groupItems.add(userItem);
                    }
                } else if (TextUtils.equals(fieldItem.keyPath, genderKey)){
                    GenderItem genderItem = new GenderItem(4, "", fieldItem.keyPath,fieldItem.keyPairs,
                            fieldItem.getLocalizedName(view.getLang()),fieldItem.type, fieldItem.modify);
                    if (TextUtils.equals("1", fieldItem.displayFlag)||TextUtils.equals("1", fieldItem.modify)){
                        groupItems.add(genderItem);
                    }
                }else if (TextUtils.equals(fieldItem.keyPath, addressKey)){
                    PairItem pairItem =  new PairItem(4, "", fieldItem.keyPath,fieldItem.keyPairs,
                            fieldItem.getLocalizedName(view.getLang()),fieldItem.type, fieldItem.modify);
                    if (TextUtils.equals("1", fieldItem.displayFlag)||TextUtils.equals("1", fieldItem.modify)){
                        groupItems.add(pairItem);
                    }
                }
                else if (TextUtils.equals(fieldItem.keyPath, deptInfoKey)) {
                    // One row is built per department, so data.getDeptList() must be non-null
                    // whenever this key appears.
                    for (KKUserDept deptInfo : data.getDeptList()) {
                        MediaLinkItem mediaLinkItem = new MediaLinkItem();
                        mediaLinkItem.setCid(deptInfo.getmUCid());
                        mediaLinkItem.setDid(deptInfo.getmUDeptId());
                        mediaLinkItem.setSourceUrl(deptInfo.getmSDeptName());
                        mediaLinkItem.setThumbUrl(deptInfo.getmSDeptChain());
                        // MediaLinkItem fields carry the department data: the name as source url,
                        // the chain as thumb url, the position id as timestamp and the position
                        // name as extra.
                        mediaLinkItem.setTimestamp(deptInfo.getmUPosId());
                        // Rows are enabled only when the user has more than one department. For
                        // example, two departments enable both rows, and a single department
                        // leaves its row disabled.
                        mediaLinkItem.setEnabled(data.getDeptList().size() > 1);
                        mediaLinkItem.setExtra(deptInfo.getmSPosName());
                        mediaLinkItem.setType(5);
                        if (TextUtils.equals("1", fieldItem.displayFlag)||TextUtils.equals("1", fieldItem.modify)){
                            groupItems.add(mediaLinkItem);
                        }
                    }
                } else if (TextUtils.equals(fieldItem.keyPath, momentsKey)) {
                    // A moments field discards the items collected for this group so far.
                    groupItems.clear();
                } else {
                    InfoItem item = new InfoItem(4, "", fieldItem.keyPath,fieldItem.keyPairs,
                            fieldItem.getLocalizedName(view.getLang()),fieldItem.type, fieldItem.modify);
                    // InfoItem also takes the raw displayFlag as its edit flag and underLine as
                    // its show flag.
                    item.setEditFlag(fieldItem.displayFlag);
                    item.setShowFlag(fieldItem.underLine);
                    if (TextUtils.equals("1", fieldItem.displayFlag)||TextUtils.equals("1", fieldItem.modify)){
                        groupItems.add(item);
                    }
                }
            }
            // A group left with no rows adds no section; the section's own flag is true only when
            // its displayFlag is "1".
            if (groupItems.size() > 0) {
                SectionItem sectionItem = new SectionItem(profileGroup.groupName,
                        TextUtils.equals("1", profileGroup.displayFlag));
                sectionItem.setSubItems(groupItems);
                contacts.add(sectionItem);
            }
        }
        return contacts;
    }


    /**
     * Sends the department order as it stands in userDeptList. oldPos and newPos are only logged,
     * so the caller must pass the list already reordered.
     */
    public void updateDeptOrder2(int oldPos, int newPos, List<ContactItem> userDeptList) {
        Logger.logDebug(TAG, "onPosItemChange() called with: oldPos = [" + oldPos + "], newPos = [" + newPos + "]");
        List<Integer> deptIds = new ArrayList<>();
        for (int i=0;i<userDeptList.size();i++) {
            ContactItem item= userDeptList.get(i);
            // Only MediaLinkItem rows count; each department id is narrowed from long to int for
            // the int array the service takes.
            if (item instanceof MediaLinkItem)
                deptIds.add((int)((MediaLinkItem) item).getDid());
        }

        int[] deptIdArr = new int[deptIds.size()];
        for (int i=0;i<deptIds.size();i++){
            deptIdArr[i]=deptIds.get(i);
        }
        Logger.logError(TAG, "userDeptList:" + userDeptList);
        // Only the first result is handled; a false result and an error both give the failure
        // toast.
        KKClient.getService(UserService.class)
                .updateDeptOrder(deptIdArr)
                .compose(view.bindToLifecycle())
                .take(1)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            RxBus.getInstance().postDefault(new ToastInfo(R.string.edit_pos_failure, -2));
                        } else {
                            RxBus.getInstance().postDefault(new ToastInfo(R.string.edit_pos_succeed, -1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Logger.logError(TAG, "updateDeptOrder error:" + throwable);
                        RxBus.getInstance().postDefault(new ToastInfo(R.string.edit_pos_failure, -2));
                    }
                });
    }

    /**
     * Seconds allowed for the upload before the timeout error is used instead.
     */
    private final static long timeout = 60;

    public void uploadAvatar(final BaseFragment fragment, final String path) {
        // Returns silently until buildItems has stored detail data.
        if (userDetailInfo == null || userDetailInfo.getInfo() == null) return;
        final KKUserInfo userInfo = userDetailInfo.getInfo();
        Logger.logDebug(TAG, "uploadAndSetAvatar , path = [" + path + "]");
        File f = new File(path);
        // Used in place of the upload when it times out; it carries code -2, which the error toast
        // then shows.
        Observable<Object> timeoutOb = Observable.error(new ExceptionHandle.ResponseThrowable(new TimeoutException("timeout"), -2));
        new AvatarUploadApi();
        // The upload runs on the io scheduler. If no result arrives within timeout seconds, the
        // stream switches to timeoutOb's error.
        AvatarUploadApi.uploadAvatar(f)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new BaseDataFunction())
                .map(new Function<AvatarUploadResponse, Object>() {
                    @Override
                    public Boolean apply(AvatarUploadResponse avatarUploadResponse) throws Exception {
                        Logger.logDebug(TAG, "upload avatar result:" + avatarUploadResponse);
                        String fid = avatarUploadResponse.getFid();
                        AvatarManager.instance.cacheAvatarFile(fid, userInfo.getmUlUid(), path);

                        // The shared user info is changed in place with the new fid and mask 128
                        // and sent to the user service. addContact is then called with cid 0 for
                        // this uid.
                        userInfo.setmSAvatar(fid);
                        userInfo.setmUMask(128);
                        KKClient.getService(UserService.class).updateUserInfoField(userInfo);

                        addContact(0, userDetailInfo.getInfo().getmUlUid());
                        return true;
                    }
                })
                .timeout(timeout, TimeUnit.SECONDS, timeoutOb)
                .onErrorResumeNext(new ThrowableMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.bindToLifecycle())
                .subscribe(new LoadingObserver<Boolean>(fragment.getContext(), view.getString(R.string.uploading), false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // A response error shows its code after the failure text, so a timeout
                        // gives the text followed by " - -2"; any other error shows the text with
                        // " UnKnow Error".
                        if (e instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable error = (ExceptionHandle.ResponseThrowable) e;
                            RxBus.getInstance().postDefault(new ToastInfo(view.getString(R.string.edit_failure)+" - "+error.code, -2));
                        } else {
                            e.printStackTrace();
                            RxBus.getInstance().postDefault(new ToastInfo(view.getString(R.string.edit_failure)+" UnKnow Error", -2));
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        if (result) {
                            RxBus.getInstance().postDefault(new ToastInfo(R.string.edit_succeed, -1));
                        } else {
                            RxBus.getInstance().postDefault(new ToastInfo(R.string.edit_failure, -2));
                        }
                    }
                });
    }


    @Override
    public void showUserInfoCard(Activity activity, FragmentManager supportFragmentManager) {
        // Does nothing until buildItems has stored detail data.
        if (userDetailInfo == null || userDetailInfo.getInfo() == null) return;
        KKUserInfo userInfo = userDetailInfo.getInfo();
        // The card uses the cached avatar file for the current avatar id, the cached company name
        // of the user's own company, and the user's department list.
        File icon = AvatarFileUtils.getCachedFile(AvatarManager.instance.getAvatarUrl(userInfo.getmSAvatar(), userInfo.getmUlUid()));
        String cacheSelfCorpName = KKClient.getService(CorpService.class).getCacheSelfCorpName();
        SharedUtils.shareCard(activity, supportFragmentManager, userInfo.getmSName(), cacheSelfCorpName, icon, userInfo.getmUlUid(), userDetailInfo.getDeptList());
    }

}
