/*
 * Answers the org and corp queries for the data set's single corp (ImDataSet.CORP_ID). detail
 * lists as sub-departments the DEPTS rows whose parent column equals the asked id, and numbers
 * that department's members in order from 1. The asynchronous requests post a KKResult through
 * ImCoreStandIn.answerLater, and the local getters return at once. An unknown corp or department
 * gets error -6 with null data, and another corp gets empty lists, a corp info of id 0 and no
 * positions.
 */
package com.zallavo.sdk.standin;

import android.os.Parcelable;

import com.zallavo.sdk.api.DeptDetail;
import com.zallavo.sdk.api.DeptInfo;
import com.zallavo.sdk.api.DeptMember;
import com.zallavo.sdk.wrapper.KKListResult;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.corp.CorpRemote;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.corp.model.KKCorpPos;
import com.zallavo.sdk.wrapper.org.OrgAidl;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the IM core's org and corp services (behind RemoteOrgService and RemoteCorpService):
 * the corp, its department tree and the departments' members, from the data set.
 */
final class StandInOrg {

    private StandInOrg() {
    }

    /** A department's sub-departments and own members (department 0 is the corp's top unit). */
    static DeptDetail detail(long cid, int did) {
        ArrayList<DeptInfo> subs = new ArrayList<>();
        ArrayList<DeptMember> members = new ArrayList<>();
        if (cid == ImDataSet.CORP_ID) {
            for (String[] dept : ImDataSet.DEPTS) {
                if (Integer.parseInt(dept[1]) == did) subs.add(ImDataSet.deptInfo(dept));
            }
            int order = 0;
            for (long uid : ImDataSet.members(did)) {
                members.add(new DeptMember(cid, did, uid, 0, 0, ++order));
            }
        }
        return new DeptDetail(cid, did, subs, members);
    }

    private static boolean known(long cid, int did) {
        return cid == ImDataSet.CORP_ID && (did == 0 || ImDataSet.dept(did) != null);
    }

    private static <T extends Parcelable> void result(String transId, boolean ok, int err, T data) {
        KKResult<T> result = new KKResult<>(transId, ok, ok ? data : null);
        result.setErrCode(err);
        ImCoreStandIn.answerLater("request_result", result);
    }

    static final OrgAidl.OrgAidlStub ORG = new OrgAidl.OrgAidlStub() {
        @Override
        public void getDeptDetail(String transId, long cid, int did, int timeOut, int getType) {
            boolean ok = known(cid, did);
            result(transId, ok, ok ? 0 : -6, new KKDeptDetail(detail(cid, did)));
        }

        @Override
        public KKDeptDetail getLocalDeptDetail(long cid, int did) {
            return known(cid, did) ? new KKDeptDetail(detail(cid, did)) : null;
        }

        @Override
        public void getDeptInfo(String transId, long cid, int did, int timeOut, int getType) {
            String[] dept = cid == ImDataSet.CORP_ID ? ImDataSet.dept(did) : null;
            result(transId, dept != null, dept != null ? 0 : -6, dept != null ? new KKDept(ImDataSet.deptInfo(dept)) : null);
        }

        /** Everyone sees the whole corp, from its top unit. */
        @Override
        public KKDeptDetail getLocalVisibleDeptDetail() {
            return new KKDeptDetail(detail(ImDataSet.CORP_ID, 0));
        }

        @Override
        public void getVisibleDeptDetail(String transId) {
            result(transId, true, 0, getLocalVisibleDeptDetail());
        }
    };

    static final CorpRemote.CorpRemoteStub CORP = new CorpRemote.CorpRemoteStub() {
        @Override
        public KKCorpInfo getLocalCorpInfo(long cid) {
            return cid == ImDataSet.CORP_ID ? new KKCorpInfo((int) cid, ImDataSet.CORP_NAME) : new KKCorpInfo(0, "");
        }

        @Override
        public void requestCorpInfo(String transId, long cid) {
            KKResult<KKCorpInfo> result = new KKResult<>(transId, cid == ImDataSet.CORP_ID, getLocalCorpInfo(cid));
            ImCoreStandIn.answerLater("corp_get_info", result);
        }

        @Override
        public void requestCorpInfoList(String transId, long cid) {
            requestCorpInfo(transId, cid);
        }

        @Override
        public void requestCorpInfoSync(String transId, long cid) {
            requestCorpInfo(transId, cid);
        }

        /** The data set names no positions. */
        @Override
        public List<KKCorpPos> getLocalCorpPosList(long cid) {
            return new ArrayList<>();
        }

        @Override
        public void requestCorpPosList(String transId, long cid) {
            ImCoreStandIn.answerLater("request_list_result", new KKListResult<>(transId, cid == ImDataSet.CORP_ID, new ArrayList<KKCorpPos>()));
        }

        @Override public void refreshCache() { }
        @Override public void loadCorpConfig(long cid) { }
    };
}
