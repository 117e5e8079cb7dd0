/*
 * Describes a window transition as a fixed type, direction, duration and show flag, plus a target
 * view that must be attached before play asks AnimationEffects to build the view animation. The
 * factories give a showing animation or the default push pair; userDefined is stored for callers
 * and not read by play.
 */
package com.uzmap.pkg.uzcore;

import android.view.View;

/**
 * A window transition: its type and direction (codes of AnimationParser) and its duration. It is
 * played on the view it is attached to.
 */
public class Animation {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_PUSH = 1;
    public static final int TYPE_MOVE_IN = 2;
    public static final int TYPE_FADE = 3;
    public static final int TYPE_REVEAL = 4;

    public static final int FROM_RIGHT = 0;
    public static final int FROM_LEFT = 1;
    public static final int FROM_TOP = 2;
    public static final int FROM_BOTTOM = 3;

    public static final long DEFAULT_DURATION = 300;

    /**
     * One of the TYPE_ codes; a code outside them builds no movement, but play still starts the
     * empty effect.
     */
    private final int type;
    /**
     * One of the FROM_ codes; AnimationEffects treats any other value as FROM_RIGHT.
     */
    private final int subType;
    private final long duration;
    /**
     * False makes AnimationEffects reverse the slide or fade, so the window leaves instead of
     * entering.
     */
    private final boolean show;
    private boolean userDefined;
    private View target;

    private Animation(int type, int subType, long duration, boolean show) {
        this.type = type;
        this.subType = subType;
        this.duration = duration;
        this.show = show;
    }

    public static Animation create(int type, int subType, long duration) {
        // Always a showing animation; a hiding one comes only from hideDefault.
        return new Animation(type, subType, duration, true);
    }

    /**
     * A window coming in from the right.
     */
    public static Animation showDefault() {
        return new Animation(TYPE_PUSH, FROM_RIGHT, DEFAULT_DURATION, true);
    }

    /**
     * A window leaving towards the right.
     */
    public static Animation hideDefault() {
        // FROM_LEFT with show false ends one width to the right, because AnimationEffects sets dx
        // to -1 and then negates it.
        return new Animation(TYPE_PUSH, FROM_LEFT, DEFAULT_DURATION, false);
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isShow() {
        return show;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    public boolean isUserDefined() {
        return userDefined;
    }

    public void setTarget(View target) {
        this.target = target;
    }

    /**
     * Starts the transition on the attached view; without one, or with type none, nothing moves.
     */
    public void play() {
        if (target == null || type == TYPE_NONE) {
            return;
        }
        // Each play builds a new effect, so the same Animation can be played more than once.
        target.startAnimation(AnimationEffects.of(this));
    }
}
