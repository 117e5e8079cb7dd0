/*
 * Settings-style row built from an inflated layout: left icon, title, optional subtitle, right
 * arrow, optional switch, and a side container. XML attributes set the initial content, and onDraw
 * adds divider lines chosen by the lineStyle bits. setCounts fills the container on first use with
 * a four-column avatar strip and a count label, then refreshes both on each call. The switch
 * listener is stored so toggle can change the state without notifying it.
 */
package com.zallavo.im.schedule.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.zallavo.R;
import com.zallavo.libs.utils.sys.DensityUtils;

import java.util.List;

public class WithSubTextView extends LinearLayout {
    private String subTitleText;
    private String titleText;
    private boolean rightIconVisible;
    private boolean switchVisible;
    private Drawable leftIcon;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_sub_title)
    TextView textSubTitle;
    @BindView(R.id.ll_other_container)
    LinearLayout llOtherContainer;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.sw_off)
    Switch swOff;
    /**
     * Bit flags: 0x01 draws a top line, 0x02 a full bottom line, and 0x04 a bottom line starting
     * at the first child's right edge. For example, 3 draws top and bottom.
     */
    private int lineStyle;
    private Paint linePaint;
    /**
     * Stays null until the first setCounts, and doubles as the sign that the avatar strip and
     * count label exist.
     */
    private LinearLayout otherContainer;
    private AvatarGridView avatarGrid;
    private TextView countText;

    public WithSubTextView(Context context) {
        super(context);
        // Without attributes every flag keeps its Java default, so the right arrow and the switch
        // are both hidden and no lines are drawn.
        init(null);
    }

    public WithSubTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WithSubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.WithSubTextView);
            // From XML the right arrow defaults to visible, unlike the code-only constructor.
            rightIconVisible = typedArray.getBoolean(R.styleable.WithSubTextView_wstv_rightIconVisibility, true);
            titleText = typedArray.getString(R.styleable.WithSubTextView_wstv_titleText);
            subTitleText = typedArray.getString(R.styleable.WithSubTextView_wstv_subTitleText);
            leftIcon = typedArray.getDrawable(R.styleable.WithSubTextView_wstv_leftIcon);
            switchVisible = typedArray.getBoolean(R.styleable.WithSubTextView_wstv_switch, false);
            lineStyle = typedArray.getInt(R.styleable.WithSubTextView_wstv_lineStyle, 0);
            typedArray.recycle();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.layout_with_sub_text, this);
        // Views are bound only after the layout is inflated into this row.
        ButterKnife.bind(this);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.lineGray));
        linePaint.setStrokeWidth(1);
        swOff.setVisibility(switchVisible ? VISIBLE : GONE);
        ivIcon.setImageDrawable(leftIcon);
        textTitle.setText(titleText);
        setSubText(subTitleText);
        ivRight.setVisibility(rightIconVisible ? VISIBLE : GONE);
        setMinimumHeight(DensityUtils.dp2px(48));
        // LinearLayout skips onDraw by default when it has no background; clearing that flag lets
        // the divider lines draw.
        setWillNotDraw(false);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    public LinearLayout getOtherContainer() {
        return llOtherContainer;
    }

    @SuppressLint("SetTextI18n")
    public void setCounts(List<Long> uids, int memberSize, int groupSize) {
        if (otherContainer == null) {
            otherContainer = getOtherContainer();
            // Four columns at most, with a 6 dp gap before each avatar.
            avatarGrid = new AvatarGridView(getContext(), 4, DensityUtils.dp2px(6));
            otherContainer.addView(avatarGrid);


            countText = new TextView(getContext());
            countText.setTextColor(getResources().getColor(R.color.textColorPrimary));
            countText.setTextSize(12);
            LayoutParams countTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            countTextParams.gravity = Gravity.CENTER_VERTICAL;
            countTextParams.leftMargin = DensityUtils.dp2px(10);
            countTextParams.rightMargin = DensityUtils.dp2px(10);
            otherContainer.addView(countText, countTextParams);

            // Tapping any avatar forwards to this row's own click listener.
            avatarGrid.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    callOnClick();
                }
            });
        }
        // The grid and label are refreshed on every call, including the first.
        avatarGrid.setUids(uids);
        String s_group = "";
        if (groupSize > 0) s_group = getContext().getString(R.string.kk_reminder_dept_count, groupSize);
        // A leading 0 is the plus placeholder, so it counts as no members; a null first element
        // throws on unboxing. Example: memberSize 5 with groupSize 2 shows both strings joined by
        // a comma, while groupSize 0 shows the member string alone.
        if (uids == null || uids.isEmpty() || uids.get(0) == 0) {
            if (TextUtils.isEmpty(s_group))
                countText.setText("");
            else
                countText.setText(getContext().getString(R.string.kk_user_count2) + s_group);
        } else {
            String s_member = getContext().getString(R.string.kk_user_count, memberSize);
            if (TextUtils.isEmpty(s_group)) {
                countText.setText(s_member);
            } else
                countText.setText(s_member + "," + s_group);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inset line (0x04) starts at the right edge of the first child.
        int minimumWidth = getChildAt(0).getRight();
        if ((lineStyle & 0x01) != 0) {
            // Lines sit at y 1 and height - 1 so the 1 px stroke stays inside the view.
            canvas.drawLine(0, 1, getWidth(), 1, linePaint);
        }
        if ((lineStyle & 0x02) != 0) {
            canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
        }
        if ((lineStyle & 0x04) != 0) {
            canvas.drawLine(minimumWidth, getHeight() - 1, getWidth(), getHeight() - 1, linePaint);
        }

    }

    public void setSubText(String text) {
        if (TextUtils.isEmpty(text)) {
            textSubTitle.setVisibility(GONE);
        } else {
            textSubTitle.setVisibility(VISIBLE);
            textSubTitle.setText(text);
        }
    }

    public void toggle(boolean on) {
        // The listener is detached so a change made from code does not notify it, then the stored
        // listener is reattached. The switch flips only when its state differs from on.
        swOff.setOnCheckedChangeListener(null);
        if (swOff.isChecked() != on) swOff.toggle();
        swOff.setOnCheckedChangeListener(checkedChangeListener);

    }


    private boolean isChecked() {
        return swOff.isChecked();
    }

    /**
     * Kept so toggle can put it back after its silent change.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        swOff.setOnCheckedChangeListener(checkedChangeListener);
    }

    public void setTitleText(String text) {
        this.textTitle.setText(text);
    }
}
