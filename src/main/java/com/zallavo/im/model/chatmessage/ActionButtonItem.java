/*
 * Renders a chat message whose first element is an action attachment as a button card, and turns
 * taps into either a navigation (web page or local route) or a server-side action request.
 * bindContent stores the holder and the element, lays out sender info and width, and installs a
 * list listener on MessageButtonView that dispatches by row view type. Action rows run
 * performAction, then validateFields, then executeActions (a local business handler or an optional
 * confirm dialog), then submitAction, which rebuilds JSON from the element's origin JSON and posts
 * it through sendAction. isEnable and each Action's loading flag are cleared before the request
 * and restored in both result callbacks, each time followed by adapter.refresh(). bindContent must
 * run before any click handler, because adapter and actionElement are only assigned there.
 */
package com.zallavo.im.model.chatmessage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.zallavo.R;
import com.zallavo.im.adapters.attachment.ActionItem2;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.ExpandItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.model.chatmessage.attachment.MsgButtonAction;
import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.api.MessageActionApi;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.route.UriRouter;
import com.zallavo.im.ui.view.MessageButtonView;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.im.webSdk.ForceCallManager;
import com.zallavo.libs.utils.ClickUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.bus.ToastInfo;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.netbase.http.ThrowableMapper;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.BaseDataFunction;
import com.zallavo.netbase.http.response.BaseDataResponse;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.ElementTypes;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * @Description: 消息button
 */
