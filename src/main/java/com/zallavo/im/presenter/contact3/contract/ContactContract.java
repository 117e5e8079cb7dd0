/*
 * Declares two interfaces: a lifecycle-aware view that a contact presenter fills with departments,
 * users and the current selection, and a one-method hook for halting work.
 */
package com.zallavo.im.presenter.contact3.contract;

import android.content.Context;
import android.support.annotation.NonNull;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.adapters.contact.ContactTreeAdapter;
import com.zallavo.presentation.view.LifecycleView;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

public class ContactContract {

    public interface ContactView extends LifecycleView {
        void showDepts(List<KKUserDept> depts, long deptId);
        void showUsers(List<MultiItemEntity> users);

        void showSelected(List<ContactTreeAdapter.HeaderEntity> selectedData);

        @Override
        Context getContext();

        String getErrorText(int dstType);

        <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event);
    }

    public interface Stoppable {
        void stop();
    }
}
