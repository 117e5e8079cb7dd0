/*
 * Builds the contact detail screen's rows from a profile template whose values are already
 * resolved. buildItems stores the detail record it receives and puts a personal card first. It
 * then adds one section per template group, where each field becomes a department, moments or info
 * row depending on its key path and value. showUserInfoCard, getUserInfo and getDepartments read
 * the stored record, so they return nothing useful until buildItems has run. removeExternalContact
 * deletes a contact, reuses the base class's refetch, and then closes the view.
 */
package com.zallavo.im.presenter.detail;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zallavo.R;
import com.zallavo.friendcircle.net.response.MomentData;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.listitem.ImageGroupItem;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.model.listitem.MediaLinkItem;
import com.zallavo.im.model.listitem.SectionItem;
import com.zallavo.im.model.listitem.UserInfoItem;
import com.zallavo.im.presenter.usersetting.contract.UserDetailContract;
import com.zallavo.im.ui.share.SharedUtils;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKStringPair;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarManager;
import com.zallavo.view.util.AvatarFileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ContactDetailPresenter extends BaseProfilePresenter {

    /**
     * Name, avatar and gender are shown on the personal card, so fields with these paths are
     * skipped in the sections.
     */
    private final String USER_NAME = "user_info.name";
    private final String AVATAR_KEY = "user_info.avatar";
    //用户性别
    private final String GENDER_KEY = "user_info.gender";
    //朋友圈key
    private final String MOMENTS_KEY = "moments.moments";
    //部门信息
    private final String DEPT_KEY = "user_dept_info.dept_info";

    /**
     * Set by buildItems on each load; null before the first result arrives.
     */
    private KKUserDetailInfo kkUserDetailInfo;
    /**
     * Same reference the base constructor stores.
     */
    UserDetailContract.UserDetailView view;

    public ContactDetailPresenter(UserDetailContract.UserDetailView view) {
        super(view);
        this.view = view;
    }

    @Override
    public List<ContactItem> buildItems(List<ProfileGroup> groups, KKUserDetailInfo d) {
        kkUserDetailInfo = d;
        List<ContactItem> data = new ArrayList<>();
        KKUserInfo user = kkUserDetailInfo.getInfo();
        // When the record has user info, the personal card is the first row.
        if (user != null) {
            data.add(buildSelfItem(user));
        }
        if (groups != null) {
            for (ProfileGroup group : groups) {
                // The section title is shown only when title_display_flag is exactly "1".
                SectionItem sectionItem = new SectionItem(group.groupName, TextUtils.equals("1", group.displayFlag));
                List<ContactItem> groupData = new ArrayList<>();
                for (ProfileField field : group.items) {
                    if (TextUtils.equals(field.keyPath, AVATAR_KEY)
                            || TextUtils.equals(field.keyPath, USER_NAME)
                            || TextUtils.equals(field.keyPath, GENDER_KEY)) {
                        continue;
                    }

                    // The department field ignores its template value. It adds one disabled row
                    // per department from the record's own list, carrying company id, department
                    // id, name, chain, position id and position name in the link item's fields.
                    if (TextUtils.equals(field.keyPath, DEPT_KEY)) {
                        List<KKUserDept> kkUserDeptList = kkUserDetailInfo.getDeptList();
                        for (KKUserDept kkUserDept : kkUserDeptList) {
                            MediaLinkItem mediaLinkItem = new MediaLinkItem();
                            mediaLinkItem.setCid(kkUserDept.getmUCid());
                            mediaLinkItem.setDid(kkUserDept.getmUDeptId());
                            mediaLinkItem.setSourceUrl(kkUserDept.getmSDeptName());
                            mediaLinkItem.setThumbUrl(kkUserDept.getmSDeptChain());
                            mediaLinkItem.setTimestamp(kkUserDept.getmUPosId());
                            mediaLinkItem.setExtra(kkUserDept.getmSPosName());
                            mediaLinkItem.setEnabled(false);
                            groupData.add(mediaLinkItem);
                        }
                        continue;
                    }
                    // A moments field has exactly one key pair, since only address fields get
                    // extra pairs; its value is read as a JSON list of images.
                    if (TextUtils.equals(field.keyPath, MOMENTS_KEY)) {
                        ImageGroupItem item = new ImageGroupItem();
                        for (KKStringPair kkStringPair : field.keyPairs) {
                            List<MomentData.ImageItem> tmpImageList = GsonHolder.gson.fromJson(kkStringPair.getValue(), new TypeToken<List<MomentData.ImageItem>>() {
                            }.getType());
                            item.setImages(MomentData.getImages(tmpImageList));
                        }
                        item.setName(field.getLocalizedName(view.getLang()));
                        groupData.add(item);
                        continue;
                    }
                    // Values are concatenated in pair order, so an address reads province, city,
                    // county, then the address value itself.
                    if (field.keyPairs != null && field.keyPairs.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        for (KKStringPair kkStringPair : field.keyPairs) {
                            buffer.append(kkStringPair.getValue());
                        }

                        //当前要显示的值
                        String currentValue = buffer.toString();
                        if (!TextUtils.isEmpty(currentValue)) {
                            String showType;
                            // The first matching check wins: a value that is a web URL is shown as
                            // WEB even if a later check would also match. Only values that match
                            // none fall back to the template's data_type.
                            if (UrlUtils.isWebUrl(currentValue)) {
                                showType = "WEB";
                            } else if (StringUtils.isEmail(currentValue)) {
                                showType = "EMAIL";
                            } else if (StringUtils.isPhoneNumber(currentValue)) {
                                showType = "PHONE";
                            } else {
                                showType = field.type;
                            }

                            if (!TextUtils.isEmpty(currentValue)) {
                                InfoItem item = new InfoItem(4, "", field.keyPath, field.keyPairs, field.getLocalizedName(view.getLang()), showType, field.modify);
                                item.setEditFlag(field.displayFlag);
                                item.setShowFlag(field.underLine);
                                groupData.add(item);
                            }
                        }
                    }
                }

                // A group whose fields were all skipped or empty adds no section at all.
                if (groupData.size() > 0) {
                    sectionItem.setSubItems(groupData);
                    data.add(sectionItem);
                }
            }
        }

        return data;
    }

    //设置个人名片
    private UserInfoItem buildSelfItem(KKUserInfo userInfo) {
        UserInfoItem userInfoItem = new UserInfoItem();
        userInfoItem.setAvatar(userInfo.getmSAvatar());
        userInfoItem.setName(userInfo.getmSName());
        userInfoItem.setGender(String.valueOf(userInfo.getmUGender()));
        userInfoItem.setUid(userInfo.getmUlUid());
        userInfoItem.setContactStatus(userInfo.getmContactStatus());
        return userInfoItem;
    }

    @Override
    public void showUserInfoCard(Activity activity, FragmentManager supportFragmentManager) {
        // Returns without sharing when no detail has been loaded yet or the record lacks user
        // info.
        KKUserInfo info = kkUserDetailInfo != null ? kkUserDetailInfo.getInfo() : null;
        if (info == null) return;
        // Uses the locally cached file for the user's avatar URL and the cached company name of
        // the current user, not a fresh request.
        File avatar = AvatarFileUtils.getCachedFile(AvatarManager.instance.getAvatarUrl(info.getmSAvatar(), info.getmUlUid()));
        String companyName = KKClient.getService(CorpService.class).getCacheSelfCorpName();
        SharedUtils.shareCard(activity, supportFragmentManager, info.getmSName(), companyName, avatar, info.getmUlUid(), kkUserDetailInfo.getDeptList());
    }

    public KKUserInfo getUserInfo() {
        return kkUserDetailInfo == null ? null : kkUserDetailInfo.getInfo();
    }

    /**
     * Returns null before loading or when the record has no company info, even if a department
     * list exists.
     */
    public List<KKUserDept> getDepartments() {
        if (kkUserDetailInfo == null || kkUserDetailInfo.getUserCorp() == null) {
            return null;
        }
        return kkUserDetailInfo.getDeptList();
    }

    /**
     * The delete call is not bound to the view's lifecycle. On success it shows a success toast,
     * refetches the contact's detail through removeContact, and closes the view. On failure it
     * shows a failure toast and the view stays open.
     */
    public void removeExternalContact(final long uid) {
        KKClient.getService(UserService.class)
                .deleteExtContact(uid)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean deleteSuccess) {
                        if (deleteSuccess) {
                            RxBus.getInstance().postDefault(new ToastInfo(R.string.succeed, -1));
                            ContactDetailPresenter.this.removeContact(0, uid);
                            view.finish();
                        } else {
                            RxBus.getInstance().postDefault(new ToastInfo(R.string.failure, -2));
                        }
                    }
                });
    }
}
