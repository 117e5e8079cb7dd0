/*
 * Shows a user or group avatar in a drawee view and remembers the text, fid and uid it was last
 * asked to show, so callers can use isStale or fidChanged to decide whether to reload. Every load
 * goes through the AvatarManager singleton; the view itself only stores those keys and an optional
 * special type. When setMbFlag(true) is set, onDraw paints a half-transparent black mask over the
 * image.
 */
package com.zallavo.view.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.zallavo.view.SimpleDraweeViewFit;

public class AvatarImageView extends SimpleDraweeViewFit {

    /**
     * Last text passed to setTextAvatar; null is normalised to "" there, so a value set that way
     * is never null.
     */
    private String text;
    private String fid;
    private long uid = 0;
    private boolean circled;
    private boolean showMask = false;
    private String imageDir;
    /**
     * 0 for fid-based avatars; setAvatar stores the caller's type and the four-argument
     * setTextAvatar resets it, and any value above 0 makes isStale and isStaleFor return true.
     */
    private int avatarType;
    /**
     * Created on the first masked draw and reused afterwards.
     */
    private Paint mPaint;


    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageDir = getContext().getFilesDir() + "img";
    }

    /**
     * 设置图片头像
     *
     * @param text   文字
     * @param fid    fid
     * @param uid    对方的uid（群头像使用群id）
     * @param circle 是否是圆角
     */
    public void setTextAvatar(String text, String fid, long uid, boolean circle) {

        // Null becomes "" so the equals call below cannot throw on the argument.
        if (text == null) {
            text = "";
        }

        // Compared against the old text before it is overwritten, so onUserChanged runs only on a
        // real change, e.g. "A" then "B", not a repeated "A".
        if (!text.equals(this.text)) {
            AvatarManager.instance.onUserChanged(uid);
        }
        this.text = text;
        this.fid = fid;
        this.uid = uid;
        this.circled = circle;
        // Resetting the type to 0 stops isStale from treating the view as a special avatar once it
        // shows a fid avatar again.
        avatarType = 0;
        AvatarManager.instance.loadAvatarByFid(this, text, fid, uid);
    }

    /**
     * 设置图片头像
     *
     * @param text 文字
     * @param fid  fid
     */
    public void setTextAvatar(String text, String fid, long uid) {

        if (text == null) {
            text = "";
        }

        if (!text.equals(this.text)) {
            AvatarManager.instance.onUserChanged(uid);
        }

        // Unlike the four-argument form, this keeps the earlier circled flag and avatarType.
        this.text = text;
        this.fid = fid;
        this.uid = uid;
        AvatarManager.instance.loadAvatarByFid(this, text, fid, uid);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public String getText() {
        return this.text;
    }

    /**
     * 设置头像
     *
     * @param bitmap
     */
    public void setAvatarBitmap(Bitmap bitmap) {
        // The bitmap is installed as the hierarchy's placeholder image, not as a final image.
        BitmapDrawable d = new BitmapDrawable(getContext().getResources(), bitmap);
        getHierarchy().setPlaceholderImage(d);
    }

    /**
     * 头像不是最新的
     * <p>
     * fid 为空，或者fid 改变了或者 text 改变了，或者是特殊头像
     *
     * @param text
     * @param fid
     * @param force
     * @return
     */
    public boolean isStale(String text, String fid, boolean force) {
        // Checks run in order and the first true wins. Example: with stored text "A", fid "f1" and
        // type 0, isStale("A", "f1", …) passes every check and returns false, while isStale("A",
        // "f2", …) returns true at the fid check.
        if (TextUtils.isEmpty(fid)) {
            return true;
        }

        if (!TextUtils.equals(text, this.text)) {
            return true;
        }

        if (!TextUtils.equals(fid, this.fid)) {
            return true;
        }

        // Any special avatar from setAvatar is reported stale, so a normal load can replace it.
        if (avatarType > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same checks in the same order as isStale, without the extra flag.
     */
    public boolean isStaleFor(String text, String fid) {
        if (TextUtils.isEmpty(fid)) {
            return true;
        }

        if (!TextUtils.equals(text, this.text)) {
            return true;
        }

        if (!TextUtils.equals(fid, this.fid)) {
            return true;
        }

        if (avatarType > 0) {
            return true;
        }

        return false;
    }

    /**
     * Only the fid is compared; text and type are ignored, and an empty fid counts as changed.
     */
    public boolean fidChanged(String fid) {

        if (TextUtils.isEmpty(fid)) {
            return true;
        }

        return !TextUtils.equals(fid, this.fid);

    }

    /**
     * 设置组默认头像
     *
     * @param fid fid
     * @param uid
     */
    public void setGroupAvatar(String fid, long uid) {
        // Only fid is stored; text, uid and avatarType keep their earlier values, and the fid is
        // what the manager receives as its text argument.
        this.fid = fid;
        AvatarManager.instance.loadDefaultAvatar(this, fid, uid);
    }

    /**
     * 特殊图片头像
     *
     * @param fid  fid
     * @param uid
     * @param type
     */
    public void setAvatar(String fid, long uid, int type) {
        this.fid = fid;
        // Stored so that isStale keeps returning true until a four-argument setTextAvatar resets
        // it.
        this.avatarType = type;
        AvatarManager.instance.loadAvatarByType(this, fid, uid, type);
    }

    public void setMbFlag(boolean showMask) {
        this.showMask = showMask;
    }

    /**
     * Uses the first entry of the corner radii array, truncated to int, e.g. 12.7 gives 12; 0 when
     * no rounding params or radii exist.
     */
    public int getRound() {
        RoundingParams params = getHierarchy().getRoundingParams();
        if (params == null) {
            return 0;
        }

        if (params.getCornersRadii() == null) {
            return 0;
        }
        return (int) params.getCornersRadii()[0];
    }

    public void refresh() {
        // Reloads with the stored keys, so it depends on an earlier setTextAvatar having set text,
        // fid and uid.
        AvatarManager.instance.loadAvatarByFid(this, text, fid, uid);
    }

    public void setAppAvatar(String fid, long uid) {
        this.fid = fid;
        AvatarManager.instance.loadDefaultAvatarAlt(this, fid, uid);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is drawn after the image so it darkens it; alpha 128 of 255 gives roughly
        // half-opaque black over the whole canvas.
        super.onDraw(canvas);
        if (showMask) {
            if (mPaint == null) {
                mPaint = new Paint();
                mPaint.setColor(Color.BLACK);
                mPaint.setAlpha(128);
                mPaint.setStyle(Paint.Style.FILL);
            }
            canvas.drawPaint(mPaint);
        }
    }
}
