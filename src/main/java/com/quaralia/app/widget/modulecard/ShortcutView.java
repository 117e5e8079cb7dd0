/*
 * Fills a caller-supplied array of ImageViews with shortcut menu logos and routes taps to the
 * PageNavigator. updateData loads the menus through an AsyncCallableTask and passes the returned
 * list to setIcons. setIcons shows one slot per menu and hides the rest. onDestroy releases the
 * icon array and the navigator.
 */
package com.quaralia.app.widget.modulecard;

import android.view.View;
import android.widget.ImageView;

import com.quaralia.app.R;
import com.quaralia.app.bean.MenuBean;
import com.quaralia.app.db.MenuRepository;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.async.AsyncCallableTask;
import com.quaralia.core.util.thread.TaskCallback;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 快捷方式应用卡片
 * 
 */
public class ShortcutView implements View.OnClickListener
{
    private PageNavigator openModuleUtil;
    private ImageView[] icons;
    private AsyncCallableTask task;

    public ShortcutView(PageControl pageControl, ImageView[] icons)
    {
        openModuleUtil = new PageNavigator(pageControl);
        this.icons = icons;
        // One task is created here and reused by every updateData call.
        task = new AsyncCallableTask();
    }

    public void updateData()
    {
        task.execute(new Callable()
        {
            @Override
            public List<MenuBean> call()
                    throws Exception
            {
                return MenuRepository.getMenuBeans();
            }
        }, new TaskCallback<List<MenuBean>>()
        {
            @Override
            public void onSuccess(List<MenuBean> menuList)
            {
                if (menuList != null)
                {
                    // Only a non-null result redraws the icons, and a failed load leaves them
                    // unchanged.
                    setIcons(menuList);
                }
            }

            @Override
            public void onFailed(Throwable t)
            {

            }
        });
    }

    /**
     * 设置菜单默认图标
     */
    private void setIcons(List<MenuBean> menuList)
    {
        // After onDestroy the array is null, so a late load result no longer touches any views.
        if (icons != null)
        {
            for (int i = 0; i < icons.length; i++)
            {
                ImageView icon = icons[i];
                // Slots past the end of the list are hidden, and menus past the last slot are
                // ignored. With six slots and four menus, slots 0 to 3 are shown and slots 4 and 5
                // are set to GONE.
                if (i < menuList.size())
                {
                    icon.setVisibility(View.VISIBLE);
                    MenuBean menu = menuList.get(i);
                    // menulogo is cast to String here, unlike ShortcutCard, which also accepts an
                    // Integer resource id.
                    ImageLoader.getInstance().displayImage(ConfigManager
                            .getInstance().buildRestUrl((String) menu.menulogo), icon,
                            AppContext.createDefaultImageOptions(R.mipmap.img_apply_normal));
                    icon.setTag(menu);
                    // This one object listens to every slot and tells them apart by the MenuBean
                    // on each view's tag.
                    icon.setOnClickListener(this);
                }
                else
                {
                    icon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // The type check ignores any view whose tag is not a MenuBean.
        if (v.getTag() instanceof MenuBean)
        {
            MenuBean menuBean = (MenuBean) v.getTag();
            openModuleUtil.open(menuBean.loadBean);
        }
    }

    public void onDestroy()
    {
        if (icons != null)
        {
            icons = null;
        }
        if (openModuleUtil != null)
        {
            // The navigator gets its own onDestroy before the reference is dropped.
            openModuleUtil.onDestroy();
            openModuleUtil = null;
        }
    }
}
