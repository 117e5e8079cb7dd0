/*
 * Declares conference and Weiyi operations as abstract methods and supplies one implementation,
 * CppProxy, which holds a native handle and forwards each call, with the handle added in front, to
 * a matching native method. Most operations return void, so this layer hands back nothing for
 * them; only GetLocalRefuseAction and WeiyiGetThirdId return a value directly. The proxy frees its
 * native side once, either through an explicit destroy call or when the garbage collector
 * finalizes it.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * i conference service
 */
public abstract class IConferenceService {
	
	/**
	 * Function: 获取TOKEN
	 * @param appId:业务ID
	 * @param confId:会议ID
	 * @param userId:KOOK ID
	 * @param nickName:显示在会议上的名字
	 * @param isOrgMember:是否为公司内部人员(true/false)
	 * @param timeOut 超时时间
	 * 
	 */
	public abstract void GetToken(String appId, String confId, String userId, String nickName, boolean isOrgMember, int timeOut);
	
	/**
	 * Function: 创建
	 * 
	 * @param name 会议名
	 * @param pass 会议密码
	 * @param uid 主持人UID
	 * @param uidlist 成员UID列表
	 * @param multi
	 * @param support_sip
	 */
	public abstract void Create(String name, String pass, long uid, ArrayList<Long> uidlist, boolean multi, boolean support_sip, int timeout);
	
	/**
	 * Function: 邀请
	 * 
	 * @param conferenceId 会议ID
	 * @param pass 会议密码
	 * @param uidlist 邀请成员列表
	 * @param multi
	 * @param timeout
	 */
	public abstract void Invite(String conferenceId, String pass, ArrayList<Long> uidlist, boolean multi, int timeout);
	
	/**
	 * Function: 获取已经预约的会议
	 * 
	 * @param is_able 是否可用
	 * @param include_attendee 是否包含参加的会议
	 * @param limit_num 条数
	 */
	public abstract void GetMyConference(String is_able, boolean include_attendee, int limit_num);
	
	/**
	 * Function: 动作
	 * 
	 * @param conferenceId 会议ID
	 * @param action 动作
	 * @param deletes 删除列表
	 * @param is_able 是否可用
	 * @param timeout 超时时间
	 */
	public abstract void Action(String conferenceId, String action, ArrayList<StringPair> deletes, boolean is_able, int timeout);
	
	/**
	 * Function: 发送Ping
	 * 
	 * @param conferenceId
	 * @param actionId
	 * @param multi
	 * @param timeout
	 */
	public abstract void Ping(String conferenceId, String actionId, boolean multi, int timeout);
	
	/**
     * Function: 设置本地通知状态
     */
	public abstract void SetLocalRefuseAction(ConferenceRefuseAction refuseAction);

	/**
     * Function: 获取本地设置的通知状态
     */
	public abstract ConferenceRefuseAction GetLocalRefuseAction();
	
	/**
     * Function: 清除本地设置的通知状态
     */
	public abstract void ClearLocalRefuseAction();
	
	/**
	 * Function: Weiyi创建
	 */
	public abstract void WeiyiCreate(String appId, String userId, ArrayList<Long> uidList, int timeout);
	
	/**
	 * Function: Weiyi邀请
	 */
	public abstract void WeiyiInvite(String appId, String userId, ArrayList<Long> uidList, int timeout);
	
	/**
	 * Function: Weiyi获取邀请
	 */
	public abstract void WeiyiMyInvitation(String appId, int timeout);
	
	/**
	 * Function: Weiyi同意
	 */
	public abstract void WeiyiAgree(String token, String newToken, long inviterUid);
	
	/**
	 * Function: Weiyi拒绝
	 */
	public abstract void WeiyiRefuse(String token, String newToken, long inviterUid);
	
	/**
	 * Function: Weiyi获取会议第三方id
	 */
	public abstract long WeiyiGetThirdId();
	
	/**
	 * Function: Weiyi挂断
	 */
	public abstract void WeiyiHangUp(String token, String newToken, long inviterUid);


	/**
	 * Every override below is a one-line bridge that puts nativeRef first and passes the caller's
	 * values through in declaration order, so no argument is checked on the Java side.
	 */
	private static final class CppProxy extends IConferenceService
	{
		/**
		 * Handle to the native object; it is nonzero for every constructed proxy and, being final,
		 * keeps the same value even after destroy has run.
		 */
		private final long nativeRef;
		/**
		 * Starts false, so the first destroy call is the one that frees the handle; it stays true
		 * from then on.
		 */
		private final AtomicBoolean destroyed = new AtomicBoolean(false);

		private CppProxy(long nativeRef)
		{
			// A zero handle is rejected with a RuntimeException, so no proxy can exist that
			// forwards zero to the native methods.
			if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
		}

		public void destroy()
		{
			// getAndSet reads and sets the flag in one atomic step, so when destroy is called
			// twice, for example once explicitly and once from finalize, or from two threads at
			// once, only the first caller sees false and reaches nativeDestroy.
			if (!destroyed.getAndSet(true))
				nativeDestroy(this.nativeRef);
		}
		protected void finalize() throws java.lang.Throwable
		{
			// Releases the native object if nobody called destroy; when destroy already ran, the
			// flag makes this call do nothing. The superclass finalize runs after it.
			destroy();
			super.finalize();
		}

