/*
 * Each method copies its arguments into an OkHttp form, leaves out optional fields that are null
 * or equal to NULL_INT, and hands the form to one inherited send call with either a literal path,
 * a path with an id or name appended, or a ServerConfig address looked up by key. No method here
 * checks the callback or the request object for null, and required fields are added
 * unconditionally, so a null value there throws from FormBody.Builder.add, or from the getter
 * call, before anything is sent. Results arrive only through the callback; every method returns
 * void.
 */
package com.drabefen.http;

import com.drabefen.http.base.CallbackHttpNet;
import com.drabefen.http.model.ReqModifyUserInfo;
import com.drabefen.http.model.ReqRegisterUser;
import com.drabefen.http.model.ReqRoomInfo;
import com.drabefen.manager.config.ServerConfig;

import okhttp3.FormBody;

/**
 * Room, user, binding and terminal calls that go through postForm, putForm, get and delete of
 * CallbackHttpNet. The paths here are relative, or come from ServerConfig by key.
 */
public class RoomHttpApi extends CallbackHttpNet {
    
    /**
     * Sentinel for int arguments meaning leave the field out, e.g. queryAllMeetingRooms(cb, null,
     * 2, NULL_INT) sends only curPage=2, so a real value of -1 can never be sent.
     */
    public static final int NULL_INT = -1;

    private static final String OPEN_ROOM_INFO_PATH = "/open/rooms/getroominfo";
    public static final String USER_REGISTER_PATH = "/open/userservice/register";
    public final static String USER_RIGHT_PATH = "/security/userrightservice/getuserright";

    public final static String ROOM_LOOKUP_HAVING_PATH = "/security/roomlookupservice/having";

    public final static String ROOM_LOOKUP_MY_CREATE_PATH = "/security/roomlookupservice/mycreate";

    public final static String ROOM_CREATE_PATH = "/security/roomservice/create";
    public final static String ROOM_UPDATE_PATH = "/security/roomservice/update";
    public final static String ROOM_DELETE_PATH = "/security/roomservice/delete";
    public final static String ROOM_INFO_PATH = "/security/roomservice/getroominfo";

    /**
     * Ends in a slash because inviteToRoom appends the room id, e.g. room 42 gives
     * /security/room/invite/42.
     */
    public final static String ROOM_INVITE_PATH = "/security/room/invite/";
    public final static String SMS_VERIFY_CODE_PATH = "/open/smsservice/getverifycode";

    public final static String VERIFY_USERNAME_PATH = "/open/verifyservice/username";
    public final static String VERIFY_EMAIL_PATH = "/open/verifyservice/email";
    public final static String VERIFY_MOBILE_PATH = "/open/verifyservice/mobile";

    public static final String MYSELF_PATH = "/api/users/myself";
    public static final String USERS_PATH = "/api/users/";

    public static final String DEMO_ROOM_PATH = "/open/rooms/demo";
    // 创建用户(手机号验证码登录注册)
    public static final String USER_V2_PATH = "/open/users/v2";
    /**
     * The bind, unbind and query-binding methods all build on BIND_PATH_1 by appending the binding
     * name and, for unbind, the value.
     */
    public static final String BIND_PATH_1 = "/api/bind/";
    public static final String BIND_PATH_2 = "/api/bind/";
    public static final String BIND_PATH_3 = "/api/bind/";
    // 创建A系列终端
    public static final String TERMINAL_A2_PATH = "/open/terminals/A2";


    /**
     * 使用密码方式登录服务器
     *
     * @param username  用户名
     * @param password  用户密码
     */
    public void login(Callback callback, String username, String password) {
        FormBody.Builder builder = new FormBody.Builder()
                .add("grant_type", "password")
                .add("username", username)
                .add("password", password);

        // Uses the OAuth2 password-grant field names; the token path is a literal rather than a
        // constant or a ServerConfig key.
        postForm(callback, "/oauth2/token", builder.build());
    }

