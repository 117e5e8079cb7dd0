/*
 * Answers contact-directory queries from the local database. execute creates one shared Gson on
 * first use, and when checkParams accepts the params map, runRequest hands a Callable to an
 * AsyncCallableTask that is also created on first use. The Callable reads the "method" entry plus
 * the ouguid, userguid, keyword, paging and sequenceid entries, queries ContactDao and serializes
 * the resulting beans into a JsonObject. The TaskCallback forwards that object to the caller's
 * ResponseCallback if checkParams accepts it, and reports code -1 on failure.
 */
package com.quaralia.contact.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.contact.bean.OUBean;
import com.quaralia.contact.bean.UserBean;
import com.quaralia.contact.bean.UserDetailBean;
import com.quaralia.contact.db.ContactDao;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.plugin.Plugin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class LocalContactOperation extends Plugin {
    /**
     * Accepted values of the "method" entry; matching uses equalsIgnoreCase, so "GETOUINFO" also
     * selects OU_INFO.
     */
    public static final String OU_AND_USER_LIST = "getOUAndUserList";
    public static final String PARENT_OU_LIST = "getParentOUList";
    public static final String CONTACT_DETAIL_INFO = "getContactDetailInfo";
    public static final String SEARCH_CONTACTS_KEYWORD = "searchContactsWithKeyword";
    public static final String RECENT_CONTACTS = "getRecentContacts";
    public static final String DELETE_RECENT_CONTACTS = "deleteRecentContacts";
    public static final String ADD_RECENT_CONTACT = "addRecentContact";
    public static final String SECOND_OU_LIST = "getSecondOUList";
    public static final String PARENT_OU_INFO = "getParentOUInfo";
    public static final String OU_INFO = "getOUInfo";
    /**
     * Built on the first runRequest and reused for every later request on this instance.
     */
    private AsyncCallableTask task;
    /**
     * Used inside the Callable both to serialize results and to turn the params map into a
     * UserBean.
     */
    private Gson gson;

    @Override
    public void execute(Context context, final Map<String, String> params, final ResponseCallback<JsonObject> callBack) {
        if(gson==null){
            gson = new Gson();
        }
        if (checkParams(params,callBack)) {
            // Requests rejected by checkParams never reach the database.
            runRequest(params, callBack);
        }
    }

    private void runRequest(final Map<String, String> params, final ResponseCallback<JsonObject> callBack) {
        if (task == null) {
            task = new AsyncCallableTask();
        }
        // The returned JsonObject is handed to the TaskCallback below.
        task.execute(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception {
                // Stays null when the method matches no constant or a required GUID is absent;
                // that null then goes to checkParams in onSuccess.
                JsonObject data = null;
                String method = params.get("method");
                String ou_guid = params.get("ouguid");//机构GUID
                String user_guid = params.get("userguid");//用户GUID
                String keyword = params.get("keyword");//关键字
                String currentpageindex = params.get("currentpageindex");//页码
                String pagesize = params.get("pagesize");//每页数量
                String sequenceid = params.get("sequenceid");//序列号
                // Child OUs go under "oulist" and the OU's users under "userlist".
                if(OU_AND_USER_LIST.equalsIgnoreCase(method)){
                    if (ou_guid != null) {
                        data = new JsonObject();
                        List<OUBean> ouList = ContactDao.getChildOus(ou_guid);
                        List<UserBean> userList = ContactDao.getUsersInOu(ou_guid);
                        data.add("oulist", gson.toJsonTree(ouList));
                        data.add("userlist", gson.toJsonTree(userList));
                    }
                }else if(PARENT_OU_LIST.equalsIgnoreCase(method)){
                    if(ou_guid!=null){
                        data = new JsonObject();
                        List<OUBean> ouList = ContactDao.getOuPath(ou_guid);
                        data.add("infolist", gson.toJsonTree(ouList));
                    }
                }else if(CONTACT_DETAIL_INFO.equalsIgnoreCase(method)){
                    // A missing userguid falls back to sequenceid, so a map holding only
                    // sequenceid "u1" looks up user u1.
                    if(user_guid==null) {
                        user_guid = sequenceid;
                    }
                    if(user_guid!=null){
                        UserDetailBean info = ContactDao.getUserDetail(user_guid);
                        if(info!=null){
                            data = gson.toJsonTree(info).getAsJsonObject();
                        }else {
                            data = new JsonObject();
                        }
                    }
                }else if(OU_INFO.equalsIgnoreCase(method)){
                    // Without ouguid, the OU is resolved from the user's GUID; when both are
                    // given, ouguid wins.
                    if(ou_guid==null&&user_guid!=null){
                        ou_guid = ContactDao.getUserOuGuid(user_guid);
                    }
                    if(ou_guid!=null){
                        OUBean ouBean = ContactDao.getOu(ou_guid);
                        if(ouBean!=null){
                            data = gson.toJsonTree(ouBean).getAsJsonObject();
                        }else {
                            data = new JsonObject();
                        }
                    }
                }else if(RECENT_CONTACTS.equalsIgnoreCase(method)){
                    // Needs no GUID, so this branch always produces an object with "infolist".
                    data = new JsonObject();
                    List<UserBean> infolist = ContactDao.getRecentContacts();
                    data.add("infolist", gson.toJsonTree(infolist));
                }else if(DELETE_RECENT_CONTACTS.equalsIgnoreCase(method)){
                    if(user_guid!=null){
                        // The reply carries no data, only an empty object once the delete call
                        // returns.
                        data = new JsonObject();
                        ContactDao.deleteRecentContact(user_guid);
                    }
                }else if(ADD_RECENT_CONTACT.equalsIgnoreCase(method)){
                    // The whole params map, including "method", is round-tripped through JSON so
                    // that keys matching UserBean fields fill the bean; Gson skips keys with no
                    // matching field.
                    String jsonObject = gson.toJson(params);
                    UserBean recentContact = gson.fromJson(jsonObject,new TypeToken<UserBean>(){}.getType());
                    if(recentContact!=null){
                        data = new JsonObject();
                        ContactDao.saveRecentContact(recentContact);
                    }
                }else if(SECOND_OU_LIST.equalsIgnoreCase(method)){
                    if(user_guid!=null){
                        data = new JsonObject();
                        List<OUBean> infolist = ContactDao.getOusByUser(user_guid);
                        data.add("infolist", gson.toJsonTree(infolist));
                    }
                }else if(PARENT_OU_INFO.equalsIgnoreCase(method)){
                    if(ou_guid!=null){
                        // Two lookups: the current OU, then the OU named by its parentouguid; a
                        // missing current OU leaves data null, while a missing parent gives an
                        // empty object.
                        OUBean currentOu = ContactDao.getOu(ou_guid);
                        if(currentOu!=null){
                            OUBean parentOu = ContactDao.getOu(currentOu.parentouguid);
                            if(parentOu!=null){
                                data = gson.toJsonTree(parentOu).getAsJsonObject();
                            }else {
                                data = new JsonObject();
                            }

                        }
                    }
                }else if(SEARCH_CONTACTS_KEYWORD.equalsIgnoreCase(method)){
                    // The search runs only when checkParams accepts the keyword.
                    if(checkParams(keyword,callBack)){
                        data = new JsonObject();
                        List<UserBean> infolist;
                        // Paging is used only when both page index and size are non-empty; each
                        // string is converted by toIntOrDefault with 0 as its fallback, so "2" and
                        // "20" call searchUsersPage(keyword, 2, 20).
                        if(!TextUtils.isEmpty(currentpageindex) && !TextUtils.isEmpty(pagesize)){
                            infolist = ContactDao.searchUsersPage(keyword, StringUtils.toIntOrDefault(currentpageindex,0), StringUtils.toIntOrDefault(pagesize,0));
                        }else {
                            infolist = ContactDao.searchUsers(keyword);
                        }
                        data.add("infolist", gson.toJsonTree(infolist));

                    }
                }
                return data;
            }
        }, new TaskCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                // The result, which may be null, is screened by checkParams before delivery; with
                // a null callBack nothing is delivered.
                if(checkParams(jsonObject,callBack)){
                    if(callBack!=null){
                        callBack.onResponse(jsonObject);
                    }
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Every failure is reported as code -1 with a fixed message and no data; the
                // Throwable itself is not passed on.
                if(callBack!=null){
                    callBack.onFailure(-1, "调用失败", null);
                }
            }
        });
    }
}
