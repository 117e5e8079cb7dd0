/*
 * Builds a module card that shows every favourite module in one grid page, with a title and a
 * manage button. The column count is derived from how many modules the model holds, and the card
 * itself handles item clicks.
 */
package com.quaralia.app.widget.modulecard;

import android.view.View;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.ui.baseactivity.control.PageControl;

public class ModuleCardNoSilde extends ModuleCard {

    public ModuleCardNoSilde(PageControl pageControl,ModuleCard.RefreshTip refreshTips) {
        super(pageControl,refreshTips);
    }

    @Override
    public void initModuleView() {
        setTitle(getContext().getString(R.string.module_fav), R.mipmap.img_apply_common_tag);
        addTitleBtn(getContext().getString(R.string.manage), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the manage screen for a result with request code 0, passing the model's
                // current column count.
                ModuleCardManageActivity.goForResult(pageControl.getFragment(), 0, model.getSpanCount());
            }
        });
    }

    @Override
    public void initAdapter() {
        // The column count comes from getRealSpanCount for the current number of modules. A
        // minimum height is set so the card keeps its size when the list is short or empty.
        ModuleCardPagerView pagerView = new ModuleCardPagerView(getContext(), getRealSpanCount(model.getDataList().size()));
        pagerView.getRootView().setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.wpl_module_min_height));
        pagerView.initAdapter(model.getDataList(), this);
        addContent(pagerView.getRootView(), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

}
