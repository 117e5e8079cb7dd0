/*
 * An AnimationSet whose children share its interpolator, which the true flag passed to super sets
 * up.
 */
package com.uzmap.pkg.uzcore;

import android.view.animation.AnimationSet;

/**
 * The view animation that plays an engine Animation.
 */
public class AnimationEffect extends AnimationSet {

    public AnimationEffect() {
        super(true);
    }
}
