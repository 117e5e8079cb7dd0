/*
 * GroupListView is re-declared as an empty subinterface of the presentation layer's GroupListView,
 * so it carries exactly the inherited methods.
 */
package com.zallavo.im.presenter.group;

/**
 * The group list screen's view, under the presenter package's name; the contract itself is
 * com.zallavo.presentation.contract.GroupInfoContract.
 */
public interface GroupInfoContract {
    interface GroupListView extends com.zallavo.presentation.contract.GroupInfoContract.GroupListView {
    }
}
