/*
 * Looks names up in two fixed tables built when the class loads: one shared by transition types
 * and sub types, whose codes come from Animation, and one for loading animations. Both readers
 * normalise the name the same way and return the caller's default when nothing matches, so the
 * caller decides what a missing name means.
 */
package com.uzmap.pkg.uzcore.param.parser;

import com.uzmap.pkg.uzcore.Animation;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the animation names that pages pass into codes. Names ignore case and underscores, so
 * "from_right", "fromRight" and "FROMRIGHT" are the same.
 */
public final class AnimationParser {

    /** Loading indicator animations. */
    public static final int LOADING_NONE = 0;
    public static final int LOADING_ZOOM = 1;
    public static final int LOADING_FADE = 2;

    /**
     * Types and sub types share codes: "none" and "fromright" both give 0, so the caller must know
     * which kind of name it is reading.
     */
    private static final Map<String, Integer> NAMES = new HashMap<String, Integer>();
    /**
     * Holds its own "fade", with a code separate from the transition fade.
     */
    private static final Map<String, Integer> LOADING_NAMES = new HashMap<String, Integer>();

    static {
        NAMES.put("none", Animation.TYPE_NONE);
        NAMES.put("push", Animation.TYPE_PUSH);
        NAMES.put("movein", Animation.TYPE_MOVE_IN);
        NAMES.put("fade", Animation.TYPE_FADE);
        NAMES.put("reveal", Animation.TYPE_REVEAL);
        NAMES.put("fromright", Animation.FROM_RIGHT);
        NAMES.put("fromleft", Animation.FROM_LEFT);
        NAMES.put("fromtop", Animation.FROM_TOP);
        NAMES.put("frombottom", Animation.FROM_BOTTOM);

        LOADING_NAMES.put("none", LOADING_NONE);
        LOADING_NAMES.put("zoom", LOADING_ZOOM);
        LOADING_NAMES.put("fade", LOADING_FADE);
    }

    private AnimationParser() {
    }

    /**
     * Code of a transition type or sub type, or def for an unknown or empty name.
     */
    public static int parse(String name, int def) {
        return lookup(NAMES, name, def);
    }

    /**
     * Code of a loading animation, or def for an unknown or empty name.
     */
    public static int parseAnimationType(String name, int def) {
        return lookup(LOADING_NAMES, name, def);
    }

    private static int lookup(Map<String, Integer> table, String name, int def) {
        if (name == null) {
            return def;
        }
        Integer code = table.get(name.replace("_", "").toLowerCase(Locale.US));
        return code != null ? code : def;
    }
}
