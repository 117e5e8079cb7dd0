/*
 * Toolbar that inflates its own layout of back, title and subtitle views into itself and routes
 * title, subtitle and back actions to those views. Each accessor checks that its view was found.
 * When the view is missing, the title and subtitle methods fall back to the Toolbar's built-in
 * title and subtitle. The back and subtitle-visibility methods then do nothing, or return null.
 */
package com.zallavo.view.titlebar;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v7.appcompat.R;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends Toolbar {
  private RelativeLayout titleView;
  private RelativeLayout navigationView;
  private ImageView navigationIcon;
  private TextView navigationText;
  private TextView titleText;
  private TextView subTitleText;

  public TitleBar(Context context, @Nullable AttributeSet attrs) {
    // Defaults to the theme's toolbarStyle, as the plain Toolbar does.
    this(context, attrs, R.attr.toolbarStyle);
  }

  public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout goes in after Toolbar's own construction, so any setTitle call made during that
    // construction finds titleView still null and goes to the Toolbar.
    inflate(context, com.zallavo.view.R.layout.k_toolbar, this);
    initView();
  }

  private void initView() {
    navigationView = (RelativeLayout) findViewById(com.zallavo.view.R.id.ktb_navigation_view);
    navigationIcon = ((ImageView) findViewById(com.zallavo.view.R.id.ktb_navigation_icon));
    navigationText = ((TextView) findViewById(com.zallavo.view.R.id.ktb_navigation_text));

    titleText = (TextView) findViewById(com.zallavo.view.R.id.ktb_title_text);
    titleView = (RelativeLayout) findViewById(com.zallavo.view.R.id.ktb_title_view);
    subTitleText = (TextView) findViewById(com.zallavo.view.R.id.ktb_subtitle_text);

  }

  public CharSequence getBackText() {
    if (navigationText != null) {
      return navigationText.getText();
    }
    return null;
  }

  public CharSequence getTitleText() {
    if (titleText != null) {
      return titleText.getText();
    }
    // Falls back to the Toolbar's title when the layout has no title text view.
    return super.getTitle();
  }

  public CharSequence getSubTitleText() {
    if (subTitleText != null) {
      return subTitleText.getText();
    }
    return super.getSubtitle();
  }

  public void setBackViewVisible(boolean visible) {
    if (navigationView != null) {
      navigationView.setVisibility(visible ? VISIBLE : GONE);
    }

  }

  public void setBackIconVisible(boolean visible) {
    if (navigationIcon != null) {
      navigationIcon.setVisibility(visible ? VISIBLE : GONE);
    }
  }
  public void setBackIconResId(int reId) {
    if (navigationIcon != null) {
      navigationIcon.setImageResource(reId);
    }
  }

  public void setBackIconBitmap(Bitmap bitmap) {
    if (navigationIcon != null) {
      navigationIcon.setImageBitmap(bitmap);
    }
  }

  public void setBackText(CharSequence text) {
    if (navigationText != null) {
      navigationText.setText(text);
    }
  }

  public void setBackTextVisible(boolean visible) {
    if (navigationText != null) {
      navigationText.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public void setSubTitleVisible(boolean visible) {
    if (subTitleText != null) {
      subTitleText.setVisibility(visible ? VISIBLE : GONE);
    }
  }

  public void setSubTitleText(CharSequence text) {
    if (subTitleText != null) {
      subTitleText.setText(text);
    } else {
      super.setSubtitle(text);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    // The title view is made visible on each call, and the text then goes into titleText.
    if (titleView != null) {
      titleView.setVisibility(VISIBLE);
      titleText.setText(title);
    } else {
      super.setTitle(title);
    }
  }

  /**
   * Clicks register on the navigation container, not on the icon or the text alone.
   */
  public void setOnBackClickListner(View.OnClickListener listener) {
    if (navigationView != null)
      navigationView.setOnClickListener(listener);
  }

}
