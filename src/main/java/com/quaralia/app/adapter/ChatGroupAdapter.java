/*
 * Feeds an ExpandableListView with groups from groupList and children from memberList. The two
 * lists line up by index: memberList.get(g) holds the child maps of group g. Group rows show a
 * title and the child count, with an arrow turned 90 degrees when the group is expanded. Child
 * rows show a name, an optional introduction and a head image. The group at index 1 is special:
 * its children take their title from "roomname", and unless ccim is enabled they use a different
 * default head. Views are recycled through holder objects kept in view tags.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.core.application.AppContext;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class ChatGroupAdapter extends BaseExpandableListAdapter {

    private List<Map<String, String>> groupList;
    private Context context;
    /**
     * May be null: in that case getChildrenCount gives 0 and getChild gives null.
     */
    protected List<List<Map<String, String>>> memberList;
    /**
     * Read once at construction, so a later change in the plugin state shows only in a new
     * adapter.
     */
    private boolean isCcim;

    public ChatGroupAdapter(Context context, List<Map<String, String>> groupList,
                            List<List<Map<String, String>>> memberList) {
        super();
        this.context = context;
        this.groupList = groupList;
        this.memberList = memberList;
        isCcim = ImPluginManager.getInstance().isCcimEnabled();
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return memberList == null ? 0 : memberList.get(groupPosition).size();
    }

    @Override
    public Map<String, String> getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Map<String, String> getChild(int groupPosition, int childPosition) {
        return memberList == null ? null : memberList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. Because hasStableIds returns false, the list does not treat them
        // as stable when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so children of different groups share ids.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            // The arrow and right-icon visibility is set only when a view is inflated; recycled
            // views keep that setup.
            convertView = LayoutInflater.from(context).inflate(R.layout.wpl_text_simple_adapter, parent, false);
            groupHolder = new GroupHolder(convertView);
            groupHolder.ivArrow.setVisibility(View.VISIBLE);
            groupHolder.ivRight.setVisibility(View.GONE);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        // The count badge is the group's child count as text; three members show "3".
        groupHolder.tvTip.setText(memberList.get(groupPosition).size() + "");
        groupHolder.tvText.setText(groupList.get(groupPosition).get("title"));
        // Turned 90 degrees when expanded and 0 when collapsed. It is set on every bind because a
        // recycled view keeps its old rotation.
        ViewHelper.setRotation(groupHolder.ivArrow, isExpanded ? 90 : 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        PhotoChildHolder childHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.wpl_text_photo_adapter, parent, false);
            childHolder = new PhotoChildHolder(convertView);
            // The date and tip views are hidden once, when the row is inflated.
            childHolder.tvDatetime.setVisibility(View.GONE);
            childHolder.tvTip.setVisibility(View.GONE);
            convertView.setTag(childHolder);
        } else {
            childHolder = (PhotoChildHolder) convertView.getTag();
        }

        Map<String, String> childData = getChild(groupPosition, childPosition);
        // Children of group 1 take their title from "roomname" and all other groups from
        // "groupname". A missing key becomes an empty string, so stale text is cleared.
        String title = childData.get(groupPosition == 1 ? "roomname" : "groupname");
        if (title == null) {
            title = "";
        }
        String intro = childData.get("introduction");
        if (intro == null) {
            intro = "";
        }
        String photo = childData.get("photourl");

        childHolder.tvTitle.setText(title);
        childHolder.tvContent.setText(intro);

        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) childHolder.tvTitle
                .getLayoutParams();
        // With no introduction, the content view is hidden and a vertical bias of 0.5 centres the
        // title. Otherwise a bias of 0 pins the title to the top, above the content.
        if (TextUtils.isEmpty(intro)) {
            childHolder.tvContent.setVisibility(View.GONE);
            titleParams.verticalBias = 0.5f;
        } else {
            childHolder.tvContent.setVisibility(View.VISIBLE);
            titleParams.verticalBias = 0f;
        }
        // Set the params again so the changed bias takes effect.
        childHolder.tvTitle.setLayoutParams(titleParams);

        // The colour is reset on every bind because recycled views may carry another colour.
        childHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));

        int headImg;
        // Group 1 with ccim off uses the group head image. Every other group, and group 1 with
        // ccim on, uses the flock head image. The same image is the fallback in the loader
        // options.
        if (groupPosition != 1 || isCcim) {
            headImg = R.mipmap.img_flock_head_bg;
        } else {
            headImg = R.mipmap.img_group_head_bg;
        }
        // With no photo URL, the default head is set directly and the loader is skipped.
        if (TextUtils.isEmpty(photo)) {
            childHolder.ivHead.setImageResource(headImg);
        } else {
            ImageLoader.getInstance().displayImage(photo, childHolder.ivHead, AppContext.createDefaultImageOptions(headImg));
        }

        // For the last child, the normal divider is hidden and the last-line view is shown.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            childHolder.llLine.setVisibility(View.GONE);
            childHolder.llLastLine.setVisibility(View.VISIBLE);
        } else {
            childHolder.llLine.setVisibility(View.VISIBLE);
            childHolder.llLastLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of a photo row, looked up once per inflated row.
     */
    public class PhotoChildHolder {
        LinearLayout llLine, llLastLine;

        ConstraintLayout layRoot;

        RoundedImageView ivHead;

        ImageView ivOverhead;

        TextView tvTitle;

        TextView tvContent;

        TextView tvDatetime;

        TextView tvTip;

        public CheckBox chooseCheckBox;

        protected PhotoChildHolder(View root) {
            llLine = (LinearLayout) root.findViewById(R.id.ll_line);
            llLastLine = (LinearLayout) root.findViewById(R.id.ll_lastline);
            layRoot = (ConstraintLayout) root.findViewById(R.id.lay_root);
            ivHead = (RoundedImageView) root.findViewById(R.id.iv_head);
            ivOverhead = (ImageView) root.findViewById(R.id.iv_overhead);
            tvTitle = (TextView) root.findViewById(R.id.tv_title);
            tvContent = (TextView) root.findViewById(R.id.tv_content);
            tvDatetime = (TextView) root.findViewById(R.id.tv_datetime);
            tvTip = (TextView) root.findViewById(R.id.tv_tips);
            chooseCheckBox = (CheckBox) root.findViewById(R.id.choose_person_group_cb);
        }
    }

    /**
     * The view with id iv_left serves as the expand arrow.
     */
    class GroupHolder {
        ImageView ivArrow, ivRight;
        TextView tvTip, tvText;

        GroupHolder(View view) {
            tvText = (TextView) view.findViewById(R.id.tv_text);
            ivArrow = (ImageView) view.findViewById(R.id.iv_left);
            ivRight = (ImageView) view.findViewById(R.id.iv_right);
            tvTip = (TextView) view.findViewById(R.id.tv_tips);
        }
    }

}
