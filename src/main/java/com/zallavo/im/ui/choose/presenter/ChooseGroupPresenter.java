/*
 * Offers two ways to list groups for a chooser. loadGroupList installs on the view a data source
 * over GroupService.getGroupList. That source turns each group passing the options filter into a
 * row named and keyed from the group. loadConversationItems instead reads the cached conversations
 * from MsgService and maps single and group conversations into rows flagged as recent. The data
 * source gives no group entity, header items or side bar, so its rows show flat.
 */
package com.zallavo.im.ui.choose.presenter;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.choose.contract.ChooseGroupContract;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupPresenter implements ChooseGroupContract.Presenter {
    ChooseGroupContract.View2 view;
    private CompositeDisposable mDisposable;

    public ChooseGroupPresenter(ChooseGroupContract.View2 view) {
        this.view = view;
        mDisposable = new CompositeDisposable();
    }


    public void loadGroupList() {
        view.setDataSource(new BaseDataSource<KKGroupInfo>() {
            @Override
            protected List<ChooseDeptItem> getResultDataList(List<KKGroupInfo> dataList, ChooseOptions filter) {
                List<ChooseDeptItem> result = new ArrayList<>();
                for (KKGroupInfo group : dataList) {
                    if (checkDataIsFilter(group, filter)) continue;
                    // Rows are keyed by the group id, so ChooseListPresenter matches held picks
                    // against them by that id and data type.
                    ChooseDeptItem groupItem = new ChooseDeptItem(group.getmName(), group.getmGroupId(), 5, 10008);
                    groupItem.setDisabled(checkDataIsDisable(group, filter));
                    result.add(groupItem);
                }
                return result;
            }

            @Override
            protected Observable<List<KKGroupInfo>> getSourceDataList(ChooseOptions options) {
                return KKClient.getService(GroupService.class).getGroupList();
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
        });
    }

    /**
     * 加载群和好友
     */
    public Observable<List<ChooseItem>> loadConversationItems() {
        return getCachedConversations().map(new Function<List<KKConversation>, List<ChooseItem>>() {
            @Override
            public List<ChooseItem> apply(List<KKConversation> conversations) throws Exception {
                List<ChooseItem> result = new ArrayList<>();
                for (KKConversation conversation : conversations) {
                    // Conversations of any type other than single or group fall through the switch
                    // and are left out.
                    switch (conversation.getConvType()) {
                        case ECONV_TYPE_SINGLE:
                            // Both kinds take the conversation's name as label and its target uid
                            // as id; only the code after the id differs, 3 here and 5 for groups.
                            ChooseDeptItem personItem = new ChooseDeptItem(conversation.getName(), conversation.getmTargetUid(), 3, 10008);
                            // The recent flag sets these rows apart from those built by
                            // loadGroupList, which never calls setRecent.
                            personItem.setRecent(true);
                            result.add(personItem);
                            break;
                        case ECONV_TYPE_GROUP:
                            ChooseDeptItem groupItem = new ChooseDeptItem(conversation.getName(), conversation.getmTargetUid(), 5, 10008);
                            groupItem.setRecent(true);
                            result.add(groupItem);
                            break;
                    }
                }
                return result;
            }
        });
    }

    private Observable<List<KKConversation>> getCachedConversations() {
        MsgService msgService = KKClient.getService(MsgService.class);
        // Observable.just takes the list that getCacheAllConversation returns when this method
        // runs, not at subscription, so subscribers see the cache as it was when the observable
        // was built.
        return Observable.just(msgService.getCacheAllConversation());
    }


    private void stop() {

        if (!mDisposable.isDisposed()) mDisposable.dispose();
    }
}
