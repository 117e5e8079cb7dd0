/*
 * Menu action provider backed by a text view that is built once in the constructor and returned
 * for the menu item. Text, color, click and enabled state go straight to that view. A color of 0
 * means none was chosen, and the text then takes ColorfulStatusBar's color state list.
 */
package com.zallavo.view.titlebar;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zallavo.view.R;
import com.zallavo.view.colorful.ColorfulStatusBar;
import com.zallavo.view.textview.IconTextView;

public class TitleMenuTextProvider extends ActionProvider {



  private String text;
  private int color;
  private View.OnClickListener listener;
  private View view;
  private boolean enabled = true;
  private IconTextView textView;

  public TitleMenuTextProvider(Context context) {
    super(context);
    // Built eagerly, so the view exists before any setter runs and every later call can reach it.
    view = LayoutInflater.from(context).inflate(R.layout.kk_icon_title_text_layout,null);
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    view.setLayoutParams(params);
    textView = (IconTextView) view.findViewById(R.id.icon);
    if (text != null) {
      textView.setText(text);
    }
    if (color != 0) {
      textView.setTextColor(color);
    } else {
      textView.setTextColor(ColorfulStatusBar.getColorStateList(getContext()));
    }

    view.setOnClickListener(listener);
  }

  /**
   * Yields no view; the MenuItem overload below supplies it instead.
   */
  @Override public View onCreateActionView() {

  return null;
  }

  /**
   * Hands back the prebuilt view instead of inflating a new one.
   */
  @Override public View onCreateActionView(MenuItem forItem) {
    return view;
  }

  public void setText(String text) {
    this.text = text;
    if (textView != null) {
      textView.setText(text);
    }
  }
  public void setLeftPadding(int paddingPx){
    // Applied as the text view's left margin; the text view's parent in the layout must be a
    // LinearLayout for this cast.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
    params.leftMargin = paddingPx;
    textView.setLayoutParams(params);
  }
  public void setTextColor(int color) {
    this.color = color;
    if (textView != null) {
      textView.setTextColor(color);
    }
  }

  public void setClickListener(View.OnClickListener listener) {
    this.listener = listener;
    if (view != null) {
      view.setOnClickListener(listener);
    }
  }

  public void setIcon(CharSequence icon){
    textView.setIcon(icon);
  }

  public void setTextViewOnLongClickListener(View.OnLongClickListener listener){
    if (view != null) {
      view.setOnLongClickListener(listener);
    }
  }

  /**
   * The flag is stored, and the view's enabled state changes with it.
   */
  public void setEnabled(boolean enable) {
    this.enabled = enable;
    if (view != null) {
      view.setEnabled(enable);
    }
  }
}
