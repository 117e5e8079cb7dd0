/*
 * Static helpers that fill a report's sender fields. fillSenderInfo always takes the cid and uid
 * from the current UserSession. When a detail record is given, it also adds the sender's name and
 * the distinct level-1 department names built by getLevel1DeptNames. skipFirst and toStringPairs
 * are standalone list conversions.
 */
package com.zallavo.sdk.wrapper.misc;

import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.api.StringPair;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.msg.model.ExtDataKeyValue;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportInfoHelper {
    /**
     * 跳过第一个元素
     */
    public static List<String> skipFirst(List<String> names) {
        // Copies every element after index 0, so ["a","b","c"] gives ["b","c"], and an empty or
        // one-element list gives an empty list; names must not be null.
        List<String> result = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                result.add(names.get(i));
            }
        }
        return result;
    }

    public static List<String> getLevel1DeptNames(List<KKUserDept> deptList) {
        // A null department list gives null rather than an empty list, and fillSenderInfo passes
        // that null straight into the report.
        if (deptList == null) return null;
        List<String> result = new ArrayList<>();
        for (KKUserDept userDept : deptList) {
            KKUserDept.DeptNode node = userDept.getLevel1Dept();
            if (node != null) {
                // Keeps first-seen order and drops repeats, so level-1 names A, A, B yield [A, B];
                // a department with no level-1 node adds nothing.
                if (!result.contains(node.getDeptName())) {
                    result.add(node.getDeptName());
                }
            }
        }
        return result;
    }

    public static ArrayList<StringPair> toStringPairs(List<ExtDataKeyValue> extList) {
        ArrayList<StringPair> result = new ArrayList<>();
        // Keeps the order of extList; the list must not be null.
        for (ExtDataKeyValue ele : extList) {
            result.add(new StringPair(ele.getKey(), ele.getValue()));
        }
        return result;
    }

    public static void fillSenderInfo(KKReportInfo reportInfo, KKUserDetailInfo userDetailInfo) {
        long cid = UserSession.getSelfCid();
        long uid = UserSession.getSelfUid();
        reportInfo.setSender_cid(cid);
        reportInfo.setSender_uid(uid);
        // Without a detail record only cid and uid are set, and the name and departments keep
        // their prior values.
        if (userDetailInfo != null) {
            reportInfo.setSender_depts(ReportInfoHelper.getLevel1DeptNames(userDetailInfo.getDeptList()));
            reportInfo.setSender_name(userDetailInfo.getInfo().getmSName());
        }
    }
}
