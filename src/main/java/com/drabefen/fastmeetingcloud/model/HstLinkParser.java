package com.drabefen.fastmeetingcloud.model;

import android.net.Uri;
import android.text.TextUtils;

import com.drabefen.manager.server.ServerParam;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.EmojiFilter;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HstLinkParser {

	private static final String TAG = "HstLinkParser";
	private static final int GUEST_USER = 0;
	private static final int REGISTER_USER = 1;
	/**
	 * Scheme names are compared case-insensitively; only PRIVATE_SCHEME changes behaviour here, by
	 * requiring a server list.
	 */
	private static final String FM_SCHEME = "launcher.fsm";
	private static final String PRIVATE_SCHEME = "launcher.fment";
	private static final String KEY_UNAME = "uname";
	private static final String KEY_UPWD = "upwd";
	private static final String KEY_RID = "rid";
	private static final String KEY_RPWD = "rpwd";
	private static final String KEY_UTYPE = "utype";
	private static final String KEY_SCHEME = "scheme";
	private static final String LINK = "link";
	
	private HashMap<String, String> dataHashMap = new HashMap<>();
	
	private List<ServerParam> servers = new ArrayList<>();
	
	public HstLinkParser() {
	}
	
	public boolean isPrivateServer() {
		String scheme = dataHashMap.get(KEY_SCHEME);
		return (PRIVATE_SCHEME.equalsIgnoreCase(scheme));
	}
	
	public List<ServerParam> getServers() {
		return servers;
	}
	
	public String getUserName() {
		return dataHashMap.get(KEY_UNAME);
	}
	
	public String getUserPassword() {
		return dataHashMap.get(KEY_UPWD);
	}
	
	/**
	 * Returns -1 when utype is absent or when parsing it throws.
	 */
	public int getUserType() {
		try {
			String sType = dataHashMap.get(KEY_UTYPE);
			return (sType != null) ? EmojiFilter.parseInt(sType) : -1;
		} catch (Exception e) {
			return -1;
		}
	}
	
	public long getRoomId() {
		try {
			String roomId = dataHashMap.get(KEY_RID);
			return (roomId != null) ? EmojiFilter.parseLong(roomId) : -1;
		} catch (Exception e) {
			return -1;
		}
	}
	
	public String getRoomPassword() {
		return dataHashMap.get(KEY_RPWD);
	}
	
	/**
	 * True when utype is 1, or whenever both name and password are non-empty. So utype=0 with
	 * uname and upwd makes both this and isGuestLogin true.
	 */
	public boolean isAccountLogin() {
		return (getUserType() ==  REGISTER_USER || ((!TextUtils.isEmpty(getUserName())) && (!TextUtils.isEmpty(getUserPassword()))));
	}
	
	/**
	 * Guest when utype is 0, or when this is not an account login but a name and a room id
	 * (anything but -1) are present.
	 */
	public boolean isGuestLogin() {
		return (getUserType() ==  GUEST_USER || (!isAccountLogin() && (!TextUtils.isEmpty(getUserName())) && (getRoomId() != -1)));
	}
	
	/**
	 * parser the string of the uri
	 * so,  the uri only include the user name and room id params, it is a guest login
	 * 
	 * if the uri include the user name and user password params, it is a register user
	 * @param data the uri to parse
	 * @return true if the params of the uri are valid
	 */
	public boolean parserUri(Uri data) {
		if (data == null) {
			return false;
		}
		
		try {
			String uriString = "";
			// The scheme is stored before parsing so that isPrivateServer works inside
			// verifyParams.
			dataHashMap.put(KEY_SCHEME, data.getScheme());
			uriString = data.toString();
			if (TextUtils.isEmpty(uriString) || (!parser(uriString))) {
				return false;
			}
		} catch(Exception ex) {
			Logger.info2(TAG, "", ex);
			return false;
		}
		
		return verifyParams();
	}
	
	private boolean parser(String uriString) {
		
		String strData = getRealValue(uriString);
		if (TextUtils.isEmpty(strData)) {
			return false;
		}
		
		// At least one "/" is required: "uname=a" is rejected, while "uname=a/" is accepted.
		if ((strData != null) && (strData.contains("/"))) {
			Logger.info(TAG, "the uri length: " + strData.length());
			String [] dataEntitys = strData.split("/");
			for (String entity : dataEntitys) {
				if (!TextUtils.isEmpty(entity) && (entity.contains("="))) {
					String []field = entity.split("=");
					// Pairs like "a=" or "a=b=c" do not split into exactly two parts and are
					// skipped.
					if (field.length == 2) {
						String value = getURLDecoder(field[1]);
						// Only the link key is matched case-insensitively. Other keys are stored
						// as written, so "UNAME=a" is not found by getUserName.
						if (field[0].equalsIgnoreCase(LINK)) {
							parseHostAndPort(value);
						} 
						else {
							dataHashMap.put(field[0], value);
						}
					}
				}
			}
			
			display();
			return true;
		}
		
		return false;
	}
	
	/**
	 * use the uri to join or login.
	 * checks that the parsed params are enough for a guest or a register user.
	 * 
	 * @return true if the params are valid
	 */
	private boolean verifyParams() {
		
		if (TextUtils.isEmpty(getUserName())) {
			return false;
		}
		
		// the login mode is register user, but the user password is null 
		if (getUserType() ==  REGISTER_USER && (getUserPassword() == null)) {
			return false;
		}
		
		// the login mode is guest user, but the room id is -1
		if (getUserType() == GUEST_USER && (getRoomId() == -1)) {
			return false;
		}
		
		// if there is no the user type or the room id, to use the default mode
		// to show the login or join dialog
		if (getRoomId() == -1 || (getUserType() == -1)) {
			
			// the default login mode, the user password must not be null
			if (getUserPassword() == null) {
				return false;
			}
		}
		
		// if the scheme is the private server, server must not be null 
		if ((isPrivateServer()) && (servers.size() == 0)) {
			return false;
		}
		
		return true;
	}
	
	private String getRealValue(String uriString) {
		if(TextUtils.isEmpty(uriString)) {
			return null;
		}
		
		if (!uriString.contains("//")) {
			return null;
		}
		String[] array = uriString.split("//");
		if (array.length < 2) {
			return null;
		}
		
		return array[1];
	}
	
	/**
	 * Empty input gives null. A decoding failure gives "" rather than the raw value.
	 */
	private String getURLDecoder(String paramValue) {
		if (TextUtils.isEmpty(paramValue)) {
			return null;
		}
		
		String value = "";
		try {
			value = URLDecoder.decode(paramValue, "UTF-8");
		} catch(Exception e) {
			Logger.info2(TAG, "", e);
		}
		
		return value;
	}
	
	/**
	 * Replaces the server list. Entries are separated by ";" and each must split on ":" into at
	 * least three parts; the second and third parts go to ServerParam. For example, "x:h:1089"
	 * becomes ServerParam("h", "1089"), while "h:1089" is skipped.
	 */
	private void parseHostAndPort(String value) {
		
		if (value == null) {
			return ;
		}
		
		Logger.info(TAG, "link = " + value);
		
		String paramArray[];
		if (value.contains(";")) {
			paramArray = value.split(";");
		} else {
			paramArray = new String[] { value };
		}
		
		servers.clear();
		for (String param : paramArray) {
			if (param.contains(":")) {
				String[] address = param.split(":");
				if (address.length < 3) {
					continue;
				}
				
				servers.add(new ServerParam(address[1], address[2]));
			}
		}
	}
	
	/**
	 * Logs every parsed key, printing "***" instead of the user and room passwords.
	 */
	private void display() {
		for (String key : dataHashMap.keySet()) {
			Logger.info(TAG, key + " : " + ((KEY_UPWD.equalsIgnoreCase(key) || KEY_RPWD.equalsIgnoreCase(key)) ? "***" : dataHashMap.get(key)));
		}
		
		for (ServerParam param : servers) {
			Logger.info(TAG, param.toString());
		}
	}
	
	/**
	 * Stores raw, undecoded pairs, without stripping the scheme and without the link handling used
	 * by parser.
	 */
	private void parserLocal(String uriString) {
		if(TextUtils.isEmpty(uriString)) {
			return;
		}
		
		if ((uriString == null) || (!uriString.contains("/"))) {
			return ;
		}
		
		String [] dataEntitys = uriString.split("/");
		for (String entity : dataEntitys) {
			if (entity.contains("=")) {
				String []field = entity.split("=");
				if (field.length == 2) {
					dataHashMap.put(field[0], field[1]);
				}
			}
		}
	}
}
