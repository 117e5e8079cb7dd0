/*
 * Defines the collection screen's view callbacks, which show a user id, sub-items, groups,
 * messages, or an error code with its message. An empty presenter interface sits alongside them.
 */
package com.zallavo.im.presenter.profile;

import com.zallavo.im.adapters.collection.content.CollectionItem;
import com.zallavo.im.ui.LifecycleBindable;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.List;

public class CollectionPresenterContract {

    public interface CollectionPresenter {
    }

    public interface CollectionContractView extends LifecycleBindable {

        void showUid(long uid);

        void showSubItems(List<CollectionItem> subItems);

        void showGroups(List<CollectionItem> groups);

        void showMessages(List<IMMessage> messages);

        void showError(int code, String msg);
    }

}
