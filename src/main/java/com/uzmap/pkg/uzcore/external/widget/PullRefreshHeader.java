/*
 * Supplies the default pull-to-refresh header. It is a RefreshHeader whose callbacks forward to
 * one lazily built view showing a status label, an optional update time and an arrow that gives
 * way to a spinner while refreshing. createView must run first, because every callback before it
 * is ignored while header is still null. The refresh logic reports its state through
 * onStateChanged, with 1 meaning pulled past the release point, then calls onRelease or onRefresh.
 * applyStyle recolours and relabels the view from a style record, replacing the built-in text and
 * colour defaults.
 */
package com.uzmap.pkg.uzcore.external.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.CoreUtils;
import com.uzmap.pkg.uzcore.ScreenConfig;
import com.uzmap.pkg.uzcore.UiUtils;
import com.uzmap.pkg.uzcore.external.ImageLoader;
import com.uzmap.pkg.uzcore.external.UiCompat;
import com.uzmap.pkg.uzcore.refresh.PullRefreshRegistry;
import com.uzmap.pkg.uzcore.refresh.RefreshData;
import com.uzmap.pkg.uzcore.refresh.RefreshHeader;
import com.uzmap.pkg.uzcore.refresh.style.VideoInfo;

public class PullRefreshHeader extends RefreshHeader {

    private PullRefreshHeaderView header;

    /**
     * Builds the view on the first call only; later calls return the same view and ignore their
     * context.
     */
    @Override
    public View createView(Context context) {
        if (header == null) {
            header = new PullRefreshHeaderView(context);
        }
        return header;
    }

    @Override
    public int getHeaderHeight(Context context) {
        return ScreenConfig.getInstance().headerHeight;
    }

    @Override
    public int getRefreshDistance(Context context) {
        // Two thirds of the screen height, dividing first: 1920 gives 640*2 = 1280, and 1000 gives
        // 333*2 = 666.
        return (ScreenConfig.getInstance().screenHeight / 3) * 2;
    }

    @Override
    public void onStateChanged(int state) {
        if (header != null) {
            header.setState(state);
        }
    }

    @Override
    public void onPullProgress(int pulledDistance) {
        if (header != null) {
            header.onPullProgress(pulledDistance);
        }
    }

    @Override
    public void onRelease() {
        if (header != null) {
            header.resetState();
        }
    }

    @Override
    public void onRefresh() {
        if (header != null) {
            header.showRefreshing();
        }
    }

    /**
     * The data must be a VideoInfo, otherwise the cast throws ClassCastException.
     */
    @Override
    public void applyStyle(RefreshData data) {
        if (header != null) {
            header.applyStyle((VideoInfo) data);
        }
    }

