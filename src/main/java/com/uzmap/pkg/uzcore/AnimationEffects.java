/*
 * Maps an engine Animation to an AnimationEffect: fade adds an alpha change, the three sliding
 * types add a translation measured in fractions of the view's own size, and every effect gets the
 * Animation's duration and a decelerating interpolator. Animation.play is the caller shown here.
 */
package com.uzmap.pkg.uzcore;

import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * Builds the view animation of an engine Animation.
 */
public final class AnimationEffects {

    private AnimationEffects() {
    }

    /**
     * Fade changes alpha; push, move-in and reveal slide the view by its own size from the side
     * named by the sub type. A hiding animation runs the same path backwards. Type none gives an
     * empty effect.
     */
    public static AnimationEffect of(Animation animation) {
        AnimationEffect effect = new AnimationEffect();
        // A null animation gets an empty effect with no duration or interpolator set.
        if (animation == null) {
            return effect;
        }
        final boolean show = animation.isShow();
        switch (animation.getType()) {
            case Animation.TYPE_FADE:
                effect.addAnimation(show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
                break;
            case Animation.TYPE_PUSH:
            case Animation.TYPE_MOVE_IN:
            case Animation.TYPE_REVEAL:
                float dx = 0f;
                float dy = 0f;
                // dx and dy hold where an entering view starts, in its own widths and heights;
                // FROM_RIGHT and unknown sub types give dx 1, one width to the right.
                switch (animation.getSubType()) {
                    case Animation.FROM_LEFT:
                        dx = -1f;
                        break;
                    case Animation.FROM_TOP:
                        dy = -1f;
                        break;
                    case Animation.FROM_BOTTOM:
                        dy = 1f;
                        break;
                    default:
                        dx = 1f;
                        break;
                }
                // A leaving view reuses the offset mirrored: hideDefault's FROM_LEFT gives dx -1,
                // which becomes 1, so the view moves out to the right.
                if (!show) {
                    dx = -dx;
                    dy = -dy;
                }
                int rel = android.view.animation.Animation.RELATIVE_TO_SELF;
                // Entering runs from the offset to 0; leaving runs from 0 to the offset.
                effect.addAnimation(show
                        ? new TranslateAnimation(rel, dx, rel, 0f, rel, dy, rel, 0f)
                        : new TranslateAnimation(rel, 0f, rel, dx, rel, 0f, rel, dy));
                break;
            default:
                break;
        }
        // Duration and interpolator go on the set itself, which shares the interpolator with its
        // children.
        effect.setDuration(animation.getDuration());
        effect.setInterpolator(new DecelerateInterpolator());
        return effect;
    }
}
