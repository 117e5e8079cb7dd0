/*
 * Toolbar that inflates its own avatar and title views and routes both setTitle overloads to that
 * title TextView. Skinning is switched off. setTitleName measures text with a Paint set to the
 * title's text size, so a long name is cut and ellipsized to leave room for the ellipsis and a
 * postfix within a fixed 205 dp.
 */
package com.zallavo.im.schedule.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.ui.view.KKToolbar;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;

public class ScheduleToolbar extends KKToolbar {
    @BindView(R.id.avatar_title)
    AvatarImageView avatarTitle;
    @BindView(R.id.text_title)
    TextView textTitle;

    @Override
    public boolean isSkinEnabled() {
        return false;
    }

    @Override
    public boolean isSkinDynamic() {
        return false;
    }


    public ScheduleToolbar(Context context) {
        super(context);
    }

    public ScheduleToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScheduleToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context, @Nullable AttributeSet attrs) {
        super.init(context, attrs);
        inflate(getContext(), R.layout.layout_schedule_list_title, this);
        // Binding must follow the inflate, since it looks the bound views up by id among the new
        // children.
        ButterKnife.bind(this);
        setPopupTheme(R.style.ToolbarPopupTheme);

        setOverflowIcon(getResources().getDrawable(R.drawable.bt_schedule_more));

        setBackgroundColor(getResources().getColor(R.color.scheduleTitleBGColor));


        paint = new Paint();
        // The paint copies the title's pixel text size, so its measurements match the rendered
        // title.
        paint.setTextSize(textTitle.getTextSize());
        Rect rect = new Rect();
        paint.getTextBounds(ELLIPSIS, 0, ELLIPSIS.length(), rect);
        // pointWidth is the width of the ellipsis, and is set aside from the budget in
        // setTitleName.
        pointWidth = rect.width();
    }

    public static final String ELLIPSIS = "…";
    /**
     * paint and pointWidth have no initializers, so values written by init survive even if init
     * runs during superclass construction.
     */
    private Paint paint;
    private int pointWidth;

    public void setAvatar(long mCreateUser, KKUserInfo userInfo) {

        // A null userInfo leaves the avatar's visibility and content untouched.
        if (userInfo != null) {
            avatarTitle.setVisibility(VISIBLE);
            avatarTitle.setTextAvatar(userInfo.getmSName(), userInfo.getmSAvatar(), mCreateUser);
        }
    }


    @Override
    public void setTitle(@StringRes int resId) {
        textTitle.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title) {
        textTitle.setText(title);
    }

    public void setTitleName(String name, String postfix) {
        textTitle.getWidth();

        Rect rect = new Rect();

        // postfix must not be null; its measured width is also subtracted from the budget.
        paint.getTextBounds(postfix, 0, postfix.length(), rect);
        int suffixWidth = rect.width();
        // Budget example: if 205 dp is 615 px, the ellipsis 30 px and the postfix 90 px, then name
        // gets 495 px before the ellipsis is added.
        setTitle(ellipsize(name, DensityUtils.dp2px(205) - pointWidth - suffixWidth) + postfix);

    }


    // Appends characters until the measured width reaches space, then adds the ellipsis
    private String ellipsize(String name, final int space) {
        Rect rect = new Rect();

        StringBuilder builder = new StringBuilder();
        String title = null;
        // Characters are appended and measured one UTF-16 unit at a time.
        for (int i = 0; i < name.length(); i++) {
            builder.append(name.charAt(i));
            paint.getTextBounds(builder.toString(), 0, builder.length(), rect);

            // The character that crosses space is kept, so the result may overshoot by one
            // character. The ellipsis is added even when that character was the last one. Example:
            // space 100 and prefix widths 40, 80, 110 give the first three characters plus the
            // ellipsis.
            if (rect.width() >= space) {
                title = builder.append(ELLIPSIS).toString();
                break;
            }
        }
        // A name that never reaches space is returned whole, and an empty name gives an empty
        // string.
        if (title == null)
            title = builder.toString();

        return title;

    }
}