		@Override
		public void GetToken(String appId, String confId, String userId, String nickName, boolean isOrgMember, int timeOut)
		{
			// A null appId or a negative timeOut reaches native code as given, since nothing here
			// inspects the values.
			native_GetToken(this.nativeRef, appId, confId, userId, nickName, isOrgMember, timeOut);
		}
		private native void native_GetToken(long _nativeRef, String appId, String confId, String userId, String nickName, boolean isOrgMember, int timeOut);

		@Override
		public void Create(String name, String pass, long uid, ArrayList<Long> uidlist, boolean multi, boolean support_sip, int timeout)
		{
			// uid is the host and uidlist the members, per the interface comments; both go to
			// native code together with the multi and support_sip flags.
			native_Create(this.nativeRef, name, pass, uid, uidlist, multi, support_sip, timeout);
		}
		private native void native_Create(long _nativeRef, String name, String pass, long uid, ArrayList<Long> uidlist, boolean multi, boolean support_sip, int timeout);

		@Override
		public void Invite(String conferenceId, String pass, ArrayList<Long> uidlist, boolean multi, int timeout)
		{
			native_Invite(this.nativeRef, conferenceId, pass, uidlist, multi, timeout);
		}
		private native void native_Invite(long _nativeRef, String conferenceId, String pass, ArrayList<Long> uidlist, boolean multi, int timeout);

		@Override
		public void GetMyConference(String is_able, boolean include_attendee, int limit_num)
		{
			native_GetMyConference(this.nativeRef, is_able, include_attendee, limit_num);
		}
		private native void native_GetMyConference(long _nativeRef, String is_able, boolean include_attendee, int limit_num);

		@Override
		public void Action(String conferenceId, String action, ArrayList<StringPair> deletes, boolean is_able, int timeout)
		{
			// deletes, a list of StringPair values, is handed over as one list rather than item by
			// item.
			native_Action(this.nativeRef, conferenceId, action, deletes, is_able, timeout);
		}
		private native void native_Action(long _nativeRef, String conferenceId, String action, ArrayList<StringPair> deletes, boolean is_able, int timeout);

		@Override
		public void Ping(String conferenceId, String actionId, boolean multi, int timeout)
		{
			native_Ping(this.nativeRef, conferenceId, actionId, multi, timeout);
		}
		private native void native_Ping(long _nativeRef, String conferenceId, String actionId, boolean multi, int timeout);

		@Override
		public void SetLocalRefuseAction(ConferenceRefuseAction refuseAction)
		{
			// The set, get and clear calls for the local refuse action all pass the same
			// nativeRef, so they address one native object per proxy.
			native_SetLocalRefuseAction(this.nativeRef, refuseAction);
		}
		private native void native_SetLocalRefuseAction(long _nativeRef, ConferenceRefuseAction refuseAction);

		@Override
		public ConferenceRefuseAction GetLocalRefuseAction()
		{
			// Unlike most methods here, this returns the native result to the caller directly.
			return native_GetLocalRefuseAction(this.nativeRef);
		}
		private native ConferenceRefuseAction native_GetLocalRefuseAction(long _nativeRef);

		@Override
		public void ClearLocalRefuseAction()
		{
			native_ClearLocalRefuseAction(this.nativeRef);
		}
		private native void native_ClearLocalRefuseAction(long _nativeRef);

		@Override
		public void WeiyiCreate(String appId, String userId, ArrayList<Long> uidList, int timeout)
		{
			native_WeiyiCreate(this.nativeRef, appId, userId, uidList, timeout);
		}
		private native void native_WeiyiCreate(long _nativeRef, String appId, String userId, ArrayList<Long> uidList, int timeout);

		@Override
		public void WeiyiInvite(String appId, String userId, ArrayList<Long> uidList, int timeout)
		{
			native_WeiyiInvite(this.nativeRef, appId, userId, uidList, timeout);
		}
		private native void native_WeiyiInvite(long _nativeRef, String appId, String userId, ArrayList<Long> uidList, int timeout);

		@Override
		public void WeiyiMyInvitation(String appId, int timeout)
		{
			native_WeiyiMyInvitation(this.nativeRef, appId, timeout);
		}
		private native void native_WeiyiMyInvitation(long _nativeRef, String appId, int timeout);

		@Override
		public void WeiyiAgree(String token, String newToken, long inviterUid)
		{
			native_WeiyiAgree(this.nativeRef, token, newToken, inviterUid);
		}
		private native void native_WeiyiAgree(long _nativeRef, String token, String newToken, long inviterUid);

		@Override
		public void WeiyiRefuse(String token, String newToken, long inviterUid)
		{
			native_WeiyiRefuse(this.nativeRef, token, newToken, inviterUid);
		}
		private native void native_WeiyiRefuse(long _nativeRef, String token, String newToken, long inviterUid);

		@Override
		public long WeiyiGetThirdId()
		{
			// The long comes straight from the native call and is returned unchanged.
			return native_WeiyiGetThirdId(this.nativeRef);
		}
		private native long native_WeiyiGetThirdId(long _nativeRef);

		@Override
		public void WeiyiHangUp(String token, String newToken, long inviterUid)
		{
			native_WeiyiHangUp(this.nativeRef, token, newToken, inviterUid);
		}
		private native void native_WeiyiHangUp(long _nativeRef, String token, String newToken, long inviterUid);

		/**
		 * Its only caller is destroy, and the destroyed flag limits it to one call per proxy.
		 */
		private native void nativeDestroy(long nativeRef);
	}
	
}
