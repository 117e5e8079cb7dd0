/*
 * Declares a view that shows a list of multi-type items, plus an empty presenter interface.
 */
package com.zallavo.im.presenter.jsapi.contract;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class UserListContract {
    public interface UserListPresenter{

    }
    public interface UserListView{

        void showUserList(List<MultiItemEntity>listData);
    }

}
