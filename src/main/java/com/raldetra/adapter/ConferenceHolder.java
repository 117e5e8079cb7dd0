/*
 * Holds one conference tile and shows a participant's avatar, name and video. The adapter supplies
 * the participant, renderer and avatar option through setters before data arrives. onBindData then
 * routes KKUserInfo to showUser and StreamHolder to showStream, ignoring any whose uid differs
 * from itemId.
 */
package com.raldetra.adapter;

import android.view.View;
import android.widget.TextView;

import com.raldetra.R;
import com.raldetra.manger.ConferenceManager;
import com.raldetra.model.Participant2;
import com.raldetra.model.StreamHolder;
import com.intel.webrtc.base.Stream;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.kkbizbase.adapter.bindData.BindDataViewHolder;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

public class ConferenceHolder extends BindDataViewHolder {

    private Participant2 conferenceUser;

    /**
     * Package-private and set by ConferenceGridAdapter.bindItem; showStream does nothing while it
     * is null.
     */
    SurfaceViewRenderer renderer;

    private boolean original;

    public ConferenceHolder(View itemView) {
        super(itemView);

    }

    public void setConferenceUser(Participant2 conferenceUser) {
        this.conferenceUser = conferenceUser;
    }

    public void setRenderer(SurfaceViewRenderer renderer) {
        this.renderer = renderer;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    @Override
    public void onBindData(Object data) {
        if (data instanceof KKUserInfo) {
            KKUserInfo kkUserInfo = (KKUserInfo) data;
            if (kkUserInfo.getmUlUid() == itemId) {
                showUser(kkUserInfo);
            }
        } else if (data instanceof StreamHolder) {
            StreamHolder streamHolder = (StreamHolder) data;
            if (streamHolder.getUid() == itemId) {
                //设置参与人员的视频信息
                showStream(streamHolder);
            }
        }

    }

    /**
     * 显示参与人员的视频信息
     */
    protected void showStream(StreamHolder streamHolder) {

        if (null == renderer) {
            return;
        }
        final Stream stream;
        // The init flag is stored on the renderer, not the holder, so a renderer reused from the
        // adapter's pool is initialised against the shared EGL context only once.
        if (null == renderer.getTag(R.id.tag_stream_init_flag)) {
            renderer.init(ConferenceManager.getInstance().getEglBase().getEglBaseContext(), null);
            renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            renderer.setEnableHardwareScaler(true);
            renderer.setZOrderMediaOverlay(true);
            renderer.setDrawingCacheEnabled(true);
            renderer.setTag(R.id.tag_stream_init_flag, true);
        }

        // A local stream takes precedence over a remote one and is shown mirrored.
        if (streamHolder.hasLocalStream()) {
            //设置镜像
            renderer.setMirror(true);
            stream = streamHolder.getLocalStream();
        } else if (streamHolder.getRemoteStream() != null) {
            //远程流去显示视频
            stream = streamHolder.getRemoteStream();
        } else {
            stream = null;
        }

        // Without a stream, or with the camera off, the frame keeps the hidden state bindItem gave
        // it.
        if (stream != null && conferenceUser.isCameraOn()) {
            setVisible(R.id.layout_renderer, true);
            // Comparing against the stream tag skips re-attaching the same stream on every rebind;
            // a different stream is detached first, then attached, with the tag updated in
            // between.
            if (renderer.getTag(R.id.tag_stream) != stream) {
                stream.detach();
                renderer.setTag(R.id.tag_stream, stream);
                stream.attach(renderer);
            }
        }
    }

    /**
     * 获取头像组件
     */
    public AvatarImageView getAvatar() {
        return (AvatarImageView) getView(R.id.avatar);
    }

    /**
     * 获取名称显示控件
     */
    public TextView getTvName() {
        return (TextView) getView(R.id.tv_name);
    }

    /**
     * 显示用户信息
     */
    protected void showUser(KKUserInfo userInfo) {
        AvatarImageView ivAvatar = getAvatar();
        if (ivAvatar != null) {
            // The original flag comes from setOriginal and is passed through to the avatar display
            // options.
            AvatarConfig.displayAvatarWithOptions(ivAvatar, userInfo.getmSName(), userInfo.getmSAvatar(), userInfo.getmUlUid(), original);
        }
        TextView tvName = getTvName();
        // The local user's name is skipped so the adapter's 'me' label stays.
        if (tvName != null && userInfo.getmUlUid() != UserSession.getSelfUid()) {
            tvName.setText(userInfo.getmSName());
        }
    }

}
