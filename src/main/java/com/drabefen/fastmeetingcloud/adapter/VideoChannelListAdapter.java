/*
 * Lists one user's video channels; each row shows a camera icon and the channel name, styled by
 * whether that user currently has the channel open. The user is fixed at construction, and every
 * bind asks it about the channel's id, so each row reflects the open state at the moment it is
 * drawn. The adapter registers itself as the base adapter's LayoutView and keeps the looked-up
 * views in a ViewHolder stored in each row's tag.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.adapter.ListBaseAdapter;
import com.drabefen.manager.util.ResourceUtil;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.nativeapi.adaptor.VideoChannel;

import java.util.List;

public class VideoChannelListAdapter extends ListBaseAdapter<VideoChannel> implements ListBaseAdapter.LayoutView {

    private Context context;

    private MeetingUser2 user;


    public VideoChannelListAdapter(Context context, List<VideoChannel> videoChannels, MeetingUser2 user) {
        super(videoChannels);
        this.context = context;
        this.user = user;
        setLayoutView(this);
    }

    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against parent without attaching lets the row take its layout params from
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.fsmeeting_item_video_channel, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initUI(holder, position);

        return convertView;
    }

    private void initUI(ViewHolder holder, int position) {
        VideoChannel videoChannel = getAdapterData().get(position);
        boolean isOpen = user.isVideoChannelOpened(videoChannel.id);
        setVideoViewState(holder, isOpen);
        holder.titleTextView.setText(videoChannel.name);
    }

    /**
     * Both branches set the icon and the colour, so a recycled row never keeps the look of a
     * channel it showed before.
     */
    private void setVideoViewState(ViewHolder holder, boolean isOpen) {
        if (isOpen) {
            holder.cameraImageView.setImageResource(R.drawable.ul_camera_applied);
            holder.titleTextView.setTextColor(ResourceUtil.getColor(R.color.item_open_color));
        } else {
            holder.cameraImageView.setImageResource(R.drawable.ul_camera);
            holder.titleTextView.setTextColor(ResourceUtil.getColor(R.color.item_close_color));
        }
    }


    static class ViewHolder {
        public ImageView cameraImageView;
        public TextView titleTextView;

        private void findView(View view) {
            cameraImageView = (ImageView) view.findViewById(R.id.iv_camera);
            titleTextView = (TextView) view.findViewById(R.id.tv_title);
        }

        public ViewHolder(View view) {
            findView(view);
        }
    }
}
