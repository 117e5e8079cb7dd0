/*
 * Binds a form field whose value is a list of user ids, opens a chooser to change that list, and
 * refreshes rows once user details arrive. bindContent shows a member count or hides the user
 * area, and on the way records each id with its row position in pendingUserPositions.
 * observeUserInfo starts when a row is attached. It reads and removes entries from that map as
 * user info updates arrive, notifies the adapter for the recorded row, and ends its subscription
 * once the map is empty. onClick passes the current ids to ChooseActivity and, on a result, writes
 * the chosen ids back into the input and rebinds the row.
 */
package com.zallavo.im.adapters.attachment.provider.field;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FieldAttachmentItem;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.AbstractCorpTreeCmd;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.rx.DisposableUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择
 */
public class UserPickerField extends AttachmentFieldProvider {
    /**
     * Placed after each name by buildUserNames; its length is also what gets trimmed off the end
     * of the joined string.
     */
    private static final String SEPARATOR = "、";

    /**
     * Maps a user id to the adapter position of the row that last bound it; there is one entry per
     * id, so a later bind of the same id overwrites the earlier position.
     */
    private LongSparseArray<Integer> pendingUserPositions = new LongSparseArray<>();
    /**
     * One subscription for the whole provider, shared by every attached row.
     */
    private Disposable userInfoSubscription;

    public UserPickerField(AttachmentAdapter context, boolean editable) {
        super(context, editable);
    }

    public void bindContent(HandsomeViewHolder helper, AttachmentItem data, int position) {
        super.convert(helper, data, position);
        FieldAttachmentItem fieldItem = (FieldAttachmentItem) data;
        KKActionAttachmentElement.Fields field = fieldItem.getField();
        helper.setText(R.id.tvAreaName, buildTitle(field.getName(), fieldItem.getInput().isMust()))
                .setGone(R.id.tvAreaEdit, editable)
                .setGone(R.id.tvAreaGroup, false)
                .setGone(R.id.tvAreaDept, false)
                .setGone(R.id.tvAreaUser, true);
        fitTextWidth(helper, R.id.tvAreaName);
        // With a null or empty list the whole user list area is hidden.
        List<Long> userPairList = fieldItem.getInput().getUserPicker();
        if (userPairList != null && !userPairList.isEmpty()) {
            // Runs for every id in the list, cached or not, so each id gets a pending entry that a
            // later info update can resolve.
            String userNames = buildUserNames(position, userPairList);
            ((TextView) helper.getView(R.id.tvAreaUser)).getTextSize();
            // Inside this branch the list is never empty, so the text shown is the list size
            // followed by the count string; for example, three ids give "3" plus that string, and
            // the joined names are not displayed.
            userNames = userPairList.size() > 0 ? userPairList.size() + mContext.getString(R.string.kk_memeber_count) : userNames;
            helper.setText(R.id.tvAreaUser, userNames)
                    .setGone(R.id.llUserList, true);
        } else {
            helper.setGone(R.id.llUserList, false);
        }
    }

    @NonNull
    private String buildUserNames(int position, List<Long> userPairList) {
        StringBuilder userNameStringBuilder = new StringBuilder();
        for (Long userPair : userPairList) {
            pendingUserPositions.put(userPair, position);
            // Names come only from the cache here; an uncached id shows the loading text until an
            // update triggers a rebind.
            KKUserInfo kkUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(userPair);
            if (kkUserInfo != null) {
                userNameStringBuilder.append(kkUserInfo.getmSName()).append(SEPARATOR);
            } else {
                userNameStringBuilder.append(mContext.getString(R.string.name_loading)).append(SEPARATOR);
            }
        }

        if (userNameStringBuilder.length() > 0)
            userNameStringBuilder.delete(userNameStringBuilder.length() - SEPARATOR.length(), userNameStringBuilder.length());
        return userNameStringBuilder.toString();
    }

    @Override
    public void onClick(HandsomeViewHolder helper, AttachmentItem data, int position) {
        final FieldAttachmentItem fieldItem = (FieldAttachmentItem) data;
        KKActionAttachmentElement.Fields.Input input = fieldItem.getInput();

        List<Long> userIds = input.getUserPicker();

        // A limit of zero or less gives no cap from the field, so the chooser falls back to 1000.
        int maxCount = input.getLimit() > 0 ? input.getLimit() : 1000;
        // The current ids are preselected in the chooser; the group list is shown and the
        // organization tree is hidden.
        ChooseOptions options = new ChooseOptions.Builder().setInitialUids(userIds).setShowGroupList(true).setShowOrganization(false).setMaxCount(maxCount).build();
        ChooseActivity.startChoose(mContext, new AbstractCorpTreeCmd() {
            @Override
            public BaseDataSource getDataSourceList() {
                return new ConversationDataSource();
            }

            @Override
            public void onChooseResult(SoftReference<BaseActivity> activitySoftReference, ArrayList<ChooseItem2> chooseItems) {
                // The chooser is held only softly, so it is finished only if it has not been
                // collected.
                if (activitySoftReference.get() != null) {
                    activitySoftReference.get().finish();
                }
                // A null result leaves the input untouched, while an empty list still replaces it
                // with no users.
                if (chooseItems != null) {
                    List<Long> userIds = new ArrayList<>();
                    for (ChooseItem2 user : chooseItems) {
                        userIds.add(Long.valueOf(user.getId()));
                    }
                    fieldItem.getInput().setUserPicker(userIds);
                    // Rebinding this row runs bindContent again, which reads the new list and
                    // records the new ids as pending.
                    mRecyclerView.getAdapter().notifyItemChanged(position);
                }
            }
        }, options);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_item_user_picker_field;
    }

    @Override
    public int getViewType() {
        return 107;
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        bindContent(helper, item, position);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewAttachedToWindow(HandsomeViewHolder helper) {
        observeUserInfo(helper);
    }

    @Override
    public void onViewDetachedFromWindow(HandsomeViewHolder holder) {
        releaseSubscription(holder);
    }

    /**
     * Disposes the shared subscription, so detaching any one row stops updates for all rows until
     * a row attaches again.
     */
    public void releaseSubscription(HandsomeViewHolder helper) {
        super.onViewDetachedFromWindow(helper);
        DisposableUtils.disposeAll(userInfoSubscription);
    }

    public void observeUserInfo(HandsomeViewHolder viewHolder) {
        // Any earlier subscription is disposed first, so at most one is live; attaching a second
        // row restarts it rather than adding another.
        DisposableUtils.disposeAll(userInfoSubscription);
        userInfoSubscription = KKClient.getService(UserService.class)
                .observerUserInfoUpdated()
                .subscribe(new Consumer<KKUserInfo>() {
                    @Override
                    public void accept(KKUserInfo kkUserInfo) throws Exception {
                        onUserInfoUpdated(kkUserInfo);
                    }

                    public void onUserInfoUpdated(@NonNull KKUserInfo info) {
                        // An update for an id that was never recorded yields null here and is
                        // ignored after the removal.
                        Integer position = pendingUserPositions.get(info.getmUlUid());
                        pendingUserPositions.delete(info.getmUlUid());
                        // Once every pending id has been resolved there is nothing left to wait
                        // for, so the subscription ends itself; the current update is still
                        // delivered below.
                        if (pendingUserPositions.size() == 0) {
                            DisposableUtils.disposeAll(userInfoSubscription);
                        }
                        if (position == null) return;
                        context.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Ends the subscription when the adapter leaves its RecyclerView, so it does not outlive
        // the list.
        DisposableUtils.disposeAll(userInfoSubscription);
    }
}
