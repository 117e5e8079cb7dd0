package com.zallavo.sdk.api;

import java.util.ArrayList;

/**
 * i conference call back
 */
public abstract class IConferenceCallBack {

	/**
	 * Function: 获取TOKEN返回接口
	 * 
	 * @param reqeustId 
	 * @param isSuccess
	 * @param resCode
	 * @param result
	 */
	public abstract void OnConferenceGetToken(String reqeustId, boolean isSuccess, int resCode, String result);
	
	/**
	 * Function: 创建电话会议返回接口
	 * 
	 * @param reqeustId
	 * @param isSuccess
	 * @param resCode
	 * @param result
	 */
	public abstract void OnConferenceCreate(String reqeustId, boolean isSuccess, int resCode, String result);
	
	/**
	 * Function: 发送电话会议邀请返回
	 * 
	 * @param reqeustId
	 * @param isSuccess
	 * @param resCode
	 * @param result
	 */
	public abstract void OnConferenceInvite(String reqeustId, boolean isSuccess, int resCode, String result);
	
	/**
	 * Function: 获取通话/邀请记录返回
	 * 
	 * @param reqeustId
	 * @param isSuccess
	 * @param resCode
	 * @param result
	 */
	public abstract void OnConferenceGetMyConference(String reqeustId, boolean isSuccess, int resCode, String result);
	
	/**
	 * Function: 拒绝/挂断/挂断全部接口
	 * 
	 * @param reqeustId
	 * @param isSuccess
	 * @param resCode
	 * @param result
	 */
	public abstract void OnConferenceAction(String reqeustId, boolean isSuccess, int resCode, String result);
	
	/**
	 * Function: 发送Ping返回接口
	 * 
	 * @param reqeustId
	 * @param isSuccess
	 * @param resCode
	 * @param result
	 */
	public abstract void OnConferencePing(String reqeustId, boolean isSuccess, int resCode, String result);

	
	/**
	 * Function: Weiyi创建
	 */
	public abstract void OnWeiyiCreate(String cmd, boolean isSuccess, int resCode, String result, String title, int userCount, String beNotifiedTokenId, ArrayList<Long> notAvailableUserList);
	
	/**
	 * Function: Weiyi邀请
	 */
	public abstract void OnWeiyiInvite(String cmd, boolean isSuccess, int resCode, String result, ArrayList<Long> notAvailableUserList);
	
	/**
	 * Function: Weiyi邀请通知
	 */
	public abstract void OnWeiyiInviteNotice(String meetingId, long inviterUid, String inviterName, int userCount);
	
	/**
	 * Function: Weiyi取消邀请通知
	 */
	public abstract void OnWeiyiCancelNotice(String meetingId);

	/**
	 * Function: Weiyi拒绝通知
	 */
	public abstract void OnWeiyiRefuseNotice(String meetingId, long uid);
	
	/**
	 * Function: Weiyi挂断通知
	 */
	public abstract void OnWeiyiHangUpNotice(String meetingId);
	
	/**
	 * Function: Weiyi未响应通知
	 */
	public abstract void OnWeiyiNoResponseNotice(String meetingId, ArrayList<Long> noResponseUserList);

	/**
	 * Function: Weiyi获取收到的邀请
	 */
	public abstract void OnWeiyiMyInvitation(String cmd, boolean isSuccess, int resCode, String result,
			long inviterUid, String inviterName, int userCount);
	
}
