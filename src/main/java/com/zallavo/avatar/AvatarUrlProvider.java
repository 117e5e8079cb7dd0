/*
 * Default AvatarProvider, kept as one shared instance. It picks a background from a six-color
 * palette by user id and builds text placeholders from the abbreviated name. It returns avatar
 * strings unchanged as URLs and ignores the requested size.
 */
package com.zallavo.avatar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class AvatarUrlProvider implements AvatarProvider {

    private static AvatarUrlProvider INSTANCE = new AvatarUrlProvider();


    public static AvatarUrlProvider getInstance() {
        return INSTANCE;
    }

    private int[] palette = new int[]{
            Color.parseColor("#FA7976"),
            Color.parseColor("#B7A0F1"),
            Color.parseColor("#6890F3"),
            Color.parseColor("#57BAB3"),
            Color.parseColor("#61C7F1"),
            Color.parseColor("#FAA77D"),
    };

    @Override
    public int getColor(long userId) {
        // Math.abs handles negative ids: -7 % 6 is -1, which gives index 1.
        return palette[ (int)Math.abs(userId % palette.length)];
    }

    @Override
    public Drawable getDrawable(long userId, String userName, int dp) {


        // -1 selects an oval; any other value is used as the corner radius of a rounded rectangle.
        if (dp == -1) {
            return TextShapeDrawable.builder().oval(abbreviate(userName), getColor(userId));
        }
        return TextShapeDrawable.builder().roundRect(abbreviate(userName),  getColor(userId), dp);
    }


    @Override
    public String abbreviate(String userName) {
        return NameAbbreviator.abbreviate(userName);

    }

    @Override
    public String buildUrl(String avatar, long userId, int width, int height) {
        return avatar;
    }
}