    /**
     * 注册用户
     */
    public void register(Callback callback, ReqRegisterUser user) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("userName", user.getUserName());
        postBuilder.add("password", user.getPassword());
        // displayName and agentCode are the only optional fields; the other six are added
        // unconditionally and must be non-null.
        if (user.getDisplayName() != null) {
            postBuilder.add("displayName", user.getDisplayName());
        }
        postBuilder.add("companyName", user.getCompanyName());
        postBuilder.add("email", user.getEmail());
        postBuilder.add("mobile", user.getMobile());
        postBuilder.add("verifyCode", user.getVerifyCode());
        if (user.getAgentCode() != null) {
            postBuilder.add("agentCode", user.getAgentCode());
        }

        postForm(callback, USER_REGISTER_PATH, postBuilder.build());
    }

    /**
     * 获取用户权限
     */
	public void getUserRight(Callback callback) {

        // An empty form is passed so the call can still go through postForm as a POST with no
        // fields.
        FormBody.Builder postBuilder = new FormBody.Builder();
		postForm(callback, USER_RIGHT_PATH, postBuilder.build());
	}


    /**
     * 查询所有会议室
     *
     * @param curPage 要查询的页面
     * @param pageSize 页面显示最多几条数据
     */
	public void queryAllMeetingRooms(Callback callback,
                                                   String roomName, int curPage, int pageSize) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        // Each filter is independent, e.g. a null name with curPage 1 and pageSize 20 sends only
        // curPage=1 and pageSize=20.
        if (roomName != null) {
            postBuilder.add("roomName", roomName);
        }
        if (curPage != NULL_INT) {
            postBuilder.add("curPage", String.valueOf(curPage));
        }
        if (pageSize != NULL_INT) {
            postBuilder.add("pageSize", String.valueOf(pageSize));
        }
		String address = ServerConfig.getAddress("INTERFACE_QUERY_ALLMEETINGROOM");
		postForm(callback, address, postBuilder.build());
	}

    /**
     * 查询所有管理的会议室
     *
     * @param curPage 要查询的页面
     * @param pageSize 页面显示最多几条数据
     */
    public void queryAllManagerMeetingRooms(Callback callback,
                                                          String roomName, int curPage, int pageSize) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        // Same optional-field rules as queryAllMeetingRooms; only the ServerConfig key differs.
        if (roomName != null) {
            postBuilder.add("roomName", roomName);
        }
        if (curPage != NULL_INT) {
            postBuilder.add("curPage", String.valueOf(curPage));
        }
        if (pageSize != NULL_INT) {
            postBuilder.add("pageSize", String.valueOf(pageSize));
        }
        String address = ServerConfig.getAddress("INTERFACE_QUERY_ALLMANAGERMEEINGROOM");
        postForm(callback, address, postBuilder.build());
    }

    /**
     * 创建会议室
     *
     * @param info 会议室创建信息
     */
    public void createMeetingRoom(Callback callback, ReqRoomInfo info) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        // roomName is the one required field for creation; the other fields are added only when
        // set, and each password flag and its password are checked separately, so either can be
        // sent without the other.
        postBuilder.add("roomName", info.getRoomName());
        if (info.getVerifyMode() != null) {
            postBuilder.add("verifyMode", info.getVerifyMode());
        }
        // Compared with NULL_INT, so ReqRoomInfo must report -1 when the count is unset.
        if (info.getMaxUserCount() != NULL_INT) {
            postBuilder.add("maxUserCount", String.valueOf(info.getMaxUserCount()));
        }

        if (info.getIfRoomPwd() != null) {
            postBuilder.add("ifRoomPwd", info.getIfRoomPwd());
        }
        if (info.getPassword() != null) {
            postBuilder.add("password", info.getPassword());
        }

        if (info.getIfChairPwd() != null) {
            postBuilder.add("ifChairPwd", info.getIfChairPwd());
        }
        if (info.getChairPassword() != null) {
            postBuilder.add("chairPassword", info.getChairPassword());
        }

        String address = ServerConfig.getAddress("INTERFACE_CREATE_MEETINGROOM");
        postForm(callback, address, postBuilder.build());
    }

    /**
     * 编辑会议室
     *
     * @param info 会议室信息
     */
    public void editMeetingRoom(Callback callback, ReqRoomInfo info) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        // roomId is always sent to identify the room; unlike creation, roomName is optional here,
        // so an edit sends only the fields that are set.
        postBuilder.add("roomId", String.valueOf(info.getRoomId()));
        if (info.getRoomName() != null) {
            postBuilder.add("roomName", info.getRoomName());
        }
        if (info.getVerifyMode() != null) {
            postBuilder.add("verifyMode", info.getVerifyMode());
        }
        if (info.getMaxUserCount() != NULL_INT) {
            postBuilder.add("maxUserCount", String.valueOf(info.getMaxUserCount()));
        }

        if (info.getIfRoomPwd() != null) {
            postBuilder.add("ifRoomPwd", info.getIfRoomPwd());
        }
        if (info.getPassword() != null) {
            postBuilder.add("password", info.getPassword());
        }

        if (info.getIfChairPwd() != null) {
            postBuilder.add("ifChairPwd", info.getIfChairPwd());
        }
        if (info.getChairPassword() != null) {
            postBuilder.add("chairPassword", info.getChairPassword());
        }

        String address = ServerConfig.getAddress("INTERFACE_EDIT_MEETINGROOM");
        postForm(callback, address, postBuilder.build());
    }

    /**
     * 删除会议室
     *
     * @param roomId 要删除的会议室 ID
     */
    public void removeMeetingRoom(Callback callback, int roomId) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        // The id is sent as its decimal string in the form, not in the path.
        postBuilder.add("roomId", String.valueOf(roomId));

        String address = ServerConfig.getAddress("INTERFACE_REMOVE_MEETINGROOM");
        postForm(callback, address, postBuilder.build());
    }


    /**
     * 查询会议室信息
     *
     * @param roomId 要查询会议室
     */
    public void queryMeetingRoomInfoById(Callback callback, int roomId) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("roomId", String.valueOf(roomId));

        String address = ServerConfig.getAddress("INTERFACE_QUERY_MEETINGROOMINFO");
        postForm(callback, address, postBuilder.build());
    }


    /**
     * 邀请用户进入会议室
     */
	public void inviteToRoom(Callback callback, int roomId, int userRight,
                                           int expireDay) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        // The ints become strings by concatenation with an empty string, e.g. 3 becomes the text
        // 3; the room id goes into the path of a PUT, not into the form.
        postBuilder.add("userRight", userRight + "");
        postBuilder.add("expireDay", expireDay + "");

		putForm(callback, ROOM_INVITE_PATH + roomId, postBuilder.build());
	}

    /**
     * 请求短信验证码
     */
	public void sendVerifyCode(Callback callback, String mobile,
                                             String contentTemplate) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("mobile", mobile);

        // contentTemplate is optional; mobile is always added and must be non-null.
        if (contentTemplate != null) {
            postBuilder.add("contentTemplate", contentTemplate);
        }

        String address = ServerConfig.getAddress("INTERFACE_QUERY_MOBILECODE");
		postForm(callback, address, postBuilder.build());
	}

    /**
     * 验证用户名
     */
	public void verifyUsername(Callback callback, String userName) {

        // Each verify method posts one field to its fixed path and leaves reading the reply to the
        // callback.
        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("userName", userName);

		postForm(callback, VERIFY_USERNAME_PATH, postBuilder.build());
	}

    /**
     * 验证邮箱
     */
	public void verifyEmail(Callback callback, String email) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("email", email);

		postForm(callback, VERIFY_EMAIL_PATH, postBuilder.build());
	}

    /**
     * 验证手机号
     */
	public void verifyMobile(Callback callback, String mobile) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("mobile", mobile);

		postForm(callback, VERIFY_MOBILE_PATH, postBuilder.build());
	}

    /**
     * 查询用户信息
     */
	public void queryUserInfo(Callback callback) {

		get(callback, ServerConfig.getAddress("INTERFACE_QUERY_USERINFO"));
	}

    /**
     * 修改用户信息
     */
	public void editUserInfo(Callback callback, ReqModifyUserInfo user) {

		FormBody.Builder postBuilder = new FormBody.Builder();
		// Each profile field is sent only when non-null, so an object with all six null produces a
		// PUT with an empty form.
		if (user.getTel() != null) {
			postBuilder.add("tel", user.getTel());
		}
		if (user.getSex() != null) {
			postBuilder.add("sex", user.getSex());
		}
		if (user.getMobile() != null) {
			postBuilder.add("mobile", user.getMobile());
		}
		if (user.getEmail() != null) {
			postBuilder.add("email", user.getEmail());
		}
		if (user.getNickName() != null) {
			postBuilder.add("nickName", user.getNickName());
		}
		if (user.getAddress() != null) {
			postBuilder.add("address", user.getAddress());
		}


		// The user name is appended to the ServerConfig address with no separator or encoding, so
		// that address must already end where the name should begin.
		putForm(callback, ServerConfig.getAddress("INTERFACE_EDIT_USERINFO") + user.getUserName(),
                postBuilder.build());
	}

    /**
     * 游客模式进入DEMO会议室
     */
    public void getDemoRoom(Callback callback) {
        get(callback, DEMO_ROOM_PATH);
    }

    /**
     * 创建用户(手机号验证码登录注册)
     */
	public void createUserV2(Callback callback, String mobile,
                                           String verifyCode, String clientSource, String agentCode) {

        // mobile, verifyCode and clientSource are required; only agentCode may be null.
        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("mobile", mobile);
        postBuilder.add("verifyCode", verifyCode);
        postBuilder.add("clientSource", clientSource);

        if (agentCode != null) {
            postBuilder.add("agentCode", agentCode);
        }

		String address = ServerConfig.getAddress("INTERFACE_CREATE_USER_V2");
		postForm(callback, address, postBuilder.build());
	}

    /**
     * 使用指定账号绑定到自己的账号
     *
     * @param bindingName 绑定类型名称，拼接在绑定路径之后
     */
    public void bindThirdPartyAccount(Callback callback, String bindingName, String bindingValue,
                                             String bindingType, String thirdPartyToken) {

        // bindingName becomes a path segment appended without URL encoding, e.g. abc gives
        // /api/bind/abc; thirdPartyToken is the only optional field.
        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("bindingValue", bindingValue);
        postBuilder.add("bindingType", bindingType);
        if (null != thirdPartyToken) {
            postBuilder.add("thirdPartyToken", thirdPartyToken);
        }

        postForm(callback, BIND_PATH_1 + bindingName, postBuilder.build());
    }

    /**
     * 撤销一个账号的绑定信息
     *
     * @param bindingName 绑定类型名称，拼接在绑定路径之后
     */
    public void unbindAccount(Callback callback, String bindingName, String bindingValue) {

        StringBuffer pathSB = new StringBuffer();
        // Builds /api/bind/name/value, e.g. name abc and value 123 give /api/bind/abc/123; a slash
        // inside either string adds an extra segment because nothing is encoded.
        pathSB.append(BIND_PATH_1).append(bindingName).append("/").append(bindingValue);
        delete(callback, pathSB.toString());
    }

    /**
     * 查询绑定信息
     *
     * @param bindingName 绑定类型名称，拼接在绑定路径之后
     */
    public void queryBinding(Callback callback, String bindingName) {

        StringBuffer pathSB = new StringBuffer();
        // Same path as bindThirdPartyAccount but sent with get, so binding and querying differ
        // only by HTTP method.
        pathSB.append(BIND_PATH_1).append(bindingName);
        get(callback, pathSB.toString());
    }

    /**
     * 注册A系列终端
     */
    public void registerTerminal(Callback callback, String terminalId, String terminalName) {

        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("terminalId", terminalId);
        postBuilder.add("terminalName", terminalName);

        // Posts to the TERMINAL_A2_PATH constant, while createTerminalUser below uses a literal
        // path with the same A2 suffix under /open/users.
        postForm(callback, TERMINAL_A2_PATH, postBuilder.build());
    }

    /**
     * A系列设备注册A系列账号
     */
    public void createTerminalUser(Callback callback, String terminalId, String terminalName,
                                          String password) {

        // All three fields are required and added without null checks.
        FormBody.Builder postBuilder = new FormBody.Builder();
        postBuilder.add("terminalId", terminalId);
        postBuilder.add("terminalName", terminalName);
        postBuilder.add("password", password);

        postForm(callback, "/open/users/A2", postBuilder.build());
    }

}
