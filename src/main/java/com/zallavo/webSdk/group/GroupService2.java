/*
 * Wraps the SDK group service so callers can start group operations and read cached group data.
 * Request methods forward each call to the SDK's group service under a caller-chosen transId.
 * Results come back asynchronously through the single IGroupCallBack registered in the
 * constructor, which wraps them in KKResult or KKListResult and posts them on MPBus topics,
 * refreshing GroupCacheManager on the way. Subscribers match replies to requests by transId.
 * pendingGroupInfos carries an edited group from updateGroupInfo to its callback, cache reads fall
 * back to the local database and may trigger a network refresh, and a LOGOUT event on RxBus
 * empties the cache.
 */
package com.zallavo.webSdk.group;

import android.annotation.SuppressLint;

import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.GroupInfoDto;
import com.zallavo.sdk.api.GroupMemberDto;
import com.zallavo.sdk.api.IGroupCallBack;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对群组信息api的简单封装
 */
public class GroupService2 extends GroupAidl.Stub implements GroupApi {
	/**
	 * Maps a transId to the KKGroupInfo passed to updateGroupInfo until OnUpdateGroupInfo reports
	 * success for it. Puts and removes happen on the caller's thread and the callback thread, so
	 * every access locks on the map itself.
	 */
	private HashMap<String, Object> pendingGroupInfos = new HashMap<>();
	public GroupCacheManager cacheManager;// 缓存管理

	public GroupService2(){
		super();
		// cacheManager is assigned before registerCallbacks runs because the SDK callback and the
		// LOGOUT handler both dereference it.
		cacheManager = new GroupCacheManager(this);
		registerCallbacks();
	}

