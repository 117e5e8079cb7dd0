/*
 * Presents the like and comment choices for one moment as a small popup anchored to a view.
 * bindMoments has to run before showing: it stores the moment and works out whether the current
 * user already liked it. A comment tap notifies the listener and closes the popup at once. A like
 * tap notifies the listener and plays a pop on the icon, and the popup closes 150 ms after that
 * animation ends.
 */
package com.zallavo.friendcircle.widget.popup;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.model.LikesInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.libs.handler.SafeHandler;
import com.zallavo.libs.utils.CollectionUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.netbase.UserSession;
import com.zyyoona7.lib.EasyPopup;

import java.util.List;

/**
 * des:
 * 朋友圈点赞评论的popup
 */
public class CommentPopup extends EasyPopup implements View.OnClickListener {

    private static final String TAG = "CommentPopup";
    private CommentClickListener listener;

    private MomentsInfo moments;
    private boolean liked;
    private ImageView likeIcon;
    private TextView likeText;
    private LinearLayout commentItem;
    private RelativeLayout likeItem;

    private ScaleAnimation likeAnimation;

    public CommentPopup(Activity context) {
        super(context);
        setAnimationStyle(R.style.CirclePopAnim);
        setContentView(R.layout.kk_popup_comment);

        setFocusAndOutsideEnable(true);
        createPopup();

        likeIcon = (ImageView) getView(R.id.iv_like);
        likeText = (TextView) getView(R.id.tv_like);
        likeItem = (RelativeLayout) getView(R.id.item_like);
        commentItem = (LinearLayout) getView(R.id.item_comment);
        likeItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);

        setupLikeAnimation();
    }

    private void setupLikeAnimation() {
        // Scales the icon about its centre toward 2.5x over 300 ms. With HalfSineInterpolator the
        // scale peaks halfway and comes back down. For example, at 150 ms sin(0.5π) = 1 gives
        // 2.5x, and at 300 ms sin(π) ≈ 0 gives 1x.
        likeAnimation = new ScaleAnimation(1.0f, 2.5f, 1.0f, 2.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        likeAnimation.setDuration(300);
        likeAnimation.setInterpolator(new HalfSineInterpolator());
        likeAnimation.setFillAfter(false);
        likeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the popup 150 ms after the scale finishes, so a like tap closes it about
                // 450 ms after the click.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommentPopup.this.dismiss();
                    }
                }, 150);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Field initializers run before the constructor body, so handler exists before any animation
     * can end, even though it is declared after the constructor.
     */
    private SafeHandler handler = new SafeHandler();

    public void showAt(View v) {
        showAtAnchorView(v,0,1,-DensityUtils.dip2px(10.0F),0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_like) {
            // Without a listener a like tap does nothing. The popup stays open, because the
            // animation that leads to dismissal never starts.
            if (listener != null) {
                // liked is the state before this tap, not the toggled one.
                listener.onLikeClicked(v, moments, liked);
                likeIcon.clearAnimation();
                likeIcon.startAnimation(likeAnimation);
            }
        } else if (v.getId() == R.id.item_comment) {
            if (listener != null) {
                listener.onCommentClicked(v, moments);
                this.dismiss();
            }
        }
    }

    public CommentClickListener getListener() {
        return listener;
    }

    public void setOnCommentPopupClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public void bindMoments(@NonNull MomentsInfo momentsInfo) {
        moments = momentsInfo;
        liked = false;
        // liked stays false when the list is empty. The loop stops at the first entry whose user
        // id matches the signed-in user.
        List<LikesInfo> dataList = momentsInfo.getLikesList();
        if (!CollectionUtils.isEmpty(dataList))
            for (LikesInfo info : dataList) {
                if (info.getUserid() == UserSession.getSelfUid()) {
                    liked = true;
                    break;
                }
            }
        // A liked moment shows the cancel label, any other the praise label.
        likeText.setText(liked ? getContext().getResources().getString(R.string.cancel) : getContext().getResources().getString(R.string.fd_moment_praise));
    }

    public interface CommentClickListener {
        /**
         * like is true when the current user had already liked the moment at bind time.
         */
        void onLikeClicked(View view, @NonNull MomentsInfo moments, boolean like);

        void onCommentClicked(View view, @NonNull MomentsInfo moments);
    }

    /**
     * Half a sine wave: output rises from 0 to 1 at the midpoint and falls back to about 0 at the
     * end.
     */
    static class HalfSineInterpolator extends LinearInterpolator {
        @Override
        public float getInterpolation(float v) {
            return (float) Math.sin(v * Math.PI);
        }
    }
}
