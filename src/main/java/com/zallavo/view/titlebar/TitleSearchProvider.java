/*
 * Menu action provider that shows an icon without tinting and forwards clicks and long clicks to
 * listeners set on it. A drawable set before the action view is created is stored and applied when
 * onCreateActionView inflates the view.
 */
package com.zallavo.view.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zallavo.view.R;

public class TitleSearchProvider extends ActionProvider {
  ImageView iconMenu;
  private Drawable icon;
  private View.OnClickListener clickListener;
  private View.OnLongClickListener longClickListener;
  public TitleSearchProvider(Context context) {
    super(context);
  }
  @Override public View onCreateActionView() {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.icon_title_layout, null, false);
    iconMenu = (ImageView) view.findViewById(R.id.icon);
    if (icon != null) {
          iconMenu.setImageDrawable(icon);

    }
    // The wrappers read the listener fields when clicked, so listeners set at any time are used.
    iconMenu.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (clickListener!=null){
          clickListener.onClick(v);
        }
      }
    });
    iconMenu.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        if (longClickListener != null) {
          longClickListener.onLongClick(v);
        }
        // Consumes every long click, with or without a listener.
        return true;
      }
    });
    return view;
  }

  /**
   * Applied now only if the view exists; otherwise it waits for onCreateActionView.
   */
  public void setImageDrawable(Drawable icon) {
    this.icon = icon;
    if (iconMenu != null) {
      iconMenu.setImageDrawable(icon);
    }
  }
  public void setClickListener(View.OnClickListener listener) {
    clickListener = listener;
  }
  public void setLongClickListener(View.OnLongClickListener listener) {
    longClickListener = listener;
  }

}
