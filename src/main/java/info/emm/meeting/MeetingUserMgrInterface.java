/*
 * Declares what a meeting participant list manager offers: finding users by uid, list index or
 * mmeId, counting them, removing one user, and clearing or re-sorting the list.
 */
package info.emm.meeting;

import java.util.ArrayList;

/**
 * 会议用户组管理接口
 */
public interface MeetingUserMgrInterface {

	/**
	 * 删除用户
	 */
	void delUser(int uid);

	/**
	 * 根据用户索引(传入 名单中用户索引)
	 */
	MeetingUser getUserByIndex(int index);

	/**
	 * 根据用户id获取用户
	 */
	MeetingUser getUser(int uid);


	MeetingUser getMeetingUser(int mmeId);

	/**
	 * 传入名单中用户索引
	 */
	MeetingUser getUserFromIndex(int index);


	MeetingUser getUserByMmeId(int mmeId);

	/**
	 * @return 会议人数
	 */
	int getCount();

	int getCountNoHideUser();

	/**
	 * 获取第三方用户ID
	 */
	 ArrayList<Integer> getThirdUids();

	MeetingUser getSelfUser();
	/**
	 * 清除会议用户数据
	 */
	 void clear();

	void reSort();
}
