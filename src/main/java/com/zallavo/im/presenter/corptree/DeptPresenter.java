/*
 * Builds the department list from two kinds of data: the signed-in user's own departments, and a
 * visible department detail with its sub-departments and members. Each load stores its result in a
 * field and then pushes a signal into a PublishRelay. The single subscriber made in start rebuilds
 * the whole list from whatever fields are filled at that moment and hands it to the view. Every
 * rebuild starts from a cleared list, so loads may finish in any order. The subscription is made
 * before any signal is sent, because a PublishRelay drops values sent while nobody observes.
 */
package com.zallavo.im.presenter.corptree;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.R;
import com.zallavo.im.adapters.corpTreeAdapter.ContactTreeAdapter;
import com.zallavo.im.presenter.corptree.contract.DeptContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;
import com.zallavo.sdk.wrapper.org.model.KKDeptMember;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * description：部门人员
 */

public class DeptPresenter implements DeptContract.Presenter {

    /**
     * Latest user detail; while null, the own-departments group is left out of the list.
     */
    private KKUserDetailInfo userInfo;
    /**
     * Latest visible department detail; both the local and the service load write here, so
     * whichever arrives later replaces the other.
     */
    private KKDeptDetail deptDetail;
    /**
     * Carries no data, only the signal to rebuild; the emitted value is ignored.
     */
    private PublishRelay<Object> relay = PublishRelay.create();
    private DeptContract.View2 view;
    /**
     * Reused for every rebuild and handed to the view each time, so the view holds the same list
     * object that the next rebuild clears and refills.
     */
    private List<ContactTreeAdapter.ContactTipItem> datas = new ArrayList<>();

    public DeptPresenter(DeptContract.View2 view) {
        this.view = view;
    }

    @Override
    public void start() {
        // Rebuilds are moved to the main thread and end with the view's lifecycle binding.
        relay.observeOn(AndroidSchedulers.mainThread()).compose(view.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        datas.clear();
                        if (userInfo != null) {
                            final List<KKUserDept> deptList = userInfo.getDeptList();
                            // Own-departments group: one child per department, labelled with its
                            // name and pointing at its last node; the group is added even if the
                            // user has no departments.
                            ContactTreeAdapter.ContactTipItem item =  new ContactTreeAdapter.ContactTipItem(view.getContext().getString(R.string.kk_my_depts));
                            for (KKUserDept dept : deptList) {
                                ContactTreeAdapter.ContactDeptItem deptItem = new ContactTreeAdapter.ContactDeptItem(dept.getmSDeptName(), dept.getmUCid());
                                List<KKUserDept.DeptNode> nodes = new LinkedList<>();
                                nodes.add(dept.getLastDept());
                                deptItem.setDept(dept.getLastDept());
                                item.addSubItem(deptItem);
                            }
                            datas.add(item);
                        }

                        if (deptDetail != null) {
                            // Visible group lists sub-departments first, then members, each in
                            // source order; the group is dropped when both are empty.
                            ArrayList<ContactTreeAdapter.ContactEntity> entities = new ArrayList<>();
                            for (KKDept subDept : deptDetail.getVSubDept()) {
                                ContactTreeAdapter.ContactDeptItem deptItem = new ContactTreeAdapter.ContactDeptItem(subDept.getmSName(), subDept.getmUCid());
                                List<KKUserDept.DeptNode> nodes = new LinkedList<>();
                                nodes.add(new KKUserDept.DeptNode(subDept.getmUDeptId(), subDept.getmSName(), subDept.getmUParentDeptId()));
                                // The node is built from the sub-department's id, name and parent
                                // id.
                                deptItem.setDept(new KKUserDept.DeptNode(subDept.getmUDeptId(), subDept.getmSName(), subDept.getmUParentDeptId()));
                                entities.add(deptItem);
                            }
                            for (KKDeptMember member : deptDetail.getVDeptMember()) {
                                entities.add(new ContactTreeAdapter.ContactMemberItem(member.getUlUid(), member));
                            }
                            if (!entities.isEmpty()) {
                                ContactTreeAdapter.ContactTipItem tipItem = new ContactTreeAdapter.ContactTipItem(view.getContext().getString(R.string.kk_my_visible_dept));
                                tipItem.setSubItems(entities);
                                datas.add(tipItem);
                            }
                        }
                        view.showDepts(datas);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        // Reads the cached self detail and signals at once, so the view gets a first list before
        // any remote result arrives.
        userInfo = KKClient.getService(UserService.class)
                .getSelfDetailInfo();
        relay.accept(true);
        // Replaces the cached detail with a fresh one, which triggers a second rebuild.
        loadUserInfo();
        // The local and service detail loads each store their result and map it to true, which
        // then reaches the relay as a rebuild signal.
        KKClient.getService(OrgService.class)
                .getLocalVisibleDeptDetail()
                .compose(view.bindToLifecycle())
                .map(new Function<KKDeptDetail, Boolean>() {
                    @Override
                    public Boolean apply(KKDeptDetail deptDetail) throws Exception {
                        return storeDetail(deptDetail);
                    }

                    public Boolean storeDetail(KKDeptDetail deptDetail) throws Exception {
                        DeptPresenter.this.deptDetail = deptDetail;
                        return true;
                    }

                })
                .subscribe(relay, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        KKClient.getService(OrgService.class)
                .getServiceVisibleDeptDetail()
                .compose(view.bindToLifecycle())
                .map(new Function<KKDeptDetail, Boolean>() {
                    @Override
                    public Boolean apply(KKDeptDetail deptDetail) throws Exception {
                        return storeDetail(deptDetail);

                    }

                    public Boolean storeDetail(KKDeptDetail deptDetail) throws Exception {
                        DeptPresenter.this.deptDetail = deptDetail;
                        return true;
                    }

                })
                .subscribe(relay, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Requests the current user's detail by uid, then stores it and signals a rebuild.
     */
    private void loadUserInfo() {
        KKClient.getService(UserService.class)
                .getUserDetailInfo(KKClient.getService(AuthService.class)
                        .getUid(), false)
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer receives Object, so the value is cast to
                        // KKUserDetailInfo before it is stored.
                        storeUserInfo((KKUserDetailInfo) o);
                    }

                    public void storeUserInfo(KKUserDetailInfo userDetailInfo) throws Exception {
                        DeptPresenter.this.userInfo = userDetailInfo;
                        DeptPresenter.this.relay.accept(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Every subscription here is bound to the view lifecycle, so nothing is released in stop.
     */
    @Override
    public void stop() {

    }
}
