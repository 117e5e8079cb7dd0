/*
 * Shows up to five shortcut menus as a single horizontal row of tappable icons inside a card whose
 * title and action bars are hidden. The constructor sizes the content area and calls updateData.
 * updateData refills the shared menuList through an AsyncCallableTask and then calls setMenuIcons
 * on success. setMenuIcons rebuilds the row from that list, loading each icon from a URL or a
 * resource id. A tap reads the MenuBean stored on the icon and hands its loadBean to the
 * PageNavigator.
 */
package com.quaralia.app.widget.modulecard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.bean.MenuBean;
import com.quaralia.app.db.MenuRepository;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.cardview.CardView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 快捷方式应用卡片
 * 
 */
public class ShortcutCard extends CardView
{
    /**
     * Filled by the background Callable and read by setMenuIcons; it is created here, so it is
     * never null.
     */
    private List<MenuBean> menuList = new ArrayList<>();

    public PageNavigator openModuleUtil;

    private int menuHeight;
    private AsyncCallableTask task;

    public ShortcutCard(PageControl pageControl)
    {
        super(pageControl.getContext());
        this.hideTitleBar();
        this.hideActionBar();
        openModuleUtil = new PageNavigator(pageControl);
        // The icon-size dimension is used for both width and height, so every icon is drawn as a
        // square of this many pixels.
        menuHeight = getResources().getDimensionPixelSize(R.dimen.wpl_module_actionbar_iconsize);
        // Fixes the content area to the action-bar height dimension, so the icon row never grows
        // the card.
        flContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.wpl_module_actionbar_height)));
        // The first load starts during construction, so a new card fills itself without an
        // explicit call.
        updateData();

    }

    public void updateData()
    {
        // The task is created on first use and reused by later refreshes.
        if (task == null)
        {
            task = new AsyncCallableTask();
        }
        // The Callable fills the field and returns null, so the success callback works from
        // menuList and ignores its argument.
        task.execute(new Callable()
        {
            @Override
            public Object call()
                    throws Exception
            {
                // Clearing before adding replaces the previous menus instead of appending to them
                // on each refresh.
                menuList.clear();
                menuList.addAll(MenuRepository.getMenuBeans());
                return null;
            }
        }, new TaskCallback()
        {
            @Override
            public void onSuccess(Object o)
            {
                if (menuList != null)
                {
                    // An empty list still reaches setMenuIcons, which then adds an empty row.
                    setMenuIcons();
                }
            }

            // A failed load does nothing, so the icons from the last successful load stay on
            // screen.
            @Override
            public void onFailed(Throwable t)
            {

            }
        });
    }

    /**
     * 设置菜单默认图标
     *
     *
     */
    private void setMenuIcons()
    {
        // Removing the old row first stops repeated refreshes from stacking several rows in the
        // card.
        flContent.removeAllViews();
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        itemView.setGravity(Gravity.CENTER);
        for (int i = 0; i < menuList.size(); i++)
        {
            // Only indexes 0 to 4 are drawn. With seven menus, five icons are built, the error is
            // logged once at index 5, and the loop stops.
            if (i > 4)
            {
                LogUtil.error("MainModulePresenter", "最多设置5个快捷操作按钮，超出部分忽略");
                break;
            }
            MenuBean menu = menuList.get(i);
            DrawableText icon = new DrawableText(getContext(), menu.menuname);
            icon.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
            icon.getMyLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            icon.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.wpl_module_actionbar_textsize));
            icon.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(
                    R.dimen.wpl_module_actionbar_iconpading));
            icon.setClickAnimation(true);
            // The MenuBean travels on the view's tag, so the click listener reads it back from the
            // view it receives.
            icon.setTag(menu);
            // A String logo is made into a REST URL and loaded asynchronously, and an Integer logo
            // is set directly as a drawable. A logo of any other type leaves the icon with its
            // text only.
            if (menu.menulogo instanceof String)
            {
                ImageLoader.getInstance().displayImage(ConfigManager
                        .getInstance().buildRestUrl((String) menu.menulogo), getImageAware(icon),
                        AppContext.createDefaultImageOptions(0));
            }
            else if (menu.menulogo instanceof Integer)
            {
                icon.setDrawable((Integer) menu.menulogo, 1, menuHeight, menuHeight);
            }
            icon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MenuBean menuBean = (MenuBean) view.getTag();
                    openModuleUtil.open(menuBean.loadBean);
                }
            });
            itemView.addView(icon);
        }
        flContent.addView(itemView);
    }

    /**
     * Reports menuHeight as both width and height, so the loader sizes the image to the square
     * icon. The loaded image goes into the DrawableText through setDrawable rather than being set
     * as an image on the view.
     */
    private ViewAware getImageAware(final DrawableText icon)
    {
        return new ViewAware(icon)
        {
            @Override
            public int getWidth()
            {
                return menuHeight;
            }

            @Override
            public int getHeight()
            {
                return menuHeight;
            }

            @Override
            protected void setImageDrawableInto(Drawable drawable, View view)
            {
                // The cast holds because this ViewAware is built around the DrawableText passed to
                // getImageAware.
                DrawableText icon = (DrawableText) view;
                icon.setDrawable(drawable, 1, getWidth(), getHeight());
            }

            @Override
            protected void setImageBitmapInto(Bitmap bitmap, View view)
            {
                DrawableText icon = (DrawableText) view;
                // A loaded Bitmap is wrapped in a BitmapDrawable so it takes the same setDrawable
                // path as a Drawable result.
                icon.setDrawable(new BitmapDrawable(getContext().getResources(), bitmap), 1, getWidth(),
                        getHeight());
            }
        };
    }
}
