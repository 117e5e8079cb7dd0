package com.quaralia.app.widget.modulecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.bean.CardBean;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.db.MenuRepository;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user edit favourite modules using two grids: favourites loaded with flag "1" and the
 * rest with "0". Tapping an item moves it to the end of the other list, and favourites can be
 * reordered by dragging through ModuleCardMovement. The finish action writes both lists back with
 * descending order numbers and returns RESULT_OK. Cancel returns RESULT_CANCELED without saving.
 * The restore action replaces both lists with the module list stored under the app key and login
 * id. Both adapters hold these same lists, so every change is followed by notifyDataSetChanged.
 */
public class ModuleCardManageActivity extends FrmBaseActivity implements ActivityControl, RecyclerItemListeners.ItemClickListener {
    @BindView(R.id.rv_fav)
    RecyclerView rvFav;
    @BindView(R.id.rv_other)
    RecyclerView rvOther;

    private ModuleCardManageAdapter favAdapter;
    private ModuleCardManageAdapter otherAdapter;
    private List<ModuleBean> favModules;
    private List<ModuleBean> otherModules;
    /**
     * Read from storage on the first restore only, then reused.
     */
    private String lastModuleJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_modulemanage_activity);
        // Binding must come before initView, which uses rvFav and rvOther.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.module_manage));
        pageControl.getNbBar().show();
        getNbViewHolder().rightTexts[0].setText(getString(R.string.finish));
        getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);

        getNbViewHolder().leftTitleText.setText(getString(R.string.cancel));
        getNbViewHolder().leftTitleText.setVisibility(View.VISIBLE);

        // Defaults to 3 columns when no span count was passed in.
        int spanCount = getIntent().getIntExtra("spanCount", 3);
        rvFav.setHasFixedSize(true);
        rvFav.setNestedScrollingEnabled(false);
        rvOther.setHasFixedSize(true);
        rvOther.setNestedScrollingEnabled(false);
        // These lists are shared with the adapters and the drag callback, so they must be changed
        // in place rather than replaced.
        favModules = MenuRepository.queryModulesByFav("1");
        otherModules = MenuRepository.queryModulesByFav("0");

        // The boolean marks which grid the adapter belongs to. onItemClick expects the clicked
        // view's tag to hold a Boolean telling which list the item came from.
        favAdapter = new ModuleCardManageAdapter(pageControl.getContext(), favModules, true);
        favAdapter.setItemclickListener(this);
        rvFav.setItemAnimator(new DefaultItemAnimator());
        rvFav.setLayoutManager(new GridLayoutManager(pageControl.getContext(), spanCount));
        rvFav.setAdapter(favAdapter);

        otherAdapter = new ModuleCardManageAdapter(pageControl.getContext(), otherModules, false);
        otherAdapter.setItemclickListener(this);
        rvOther.setItemAnimator(new DefaultItemAnimator());
        rvOther.setLayoutManager(new GridLayoutManager(pageControl.getContext(), spanCount));
        rvOther.setAdapter(otherAdapter);

        // Dragging is attached only to the favourites grid. The callback gets favModules and
        // favAdapter so a drag reorders that list.
        ItemTouchHelper.Callback callback = new ModuleCardMovement(favModules, new ArrayList<CardBean>(), favAdapter, ItemTouchHelper.UP);
        new ItemTouchHelper(callback).attachToRecyclerView(rvFav);
    }

    @Override
    public void onNbRight(final View view, int menuIndex) {
        super.onNbRight(view, menuIndex);
        List<ModuleBean> datas = new ArrayList<>();
        // Order numbers count down from the total. For example, 2 favourites and 3 others give the
        // favourites 5 and 4 and the others 3, 2 and 1, so earlier positions get higher numbers
        // and favourites rank above the rest.
        int order = favModules.size() + otherModules.size();
        for (ModuleBean bean : favModules) {
            bean.isFav = 1;
            bean.orderNum = order;
            datas.add(bean);
            order--;
        }
        for (ModuleBean bean : otherModules) {
            bean.isFav = 0;
            bean.orderNum = order;
            datas.add(bean);
            order--;
        }
        MenuRepository.saveModules(datas);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onNbLeft(View alphaView) {
        super.onNbLeft(alphaView);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.tv_recover)
    public void recover() {
        if (TextUtils.isEmpty(lastModuleJson)) {
            // The key is the app key joined with the user's login id. If nothing is stored,
            // restore does nothing.
            lastModuleJson = FrameDataStore.getEncryptedValue(ConfigManager.getInstance().getAppKey() + ConfigManager.getInstance().getUserInfo().optString("loginid"));
        }
        if (!TextUtils.isEmpty(lastModuleJson)) {
            Gson gson = new Gson();
            List<ModuleBean> lastModules = gson.fromJson(lastModuleJson, new TypeToken<ArrayList<ModuleBean>>() {
            }.getType());
            // After restore the whole saved list becomes the favourites and the other list is left
            // empty.
            favModules.clear();
            otherModules.clear();
            Collections.sort(favModules);
            favModules.addAll(lastModules);
            otherAdapter.notifyDataSetChanged();
            favAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        boolean isFav = (boolean) view.getTag();
        // A position of -1 moves nothing, but both grids are still refreshed.
        if (position != -1) {
            if (isFav) {
                ModuleBean bean = favModules.get(position);
                favModules.remove(position);
                otherModules.add(bean);
            } else {
                ModuleBean bean = otherModules.get(position);
                otherModules.remove(position);
                favModules.add(bean);
            }
        }
        otherAdapter.notifyDataSetChanged();
        favAdapter.notifyDataSetChanged();
    }

    /**
     * Started from the fragment so the result is delivered to that fragment, with the given
     * request code.
     */
    public static void goForResult(Fragment fragment, int requestCode, int spanCount) {
        Intent intent = new Intent(fragment.getContext(), ModuleCardManageActivity.class);
        intent.putExtra("spanCount", spanCount);
        fragment.startActivityForResult(intent, requestCode);
    }
}
