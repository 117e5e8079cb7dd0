/*
 * Drives a send-file chooser whose work begins at construction: check() requests the unread count,
 * then the app list, and also the banner. A failure of the unread-count request, or a 401 from the
 * other two, leads to a re-login prompt. Once targets are picked, sendFile sorts the chosen chat
 * groups by whether they carry a room id. It then opens a separate confirm dialog for the first
 * person, the first group and the first room. A confirmed target is routed to an IM plugin page,
 * using the file path and plugin name held in the SendToUtil singleton, and success closes this
 * activity. The isFree flag keeps the unread-count/app-list chain from starting again while it is
 * still pending.
 */
package com.quaralia.app.widget.sendto;

import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.contract.MainPageContract;
import com.quaralia.app.mine.AccountPresenter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.presenter.ChoosePersonPresenter;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseBaseFragment;
import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SendToPresenter 发送
 */
public class SendToPresenter extends ChoosePersonPresenter {
    /**
     * Supplies the context, the hosting activity and toasts to every step below.
     */
    private PageControl control;
    private MainPageContract.Model mainModel;
    /**
     * Cleared when the chain starts and set back on each of its outcomes: an unread-count failure,
     * an app-list failure or an app-list success.
     */
    private boolean isFree = true;

    public SendToPresenter(PageControl control, IChoosePerson.IView view) {
        super(view, control);
        this.control = control;
        // AccountPresenter serves as the main-page model, built from the hosting activity's
        // intent; check() runs at once, so the session is checked as soon as the chooser opens.
        this.mainModel = new AccountPresenter(control.getActivity().getIntent());
        check();
    }

    @Override
    public ChooseBaseFragment getFragment(IChoosePerson.FragmentKeys key) {
        ChooseBaseFragment fragment = fragments.get(key);
        // Only an uncached Main key gets the send-to fragment, which is created, cached in
        // fragments and added to the transaction; a cached Main fragment and every other key are
        // resolved by the parent.
        if (fragment == null && key == IChoosePerson.FragmentKeys.Main) {
            fragment = new SendToMainFragment();

            fragments.put(key, fragment);
            view.addFragment2Transaction(fragment);
        } else {
            fragment = super.getFragment(key);
        }
        return fragment;
    }

