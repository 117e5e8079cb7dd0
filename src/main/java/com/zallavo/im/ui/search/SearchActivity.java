/*
 * Hosts the IM search. The title bar holds a search box whose text is pushed into a BehaviorRelay,
 * and a FrameLayout shows one result fragment at a time. onCreate reads the category, id, keyword
 * and member uid from the intent. BY_DATE is forwarded to CalendarSearchActivity and this screen
 * closes. Any other category goes to switchFragment, which builds the category's fragment with its
 * arguments and sets this activity as its navigator through SearchHost. Fragments read the keyword
 * through keywordChanges and getInputText. onTabSelected pushes a category page onto the back
 * stack, and showKeywordResults pops back to the first page and sets the text.
 */
package com.zallavo.im.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.search.calendar.CalendarSearchActivity;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.ui.search.fragment.BaseSearchFragment;
import com.zallavo.im.ui.search.fragment.SearchAllMessageFragment;
import com.zallavo.im.ui.search.fragment.SearchByMemberFragment;
import com.zallavo.im.ui.search.fragment.SearchCorpUserFragment;
import com.zallavo.im.ui.search.fragment.SearchGroupListFragment;
import com.zallavo.im.ui.search.fragment.SearchGroupMemberFragment;
import com.zallavo.im.ui.search.fragment.SearchHistoryFragment;
import com.zallavo.im.ui.search.fragment.SearchRelatedRecordFragment;
import com.zallavo.im.ui.search.fragment.SearchScheduleFragment;
import com.zallavo.im.ui.search.fragment.SearchUListFragment;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.sdk.api.EConvType;

import io.reactivex.Observable;

/**
 * The IM search: a search box in the title bar over one result page at a time. The overview
 * (all categories) comes first unless a category is asked for; a "more" entry opens the page of
 * its category, whose keyword changes then come back to the overview.
 */
public class SearchActivity extends BaseActivity implements SearchHost {

    /**
     * This is the SearchCategoriesEnum name, and onCreate turns it back into the enum with
     * valueOf.
     */
    private static final String EXTRA_CATEGORY = "category";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_KEY = "key";
    private static final String EXTRA_MEMBER = "memberUid";

    /**
     * A BehaviorRelay hands its latest value to each new subscriber. Starting it at "" means a
     * page that subscribes before any typing still gets a keyword.
     */
    private final BehaviorRelay<CharSequence> textRelay = BehaviorRelay.createDefault((CharSequence) "");
    private EditText searchBox;

    public static void start(Context context) {
        // Passes the same defaults onCreate uses when extras are missing: -1 for the id and an
        // empty keyword.
        startWithId(context, SearchCategoriesEnum.ALL, -1, "");
    }