public class ActionButtonItem extends BaseMessageItem implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Cleared in submitAction while a request is in flight and restored in both sendAction
     * callbacks; bindContent applies it to the button view on every rebind.
     */
    private boolean isEnable = true;
    /**
     * True only when the element's avatar type is 0; it drives name/avatar visibility in
     * bindCommonViews and the width rules in adjustLayoutWidth.
     */
    private boolean showSenderInfo;
    /**
     * Mirrors the expand row's state after each toggle in the view type 4 branch; read only
     * through isExpand().
     */
    private boolean isExpand;
    /**
     * Written only by setPosition; nothing in this class reads it.
     */
    private int position;
    /**
     * Cached in bindContent; the listener, validation and JSON builders all read this field, so
     * they depend on bindContent having run first.
     */
    private KKActionAttachmentElement actionElement;
    /**
     * Holder saved in bindContent; supplies the Context, refresh() and the lifecycle binding used
     * by sendAction.
     */
    private ChatItemHolder adapter;

    public ActionButtonItem(IMMessage message) {
        this.message = message;
    }

    @Override
    public void bindContent(ChatItemHolder adapter, ChatAdapterItem data) {
        this.adapter = adapter;
        // The cast assumes the message's first element is a KKActionAttachmentElement; any other
        // element type throws ClassCastException here.
        actionElement = (KKActionAttachmentElement) message.getMsg().getFirstKKElement();
        int type = actionElement.getAvatartype();

        MessageButtonView msgBtnView = data.getView(R.id.llMsgBtn);
        showSenderInfo = type == 0;
        // Must run after showSenderInfo is set, since both the visibility and the margins depend
        // on it.
        bindCommonViews(data, adapter);
        adjustLayoutWidth(data);

        msgBtnView.bindMessage(message.getSrvMsgId(), actionElement, message, this);
        msgBtnView.setOnLongClickListener(this);
        msgBtnView.setEnabled(isEnable);

        // Only a button with no actions and no input of type code 109 gets the pressable
        // background; onClick applies the same check, so the plain-coloured buttons ignore taps.
        if (canTriggerAction(actionElement)) {
            msgBtnView.setBackgroundResource(R.drawable.msg_btn_bg);
        } else {
            msgBtnView.setBackgroundColor(ContextCompat.getColor(adapter.getContext(), R.color.background));
        }
        // Re-installed on every bind, so the anonymous listener always reads the element cached by
        // this bind.
        setupClickListener(msgBtnView);
    }

    private void setupClickListener(MessageButtonView view) {
        view.setListener(new OnItemClickListener() {
            @Override
            public void onItemLongClick(final BaseQuickAdapter adapter, View view, int position) {
                // Rows tagged as view type 3 (action rows) swallow the long press; every other
                // row, tagged or not, opens the message menu through onLongClick.
                Object tagObj = view.getTag();
                if (tagObj != null && tagObj instanceof AttachmentItem) {
                    AttachmentItem attachmentItem = (AttachmentItem) tagObj;
                    if (attachmentItem.getViewType() == 3)
                        return;
                    onLongClick(view);
                } else {
                    onLongClick(view);
                }
            }

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.d(TAG, "onSimpleItemClick");
                Object tagObj = view.getTag();
                // The row's tag decides the handling; a tag that is not an AttachmentItem always
                // falls through to opening the element URL.
                if (tagObj != null && tagObj instanceof AttachmentItem) {
                    AttachmentItem attachmentItem = (AttachmentItem) tagObj;
                    boolean consumed = false;
                    //是否含有「操作数据」
                    List<KKActionAttachmentElement.Action> actions = actionElement.getAction();
                    boolean hasAction = actions != null && !actionElement.getAction().isEmpty();

                    //是否含有input子项

                    boolean hasInput = false;
                    if (actionElement.getFields() != null) {
                        for (KKActionAttachmentElement.Fields field : actionElement.getFields()) {
                            KKActionAttachmentElement.Fields.Input input = field.getInput();
                            if(input != null)
                                if (ElementTypes.typeFromName(input.getType()) == 109) {
                                    hasInput = true;
                                    break;
                                }
                        }
                    }

                    switch (attachmentItem.getViewType()) {
                        case 3: {
                            //「操作」 事件
                            KKActionAttachmentElement.Action action = ((ActionItem2) attachmentItem).getAction();
                            performAction(action);
                            consumed = true;
                            break;
                        }
                        case 4: {
                            ExpandItem expand = (ExpandItem) attachmentItem;
                            // isExpand holds the state before the toggle, so true means this tap
                            // collapses the children and false means it expands them.
                            boolean isExpand = expand.isExpand();
                            expand.setExpand(!isExpand);
                            ActionButtonItem.this.isExpand = !isExpand;
                            // Assumes the list adapter is an AttachmentAdapter; its child rows are
                            // the ones inserted or removed below.
                            List<FieldAttachmentItem> childList = ((AttachmentAdapter) adapter).getChildItems();

                            //删除子
                            if (isExpand && childList != null) {
                                for (FieldAttachmentItem item : childList) {
                                    item.setExpand(false);
                                }
                                adapter.getData().removeAll(childList);
                                int originalPos = position - childList.size();
                                if (originalPos > 0) {
                                    adapter.notifyItemChanged(position);
                                    adapter.notifyItemRangeRemoved(originalPos, childList.size());
                                }
                            }
                            //添加子
                            if (!isExpand) {
                                List<FieldAttachmentItem> itemAdd = new ArrayList<>();
                                for (FieldAttachmentItem item : childList) {
                                    if (!adapter.getData().contains(item)) {
                                        itemAdd.add(item);
                                    }
                                    item.setExpand(true);
                                }
                                adapter.getData().addAll(position, childList);
                                adapter.notifyItemRangeInserted(position, childList.size());
                                adapter.notifyItemChanged(position + childList.size());

                            }
                            consumed = true;
                            break;
                        }
                        case 6: {
                            //「打开链接」事件
                            openUrl(actionElement.getUrl(), actionElement.getMurl());
                            consumed = true;
                            break;
                        }
                    }
                    // Fallback for taps no case consumed: when the element has neither actions nor
                    // a type 109 input, the tap opens the element URL.
                    if (!hasAction && !hasInput && !consumed) {
                        openUrl(actionElement.getUrl(), actionElement.getMurl());
                        consumed = true;
                    }
                } else {
                    //othetr 「打开链接」 事件
                    openUrl(actionElement.getUrl(), actionElement.getMurl());
                }
            }
        });
    }


    /**
     * Fills the shared chat-row views; the sender is bound only when showSenderInfo is true.
     */
    public void bindCommonViews(ChatAdapterItem holder, ChatItemHolder adapter) {
        bindTime(holder);
        bindSelect(holder, adapter);
        //头像相关 0：显示
        holder.getView(R.id.tv_name).setVisibility(showSenderInfo ? View.VISIBLE : View.GONE);
        holder.getView(R.id.iv_avatar).setVisibility(showSenderInfo ? View.VISIBLE : View.GONE);
        if (showSenderInfo) {
            bindSender(holder, adapter);
            // With sender info shown, the content's left margin is reset to 0; adjustLayoutWidth
            // sets the final margins afterwards.
            ViewGroup.MarginLayoutParams contentLayoutParam = (ViewGroup.MarginLayoutParams) holder.getView(R.id.ll_content).getLayoutParams();
            contentLayoutParam.leftMargin = 0;
        }
        //隐藏回复，失败重发，多选
        holder.readStatusText.setVisibility(View.GONE);
        holder.sendErrorIcon.setVisibility(View.GONE);
        holder.selectedCheckBox.setVisibility(View.GONE);
    }

    /**
     * Without sender info the content takes the full screen width with 16dp horizontal padding.
     * With sender info it takes the side's max content width plus 30dp for own messages or 28dp
     * for others, with no padding, copying the name label's left margin for others and using a
     * 10dp right margin for own messages.
     */
    private void adjustLayoutWidth(ChatAdapterItem adapter) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) adapter.contentLayout.getLayoutParams();
        int width = DensityUtils.screenWidth;
        int padding = DensityUtils.dp2px(16);
        lp.leftMargin = 0;
        if (showSenderInfo) {
            if (!isSelfSent()) {
                width = getContentMaxWidth(false);
                if (adapter.tv_name != null) {
                    ViewGroup.MarginLayoutParams nameLayoutParams =
                            (ViewGroup.MarginLayoutParams) adapter.tv_name.getLayoutParams();
                    lp.leftMargin = nameLayoutParams.leftMargin;
                }
            } else {
                width = getContentMaxWidth(true);
                lp.rightMargin = DensityUtils.dp2px(10);
            }
            width += DensityUtils.dp2px(isSelfSent() ? 30 : 28);
            padding = 0;
        }
        lp.width = width;
        adapter.contentLayout.setLayoutParams(lp);
        adapter.contentLayout.setPadding(padding, 0, padding, 0);
    }

    /**
     * Fast repeated clicks are dropped; the element is read again from the message instead of the
     * cached field, and only buttons that pass canTriggerAction open a URL.
     */
    @Override
    public void onClick(View view) {

        if (ClickUtils.isFastClick()) {
            return;
        }
        KKActionAttachmentElement msgActionName = (KKActionAttachmentElement) message.getMsg().getFirstKKElement();
        if (!canTriggerAction(msgActionName)) return;
        openUrl(msgActionName.getUrl(), msgActionName.getMurl());
    }

    /**
     * Returns false if the element has any action, or any field whose input type code is 109; null
     * or empty lists count as triggerable.
     */
    private boolean canTriggerAction(KKActionAttachmentElement actionElement) {
        List<KKActionAttachmentElement.Action> actionList = actionElement.getAction();
        List<KKActionAttachmentElement.Fields> fieldList = actionElement.getFields();
        if (actionList != null && !actionList.isEmpty()) return false;
        if (fieldList != null && !fieldList.isEmpty()) {
            for (KKActionAttachmentElement.Fields fields : fieldList) {
                KKActionAttachmentElement.Fields.Input input = fields.getInput();
                if (input != null) {
                    if (ElementTypes.typeFromName(input.getType()) == 109) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 点击效果
     *
     * @param url
     * @param murl
     */
    public void openUrl(String url, String murl) {

        // args starts as the url and is what the error log below prints if anything fails.
        String args = StringUtils.emptyToBlank(url);
        try {
            KKActionAttachmentElement actionAttachmentName = (KKActionAttachmentElement) message.getMsg().getFirstKKElement();
            // When both url and murl are empty, nothing happens.
            if (!TextUtils.isEmpty(args) || !TextUtils.isEmpty(murl)) {
                // A localAction url is never opened as a web page: its query parameters are
                // parsed, msgName is added from the body title, and "view" is removed and used as
                // the local route. murl is ignored in this branch.
                if (args.startsWith("localAction")) {
                    Map<String, String> params = UrlUtils.parseQueryParams(args);
                    if (params != null) {
                        params.put("msgName", getBodyTitle());
                        String view = params.remove("view");
                        openLocalPage(view, params);
                    }
                    return;
                }
                // murl takes priority for the web page. Example: url "a" with murl "b" opens "b".
                if (!TextUtils.isEmpty(murl))
                    args = murl;
                // The chosen address is passed through AuthService.preProcessUrl before launch;
                // the page title is the head text, or empty when there is no head.
                String url2 = KKClient.getService(AuthService.class).preProcessUrl(args);
                KKActionAttachmentElement.Head head = actionAttachmentName.getHead();
                String title = head == null ? "" : head.getText();
                JsWebActivity.launch(adapter.getContext(), title, url2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("Message", " url不合法 " + args + " " + e.getMessage());
        }
    }

    /**
     * Wraps the tapped action in a one-element list but validates every field of the element; on
     * failure the refresh lets the fields flagged by validateFields redraw.
     */
    private void performAction(KKActionAttachmentElement.Action action) {
        ArrayList<KKActionAttachmentElement.Action> actions = new ArrayList<>();
        actions.add(action);
        List<KKActionAttachmentElement.Fields> fields = actionElement.getFields();
        if (validateFields(fields)) {
            executeAction(actions, fields);
        } else {
            adapter.refresh();
        }
    }

    /**
     * Checks fields in order and stops at the first failure, flagging only that field. Error
     * codes: -1 required but empty, -2 regex mismatch, -3 over the selection limit, -4 date out of
     * range. Exactly one toast is posted, naming the failing field. A null list counts as valid.
     */
    private boolean validateFields(List<KKActionAttachmentElement.Fields> fields) {
        if (fields == null) return true;
        boolean isValid = true;
        int error = 0;
        String fName = "";
        String tipsMsg = "";
        Context context = adapter.getContext();
        for (KKActionAttachmentElement.Fields field : fields) {
            // Flags from an earlier validation are cleared first, so only the current failure is
            // shown.
            field.setError(false);
            KKActionAttachmentElement.Fields.Input input = field.getInput();
            // Fields without an input are skipped, and fName keeps the name of the last field with
            // an input that was checked.
            if (input == null) continue;
            fName = field.getName();
            boolean required = input.isMust();
            int type = ElementTypes.typeFromName(input.getType());
            // Type codes come from ElementTypes.typeFromName; codes not listed here are not
            // validated.
            switch (type) {
                case 101:
                    if (required) {
                        // Whitespace-only text counts as empty for required text fields.
                        if (input.getText() == null || TextUtils.isEmpty(input.getText().trim())) {
                            error = -1;
                            break;
                        }
                    }
                    // The regex applies only when one is set, and Pattern.matches requires it to
                    // match the whole text, not just a part of it.
                    if (!TextUtils.isEmpty(input.getRegex()) && !Pattern.matches(input.getRegex(), StringUtils.emptyToBlank(input.getText()))) {
                        error = -2;
                        break;
                    }
                    break;
                case 108:
                    if (required && (input.getDataPickers() == null || input.getDataPickers().isEmpty())) {
                        error = -1;
                    }
                    break;
                case 107:
                    if (required && (input.getUserPicker() == null || input.getUserPicker().isEmpty())) {
                        error = -1;
                        break;
                    }
                    // For the user picker, a limit of 0 or less means 1000. Example: limit 0 with
                    // 5 users passes.
                    int limit = input.getLimit();
                    if (limit <= 0) limit = 1000;
                    boolean userPickEnable = withinLimit(input.getUserPicker(), limit);
                    if (!userPickEnable) error = -3;
                    break;
                case 106:
                    if (required && (input.getFilePicker() == null || input.getFilePicker().isEmpty())) {
                        error = -1;
                        break;
                    }
                    // The file picker passes its raw limit, and withinLimit turns 0 into 1.
                    // Example: limit 0 with 2 files gives -3.
                    boolean filePickEnable = withinLimit(input.getFilePicker(), input.getLimit());
                    if (!filePickEnable) error = -3;
                    break;
                case 105:
                    // A date value greater than 0 counts as picked; dates are seconds, so they are
                    // multiplied by 1000 for the millisecond DateTime.
                    boolean timeRequired = input.getDatePicker() > 0;
                    if (required) {
                        if (!timeRequired) {
                            error = -1;
                            break;
                        }
                    }
                    // Childtype 2 skips the range checks; childtype 1 formats the tip as a date
                    // without a time.
                    if (input.getChildtype() == 2) {
                        break;
                    }
                    String pattern = "yyyy MMM d HH:mm";
                    if (input.getChildtype() == 1) {
                        pattern = "yyyy MMM d";
                    }
                    // The minimum is checked only when a date is picked. If both bounds fail, the
                    // maximum message is written last and is the one shown.
                    if (timeRequired && input.getMindate() > 0) {
                        if (input.getDatePicker() < input.getMindate()) {
                            //由 mindate 和 childtype 共同确定
                            error = -4;
                            tipsMsg = context.getString(R.string.kk_field_out_time_min, fName, new DateTime(input.getMindate() * 1000L).toString(pattern));
                        }
                    }
                    if (input.getMaxdate() > 0) {
                        if (input.getDatePicker() > input.getMaxdate()) {
                            error = -4;
                            tipsMsg = context.getString(R.string.kk_field_out_time_max, fName, new DateTime(input.getMaxdate() * 1000L).toString(pattern));
                        }
                    }
                    break;
                case 1010:
                    //人员/部门/群组选择器
                    KKActionAttachmentElement.Fields.Input.ComplexPicker complexPicker = input.getComplexPicker();
                    if (required)
                        if (complexPicker == null || (complexPicker.getUser() == null ? 0 : complexPicker.getUser().size()) + (complexPicker.getGroup() == null ? 0 : complexPicker.getGroup().size()) + (complexPicker.getDept() == null ? 0 : complexPicker.getDept().size()) == 0) {
                            error = -1;
                            break;
                        }
                    if (complexPicker != null)
                        if ((complexPicker.getUser() == null ? 0 : complexPicker.getUser().size()) + (complexPicker.getGroup() == null ? 0 : complexPicker.getGroup().size()) + (complexPicker.getDept() == null ? 0 : complexPicker.getDept().size()) > (input.getLimit() == 0 ? 1000 : input.getLimit()))
                            error = -3;
                    break;
                default:
            }
            // The first non-zero error ends the loop, so later fields keep the cleared flag set at
            // the start of the loop.
            if (error != 0) {
                isValid = false;
                field.setError(true);
                break;
            }
        }
        // All validation toasts go through RxBus with level -2; the -4 text was already built with
        // the failing bound's date.
        if (error == -1) {
            RxBus.getInstance().postDefault(new ToastInfo(context.getString(R.string.kk_field_empty, fName), -2));
        }
        if (error == -2) {
            RxBus.getInstance().postDefault(new ToastInfo(context.getString(R.string.kk_field_type_error, fName), -2));
        }
        if (error == -3) {
            RxBus.getInstance().postDefault(new ToastInfo(context.getString(R.string.kk_field_out_limit, fName), -2));
        }
        if (error == -4) {
            RxBus.getInstance().postDefault(new ToastInfo(tipsMsg, -2));
        }
        return isValid;
    }

    /**
     * A null or empty list is always within the limit; a limit of 0 is treated as 1. Example: 3
     * items with limit 2 return false.
     */
    private <T> boolean withinLimit(List<T> list, int limit) {
        if (list != null && !list.isEmpty()) {
            if (limit == 0) limit = 1;
            return list.size() <= limit;
        } else {
            return true;
        }
    }

    /**
     * Starts with field offset 0, so field i is paired with origin JSON field i.
     */
    public void executeAction(ArrayList<KKActionAttachmentElement.Action> actions, List<KKActionAttachmentElement.Fields> fields) {
        executeActions(actions, fields, 0);
    }

    /**
     * size is an offset into the origin JSON's fields array and is passed unchanged to
     * buildFieldsJson.
     */
    public void executeActions(ArrayList<KKActionAttachmentElement.Action> actions, List<KKActionAttachmentElement.Fields> fields, int size) {
        // An action whose business has a name is handled locally and never sent to the server.
        if (actions != null && !actions.isEmpty()) {
            KKActionAttachmentElement.Action.Business business = actions.get(0).getBusiness();
            if (business != null) {
                if (!TextUtils.isEmpty(business.getName())) {
                    handleLocalAction(business.getName(), business.getData());
                    return;
                }
            }
        }

        // With a confirm block, the request is sent only from the positive button; the negative
        // button just dismisses. Empty title and button texts fall back to string resources.
        if (actions != null) {
            KKActionAttachmentElement.Action.ActionConfirm confirm = actions.get(0).getConfirm();
            if (confirm != null) {
                //弹出确认框，确认后执行，取消则返回
                new AlertDialog.Builder(adapter.getContext())
                        .setTitle(StringUtils.emptyToDefault(confirm.getTitle(), adapter.getContext().getString(R.string.kk_action_confirm)))
                        .setMessage(StringUtils.emptyToDefault(confirm.getContent(), ""))
                        .setPositiveButton(StringUtils.emptyToDefault(confirm.getOk(), adapter.getContext().getString(R.string.ok)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogUtils.dismissDialog(dialog);
                                submitAction(actions, fields, size);
                            }
                        }).setNegativeButton(StringUtils.emptyToDefault(confirm.getCancel(), adapter.getContext().getString(R.string.cancel)), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DialogUtils.dismissDialog(dialog);
                            }
                        }).show();
                return;
            }
        }
        submitAction(actions, fields, size);
    }

    /**
     * Builds the request from the current user, the message sender, the conversation and the
     * serialized actions and fields, then marks the actions as loading and sends it.
     */
    private void submitAction(final ArrayList<KKActionAttachmentElement.Action> actions, List<KKActionAttachmentElement.Fields> fields, int size) {
        KKUserDetailInfo selfDetailInfo = KKClient.getService(UserService.class).getSelfDetailInfo();
        final MsgButtonAction msgButtonAction = new MsgButtonAction();
        //会话类型
        String converstationT = convTypeToString(message.getConvType());

        //当前用户信息
        KKUserInfo selfInfo = selfDetailInfo.getInfo();
        long companyId = KKClient.getService(AuthService.class).getCid();
        // Current user: uid, the cid from AuthService, name and account.
        MsgButtonAction.UserInfo currentUser = new MsgButtonAction.UserInfo(selfInfo.getmUlUid(), companyId, selfInfo.getmSName(), selfInfo.getmSAccount());
        //信息发送者信息
        MsgButtonAction.SenderInfo messageSender = new MsgButtonAction.SenderInfo();
        // The sender account is always sent as an empty string; uid, cid and name come from the
        // message.
        messageSender.setAccount("");
        messageSender.setUid(message.getFromUid());
        messageSender.setCid(message.getMsg().getmFromCid());
        messageSender.setName(message.getName());

        JsonArray fieldsJson = buildFieldsJson(fields, size);

        msgButtonAction.setAction(buildActionsJson(actions)).
                setMsgid(message.getSrvMsgId()).
                setId(actionElement.getId()).
                setAppid(message.getMsg().getAppid() + "").
                setSender(messageSender).
                setUser(currentUser).
                setConversation(new MsgButtonAction.Conversation(converstationT, message.getChatTargetId())).setFields(fieldsJson);
        // A non-empty element value is sent as a parsed JSON tree rather than as a string.
        if (!TextUtils.isEmpty(actionElement.getValue())) {
            msgButtonAction.setValue(new JsonParser().parse(actionElement.getValue()));
        }
        // Loading state and the disabled flag are set before sending and shown through refresh;
        // both sendAction callbacks undo them.
        if (actions != null) {
            for (KKActionAttachmentElement.Action action : actions) {
                action.setLoading(true);
            }
            isEnable = false;
            adapter.refresh();
        }
        sendAction(msgButtonAction);
    }

    /**
     * Indexes the origin JSON's "action" array by name, then emits one object per selected action,
     * using the origin object's keys and the Java action's current values. Returns null for a null
     * list, or an empty array when the origin has no "action" key; with duplicate names, the last
     * one wins.
     */
    private JsonArray buildActionsJson(ArrayList<KKActionAttachmentElement.Action> actionList) {
        if (actionList == null) return null;
        Gson gson = new Gson();
        JsonArray actionJsonArray = new JsonArray();
        JsonObject elementJson = gson.fromJson(actionElement.getOriginJson(), JsonObject.class);
        if (elementJson.has("action")) {
            JsonArray actionsJson = elementJson.get("action").getAsJsonArray();
            Map<String, JsonObject> actionMap = new HashMap<>();
            for (JsonElement action : actionsJson) {
                JsonObject obj = action.getAsJsonObject();
                actionMap.put(obj.get("name").getAsString(), obj);
            }
            for (KKActionAttachmentElement.Action action : actionList) {
                JsonObject jsonObject = actionMap.get(action.getName());
                JsonObject jsonObjAdd = mapJsonFields(jsonObject, action, true);
                actionJsonArray.add(jsonObjAdd);
            }
        }
        return actionJsonArray;
    }

    private JsonObject mapJsonFields(@NonNull JsonObject model, @NonNull Object obj, boolean isDeep) {
        JsonObject jsonObject = new JsonObject();
        Gson gson = new Gson();
        Map<String, Field> fieldMap = new HashMap<>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            if (name != null) {
                fieldMap.put(name.value(), field);
            }
        }
        for (String key : model.keySet()) {
            Field field = fieldMap.get(key);
            if (field == null) continue;
            field.setAccessible(true);
            try {
                JsonElement element = null;
                if (field.getType().isPrimitive() || field.getType() == String.class || JsonElement.class.isAssignableFrom(field.getType())
                        || field.getType().isAssignableFrom(JsonElement.class) || !model.get(key).isJsonObject()) {
                    element = gson.toJsonTree(field.get(obj));
                } else {
                    if (isDeep)
                        element = mapJsonFields(model.get(key).getAsJsonObject(), field.get(obj), isDeep);
                }
                if (element != null)
                    jsonObject.add(key, element);

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * Pairs fieldList entry i with origin entry i + page. Example: page 2 and i 0 read origin
     * index 2. A missing origin entry becomes an empty object, so that field gets no value or
     * input, only name and text.
     */
    private JsonArray buildFieldsJson(List<KKActionAttachmentElement.Fields> fieldList, int page) {
        Gson gson = new Gson();
        String json = actionElement.getOriginJson();
        JsonObject elementJson = gson.fromJson(json, JsonObject.class);
        if (TextUtils.isEmpty(json) || fieldList == null) return null;
        if (elementJson.has("fields")) {
            JsonArray jsonArray = new JsonArray();
            JsonArray fields = elementJson.get("fields").getAsJsonArray();
            for (int i = 0; i < fieldList.size(); i++) {
                KKActionAttachmentElement.Fields field = fieldList.get(i);
                int index = i + page;
                JsonObject tmp;
                try {
                    tmp = fields.get(index).getAsJsonObject();
                } catch (Exception ignore) {
                    tmp = new JsonObject();
                }
                JsonObject fieldJson = new JsonObject();
                KKActionAttachmentElement.Fields.Input input = field.getInput();
                // name and text always come from the Java field; "value" is copied unchanged from
                // the origin.
                fieldJson.addProperty("name", field.getName());
                fieldJson.addProperty("text", field.getText());
                if (tmp.has("value"))
                    fieldJson.add("value", tmp.get("value"));
                // input is emitted only when both sides have one. Its scalar keys are copied
                // shallowly, then the type's current value is written; types 108 and 104 also copy
                // "data" and "list" from the origin unchanged.
                if (input != null && tmp.has("input")) {
                    JsonObject inputJson = new JsonObject();
                    JsonObject inputOrigin = new JsonObject();
                    try {
                        inputOrigin = tmp.get("input").getAsJsonObject();
                        inputJson = mapJsonFields(inputOrigin, input, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    switch (ElementTypes.typeFromName(input.getType())) {
                        case 101:
                            inputJson.addProperty("text", input.getText());
                            break;
                        case 102:
                            inputJson.addProperty("radio", input.isRadio());
                            break;
                        case 103:
                            inputJson.addProperty("checkbox", input.isCheckbox());
                            break;
                        case 1010:
                            if (input.getComplexPicker() != null)
                                inputJson.add("complexpicker", gson.toJsonTree(input.getComplexPicker()));
                            break;
                        case 107:
                            if (input.getUserPicker() != null)
                                inputJson.add("userpicker", gson.toJsonTree(input.getUserPicker()));
                            break;
                        case 106:
                            if (input.getFilePicker() != null)
                                inputJson.add("filepicker", gson.toJsonTree(input.getFilePicker()));
                            break;
                        case 108:
                            if (input.getDataPickers() != null)
                                inputJson.add("datapicker", gson.toJsonTree(input.getDataPickers()));
                            if (inputOrigin.has("data"))
                                inputJson.add("data", inputOrigin.get("data"));
                            break;
                        case 105:
                            inputJson.addProperty("datepicker", input.getDatePicker());
                            break;
                        case 104:
                            inputJson.addProperty("combox", input.getCombox());
                            if (inputOrigin.has("list"))
                                inputJson.add("list", inputOrigin.get("list"));
                            break;
                        default:
                    }
                    fieldJson.add("input", inputJson);
                }
                jsonArray.add(fieldJson);
            }
            return jsonArray;
        }
        return null;
    }

    /**
     * Request bound to the holder's lifecycle, subscribed on the io scheduler, unwrapped by
     * BaseDataFunction, with results delivered on the main thread.
     */
    @SuppressLint("CheckResult")
    private void sendAction(MsgButtonAction msgButtonAction) {
        MessageActionApi.sendMessageAction(msgButtonAction).compose(adapter.bindToLifecycle())
                .onErrorResumeNext(new ThrowableMapper())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(new BaseDataFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDataResponse<JsonObject>>() {
                    @Override
                    public void accept(BaseDataResponse<JsonObject> data) throws Exception {
                        // Success re-enables the button and clears loading on all of the element's
                        // actions, not only the submitted one.
                        isEnable = true;
                        if (actionElement.getAction() != null) {
                            for (KKActionAttachmentElement.Action action : actionElement.getAction()) {
                                action.setLoading(false);
                            }
                            adapter.refresh();
                        }
                        // result_type picks the feedback: -1, the default, gives a system Toast; 1
                        // posts a ToastInfo with level -2; any other value posts one with level
                        // -1. result_msg replaces the default success text.
                        JsonObject jsonObject = data.getData();
                        //默认-1：普通Toast
                        int type = -1;
                        //默认成功文字
                        String msg = adapter.getContext().getString(R.string.kk_request_succeed);
                        if (jsonObject != null) {
                            if (jsonObject.has("result_type"))
                                type = Integer.valueOf(jsonObject.get("result_type").getAsString());
                            if (jsonObject.has("result_msg"))
                                msg = jsonObject.get("result_msg").getAsString();
                        }
                        if (type == -1) {
                            Toast.makeText(adapter.getContext(), msg, Toast.LENGTH_SHORT).show();
                        } else {
                            int level = -1;
                            if (type == 1) {
                                level = -2;
                            }
                            ToastInfo toastInfo = new ToastInfo(msg, level);
                            RxBus.getInstance().postDefault(toastInfo);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure resets the same state as success; only ResponseThrowable errors
                        // show a toast, and all other errors are only logged.
                        isEnable = true;
                        if (actionElement.getAction() != null) {
                            for (KKActionAttachmentElement.Action action : actionElement.getAction()) {
                                action.setLoading(false);
                            }
                            adapter.refresh();
                        }
                        Logger.e("Message", "msg btn 请求失败 -> " + throwable.getMessage());
                        if (throwable instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable e1 = (ExceptionHandle.ResponseThrowable) throwable;
                            Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.kk_request_fail) + "-" + e1.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Always consumes the long press and opens the message menu through showActionMenu.
     */
    @Override
    public boolean onLongClick(View view) {
        showActionMenu(adapter);
        return true;
    }

    /**
     * Only the "call" business name is recognized; any other name is ignored, and nothing is sent.
     */
    private void handleLocalAction(String name, JsonObject data) {
        switch (name) {
            case "call":
                handleCallEvent(data);
                break;
            default:
        }
    }

    /**
     * Only the "repeat" event is acted on: it reads "call_id" and shows the repeat-call dialog for
     * it.
     */
    private void handleCallEvent(JsonObject data) {
        String call = data.get("event").getAsString();
        switch (call) {
            case "repeat": {
                String callId = data.get("call_id").getAsString();
                ForceCallUtils.showRepeatCallDialog(adapter, callId);
            }
            default:
        }
    }

    /**
     * Maps the conversation type to the server's label; any type not listed gives an empty string.
     */
    private String convTypeToString(EConvType convType) {
        String converstationT = "";
        switch (convType) {
            case ECONV_TYPE_SINGLE:
                converstationT = "single";
                break;
            case ECONV_TYPE_GROUP:
                converstationT = "group";
                break;
            case ECONV_TYPE_SYSTEM:
                converstationT = "app";
                break;
        }
        return converstationT;
    }


    /**
     * This message type cannot be quoted, forwarded, copied, recalled or multi-selected, and shows
     * no timestamp.
     */
    @Override
    public boolean isQuotable() {
        return false;
    }

    @Override
    public boolean isForwardable() {
        return false;
    }

    @Override
    public boolean isCopyable() {
        return false;
    }

    protected boolean showsTimestamp() {
        return false;
    }

    @Override
    public boolean isRecallable() {
        return false;
    }

    @Override
    public boolean isMultiSelectable() {
        return false;
    }

    @SuppressLint("CheckResult")
    private void openLocalPage(String view, Map<String, String> params) {
        // An empty view routes nowhere. For "chatView" with a callId, an accept response is sent
        // (ouid parsed as a long, or 0 when absent), its result ignored, and refText cleared. Then
        // every parameter, including msgName, is bundled and routed. Example: view "chatView"
        // routes to "/act/chatView".
        if (TextUtils.isEmpty(view)) return;
        switch (view) {
            case "chatView":
                String callId = params.get("callId");
                String ouid = params.get("ouid");
                if (!TextUtils.isEmpty(callId)) {
                    ForceCallManager.getInstance().callResponse(callId, ForceCallMsgApi.EAcceptStatus.ACCEPT,
                            null, TextUtils.isEmpty(ouid) ? 0 : Long.valueOf(ouid)).subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                        }
                    });
                    params.put("refText", "");
                }
                break;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        UriRouter.navigate("/act/" + view, bundle);
    }

    private String getBodyTitle() {
        // Reads through message.getFirstElement() rather than getMsg().getFirstKKElement();
        // returns "" when there is no body.
        KKActionAttachmentElement element = (KKActionAttachmentElement) message.getFirstElement();
        KKActionAttachmentElement.Body body = element.getBody();
        if (body != null)
            return body.getTitle();
        return "";
    }

    /**
     * Expand state after the last toggle of the expand row.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public ChatItemHolder getAdapter() {
        return adapter;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stores the position for external callers.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
