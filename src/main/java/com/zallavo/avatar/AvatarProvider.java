/*
 * Contract for avatar sources: a per-user color, a text drawable, name abbreviation and sized
 * image URLs.
 */
package com.zallavo.avatar;

import android.graphics.drawable.Drawable;

/**
 * user avatarView
 */
public interface AvatarProvider {

    int getColor(long userId);

    Drawable getDrawable(long userId, String userName, int dp);

    String abbreviate(String userName);
    
    String buildUrl(String avatar, long userId, int width, int height);
}
