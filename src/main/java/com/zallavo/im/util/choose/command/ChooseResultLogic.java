/*
 * Splits a list of chosen items into id lists by kind and offers helpers that build what a command
 * needs from them. These are user and department details as Rx streams, the first cached user or
 * group, receiver entries for a dialog, and user-to-corp pairs. setData fills the id lists and the
 * company id that the other helpers read, so it must run first; the constructor calls it. The two
 * fetch methods that find no ids emit one empty list instead of calling a service.
 */
package com.zallavo.im.util.choose.command;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.receiver.ReceiverItem;
import com.zallavo.im.util.receiver.ReceiverDialog;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.ArrayUtils;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人结果的实际处理逻辑
 */
public class ChooseResultLogic {

    /**
     * Filled by reset from items. deptIds and deptIntIds hold the same department ids in the same
     * order, the second cast to int for the org service.
     */
    private ArrayList<Long> userIds, deptIds;
    private ArrayList<Integer> deptIntIds;
    private ArrayList<Long> groupIds;
    private ArrayList<ChooseItem2> items;
    /**
     * Company of the current session, read again each time the data is set, and sent with every
     * department lookup.
     */
    private long companyId;


    public ChooseResultLogic(ArrayList<ChooseItem2> items) {
        setData(items);
    }

    protected void setData(ArrayList<ChooseItem2> items) {
        this.items = items;
        reset();
    }

    /**
     * Starts every list anew so a reused instance holds only the latest choice. items must not be
     * null, and items of any other data type are left out of every list.
     */
    private void reset() {
        companyId = UserSession.getCompanyId();
        userIds = new ArrayList<>();
        deptIds = new ArrayList<>();
        deptIntIds = new ArrayList<>();
        groupIds = new ArrayList<>();
        // data type 3: user, 4: department, 5: group
        for (ChooseItem2 item : items) {
            if (item.getDataType() == 3) {
                userIds.add(item.getId());
            } else if (item.getDataType() == 4) {
                deptIds.add(item.getId());
                deptIntIds.add((int) item.getId());
            } else if (item.getDataType() == 5) {
                groupIds.add(item.getId());
            }
        }
    }

    public ArrayList<ChooseItem2> getItems() {
        return items;
    }

    public ArrayList<Long> getUserIds() {
        return userIds;
    }

    public ArrayList<Long> getDeptIds() {
        return deptIds;
    }

    public ArrayList<Integer> getDeptIntIds() {
        return deptIntIds;
    }

    // region rx 操作

    public Observable<List<KKUserInfo>> fetchUserInfos() {
        // An empty selection still emits one empty list, so a zip with the department side is not
        // held back.
        if (userIds == null || userIds.isEmpty()) {
            return Observable.just(new ArrayList<KKUserInfo>());
        }
        return KKClient.getService(UserService.class).getUserInfoList(userIds)
                .map(new Function<List<KKUserInfo>, List<KKUserInfo>>() {
                    @Override
                    public List<KKUserInfo> apply(List<KKUserInfo> kkUserInfos) throws Exception {
                        UserService userService = KKClient.getService(UserService.class);
                        // Entries the service returns as null get their fields filled from the
                        // in-memory cache when it holds that user; otherwise they stay as
                        // returned.
                        for (KKUserInfo info : kkUserInfos) {
                            if (info.isNull()) {
                                KKUserInfo mem = userService.getMemoryCachedUserInfo(info.getmUlUid());
                                if (mem != null) {
                                    info.update(mem);
                                }
                            }
                        }
                        return kkUserInfos;
                    }
                });
    }

    public Observable<List<KKDept>> fetchDeptInfos() {
        if (deptIds == null || deptIds.isEmpty()) {
            return Observable.just(new ArrayList<KKDept>());
        }
        return KKClient.getService(OrgService.class)
                .getDeptInfos(companyId, getDeptIntIds());
    }

    /**
     * Pairs the user and department results and passes both lists to the zipper. Because of the
     * empty-list shortcuts, a choice with only users or only departments still reaches it.
     */
    public <R> Observable<R> zipWith(BiFunction<? super List<KKUserInfo>, ? super List<KKDept>, ? extends R> zipper) {
        return Observable.zip(
                fetchUserInfos(),
                fetchDeptInfos(), zipper);
    }

    /**
     * Reads only the cache, so it can return null even when users were chosen.
     */
    public KKUserInfo getFirstUserInfo() {
        if (!userIds.isEmpty()) {
            return KKClient.getService(UserService.class).getCachedUserInfo(userIds.get(0));
        }
        return null;
    }

    public KKGroupInfo getFirstGroupInfo() {
        if (!groupIds.isEmpty()) {
            return KKClient.getService(GroupService.class).getCacheGroupInfo(groupIds.get(0));
        }
        return null;
    }

    /**
     * Builds entries only for users and groups; departments are skipped. The name on the chosen
     * item wins, and the cached name is used only when that one is empty. For example, a user item
     * with an empty name whose user is cached takes the cached name.
     */
    public List<ReceiverItem> getReceivers() {
        ArrayList<ReceiverItem> receivers = new ArrayList<>();
        for (ChooseItem2 item : items) {
            String name = item.getName();
            if (item.getDataType() == 3) {
                KKUserInfo info = KKClient.getService(UserService.class).getCachedUserInfo(item.getId());
                if (info != null && TextUtils.isEmpty(name)) {
                    name = info.getmSName();
                }
                receivers.add(new ReceiverItem(DataType.user, item.getId(), name));
            } else if (item.getDataType() == 5) {
                KKGroupInfo info = KKClient.getService(GroupService.class).getCacheGroupInfo(item.getId());
                if (info != null && TextUtils.isEmpty(name)) {
                    name = info.getmName();
                }
                receivers.add(new ReceiverItem(DataType.group, item.getId(), name));
            }
        }
        return receivers;
    }

    public ReceiverDialog createDialog(Context context, List<ReceiverItem> receivers, String content) {
        return new ReceiverDialog(context, receivers, content);
    }


    /**
     * take(1) passes on only the first list the service emits, and the stream then completes.
     */
    public Observable<List<KKUserCorp>> fetchUserCorps() {
        return KKClient.getService(UserService.class).getUserCorp(0, ArrayUtils.toLongArray(userIds)).take(1);
    }

    public Observable<List<KKIdUser>> fetchIdUsers() {
        return fetchUserCorps()
                .map(new Function<List<KKUserCorp>, List<KKIdUser>>() {
                    @Override
                    public List<KKIdUser> apply(List<KKUserCorp> kkUserCorps) throws Exception {
                        List<KKIdUser> list = new ArrayList<>();
                        for (KKUserCorp corp : kkUserCorps) {
                            list.add(new KKIdUser(corp.getmUlUid(), corp.getmUCid()));
                        }
                        return list;
                    }
                });
    }


    /**
     * Builds the pairs without any service call, putting 0 in the second slot of each.
     */
    public List<KKIdUser> toIdUsers() {
        List<KKIdUser> list = new ArrayList<>();
        if (userIds == null) {
            return list;
        }
        for (Long id : userIds) {
            list.add(new KKIdUser(id, 0));
        }
        return list;
    }

    // endregion
}
