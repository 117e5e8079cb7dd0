/*
 * Browses an organization tree one level at a time. Each level is a ChooseListFragment pushed onto
 * the child back stack, and a level bar (CorpSelectView) mirrors that stack.
 * ChooseItemPresenter.selectItem loads a level and answers through the four-argument selectItem,
 * which pushes the level or pops back to it. Whenever the back stack changes, the bar is rebuilt
 * from its entries, and tapping a tab pops back to that tab's level. setListener,
 * setChooseListener and setCorpName must be called before onCreate, which starts loading the root
 * level.
 */
package com.zallavo.im.ui.choose;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.adapters.choose.MultiRendererAdapter;
import com.zallavo.im.ui.choose.contract.ChooseItemContract;
import com.zallavo.im.ui.choose.presenter.ChooseItemPresenter;
import com.zallavo.im.ui.search.fragment.choosable.ChoosableSearchFragment;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.view.CorpSelectView;
import com.zallavo.view.model.CorpItem;

import java.util.ArrayList;
import java.util.List;

public class ChooseCorpListFragment extends BaseChooseFragment implements ChooseItemContract.View2 {

    private Activity activity;

    private ChooseSelectionHost callback;
    /**
     * Label of the root level, handed to the presenter as the first level's name.
     */
    private String cName;

    @BindView(R.id.select_corp)
    CorpSelectView selectCorp;
    @BindView(R.id.corp_icon)
    ImageView corpIcon;

    private ChooseItemPresenter presenter;
    private ChooseListFragment.ChooseListCallback listener;

    private FragmentManager fragmentManager;

    /**
     * Every item that any level has reported, keyed by id; later reports overwrite entries that
     * have the same id.
     */
    private LongSparseArray<ChooseItem> corpItemCache = new LongSparseArray<>();

    private View view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public void setCorpName(String cName) {
        this.cName = cName;
    }

