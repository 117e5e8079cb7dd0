/*
 * Builds view animations that keep their final frame and hands out shared interpolator instances,
 * cached in static fields on first use. The two nested adapters give empty bodies for every
 * listener callback, so a caller overrides only the events it needs.
 */
package com.zallavo.view.util;

import android.animation.Animator;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * <p>
 * 动画帮助类
 **/

public class AnimationHelper {

    /**
     * Each interpolator field starts null, is filled by its getter on the first call, and is then
     * reused for the life of the process.
     */
    private static Interpolator linearOutSlowInInterpolator;
    private static Interpolator fastOutLinearInInterpolator;
    private static Interpolator fastOutSlowInInterpolator;
    private static Interpolator linearInterpolator;

    private AnimationHelper() {
    }

    /**
     * Loads the platform fast-out-slow-in interpolator once. The context is used only on the first
     * call; later calls return the cached object whatever context they pass. The next two getters
     * follow the same pattern.
     */
    public static Interpolator getFastOutSlowInInterpolator(Context context) {
        if (fastOutSlowInInterpolator == null) {
            fastOutSlowInInterpolator = AnimationUtils.loadInterpolator(
                    context, android.R.interpolator.fast_out_slow_in);
        }
        return fastOutSlowInInterpolator;
    }

    public static Interpolator getFastOutLinearInInterpolator(Context context) {
        if (fastOutLinearInInterpolator == null) {
            fastOutLinearInInterpolator = AnimationUtils.loadInterpolator(
                    context, android.R.interpolator.fast_out_linear_in);
        }
        return fastOutLinearInInterpolator;
    }

    public static Interpolator getLinearOutSlowInInterpolator(Context context) {
        if (linearOutSlowInInterpolator == null) {
            linearOutSlowInInterpolator = AnimationUtils.loadInterpolator(
                    context, android.R.interpolator.linear_out_slow_in);
        }
        return linearOutSlowInInterpolator;
    }

    /**
     * Needs no context because LinearInterpolator is built directly rather than loaded from
     * resources.
     */
    public static Interpolator getLinearInterpolator() {
        if (linearInterpolator == null) {
            linearInterpolator = new LinearInterpolator();
        }
        return linearInterpolator;
    }

    /**
     * 创建一个TranslateAnimation动画
     *
     * @param duration 动画时间 ,单位毫秒
     */
    public static TranslateAnimation createTranslateAnimation(int fromY, int toY, int duration) {
        // Only the Y axis moves because both X deltas are 0. With fromY=0 and toY=200, the view
        // slides 200 pixels down and, with fill-after, stays drawn there.
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        // Fill must be enabled for fill-after to take effect, so the view keeps its end transform
        // instead of snapping back to where it started.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    public static ScaleAnimation createScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        // Unlike the other factories, the duration is fixed at 300 ms. The pivot type and value
        // arguments pass straight through to ScaleAnimation.
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }

    public static AlphaAnimation createAlphaAnimation(float fromValue, float toValue, long duration) {
        AlphaAnimation animation = new AlphaAnimation(fromValue, toValue);
        animation.setDuration(duration);
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        return animation;
    }


    /**
     * Property-animator listener whose four callbacks do nothing, so a subclass overrides only the
     * ones it uses.
     */
    public static abstract class AnimatorListenerAdapter implements Animator.AnimatorListener {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }
    }


    /**
     * Same idea for view Animation listeners: all three callbacks are empty.
     */
    public static abstract class AnimationListenerAdapter implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }

}
