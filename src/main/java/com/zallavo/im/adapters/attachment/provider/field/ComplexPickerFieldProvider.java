/*
 * Renders a field that holds a mixed selection of users, departments and groups. The row shows a
 * one-line summary of how many of each kind are chosen, and tapping it opens the chooser screen.
 * onClick packs the current selection into ChooseOptions and a PickerCommand. When the chooser
 * returns, onChooseResult rebuilds the selection lists, records names in the provider's maps and
 * asks the adapter to rebind the row. While a row is attached, a user-info update subscription
 * rebinds any position listed in userPositions. Detaching a row, or removing the provider from the
 * RecyclerView, disposes the subscriptions.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.rx.DisposableUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComplexPickerFieldProvider extends AttachmentFieldProvider {
    private static final String SEPARATOR = "、";
    /**
     * Maps a user id to the adapter position that must be rebound when that user's info changes.
     * The user-info subscription reads this map.
     */
    private LongSparseArray<Integer> userPositions = new LongSparseArray<>();
    /**
     * Kept as a field so that onDetachedFromRecyclerView can dispose it.
     */
    private Disposable deptInfoSubscription;
    /**
     * A single subscription shared by all rows of this provider. Attach replaces it and detach
     * disposes it.
     */
    private Disposable userInfoSubscription;
    /**
     * Department names keyed by department id. onChooseResult fills it from the chooser's items.
     */
    private Map<Integer, String> deptNames = new HashMap<>();
    /**
     * Group names keyed by group id, recorded from the chooser's type 5 items.
     */
    private Map<Long, String> idNames = new HashMap<>();
    /**
     * User names keyed by user id, recorded from chooser items that were not among the earlier
     * group ids.
     */
    private Map<Long, String> userNames = new HashMap<>();
    private Consumer<List<KKDept>> deptInfoConsumer = new Consumer<List<KKDept>>() {
        @Override
        public void accept(List<KKDept> kkDepts) throws Exception {
            for (KKDept kkDept : kkDepts) {
                deptNames.put(kkDept.getmUDeptId(), kkDept.getmSName());
            }
            context.notifyDataSetChanged();
        }
    };

    public ComplexPickerFieldProvider(AttachmentAdapter context, boolean editable) {
        super(context, editable);
    }

    /**
     * Runs the base detach handling first, then disposes the user-info subscription so updates
     * stop once the row leaves the window.
     */
    public void detachUserObserver(HandsomeViewHolder helper) {
        super.onViewDetachedFromWindow(helper);
        DisposableUtils.disposeAll(userInfoSubscription);
    }

    /**
     * Any earlier subscription is disposed before a new one is made. That way, even though this
     * runs for every attached row, the provider holds only one user-info subscription at a time.
     */
    public void attachUserObserver(final HandsomeViewHolder helper) {
        DisposableUtils.disposeAll(userInfoSubscription);

        DisposableUtils.disposeAll(userInfoSubscription);
        userInfoSubscription = KKClient.getService(UserService.class).observerUserInfoUpdated()
                .subscribe(new Consumer<KKUserInfo>() {
                    @Override
                    public void accept(KKUserInfo kkUserInfo) throws Exception {
                        // Updates for users with no recorded position are ignored. Otherwise only
                        // that one row is rebound, not the whole list.
                        Integer pos = userPositions.get(kkUserInfo.getmUlUid());
                        if (pos == null) {
                            return;
                        }
                        context.notifyItemChanged(pos);
                    }
                });
    }


    @Override
    public void onViewAttachedToWindow(HandsomeViewHolder helper) {
        attachUserObserver(helper);
    }

    @Override
    public void onViewDetachedFromWindow(HandsomeViewHolder helper) {
        detachUserObserver(helper);
    }

    /**
     * Disposes both subscriptions once the provider leaves the list, since the list can no longer
     * show their results.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        DisposableUtils.disposeAll(userInfoSubscription, deptInfoSubscription);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(final HandsomeViewHolder holder, AttachmentItem data, final int position) {
        super.convert(holder, data, position);
        final FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) data;
        KKActionAttachmentElement.Fields field = fieldAttachmentItem.getField();
        final KKActionAttachmentElement.Fields.Input.ComplexPicker complexPicker = field.getInput().getComplexPicker();
        TextView tvSelected = holder.getView(R.id.tvAreaUser);
        float textSize = tvSelected.getTextSize();
        String selectedStringBuilder = "";
        // With no picker, the summary stays empty.
        if (complexPicker != null) {
            // A missing list counts as zero, so a picker with only depts set still produces a
            // summary.
            int userCount = complexPicker.getUser() == null ? 0 : complexPicker.getUser().size();
            int groupCount = complexPicker.getGroup() == null ? 0 : complexPicker.getGroup().size();
            int deptCount = complexPicker.getDept() == null ? 0 : complexPicker.getDept().size();

            String selectedCountStr = mContext.getString(R.string.complex_seleted);
            StringBuilder selectedStringBuilderBf = new StringBuilder();
            // Parts appear in the order users, depts, groups, and only when their count is
            // non-zero. A separator goes before a part only if something is already in the
            // builder. For example, 2 users and 1 group give the member-count part, then the
            // separator, then the group-count part.
            if (userCount > 0) {
                selectedStringBuilderBf.append(userCount);
                selectedStringBuilderBf.append(mContext.getString(R.string.kk_memeber_count));
            }
            if (deptCount > 0) {
                selectedStringBuilderBf.append(selectedStringBuilderBf.length() > 0 ? "、" : "");
                selectedStringBuilderBf.append(deptCount);
                selectedStringBuilderBf.append(mContext.getString(R.string.kk_dept_count));
            }
            if (groupCount > 0) {
                selectedStringBuilderBf.append(selectedStringBuilderBf.length() > 0 ? "、" : "");
                selectedStringBuilderBf.append(groupCount);
                selectedStringBuilderBf.append(mContext.getString(R.string.kk_group_count));
            }
            // The prefix is inserted only after the count parts are built, so the length checks
            // above see just the count parts. It is inserted even when every count is zero.
            selectedStringBuilderBf.insert(0, mContext.getString(R.string.complex_seleted));
            selectedStringBuilder = selectedStringBuilderBf.toString();
        }


        // The whole summary goes into the user text view. deptList and groupList are empty strings
        // at this point.
        String userList = selectedStringBuilder;
        String deptList = "";
        String groupList = "";
        holder.setText(R.id.tvAreaName, buildTitle(field.getName(), fieldAttachmentItem.getInput().isMust()))
                .setGone(R.id.tvAreaEdit, editable)
                .setGone(R.id.llUserList, !TextUtils.isEmpty(userList) || !TextUtils.isEmpty(deptList) || !TextUtils.isEmpty(groupList))
                .setGone(R.id.tvAreaUser, !TextUtils.isEmpty(userList))
                .setText(R.id.tvAreaUser, userList)
                .setGone(R.id.tvAreaDept, !TextUtils.isEmpty(deptList))
                .setText(R.id.tvAreaDept, deptList)
                .setGone(R.id.tvAreaGroup, !TextUtils.isEmpty(groupList))
                .setText(R.id.tvAreaGroup, groupList);

        fitTextWidth(holder, R.id.tvAreaName);
    }

    @NonNull
    private String joinDeptNames(int pos, List<Integer> depts) {
        StringBuilder deptsBuilder = new StringBuilder();
        List<Integer> needLoadIds = null;
        for (Integer deptId : depts) {
            String deptName = deptNames.get(deptId);
            if (deptName != null) {
                deptsBuilder.append(deptName).append(SEPARATOR);
            } else {
                deptsBuilder.append(mContext.getString(R.string.name_loading)).append(SEPARATOR);
                if (needLoadIds == null) {
                    needLoadIds = new ArrayList<>();
                }
                needLoadIds.add(deptId);
            }
        }
        if (needLoadIds != null) {
            deptInfoSubscription = KKClient.getService(OrgService.class).getDeptInfos(KKClient.getService(AuthService.class).getCid(), needLoadIds)
                    .subscribe(deptInfoConsumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // failures are ignored; the loading placeholder stays
                        }
                    });
        }
        if (deptsBuilder.length() > 0) {
            deptsBuilder.delete(deptsBuilder.length() - SEPARATOR.length(), deptsBuilder.length());
        }
        return deptsBuilder.toString();
    }

    @NonNull
    private String joinGroupNames(int pos, List<Long> groups) {
        StringBuilder groupsBuilder = new StringBuilder();

        for (Long groupId : groups) {
            String groupName = idNames.get(groupId);
            if (groupName == null) {
                KKGroupInfo cacheGroupInfo = KKClient.getService(GroupService.class).getCacheGroupInfo(groupId);
                if (cacheGroupInfo != null) {
                    groupName = cacheGroupInfo.getmName();
                } else {
                    groupName = mContext.getString(R.string.name_loading);
                }
            }
            groupsBuilder.append(groupName).append(SEPARATOR);
        }
        if (groupsBuilder.length() > 0) {
            groupsBuilder.delete(groupsBuilder.length() - SEPARATOR.length(), groupsBuilder.length());
        }
        return groupsBuilder.toString();
    }

    @NonNull
    private String joinUserNames(int pos, List<Long> users) {
        StringBuilder userBuilder = new StringBuilder();

        for (Long userId : users) {
            String userName = idNames.get(userId);
            if (userName == null) {
                KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(userId);
                userPositions.put(userId, pos);
                if (cachedUserInfo != null) {
                    userName = cachedUserInfo.getmSName();
                } else {
                    userName = mContext.getString(R.string.name_loading);
                }
            }
            userBuilder.append(userName).append(SEPARATOR);
        }
        if (userBuilder.length() > 0) {
            userBuilder.delete(userBuilder.length() - SEPARATOR.length(), userBuilder.length());
        }
        return userBuilder.toString();
    }

    @Override
    public void onClick(final HandsomeViewHolder helper, final AttachmentItem data, final int position) {
        final FieldAttachmentItem fieldAttachmentItem = (FieldAttachmentItem) data;
        if (!editable) {
            return;
        }

        // A null picker leaves all three lists null. The member list below then starts empty.
        KKActionAttachmentElement.Fields.Input field = fieldAttachmentItem.getInput();
        KKActionAttachmentElement.Fields.Input.ComplexPicker complexPicker = field.getComplexPicker();
        List<Long> userlist = null;
        List<Integer> deptlist = null;
        List<Long> grouplist = null;
        if (complexPicker != null) {
            deptlist = complexPicker.getDept();
            userlist = complexPicker.getUser();
            grouplist = complexPicker.getGroup();
        }
        // Copies the selected user ids into a fresh list that the chooser gets as its initial
        // selection.
        List<Long> members = new ArrayList<>();
        int childtype = field.getChildtype();
        if (userlist != null) {
            members.addAll(userlist);
        }

        // The command keeps the item and its position so the result can be written back into this
        // row. It also takes a copy of the current group ids, which onChooseResult uses to sort
        // type 3 items.
        PickerCommand pickerCommand = new PickerCommand(childtype, fieldAttachmentItem, position);
        pickerCommand.setGroups(grouplist);

        // A limit of zero or less becomes a maximum of 1000; a limit of 5 caps the selection at 5.
        // The organization view is shown only for child types 1 and 3.
        ChooseOptions options = new ChooseOptions.Builder()
                .setExcludedUids(grouplist)
                .setInitialUids(members)
                .setItemTypes(deptlist)
                .setShowGroupList(true)
                .setShowOrganization(childtype == 1 || childtype == 3)
                .setMaxCount(field.getLimit() <= 0 ? 1000 : field.getLimit())
                .build();

        ChooseActivity.startChoose(mContext, pickerCommand, options);


    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_item_user_picker_field;
    }

    @Override
    public int getViewType() {
        return 1010;
    }


    /**
     * Chooser command tied to one field item. The constructor picks the start screen and select
     * flags from the child type, and onChooseResult writes the chosen items back into the item's
     * picker.
     */
    class PickerCommand extends BaseCommand {
        private BaseDataSource contactDataSource;
        private int position;
        private FieldAttachmentItem data;
        private List<Long> groups;

        public PickerCommand(int index, FieldAttachmentItem data, int position) {
            this.position = position;
            this.data = data;

            // Child types 0 and 1 both start at the corporate tree with the corp flag. Type 2
            // starts in conversations with the group flag. Type 3 starts at BOOT with both flags
            // plus a conversation data source. Any other value keeps BOOT with no flags.
            ChooseFactory.StartType type = ChooseFactory.StartType.BOOT;
            int selectFlag = 0;
            if (index == 0) {
                selectFlag = ChooseFactory.FLAG_CORP;
                type = ChooseFactory.StartType.CORPTREE;
            } else if (index == 1) {
                selectFlag = ChooseFactory.FLAG_CORP;
                type = ChooseFactory.StartType.CORPTREE;
            } else if (index == 2) {
                selectFlag = ChooseFactory.FLAG_GROUP;
                type = ChooseFactory.StartType.CONVERSATION;
            } else if (index == 3) {
                selectFlag = ChooseFactory.FLAG_CORP | ChooseFactory.FLAG_GROUP;
                type = ChooseFactory.StartType.BOOT;
                contactDataSource = new ConversationDataSource();
            }
            addDataSource(type, selectFlag);
        }

        /**
         * Finishes the chooser activity if it still exists, then creates the picker if the input
         * has none. All three lists are cleared before being refilled, so the result replaces the
         * old selection instead of adding to it.
         */
        @Override
        public void onChooseResult(SoftReference<BaseActivity> weakRefActivity, ArrayList<ChooseItem2> resultList) {
            if (null != weakRefActivity.get()) {
                weakRefActivity.get().finish();
            }

            KKActionAttachmentElement.Fields.Input.ComplexPicker complexPicker = data.getInput().getComplexPicker();
            if (complexPicker == null) {
                complexPicker = new KKActionAttachmentElement.Fields.Input.ComplexPicker();
                data.getInput().setComplexPicker(complexPicker);
            }
            complexPicker.getUser().clear();
            complexPicker.getGroup().clear();
            complexPicker.getDept().clear();
            for (ChooseItem2 item : resultList) {
                // A type 3 item whose id was among the group ids at click time goes back into the
                // group list. Any other type 3 item is stored as a user, along with its name.
                if (item.getDataType() == 3) {
                    if (groups != null && groups.contains(item.getId())) {
                        complexPicker.getGroup().add(item.getId());
                    } else {
                        complexPicker.getUser().add(item.getId());
                        userNames.put(item.getId(), item.getName());
                    }
                }
                if (item.getDataType() == 4) {
                    // The long id is narrowed to int, because department ids are kept as Integer
                    // in both the picker and deptNames.
                    complexPicker.getDept().add((int) item.getId());
                    deptNames.put((int) item.getId(), item.getName());
                }
                if (item.getDataType() == 5) {
                    complexPicker.getGroup().add(item.getId());
                    idNames.put(item.getId(), item.getName());
                }
            }
            // Rebinds only this row, so convert redraws the summary from the refilled lists.
            context.notifyItemChanged(position);
        }


        /**
         * Child type 3 supplies its own conversation data source. Every other type falls back to
         * the sources registered through addDataSource.
         */
        @Override
        public BaseDataSource getDataSourceList() {
            if (contactDataSource != null) {
                return contactDataSource;
            }
            return super.getDataSourceList();
        }

        /**
         * Copies the list so that clearing the picker's group list in onChooseResult does not also
         * empty groups before it is checked. A null list leaves groups null, and no type 3 item
         * then counts as a group.
         */
        public void setGroups(List<Long> grouplist) {
            if (grouplist != null) {
                groups = new ArrayList<>(grouplist);
            }
        }
    }


}
