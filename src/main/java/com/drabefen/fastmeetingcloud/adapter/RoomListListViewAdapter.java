/*
 * Lists meeting rooms as plain rows with the room name, online and maximum user counts, room
 * number and role label, keeping its own copy of the room list that updateData replaces. Each
 * row's info button carries its MeetingRoomInfo as a tag. Tapping it makes the adapter, acting as
 * click listener, check the network and open LoadingActivity for that room.
 * setRoomInfoButtonVisible decides whether rows wire up that button or hide it, and setKeyWord
 * makes each name highlight its first keyword match.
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
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomListListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "RoomListListViewAdapter";
    private List<MeetingRoomInfo> meetingRoomInfos;
    private String keyWord;
    private Activity activity;

    boolean isFromMyRoom = false;
    /**
     * This flag is read on every bind, so changing it affects only rows drawn afterwards.
     */
    private boolean roomInfoButtonVisible = true;

    /**
     * Both constructors copy the given list instead of keeping it, and both cast the context to
     * Activity, which the room-opening code needs in order to start an activity for a result.
     */
    public RoomListListViewAdapter(Context context, List<MeetingRoomInfo> roomInfos) {
        meetingRoomInfos = new ArrayList<>();
        meetingRoomInfos.addAll(roomInfos);
        activity = (Activity) context;
    }

    public RoomListListViewAdapter(Context context, List<MeetingRoomInfo> roomInfos, boolean isFrommyRoom) {
        meetingRoomInfos = new ArrayList<>();
        meetingRoomInfos.addAll(roomInfos);
        activity = (Activity) context;
        this.isFromMyRoom = isFrommyRoom;
    }

    public void updateData(List<MeetingRoomInfo> roomInfos) {
        meetingRoomInfos.clear();
        meetingRoomInfos.addAll(roomInfos);
    }

    public void setRoomInfoButtonVisible(boolean isVisible) {
        roomInfoButtonVisible = isVisible;
    }

    @Override
    public int getCount() {
        return meetingRoomInfos.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.fsmeeting_room_list_item_2, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MeetingRoomInfo roomInfo = meetingRoomInfos.get(position);

        SpannableString roomName = setKeyWordColor(roomInfo.getRoomName());


        holder.tvRoomName.setText(roomName);

        holder.tvOnlineNumber.setText(String.format(activity.getString(R.string.list_person_number), roomInfo.getCurUserCount() + "", roomInfo.getMaxUserCount() + ""));

        holder.tvMeetingNumber.setText(String.format(activity.getString(R.string.list_meeting_number), roomInfo.getRoomId() + ""));

        // The role line is filled on every bind, and values outside 1 to 3 show the same label as
        // role 2 through toRoleName.
        holder.tvMyRole.setText(String.format(activity.getString(R.string.list_my_rule), toRoleName(roomInfo.getUserRight())));

        // When the button is visible, each bind gives it this adapter as listener and the current
        // room as tag, so a recycled row opens the room it now shows.
        if (roomInfoButtonVisible) {
            holder.ibRoomInfo.setOnClickListener(this);
            holder.ibRoomInfo.setTag(roomInfo);
        } else {
            holder.ibRoomInfo.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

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

        TextView tvRoomName;
        TextView tvOnlineNumber;
        TextView tvMeetingNumber;
        TextView tvMyRole;
        Button ibRoomInfo;

        private void findView(View view) {
            tvRoomName = (TextView) view.findViewById(R.id.tv_room_name);
            tvOnlineNumber = (TextView) view.findViewById(R.id.tv_online_number);
            tvMeetingNumber = (TextView) view.findViewById(R.id.tv_meeting_number);
            tvMyRole = (TextView) view.findViewById(R.id.tv_my_role);
            ibRoomInfo = (Button) view.findViewById(R.id.ib_room_info);

        }

        ViewHolder(View view) {
            findView(view);
            if (!ServerManager.getInstance().isCurFMServer()) {// 过滤普通版的我的角色字段
                tvMyRole.setVisibility(View.GONE);
            }
        }
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * For example, the name "Weekly Review" with the keyword "Review" gives start 7 and end 13, so
     * those six characters are coloured. When there is no match or the keyword is empty the text
     * comes back plain, and an empty name returns null.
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

    @Override
    public void onClick(View v) {
        // In getView the info button is the one view given this listener, and its tag is the
        // MeetingRoomInfo set there; a null tag is ignored.
        MeetingRoomInfo roomInfo = (MeetingRoomInfo) v.getTag();
        if (roomInfo == null) {
            return;
        }
        Logger.info(TAG, "roomId = " + roomInfo.getRoomId());
        startEnterRoom(roomInfo.getRoomId(), roomInfo.getRoomNodeId());

    }

    /**
     * Shows a toast and returns when offline. Otherwise it launches LoadingActivity with the room
     * id, adds the node id when present and records it through MeetingUtils, and uses request code
     * 1 with a custom slide transition.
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