    private void check() {
        if (isFree) {
            isFree = false;
            // The app-list request starts only after unread-count succeeds, so at most one of the
            // two is pending at a time.
            mainModel.requestUnreadCount(control.getContext(), new ResponseCallback() {
                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                    isFree = true;
                    // Any unread-count failure, whatever its code, goes to the logout prompt.
                    onLogout(errorMsg);
                }

                @Override
                public void onResponse(Object response) {
                    mainModel.requestAppList(control.getContext(), new ResponseCallback() {
                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                            isFree = true;
                            // Here only a 401 triggers the prompt; other errors just release the
                            // flag.
                            if (errorCode == 401) {
                                onLogout(errorMsg);
                            }
                        }

                        @Override
                        public void onResponse(Object response) {
                            isFree = true;
                        }
                    });
                }
            });
        }
        // The banner request sits outside the isFree guard, so it is sent on every call and may
        // run alongside the chain; its success result is ignored.
        mainModel.requestBanner(control.getActivity(), new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (errorCode == 401) {
                    onLogout(errorMsg);
                }

            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }

    private void onLogout(String errorMsg) {
        //登录失效时提示用户重新登录
        if (ConfigManager.getInstance().isLogin()) {
            ConfigManager.getInstance().setLogin(false);
            DialogUtil.showSingleButtonDialog(control.getContext(), control.getContext().getString(R.string.prompt), TextUtils.isEmpty(errorMsg) ? control.getContext().getString(R.string.login_expire) : errorMsg, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FrmApplication.getInstance().finishAllActivities(control.getContext());
                }
            });
        }
    }

    /**
     * Null collections are tolerated, and only the first entry of each kind is offered. For
     * example, two persons plus one room open two dialogs: one for the first person and one for
     * the room.
     */
    public void sendFile(Collection<UserBean> persons, Collection<ChatGroupBean> chatGroups) {
        List<ChatGroupBean> groupBeans = new ArrayList<>();
        List<ChatGroupBean> roomBeans = new ArrayList<>();
        if (chatGroups != null) {
            for (ChatGroupBean chatGroup : chatGroups) {
                // A chat group without a roomid counts as a group; one with a roomid counts as a
                // room.
                if (TextUtils.isEmpty(chatGroup.roomid)) {
                    groupBeans.add(chatGroup);
                } else {
                    roomBeans.add(chatGroup);
                }
            }
        }
        if (persons != null && persons.size() > 0) {
            sendToPerson(persons.iterator().next());
        }
        if (groupBeans.size() > 0) {
            sendToGroup(groupBeans.get(0));
        }
        if (roomBeans.size() > 0) {
            sendToRoom(roomBeans.get(0));
        }

    }

    /**
     * Sends to the logged-in user's own sequenceid and displayname from the stored user info; if
     * the sequenceid is empty, a toast is shown and nothing is routed.
     */
    public void sendToMyComputer() {
        showDialog(String.format(control.getContext().getString(R.string.sendto_confirm), control.getContext().getString(R.string.org_mypc)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) {
                    control.toast("数据异常");
                    return;
                }
                String sequenceid = ConfigManager.getInstance().getUserInfo().optString("sequenceid");
                String displayname = ConfigManager.getInstance().getUserInfo().optString("displayname");
                // The usertype values are passed as given: "7" here, "1" for persons, "2" for
                // groups and "3" for rooms.
                sendTo(sequenceid, displayname, "7");
            }
        });
    }

    private void sendToPerson(final UserBean userBean) {
        showDialog(String.format(control.getContext().getString(R.string.sendto_confirm), userBean.displayname), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The guard reads the stored user info, while the send uses the chosen person's
                // own sequenceid and name.
                if (TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) {
                    control.toast("数据异常");
                    return;
                }
                sendTo(userBean.sequenceid, userBean.displayname, "1");
            }
        });
    }

    private void sendToGroup(final ChatGroupBean chatGroupBean) {
        showDialog(String.format(control.getContext().getString(R.string.sendto_confirm), chatGroupBean.groupname), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) {
                    control.toast("数据异常");
                    return;
                }
                // Groups are addressed by groupid and groupname.
                sendTo(chatGroupBean.groupid, chatGroupBean.groupname, "2");
            }
        });
    }

    private void sendToRoom(final ChatGroupBean chatGroupBean) {
        showDialog(String.format(control.getContext().getString(R.string.sendto_confirm), chatGroupBean.roomname), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) {
                    control.toast("数据异常");
                    return;
                }
                // Rooms are addressed by roomid and roomname.
                sendTo(chatGroupBean.roomid, chatGroupBean.roomname, "3");
            }
        });
    }

    /**
     * Builds the parameters for the plugin's goChattingSendFile method, adding the pending file
     * path, and routes them to openNewPage on the provider of the plugin chosen in SendToUtil.
     * Success finishes the hosting activity and failure toasts the plugin's message.
     */
    private void sendTo(String sid, String name, String usertype) {
        Map<String, String> map = new HashMap<>();
        map.put("method", "goChattingSendFile");
        map.put("sequenceid", sid);
        map.put("name", name);
        map.put("usertype", usertype);
        map.put("filepath", SendToUtil.getInstance().sendFileUrl);
        PluginManager.getInstance().route(control.getContext(), SendToUtil.getInstance().imPluginName, "provider", "openNewPage", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                control.getActivity().finish();
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                control.toast(errorMsg);
            }
        });
    }

    private void showDialog(String title, final DialogInterface.OnClickListener onClickListener) {
        // Only the confirm button gets a listener; cancel is passed null.
        DialogUtil.showTwoButtonDialog(control.getContext(), title, "", true, control.getContext().getString(R.string.sendto_submit), control.getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The hosting activity is told to finish before the target-specific listener runs,
                // so that listener's check, toast and route call run while the activity is already
                // finishing.
                control.getActivity().finish();
                onClickListener.onClick(dialog, which);
            }
        }, null);
    }
}
