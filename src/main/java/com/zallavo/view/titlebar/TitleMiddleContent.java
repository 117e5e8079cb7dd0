/*
 * Title content with a top and a bottom line of text, inflated from a layout into this
 * LinearLayout. The bottom line is hidden whenever its text is empty. create sizes it to sit
 * centered inside a Toolbar.
 */
package com.zallavo.view.titlebar;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.view.R;

/**
 * <p>用于标题中间显示上下两行文本，下方文本为空时隐藏。<br/>
 * </p>
 *
 */
public class TitleMiddleContent extends LinearLayout {
  private TextView topText;
  private TextView bottomText;

  /**
   * Only this constructor needs Lollipop, because it passes a default style resource to the
   * four-argument LinearLayout constructor.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) public TitleMiddleContent(Context context,
      AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView(context);
  }

  public TitleMiddleContent(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public TitleMiddleContent(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public TitleMiddleContent(Context context) {
    super(context);
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.title_middle_content_view, this, true);
    this.topText = (TextView) findViewById(R.id.tv_top);
    this.bottomText = (TextView) findViewById(R.id.tv_bottom);
  }

  public void setTopText(CharSequence text) {
    topText.setText(text);
  }

  public void setBottomText(CharSequence text) {
    bottomText.setText(text);
    // Null and empty text both hide the line with GONE, so it takes no space and the top line has
    // the room to itself.
    if (TextUtils.isEmpty(text)) {
      bottomText.setVisibility(View.GONE);
    } else {
      bottomText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Wrap width and full height with centered gravity, so a Toolbar places it in its middle instead
   * of at the start.
   */
  public static TitleMiddleContent create(Context context) {
    TitleMiddleContent title = new TitleMiddleContent(context);
    Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    title.setLayoutParams(params);
    params.gravity = Gravity.CENTER;
    return title;
  }
}
