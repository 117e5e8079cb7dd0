/*
 * Shows the user's meeting rooms as swipeable rows with the room name, online and maximum user
 * counts, room number and, when the user holds a right, a role label. The adapter keeps its own
 * copy of the room list, which the constructor fills and updateData replaces, and it highlights
 * the first match of an optional search keyword in each name. It is the click listener for every
 * control in a row. Tapping the row body or the info button opens LoadingActivity for that room
 * after a network check, while edit, share and delete are passed by position to an
 * OnRoomItemClickListener.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.callback.OnMenuStateChangeListener;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.SwipeMenuLayout;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomListCreateItemAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "RoomListListViewAdapter";
    private List<MeetingRoomInfo> meetingRoomInfos;
    private String keyWord;
    private Activity activity;
    private OnRoomItemClickListener roomItemClickListener;
    private OnMenuStateChangeListener menuStateChangeListener;

    /**
     * The context is cast to Activity because rows later start an activity for a result and set
     * its transition, so passing any other kind of Context throws a ClassCastException here.
     */
    public RoomListCreateItemAdapter(Context context, List<MeetingRoomInfo> roomInfos) {
        meetingRoomInfos = new ArrayList<>();
        meetingRoomInfos.addAll(roomInfos);
        activity = (Activity) context;
    }

    public void setRoomItemClickListener(OnRoomItemClickListener roomItemClickListener) {
        this.roomItemClickListener = roomItemClickListener;
    }

    public void setMenuStateChangeListener(OnMenuStateChangeListener menuStateChangeListener) {
        this.menuStateChangeListener = menuStateChangeListener;
    }

    /**
     * Only the copied list is replaced; the caller still has to call notifyDataSetChanged before
     * the rows redraw.
     */
    public void updateData(List<MeetingRoomInfo> roomInfos) {
        meetingRoomInfos.clear();
        meetingRoomInfos.addAll(roomInfos);
    }

    @Override
    public int getCount() {
        return meetingRoomInfos.size();
    }

    @Override
    public MeetingRoomInfo getItem(int position) {
        return meetingRoomInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.fsmeeting_item_create_room_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Closing the swipe menu on every bind keeps a recycled row from showing the menu it had
        // open for another room.
        holder.swipeMenuLayout.quickClose();

        MeetingRoomInfo roomInfo = meetingRoomInfos.get(position);

        SpannableString roomName = setKeyWordColor(roomInfo.getRoomName());


        holder.tvRoomName.setText(roomName);

        holder.tvOnlineNumber.setText(String.format(activity.getString(R.string.list_person_number), roomInfo.getCurUserCount() + "", roomInfo.getMaxUserCount() + ""));

        holder.tvMeetingNumber.setText(String.format(activity.getString(R.string.list_meeting_number), roomInfo.getRoomId() + ""));
        // A userRight of 0 hides the role line, and any other value is turned into a label by
        // toRoleName.
        if (roomInfo.getUserRight()==0) {
            holder.tvMyRole.setVisibility(View.GONE);
        }else {
            holder.tvMyRole.setVisibility(View.VISIBLE);
            holder.tvMyRole.setText(String.format(activity.getString(R.string.list_my_rule), toRoleName(roomInfo.getUserRight())));

        }

        holder.ibRoomInfo.setOnClickListener(this);
        holder.tvEdite.setOnClickListener(this);
        holder.tvShare.setOnClickListener(this);
        holder.llMeetingInfo.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);

        // The two controls that open a room carry the MeetingRoomInfo in their tag, while edit,
        // share and delete carry the Integer position, and onClick depends on this split when it
        // casts the tags. The tags are reset on every bind, so a recycled row never points at its
        // old room.
        holder.llMeetingInfo.setTag(roomInfo);
        holder.ibRoomInfo.setTag(roomInfo);

        holder.deleteButton.setTag(position);
        holder.tvShare.setTag(position);
        holder.tvEdite.setTag(position);

        return convertView;
    }

    /**
     * Values 1, 2 and 3 map to their own role strings, and any other value falls back to the same
     * label as 2.
     */
    private String toRoleName(byte roleType) {
        switch (roleType) {
            case 1:
                return activity.getString(R.string.metting_roletype1);
            case 2:
                return activity.getString(R.string.metting_roletype2);
            case 3:
                return activity.getString(R.string.metting_roletype3);
            default:
                return activity.getString(R.string.metting_roletype2);
        }
    }

    class ViewHolder {

        LinearLayout llMeetingInfo;
        TextView tvRoomName;
        TextView tvOnlineNumber;
        TextView tvMeetingNumber;
        TextView tvMyRole;
        Button ibRoomInfo;
        TextView tvEdite;
        TextView tvShare;
        Button deleteButton;
        SwipeMenuLayout swipeMenuLayout;

        private void findView(View view) {
            llMeetingInfo = (LinearLayout) view.findViewById(R.id.ll_meeting_info);
            tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
            tvOnlineNumber = (TextView) view.findViewById(R.id.tv_online_number);
            tvMeetingNumber = (TextView) view.findViewById(R.id.tv_meeting_number);
            tvMyRole = (TextView) view.findViewById(R.id.tv_my_role);
            ibRoomInfo = (Button) view.findViewById(R.id.ib_room_info);
            tvEdite = (TextView) view.findViewById(R.id.tv_edit);
            tvShare = (TextView) view.findViewById(R.id.tv_share);
            deleteButton = (Button) view.findViewById(R.id.btn_delete);
            swipeMenuLayout = (SwipeMenuLayout) view.findViewById(R.id.sml_room_item);

        }

        /**
         * The swipe listener is attached only when a row is inflated, so
         * setMenuStateChangeListener must be called before the list first draws its rows if it is
         * to reach all of them.
         */
        ViewHolder(View view) {
            findView(view);
            if (menuStateChangeListener != null) {
                swipeMenuLayout.setMenuStateChangeListener(menuStateChangeListener);
            }
            if (!ServerManager.getInstance().isCurFMServer()) {// 过滤普通版的我的角色字段
                tvMyRole.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The keyword affects only rows bound after it is set, so the list has to be redrawn before
     * new highlights appear.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Returns null for a null or empty name; otherwise returns a span copy in which only the first
     * case-sensitive occurrence of the keyword is coloured. For example, the name "Team Sync" with
     * the keyword "Sync" gives indexOf 5 and endIndex 9, so characters 5 to 8 take the
     * textColorBlueLight colour. An empty or absent keyword leaves the text plain.
     */
    private SpannableString setKeyWordColor(String text) {

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        SpannableString s = new SpannableString(text);

        if (TextUtils.isEmpty(keyWord)) {
            return s;
        }

        int startIndex = text.indexOf(keyWord);
        if (startIndex < 0) {
            return s;
        }

        int endIndex = startIndex + keyWord.length();

        int highLightColor = activity.getResources().getColor(R.color.textColorBlueLight);
        ForegroundColorSpan span = new ForegroundColorSpan(highLightColor);
        s.setSpan(span, startIndex, endIndex, SpannableString.SPAN_INCLUSIVE_INCLUSIVE);

        return s;
    }

    public interface OnRoomItemClickListener {
        void onEditeClick(int position);

        void onShareClick(int position);

        void onDeleteClick(int position);
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id because one listener serves all five controls in every row.
        int id = v.getId();
        if (id == R.id.ll_meeting_info || id == R.id.ib_room_info) {
            MeetingRoomInfo roomInfo = (MeetingRoomInfo) v.getTag();

            if (roomInfo == null) {
                return;
            }

            Logger.info(TAG, "roomId = " + roomInfo.getRoomId());
            startEnterRoom(roomInfo.getRoomId(), roomInfo.getRoomNodeId());

        } else if (id == R.id.tv_share) {
            if (roomItemClickListener != null) {
                // The tag was stored as an Integer in getView and is unboxed here; share, edit and
                // delete do nothing when no OnRoomItemClickListener has been set.
                roomItemClickListener.onShareClick(((int) v.getTag()));
            }

        } else if (id == R.id.tv_edit) {
            if (roomItemClickListener != null) {
                roomItemClickListener.onEditeClick(((int) v.getTag()));
            }

        } else if (id == R.id.btn_delete) {
            if (roomItemClickListener != null) {
                roomItemClickListener.onDeleteClick(((int) v.getTag()));
            }

        }
    }

    /**
     * Shows a short toast and stops when there is no network. Otherwise it starts LoadingActivity
     * with the room id and, when the node id is known, adds it and also stores it through
     * MeetingUtils against that room id. Request code 1 is the code the hosting activity receives
     * in onActivityResult.
     */
    protected void startEnterRoom(long roomId, String nodeId) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(activity.getString(R.string.netError));
            return;
        }

        Intent intent = new Intent(activity, LoadingActivity.class);
        intent.setAction("INTENT_ACTION_ROOM_LIST");
        intent.putExtra("roomId", roomId);

        if (nodeId != null) {
            Logger.info(TAG, "roomNodeId = " + nodeId);
            intent.putExtra("roomNodeId", nodeId);
            MeetingUtils.setRoomNodeIdByRoomId(roomId, nodeId);
        }
        activity.startActivityForResult(intent, 1);
        activity.overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);

    }

}
