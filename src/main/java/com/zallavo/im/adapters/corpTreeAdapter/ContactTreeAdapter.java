/*
 * Renders a list of contact entities as RecyclerView rows of three kinds: a named tip row, a
 * department row and a member row. The constructor pairs each type constant with a layout. convert
 * casts the holder to HandsomeViewHolder and the item to MultiItemEntity, then bindEntity
 * dispatches on the item's type. ContactTipItem is an expandable level-0 group whose children are
 * ContactEntity rows, so department and member items can sit beneath a tip.
 */
package com.zallavo.im.adapters.corpTreeAdapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.org.model.KKDeptMember;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;

import java.util.List;

public class ContactTreeAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through HandsomeViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.HandsomeViewHolder(view);
    }

  /**
   * Each constant is both a layout key registered in the constructor and the value one item class
   * returns from getItemType, so the three must stay distinct.
   */
  public static final int TYPE_TIP = 1;
  public static final int TYPE_DEPT = 2;
  public static final int TYPE_MEMBER = 3;

  /**
   * Every element of data must implement MultiItemEntity and report one of the three types,
   * because convert and bindEntity cast without checking.
   */
  public ContactTreeAdapter(List data) {
    super(data);
    addItemType(TYPE_TIP, R.layout.item_contact_tip);
    addItemType(TYPE_DEPT, R.layout.item_contact_new_child);
    addItemType(TYPE_MEMBER, R.layout.kk_item_person);
  }

  @Override
  protected void convert(BaseViewHolder helper, Object item) {
    bindEntity((HandsomeViewHolder) helper, (MultiItemEntity) item);
  }

  /**
   * The cast relies on createBaseViewHolder, which builds this adapter's holders as
   * HandsomeViewHolder.
   */
  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    detachHolder((HandsomeViewHolder) holder);
  }

  protected void bindEntity(HandsomeViewHolder holder, MultiItemEntity multiItemEntity) {
    int viewType = multiItemEntity.getItemType();
    // An item type outside the three constants matches no case, and the row is left unbound.
    switch (viewType) {
      case TYPE_TIP:
        bindTip(holder, (ContactTipItem) multiItemEntity);
        break;
      case TYPE_DEPT:
        bindDept(holder, (ContactDeptItem) multiItemEntity);
        break;
      case TYPE_MEMBER:
        bindMember(holder, (ContactMemberItem) multiItemEntity);
        break;
    }
  }

  public void detachHolder(HandsomeViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
  }

  private void bindMember(HandsomeViewHolder holder, ContactMemberItem memberItem) {
    final KKDeptMember deptMember = memberItem.member;
    holder.setGone(R.id.tv_user_appointment, true);
    holder.setGone(R.id.tv_user_authority, true);
    // For admins the authority label gets the admin text and the flag true. For others the flag is
    // false and the text is left as it was. member must be non-null, since isAdmin is called on
    // it.
    if (deptMember.isAdmin()) {
      holder.setText(R.id.tv_user_authority, R.string.admin);
      holder.setGone(R.id.tv_user_authority, true);
    } else {
      holder.setGone(R.id.tv_user_authority, false);
    }

    // A null or empty posName sets the appointment flag to false; otherwise the position name is
    // written into that label.
    if (TextUtils.isEmpty(memberItem.posName)) {
      holder.setGone(R.id.tv_user_appointment, false);
    } else {
      holder.setGone(R.id.tv_user_appointment, true);
      holder.setText(R.id.tv_user_appointment, memberItem.posName);
    }

    // The avatar and name view ids are handed to the holder before setData passes it the user type
    // and the member's uid.
    holder.setAvatarId(R.id.img_user);
    holder.setNameId(R.id.tv_user);
    holder.setData(DataType.user, deptMember.getUlUid(), true);
    holder.setGone(R.id.img_user_divider, true);
  }

  private void bindTip(HandsomeViewHolder holder, ContactTipItem tipItem) {
    holder.setText(R.id.tv_name, tipItem.getCName());
  }

  private void bindDept(HandsomeViewHolder holder, ContactDeptItem deptItem) {
    // dept must have been set through setDept first, because the constructor leaves it null and
    // getDeptId would then throw.
    holder.showDept(R.id.tv_name, deptItem.dept.getDeptId(), deptItem.deptName);
  }

  public interface ContactEntity extends MultiItemEntity {
  }

  /**
   * Department row. Binding reads only deptName and the dept node; the name comes from the
   * constructor, while the node must be supplied afterwards.
   */
  public static class ContactDeptItem implements ContactEntity {
    String deptName;
    private int memberCount;
    long cid;
    int iconId = R.drawable.avatar_contact_corp_dept;
    private KKUserDept.DeptNode dept;

    public ContactDeptItem(String deptName, long cid) {
      this.deptName = deptName;
      this.cid = cid;
    }

    @Override
    public int getItemType() {
      return TYPE_DEPT;
    }

    public int getIconId() {
      return iconId;
    }

    public void setIconId(int iconId) {
      this.iconId = iconId;
    }

    public String getDeptName() {
      return deptName;
    }

    public void setDeptName(String deptName) {
      this.deptName = deptName;
    }

    public long getCid() {
      return cid;
    }

    public void setCid(long cid) {
      this.cid = cid;
    }

    public KKUserDept.DeptNode getDept() {
      return dept;
    }

    public void setDept(KKUserDept.DeptNode dept) {
      this.dept = dept;
    }

    public void setMemberCount(int memberCount) {
      this.memberCount = memberCount;
    }

    public int getMemberCount() {
      return memberCount;
    }
  }

  /**
   * Member row keyed by a uid and a KKDeptMember, both fixed at construction; posName stays null
   * until setPosName is called.
   */
  public static class ContactMemberItem implements ContactEntity {
    private final KKDeptMember member;
    private final long uid;
    private String posName;

    public ContactMemberItem(long uid, KKDeptMember member) {
      this.uid = uid;
      this.member = member;
    }

    @Override
    public int getItemType() {
      return TYPE_MEMBER;
    }

    public void setPosName(String posName) {
      this.posName = posName;
    }

    public long getUid() {
      return uid;
    }
  }

  /**
   * Group row at level 0 that can hold ContactEntity children through the expandable base class;
   * only its name is bound.
   */
  public static class ContactTipItem extends AbstractExpandableItem<ContactEntity> implements MultiItemEntity {
    String cName;
    int iconId = R.drawable.icon_shard_org;

    public ContactTipItem(String cName) {
      this.cName = cName;
    }

    @Override
    public int getItemType() {
      return TYPE_TIP;
    }

    @Override
    public int getLevel() {
      return 0;
    }

    public int getIconId() {
      return iconId;
    }

    public void setIconId(int iconId) {
      this.iconId = iconId;
    }

    public String getCName() {
      return cName;
    }

    public void setCName(String cName) {
      this.cName = cName;
    }
  }

}
