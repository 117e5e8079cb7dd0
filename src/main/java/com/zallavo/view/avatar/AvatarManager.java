/*
 * A single shared object, created in a static initializer, that routes avatar loads and lookups
 * for drawee views to static AvatarConfig methods. Loads by fid, by special type, or with the
 * default placeholder drawable are each passed straight through. The URL and path helpers return
 * "" for empty text without calling AvatarConfig. cacheAvatarFile copies one local file under both
 * of those keys through AvatarFileUtils.
 */
package com.zallavo.view.avatar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.cache.common.WriterCallback;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.view.R;
import com.zallavo.view.util.AvatarFileUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AvatarManager {

    /**
     * Assigned once in the static block below when the class is initialised; the private
     * constructor keeps other code from creating more.
     */
    public static AvatarManager instance;

    private AvatarManager() {
    }

    static {
        instance = new AvatarManager();
    }

    /**
     * 获得圆角半径
     *
     * @param simpleDraweeView
     * @return
     */
    public int getCornerRadius(SimpleDraweeView simpleDraweeView) {
        // Same rule as AvatarImageView.getRound: the first corner radius truncated to int, or 0
        // when no rounding params or radii are set.
        RoundingParams params = simpleDraweeView.getHierarchy().getRoundingParams();
        if (params == null) {
            return 0;
        }

        if (params.getCornersRadii() == null) {
            return 0;
        }
        return (int) params.getCornersRadii()[0];
    }

    /**
     * 加载头像
     *
     * @param holder
     * @param text
     * @param fid
     */
    public void loadAvatarByFid(SimpleDraweeView holder, String text, String fid, long uid) {
        AvatarConfig.displayAvatar(holder, text, fid, uid);
    }

    /**
     * 获取群组默认头像
     *
     * @param holder
     * @param text
     */
    public void loadDefaultAvatar(SimpleDraweeView holder, String text, long uid) {
        // AvatarImageView.setGroupAvatar passes its fid as this text argument; it goes through
        // unchanged, with the shared default drawable as placeholder.
        Drawable placeholder = holder.getContext().getResources().getDrawable(R.drawable.avatar_defauft);
        loadAvatarWithPlaceholder(holder, text, uid, placeholder);
    }

    /**
     * Same drawable and same delegate as loadDefaultAvatar; setAppAvatar is the caller that
     * reaches it.
     */
    public void loadDefaultAvatarAlt(SimpleDraweeView holder, String text, long uid) {
        Drawable placeholder = holder.getContext().getResources().getDrawable(R.drawable.avatar_defauft);
        loadAvatarWithPlaceholder(holder, text, uid, placeholder);
    }

    /**
     * 加载特殊头像
     *
     * @param holder
     * @param type
     */
    public void loadAvatarByType(SimpleDraweeView holder, String text, long uid, int type) {
        AvatarConfig.displayAvatarRes(holder, text, uid, type);
    }

    public void loadAvatarWithPlaceholder(SimpleDraweeView holder, String text, long uid, Drawable placeholder) {
        AvatarConfig.displayAvatarDrawable(holder, text, uid, placeholder);
    }


    /**
     * 获取头像url
     *
     * @param text
     * @return
     */
    public String getAvatarUrl(String text, long uid) {

        // Null or empty text returns "" before AvatarConfig is consulted.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        return AvatarConfig.getDefaultUrl(text, uid);
    }

    public String getAvatarPath(String text, long uid, int userType, int avatarType) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return AvatarConfig.buildUrl(text, uid, userType, avatarType);
    }

    public void cacheAvatarFile(final String text, final long uid, final String filePath) {
        try {
            // Both keys come from the same text and uid; the path uses user type 0 and avatar type
            // 0.
            String url = getAvatarUrl(text, uid);
            String path = getAvatarPath(text, uid, 0, 0);

            // Each writer opens its own FileInputStream on filePath, so the file is read once for
            // the URL key and once for the path key.
            AvatarFileUtils.writeTo(url, new WriterCallback() {
                @Override
                public void write(OutputStream outputStream) throws IOException {
                    FileUtils.copyStream(new FileInputStream(filePath), outputStream);
                }
            });
            AvatarFileUtils.writeTo(path, new WriterCallback() {
                @Override
                public void write(OutputStream outputStream) throws IOException {
                    FileUtils.copyStream(new FileInputStream(filePath), outputStream);
                }
            });

        } catch (Exception e) {
            // Any failure, such as a missing file, is printed and swallowed, so the caller gets no
            // signal; if the first write throws, the second is not attempted.
            e.printStackTrace();
        }
    }

    public void onUserChanged(long id) {
    }


    public void clear() {

    }

    /**
     * 根据文件Id获取头像Drawable
     *
     * @param fid
     * @param uid
     * @return
     */
    public Drawable getFidAvatarDrawable(String fid, long uid) {
        // Only swaps the argument order for getAvatarDrawable.
        return getAvatarDrawable(uid, fid);
    }

    public Drawable getAvatarDrawable(long userId, String fileId) {
        // Passes 0 as AvatarConfig's third argument.
        return AvatarConfig.getDrawable(userId, fileId, 0);
    }

    private int getHighlightColor(boolean isOnline) {
        return isOnline ? android.R.color.holo_blue_light : android.R.color.holo_red_light;
    }
}
