/*
 * Feeds an expandable list with contact groups and their members, where every row is a string map
 * read by key. getGroupView draws a header with a count and a name and turns its arrow 90 degrees
 * while the group is open; getChildView draws a member with an avatar, a name and an optional
 * subtitle. Both reuse recycled rows through a holder kept as the view's plain tag. They also
 * stamp the group and child position under R.id.tag1 and R.id.tag2, with -1 as the child for
 * headers, so code reading a row's tags can tell headers from members. When isPublic is false, the
 * last child of each group is drawn with a fixed image and blue title instead of the member's
 * avatar.
 */
package com.quaralia.app.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.AvatarHelper;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;
import java.util.Map;

public class ContactListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<Map<String, String>> groupList;
    private List<List<Map<String, String>>> memberList;
    /**
     * When false, getChildView styles the last child of every group differently from the rest.
     */
    private boolean isPublic;

    public ContactListAdapter(Context context, List<Map<String, String>> groupList,
            List<List<Map<String, String>>> memberList, boolean isPublic) {
        this.context = context;
        this.groupList = groupList;
        this.memberList = memberList;
        this.isPublic = isPublic;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null memberList makes every group report zero children, so the list never asks for a
        // child view; groupList has no such guard and must be non-null.
        return memberList == null ? 0 : memberList.get(groupPosition).size();
    }

    @Override
    public Map<String, String> getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Map<String, String> getChild(int groupPosition, int childPosition) {
        // Returns null only when memberList is null, and then getChildrenCount is 0 for every
        // group.
        return memberList == null ? null : memberList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs repeat across groups, since the first child of every group is 0; hasStableIds
        // returns false, so the list does not treat them as unique.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ContactGroupHolder holder;
        // Visibility of the arrow and right icon is set only on inflation, because a recycled
        // header keeps these settings.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wpl_text_simple_adapter, parent, false);
            holder = new ContactGroupHolder(convertView);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivRight.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ContactGroupHolder) convertView.getTag();
        }
        // Group position and -1 as the child position mark this row as a header for code that
        // reads the tags.
        convertView.setTag(R.id.tag1, groupPosition);
        convertView.setTag(R.id.tag2, -1);
        // Both texts come straight from the map, so a missing key shows as empty text.
        holder.tvTip.setText(groupList.get(groupPosition).get("addresscount"));
        holder.groupName.setText(groupList.get(groupPosition).get("groupname"));
        // Set on every bind, because a recycled header may come from a group in the other state.
        ViewHelper.setRotation(holder.ivArrow, isExpanded ? 90 : 0);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ContactChildHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wpl_text_photo_adapter, parent, false);
            holder = new ContactChildHolder(convertView);
            // The date and tip fields are never used by this adapter, so they are hidden once when
            // the row is built.
            holder.datetimeText.setVisibility(View.GONE);
            holder.tvTip.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ContactChildHolder) convertView.getTag();
        }
        convertView.setTag(R.id.tag1, groupPosition);
        convertView.setTag(R.id.tag2, childPosition);
        Map<String, String> model = getChild(groupPosition, childPosition);
        holder.tvTitle.setText(model.get("objectname"));
        // A missing title is replaced by an empty string so the emptiness check below treats it
        // like a blank subtitle.
        holder.tvContent.setText(model.get("title") == null ? "" : model.get("title"));

        // With no subtitle the title is centred vertically (bias 0.5); with a subtitle it is
        // pinned to the top (bias 0). The changed params only take effect once they are set back
        // on the view.
        ConstraintLayout.LayoutParams tvTitleParams = (ConstraintLayout.LayoutParams) holder.tvTitle.getLayoutParams();
        if (TextUtils.isEmpty(holder.tvContent.getText())) {
            holder.tvContent.setVisibility(View.GONE);
            tvTitleParams.verticalBias = 0.5f;
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            tvTitleParams.verticalBias = 0.f;
        }
        holder.tvTitle.setLayoutParams(tvTitleParams);

        // Only non-public lists get the special last row: it shows the bottom divider, blue title
        // and the img_im_addperson_bg image, and hides the tvHead text.
        if (isLastChild && !isPublic) {
            holder.lineTop.setVisibility(View.GONE);
            holder.lineBottom.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
            holder.headImage.setImageResource(R.mipmap.img_im_addperson_bg);
            holder.headImage.setBackground(null);
            holder.tvHead.setVisibility(View.GONE);
        } else {
            // Other rows show the top divider and black title, undoing the last-row styling a
            // recycled view may carry.
            holder.lineTop.setVisibility(View.VISIBLE);
            holder.lineBottom.setVisibility(View.GONE);
            holder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            // The stored photourl is made absolute through ConfigManager, then AvatarHelper gets
            // the image view, the text view and the name along with it.
            String photourl = ConfigManager.getInstance().toAbsoluteUrl(model.get("photourl"));
            AvatarHelper.showAvatar(holder.headImage, holder.tvHead, model.get("objectname"), photourl);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Views of one group header, looked up once and kept in the row's tag.
     */
    class ContactGroupHolder {
        ImageView ivArrow;
        TextView groupName;
        ImageView ivRight;
        TextView tvTip;

        ContactGroupHolder(View itemView) {
            groupName = itemView.findViewById(R.id.tv_text);
            ivArrow = itemView.findViewById(R.id.iv_left);
            ivRight = itemView.findViewById(R.id.iv_right);
            tvTip = itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Views of one member row; several are looked up only so getChildView can hide them.
     */
    class ContactChildHolder {
        LinearLayout lineTop;
        LinearLayout lineBottom;
        ConstraintLayout rootLayout;
        RoundedImageView headImage;
        ImageView overheadImage;
        TextView tvTitle;
        TextView tvContent;
        TextView datetimeText;
        TextView tvHead;
        TextView tvTip;

        ContactChildHolder(View itemView) {
            lineTop = itemView.findViewById(R.id.ll_line);
            lineBottom = itemView.findViewById(R.id.ll_lastline);
            rootLayout = itemView.findViewById(R.id.lay_root);
            headImage = itemView.findViewById(R.id.iv_head);
            overheadImage = itemView.findViewById(R.id.iv_overhead);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            datetimeText = itemView.findViewById(R.id.tv_datetime);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvTip = itemView.findViewById(R.id.tv_tips);
        }
    }

}
