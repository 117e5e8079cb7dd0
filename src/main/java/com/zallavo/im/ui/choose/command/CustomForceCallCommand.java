/*
 * Lets the user choose recipients for a force call from a fixed list of user ids, then sends the
 * call text to them through ForceCallUtils. The custom data source loads detail records for those
 * ids and drops the current user and filtered entries. It groups the rest by the first letter of
 * their short py name. onChooseDataLogic keeps the chosen items and the context activity, then
 * asks for the text or confirms the preset one, and create runs only from those dialog listeners.
 */
package com.zallavo.im.ui.choose.command;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.dialog.InputDialog;
import com.zallavo.im.util.receiver.ReceiverDialog;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.ArrayUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CustomForceCallCommand extends BaseCommand {
    private BaseActivity activity;

    private List<Long> uids;
    private String callText;
    private long targetId;
    private EConvType convType;

    /**
     * Maps each group key to its group header; it is filled while the list is built and read back
     * through getGroupEntity.
     */
    private TreeMap<Long, ChooseGroup> pyMap = new TreeMap<>();

    private ArrayList<ChooseItem2> arrayList;


    public CustomForceCallCommand(Context activity, long targetId, EConvType convType, List<Long> uids, String callText) {
        addDataSource(ChooseFactory.StartType.CUSTOM);
        this.uids = uids;
        this.callText = callText;
        this.targetId = targetId;
        this.convType = convType;
    }

    @Override
    public BaseDataSource getDataSourceList() {
        return new BaseDataSource<KKUserDetailInfo>() {
            @Override
            protected List<ChooseDeptItem> getResultDataList(List<KKUserDetailInfo> arrayList, ChooseOptions options) {
                Logger.e("GroupMember: -----4----->");
                Logger.e("getdatalist: " + arrayList.size());
                ArrayList<ChooseDeptItem> nodes = new ArrayList<>();
                //加入自己排除
                long uid = KKClient.getService(AuthService.class).getUid();
                // Entries whose getInfo is null are dropped, as are the current user and any item
                // that checkDataIsFilter rejects for the given options.
                for (KKUserDetailInfo item : arrayList) {
                    KKUserInfo userInfo = item.getInfo();
                    if (userInfo != null) {
                        if (userInfo.getmUlUid() == uid) {
                            continue;
                        }

                        if (checkDataIsFilter(item, options)) {
                            continue;
                        }

                        // Group key: 3 when the short py name is empty, otherwise the hashCode of
                        // its upper-cased first letter. For "zs" the letter is "Z" and the key is
                        // 90. Each letter key is put into pyMap so getGroupEntity can resolve it,
                        // but the default key 3 is not.
                        long pyHash = 3;
                        String namePy = userInfo.getmSNameOfShortPy();
                        if (!TextUtils.isEmpty(namePy)) {
                            String firstLetter = namePy.substring(0, 1).toUpperCase();
                            pyHash = firstLetter.hashCode();
                            pyMap.put(pyHash, new ChooseGroup(pyHash, firstLetter));
                        }

                        // Each item carries the display name, uid and group key, plus the fixed
                        // values 3 and 10001; its disabled state comes from checkDataIsDisable.
                        ChooseDeptItem chooseItem2 = new ChooseDeptItem(userInfo.getmSName(),
                                userInfo.getmUlUid(),
                                pyHash,
                                3,
                                10001);
                        chooseItem2.setPyString(namePy);
                        chooseItem2.setDisabled(checkDataIsDisable(item, options));
                        nodes.add(chooseItem2);
                    }
                }
                return nodes;
            }

            @Override
            protected Observable<List<KKUserDetailInfo>> getSourceDataList(ChooseOptions option) {
                return KKClient.getService(UserService.class).getUserDetailList(uids);
            }

            @Override
            public ChooseGroup getGroupEntity(long key) {
                return pyMap.get(key);
            }

            // This list has no header rows and no side bar.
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


    @Override
    protected void onChooseDataLogic(ActivityWrapper activity1, ChooseResultLogic logic) {
        // Both fields must be set before either dialog listener calls create. The cast assumes the
        // chooser context is a BaseActivity.
        this.arrayList = logic.getItems();
        this.activity = (BaseActivity) activity1.getContext();

        // With no preset text the user writes the message and chooses SMS in the dialog; with a
        // preset text it is read-only, shown in at most 20 lines, and the confirm passes the SMS
        // switch state.
        if (TextUtils.isEmpty(callText)) {
            ForceCallUtils.createInputDialog(activity1.getContext(), new InputDialog.OnConfirmListener() {
                @Override
                public void onClick(InputDialog.DialogParam result) {
                    // Once set here, callText is no longer empty, so a later onChooseDataLogic on
                    // this command shows the confirm dialog instead of the input dialog.
                    callText = result.getContent();
                    create(result.isChecked());
                }
            }).show();
        } else {
            ReceiverDialog callConfirmDialog = new ReceiverDialog(activity1.getContext(), logic.getReceivers(), callText);
            callConfirmDialog.setSendListener(result -> {
                create(result.isChecked());
            });

            // The SMS switch is added only when AppConfig2 reports SMS notice as enabled.
            if (AppConfig2.isSmsNoticeEnabled()) {
                callConfirmDialog.setSwitcher(activity1.getContext()
                                .getResources()
                                .getString(R.string.force_call_with_sms),
                        true);
            }
            callConfirmDialog.setContentMaxLines(20);
            callConfirmDialog.setMessageVisible(false);
            callConfirmDialog.setCancelable(true);
            callConfirmDialog.show();
        }
    }
    private void create(boolean sms) {
        // This local array shadows the uids field: it holds the ids of the chosen items in order,
        // not the candidate list given to the constructor.
        long[] uids = new long[arrayList.size()];
        for (int i = 0; i < arrayList.size(); i++) {
            uids[i] = arrayList.get(i).getId();
        }

        // Sends to the chosen ids with the current callText, the conversation type and target id
        // from the constructor, and the sms flag from the dialog.
        ForceCallUtils.sendCallToUsers(activity,
                ArrayUtils.toLongList(uids),
                callText,
                convType,
                targetId,
                sms,
                true);

    }

    private ChooseOptions chooseOption;
    /**
     * Opens ChooseActivity with this command and whatever chooseOption currently holds.
     */
    public void start(Context context) {
        ChooseActivity.start(context, this, chooseOption);
    }
}
