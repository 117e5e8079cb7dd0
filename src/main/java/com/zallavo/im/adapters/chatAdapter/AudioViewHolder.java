/*
 * Holds the views of an audio chat message row, each found once by id, plus the playback fields
 * that the binding code reads and writes for that row.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.view.audio.AudioView;

public class AudioViewHolder extends ChatAdapterItem {
    public LinearLayout audioLayout;
    public ImageView playStatusIcon;
    public LinearLayout labelLayout;
    public TextView noteText;
    public AudioView audioView;

    /* 语音数据 */
    public String localPath;
    public boolean isRead;// 是否已读
    public boolean isPlayed; // 语音是否播放


    public AudioViewHolder(View itemView) {
        super(itemView);
        audioLayout = (LinearLayout) itemView.findViewById(R.id.ll_audio);
        playStatusIcon = (ImageView) itemView.findViewById(R.id.iv_play_statu);
        labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
        noteText = (TextView) itemView.findViewById(R.id.tv_note);
        audioView = (AudioView) itemView.findViewById(R.id.audio_view);
    }

    /**
     * Sets the three playback fields together and touches no views, so a caller that changes them
     * must redraw playStatusIcon or audioView itself.
     */
    public void setAudioState(String localPath, boolean isPlayed, boolean isRead) {
        this.localPath = localPath;
        this.isPlayed = isPlayed;
        this.isRead = isRead;
    }
}