	/**
	 * The Disposable returned by subscribe in this method is not kept, so the LOGOUT subscription
	 * is never disposed here.
	 */
	@SuppressLint("CheckResult")
	private void registerCallbacks() {

		// Nearly every operation reply is posted on "group_get_info", whatever the operation was;
		// only the group list and member list use their own topics, so subscribers must tell
		// replies apart by transId.
		KKSdkCore.getApiFacade().SetGroupCallBack(new IGroupCallBack() {
			@Override
			public void OnCreateGroup(String transId, boolean bSuccess, GroupInfoDto groupInfoDto, int errCode, String errMsg) {
				Logger.d("[group service] remote inviteNewMember: " + "transId" + transId + " callback --- errCode " + errCode);

				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				result.setErrMsg(errMsg);
				// Group data is attached and cached only when the create succeeded; a failed
				// create posts just the status fields.
				if (bSuccess) {
					KKGroupInfo groupInfo = new KKGroupInfo(groupInfoDto);
					groupInfo.setErrCode(errCode);
					result.setData(groupInfo);
					cacheManager.putGroupInfo(groupInfo.getmGroupId(), groupInfo);// 更新缓存
				}
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnQuitGroup(String transId, boolean bSuccess, int errCode, String errMsg) {
				// Quit, transform, dismiss, member and admin replies carry only transId, success
				// flag and error code, with no data and no cache change.
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnTransformGroup(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnDismissGroup(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnAddGroupMembers(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
				Logger.d("[group service] remote inviteNewMember: " + "transId" + transId + " callback --- errCode " + errCode);

			}

			@Override
			public void OnRemoveGroupMembers(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnSetGroupAdmins(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnCancelGroupAdmins(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnApplyJoinGroup(String transId, boolean bSuccess, int errCode, String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				result.setErrMsg(errMsg);
				MPBus.get().post("group_get_info", result);
			}

			@Override
			public void OnGetAllGroups(String transId, boolean bSuccess, ArrayList<GroupInfoDto> groupInfoDtos, int errCode, String errMsg) {
				Logger.d("[remote group service] OnGetAllGroups back : " + "transid " + transId + "; errCode "
						+ errCode + "; errMsg " + errMsg);

				KKListResult<KKGroupInfo> result = new KKListResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				result.setErrMsg(errMsg);
				// On failure the result has no list set at all. On success each DTO is converted,
				// stamped with the call's error code and written to the cache one at a time.
				if (bSuccess) {
					ArrayList<KKGroupInfo> datas = new ArrayList<>();
					for (GroupInfoDto info : groupInfoDtos) {
						KKGroupInfo groupInfo = new KKGroupInfo(info);
						groupInfo.setErrCode(errCode);
						datas.add(groupInfo);

						cacheManager.putGroupInfo(groupInfo.getmGroupId(),groupInfo);// 更新缓存
					}
					result.setDatas(datas);
				}
				MPBus.get().post("group_list_get_info", result);
			}

			@Override
			public void OnGetAllGroupMembers(String transId, boolean bSuccess, ArrayList<GroupMemberDto> groupMemberDtos,
											 int errCode, String errMsg) {
				Logger.d("[remote group service] group_member back : " + "transid " + transId + ";errCode " + errCode
						+ " ;errMsg " + errMsg);

				KKListResult<KKGroupMember> result = new KKListResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				result.setErrMsg(errMsg);
				// Members are converted whether or not the call succeeded, and member lists are
				// never written to the group cache.
				ArrayList<KKGroupMember> datas = new ArrayList<>();
				for (GroupMemberDto dto : groupMemberDtos) {
					KKGroupMember member = new KKGroupMember(dto);
					datas.add(member);
				}
				result.setDatas(datas);

				MPBus.get().post("group_member_get_list", result);
			}

			@Override
			public void OnGetGroupInfo(String transId, boolean bSuccess, GroupInfoDto groupInfoDto, int errCode, String errMsg) {
				// A failed fetch is cached too, with its error code, so a dismissed or left group
				// shows as such (KKGroupInfo.isNull, isLeaveGroup); without group data nothing is
				// cached.
				Logger.d("[remote group service] group_info back : " + "transid " + transId + " gid "
						+ (groupInfoDto != null ? groupInfoDto.getGroupId() : "null") + " errCode " + errCode + " errMsg " + errMsg);

				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				KKGroupInfo groupInfo = null;
				// Data is attached whenever the DTO is present, even when bSuccess is false, so a
				// subscriber may get group data together with a failure flag.
				if (groupInfoDto != null) {
					groupInfo = new KKGroupInfo(groupInfoDto);
					groupInfo.setErrCode(errCode);
					result.setData(groupInfo);
				}
				MPBus.get().post("group_get_info", result);

				// 更新群信息缓存表
				if (groupInfo != null) {
					cacheManager.putGroupInfo(groupInfo.getmGroupId(), groupInfo);
				}
			}

			@Override
			public void OnUpdateGroupInfo(String transId, boolean bSuccess, long gid, int nOperatetype, int errCode,
                                          String errMsg) {
				KKResult<KKGroupInfo> result = new KKResult<>();
				result.setTransId(transId);
				result.setbSuccess(bSuccess);
				result.setErrCode(errCode);
				MPBus.get().post("group_get_info", result);

				if (bSuccess) {
					// The cache is written with the locally edited group info stored at request
					// time, not with data from the server, and only after the update succeeds; a
					// success for a transId that never went through updateGroupInfo gives null
					// here and is skipped.
					KKGroupInfo groupInfo;
					synchronized (pendingGroupInfos) {
						groupInfo = (KKGroupInfo) pendingGroupInfos.remove(transId);
					}
					if (groupInfo != null) {
						cacheManager.putGroupInfo(groupInfo.getmGroupId(), groupInfo);
					}
				}
			}

			@Override
			public void OnUpdateGroupIcon(String transId, boolean bSuccess, long gid, String icon, int errCode,
										  String errMsg) {
				// Only gid is used; the group is fetched again under a fresh transId, and the new
				// data reaches the cache through OnGetGroupInfo.
				requestGroupInfo(StringUtils.randomUuidNoDashes(),gid);
			}

			@Override
			public void OnDeleteGroupNotify(long gid, String reason, int eType) {
				// 群被删除时，更新缓存并重新获取群信息
				KKGroupInfo groupInfo = new KKGroupInfo(gid,reason,0);
				groupInfo.setmName(reason);
				cacheManager.putGroupInfo(gid,groupInfo);
				requestGroupInfo(StringUtils.randomUuidNoDashes(),gid);
			}

			@Override
			public void OnUpdateGroupInfoNotify(long gid, GroupInfoDto groupInfoDto, int eType) {
				// The pushed DTO and eType are ignored; the group is re-fetched instead, and the
				// cache is updated when OnGetGroupInfo answers.
				requestGroupInfo(StringUtils.randomUuidNoDashes(),gid);
			}
		});

		RxBus.getInstance().toObservable("LOGOUT", Boolean.class).subscribe(new Consumer<Boolean>() {
			@Override
			public void accept(Boolean value) throws Exception {
				// Empties the group cache, so the next getCacheGroupInfo after a logout reloads
				// from the database.
				cacheManager.clearCache();
			}
		});

	}

	@Override
	public void updateGroup(long groupId) {
	}

	@Override
	public void requestGroupInfo(String transId, long groupId) {
		Logger.d("[remote group service] group_info get : " + "transid " + transId + " gid " + groupId);
		// Returns at once; the reply arrives in OnGetGroupInfo, is posted on "group_get_info" and
		// is cached there.
		KKSdkCore.getApiFacade().GetGroupService().GetGroupInfo(transId, groupId);
	}

	@Override
	public void transformGroup(String transId, long groupId, long newHostUid) {
		KKSdkCore.getApiFacade().GetGroupService().TransformGroup(transId, groupId, newHostUid);
	}

	@Override
	public void dismissGroup(String transId, long groupId) {
		KKSdkCore.getApiFacade().GetGroupService().DismissGroup(transId, groupId);
	}

	@Override
	public void quitGroup(String transId, long groupId) {
		KKSdkCore.getApiFacade().GetGroupService().QuitGroup(transId, groupId);
	}

	@Override
	public KKGroupInfo getCacheGroupInfo(long groupId) {
		// Lookup order is memory cache, then local database through loadGroupInfo, which also
		// caches what it finds or a not-found placeholder. The object returned is whatever was at
		// hand; when it reports isNotLoad, an asynchronous fetch is started and fresher data shows
		// up later in the cache and on the bus.
		KKGroupInfo groupInfo = cacheManager.getCacheGroupInfo(groupId);
		if (groupInfo == null) {
			groupInfo = loadGroupInfo(groupId);
		}

		if(groupInfo.isNotLoad()){
			requestGroupInfo(StringUtils.randomUuidNoDashes(), groupId);
		}

		return groupInfo;
	}

	@Override
	public void updateGroupInfo(String transId, int updateType, KKGroupInfo kkGroupInfo) {
		// All fields of the edited info are copied into a new DTO, and updateType is passed to the
		// SDK unchanged.
		GroupInfoDto groupInfoDto = new GroupInfoDto(kkGroupInfo.getmGroupId(), kkGroupInfo.getmGroupType(),
				kkGroupInfo.getmName(), kkGroupInfo.getmAnnouncement(), kkGroupInfo.getmIcon(),
				kkGroupInfo.getmHostUid(), kkGroupInfo.getmHostCid(), kkGroupInfo.getmMemNumLimit(),
				kkGroupInfo.getmHistorySetting(), kkGroupInfo.getmInviteSetting(), kkGroupInfo.getmValidateSetting(),
				kkGroupInfo.getmStickySetting(), kkGroupInfo.getmCreateTime(), kkGroupInfo.getmUpdateTime(),
				kkGroupInfo.getmMuteNotify(), kkGroupInfo.getmGroupNickName(), kkGroupInfo.getmDid(),
				kkGroupInfo.getmFullSpellName(), kkGroupInfo.getmFirstLetterName(), kkGroupInfo.getmMemberCount(),
				kkGroupInfo.getmUserType());

		// The put happens before the SDK call, so the entry is in place before the callback
		// thread reaches the remove in OnUpdateGroupInfo.
		synchronized (pendingGroupInfos) {
			pendingGroupInfos.put(transId, kkGroupInfo);// 缓存起来等待更新
		}
		// The local cache is not touched here; it changes only once OnUpdateGroupInfo reports
		// success for this transId.
		KKSdkCore.getApiFacade().GetGroupService().UpdateGroupInfo(transId, groupInfoDto, updateType);
	}

	@Override
	public void createGroup(String transId, long[] memberIds, long[] adminIds) {
		// A null member or admin array becomes an empty list rather than being passed on as null.
		ArrayList<Long> memberIdsList = new ArrayList<>();
		if (memberIds != null) {
			for (long id : memberIds) {
				memberIdsList.add(id);
			}
		}
		ArrayList<Long> adminIdsList = new ArrayList<>();
		if (adminIds != null) {
			for (long id : adminIds) {
				adminIdsList.add(id);
			}
		}
		KKSdkCore.getApiFacade().GetGroupService().CreateGroup(transId, memberIdsList, adminIdsList);
	}

	@Override
	public void requestGroupMembers(String transId, long groupId) {
		Logger.d("[remote group service] group_member get : " + "transid " + transId + " gid " + groupId);
		KKSdkCore.getApiFacade().GetGroupService().GetAllGroupMembers(transId, groupId);
	}

	@Override
	public void addMembers(String transId, long groupId, long[] memberIds, long[] adminIds) {
		Logger.d("[group service] remote inviteNewMember: " + "transId" + transId + " request --- gid " + groupId);
		// Same conversion as createGroup: primitive ids become a boxed list, and a null array
		// gives an empty list.
		ArrayList<Long> memberIdsList = new ArrayList<>();
		if (memberIds != null) {
			for (long id : memberIds) {
				memberIdsList.add(id);
			}
		}
		ArrayList<Long> adminIdsList = new ArrayList<>();
		if (adminIds != null) {
			for (long id : adminIds) {
				adminIdsList.add(id);
			}
		}

		KKSdkCore.getApiFacade().GetGroupService().AddMembers(transId, groupId, memberIdsList, adminIdsList);
	}

	@Override
	public void removeMembers(String transId, long groupId, long[] memberIds) {
		// The id array is copied into a boxed list in the same order.
		ArrayList<Long> list = new ArrayList<>();
		for (long uid : memberIds) {
			list.add(uid);
		}
		KKSdkCore.getApiFacade().GetGroupService().RemoveMembers(transId, groupId, list);
	}

	@Override
	public void setGroupAdmins(String transId, long groupId, long[] adminIds) {
		// Copied into a boxed list in the same order before calling the SDK.
		ArrayList<Long> list = new ArrayList<>();
		for (long uid : adminIds) {
			list.add(uid);
		}
		KKSdkCore.getApiFacade().GetGroupService().SetGroupAdmins(transId, groupId, list);
	}

	@Override
	public void cancelGroupAdmins(String transId, long groupId, long[] adminIds) {
		// Copied into a boxed list in the same order before calling the SDK.
		ArrayList<Long> list = new ArrayList<>();
		for (long uid : adminIds) {
			list.add(uid);
		}
		KKSdkCore.getApiFacade().GetGroupService().CancelGroupAdmins(transId, groupId, list);
	}

	@Override
	public void applyJoinGroup(String transId, long groupId, long memberId) {
		KKSdkCore.getApiFacade().GetGroupService().ApplyJoinGroup(transId, groupId, memberId);
	}

	@Override
	public void requestGroupList(String transId) {

		Logger.d("[group service] remote getGroupList: " + "transId" + transId);
		// The reply arrives in OnGetAllGroups, which caches each group and posts the list on
		// "group_list_get_info".
		KKSdkCore.getApiFacade().GetGroupService().GetAllGroups(transId);
	}

	@Override
	public List<KKGroupInfo> queryAllGroups() {
		// Synchronous read of the SDK's stored groups, unlike requestGroupList. Each entry gets
		// error code -100000, the same value loadGroupInfo sets on database rows, and the whole
		// list is handed to the cache in one call.
		ArrayList<GroupInfoDto> result = KKSdkCore.getApiFacade().GetGroupService().QueryAllGroups();
		List<KKGroupInfo> list = new ArrayList<>();
		for (GroupInfoDto info : result) {
			KKGroupInfo groupInfo = new KKGroupInfo(info);
			groupInfo.setErrCode(-100000);
			list.add(groupInfo);
		}
		cacheManager.cacheGroupInfos(list);

		return list;
	}

	@Override
	public List<KKGroupMember> queryGroupMembers(long groupId) {
		// Synchronous read of the stored members; nothing is cached.
		ArrayList<GroupMemberDto> result = KKSdkCore.getApiFacade().GetGroupService().QueryAllGroupMembers(groupId);
		List<KKGroupMember> list = new ArrayList<>();
		for (GroupMemberDto member : result) {
			KKGroupMember groupMember = new KKGroupMember(member);
			list.add(groupMember);
		}
		return list;
	}

	public boolean isInGroup(long groupId, long uid) {
		// Synchronous membership check delegated to the SDK.
		return KKSdkCore.getApiFacade().GetGroupService().QueryIsInGroup(groupId, uid);
	}

	private KKGroupInfo loadGroupInfo(long gid) {
		GroupInfoDto dto = KKSdkCore.getApiFacade().GetGroupService().QueryGroupInfoFromDB(gid);
		KKGroupInfo kkGroupInfo;
		// The query returns a DTO even for a missing group, so a group id that differs from gid
		// means not found. For example, asking for 42 and getting back a DTO with another id
		// yields a placeholder with an empty name and error code -2.
		if (dto.getGroupId() == gid) {
			kkGroupInfo = new KKGroupInfo(dto);
			kkGroupInfo.setErrCode(-100000);
		} else {//没找到
			kkGroupInfo = new KKGroupInfo(gid,"",-2);
		}
		// The placeholder is cached as well, so later lookups for the same gid hit the cache
		// instead of querying the database again.
		cacheManager.putGroupInfo(gid, kkGroupInfo);
		return kkGroupInfo;
	}

}
