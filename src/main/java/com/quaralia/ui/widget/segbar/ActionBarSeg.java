/*
 * Builds a segmented tab bar: transparent title buttons laid over an equally sized row of slots,
 * the first slot holding a filled pill that slides under the selected button. The constructor and
 * setters only fill fields that build() turns into views, so they must run before build(). A click
 * becomes an index, select() shifts the pill by whole tab widths and informs the
 * ItemSelectListener, and the buttons' text colors are swapped between two theme colors.
 * resolveColor turns theme values into color ints.
 */
package com.quaralia.ui.widget.segbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.control.ThemeBean;
import com.quaralia.ui.baseactivity.control.ThemeHolder;

public class ActionBarSeg extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private ItemSelectListener listener;
    private View indicator;
    private LinearLayout buttonLayout;
    /**
     * Current horizontal translation of the indicator in pixels; it starts at 0 with selectedIndex
     * 0 and select() updates both together, so it stays equal to selectedIndex * stepWidth.
     */
    private float indicatorOffset;
    private int selectedIndex;
    private String[] titles;
    private int tabWidthDp = 90;
    private int tabHeightDp = 28;
    private int tabWidthPx;
    private int tabHeightPx;
    private int stepWidth;
    private float textSize = 17f;
    // -1: border only when there are fewer than 3 tabs, 0: never, 1: always
    private int borderMode = -1;
    private ThemeBean theme;

    public ActionBarSeg(Context context) {
        super(context);
    }

    public ActionBarSeg(Context context, AttributeSet set) {
        super(context, set);
    }

    public ActionBarSeg(Context context, String[] titles, ItemSelectListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.titles = titles;
        this.selectedIndex = 0;
        this.theme = ThemeHolder.getInstance().getTheme();
 
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the pixel dimension back to dp for the dp fields, e.g. 270 px at density 3.0
        // gives 90 dp; updateSize() later turns it into pixels again.
        this.tabWidthDp = Math.round(context.getResources().getDimension(R.dimen.frm_nb_tab_width) / density);
        this.tabHeightDp = Math.round(context.getResources().getDimension(R.dimen.frm_nb_tab_height) / density);
    }

    public ActionBarSeg setBorderMode(boolean border) {
        this.borderMode = border ? 1 : 0;
        return this;
    }

    public ActionBarSeg build() {
        int count = this.titles.length;
        if(count < 1) {
            return null;
        } else {
            this.updateSize();
            this.buttonLayout = new LinearLayout(this.context);
            this.buttonLayout.setOrientation(0);
            this.buttonLayout.setGravity(Gravity.CENTER);
            // The pill takes topbarButtonTextColor, the same color as unselected text, while the
            // selected button's text gets topbarBackground.
            GradientDrawable indicatorBg = (GradientDrawable)this.getResources().getDrawable(R.drawable.frm_nav_tab_btn_bg);
            indicatorBg.setColor(this.resolveColor(this.theme.topbarButtonTextColor));
            LinearLayout indicatorLayout = new LinearLayout(context);
            indicatorLayout.setOrientation(0);
            indicatorLayout.setGravity(Gravity.CENTER);

            // One slot per title, sized like the buttons so each slot lies under its button; only
            // slot 0 gets the pill, and the rest are transparent spacers.
            for(int i = 0; i < count; ++i) {
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(this.tabWidthPx, this.tabHeightPx);
                View lineView = new View(context);
                lineView.setPadding(0, 0, 0, 0);
                if(i == 0) {
                    lineView.setBackgroundDrawable(indicatorBg);
                    this.indicator = lineView;
                } else if(i != 0) {
                    lineView.setBackgroundColor(0);
                }

                lineView.setLayoutParams(lineParams);
                indicatorLayout.addView(lineView);
            }

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(13, -1);
            // The indicator row is added first, so it is drawn beneath the button row; both rows
            // are centered with the same params.
            this.addView(indicatorLayout, params);

            for(int i = 0; i < count; ++i) {
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(this.tabWidthPx, this.tabHeightPx);
                Button button = new Button(this.context);
                button.setPadding(0, 0, 0, 0);
                button.setBackgroundColor(0);
                button.setOnClickListener(this);
                button.setLayoutParams(buttonParams);
                button.setTextSize(2, this.textSize);
                button.setGravity(Gravity.CENTER);
                button.setText(this.titles[i]);
               
                if(i == 0) {
                    button.setTextColor(this.resolveColor(this.theme.topbarBackground));
                } else {
                    button.setTextColor(this.resolveColor(this.theme.topbarButtonTextColor));
                }

                this.buttonLayout.addView(button);
            }
            this.addView(this.buttonLayout, params);
            return this;
        }
    }

    @Override
    public void onClick(View view) {
        // Finds the clicked button by reference and recolors every button; clicking the selected
        // tab again still calls select(), which animates from and to the same offset and notifies
        // the listener again.
        for(int i = 0; i < this.buttonLayout.getChildCount(); ++i) {
            View child = this.buttonLayout.getChildAt(i);
            if(view == child) {
                this.select(i);
                ((Button) child).setTextColor(this.resolveColor(this.theme.topbarBackground));
            } else {
                ((Button) child).setTextColor(this.resolveColor(this.theme.topbarButtonTextColor));
            }
        }

    }

    public void select(int index) {
        // Moves by the index difference in whole tabs from the current offset; e.g. with stepWidth
        // 270, going from tab 0 to 2 gives 540, then to tab 1 gives (1 - 2) * 270 + 540 = 270.
        float target = (float) ((index - selectedIndex) * stepWidth) + this.indicatorOffset;
        this.animateIndicator(200L, indicatorOffset, target);
        this.indicatorOffset = target;
        this.selectedIndex = index;
        listener.onItemSelected(index);
    }

    public ActionBarSeg setTextSize(float size) {
        this.textSize = size;
        return this;
    }


    /**
     * Read only when build() runs updateSize(), so it has no effect afterwards; the same holds for
     * setTextSize and setBorderMode.
     */
    public ActionBarSeg setTabWidthDp(int width) {
        this.tabWidthDp = width;
        return this;
    }

    public ActionBarSeg setTabHeightDp(int height) {
        this.tabHeightDp = height;
        return this;
    }

    /**
     * Fixes this view's height to one tab and lets its width wrap the rows, then adds a 1 dp
     * outline when the border rule applies.
     */
    private void updateSize() {
        this.tabWidthPx = DensityUtil.dp2px(this.context, this.tabWidthDp);
        this.tabHeightPx = DensityUtil.dp2px(this.context, this.tabHeightDp);
        this.stepWidth = this.tabWidthPx;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, this.tabHeightPx);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        // With the default mode -1, two titles get a border and three or more do not;
        // setBorderMode forces it on or off.
        if(this.borderMode == 1 || this.borderMode == -1 && this.titles.length < 3) {
            GradientDrawable background = (GradientDrawable)this.getResources().getDrawable(R.drawable.frm_nav_tab_bg);
            background.setStroke(DensityUtil.dp2px(context, 1f), this.resolveColor(this.theme.topbarButtonTextColor));
            this.setBackgroundDrawable(background);
        }

    }
    private void animateIndicator(long duration, float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0.0F, 0.0F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(duration);
        // Keeps the indicator at the end position; its layout position never changes, so the next
        // animation starts from the stored offset.
        animation.setFillAfter(true);
        this.indicator.startAnimation(animation);
    }

    /**
     * Null and types other than Integer or String yield the fallback -16777216.
     */
    public int resolveColor(Object value) {
        int color = -16777216;
        if(value == null) {
            return -16777216;
        } else {
            if(value instanceof Integer) {
                color = ((Integer) value).intValue();
                // positive values are color resource ids, others are color values
                if(color > 0) {
                    color = this.context.getResources().getColor(((Integer) value).intValue());
                }
            } else if(value instanceof String) {
                // Color.parseColor throws IllegalArgumentException on a malformed hex string; any
                // other string is looked up through ResManager.getColorInt.
                if(((String) value).startsWith("#")) {
                    color = Color.parseColor((String) value);
                } else {
                    color = this.context.getResources().getColor(ResManager.getColorInt((String) value));
                }
            }

            return color;
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