    public static void startWithId(Context context, SearchCategoriesEnum category, long id, String keyword) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category.name());
        intent.putExtra(EXTRA_ID, id);
        // A null keyword is stored as "", so onCreate skips filling the search box.
        intent.putExtra(EXTRA_KEY, keyword == null ? "" : keyword);
        // Android requires FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The messages that one member sent in a group. */
    public static void startMemberSearch(Context context, long groupId, long memberUid) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_CATEGORY, SearchCategoriesEnum.BY_MEMBER.name());
        intent.putExtra(EXTRA_ID, groupId);
        intent.putExtra(EXTRA_MEMBER, memberUid);
        context.startActivity(intent);
    }

    @Override
    public Toolbar createTitleBar() {
        Toolbar bar = new Toolbar(this);
        // searchBox is only set here. getInputText, setSearchText and setSearchHint check it for
        // null in case they run before this.
        searchBox = new EditText(this);
        searchBox.setId(R.id.et_search);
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
                // Every edit reaches the relay, including text written by setSearchText, so
                // programmatic changes also trigger a search.
                textRelay.accept(s.toString());
            }
        });
        bar.addView(searchBox, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.search_container);
        setContentView(container);
        Intent intent = getIntent();
        String keyword = intent.getStringExtra(EXTRA_KEY);
        // The box is filled before the first page is built, so getInputText below can pass the
        // keyword to the fragment. If the box does not exist yet, the text is dropped.
        if (keyword != null && !keyword.isEmpty()) {
            setSearchText(keyword);
        }
        SearchCategoriesEnum category = SearchCategoriesEnum.ALL;
        String name = intent.getStringExtra(EXTRA_CATEGORY);
        if (name != null) {
            // valueOf throws IllegalArgumentException for a name that is not in
            // SearchCategoriesEnum.
            category = SearchCategoriesEnum.valueOf(name);
        }
        // On recreation the fragment manager restores the pages itself, so no new page is added.
        if (savedInstanceState == null) {
            Bundle extras = new Bundle();
            // These are the bundle keys the fragments read, with defaults of -1 for the id and 0
            // for the member.
            extras.putLong("id", intent.getLongExtra(EXTRA_ID, -1));
            extras.putLong("memberUid", intent.getLongExtra(EXTRA_MEMBER, 0));
            if (category == SearchCategoriesEnum.BY_DATE) {
                // The date search always passes the single-chat type. finish runs before any page
                // is added.
                CalendarSearchActivity.start(this, intent.getLongExtra(EXTRA_ID, -1), EConvType.ECONV_TYPE_SINGLE.ordinal());
                finish();
                return;
            }
            switchFragment(category, getInputText(), extras, false);
        }
    }

    /** Shows the page of the category; with addToBackStack the back key returns to the page before. */
    public void switchFragment(SearchCategoriesEnum category, String keyword, Bundle extras, boolean addToBackStack) {
        BaseSearchFragment fragment = createFragment(category);
        // The extras are copied so that adding key and chatType does not change the caller's
        // bundle.
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        args.putString("key", keyword == null ? "" : keyword);
        // chatType is set only for record categories. For example, RELATED_RECORD_GROUP gets the
        // ECONV_TYPE_GROUP ordinal, and other categories get no chatType.
        switch (category) {
            case RECORD_SINGLE:
            case RELATED_RECORD_SINGLE:
                args.putInt("chatType", EConvType.ECONV_TYPE_SINGLE.ordinal());
                break;
            case RECORD_GROUP:
            case RELATED_RECORD_GROUP:
                args.putInt("chatType", EConvType.ECONV_TYPE_GROUP.ordinal());
                break;
            default:
                break;
        }
        fragment.setArguments(args);
        fragment.setCategory(category);
        fragment.setNavigator(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_container, fragment);
        if (addToBackStack) {
            // The entry is named after the category. showKeywordResults pops all entries at once.
            transaction.addToBackStack(category.name());
        }
        // This commits even after the state has been saved, at the cost of the change being lost
        // if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Categories without a case of their own, ALL included, get a plain BaseSearchFragment.
     */
    private static BaseSearchFragment createFragment(SearchCategoriesEnum category) {
        switch (category) {
            case USER_INFO:
                return new SearchUListFragment();
            case GROUP_LIST:
                return new SearchGroupListFragment();
            case RECORD_ALL:
                return new SearchAllMessageFragment();
            case RECORD_SINGLE:
            case RECORD_GROUP:
                return new SearchHistoryFragment();
            case RELATED_RECORD_SINGLE:
            case RELATED_RECORD_GROUP:
                return new SearchRelatedRecordFragment();
            case BY_MEMBER:
                return new SearchByMemberFragment();
            case GROUP_MEMBER:
                return new SearchGroupMemberFragment();
            case CORP_USER:
                return new SearchCorpUserFragment();
            case SCHEDULE:
                return new SearchScheduleFragment();
            default:
                return new BaseSearchFragment();
        }
    }

    @Override
    public Observable<CharSequence> keywordChanges() {
        return textRelay;
    }

    @Override
    public String getInputText() {
        return searchBox == null ? "" : searchBox.getText().toString();
    }

    @Override
    public void setSearchText(String text) {
        if (searchBox != null) {
            searchBox.setText(text);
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
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, back to the page added
        // without the back stack. Setting the text then sends the keyword through the relay.
        getSupportFragmentManager().popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setSearchText(keyword);
    }

    @Override
    public void onTabSelected(int type, Bundle extras) {
        SearchCategoriesEnum category;
        // Maps a result type to its page. For example, TYPE_GROUP maps to GROUP_LIST, and any
        // unlisted type maps to RECORD_ALL.
        switch (type) {
            case SearchResultEntity.TYPE_USER:
                category = SearchCategoriesEnum.USER_INFO;
                break;
            case SearchResultEntity.TYPE_GROUP:
                category = SearchCategoriesEnum.GROUP_LIST;
                break;
            case SearchResultEntity.TYPE_REMINDER:
                category = SearchCategoriesEnum.SCHEDULE;
                break;
            default:
                category = SearchCategoriesEnum.RECORD_ALL;
                break;
        }
        // Added to the back stack so the back key returns to the page that was showing before.
        switchFragment(category, getInputText(), extras, true);
    }

    @Override
    public void onItemClick(SearchResultEntity item) {
        // Hides the keyboard and does nothing else.
        InputMethodUtils.hideSoftInput(this);
    }
}
