/*
 * Group operations for the screens. Most return an Observable of a KKResult or of a list, so
 * callers subscribe to get the outcome; the two cache lookups return KKGroupInfo directly, and
 * refreshGroupInfo returns nothing.
 */
package com.zallavo.webSdk.group;

import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;
import com.zallavo.webSdk.group.model.SettingUpdateBuild;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Group calls seen from the screens (through KKClient.getService); GroupServiceImpl carries them to the
 * group binder of the service process.
 */
public interface GroupService {

    Observable<KKResult> createGroup(List<Long> memberIds, List<Long> adminIds);

    Observable<KKResult> transformGroup(long groupId, long newMemberId);

    Observable<KKResult> dismissGroup(long groupId);

    Observable<KKResult> quitGroup(long groupId);

    KKGroupInfo getCacheGroupInfo(long groupId);

    KKGroupInfo getMemoryCacheGroupInfo(long groupId);

    Observable<KKResult> getGroupInfo(long groupId);

    void refreshGroupInfo(long groupId);

    Observable<List<KKGroupMember>> getGroupMembers(long groupId);

    Observable<List<KKGroupMember>> getGroupMemberLocalAndService(long groupId);

    /**
     * Member and admin ids come as List<Long> when creating or inviting, but as long[] when
     * removing members or changing admins.
     */
    Observable<KKResult> inviteNewMember(long groupId, List<Long> memberIds, List<Long> adminIds);

    Observable<KKResult> removeMembers(long groupId, long[] memberIds);

    Observable<KKResult> setGroupAdmins(long groupId, long[] memberIds);

    Observable<KKResult> cancelGroupAdmins(long groupId, long[] memberIds);

    Observable<KKResult> updateGroupInfo(SettingUpdateBuild settings);

    Observable<KKResult> applyJoinGroup(long groupId, long applyId);

    Observable<List<KKGroupInfo>> getGroupList();

    /**
     * A Flowable rather than an Observable, so group info can arrive as a stream of changes over
     * time.
     */
    Flowable<KKGroupInfo> getGroupChangeObservable();
}
