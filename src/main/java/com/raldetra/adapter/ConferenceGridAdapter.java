/*
 * Lays out up to nine conference tiles in a grid, sizes avatars by participant count and gives
 * each tile a WebRTC SurfaceViewRenderer inside its layout_renderer frame. bindItem places a
 * renderer in the frame, then requests user info and, when video is enabled, stream data through
 * the holder. The adapter listens for children removed from each frame, so renderers dropped on
 * recycling go into a shared pool that obtainRenderer draws from. initSpanSizeLookup must be
 * called to apply getSpanSize, which assumes a grid six spans wide.
 */
package com.raldetra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.raldetra.R;
import com.raldetra.common.ConferenceConst;
import com.raldetra.model.ConferenceConfig;
import com.raldetra.model.Participant2;
import com.raldetra.model.StreamHolder;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.SurfaceViewRenderer;

public class ConferenceGridAdapter extends BaseQuickAdapter<Participant2, ConferenceHolder> implements ViewGroup.OnHierarchyChangeListener {

    /**
     * Pool of renderers detached from tile frames, filled by onChildViewRemoved and drained by
     * takeCachedRenderer.
     */
    private final List<SurfaceViewRenderer> renderers = new ArrayList<>(9);

    private ConferenceConfig config = ConferenceConfig.getInstance();

    public ConferenceGridAdapter(@Nullable List<Participant2> data) {
        super(R.layout.item_conference, data);
    }

    @Override
    protected void convert(ConferenceHolder helper, Participant2 item) {
        bindItem(helper, item);
    }

    @Override
    public void onViewRecycled(ConferenceHolder holder) {
        releaseHolder(holder);
    }

    protected void bindItem(ConferenceHolder helper, Participant2 item) {
        helper.setConferenceUser(item);
        FrameLayout rendererLayout = (FrameLayout) helper.getView(R.id.layout_renderer);
        rendererLayout.setOnHierarchyChangeListener(this);
        // The frame starts hidden; ConferenceHolder.showStream makes it visible only once a stream
        // is present and the camera is on.
        rendererLayout.setVisibility(View.GONE);
        // A frame that still holds a renderer keeps it, so a rebound holder reuses its own surface
        // instead of taking one from the pool.
        if (rendererLayout.getChildCount() == 0) {
            SurfaceViewRenderer renderer = obtainRenderer(helper.itemView.getContext(), item.getUid());
            rendererLayout.addView(renderer);
            helper.setRenderer(renderer);
        } else {
            helper.setRenderer((SurfaceViewRenderer) rendererLayout.getChildAt(0));
        }

        int count = getData().size();
        //头像尺寸
        int iconSize = DensityUtils.screenWidth / 3;
        helper.getView(R.id.view_top).setVisibility(View.GONE);
        if (count == 1) {//1人会议
            iconSize = DensityUtils.screenWidth * 3 / 6;
            helper.setVisible(R.id.view_top, true);
        } else if (count == 2 || count == 3 || count == 4) {//2,3,4人会议
            iconSize = DensityUtils.screenWidth * 3 / 6;
        }

        View rlAvatar = helper.getView(R.id.rl_avatar);
        ViewGroup.LayoutParams params = rlAvatar.getLayoutParams();
        params.height = iconSize;
        params.width = iconSize;

        helper.setOriginal(true);
        if (config.isVideoEnabled()) {
            helper.bindData(StreamHolder.class, item.getUid());
        }

        // The local user gets the fixed 'me' label and no status, mute or progress indicators;
        // ConferenceHolder.showUser never overwrites this label with the user's name.
        if (item.getUid() == UserSession.getSelfUid()) {
            helper.getTvName().setText(R.string.kk_conference_user_me);
            //状态文字清空
            helper.setText(R.id.tv_status, "");
            //名称显示
            helper.getTvName().setTextColor(Color.WHITE);
            //头像显示样式
            helper.getAvatar().setAlpha(1f);
            helper.setVisible(R.id.pb_status, false);
            helper.setVisible(R.id.iv_mute, false);
        } else {

            helper.setVisible(R.id.iv_mute, !item.isMicOn());
            //名称显示
            if (item.isStatusReady() || item.isStatusWaiting()) {
                helper.getTvName().setTextColor(Color.WHITE);
            } else {
                helper.getTvName().setTextColor(ColorUtil.dimColor(Color.WHITE));
            }


            helper.setVisible(R.id.pb_status, item.isConnecting());
            //头像显示样式
            helper.getAvatar().setAlpha(item.isStatusReady() || item.isStatusWaiting() ? 1f : 0.5f);
            //状态显示
            helper.setText(R.id.tv_status, ConferenceConst.getStatusText(item.getStatus()));
        }
        helper.bindData(KKUserInfo.class, item.getUid());
    }

    public void initSpanSizeLookup() {
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return ConferenceGridAdapter.this.getSpanSize(position);
            }
        });
    }

    /**
     * Span count per tile in a six-span row: one participant fills the row, two or four sit two
     * per row, three put positions 0 and 1 side by side with position 2 full width, and five or
     * more sit three per row.
     */
    public int getSpanSize(int position) {
        int count = getData().size();
        if (count == 1) {
            return 6;
        }
        if (count == 2 || count == 4) {
            return 3;
        }
        if (count == 3) {
            return position == 2 ? 6 : 3;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // Caps the grid at nine tiles, three rows of three at two spans each; participants beyond
        // the ninth are not shown.
        if (itemCount > 9) {
            return 9;
        }
        return itemCount;
    }

    /**
     * Reuses a pooled renderer when takeCachedRenderer returns one, otherwise creates a new one
     * tagged with the participant's uid.
     */
    private SurfaceViewRenderer obtainRenderer(Context context, long uid) {
        SurfaceViewRenderer renderer = takeCachedRenderer(uid);
        if (renderer == null) {
            renderer = new SurfaceViewRenderer(context);
            renderer.setTag(uid);
        }
        return renderer;
    }

    private SurfaceViewRenderer takeCachedRenderer(long uid) {
        SurfaceViewRenderer renderer = null;
        for (int i = 0; i < renderers.size(); i++) {
            renderer = renderers.get(i);
            if ((renderer.getTag() != null) && (((Long) renderer.getTag()) == uid)) {
                break;
            }
        }
        if (renderer != null) {
            renderers.remove(renderer);
        }
        return renderer;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (child instanceof SurfaceViewRenderer) {
            renderers.add((SurfaceViewRenderer) child);
        }
    }

    /**
     * 释放holder占用资源
     */
    public void releaseHolder(ConferenceHolder holder) {
        // Called from onViewRecycled in place of the superclass call, so it runs the superclass
        // recycling itself before removing the renderer, which then lands in the pool.
        super.onViewRecycled(holder);
        FrameLayout renderLayout = (FrameLayout) holder.getView(R.id.layout_renderer);
        renderLayout.removeAllViews();
    }

}
