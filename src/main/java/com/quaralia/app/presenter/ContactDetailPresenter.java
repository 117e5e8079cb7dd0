/*
 * Drives a contact detail screen: it reads user identifiers from the launching intent, builds a
 * model around them, and fills the page with a header of action buttons and rows of contact
 * fields. Every button and row is built with an integer tag and this object as its click listener,
 * and onClick dispatches on that tag to dial, text, open a chat or mail page, copy text, or
 * prefill a new phone contact through one shared action sheet. start issues a model request and,
 * when model.isFollowed() is false afterwards, shows loading and schedules refreshContactData 200
 * ms later on a handler. Starting a call or text sets a flag that isFollowing reads to post an
 * EventBus event before finishing the activity. onDestroy clears pending handler work and nulls
 * the control, view and sheet references, which the asynchronous callbacks check before touching
 * the UI.
 */
package com.quaralia.app.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.ProfileContract;
import com.quaralia.app.mine.BasePresenter;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.io.AvatarHelper;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.sim.ToastUtil;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.popup.ActionSheetDialog;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDetailPresenter implements View.OnClickListener, ProfileContract.Presenter {

    /**
     * Code carried by the MessageEvent that isFollowing posts; it is public, static and not final,
     * so any change to it applies to every later event.
     */
    public static int eventCode = 10;

    private PageControl control;
    private ProfileContract.Model model;
    private ProfileContract.View2 view;
    private ActionSheetDialog actionSheet;
    /**
     * Tags stored on clickable views and read back in onClick: TAG_MESSAGE texts, TAG_PHONE dials,
     * TAG_IM routes to a chat page, TAG_MAIL opens a mail page, TAG_DEPT copies the model's user
     * id or the row text, and TAG_NONE only offers copying.
     */
    private int TAG_NONE = -1;
    private int TAG_MESSAGE = 0;
    private int TAG_PHONE = 1;
    private int TAG_IM = 2;
    private int TAG_MAIL = 3;
    private int TAG_DEPT = 4;
    /**
     * Created lazily in start and nulled in onDestroy; the delayed refresh is posted only while it
     * is non-null, so nothing is scheduled after teardown.
     */
    private Handler mHandler;
    /**
     * Position markers for addInfoRow: flagOne marks the first row and clears the container,
     * flagNegOne marks the last row, which shows the bottom divider instead of the middle one, and
     * flagZero is any row in between.
     */
    private final int flagOne = 1;
    private final int flagNegOne = -1;
    private final int flagZero = 0;
    /**
     * Set by handleContactAction and not reset anywhere here, so once any call or text has been
     * started, isFollowing posts the event.
     */
    private boolean actionPerformed = false;   // 是否已拨打电话或发送短信
    /**
     * Absolute photo URL computed in bindViews; it stays empty until bindViews runs with non-null
     * user info and is what getRoleText returns.
     */
    private String avatarUrl = "";


    public ContactDetailPresenter(PageControl control, ProfileContract.View2 view2) {
        this.control = control;
        this.view = view2;

        Intent intent = control.getActivity().getIntent();
        // 接受值
        String userGuid = intent.getStringExtra("userguid");
        String guid = intent.getStringExtra("sequenceid");
        // Offline only when the int extra equals 1; a missing extra falls back to 0 and so means
        // online.
        boolean isOffline = intent.getIntExtra("isOffline", 0) == 1;

        // The model is given the application context rather than the activity context.
        model = new BasePresenter(control.getContext().getApplicationContext(), userGuid, guid, isOffline);

        // One dialog serves every number picker and copy menu; each use sets its title, items and
        // listener before calling show.
        actionSheet = new ActionSheetDialog(control.getActivity());
    }

    /**
     * Creates the handler on first call, on the thread that calls start, then calls
     * model.requestFollow; both outcomes refresh the view and, when model.isFollowed() is false
     * afterwards, show loading and run refreshContactData 200 ms later.
     */
    @Override
    public void start() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        model.requestFollow(new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                if (view != null) {
                    view.showFollowSuccess();
                    view.showUnfollowSuccess();
                }
                // The follow-up is skipped when onDestroy has already nulled the handler; control
                // may still be null, so showLoading is guarded separately.
                if (!model.isFollowed() && mHandler != null) {
                    if (control != null)
                        control.showLoading();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshContactData();
                        }
                    }, 200);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMeg, @Nullable JsonObject element) {
                // On failure the error message is toasted and only showFollowSuccess is called,
                // whereas the success path also calls showUnfollowSuccess.
                if (control != null && view != null) {
                    control.toast(errorMeg);
                    view.showFollowSuccess();
                }
                if (!model.isFollowed() && mHandler != null) {
                    if (control != null)
                        control.showLoading();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshContactData();
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * removeCallbacksAndMessages(null) drops any pending 200 ms refresh; the other fields are
     * nulled so the null checks inside later network callbacks skip their UI work.
     */
    @Override
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (actionSheet != null) {
            actionSheet = null;
        }
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }

    }

    /**
     * Returns the photo URL stored by bindViews, or an empty string if bindViews has not yet run
     * with user info.
     */
    @Override
    public String getRoleText() {
        return avatarUrl;
    }

    /**
     * Second request scheduled by start; it hides the loading indicator shown there on both
     * outcomes, updates the view only on success and toasts only a non-empty error message.
     */
    private void refreshContactData() {
        model.requestUnfollow(new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                if (control != null && view != null) {
                    control.hideLoading();
                    if (view != null) {
                        view.showFollowSuccess();
                        view.showUnfollowSuccess();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMeg, @Nullable JsonObject element) {
                if (control != null) {
                    control.hideLoading();
                    if (!TextUtils.isEmpty(errorMeg))
                        control.toast(errorMeg);
                }
            }
        });
    }

    /**
     * The tag must be an Integer set by createActionButton or addInfoRow, because the cast unboxes
     * it and a missing tag would throw.
     */
    @Override
    public void onClick(final View v) {
        int action = (int) v.getTag();
        if (action == TAG_PHONE || action == TAG_MESSAGE) {
            // A TextView click gathers every usable number from the model's user info; a
            // LinearLayout click acts only on the text of its tv_info child.
            if (v instanceof TextView) {
                if (action == TAG_PHONE) {
                    // 检测是否含有拨打电话的权限
                    if (!PermissionUtil.hasPermissions(control.getContext(), PermissionUtil.PHONE_PERMISSIONS)) {
                        // Without the permission this click only requests it and ends; the action
                        // is not retried here, so the user taps again after granting.
                        PermissionUtil.requestPermissions(control.getContext(), PermissionUtil.PHONE_PERMISSIONS,
                                PermissionUtil.PHONE_REQUEST_CODE);
                        return;
                    }
                } else if (action == TAG_MESSAGE) {
                    // 检测是否含有发送短信的权限
                    if (!PermissionUtil.hasPermissions(control.getContext(), PermissionUtil.SMS_PERMISSIONS)) {
                        PermissionUtil.requestPermissions(control.getContext(), PermissionUtil.SMS_PERMISSIONS,
                                PermissionUtil.SMS_REQUEST_CODE);
                        return;
                    }
                }
                List<String> strings = new ArrayList<>();
                Map<String, String> userInfo = model.getUserInfo();
                final String mobile = userInfo.get("mobile");
                final String telephoneoffice = userInfo.get("telephoneoffice");
                final String telephonehome = userInfo.get("telephonehome");
                // Empty numbers and numbers containing '*' are skipped as unusable; for example a
                // masked mobile plus one plain office number leaves phones with length 1, so the
                // office number is used directly with no picker.
                if (!TextUtils.isEmpty(mobile) && !mobile.contains("*")) {
                    strings.add(mobile);
                }
                if (!TextUtils.isEmpty(telephoneoffice) && !telephoneoffice.contains("*")) {
                    strings.add(telephoneoffice);
                }
                if (!TextUtils.isEmpty(telephonehome) && !telephonehome.contains("*")) {
                    strings.add(telephonehome);
                }
                final String[] phones = strings.toArray(new String[strings.size()]);
                // Two or more numbers open the picker, whose item index maps straight into phones;
                // with no usable number the click does nothing.
                if (phones.length > 1) {
                    // 多个号码时弹出选择号码的框
                    actionSheet.setTitle(control.getContext().getString(R.string.contact_select_num));
                    actionSheet.addItems(phones);
                    actionSheet.setItemClickListener(new ActionSheetDialog.OnItemClickListener2() {
                        @Override
                        public void onItemClick(int index, View view) {
                            handleContactAction(action, phones[index]);
                        }
                    });
                    actionSheet.show();

                } else if (phones.length == 1) {
                    handleContactAction(action, phones[0]);
                }
            } else if (v instanceof LinearLayout) {
                TextView info = v.findViewById(R.id.tv_info);
                String str = info.getText().toString().trim();
                // Masked or empty row text gets no menu; otherwise items 0, 1 and 2 are call, copy
                // and add-to-contacts, and item 0 runs handleContactAction with this row's tag.
                if (!str.contains("*") && !TextUtils.isEmpty(str)) {
                    actionSheet.setTitle(str);
                    actionSheet.addThreeItems(control.getContext().getString(R.string.contact_call_phone),
                            control.getContext().getString(R.string.copy),
                            control.getContext().getString(R.string.contact_add_contact));
                    final String finalStr = str;
                    actionSheet.setItemClickListener(new ActionSheetDialog.OnItemClickListener2() {
                        @Override
                        public void onItemClick(int index, View view) {
                            if (index == 0) {
                                handleContactAction(action, finalStr);
                            } else if (index == 1) {
                                AppUtils.copyToClipboard(control.getContext(), finalStr);
                                if (control != null) {
                                    control.toast(control.getContext().getString(R.string.copy_success));
                                }
                            } else if (index == 2) {
                                // The model's displayname becomes the contact name and the row's
                                // number its phone entry.
                                addToContacts(model.getUserInfo().get("displayname"), finalStr);
                            }
                        }
                    });
                    actionSheet.show();

                }
            }
        } else if (action == TAG_IM) {
            // msg defaults to the data-error text and is replaced only for the self-chat case; a
            // successful route returns early, so the toast below runs only when no route was
            // attempted.
            Map<String, String> userInfo = model.getUserInfo();
            String msg = control.getContext().getString(R.string.status_data_error);
            if (userInfo != null) {
                final String sequenceID = userInfo.get("sequenceid");
                if (!TextUtils.isEmpty(sequenceID)) {
                    // Refused when model.getAvatarUrl() equals "fastmsg" and the contact's
                    // sequenceid matches the one in ConfigManager's user info, which the self-chat
                    // warning text covers.
                    if ("fastmsg".equals(model.getAvatarUrl()) &&
                            TextUtils.equals(sequenceID, ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) {
                        msg = control.getContext().getString(R.string.contact_chatto_self_warning);
                    } else {
                        model.reloadData();
                        Map<String, String> map = new HashMap<>();
                        map.put("method", "goChatting");
                        map.put("sequenceid", sequenceID);
                        map.put("name", userInfo.get("displayname"));
                        map.put("usertype", "1");
                        // Routes through the target named by model.getAvatarUrl() with method
                        // goChatting; success finishes this activity and failure toasts the error,
                        // both only while control is still set.
                        PluginManager.getInstance().route(control.getContext(), model.getAvatarUrl(), "provider", "openNewPage",
                                map, new ResponseCallback<JsonObject>() {
                                    @Override
                                    public void onResponse(JsonObject jsonObject) {
                                        if (control != null) {
                                            control.getActivity().finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, @Nullable String errorMeg, @Nullable JsonObject element) {
                                        if (control != null) {
                                            control.toast(errorMeg);
                                        }
                                    }
                                });
                        return;
                    }
                }
            }
            if (control != null) {
                control.toast(msg);
            }
        } else if (action == TAG_MAIL) {
            // With null user info the click does nothing, not even a toast.
            if (model.getUserInfo() != null) {
                String userGuid = model.getUserInfo().get("userguid");
                String userName = model.getUserInfo().get("displayname");
                if (!TextUtils.isEmpty(userGuid) && !TextUtils.isEmpty(userName)) {
                    String userUrl = model.getUserName();
                    // The mail button exists only when bindHeader saw a non-empty getUserName,
                    // which this line relies on; "page?a=1" gains "&touserguid=G&tousername=N",
                    // while "page" gains "?touserguid=G&tousername=N".
                    boolean hasSymbol = userUrl.contains("?");
                    String pageUrl = userUrl + (hasSymbol ? "&" : "?") + "touserguid=" + userGuid + "&tousername=" + userName;
                    Map<String, String> paramMap = new HashMap<>();
                    paramMap.put("pageurl", pageUrl);
                    PluginManager.getInstance().route(control.getContext(), "ejs.provider.openNewPage", paramMap, null);
                } else {
                    if (control != null) {
                        control.toast(control.getContext().getString(R.string.status_data_error));
                    }
                }


            }
        } else if (action == TAG_DEPT) {
            // Prefers model.getUserId(); when that is empty it falls back to the row's displayed
            // text, and showCopyMenu ignores an empty result.
            String userId = model.getUserId();
            if (TextUtils.isEmpty(userId)) {
                TextView text = v.findViewById(R.id.tv_info);
                userId = text.getText().toString();
            }
            showCopyMenu(userId);
        } else if (action == TAG_NONE) {
            // TAG_NONE rows are email, extra department and title rows; the click only offers to
            // copy the shown text.
            final TextView info = v.findViewById(R.id.tv_info);
            showCopyMenu(info.getText().toString());
        }
    }

    /**
     * Does nothing when the model has no user info; otherwise rows are added in a fixed order:
     * mobile, office, home, email, department, one row per tag-list entry, then title.
     */
    @Override
    public void bindViews(DrawableText name, final ImageView head,
                          final TextView headName, LinearLayout contactInfo) {
        Map<String, String> userInfo = model.getUserInfo();
        if (userInfo != null) {
            final String displayname = userInfo.get("displayname");
            final String sex = userInfo.get("sex");
            String photourl = userInfo.get("photourl");
            final String ouname = userInfo.get("ouname");
            final String baseouname = userInfo.get("baseouname");
            final String mobile = userInfo.get("mobile");
            final String telephonehome = userInfo.get("telephonehome");
            final String telephoneoffice = userInfo.get("telephoneoffice");
            final String email = userInfo.get("email");
            final String title = userInfo.get("title");

            name.setText(displayname);
            int w = DensityUtil.dp2px(control.getContext(), 18);
            // A gender icon, 18dp square, is drawn only when sex equals the localized man or woman
            // string; any other value leaves the name without an icon.
            if (TextUtils.equals(control.getContext().getString(R.string.contact_man), sex)) {
                name.setDrawable(R.mipmap.img_boy_tag, 3, w, w);
            } else if (TextUtils.equals(control.getContext().getString(R.string.contact_woman), sex)) {
                name.setDrawable(R.mipmap.img_girl_tag, 3, w, w);
            }

            avatarUrl = ConfigManager.getInstance().toAbsoluteUrl(photourl);

            // A null displayname falls back to the no-name string for the avatar's text.
            AvatarHelper.showAvatar(
                    head, headName, displayname == null ? control.getContext().getString(R.string.contact_no_net_username)
                            : displayname, avatarUrl);

            //构建部门字符串
            String dept = "";
            // With both parts present the result is "base-ou"; otherwise the present part or an
            // empty string is used, so baseouname "HQ" with ouname null gives "HQ".
            if (!(TextUtils.isEmpty(baseouname) || TextUtils.isEmpty(ouname))) {
                dept = baseouname + "-" + ouname;
            } else {
                dept = (baseouname == null ? "" : baseouname) + (ouname == null ? "" : ouname);
            }

            // This first row uses flagOne, which clears contactInfo, so binding again replaces the
            // rows instead of duplicating them; the title row is added last with flagNegOne.
            addInfoRow(contactInfo, flagOne, control.getContext().getString(R.string.contact_mobile_num),
                    mobile, TAG_PHONE);
            addInfoRow(contactInfo, flagZero, control.getContext().getString(R.string.contact_office_num),
                    telephoneoffice, TAG_PHONE);
            addInfoRow(contactInfo, flagZero, control.getContext().getString(R.string.contact_home_num),
                    telephonehome, TAG_PHONE);
            addInfoRow(contactInfo, flagZero, control.getContext().getString(R.string.contact_mail_address), email, TAG_NONE);
            addInfoRow(contactInfo, flagZero, control.getContext().getString(R.string.contact_dept), dept, TAG_DEPT);
            // Each extra entry adds another department row showing its secondouname, tagged
            // TAG_NONE so a tap only offers copying.
            List<Map<String, String>> tagList = model.getTagList();
            if (tagList != null && !tagList.isEmpty()) {
                for (Map<String, String> map : tagList) {
                    String ou = map.get("secondouname");
                    addInfoRow(contactInfo, flagZero, control.getContext().getString(R.string.contact_dept), ou,
                            TAG_NONE);
                }
            }
            addInfoRow(contactInfo, flagNegOne, control.getContext().getString(R.string.contact_duty), title, TAG_NONE);
        }

    }

    /**
     * 设置通讯录头信息
     */
    @Override
    public void bindHeader(LinearLayout contactHeader) {
        // Rebuilds the header from scratch: message and phone always appear, chat only when
        // getAvatarUrl is non-null and the sequenceid non-empty, mail only when getUserName is
        // non-empty.
        contactHeader.removeAllViews();
        contactHeader.addView(createActionButton(control.getContext().getString(R.string.contact_message),
                R.mipmap.img_note_address_btn, TAG_MESSAGE));
        contactHeader.addView(createActionButton(control.getContext().getString(R.string.contact_phone),
                R.mipmap.img_phone_address_btn, TAG_PHONE));
        boolean avatarBool = model.getAvatarUrl() != null;
        String sequenceid = model.getUserInfo() != null ? model.getUserInfo().get("sequenceid") : "";
        if (avatarBool && !TextUtils.isEmpty(sequenceid)) {
            contactHeader.addView(createActionButton(control.getContext().getString(R.string.contact_im),
                    R.mipmap.img_micro_msg_address_btn, TAG_IM));
        }
        if (!TextUtils.isEmpty(model.getUserName())) {
            contactHeader.addView(createActionButton(control.getContext().getString(R.string.contact_mail),
                    R.mipmap.img_email_address_btn, TAG_MAIL));
        }
    }

    /**
     * 返回时若拨打过电话或发送过短信则发出通知，并关闭页面
     *
     * @return 始终为false
     */
    @Override
    public boolean isFollowing() {
        // Posts on EventBus's default instance only if a call or text was started; the activity
        // finishes either way when control is still set.
        if (actionPerformed) {
            MessageEvent messageEvent = new MessageEvent(eventCode);
            EventBus.getDefault().post(messageEvent);
        }
        if (control != null) {
            control.getActivity().finish();
        }
        return false;
    }

    /**
     * Every action other than TAG_PHONE sends an SMS, so callers pass only TAG_PHONE or
     * TAG_MESSAGE; after either launch the model is reloaded and actionPerformed set for
     * isFollowing.
     */
    private void handleContactAction(int action, String str) {
        if (action == TAG_PHONE) {
            if (control != null) {
                ToastUtil.startWithSimChoice(control.getContext(), str);
            }
        } else {
            if (control != null) {
                DeviceUtils.sendSms(control.getContext(), str);
            }
        }
        model.reloadData();
        actionPerformed = true;
    }

    /**
     * Empty text shows nothing; otherwise a one-item menu whose index 0 copies the text and toasts
     * success.
     */
    private void showCopyMenu(final String text) {
        if (!TextUtils.isEmpty(text)) {
            actionSheet.setTitle(text);
            actionSheet.addOneItem(control.getContext().getString(R.string.copy));
            actionSheet.setItemClickListener(new ActionSheetDialog.OnItemClickListener2() {
                @Override
                public void onItemClick(int arg2, View view) {
                    if (arg2 == 0) {
                        if (control != null) {
                            AppUtils.copyToClipboard(control.getContext(), text);
                            control.toast(control.getContext().getString(R.string.copy_success));
                        }
                    }
                }
            });
            actionSheet.show();
        }
    }

    /**
     * 添加通讯录条目
     */
    private void addInfoRow(LinearLayout contactInfo, final int pos, String key, String val, int tag) {
        // Inflated with no parent, so the row is attached only by the final addView; ll_btn is the
        // tagged click target, and onClick reads the tv_info found beneath it.
        View baseInfo = View.inflate(control.getContext(), R.layout.wpl_textinfo_adapter, null);
        View ll_btn = baseInfo.findViewById(R.id.ll_btn);
        View ll_line_middle = baseInfo.findViewById(R.id.ll_line_middle);
        View ll_line_bottom = baseInfo.findViewById(R.id.ll_line_bottom);
        TextView tv_title = baseInfo.findViewById(R.id.tv_title);
        TextView tv_info = baseInfo.findViewById(R.id.tv_info);
        tv_title.setText(key == null ? "" : key);
        tv_info.setText(val == null ? "" : val);
        ll_btn.setTag(tag);
        ll_btn.setOnClickListener(this);
        // flagOne clears the container first, so it must be used only for the first row of a
        // rebuild or earlier rows are lost.
        if (pos == flagOne) {
            contactInfo.removeAllViews();
            ll_line_middle.setVisibility(View.VISIBLE);
            ll_line_bottom.setVisibility(View.GONE);
        } else if (pos == flagNegOne) {
            ll_line_middle.setVisibility(View.GONE);
            ll_line_bottom.setVisibility(View.VISIBLE);
        } else {
            ll_line_middle.setVisibility(View.VISIBLE);
            ll_line_bottom.setVisibility(View.GONE);
        }
        contactInfo.addView(baseInfo);
    }

    /**
     * 构造按钮样式的textView，带icon
     */
    private DrawableText createActionButton(String key, int icon, int tag) {
        // Builds a 40dp icon button with 13sp grey centered text and 10dp top and bottom padding;
        // its tag and listener route taps into onClick.
        int size = DensityUtil.dp2px(control.getContext(), 40);
        DrawableText btn = new DrawableText(control.getContext(), key, icon, 1, size, size);
        int padding = DensityUtil.dp2px(control.getContext(), 10);
        btn.setCompoundDrawablePadding(10);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        btn.setTextColor(ContextCompat.getColor(control.getContext(), R.color.text_grey));
        btn.setTag(tag);
        btn.setOnClickListener(this);
        btn.setBackgroundResource(R.drawable.frm_click_listitem_bg);
        btn.setGravity(Gravity.CENTER);
        btn.setPadding(0, padding, 0, padding);
        return btn;
    }

    /**
     * 添加到手机通讯录
     */
    private void addToContacts(String name, String phoneNum) {
        // Opens the system insert-contact screen with name and number prefilled; the user confirms
        // there, so nothing is written from this method.
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intentAdd = new Intent(Intent.ACTION_INSERT, uri);
        //添加联系人姓名
        intentAdd.putExtra(ContactsContract.Intents.Insert.NAME, name);
        //添加电话号码
        intentAdd.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum);
        control.getContext().startActivity(intentAdd);
    }

}
