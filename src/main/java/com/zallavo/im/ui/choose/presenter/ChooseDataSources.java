/*
 * Builds the reactive lists behind a department picker: one department's visible members and
 * sub-departments, a batch of departments by id, or a mix of both. Each loader maps an org-service
 * result into ChooseDeptItem rows, with members built with type 3 and departments with type 4, and
 * with each department's member count stored as a string in its index key. DeptDataSource plugs
 * the detail loader into the BaseDataSource contract and can flag the department rows as disabled.
 * getMembersAndDepts splits an id list in two, runs both loads and zips their results into one
 * list.
 */
package com.zallavo.im.ui.choose.presenter;

import android.support.annotation.NonNull;

import com.zallavo.R;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.org.OrgService;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;
import com.zallavo.sdk.wrapper.org.model.KKDeptMember;

import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ChooseDataSources {

    /**
     * The returned source lists one department's direct children; markDisabled affects only the
     * sub-department rows, never the member rows.
     */
    public static BaseDataSource createDeptSource(int deptId, boolean markDisabled) {

        return new DeptDataSource().setDeptId(deptId).setMarkDisabled(markDisabled);
    }

    static class DeptDataSource extends BaseDataSource<ChooseDeptItem> {
        /**
         * Department whose detail is loaded; it must be set through setDeptId before the source
         * list is requested.
         */
        int deptId;
        boolean markDisabled;

        @Override
        protected List<ChooseDeptItem> getResultDataList(List<ChooseDeptItem> sources, ChooseOptions
                filter) {
            // Sets the disabled flag of each type-4 row to markDisabled in place and returns the
            // same list, so a false value also clears a flag that was set earlier; rows of other
            // types keep their flag.
            for (ChooseDeptItem item : sources) {
                if (item.getDataType() == 4) {
                    item.setDisabled(markDisabled);
                }
            }
            return sources;
        }

        @Override
        protected Observable<List<ChooseDeptItem>> getSourceDataList(ChooseOptions filter) {
            // The cid is read from AuthService on each request, so the load always uses the
            // account that is current at that moment.
            return ChooseDataSources.getDeptDetailList(KKClient.getService(AuthService.class)
                    .getCid(), deptId);
        }

        @Override
        public ChooseGroup getGroupEntity(long id) {
            // Only group id 4 gets a header, titled with the kk_dept string; any other id yields
            // null.
            if (id == 4L) {
                return new ChooseGroup(id, AppContext.context.getString(R.string.kk_dept));
            }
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

        public DeptDataSource setDeptId(int deptId) {
            this.deptId = deptId;
            return this;
        }

        public DeptDataSource setMarkDisabled(boolean flag) {
            markDisabled = flag;
            return this;
        }
    }

    public static

    Observable<List<ChooseDeptItem>> getDeptDetailList(long cid, int deptId) {
        // Each detail that is emitted is mapped to a fresh list; a null detail, or one with
        // neither list present, yields an empty list.
        return KKClient.getService(OrgService.class).getCacheAndNetDeptDetail(cid, deptId).map
                (new Function<KKDeptDetail, List<ChooseDeptItem>>() {
                    @Override
                    public List<ChooseDeptItem> apply(KKDeptDetail values) throws
                            Exception {
                        List<ChooseDeptItem> items = new ArrayList<>();
                        if (values != null) {
                            // Members are added first, each with an empty name and type 3, and
                            // hidden members are skipped.
                            if (values.getVDeptMember() != null) {
                                for (KKDeptMember user : values.getVDeptMember()) {
                                    if (!user.isHide()) {
                                        ChooseDeptItem item = new ChooseDeptItem("",
                                                user.getUlUid(),
                                                3, 10001);
                                        items.add(item);
                                    }
                                }

                            }
                            // Visible sub-departments follow the members; the member count goes
                            // into the index key, which ChoosePresenter.countByType parses back
                            // into a number, so a sub-department of 12 members gets the key "12".
                            if (values.getVSubDept() != null && values.getVSubDept().size() > 0) {
                                for (KKDept user : values.getVSubDept()) {
                                    if (!user.isHide()) {
                                        ChooseDeptItem item = new ChooseDeptItem(user.getmSName(), user
                                                .getmUDeptId(), 4, 10004);
                                        item.setIndexKey(String.valueOf(user.getmUMemberCount()));
                                        items.add(item);
                                    }
                                }
                            }
                        }
                        return items;
                    }
                });
    }

    public static Observable<List<ChooseDeptItem>> getDeptInfoList(long cid, List<Integer> ids) {
        return KKClient.getService(OrgService.class).getDeptInfos(cid, ids)
                .map(new Function<List<KKDept>, List<ChooseDeptItem>>() {
                    @Override
                    public List<ChooseDeptItem> apply(List<KKDept> depts) throws Exception {
                        List<ChooseDeptItem> items = new ArrayList<>();
                        // Every department that is returned is mapped in the order given, without
                        // the hidden check that getDeptDetailList applies.
                        for (KKDept user : depts) {
                            ChooseDeptItem item = new ChooseDeptItem(user.getmSName(), user
                                    .getmUDeptId(), 4, 10004);
                            item.setIndexKey(String.valueOf(user.getmUMemberCount()));
                            items.add(item);
                        }
                        return items;
                    }
                });
    }

    // Entries of 0 are loaded as dept 0's detail, the remaining ids as dept infos; both results are joined.
    public static

    Observable<List<ChooseDeptItem>> getMembersAndDepts(final long cid, @NonNull final List<Integer>
                                                            ids) {
        // Every 0 is moved out of ids, so the caller's list is changed: [0, 7, 0, 9] leaves
        // members [0, 0] and ids [7, 9], and any number of zeros still triggers only one detail
        // load of department 0.
        List<Integer> members = new ArrayList<>();
        for (Integer id : ids) {
            if (id == 0) {
                members.add(id);
            }
        }
        ids.removeAll(members);
        // A side with nothing to load emits an empty list, so zipWith still receives a value from
        // it; zip pairs emissions in order, so it emits only as many lists as the side with fewer
        // emissions.
        return Observable.just(members.size() > 0)
                .flatMap(new Function<Boolean, ObservableSource<List<ChooseDeptItem>>>() {
                    @Override
                    public ObservableSource<List<ChooseDeptItem>> apply(Boolean aBoolean) throws
                            Exception {
                        return aBoolean ? getDeptDetailList(cid, 0) : Observable.just(new ArrayList
                                <ChooseDeptItem>());
                    }
                })
                .zipWith(Observable.just(ids.size() > 0)
                        .flatMap(new Function<Boolean, ObservableSource<List<ChooseDeptItem>>>() {
                            @Override
                            public ObservableSource<List<ChooseDeptItem>> apply(Boolean aBoolean)
                                    throws Exception {
                                return aBoolean ? getDeptInfoList(cid, ids) : Observable.just(new
                                        ArrayList<ChooseDeptItem>());
                            }
                        }), new BiFunction<List<ChooseDeptItem>, List<ChooseDeptItem>, List<ChooseDeptItem>>() {
                    @Override
                    public List<ChooseDeptItem> apply(List<ChooseDeptItem> members,
                                                      List<ChooseDeptItem> depts) throws Exception {
                        // Department rows are appended after the department-0 rows, and the first
                        // list is reused as the result.
                        members.addAll(depts);
                        return members;
                    }
                });
    }
}
