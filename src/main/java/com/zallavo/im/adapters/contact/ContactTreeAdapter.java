/*
 * Shows a company contact tree as a flat multi-type list of header, user, department, divider,
 * company and tip rows. Each entity class returns one TYPE constant, and the constructor pairs
 * each constant with a layout. bindItem casts the item by that type before filling its
 * CorpTreeViewHolder. Header and user rows show or hide their separator line by comparing their
 * view type with the next row's. User rows pass the user id to the holder instead of setting the
 * avatar and name themselves.
 */
package com.zallavo.im.adapters.contact;

import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.view.avatar.AvatarImageView;
import com.facebook.common.util.UriUtil;

import java.util.LinkedList;
import java.util.List;

public class ContactTreeAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through CorpTreeViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.adapters.contact.CorpTreeViewHolder(view);
    }

    /**
     * Each constant must match one entity's getItemType and one layout registered in the
     * constructor, because bindItem chooses its cast from this pairing.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_NEW_CHILD = 3;
    public static final int TYPE_DIVIDER = 4;
    public static final int TYPE_CORP = 5;
    public static final int TYPE_TIP = 6;

    @Override
    protected void convert(BaseViewHolder holder, Object data) {
        CorpTreeViewHolder helper =  (CorpTreeViewHolder)holder;
        // Holders are CorpTreeViewHolder because createBaseViewHolder makes them that class. Data
        // items must implement MultiItemEntity.
        bindItem(helper, (MultiItemEntity) data);
    }

    public ContactTreeAdapter(List data) {
        super(data);
        addItemType(TYPE_HEAD, R.layout.item_contact_head);
        addItemType(TYPE_CHILD, R.layout.kk_item_contact_child);
        addItemType(TYPE_NEW_CHILD, R.layout.item_contact_new_child);
        addItemType(TYPE_DIVIDER, R.layout.item_contact_divider);
        addItemType(TYPE_CORP, R.layout.item_contact_corp);
        addItemType(TYPE_TIP, R.layout.item_contact_tip);


    }

    protected void bindItem(CorpTreeViewHolder holder, MultiItemEntity item) {
        // An item whose type is none of the six constants binds nothing.
        switch (item.getItemType()) {
            case TYPE_HEAD:
                bindHeader(holder, (HeaderEntity) item);
                break;
            case TYPE_CHILD:
                bindChild(holder, (UserEntity) item);
                break;
            case TYPE_NEW_CHILD:
                bindNewChild(holder, (DepartmentEntity) item);
                break;
            case TYPE_DIVIDER:
                bindDivider(holder, item);
                break;
            case TYPE_CORP:
                bindCorp(holder, (CorpEntity) item);
                break;
            case TYPE_TIP:
                bindTip(holder, (TipEntity) item);
                break;
        }
    }

    private void bindTip(CorpTreeViewHolder holder, TipEntity data) {
        holder.setText(R.id.tv_name, data.getText());
    }

    //绑定公司
    private void bindCorp(CorpTreeViewHolder holder, CorpEntity data) {
        holder.setText(R.id.tv_name, data.getCorpName());
    }

    /**
     * Divider rows get their look from the layout alone, so no data is bound.
     */
    private void bindDivider(CorpTreeViewHolder holder, MultiItemEntity data) {

    }

    /**
     * 绑定头部
     */
    private void bindHeader(CorpTreeViewHolder holder, HeaderEntity data) {
        // Reads the package-private fields directly, so later calls to setName or setAvatarRes
        // show up on the next bind.
        holder.setText(R.id.tv_name, data.name);
        AvatarImageView im = holder.getView(R.id.iv_avatar);
        im.setImageURI(UriUtil.getUriForResourceId(data.avatarRes));
        // Passing -1 as the bottom line id means only divider_line is toggled.
        setDividerVisibility(holder, R.id.divider_line, -1);
        holder.setGone(R.id.tv_badge, data.isShowBadge());
    }

    /**
     * 绑定子类
     */
    private void bindChild(CorpTreeViewHolder holder, UserEntity data) {


        // Registers the avatar and name view ids and the user id with the holder. This method
        // never sets the avatar or name itself.
        holder.setAvatarId(R.id.iv_avatar);
        holder.setNameId(R.id.tv_name);
        holder.setData(DataType.user, data.getId(), true);


        // A null or empty position passes false to setGone for tv_pos. Otherwise the text is set
        // and true is passed.
        if (TextUtils.isEmpty(data.getPosition())) {
            holder.setGone(R.id.tv_pos, false);

        } else {

            holder.setText(R.id.tv_pos, data.getPosition());
            holder.setGone(R.id.tv_pos, true);
        }
        // Uses bottomLine as this row's separator, again with no second line.
        setDividerVisibility(holder, R.id.bottomLine, -1);
    }

    /**
     * 绑定带有数量显示的头部
     */
    private void bindNewChild(CorpTreeViewHolder holder, DepartmentEntity data) {
        holder.setText(R.id.tv_name, data.name);
        // The count is shown in parentheses; for example, 12 becomes "(12)".
        holder.setText(R.id.tv_number, "(" + data.count + ")");
    }


    /**
     * Shows the divider line when the next item has the same view type,
     * otherwise shows the bottom line (if given).
     */
    public void setDividerVisibility(CorpTreeViewHolder helper, @IdRes int lineId, @IdRes int botLineId) {
        int pos = helper.getAdapterPosition();
        int dataSize = getData().size();

        boolean sameType = false;
        // When pos equals dataSize, sameType stays false. For example, with dataSize 5 and pos 2,
        // nextPos is 3, which passes the bound check, so the view type at 3 is compared with the
        // one at 2.
        if (pos != dataSize) {
            int nextItemType;
            int nextPos = pos + 1;
            // For the last data row (pos 4 of 5), nextPos is 5 and the check still holds, so
            // position 5 is read.
            if (dataSize >= nextPos) {
                nextItemType = getItemViewType(nextPos);
            } else {
                nextItemType = getItemViewType(dataSize);
            }
            sameType = nextItemType == getItemViewType(pos);
        }
        // When the types match, lineId gets true and any bottom line gets false; otherwise the
        // values are reversed.
        if (sameType) {
            helper.setGone(lineId, true);
            if (botLineId != -1)
                helper.setGone(botLineId, false);
        } else {
            helper.setGone(lineId, false);
            if (botLineId != -1)
                helper.setGone(botLineId, true);
        }
    }


    // 头部对象
    public static class HeaderEntity implements MultiItemEntity {
        /**
         * Package-private so that bindHeader can read name and avatarRes directly.
         */
        String name;
        int id;
        int avatarRes;
        boolean hidden;
        boolean showBadge;

        public boolean isShowBadge() {
            return showBadge;
        }

        public void setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAvatarRes() {
            return avatarRes;
        }

        public void setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
        }

        /**
         * showBadge and hidden both start false.
         */
        public HeaderEntity(String name, int id, int avatarRes) {
            this.name = name;
            this.id = id;
            this.avatarRes = avatarRes;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        @Override
        public int getItemType() {
            return TYPE_HEAD;
        }
    }

    // 带数量的头部
    public static class DepartmentEntity implements MultiItemEntity {
        private String name;
        private long cid;
        private long id;
        private int avatarRes;
        private int count;
        /**
         * The constructor builds this as a single node for the department. setName and setId do
         * not rebuild it.
         */
        private LinkedList<KKUserDept.DeptNode> deptList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getAvatarRes() {
            return avatarRes;
        }

        public void setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        /**
         * Replaces any existing list with a new one that holds one node built from did and name.
         */
        public void buildDeptList(int did, String name) {
            LinkedList<KKUserDept.DeptNode> nodes = new LinkedList<>();
            KKUserDept.DeptNode node = new KKUserDept.DeptNode();
            node.setDeptId(did);
            node.setDeptName(name);
            nodes.add(node);
            deptList = nodes;
        }

        public DepartmentEntity(String name, long cid, long id, int avatarRes, int count) {
            this.name = name;
            this.cid = cid;
            this.id = id;
            this.avatarRes = avatarRes;
            this.count = count;
            // The long id is narrowed to int for the node, which keeps only its low 32 bits.
            this.buildDeptList((int) id, name);
        }

        public DepartmentEntity(String name, long cid, long id, int count) {
            // Uses the department drawable as the default avatar.
            this(name, cid, id, R.drawable.avatar_contact_corp_dept, count);
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public LinkedList<KKUserDept.DeptNode> getDeptList() {
            return deptList;
        }

        public void setDeptList(LinkedList<KKUserDept.DeptNode> deptList) {
            this.deptList = deptList;
        }

        @Override
        public int getItemType() {
            return TYPE_NEW_CHILD;
        }
    }

    // 带用户信息的实体对象
    public static class UserEntity implements MultiItemEntity {
        private String name;
        private long id;
        /**
         * Kept by the two-argument constructor and replaced by the three-argument one.
         */
        private int avatarRes = R.drawable.avatar_contact_corp_dept;
        /**
         * Null unless it is set; bindChild hides tv_pos when this is null or empty.
         */
        private String position;
        private LinkedList<KKUserDept.DeptNode> deptList;

        public LinkedList<KKUserDept.DeptNode> getDeptList() {
            return deptList;
        }

        public void setDeptList(LinkedList<KKUserDept.DeptNode> deptList) {
            this.deptList = deptList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
        }

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }

        public int getAvatarRes() {
            return avatarRes;
        }

        public UserEntity(String name, long id) {
            this.name = name;
            this.id = id;
        }

        public UserEntity(String name, long id, int avatarRes) {
            this.name = name;
            this.id = id;
            this.avatarRes = avatarRes;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        @Override
        public int getItemType() {
            return TYPE_CHILD;
        }
    }

    /**
     * Callback shape that carries the clicked header entity and its list position.
     */
    public interface OnItemClickListener2 {
        void onClick(View view, HeaderEntity item, int position);
    }

    /**
     * 分割线
     */
    public static class DividerEntity implements MultiItemEntity {

        /**
         * Divider rows carry no data and report only their type.
         */
        @Override
        public int getItemType() {
            return TYPE_DIVIDER;
        }
    }

    /**
     * Company row. Only corpName is bound; cid is carried with the item.
     */
    public static class CorpEntity implements MultiItemEntity {
        private long cid;
        private String corpName;

        public CorpEntity(long Cid,String corpName){
            this.cid = Cid;
            this.corpName = corpName;
        }

        public String getCorpName() {
            return corpName;
        }

        public long getCid() {
            return cid;
        }

        public void setCid(long cid) {
            this.cid = cid;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        @Override
        public int getItemType() {
            return TYPE_CORP;
        }
    }

    /**
     * Tip row that holds a single text, which bindTip puts in tv_name.
     */
    public static class TipEntity implements MultiItemEntity {
        String text;

        public TipEntity(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int getItemType() {
            return TYPE_TIP;
        }
    }



}
