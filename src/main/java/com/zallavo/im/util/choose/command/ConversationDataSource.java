/*
 * Feeds the chooser with recent conversations. It reads the cached conversation list, looks up a
 * status for each conversation, and turns the result into at most twenty choosable entries under a
 * selectable recent-contacts header. The two flags decide which conversations the helper drops
 * when it builds the entries. It offers no group entity, header items or side bar, so the chooser
 * shows one plain list.
 */
package com.zallavo.im.util.choose.command;

import com.zallavo.R;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ConversationDataHelper;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class ConversationDataSource extends BaseDataSource<ConversationItem> {


    /**
     * This flag is passed to the helper negated, so true keeps strangers. The defaults keep
     * strangers and leave hidden conversations out.
     */
    protected boolean showStrangers = true;
    protected boolean showHidden = false;

    public void setShowStrangers(boolean showStrangers) {
        this.showStrangers = showStrangers;
    }

    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
    }

    @Override
    protected List<ChooseDeptItem> getResultDataList(List<ConversationItem> context, ChooseOptions options) {
        // Filtering uses the status stored in each ConversationItem: showHidden leaves the group
        // chats out (invitations pick people), !showStrangers leaves out users of any other status.
        List items = ConversationDataHelper.buildConversationItems(context, showHidden, !showStrangers);

        // Caps the list before the header is added, so 35 conversations give 20 entries plus the
        // header, 21 in all.
        if (items.size() > 20) {
            items = items.subList(0, 20);
        }

        ChooseDeptItem item = new ChooseDeptItem(AppContext.context.getString(R.string.kk_current_contact), -1, 1, 10006);
        item.setSelectable(true);
        item.setIconRes(R.drawable.icon_history);
        // The header is inserted at index 0, above the capped entries.
        items.add(0, item);
        return items;
    }

    @Override
    protected Observable<List<ConversationItem>> getSourceDataList(ChooseOptions options) {
        // Emits the conversations one by one and resolves a status for each. It then gathers all
        // the items into one list, emitted once every lookup has completed. flatMap merges the
        // lookups in the order they finish, so the gathered list may not follow the order of the
        // cache.
        return Observable.just(KKClient.getService(MsgService.class).getCacheAllConversation())
                .flatMap(new Function<List<KKConversation>, ObservableSource<KKConversation>>() {
                    @Override
                    public ObservableSource<KKConversation> apply(List<KKConversation> kkConversations) throws Exception {
                        return Observable.fromIterable(kkConversations);
                    }
                })
                .flatMap(new Function<KKConversation, ObservableSource<ConversationItem>>() {
                    @Override
                    public ObservableSource<ConversationItem> apply(final KKConversation kkConversation) throws Exception {
                        // A single chat takes the contact status of the other user, a group chat
                        // takes the group type from its group info, and any other kind gets 0.
                        switch (kkConversation.getConvType()) {
                            case ECONV_TYPE_SINGLE:
                                return KKClient.getService(UserService.class).getExtContactStatus(kkConversation.getmTargetUid())
                                        .map(new Function<Integer, ConversationItem>() {
                                            @Override
                                            public ConversationItem apply(Integer status) throws Exception {
                                                return ConversationItem.of(kkConversation, status);
                                            }
                                        });

                            case ECONV_TYPE_GROUP:
                                return KKClient.getService(GroupService.class).getGroupInfo(kkConversation.getmTargetUid())
                                        .map(new Function<KKResult, ConversationItem>() {
                                            @Override
                                            public ConversationItem apply(KKResult result) throws Exception {
                                                // The result data is cast to KKGroupInfo, so the
                                                // group lookup must put a group info there.
                                                KKGroupInfo info = (KKGroupInfo) result.getData();
                                                return ConversationItem.of(kkConversation, info.getmGroupType());
                                            }
                                        });
                            default:
                                return Observable.just(ConversationItem.of(kkConversation, 0));

                        }
                    }
                })
                .toList().toObservable();
    }

    @Override
    public ChooseGroup getGroupEntity(long id) {
        return null;
    }

    @Override
    public List<ContactItem> getHeaderItems() {
        return null;
    }

    @Override
    public boolean showSideBar() {
        return false;
    }

}
