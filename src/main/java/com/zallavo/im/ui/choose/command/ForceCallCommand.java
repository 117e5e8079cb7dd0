/*
 * Lets the user pick members of a group conversation and sends them a forced call. The chooser
 * gets its rows from the anonymous data source built in getDataSourceList, which loads the group's
 * members, drops the current user and filtered entries, and files each member under the first
 * letter of their pinyin in pyMap. When the choice is confirmed, onChooseDataLogic keeps the
 * selection and the activity, then shows a dialog. That dialog asks for the call text if none was
 * given, or otherwise shows it with the receivers. Its confirm button calls create, which sends
 * the call to the selected ids.
 */
package com.zallavo.im.ui.choose.command;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.PostBanChecker;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.dialog.InputDialog;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.im.util.receiver.ReceiverDialog;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.util.ArrayUtils;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ForceCallCommand extends BaseCommand {

    private long targetId;
    private EConvType convType;
    private BaseActivity activity;
    ArrayList<ChooseItem2> arrayList;

    private String callText;

    public ConversationDataSource source;


    /**
     * An empty or null callText is allowed here; it makes onChooseDataLogic ask for the text in an
     * input dialog instead of showing it.
     */
    public ForceCallCommand(long targetId, EConvType convType, String callText) {
        addDataSource(ChooseFactory.StartType.CUSTOM);
        this.convType = convType;
        this.targetId = targetId;
        this.callText = callText;
    }


    @Override
    public BaseDataSource getDataSourceList() {
        return new BaseDataSource<GroupMemberHelper.KKGroupUser>() {


            @Override
            protected List<ChooseDeptItem> getResultDataList(List<GroupMemberHelper.KKGroupUser> list, ChooseOptions chooseOptions) {
                Logger.e("GroupMember: -----4----->");
                Logger.e("getdatalist: " + list.size());
                List<ChooseDeptItem> items = new ArrayList<>();
                long myId = KKClient.getService(AuthService.class).getUid();
                for (GroupMemberHelper.KKGroupUser user : list) {
                    if (user.getUid() != myId && !checkDataIsFilter(user, chooseOptions)) {
                        String py = user.getPyString();
                        long pyGid = 3;
                        if (!TextUtils.isEmpty(py)) {
                            py = py.substring(0, 1).toUpperCase();
                            // The group id of a one-letter string is its character code, so pinyin
                            // "zhang" becomes "Z" and group id 90.
                            pyGid = py.hashCode();
                            // Repeated letters overwrite an equal entry, so there is one
                            // ChooseGroup per letter.
                            pyMap.put(pyGid, new ChooseGroup(pyGid, py));
                        }
                        ChooseDeptItem item = new ChooseDeptItem(user.getName(), user.getUid(),
                                pyGid, 3, 10001);
                        item.setPyString(user.getPyString());
                        item.setDisabled(checkDataIsDisable(user, chooseOptions));
                        items.add(item);
                    }
                }

                return items;
            }

            @Override
            protected Observable<List<GroupMemberHelper.KKGroupUser>> getSourceDataList(ChooseOptions chooseOptions) {
                // Loads the members of the targetId group, then replaces the loaded list with the
                // one filterUsers produces; that filtered list is what this source emits.
                return GroupMemberHelper.loadGroupMembers(targetId).flatMap(new Function<List<GroupMemberHelper.KKGroupUser>, Observable<List<GroupMemberHelper.KKGroupUser>>>() {
                    @Override
                    public Observable<List<GroupMemberHelper.KKGroupUser>> apply(List<GroupMemberHelper.KKGroupUser> members) throws Exception {
                        Logger.e("GroupMember: -----3----->");
                        return GroupMemberHelper.filterUsers(members);
                    }
                });
            }


            @Override
            public ChooseGroup getGroupEntity(long id) {
                // Only letters seen by getResultDataList are in pyMap, so this is null until that
                // method has run and for any other id.
                return pyMap.get(id);
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        };
    }

    /**
     * Shared between the data source and getGroupEntity, keyed by letter code so the groups come
     * back in letter order.
     */
    private TreeMap<Long, ChooseGroup> pyMap = new TreeMap<>();

    @Override
    protected void onChooseDataLogic(ActivityWrapper wrapper, ChooseResultLogic resultList) {
        // The selection and the activity are stored before the post check because create reads
        // both later from the dialog callbacks.
        arrayList = resultList.getItems();
        activity = (BaseActivity) wrapper.getContext();
        if (!PostBanChecker.checkCanPost(wrapper.getContext()))
            return;

        if (TextUtils.isEmpty(callText)) {//无内容时输入
            android.app.Dialog dialog = ForceCallUtils.createInputDialog(wrapper.getContext(), new InputDialog.OnConfirmListener() {
                @Override
                public void onClick(InputDialog.DialogParam editText) {
                    // The typed text replaces callText before create runs, because create sends
                    // whatever callText holds; the dialog's check state becomes the SMS flag.
                    callText = editText.getContent();
                    create(editText.isChecked());
                }
            });
            dialog.show();
        } else {

            ReceiverDialog dialog = new ReceiverDialog(wrapper.getContext(), resultList.getReceivers(), callText);
            dialog.setMessageVisible(false);
            dialog.setSendListener(new ReceiverDialog.OnSendListener() {
                @Override
                public void onClick(ReceiverDialog.SendResult editText) {
                    // The SMS switch, shown only when SMS notice is enabled, decides the SMS.
                    create(editText.isChecked());
                }
            });
            // Without this switcher the result carries no user choice for SMS, so create gets
            // whatever the dialog reports by default.
            if (AppConfig2.isSmsNoticeEnabled()) {
                dialog.setSwitcher(wrapper.getContext().getResources().getString(com.zallavo.R.string.force_call_with_sms), true);
            }
            dialog.setContentMaxLines(20);
            dialog.setCancelable(true);
            dialog.show();
        }

    }

    /**
     * Copies the selected item ids in selection order; an empty selection sends nothing.
     */
    private void create(boolean sendSms) {
        long[] ids = new long[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            ids[i] = arrayList.get(i).getId();
        }
        if (ids.length == 0)
            return;

        ForceCallUtils.sendCallToUsers(this.activity, ArrayUtils.toLongList(ids), callText, convType, targetId,sendSms, true);
    }


    public void start(Context context) {
        // Opens the chooser in multi-select mode with this command as the handler of the result.
        ChooseActivity.launch(context, this, ChooseOptions2.createMultiSelectWithSelfConfig());
    }
}
