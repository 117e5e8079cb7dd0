/*
 * Root list of the choose flow. onCreate inflates the page and asks a presenter for data:
 * GroupMemberPresenter for a GROUP_USER start, ChooseCommandPresenter otherwise. The presenter
 * answers through setDataSource, which builds a ChooseListFragment into the child container. The
 * setters must run before onCreate, because command and listener are read there. They must also
 * run before the data arrives, because the click handler and the search code read callback and
 * listener.
 */
package com.zallavo.im.ui.choose;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.zallavo.R;
import com.zallavo.im.adapters.choose.MultiRendererAdapter;
import com.zallavo.im.ui.choose.contract.ChooseCommandContract;
import com.zallavo.im.ui.choose.contract.ChooseFriendContract;
import com.zallavo.im.ui.choose.presenter.ChooseCommandPresenter;
import com.zallavo.im.ui.choose.presenter.GroupMemberPresenter;
import com.zallavo.im.ui.search.fragment.choosable.ChoosableSearchFragment;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;

/**
 * Root page of the choose flow, unless the command starts on the corp tree or the conversations.
 * It shows the boot list (a group's members for GROUP_USER), and its category entries open the
 * corp tree, the conversation list or external contacts as child fragments.
 */
public class ChooseBootListFragment extends BaseChooseFragment implements ChooseCommandContract.View2, ChooseFriendContract.View2 {

    View view;
    /**
     * Gets each enabled item tapped here and is passed on to every child page it opens.
     */
    ChooseSelectionHost callback;
    BaseCommand command;
    ChooseCommandPresenter presenter;
    /**
     * Passed on to child lists and child pages; it also supplies the choose options that search
     * reads.
     */
    ChooseListFragment.ChooseListCallback listener;

    public void setListener(ChooseListFragment.ChooseListCallback listener) {
        this.listener = listener;
    }

    public void setChooseListener(ChooseSelectionHost callback) {
        this.callback = callback;
    }

    public void setCommand(BaseCommand command) {
        this.command = command;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once per instance; createContentView returns this same view whenever the base
        // class rebuilds.
        view = LayoutInflater.from(chooseActivity).inflate(R.layout.fragment_choose_user, null);
        if (command != null && command.getStartType() == ChooseFactory.StartType.GROUP_USER) {
            // the members of the group whose id the command gave as its mark
            new GroupMemberPresenter(this, listener).loadMembers(command.getInitSourceMark(), command);
        } else {
            presenter = new ChooseCommandPresenter(this);
            presenter.loadData(command);
        }
        ButterKnife.bind(this, view);
    }

    @Override
    public void setDataSource(BaseDataSource dataSource) {
        ChooseListFragment fragment = new ChooseListFragment();

        fragment.setOnClickListener(new ChooseListFragment.OnClickListener() {
            @Override
            public void onClick(MultiRendererAdapter adapter, ChooseItem item) {
                // Disabled items act as category entries rather than choices. Their id is matched
                // against the ChooseFactory flags to pick a child page. With a null listener, or
                // an id that matches no flag, the tap does nothing.
                if (item.isDisabled()) {
                    if (listener != null) {
                        if (item.getId() == ChooseFactory.FLAG_CORP) {
                            ChooseCorpListFragment fragment = new ChooseCorpListFragment();
                            fragment.setChooseListener(callback);
                            fragment.setListener(listener);
                            // The root of the corp tree is labelled with the user's own corp name,
                            // read from CorpService's cache.
                            fragment.setCorpName(KKClient.getService(CorpService.class).getCacheSelfCorpName());
                            replaceFragment(fragment, "CORP_TREE");
                        } else if (item.getId() == ChooseFactory.FLAG_GROUP) {
                            ChooseConversationListFragment fragment = new ChooseConversationListFragment();
                            fragment.setChooseListener(callback);
                            fragment.setListener(listener);
                            replaceFragment(fragment, "CONV_LIST");
                        } else if (item.getId() == ChooseFactory.FLAG_OUTSIDE) {
                            ChooseExtContactListFragment fragment = new ChooseExtContactListFragment();
                            fragment.setChooseListener(callback);
                            fragment.setListener(listener);
                            replaceFragment(fragment, "EXT_CONTACT");
                        }
                    }
                } else {
                    // In edit mode the tap is left to the list, so only normal mode reports a
                    // choice to the host.
                    if (!adapter.isEditMode()) {
                        callback.onSourceChosen(item);
                    }
                }
            }

            @Override
            public void onChildViewClick(MultiRendererAdapter adapter, View view, ChooseItem item) {

            }
        });
        fragment.setListCallback(listener);
        fragment.setRenderers(ChooseFactory.createRenderers());
        fragment.setDataSource(dataSource);
        // a group's members stand open under their letters; the boot list's entries stay closed
        fragment.setShowAllItems(command != null && command.getStartType() == ChooseFactory.StartType.GROUP_USER);
        // Like every child page opened here, the list goes onto the child back stack under its
        // name.
        replaceFragment(fragment, "BOOT");
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return view;
    }


    @Override
    protected void onSearchTextChanged(String key) {
        // An empty key leaves search mode. Any other key opens a new search page on each debounced
        // change.
        if (TextUtils.isEmpty(key)) {
            chooseActivity.setSearchMode(false);
        } else {
            ChooseOptions option = listener.getChooseOption();
            ChoosableSearchFragment searchFragment = new ChoosableSearchFragment();
            // The search scope comes from the command's start mark through convertFlags, so
            // command must be set before the user types.
            int searchType = ChooseFactory.convertFlags(command.getInitSourceMark());
            searchFragment.setSearchType(searchType);
            Bundle bundle = new Bundle();
            bundle.putString("key", key);
            // Search allows several choices unless the options are for a single chat.
            bundle.putBoolean("multiChoice", !option.isSingleChat());
            chooseActivity.pushSearchFragment(searchFragment, bundle);
        }
    }

    /**
     * Replaces whatever is in fragment_content through the child manager. A null name keeps the
     * change off the back stack. commitAllowingStateLoss lets the change run even after state was
     * saved, but then it may not survive a restore.
     */
    public void replaceFragment(Fragment fragment, String name) {
        if (fragment != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment);
            if (name != null) {
                transaction.addToBackStack(name);
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
