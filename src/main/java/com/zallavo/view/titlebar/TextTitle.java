/*
 * Title bar content with left, center and right text views, inflated from a layout into this
 * LinearLayout. Callers reach the side views through the getters or set click listeners on them.
 * The static create gives it full-width Toolbar layout params so it can be added to a Toolbar
 * directly.
 */
package com.zallavo.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.view.R;

/**
 * <p>用于标题中间显示文描述，左侧返回按钮,右侧文本显示。<br/>
 * </p>
 *
 */
public class TextTitle extends LinearLayout {

    TextView leftText;
    TextView rightText;
    TextView centerText;

    public TextTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    public TextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public TextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TextTitle(Context context) {
        super(context);
        // No attributes here, so initView reads only the styleable's defaults.
        initView(context, null);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot true, so the layout's views become children of this one and
        // can be found below.
        LayoutInflater.from(context).inflate(R.layout.text_title_layout, this, true);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightText = (TextView) findViewById(R.id.tv_right);
        centerText = (TextView) findViewById(R.id.tv_center);

        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.TextTitle);
        // -1 stands for an attribute that was not given; the left text then keeps the layout's
        // color.
        int color = styles.getColor(R.styleable.TextTitle_leftTitleColor, -1);
        if (color != -1) leftText.setTextColor(color);
    }
    public TextView getTvLeft(){
        return leftText;
    }

    public void setCenterText(CharSequence sequence) {
        centerText.setText(sequence);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public TextView getTvRight() {
        return rightText;
    }

    /**
     * Uses the default typeface in the chosen style, which replaces any other font set on the
     * center text.
     */
    public void setCenterTextBold(boolean isBold) {
        if (isBold)
            centerText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        else
            centerText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    /**
     * Full width and wrap height in Toolbar layout params, so the title spans the toolbar when
     * added as its child.
     */
    public static TextTitle create(Context context) {
        TextTitle title = new TextTitle(context);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setLayoutParams(params);
        return title;
    }
}
