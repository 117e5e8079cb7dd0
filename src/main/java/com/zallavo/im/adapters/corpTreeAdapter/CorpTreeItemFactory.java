/*
 * Converts SDK department and member lists into the item objects CorpTreeMemberAdapter binds, and
 * member lists into uid lists. A null input gives null, an empty list gives an empty list, and
 * input order is kept.
 */
package com.zallavo.im.adapters.corpTreeAdapter;

import android.util.SparseArray;

import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptMember;

import java.util.ArrayList;
import java.util.List;

public class CorpTreeItemFactory {

 public static List<CorpTreeMemberAdapter.DeptItem> toDeptItems(List<KKDept> depts) {
  if (depts != null) {
   List<CorpTreeMemberAdapter.DeptItem> results = new ArrayList<>();
   for (KKDept dept : depts) {
    //隐藏部门不显示
    if (dept.isHide()) continue;
    results.add(new CorpTreeMemberAdapter.DeptItem(dept));
   }
   return results;
  }
  return null;
 }

 /**
  * posNames maps a position id to its name. When a member's id has no entry, SparseArray.get
  * returns null and posName stays null. With posNames null, no lookup is made.
  */
 public static List<CorpTreeMemberAdapter.MemberItem> toMemberItems(List<KKDeptMember> members,
                                                                    SparseArray<String> posNames) {
  if (members != null) {
   List<CorpTreeMemberAdapter.MemberItem> results = new ArrayList<>();
   for (KKDeptMember member : members) {
    //隐藏成员不显示
    if (member.isHide()) continue;
    CorpTreeMemberAdapter.MemberItem memberItem = new CorpTreeMemberAdapter.MemberItem(member);
    if (posNames != null) {
     int uPositionId = member.getUPosId();
     memberItem.setPosName(posNames.get(uPositionId));
    }
    results.add(memberItem);
   }
   return results;
  }
  return null;
 }

 /**
  * Unlike the two converters above, this one keeps hidden members.
  */
 public static List<Long> toUidList(List<KKDeptMember> members) {
  if (members == null) return null;
  List<Long> results = new ArrayList<>();
  for (KKDeptMember member : members) {
   results.add(member.getUlUid());
  }
  return results;
 }
}