    @Override
    public void showHeader() {
        if (header != null) {
            header.show();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (header != null) {
            header.setVisibility(visibility);
        }
    }

    /**
     * Looks up a registered header by name through the shared registry; it need not return this
     * class.
     */
    public static RefreshHeader fromName(String name) {
        return PullRefreshRegistry.getInstance().findByName(name);
    }

    @Override
    public boolean isDefault() {
        return true;
    }

    @Override
    public void onDestroyView() {

    }

    /**
     * Lays out one bottom-aligned row: a centred column holding the label and the time, with a 35
     * dp square arrow box 10 dp to its left in which the spinner and the arrow sit on top of each
     * other.
     */
    class PullRefreshHeaderView extends RelativeLayout {

        /**
         * Given to the label column so the arrow box can be placed LEFT_OF it; it only has to be
         * unique within this view.
         */
        final int contentId = 0x111;

        private TextView labelView;
        private TextView timeView;
        private ProgressBar progressBar;
        private ImageView arrowView;
        private int textColor = 0xff6d8099;
        private int backgroundColor = 0xffbbec99;
        private String pullText = "下拉可以刷新...";
        private String releaseText = "松开可以刷新...";
        private String refreshingText = "刷新中";
        private boolean showTime;
        private String customTime;
        private RotateAnimation arrowUpAnim, arrowDownAnim;

        PullRefreshHeaderView(Context context) {
            super(context);
            setFocusable(false);
            setBackgroundColor(backgroundColor);

            RelativeLayout container = new RelativeLayout(context);
            container.setFocusable(false);
            int paddingSize = UiUtils.dipToPx(5);
            container.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            LayoutParams param = UiCompat.relativeParams(UiCompat.MATCH_PARENT, UiCompat.WRAP_CONTENT);
            // Keeps the content row at the bottom of the header, whatever height the header is
            // given.
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            container.setLayoutParams(param);
            addView(container);


            LinearLayout labelLayout = new LinearLayout(context);
            labelLayout.setOrientation(LinearLayout.VERTICAL);
            labelLayout.setId(contentId);
            labelLayout.setGravity(Gravity.CENTER);
            param = UiCompat.relativeParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            labelLayout.setLayoutParams(param);
            container.addView(labelLayout);

            labelView = new TextView(context);
            labelView.setLayoutParams(UiCompat.linearParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT));
            labelView.setTextColor(textColor);
            labelView.setText(pullText);
            labelView.setTextSize(15);
            labelLayout.addView(labelView);

            timeView = new TextView(context);
            timeView.setLayoutParams(UiCompat.linearParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT));
            timeView.setTextColor(textColor);
            timeView.setTextSize(12);
            // Stays hidden until show or applyStyle turns the time on.
            timeView.setVisibility(GONE);
            labelLayout.addView(timeView);

            RelativeLayout arrowLayout = new RelativeLayout(context);
            int arrowLayoutWidth = UiUtils.dipToPx(35);
            param = UiCompat.relativeParams(arrowLayoutWidth, arrowLayoutWidth);
            param.rightMargin = UiUtils.dipToPx(10);
            param.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            param.addRule(RelativeLayout.LEFT_OF, contentId);
            arrowLayout.setLayoutParams(param);
            container.addView(arrowLayout);

            progressBar = new ProgressBar(context);
            progressBar.setIndeterminate(true);
            int progressWidth = UiUtils.dipToPx(25);
            param = UiCompat.relativeParams(progressWidth, progressWidth);
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            progressBar.setLayoutParams(param);
            // The spinner stays hidden until showRefreshing; until then the arrow shows in the
            // same spot.
            progressBar.setVisibility(GONE);
            arrowLayout.addView(progressBar);

            arrowView = new ImageView(context);
            param = UiCompat.relativeParams(UiCompat.WRAP_CONTENT, UiCompat.WRAP_CONTENT);
            param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            arrowView.setLayoutParams(param);
            arrowLayout.addView(arrowView);

            // Turns about its centre from the drawn orientation to upside down over 250 ms.
            // fillAfter holds the end angle, so the arrow stays flipped until arrowDownAnim runs.
            arrowUpAnim = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowUpAnim.setInterpolator(new AccelerateInterpolator());
            arrowUpAnim.setDuration(250);
            arrowUpAnim.setFillAfter(true);

            // The reverse of arrowUpAnim, ending at the drawn orientation and held there.
            arrowDownAnim = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            arrowDownAnim.setInterpolator(new AccelerateInterpolator());
            arrowDownAnim.setDuration(250);
            arrowDownAnim.setFillAfter(true);
        }

        public void onPullProgress(int pulledDistance) {

        }

        private void setArrowVisible(int state) {
            arrowView.setVisibility(state);
            // Clearing the animation when hiding drops any held rotation, so the arrow reappears
            // unrotated.
            if (state == GONE) {
                arrowView.clearAnimation();
            }
        }

        // 0 rotates the arrow back down, 1 rotates it up
        private void playArrowAnim(int anim2) {
            // Clearing first cuts off a running rotation; any value other than 0 or 1 just leaves
            // the arrow unrotated.
            arrowView.clearAnimation();
            switch (anim2) {
                case 0:
                    arrowView.startAnimation(arrowDownAnim);
                    break;
                case 1:
                    arrowView.startAnimation(arrowUpAnim);
                    break;
            }
        }

        private void setProgressVisible(int state) {
            progressBar.setVisibility(state);
        }

        private void setLabelVisible(int state) {
            labelView.setVisibility(state);
        }

        /**
         * A null drawable falls back to ScreenConfig.defaultArrowIcon when that resource id is
         * positive; with no default, the current image is kept.
         */
        private void setArrowDrawable(Drawable arrowDrawable) {
            Resources r = getContext().getResources();
            Drawable defarrowDrawable = arrowDrawable;
            if (defarrowDrawable != null) {
                UiCompat.setDrawable(arrowView, defarrowDrawable);
            } else {
                int defaultArrowResId = ScreenConfig.getInstance().defaultArrowIcon;
                if (defaultArrowResId > 0) {
                    defarrowDrawable = r.getDrawable(defaultArrowResId);
                    UiCompat.setDrawable(arrowView, defarrowDrawable);
                }
            }
        }