    public void setChooseListener(ChooseSelectionHost callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(activity).inflate(R.layout.fragment_choose_corp, null);
        ButterKnife.bind(this, view);
        // The presenter gets the listener as a ListHost only when it implements that interface,
        // and null otherwise.
        presenter = new ChooseItemPresenter(this, listener instanceof ChooseListFragment.ListHost ? (ChooseListFragment.ListHost) listener : null);
        fragmentManager = getChildFragmentManager();
        // Registered before setupCorpSelector pushes the root level, so that the first push
        // already builds the bar.
        fragmentManager.addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // 根据回退栈重建层级标签
                        selectCorp.clearLevels();
                        // The tab id is the entry's index. For example, entries tagged "0" and
                        // "12" give two tabs, named after their fragments, with ids 0 and 1. An
                        // entry whose fragment can't be found gets no tab, but the index still
                        // counts, so later ids stay equal to their back stack positions.
                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
                            ChooseListFragment fragment = (ChooseListFragment) findFragmentByTagName(entry.getName());
                            if (fragment != null) {
                                String name = fragment.getName();
                                addCorpTab(name, i);
                            }
                        }
                    }
                }
        );
        setupCorpSelector();
    }


    private void setupCorpSelector() {
        selectCorp.setOnItemChooseListener(new CorpSelectView.OnItemChooseListener() {
            @Override
            public void onItemChosen(CorpItem corpItem, int level) {
                // The icon counts as selected only while the bar holds a single level, that is, at
                // the root.
                if (selectCorp.isSingleLevel()) {
                    corpIcon.setSelected(true);
                } else {
                    corpIcon.setSelected(false);
                }
                // Because addCorpTab used the back stack index as the id, this finds that entry.
                // Popping with flag 0 removes everything above it and leaves that level shown.
                FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt((int) corpItem.getId());
                fragmentManager.popBackStack(entry.getName(), 0);
            }
        });
        // Loads the root level: org id 0, the corp name and no parent item.
        presenter.selectItem(0, cName, null);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }


    @Override
    public void showItems(ArrayList<CorpItem> items) {

    }

    /**
     * id must be the back stack index, because setupCorpSelector turns it back into an entry.
     */
    public void addCorpTab(String name, long id) {
        CorpItem item = new CorpItem(name, id);
        selectCorp.pushLevel(item);
    }

    @Override
    public void selectItem(long orgId, String name, ChooseItem item, BaseDataSource dataSource) {
        // The org id serves as both the fragment tag and the back stack name, so each org has one
        // level fragment.
        String tag = String.valueOf(orgId);
        ChooseListFragment corpfragment = (ChooseListFragment) findFragmentByTagName(tag);
        // A new org pushes a level. An org that already has a fragment is reached by popping the
        // levels above it, which avoids a duplicate tab.
        if (corpfragment == null) {
            ChooseListFragment fragment = createChildFragment(name, item, dataSource);
            replaceFragment(fragment, tag);
        } else {
            fragmentManager.popBackStack(tag, 0);
        }
    }

    /**
     * 创建一个子矩阵树
     */
    ChooseListFragment createChildFragment(String name, ChooseItem item, BaseDataSource localDataSource) {
        ChooseListFragment fragment = new ChooseListFragment();
        fragment.setOnClickListener(new ChooseListFragment.OnClickListener() {
            @Override
            public void onClick(MultiRendererAdapter adapter, ChooseItem clickItem) {
                // Disabled items are branches, and tapping one loads it as the next level. Enabled
                // items are reported as choices outside edit mode.
                if (clickItem.isDisabled()) {
                    presenter.selectItem(clickItem.getId(), clickItem.getName(), clickItem);
                } else {
                    if (!adapter.isEditMode()) {
                        callback.onSourceChosen(clickItem);
                    }
                }
            }

            @Override
            public void onChildViewClick(MultiRendererAdapter adapter, View view, ChooseItem clickItem) {
                // The next_level control opens a level even for an item that could be chosen
                // itself.
                if (view.getId() == R.id.next_level) {
                    presenter.selectItem(clickItem.getId(), clickItem.getName(), clickItem);
                }
            }

        });
        fragment.setDataCallback(new ChooseListFragment.ChooseDataCallback() {
            @Override
            public void onDataChanged(List<ChooseItem> items) {
                // Every list this page creates feeds the shared cache as its data changes.
                for (java.util.Iterator<ChooseItem> It = items.iterator(); It.hasNext(); ) {
                    ChooseItem item = It.next();
                    corpItemCache.put(item.getId(), item);
                }
            }
        });
        fragment.setItem(item);
        fragment.setName(name);
        fragment.setRenderers(ChooseFactory.createRenderers());
        fragment.setListCallback(listener);
        // departments that can't be chosen are listed open, as the way into the tree
        fragment.setShowAllItems(listener.getChooseOption().isShowGroupList() || !listener.getChooseOption().isSelectDept());
        fragment.setDataSource(localDataSource);
        return fragment;
    }

    public Fragment findFragmentByTagName(String name) {
        return fragmentManager.findFragmentByTag(name);
    }

    public void replaceFragment(Fragment fragment, String name) {
        if (fragment != null) {
            // Unlike the other pages, this replace also sets the tag, so findFragmentByTagName and
            // the level bar can find the level by the same name as its back stack entry.
            FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.fragment_content, fragment, name);
            if (name != null) {
                transaction.addToBackStack(name);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the presenter that onCreate started.
        presenter.stop();
    }

    public void setListener(ChooseListFragment.ChooseListCallback listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the list on top of the back stack, found through the top entry's name. With an
     * empty stack, or a top fragment that isn't a ChooseListFragment, it does nothing.
     */
    public void popLevel() {
        int count = fragmentManager.getBackStackEntryCount();
        if (count > 0) {
            Fragment fragment = findFragmentByTagName(fragmentManager.getBackStackEntryAt(count - 1).getName());
            if (fragment instanceof ChooseListFragment) {
                ChooseListFragment chooseListFragment = (ChooseListFragment) fragment;
                chooseListFragment.refreshList();
            }
        }
    }

    @Override
    protected void onSearchTextChanged(String key) {
        // An empty key leaves search mode; otherwise a search page with a fixed search type is
        // opened.
        if (TextUtils.isEmpty(key)) {
            chooseActivity.setSearchMode(false);
        } else {
            ChooseOptions option = listener.getChooseOption();
            ChoosableSearchFragment searchFragment = new ChoosableSearchFragment();
            searchFragment.setSearchType(1);
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            bundle.putBoolean("multiChoice", !option.isSingleChat());
            chooseActivity.pushSearchFragment(searchFragment, bundle);
        }
    }
}
