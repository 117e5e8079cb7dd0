/*
 * Runs the people chooser screen. It takes the command and options parked in IntentDataStore by
 * start and shows the start level in fragment_content. The picked items live in ChoosePresenter:
 * list fragments report taps through onSourceChosen and confirm, and the presenter answers through
 * showCount and updateCounts. The bottom bar either shows the picked list or hands it to the
 * command. Text typed in the toolbar's search box goes into a BehaviorRelay that search pages read
 * through keywordChanges. The command gets onChooseResult when the user is done, or cancel if the
 * screen is destroyed first.
 */
package com.zallavo.im.ui.choose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LongSparseArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.R;
import com.zallavo.im.adapters.choose.ChooseResultAdapter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.contract.ChooseSelectionContract;
import com.zallavo.im.ui.choose.contract.ChooseStatsContract;
import com.zallavo.im.ui.choose.presenter.ChoosePresenter;
import com.zallavo.im.ui.choose.presenter.ChooseResultPresenter;
import com.zallavo.im.ui.search.SearchHost;
import com.zallavo.im.ui.search.fragment.BaseSearchFragment;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.util.choose.BaseChooseCommand;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.model.ChooseItemWrapper;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.libs.utils.IntentDataStore;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.CorpService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import io.reactivex.Observable;

/**
 * The people chooser: the chooser's levels (boot list, corp tree, conversations, external
 * contacts) with a search box above and the selection below. What is picked goes to the command
 * that started the chooser; a single-select chooser hands on the first pick at once.
 */
