/*
 * Menu action provider that shows a tinted icon and forwards clicks and long clicks to listeners
 * set on it. The drawable and listeners may be set before or after the action view exists.
 * setImageDrawable applies the drawable at once if the view is there, and onCreateActionView
 * applies the stored one otherwise.
 */
package com.zallavo.view.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zallavo.im.util.ColorUtil;
import com.zallavo.view.R;
import com.zallavo.view.colorful.ColorfulTheme;

public class TitleMenuIconProvider extends ActionProvider {
  ImageView iconMenu;
  private Drawable icon;
  private View.OnClickListener clickListener;
  private View.OnLongClickListener longClickListener;

  public TitleMenuIconProvider(Context context) {
    super(context);
  }

  @Override public View onCreateActionView() {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    View view = layoutInflater.inflate(R.layout.icon_title_layout, null, false);
    iconMenu = (ImageView) view.findViewById(R.id.icon);
    if (icon != null) {
      ColorUtil.tint(icon, ColorfulTheme.getDefaultColor(getContext()));
      iconMenu.setImageDrawable(icon);
    }

    // The wrappers read the listener fields at click time, so listeners set after the view exists
    // still take effect.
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
        // The long click is always consumed, even when no listener is set.
        return true;
      }
    });

  return view;
  }

  /**
   * Kept for a later onCreateActionView; tinted and applied now only when the view already exists.
   */
  public void setImageDrawable(Drawable icon) {
    this.icon = icon;
    if (iconMenu != null) {
      ColorUtil.tint(icon, ColorfulTheme.getDefaultColor(getContext()));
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
