/*
 * Card container that shows an EJS page as a fragment. Both addFragment overloads build the
 * fragment through createFragment and then pass it to CardView's addContent under a tag made of
 * the content frame's id and the page url. For example, id 7 and url "a.html" give "7:a.html".
 * createFragment first removes any fragment already attached under that tag, so adding the same
 * page again replaces it instead of stacking a second copy.
 */
package com.quaralia.ejs.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ui.widget.cardview.CardView;

public class EJSCardView extends CardView {
    public EJSCardView(Context context) {
        super(context);
    }

    /**
     * 添加fragment 默认高度0
     */
    public void addFragment(AppCompatActivity appCompatActivity, EJSBean bean, int minHeight) {
        // Passes a max height of 0 and uses the addContent overload without a maximum.
        Fragment fragment = createFragment(appCompatActivity, bean, minHeight, 0);
        if (fragment != null) {
            String tag = flContent.getId() + ":" + bean.pageUrl;
            addContent(appCompatActivity, fragment, minHeight, tag);
        }
    }

    /**
     * 添加fragment
     */
    public void addFragment(AppCompatActivity appCompatActivity, EJSBean bean, int minHeight, int maxHeight) {
        Fragment fragment = createFragment(appCompatActivity, bean, minHeight, maxHeight);
        if (fragment != null) {
            String tag = flContent.getId() + ":" + bean.pageUrl;
            addContent(appCompatActivity, fragment, minHeight, maxHeight, tag);
        }
    }

    private Fragment createFragment(AppCompatActivity appCompatActivity, EJSBean bean, int minHeight, int maxHeight) {
        // Returns null when the activity, bean or content frame is missing, and both callers then
        // add nothing.
        if (appCompatActivity == null || bean == null || flContent == null) {
            return null;
        }
        //设置不覆盖导航栏
        bean.pageStyle = -1;

        String tag = flContent.getId() + ":" + bean.pageUrl;

        FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            // The removal is committed asynchronously, so the old fragment leaves before or
            // alongside the new one under the reused tag.
            fragmentManager.beginTransaction().remove(fragment).commit();
        }

        // This card is passed as the CardHost, which puts the fragment in card mode.
        return EJSFragment.newCardInstance(bean, minHeight, maxHeight, this);
    }
}