        /**
         * The loaded bitmap wins. If loading yields null, the default icon resource is used, and
         * if there is no default either, setArrowDrawable keeps the current image.
         */
        private void setArrowImage(String image) {
            ImageLoader pool = ImageLoader.getInstance();
            Bitmap arrowBitmap = pool.loadBitmap(image);
            Resources r = getContext().getResources();
            Drawable arrowDrawable;
            if (arrowBitmap != null) {
                arrowDrawable = new BitmapDrawable(r, arrowBitmap);
            } else {
                int resId = ScreenConfig.getInstance().defaultArrowIcon;
                if (resId > 0) {
                    arrowDrawable = r.getDrawable(resId);
                } else {
                    arrowDrawable = null;
                }
            }
            setArrowDrawable(arrowDrawable);
        }

        /**
         * Acts only on a change, so repeated calls with the same value leave the shown text as it
         * is. When customTime is set, it replaces the current-time stamp.
         */
        private void setShowTime(boolean show) {
            if (showTime != show) {
                showTime = show;
                if (showTime) {
                    String timeValueString;
                    if (customTime != null) {
                        timeValueString = customTime;
                    } else {
                        timeValueString = "最后更新：" + CoreUtils.formatTime(System.currentTimeMillis());
                    }
                    timeView.setText(timeValueString);
                    timeView.setVisibility(VISIBLE);
                } else {
                    timeView.setVisibility(GONE);
                }
            }
        }

        /**
         * Re-stamps the time on each reset while the time is shown, unless a custom text is fixed.
         */
        private void refreshTime() {
            if (showTime) {
                String timeValueString;
                if (customTime != null) {
                    timeValueString = customTime;
                } else {
                    timeValueString = "最后更新：" + CoreUtils.formatTime(System.currentTimeMillis());
                }
                timeView.setText(timeValueString);
            }
        }

        private void setTextColor(int color) {
            labelView.setTextColor(color);
            timeView.setTextColor(color);
        }

        /**
         * These setters store the text and put it on the label at once, whatever state the header
         * is in.
         */
        private void setPullText(String string) {
            pullText = string;
            showPullText();
        }

        /**
         * Only stores the text; it appears at the next setShowTime(true) or refreshTime.
         */
        private void setLastUpdateText(String labelValue) {
            customTime = labelValue;
        }

        private void setReleaseText(String string) {
            releaseText = string;
            showReleaseText();
        }

        private void setRefreshingText(String string) {
            refreshingText = string;
            showRefreshingText();
        }

        private void showPullText() {
            labelView.setText(pullText);
            labelView.setVisibility(VISIBLE);
        }

        private void showReleaseText() {
            labelView.setText(releaseText);
            labelView.setVisibility(VISIBLE);
        }

        private void showRefreshingText() {
            labelView.setVisibility(VISIBLE);
            labelView.setText(refreshingText);
        }

        // state 1: pulled far enough to refresh on release
        public void setState(int state) {
            // Both branches keep the spinner hidden and the arrow shown. Only the label and the
            // rotation direction differ, so any state other than 1 reads as still pulling.
            if (state == 1) {
                setArrowVisible(VISIBLE);
                setProgressVisible(GONE);
                showReleaseText();
                playArrowAnim(1);
            } else {
                setArrowVisible(VISIBLE);
                setProgressVisible(GONE);
                showPullText();
                playArrowAnim(0);
            }
        }

        /**
         * Returns to the pull look after release and refreshes the time, so the stamp shows the
         * latest release.
         */
        public void resetState() {
            setArrowVisible(VISIBLE);
            setProgressVisible(GONE);
            refreshTime();
            showPullText();
        }

        /**
         * Hiding the arrow also clears its rotation, and the spinner takes its place.
         */
        public void showRefreshing() {
            setArrowVisible(GONE);
            setProgressVisible(VISIBLE);
            setLabelVisible(VISIBLE);
            showRefreshingText();
        }

        public void show() {
            // Turns the time on before the view is made visible.
            setShowTime(true);
            setVisibility(VISIBLE);
            // Sets the default icon only when no arrow image is set yet.
            if (arrowView.getDrawable() == null) {
                setArrowDrawable(null);
            }
        }

        /**
         * Applies the fields in order. setPullText puts the pull text on the label even if another
         * state was showing, and setArrowImage runs last, so its image replaces any arrow set
         * before. arrowVisible and progressVisible are passed straight to setVisibility, and
         * arrowAnimation to playArrowAnim.
         */
        public void applyStyle(VideoInfo config) {
            setTextColor(config.textColor);
            setBackgroundColor(config.backgroundColor);
            setArrowVisible(config.arrowVisible);
            playArrowAnim(config.arrowAnimation);
            setProgressVisible(config.progressVisible);
            setShowTime(config.showTime);
            setPullText(config.pullText);
            setArrowImage(config.arrowImage);
        }

    }

}