public class ChooseActivity extends BaseActivity implements ChooseSelectionHost, ChooseListFragment.ChooseListCallback,
        ChooseListFragment.ListHost, ChooseStatsContract.View2, ChooseSelectionContract.View2, SearchHost {

    /**
     * The extras carry only the keys returned by IntentDataStore.put, and onCreate uses those keys
     * to take the objects back out of the store.
     */
    private static final String EXTRA_COMMAND = "command";
    private static final String EXTRA_OPTIONS = "options";

    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.result_bar)
    RelativeLayout resultBar;
    @BindView(R.id.choose_result_list)
    RecyclerView chooseResultList;
    @BindView(R.id.search_content)
    FrameLayout searchContent;
    @BindView(R.id.tv_choose_result)
    TextView tvChooseResult;
    @BindView(R.id.choose_size)
    TextView chooseSize;

    private BaseChooseCommand command;
    private ChooseOptions options;
    private ChoosePresenter presenter;
    private ChooseResultAdapter resultAdapter;
    private EditText searchBox;
    /**
     * Starts with an empty string, so a subscriber to keywordChanges gets a value at once, before
     * any typing. afterTextChanged feeds every later edit into it.
     */
    private final BehaviorRelay<CharSequence> textRelay = BehaviorRelay.createDefault((CharSequence) "");
    /**
     * Set in deliver before the command is called, so onDestroy does not also cancel a command
     * that already has its result.
     */
    private boolean delivered;

    /**
     * Uses the default options from a bare ChooseOptions.Builder.
     */
    public static void start(Context context, BaseChooseCommand command) {
        start(context, command, new ChooseOptions.Builder().build());
    }

    public static void start(Context context, BaseChooseCommand command, ChooseOptions options) {
        Intent intent = new Intent(context, ChooseActivity.class);
        intent.putExtra(EXTRA_COMMAND, IntentDataStore.getInstance().put(command));
        intent.putExtra(EXTRA_OPTIONS, IntentDataStore.getInstance().put(options));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start with options; there is no other difference.
     */
    public static void startChoose(Context context, BaseChooseCommand command, ChooseOptions options) {
        start(context, command, options);
    }

    /**
     * Also the same as start with options.
     */
    public static void launch(Context context, BaseChooseCommand command, ChooseOptions options) {
        start(context, command, options);
    }

    @Override
    public Toolbar createTitleBar() {
        Toolbar bar = new Toolbar(this);
        searchBox = new EditText(this);
        searchBox.setSingleLine(true);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the whole current text as a String, not just the change.
                textRelay.accept(s.toString());
            }
        });
        bar.addView(searchBox, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose);
        ButterKnife.bind(this);
        // Both objects are removed from the store by their keys. A null command ends the screen at
        // once, because every later step calls into the command.
        command = (BaseChooseCommand) IntentDataStore.getInstance().remove(getIntent().getStringExtra(EXTRA_COMMAND));
        options = (ChooseOptions) IntentDataStore.getInstance().remove(getIntent().getStringExtra(EXTRA_OPTIONS));
        if (command == null) {
            finish();
            return;
        }
        // Missing options fall back to the same defaults that start(Context, command) builds.
        if (options == null) {
            options = new ChooseOptions.Builder().build();
        }
        setSearchHint(options.getHintText());
        resultAdapter = new ChooseResultAdapter(new ArrayList<ChooseItem>());
        chooseResultList.setLayoutManager(new LinearLayoutManager(this));
        chooseResultList.setAdapter(resultAdapter);
        // The result list's remove buttons go through a ChooseResultPresenter that is bound to
        // this screen.
        final ChooseResultPresenter resultPresenter = new ChooseResultPresenter(this);
        resultAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // a row's 移除: ChoosePresenter drops it
                resultPresenter.removeItem((ChooseItem) adapter.getItem(position));
            }
        });
        // Only a BaseCommand is passed to the presenter; any other command gives it null.
        presenter = new ChoosePresenter(this, command instanceof BaseCommand ? (BaseCommand) command : null, options);
        presenter.applyOption();
        // On recreation the fragment manager restores the start fragment itself, so a new one is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, createStartFragment()).commitAllowingStateLoss();
        }
    }

    /**
     * The first page, by where the command starts: the corp tree, the conversations, or the boot
     * list (which lists the group's members for GROUP_USER).
     */
    private Fragment createStartFragment() {
        if (command.getStartType() == ChooseFactory.StartType.CORPTREE) {
            ChooseCorpListFragment corp = new ChooseCorpListFragment();
            corp.setChooseListener(this);
            corp.setListener(this);
            // The corp tree is titled with the cached name of the user's own corp.
            corp.setCorpName(KKClient.getService(CorpService.class).getCacheSelfCorpName());
            return corp;
        }
        if (command.getStartType() == ChooseFactory.StartType.CONVERSATION) {
            ChooseConversationListFragment conversations = new ChooseConversationListFragment();
            conversations.setChooseListener(this);
            conversations.setListener(this);
            return conversations;
        }
        // Any other start type falls through to the boot list, which is the only start page that
        // is given the command.
        ChooseBootListFragment boot = new ChooseBootListFragment();
        boot.setCommand(command instanceof BaseCommand ? (BaseCommand) command : null);
        boot.setListener(this);
        boot.setChooseListener(this);
        return boot;
    }

    public SearchHost getSearchHost() {
        return this;
    }

    /** Shows a search page over the lists. */
    public void pushSearchFragment(Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        // A search fragment gets this screen as its navigator, so its callbacks reach the
        // SearchHost methods below.
        if (fragment instanceof BaseSearchFragment) {
            ((BaseSearchFragment) fragment).setNavigator(this);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.search_content, fragment).commitAllowingStateLoss();
        setSearchMode(true);
    }

    /**
     * Leaving search mode hides the container and also removes its fragment, so the next
     * pushSearchFragment starts with an empty container.
     */
    public void setSearchMode(boolean searching) {
        searchContent.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (!searching) {
            Fragment search = getSupportFragmentManager().findFragmentById(R.id.search_content);
            if (search != null) {
                getSupportFragmentManager().beginTransaction().remove(search).commitAllowingStateLoss();
            }
        }
    }

    // ---- selection ----

    @Override
    public void onSourceChosen(ChooseItem item) {
        // A single-select chooser delivers the tapped item straight away. There is no limit check
        // and none of its flags change.
        if (options.isSingleSelect()) {
            List<ChooseItem> one = new ArrayList<>();
            one.add(item);
            deliver(one);
            return;
        }
        // isSelectable serves as the item's picked flag, and a tap flips it. Only a new pick is
        // checked against the limit, so unpicking always works. When exceedsLimit(1) is true for a
        // new pick, the toast shows options.getMaxCount() and the item stays as it was.
        boolean select = !item.isSelectable();
        if (select && presenter.exceedsLimit(1)) {
            Toast.makeText(this, getString(R.string.choose_max_count, options.getMaxCount()), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both flags get the same value before the presenter is told, so the presenter and the
        // list read one consistent state.
        item.setSelectable(select);
        item.setSelected(select);
        presenter.setItemSelected(item);
    }

    @Override
    public void confirm(ChooseItem selectAll, List<ChooseDeptItem> items) {
        selectAll.setSelectable(selectAll.isSelected());
        for (ChooseDeptItem item : items) {
            if (!item.isDisabled()) {
                item.setSelectable(item.isSelected());
            }
        }
        presenter.onSelectionChanged(selectAll, items);
    }

    @Override
    public LinkedHashMap<Long, ChooseItem> getSelectedItems() {
        return presenter.getSelectedMap();
    }

    @Override
    public boolean canSelect(int position) {
        return options.isSingleSelect() || !presenter.exceedsLimit(1);
    }

    @Override
    public ChooseOptions getOptions() {
        return options;
    }

    @Override
    public ChooseOptions getChooseOption() {
        return options;
    }

    @Override
    public void updateOptions(ChooseOptions options) {
        this.options = options;
    }

    @Override
    public void updateCounts(int selectedCount, HashMap<String, Integer> maxCount) {
        Integer users = maxCount.get(ChoosePresenter.USER_COUNT_KEY);
        Integer depts = maxCount.get(ChoosePresenter.DEPT_COUNT_KEY);
        Integer convs = maxCount.get(ChoosePresenter.CONV_COUNT_KEY);
        tvChooseResult.setText(getString(R.string.choose_result_counts, users == null ? 0 : users,
                depts == null ? 0 : depts, convs == null ? 0 : convs));
    }

    @Override
    public void showCount(int count) {
        chooseSize.setText(getString(R.string.choose_done_count, count));
        chooseSize.setEnabled(count > 0);
        if (chooseResultList.getVisibility() == View.VISIBLE) {
            showSelected();
        }
    }

    @Override
    public void setSelectedItems(LongSparseArray<ChooseItem> items) {
        List<ChooseItem> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            list.add(items.valueAt(i));
        }
        resultAdapter.setNewData(list);
    }

    /** The bottom bar's count: shows or hides the list of what is picked. */
    @OnClick(R.id.tv_choose_result)
    public void showChooseResultList() {
        // Toggles the picked list. The list is rebuilt before it is shown, so it never shows stale
        // data.
        if (chooseResultList.getVisibility() == View.VISIBLE) {
            chooseResultList.setVisibility(View.GONE);
        } else {
            showSelected();
            chooseResultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Items whose picked flag is off are skipped. The array is keyed by id, so two entries with
     * the same id appear once and the later one wins.
     */
    private void showSelected() {
        LongSparseArray<ChooseItem> items = new LongSparseArray<>();
        for (ChooseItem item : presenter.getSelectedList()) {
            if (item.isSelectable()) {
                // a department picked by 全选 is held as its 全选 row: the list shows the department
                ChooseItem shown = item instanceof ChooseItemWrapper ? ((ChooseItemWrapper) item).getWrapped() : item;
                items.put(shown.getId(), shown);
            }
        }
        setSelectedItems(items);
    }

    /** The done button: hands what is picked to the command. */
    @OnClick(R.id.choose_size)
    public void submitChooseItems() {
        // Only items with the picked flag on go to the command. The other entries in the
        // presenter's list are dropped.
        List<ChooseItem> picked = new ArrayList<>();
        for (ChooseItem item : presenter.getSelectedList()) {
            if (item.isSelectable()) {
                picked.add(item);
            }
        }
        deliver(picked);
    }

    /**
     * The flag is set before the command runs, so onDestroy, whenever it comes, never cancels a
     * delivered command. The command gets a soft reference to this screen and its own ArrayList
     * copy of the items.
     */
    private void deliver(List<? extends ChooseItem2> items) {
        delivered = true;
        command.onChooseResult(new SoftReference<BaseActivity>(this), new ArrayList<ChooseItem2>(items));
    }

    @Override
    public void onBackPressed() {
        // Back first closes search and clears the box, so the relay also sends an empty keyword.
        if (searchContent.getVisibility() == View.VISIBLE) {
            setSearchText("");
            setSearchMode(false);
            return;
        }
        // each screen keeps its levels on its child back stack (the corp tree's inside the boot
        // list's): the innermost one with a level above its first steps back
        FragmentManager innermost = null;
        // Walks down the levels through each fragment's child fragment_content and keeps the
        // deepest child manager that has more than one entry. For example, a boot list stack of 2
        // holding a corp tree stack of 3 makes the corp tree pop. A stack of 1 is a level's first
        // page, so it is never popped here, and back then closes the activity.
        Fragment level = getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        while (level != null) {
            FragmentManager child = level.getChildFragmentManager();
            if (child.getBackStackEntryCount() > 1) {
                innermost = child;
            }
            level = child.findFragmentById(R.id.fragment_content);
        }
        if (innermost != null) {
            innermost.popBackStackImmediate();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // command is null only when onCreate found none, and then there is nothing to cancel.
        if (command != null && !delivered) {
            command.cancel();
        }
        if (presenter != null) {
            presenter.stop();
        }
        super.onDestroy();
    }

    // ---- the search box ----

    @Override
    public Observable<CharSequence> keywordChanges() {
        // Search pages subscribe here. The relay replays the latest text to each new subscriber.
        return textRelay;
    }

    @Override
    public String getInputText() {
        // Returns an empty string until the toolbar exists.
        return searchBox == null ? "" : searchBox.getText().toString();
    }

    @Override
    public void setSearchText(String text) {
        if (searchBox != null) {
            searchBox.setText(text);
            // Puts the cursor after the new text. setText also fires afterTextChanged, so
            // textRelay gets the same text.
            searchBox.setSelection(searchBox.length());
        }
    }

    @Override
    public void setSearchHint(String hint) {
        if (searchBox != null) {
            searchBox.setHint(hint);
        }
    }

    @Override
    public void showKeywordResults(String keyword) {
        setSearchText(keyword);
    }

    /**
     * This screen does not act on tab changes.
     */
    @Override
    public void onTabSelected(int type, Bundle extras) {
    }

    /**
     * Taps on search results do not reach the selection from here.
     */
    @Override
    public void onItemClick(SearchResultEntity item) {
    }
}
