/*
 * Shows a small rounded count over another view. The constructor styles the text and background
 * and starts hidden. Given a target that has a parent, it puts a new FrameLayout in the target's
 * place, holding the target (filling it) and then the badge on top. Placement is by FrameLayout
 * gravity, so applyPosition only works once the badge sits in such a frame. A position chosen
 * earlier is kept in badgePosition and applied on attaching. show and hide only toggle visibility,
 * and the count itself is set with TextView's own setText.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count shown over a corner of another view (the unread chat messages on the
 * toolbar's chat button). The target is wrapped in a frame that also holds the badge.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre, 6 top, just
 * right of the centre (over the icon of a button whose label is below it).
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;
    public static final int POSITION_TOP_CENTER_RIGHT = 6;

    /**
     * Defaults to top right; any number other than 1 to 6 also lands top right, through the
     * default branch of applyPosition.
     */
    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Padding is only on the left and right, with a 16dp minimum size and an 8dp corner
        // radius, so a one-digit count gives a 16dp circle and longer counts stretch into a pill.
        // dp truncates, so at density 1.5 dp(4) is 6 pixels.
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xf0, 0x5b, 0x5b));
        background.setCornerRadius(dp(8));
        setBackground(background);
        setVisibility(GONE);
        if (target != null) {
            attachTo(target);
        }
    }

    private void attachTo(View target) {
        // With no parent there is nothing to wrap, so the badge stays detached and later position
        // calls do nothing.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null) {
            return;
        }
        // Index and layout params are read before removal, so the frame takes the target's exact
        // slot and sizing and the siblings keep their order.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the target so it draws above it.
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyPosition();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyPosition() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Margins are reset on every call, so the 16dp left margin of position 6 does not linger
        // after switching to another position.
        params.setMargins(0, 0, 0, 0);
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                params.gravity = Gravity.TOP | Gravity.START;
                break;
            case POSITION_BOTTOM_LEFT:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case POSITION_BOTTOM_RIGHT:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            case POSITION_CENTER:
                params.gravity = Gravity.CENTER;
                break;
            case POSITION_TOP_CENTER_RIGHT:
                // FrameLayout centres the badge horizontally and then adds the left margin, so its
                // centre ends 16dp right of the frame's centre.
                params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                params.leftMargin = dp(16);
                break;
            case POSITION_TOP_RIGHT:
            default:
                params.gravity = Gravity.TOP | Gravity.END;
                break;
        }
        setLayoutParams(params);
    }

    /**
     * Converts density-independent pixels to whole pixels by truncation; at density 2, dp(16) is
     * 32.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
