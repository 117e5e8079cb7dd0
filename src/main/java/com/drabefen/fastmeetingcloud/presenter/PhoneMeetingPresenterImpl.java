/*
 * Presenter for the phone-meeting screen: it keeps a local contact list in ContactsDao and mirrors
 * it in callUserInfos, places and hangs up calls through the shared PhoneCallModel, and receives
 * that model's call callbacks. Contact loading runs on a BackgroundHandler that exists only while
 * the view is visible; hiding the view quits it and drops uiHandler. onCall records the called
 * users in beginCallingList, and onStateCallBack counts status 800 reports against it to decide
 * when the call-out dialog closes. start must run before the contact and call methods, since it
 * creates contactsDao and phoneModel.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.fastmeetingcloud.db.ContactsDao;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.PhoneInfoUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.handler.BackgroundHandler;
import com.drabefen.manager.handler.BaseUiHandler;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.manager.util.CharUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.manager.model.PhoneCallModel;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhoneMeetingPresenterImpl implements IPhoneMeetingContract.IPhoneMeetingPresenter, PhoneCallModel.PhoneCallListener {

    private static final String TAG = "PhoneMeetingPresenterImpl";

    /**
     * In-memory copy of the stored contacts shown in the member list; rebuilt from the database
     * each time the view becomes visible and emptied when it is hidden.
     */
    private ArrayList<CallUserInfo> callUserInfos;
    /**
     * Users from the latest onCall; its size is the number of status 800 reports that closes the
     * call-out dialog.
     */
    private ArrayList<CallUserInfo> beginCallingList;
    private IPhoneMeetingContract.IPhoneMeetingView meetingView;

    private PhoneCallModel phoneModel;

    private ContactsDao contactsDao;

    private boolean backCalled = false;
    private Activity activity;

    /**
     * Permission request codes handed to the view; getLocalMember uses
     * REQUEST_READ_CONTACT_NEED_SHOW_DIALOG.
     */
    public static final int REQUEST_LOCAL_CODE = 1000;

    public static final int REQUEST_WRITE_CONTACT = 1001;

    public static final int REQUEST_READ_CONTACT = 1002;

    public static final int REQUEST_READ_CONTACT_NEED_SHOW_DIALOG = 1003;

    /**
     * volatile because it is created and set to null on visibility changes while callbacks may
     * read it from other threads.
     */
    private volatile BackgroundHandler backgroundHandler;
    private BaseUiHandler uiHandler;
    /**
     * Count of status 800 reports received for the current beginCallingList; reset whenever a call
     * starts or ends.
     */
    private int beginCallingSize = 0;

    public PhoneMeetingPresenterImpl(IPhoneMeetingContract.IPhoneMeetingView phoneMeetingView, Activity activity) {
        meetingView = phoneMeetingView;
        meetingView.setPresenter(this);
        // Built with no activity here; start and createHandler replace it with one bound to the
        // view's activity.
        uiHandler = new BaseUiHandler(null);
        callUserInfos = new ArrayList<>();
        beginCallingList = new ArrayList<>();
        this.activity = activity;
    }

    @Override
    public void start() {
        contactsDao = new ContactsDao();
        phoneModel = PhoneCallModel.getInstance();
        // The presenter registers itself, so PhoneCallModel callbacks can reach it from this point
        // until onStop releases the model.
        phoneModel.addPhoneCallListener(this);
        uiHandler = new BaseUiHandler(meetingView.getWeakReferenceActivity());
    }

    @Override
    public void onStop() {
        //解除绑定
        EventBus.getDefault().unregister(this);
        //关闭拨号模块
        phoneModel.release();
        // Cleared so onCall and onDeleteContact return early after the screen stops.
        activity = null;
    }

    @Override
    public void onPhoneMeetingViewVisible(boolean visible) {
        Logger.info(TAG, "phoneMeetingView visible = " + visible);
        if (visible) {
            UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference");
            backCalled = false;
            createHandler();
            // The database query runs off the UI thread; clearing and refilling happen in the same
            // task, so the list is not half rebuilt when the view is refreshed.
            backgroundHandler.post(() -> {
                callUserInfos.clear();
                callUserInfos.addAll(contactsDao.queryContacts());
                meetingView.refreshLocalMemberList(callUserInfos, true);
            });
        } else {
            callUserInfos.clear();
            deleteHandler();
        }
    }

    /**
     * Only creates when absent, so repeated visible events reuse one background thread and keep
     * the current uiHandler.
     */
    private void createHandler() {
        if (backgroundHandler == null) {
            backgroundHandler = BackgroundHandler.create();
            uiHandler = new BaseUiHandler(meetingView.getWeakReferenceActivity());
        }
    }

    private void deleteHandler() {
        if (backgroundHandler != null) {
            backgroundHandler.quit();
            // Pending UI and background tasks are dropped before both handlers are set to null;
            // onHangUpCallBack relies on the null uiHandler to stop posting.
            uiHandler.removeCallbacksAndMessages(null);
            backgroundHandler.removeCallbacksAndMessages(null);
            backgroundHandler = null;
            uiHandler = null;
        }
    }

    @Override
    public void onCall(ArrayList<CallUserInfo> callUserInfos) {
        if (activity == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable()) {
            StringBuilder sb = new StringBuilder();
            // Builds the dialog title from nicknames joined by commas with none after the last,
            // for example A, B, C gives "A,B,C". Each phone number is normalized in place, so the
            // caller's objects are changed.
            if (callUserInfos.size() > 1) {
                for (int i = 0; i < callUserInfos.size(); i++) {
                    String tel = trimTelNum(callUserInfos.get(i).userPhoneNumber);
                    callUserInfos.get(i).userPhoneNumber = tel;
                    if (i == callUserInfos.size() - 1) {
                        sb.append(callUserInfos.get(i).userNickname);
                    } else {
                        sb.append(callUserInfos.get(i).userNickname).append(",");
                    }
                }
            } else {
                String tel = trimTelNum(callUserInfos.get(0).userPhoneNumber);
                callUserInfos.get(0).userPhoneNumber = tel;
                sb.append(callUserInfos.get(0).userNickname);
            }

            // Names are checked only after numbers are normalized; the first illegal or emoji name
            // shows a toast and aborts before any call is started.
            for (CallUserInfo info : callUserInfos) {
                if (!CharUtils.isLegalName(info.userNickname) || EmojiFilter.containsEmoji(info.userNickname)) {
                    ToastUtils.shortToast(String.format(activity.getString(R.string.right_person_name), info.userNickname));
                    return;
                }
            }
            phoneModel.startCall(callUserInfos, 1);

            // Copies the called users and resets the counter so onStateCallBack counts reports
            // against this call only.
            beginCallingList.clear();
            beginCallingList.addAll(callUserInfos);
            beginCallingSize = 0;

            // The third argument tells the dialog whether this is a multi-party call.
            meetingView.showCallOutDialog(callUserInfos, sb.toString(), callUserInfos.size() > 1);
        } else {
            ToastUtils.shortToast(HstApplication.getContext().getString(R.string.netError));
        }
    }

    @Override
    public void onCall(CallUserInfo info) {
        ArrayList<CallUserInfo> callUserInfo = new ArrayList<>();
        callUserInfo.add(info);
        onCall(callUserInfo);
    }

    @Override
    public void hangUp(ArrayList<CallUserInfo> callUserInfos) {
        phoneModel.hangUp(callUserInfos, 1);
    }

    @Override
    public void hangUp(CallUserInfo info) {
        ArrayList<CallUserInfo> callUserInfo = new ArrayList<>();
        callUserInfo.add(info);
        hangUp(callUserInfo);
    }

    /**
     * 检查权限
     *
     * @param permission 检查权限的权限名
     * @return true 有权限, false 没有权限
     */
    @Override
    public boolean checkPermissions(String permission) {
        return PermissionUtils.hasPermission(meetingView.getWeakReferenceActivity().get(), permission);
    }

    /**
     * 申请权限
     *
     * @param permission  需要申请的权限
     * @param requestCode 请求码
     */
    @Override
    public void requestPermissions(String permission, int requestCode) {
        meetingView.requestPermission(permission, requestCode);
    }

    /**
     * 获取本地联系人
     */
    @Override
    public void getLocalMember() {
        // Precondition: the view is visible, because the task goes to backgroundHandler, which
        // only exists then. Device contacts are written into the database first, then the whole
        // list is reloaded from it.
        if (checkPermissions(Manifest.permission.READ_CONTACTS)) {
            backgroundHandler.post(() -> {
                contactsDao.insertContact(PhoneInfoUtils.getAllContacts(meetingView.getWeakReferenceActivity().get()));
                callUserInfos.clear();
                callUserInfos.addAll(contactsDao.queryContacts());
                meetingView.refreshLocalMemberList(callUserInfos, true);
            });
        } else {
            requestPermissions(Manifest.permission.READ_CONTACTS, REQUEST_READ_CONTACT_NEED_SHOW_DIALOG);
        }
    }

    @Override
    public void onMemberItemClick(CallUserInfo info) {
        meetingView.showNextView(info);
    }

    @Override
    public void onClear(List<CallUserInfo> callUserInfos) {
        meetingView.setEmptyLayoutEnable(false);
        meetingView.setSearchDataLayoutVisibility(false);
        meetingView.setMemberDataLayoutVisibility(true);
        meetingView.refreshLocalMemberList(callUserInfos, false);
    }

    @Override
    public void onAdd(String phoneNumber, CallUserInfo info, boolean editType) {
        // Only acts while the add-contacts dialog is open, so a late or repeated confirm does
        // nothing.
        if (meetingView.addContactsDialogShowing()) {
            meetingView.dismissAddContactsDialog();
            if (editType) {
                // In edit mode the old number is removed from the database and the list before the
                // edited contact is stored; a new contact is inserted and appended instead.
                updateInfo(phoneNumber, callUserInfos, info);
                contactsDao.updateContact(info);
                meetingView.updateInfoByEdit(info);
            } else {
                contactsDao.insertContact(info);
                callUserInfos.add(info);
            }

            meetingView.refreshLocalMemberList(callUserInfos, true);
        }
    }

    /**
     * 更新修改后的信息
     *
     * @param phoneNumber  旧号码
     * @param callUserInfo 新的联系人信息
     */
    private void updateInfo(String phoneNumber, List<CallUserInfo> callUserInfos, CallUserInfo callUserInfo) {
        contactsDao.deleteContact(phoneNumber);
        for (Iterator iterator = callUserInfos.iterator(); iterator.hasNext(); ) {
            CallUserInfo callUserInfo1 = (CallUserInfo) iterator.next();
            if (callUserInfo1.userPhoneNumber.equals(phoneNumber)) {
                iterator.remove();
            } else if (callUserInfo1.userPhoneNumber.equals(callUserInfo.userPhoneNumber)) {
                iterator.remove();
            }
        }
        callUserInfos.add(callUserInfo);
    }

    @Override
    public void onBack() {
        if (!backCalled) {
            EventBus.getDefault().post(new BaseDto(227));
            backCalled = true;
        }
    }

    @Override
    public void onEditContactInfo(CallUserInfo callUserInfo) {
        meetingView.showEditContactDialog(callUserInfo);
    }

    @Override
    public void onDeleteContact(CallUserInfo info) {
        if (activity == null) {
            return;
        }
        // deleteContact returns the number of rows removed; any positive count counts as success.
        if (contactsDao.deleteContact(info.userPhoneNumber) > 0) {
            ToastUtils.shortToast(activity.getResources().getString(R.string.delete_success));
            if (meetingView.addContactsDialogShowing()) {
                meetingView.dismissAddContactsDialog();
            }
            meetingView.dismissContactInfoDialog();
            meetingView.refreshLocalMemberListByDelete(info);
        } else {
            ToastUtils.shortToast(activity.getResources().getString(R.string.delete_fail));
            if (meetingView.addContactsDialogShowing()) {
                meetingView.dismissAddContactsDialog();
            }
        }
    }

    @Override
    public void onCallListCallBack(CallUserInfo callUserInfos) {
    }

    @Override
    public void onCallInvitationCallBack(ArrayList<CallUserInfo> callUserInfos) {
        for (CallUserInfo callUserInfo : callUserInfos) {
            Logger.info(TAG, "user :" + callUserInfo.userNickname + ",status:" + callUserInfo.callStatus);
            // Shows one error toast for each user reported with status 803, so a group invitation
            // can produce several.
            if (callUserInfo.callStatus == 803) {
                ToastUtils.shortToast(HstApplication.getContext().getResources().getString(R.string.call_error));
            }
        }
    }

    @Override
    public void onHangUpCallBack(CallUserInfo callUserInfos) {
        // Callbacks may arrive off the UI thread, so the dialog is closed through uiHandler. Nothing
        // is posted after the view is hidden, when uiHandler is null.
        BaseUiHandler handler = uiHandler;
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (meetingView.callOutDialogShowing()) {
                meetingView.disCallOutDialog();
            }
        });
    }

    @Override
    public void onStateCallBack(CallUserInfo callUserInfos) {
        // Each status 800 report is counted only while the call-out dialog is open. When the count
        // reaches the number of called users the dialog closes. For example, with three users
        // called, the third such report closes it and shows the no-answer toast.
        if (callUserInfos.callStatus == 800 && meetingView.callOutDialogShowing()) {
            beginCallingSize++;
            if (beginCallingSize == beginCallingList.size()) {
                uiHandler.post(() -> {
                    if (meetingView.callOutDialogShowing()) {
                        meetingView.disCallOutDialog();
                    }
                });
                beginCallingSize = 0;
                beginCallingList.clear();
                ToastUtils.shortToast(R.string.user_no_accept_phone);
            }
        }

        // A single status 801 report closes the dialog at once and resets the call tracking,
        // whatever the count is.
        if (callUserInfos.callStatus == 801 && meetingView.callOutDialogShowing()) {
            uiHandler.post(() -> meetingView.disCallOutDialog());
            beginCallingSize = 0;
            beginCallingList.clear();
            ToastUtils.shortToast(R.string.user_join_meeting);
        }
    }

    /**
     * Returns null for null or empty input. Otherwise it removes dashes and spaces, then strips a
     * leading 0086, +86 or 00186 prefix only when more than five characters remain. Example: "+86
     * 123-4567-8901" becomes "+8612345678901", matches "+86" and returns "12345678901". Numbers of
     * five characters or fewer keep any prefix.
     */
    public static String trimTelNum(String phoneNumber) {
        if (phoneNumber == null || "".equals(phoneNumber)) {
            return null;
        }
        // 去除特殊字符
        phoneNumber = phoneNumber.replace("-", "").replace(" ", "");
        if (phoneNumber.length() > 5) {
            if (substring(phoneNumber, 0, 4).equals("0086")) {
                phoneNumber = substring(phoneNumber, 4);
            } else if (substring(phoneNumber, 0, 3).equals("+86")) {
                phoneNumber = substring(phoneNumber, 3);
            } else if (substring(phoneNumber, 0, 5).equals("00186")) {
                phoneNumber = substring(phoneNumber, 5);
            }
        }
        return phoneNumber;
    }

    /**
     * Returns "" instead of throwing when beginIndex is out of range.
     */
    protected static String substring(String phoneNumber, int beginIndex) {
        try {
            return phoneNumber.substring(beginIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The third argument is a length, not an end index, so (s, 0, 4) reads the first four
     * characters; any out-of-range request gives "".
     */
    protected static String substring(String phoneNumber, int beginIndex, int length) {
        int endIndex = length + beginIndex;// 因为调用该方法时已经先判断过字符号的长度是否大于5了，所以这里不用再判断了。
        try {
            return phoneNumber.substring(beginIndex, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
