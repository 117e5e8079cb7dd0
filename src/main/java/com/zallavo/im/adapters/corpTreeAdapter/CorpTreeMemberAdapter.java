/*
 * Binds an organization list with four row kinds: a top header, a department header, department
 * rows and member rows. Both header types share item_head, and bindHead tells them apart by item
 * type. convert casts each holder to CorpTreeViewHolder, the class createBaseViewHolder builds,
 * and convertEntity then dispatches on the holder's view type. Member rows compare their own type
 * with the next row's to decide their divider.
 */
package com.zallavo.im.adapters.corpTreeAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.CorpTreeViewHolder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.org.model.KKDeptMember;
import com.zallavo.view.TextViewFit;
import com.zallavo.view.avatar.AvatarImageView;

import java.util.List;

public class CorpTreeMemberAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through CorpTreeViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.adapters.contact.CorpTreeViewHolder(view);
    }

 public static final int TYPE_TOP_HEAD = 0;
 public static final int TYPE_HEAD = 1;
 public static final int TYPE_MEMBER = 2;
 public static final int TYPE_DEPT = 3;
 private Context context;

 public CorpTreeMemberAdapter(List<MultiItemEntity> data, Context context) {
  super(data);
  this.context = context;
  addItemType(TYPE_MEMBER, R.layout.kk_item_person);
  addItemType(TYPE_DEPT, R.layout.item_corp);
  addItemType(TYPE_TOP_HEAD, R.layout.item_head);
  addItemType(TYPE_HEAD, R.layout.item_head);
 }

 @Override
 protected void convert(BaseViewHolder helper, Object item) {
  convertEntity((CorpTreeViewHolder) helper, (MultiItemEntity) item);
 }

 protected void convertEntity(CorpTreeViewHolder holder, MultiItemEntity multiItemEntity) {
  // Dispatch uses the holder's view type rather than the item's; a type with no case binds
  // nothing.
  int viewType = holder.getItemViewType();
  switch (viewType) {
   case TYPE_HEAD:
   case TYPE_TOP_HEAD:
    bindHead(holder, multiItemEntity);
    break;
      case TYPE_DEPT:
    bindDept(holder, multiItemEntity);
    break;
      case TYPE_MEMBER:
    bindMember(holder, (MemberItem) multiItemEntity);
    break;
  }
 }

 private void bindMember(CorpTreeViewHolder holder, MemberItem memberItem) {
  final KKDeptMember deptMember = memberItem.getMember();
  holder.setGone(R.id.tv_user_appointment, true);

  holder.setGone(R.id.tv_user_authority, true);
  // For admins the authority label gets the admin text and the flag true. For others the flag is
  // false and the text is left as it was. member must be non-null, since isAdmin is called on it.
  if (deptMember.isAdmin()) {
   holder.setText(R.id.tv_user_authority, R.string.admin);
   holder.setGone(R.id.tv_user_authority, true);
  } else {
   holder.setGone(R.id.tv_user_authority, false);
  }

  // A null or empty posName sets the appointment flag to false; otherwise the position name is
  // written into that label.
  if (TextUtils.isEmpty(memberItem.getPosName())) {
   holder.setGone(R.id.tv_user_appointment, false);
  } else {
   holder.setGone(R.id.tv_user_appointment, true);
   holder.setText(R.id.tv_user_appointment, memberItem.getPosName());
  }
  holder.setAvatarId(R.id.img_user);
  holder.setNameId(R.id.tv_user);
  holder.setData(DataType.user, deptMember.getUlUid(), true);

  // Example with 5 items: a member at position 2 compares its type with position 3 and gets the
  // divider flag true when both are member rows. At the last position, 4, the test 5 < 5 is false,
  // so nextPosition becomes 5.
  int position = holder.getAdapterPosition();
  int itemCount = getData().size();

  // The divider is shown only when the next item has the same view type
  if (itemCount == position) {
   holder.setGone(R.id.img_user_divider, false);
  } else {
   int nextPosition;
   // This is reached only when position is past itemCount, and nextPosition is then clamped to
   // itemCount.
   if (itemCount < position + 1) {
    nextPosition = itemCount;
   } else {
    nextPosition = position + 1;
   }

   int nextType = getItemViewType(nextPosition);
   int curType = getItemViewType(position);

   if (nextType == curType) {
    holder.setGone(R.id.img_user_divider, true);
   } else {
    holder.setGone(R.id.img_user_divider, false);
   }
  }
 }

 /**
  * The member count comes from the KKDept. Above zero it is formatted into dept_people_num with
  * the view's own context and the flag is true; for example, 12 fills the format with 12. Zero or
  * less sets the flag false.
  */
 private void bindDept(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
  DeptItem deptItem = (DeptItem) multiItemEntity;
  KKDept dept = deptItem.getDept();
  helper.setText(R.id.tv_org_name, dept.getmSName());
  int xpmUserCount = dept.getmUMemberCount();
  if (xpmUserCount > 0) {
   Context context = helper.getConvertView().getContext();
   helper.setGone(R.id.tv_org_member_count, true);
   helper.setText(R.id.tv_org_member_count,
           String.format(context.getString(R.string.dept_people_num), xpmUserCount));
  } else {
   helper.setGone(R.id.tv_org_member_count, false);
  }
 }

 /**
  * TYPE_HEAD rows show the kk_dept string; the top header gets empty text.
  */
 private void bindHead(BaseViewHolder helper, MultiItemEntity multiItemEntity) {
  if (multiItemEntity.getItemType() == TYPE_HEAD) {
   helper.setText(R.id.head_name, R.string.kk_dept);
  } else {
   helper.setText(R.id.head_name, "");
  }
 }

 /**
  * Looks up the avatar and name views once, at construction, and keeps them in fields.
  */
 static class ViewHolder extends BaseViewHolder {

  AvatarImageView headView;
  TextViewFit nameView;

  public ViewHolder(View itemView) {
   super(itemView);
   initView(itemView);
  }

  private void initView(View itemView) {
   headView = itemView.findViewById(R.id.img_user);
   nameView = itemView.findViewById(R.id.tv_user);
  }
 }

 /**
  * Top header entry at level 0; it shares item_head with HeadItem but binds empty text.
  */
 public static class TopHeadItem extends AbstractExpandableItem implements MultiItemEntity {

  @Override
  public int getItemType() {
   return TYPE_TOP_HEAD;
  }

  @Override
  public int getLevel() {
   return 0;
  }
 }

 public static class HeadItem extends AbstractExpandableItem implements MultiItemEntity {
  @Override
  public int getItemType() {
   return TYPE_HEAD;
  }

  @Override
  public int getLevel() {
   return 0;
  }
 }

 /**
  * Member row wrapping a KKDeptMember, which bindMember requires to be non-null; posName is
  * optional.
  */
 public static class MemberItem implements MultiItemEntity {

  private KKDeptMember member;
  private String posName;

  public MemberItem(KKDeptMember deptMember) {
   this.member = deptMember;
  }

  public KKDeptMember getMember() {
   return member;
  }

  public void setMember(KKDeptMember member) {
   this.member = member;
  }

  public String getPosName() {
   return posName;
  }

  public void setPosName(String posName) {
   this.posName = posName;
  }

  @Override
  public int getItemType() {
   return TYPE_MEMBER;
  }
 }

 /**
  * Department row wrapping a KKDept, which bindDept requires to be non-null.
  */
 public static class DeptItem implements MultiItemEntity {

  private KKDept dept;

  public DeptItem(KKDept dept) {
   this.dept = dept;
  }

  public KKDept getDept() {
   return dept;
  }

  public void setDept(KKDept dept) {
   this.dept = dept;
  }

  @Override
  public int getItemType() {
   return TYPE_DEPT;
  }
 }

 /**
  * The body is empty, so calling it changes nothing.
  */
 public void dispose() {
 }
}
