/*
 * Base holder for chat message rows. It finds the views shared by all message layouts, sets itself
 * as the row view's tag, and caches further lookups by id. Subclasses add their own views. As a
 * ViewHolderDataView it receives sender info through showUser or showUnKnow and fills the avatar
 * and name views that it passed to the base class in its constructor.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.ViewHolderDataView;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.FilterRelativeLayout;
import com.zallavo.view.avatar.AvatarImageView;

public class ChatAdapterItem extends ViewHolderDataView {
    private final SparseArray<View> views;
    public ImageView sendErrorIcon;//发送失败
    public TextView readStatusText;  //文字已读、未读文本
    public RelativeLayout sendStatusLayout;//发送状态
    public AvatarImageView avatarView;//发送人头像
    public ProgressBar sendingProgress;//正在发送loading
    public TextView systemMessageText;//系统消息文本
    public LinearLayout contentLayout;//正文区域的LinearLayout
    public CheckBox selectedCheckBox;
    public View bottomLine;
    public LinearLayout leftMessageLayout; // 左边信息区域
    public TextView tv_name;
    /**
     * Set by the message adapters from BaseMessageItem.isSelfSent before each bind; showUser reads
     * it.
     */
    public boolean isMine;
    public int position;
    public FilterRelativeLayout rootLayout;

    public ChatAdapterItem(View itemView) {
        super(itemView);
        // The array adapter gets this holder back from a recycled row through getTag, so the tag
        // has to be set here, before any reuse.
        itemView.setTag(this);

        views = new SparseArray<>();
        systemMessageText = (TextView) itemView.findViewById(R.id.tv_systemMessage);
        avatarView = (AvatarImageView) itemView.findViewById(R.id.iv_avatar);
        contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        sendStatusLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sendStatus);
        sendingProgress = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        sendErrorIcon = (ImageView) itemView.findViewById(R.id.iv_sendError);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        readStatusText = (TextView) itemView.findViewById(R.id.tv_readStatu);
        bottomLine = itemView.findViewById(R.id.view_bottom);
        selectedCheckBox = (CheckBox) itemView.findViewById(R.id.cb_selected);
        leftMessageLayout = (LinearLayout) itemView.findViewById(R.id.ll_leftmessage);
        rootLayout = (FilterRelativeLayout) itemView.findViewById(R.id.msg_root);

        // Registers the avatar and name views with the base class so that its display callbacks
        // draw into them.
        setAvatarView(avatarView);
        setTvName(tv_name);
    }

    /**
     * Searches the row once per id and caches the result. An id that finds nothing is stored as
     * null and searched again on the next call. The cast is unchecked, so a wrong type parameter
     * fails only at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Visible maps to VISIBLE and hidden to GONE; a missing view is ignored, and the holder is
     * returned so calls can be chained.
     */
    public ChatAdapterItem setViewVisibility(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void showUser(KKUserInfo user) {
        // A message not sent by this user, whose target id AvatarBinder.isSelf accepts, gets the
        // computer avatar and name instead of the user info.
        if (!isMine && AvatarBinder.isSelf(getTargetId())) {
            AvatarBinder.setComputerAvatar(avatarView);
            AvatarBinder.setMyComputerName(tv_name);
            return;
        }

        if (user != null) {
            String sName = user.getmSName();
            String fid = user.getmSAvatar();
            // An empty short name falls back to the holder's own name, for both the avatar text
            // and the name label.
            String nick = TextUtils.isEmpty(sName) ? getName() : sName;
            AvatarBinder.setAvatarOrText(avatarView, user.getmUlUid(), fid, TextUtils.isEmpty(user.getmSName()) ? getName() : user.getmSName());
            AvatarBinder.setName(tv_name, nick);
        } else {
            // Without user info, the avatar is drawn from the target id, fid and name stored in
            // the holder.
            AvatarBinder.setAvatarOrText(avatarView, getTargetId(), getFid(), getName());
            // 头像设置,名称设置
            if (tv_name != null) {
                tv_name.setText(getName());
            }
        }
    }

    @Override
    public void showUnKnow(String name, String fid) {
        if (tv_name != null) {
            tv_name.setText(name);
        }
        AvatarBinder.setCorpAppAvatar(avatarView, fid);
    }
}
