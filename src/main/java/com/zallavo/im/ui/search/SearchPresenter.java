/*
 * Runs the search screen's queries against the HTTP search APIs, the SDK search, reminder and user
 * services, and a local history table, and turns each response into SearchResultEntity nodes for
 * the view. Before each network search subscribes, it passes its keyword to
 * resetDisposablesIfKeyChanged. The search then builds an Rx chain that maps the response, binds
 * it to the view's lifecycle, and reports through view.onSearchResult with the keyword and an
 * integer category code, or through view.onSearchError. A new keyword therefore disposes every
 * subscription made for the old one, while repeated calls with the same keyword add subscriptions
 * that run side by side. When the HTTP user searches fail on their first page, they fall back to
 * the SDK's own user search. Search history is stored per category ordinal and read back newest
 * first.
 */
package com.zallavo.im.ui.search;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.HistorySearchKeyDao;
import com.zallavo.im.net.http.api.ContactSearchApi;
import com.zallavo.im.net.http.api.SearchApi;
import com.zallavo.im.net.http.response.extcontact.SearchInCorpResponse;
import com.zallavo.im.net.http.response.search.GroupMemberResponse;
import com.zallavo.im.net.http.response.search.MessageItem;
import com.zallavo.im.net.http.response.search.SearchAggsResponse;
import com.zallavo.im.net.http.response.search.SearchDept;
import com.zallavo.im.net.http.response.search.SearchGroupResponse;
import com.zallavo.im.net.http.response.search.SearchMessageResponse;
import com.zallavo.im.net.http.response.search.SearchUserResponse;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.ui.search.enums.SearchCondition;
import com.zallavo.im.ui.search.node.ScheduleSearchItem;
import com.zallavo.im.ui.search.node.SearchConversationNode;
import com.zallavo.im.ui.search.node.SearchGroupNode;
import com.zallavo.im.ui.search.node.SearchRecordNode;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.ui.search.node.SearchUserNode;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.rx.DisposableUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.org.model.DeptChainHelper;
import com.zallavo.sdk.wrapper.schedule.KKReminder;
import com.zallavo.sdk.wrapper.schedule.ReminderService;
import com.zallavo.sdk.wrapper.search.SearchService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.util.ArrayUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Suppressing CheckResult covers the history chains below, whose Disposable is not kept, so they
 * run to completion outside compositeDisposable.
 */
@SuppressLint("CheckResult")
public class SearchPresenter implements SearchContract.Presenter {
    /**
     * Receives every result and error, and also supplies the lifecycle transformers
     * (bindToLifecycle, bindUntilEvent) that each chain composes.
     */
    private SearchContract.View2 view;
    /**
     * Read once at construction and used only by searchAggregates to pick the other party of a
     * single chat, so a change of logged-in user needs a new presenter.
     */
    private final long selfUid;
    /**
     * Holds the subscriptions for currentKeyword and is replaced as a whole when the keyword
     * changes; volatile so a thread calling add after a swap sees the new instance.
     */
    private volatile CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Starts null, so the first call with any non-null keyword counts as a change and swaps in a
     * fresh, still empty, composite.
     */
    private String currentKeyword;

    public SearchPresenter(SearchContract.View2 view) {
        this.view = view;
        this.selfUid = KKClient.getService(AuthService.class).getUid();
    }


    @Override
    public void searchGroupMember(long id, String key) {
        // Group member search reports under category 2, the same code as the user and contact
        // searches.
        loadGroupMembers(id, key);
    }

    // mode is a bit set selecting which searches to run
    @Override
    public void dispatchSearch(int mode, String key, int page, int limit) {
        // Each set bit starts one search, all with the same key, so only the first can dispose
        // older work. Example: mode 0x119 is 1, 8, 0x10 and 0x100, which runs searchUsers with
        // fill on, searchGroups and searchAggregates. Bits not tested here are ignored.
        if ((mode & 1) > 0) {
            // Bit 0x100 only sets the fill flag and has no effect unless bit 1 is also set.
            searchUsers(key, page, limit, (mode & 0x100) > 0);
        }
        if ((mode & 4) > 0) {
            // searchAll only calls searchAggregates, so a mode with both 4 and 0x10 starts two
            // identical aggregate requests under the same keyword.
            searchAll(key, page, limit);
        }
        if ((mode & 8) > 0) {
            searchGroups(key, page, limit);
        }
        if ((mode & 0x10) > 0) {
            searchAggregates(key, page, limit);
        }
        if ((mode & 0x80) > 0) {
            // searchContactors has no empty-key check, so an empty key is still sent to the API
            // and still resets the disposables.
            searchContactors(key, page, limit);
        }
        if ((mode & 0x200) > 0) {
            // The schedule search does not use page or limit; it always takes the SDK's first
            // emission.
            searchSchedule(key);
        }

    }

    /**
     * Synchronized so that comparing currentKeyword and swapping compositeDisposable happen as one
     * step. Example: old key "ab" and new key "abc" dispose all "ab" subscriptions and start a new
     * composite; a second call with "abc" disposes nothing, and its subscription joins the same
     * composite.
     */
    private synchronized void resetDisposablesIfKeyChanged(String key) {
        Logger.debug("check dispose, old:%s new:%s", currentKeyword, key);

        if (!TextUtils.equals(key, currentKeyword)) {
            Logger.debug("dispose size:%s", compositeDisposable.size());
            // Disposing before the swap stops pending callbacks for the old keyword, so late
            // results for it never reach the view.
            DisposableUtils.disposeAll(compositeDisposable);
            compositeDisposable = new CompositeDisposable();
        }
        // The keyword is recorded on every call, even when unchanged.
        currentKeyword = key;
    }

    /**
     * Maps SDK schedule hits to ScheduleSearchItem nodes under category 6. An empty key yields an
     * empty list here, where other categories pass null.
     */
    private void searchSchedule(String key) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 6, new ArrayList<>());
            return;
        }
        resetDisposablesIfKeyChanged(key);

        // timeout fails the chain after 10 seconds without an emission, and take(1) keeps only the
        // first list so the stream completes after one result.
        Disposable a = KKClient.getService(SearchService.class)
                .searchSchedule(key)
                .timeout(10L, TimeUnit.SECONDS)
                .take(1)
                .compose(view.bindToLifecycle())
                .observeOn(Schedulers.io())
                .map(new Function<List<KKReminder>, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(List<KKReminder> kkReminders) throws Exception {
                        List<SearchResultEntity> itemList = new ArrayList<>();
                        if (kkReminders.isEmpty()) {
                            return itemList;
                        }
                        // Keyed by rid, so hits sharing an rid collapse to the last one seen. The
                        // output follows HashMap iteration order, not the search order.
                        HashMap<Long, KKReminder> kkReminderHashMap = new HashMap<>();
                        for (KKReminder next : kkReminders) {
                            kkReminderHashMap.put(next.getRid(), next);
                        }
                        // Fetches local copies for all distinct rids in one call.
                        List<KKReminder> reminderList = KKClient.getService(ReminderService.class)
                                .getLocalReminder(new ArrayList<>(kkReminderHashMap.keySet()));
                        // For each rid, the local reminder is preferred and the search hit is the
                        // fallback. Removing the matched local entry shrinks the list scanned for
                        // later rids, so each local entry is used at most once.
                        for (Map.Entry<Long, KKReminder> next : kkReminderHashMap.entrySet()) {
                            KKReminder find = null;
                            for (KKReminder reminder : reminderList) {
                                if (reminder.getRid() == next.getKey()) {
                                    find = reminder;
                                    break;
                                }
                            }

                            if (find != null) {
                                reminderList.remove(find);
                            } else {
                                find = next.getValue();
                            }
                            // Both count arguments use kkReminders.size(), which counts duplicates
                            // before collapsing. Example: 3 hits where two share an rid give 2
                            // items, each carrying 3.
                            itemList.add(new ScheduleSearchItem(find, key, kkReminders.size(), kkReminders.size()));
                        }

                        return itemList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> searchResults) throws Exception {
                        view.onSearchResult(key, 6, searchResults);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including the timeout, is shown as an empty result rather
                        // than through onSearchError.
                        view.onSearchResult(key, 6, Collections.emptyList());
                    }
                });
        // Added to whichever composite is current after the reset above, so a later keyword change
        // disposes it.
        compositeDisposable.add(a);

    }

    /**
     * Maps contact hits with fill forced to true under category 2. There is no observeOn, so the
     * consumers run on whatever thread the SearchApi observable emits on.
     */
    private void searchContactors(final String key, final int page, final int limit) {
        resetDisposablesIfKeyChanged(key);
        Disposable subscribe = SearchApi.searchContactors(key, page, limit)
                .compose(view.bindToLifecycle())
                .map(new Function<SearchUserResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(SearchUserResponse peopleResponse) {
                        return toUserItems(peopleResponse, key, true);
                    }
                })
                .subscribe(new Consumer<List<SearchResultEntity>>() {

                    @Override
                    public void accept(List<SearchResultEntity> searchResults) throws Exception {
                        view.onSearchResult(key, 2, searchResults);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("searchUser", throwable);
                        throwable.printStackTrace();
                        // The error is logged and then reported, and the view gets no result list
                        // for this call.
                        view.onSearchError(key);
                    }
                });

        compositeDisposable.add(subscribe);
    }

    /**
     * Searches one single chat. The id becomes each node's targetId and the hit's toUid its
     * chatId. An empty key reports null under category 3 without a request.
     */
    @Override
    public void searchMessages(final long id, long start, long end, final String key, final int page, int limit) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 3, null);
            return;
        }
        resetDisposablesIfKeyChanged(key);
        Disposable subscribe = SearchApi.searchSingleMessages(id, start, end, key, page, limit, true)
                .compose(view.bindToLifecycle())
                .map(new Function<SearchMessageResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(SearchMessageResponse messageResponse) throws Exception {
                        List<SearchResultEntity> itemList = new ArrayList<>();
                        List<MessageItem> items = messageResponse.getDatas().getHits();
                        if (items != null && !items.isEmpty()) {
                            for (MessageItem messageItem : items) {
                                // Every node carries the response-wide total and count, not a
                                // per-item value. setTotal below writes the same total again.
                                SearchConversationNode entity = new SearchConversationNode(messageResponse.getDatas().getTotal(), messageResponse.getDatas().getCount(), key, messageItem.getName()).setSearchResult(messageItem);
                                entity.setChatId(messageItem.getToUid());
                                entity.setTargetId(id);
                                entity.setConvType(EConvType.ECONV_TYPE_SINGLE);
                                entity.setAvatar(messageItem.getAvatar());
                                entity.setHighlight(messageItem.getHighlight());
                                entity.setTotal(messageResponse.getDatas().getTotal());
                                itemList.add(entity);
                            }
                        }
                        return itemList;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onSearchError(key);
                    }
                })
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> itemList) throws Exception {
                        view.onSearchResult(key, 3, itemList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Lists group messages with no keyword over the window from 0 to now in seconds, with id going
     * into the gid slot and gid into the uid slot. Its empty key reaches
     * resetDisposablesIfKeyChanged, so if the last keyword was not empty, its pending searches are
     * disposed.
     */
    @Override
    public void searchMessagesFromStart(long id, long gid, int page, int limit) {
        searchMessagesInRange(id, gid, 0, System.currentTimeMillis() / 1000, "", page, limit);
    }

    /**
     * Searches a group without a member filter by passing 0 as uid. An empty key reports null
     * under category 3 and sends no request.
     */
    @Override
    public void searchGroupMessages(long id, long start, long end, String key, int page, int limit) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 3, null);
            return;
        }
        searchMessagesInRange(id, 0, start, end, key, page, limit);
    }

    /**
     * Shared by both group-message entry points and has no empty-key check of its own, because
     * searchGroupMessages checks and searchMessagesFromStart sends an empty key on purpose. Nodes
     * take the hit's toGid as chatId and the gid argument as targetId.
     */
    private void searchMessagesInRange(long gid, long uid, long start, long end, final String key, final int page, int limit) {
        resetDisposablesIfKeyChanged(key);
        Disposable subscribe = SearchApi.searchGroupMessages(gid, uid, start, end, key, page, limit, true)
                .compose(view.bindToLifecycle())
                .map(new Function<SearchMessageResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(SearchMessageResponse messageResponse) throws Exception {
                        List<SearchResultEntity> itemList = new ArrayList<>();
                        List<MessageItem> items = messageResponse.getDatas().getHits();
                        if (items != null && !items.isEmpty()) {
                            for (MessageItem messageItem : items) {
                                SearchConversationNode entity = new SearchConversationNode(messageResponse.getDatas().getTotal(), messageResponse.getDatas().getCount(), key, messageItem.getName()).setSearchResult(messageItem);
                                entity.setChatId(messageItem.getToGid());
                                entity.setTargetId(gid);
                                entity.setConvType(EConvType.ECONV_TYPE_GROUP);
                                entity.setAvatar(messageItem.getAvatar());
                                entity.setHighlight(messageItem.getHighlight());
                                entity.setTotal(messageResponse.getDatas().getTotal());
                                itemList.add(entity);
                            }
                        }
                        return itemList;
                    }
                })
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> itemList) throws Exception {
                        view.onSearchResult(key, 3, itemList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike searchMessages, this chain reports the error from the subscribe
                        // error consumer, not from doOnError.
                        view.onSearchError(key);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Builds one SearchRecordNode per matching chat, single or group, sorted newest first by its
     * first matched message, and reports them under category 5. An empty key reports null.
     */
    private void searchAggregates(String key, final int page, final int limit) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 5, null);
            return;
        }
        resetDisposablesIfKeyChanged(key);
        // Final copy of the key for use inside the anonymous classes.
        final String cKey = key;
        Disposable subscribe = SearchApi.searchMessageAggs(key, page, limit)
                .compose(view.bindToLifecycle())
                .map(new Function<SearchAggsResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(SearchAggsResponse aggsResponse) throws Exception {
                        List<SearchResultEntity> listResult = new ArrayList<>();

                        SearchAggsResponse.AggsData aggsData = aggsResponse.getDatas();
                        List<SearchAggsResponse.AggsData.AggsSingle.AggsSingleHit> singleHits = aggsData.getSingle().getHits();
                        // total counts only the single and group hits returned in this response,
                        // not a server-side total. Example: 3 single hits and 2 group hits give 5
                        // on every node, while each node's record count comes from its own hit
                        // total.
                        int total = ArrayUtils.sizeOf(aggsData.getSingle().getHits()) + ArrayUtils.sizeOf(aggsData.getGroup().getHits());

                        if (singleHits != null) {
                            for (SearchAggsResponse.AggsData.AggsSingle.AggsSingleHit singleHit : singleHits) {
                                final SearchRecordNode e = new SearchRecordNode(total, total, cKey, singleHit.getName())
                                        .setConvTypeOrdinal(EConvType.ECONV_TYPE_SINGLE.ordinal())
                                        .setRecordCount(singleHit.getTotal());

                                e.setTotal(total);
                                e.setAvatar(singleHit.getAvatar());

                                // The single-chat item takes its message, chat id and highlight
                                // from the first hit only. If there are no hits, the item keeps no
                                // message and the sort below treats its time as 0.
                                List<MessageItem> messages =
                                        singleHit.getMessages().getHits();
                                if (messages != null && !messages.isEmpty()) {
                                    MessageItem match = messages.get(0);
                                    e.setSearchResult(match);
                                    // Chooses the other party of the chat. Example: with selfUid
                                    // 10, a message from 10 to 42 gives id 42, and a message from
                                    // 42 to 10 also gives 42.
                                    long pickUid = match.getFromUid();
                                    if (pickUid == selfUid) {
                                        pickUid = match.getToUid();
                                    }

                                    e.setId(pickUid);
                                    e.setHighlight(match.getHighlight());
                                }
                                listResult.add(e);
                            }
                        }

                        List<SearchAggsResponse.AggsData.AggsGroup.AggsGroupHit> aggsGroupHits = aggsData.getGroup().getHits();
                        if (aggsGroupHits != null) {
                            for (SearchAggsResponse.AggsData.AggsGroup.AggsGroupHit singleHit : aggsGroupHits) {
                                // Group nodes get the gid and group type at build time. Their chat
                                // id does not depend on the first message, unlike single nodes.
                                final SearchRecordNode e = new SearchRecordNode(total, total, cKey, singleHit.getName())
                                        .setConvTypeOrdinal(EConvType.ECONV_TYPE_GROUP.ordinal())
                                        .setId(singleHit.getGid())
                                        .setGroupType(singleHit.getType())
                                        .setRecordCount(singleHit.getTotal());
                                e.setAvatar(singleHit.getAvatar());

                                List<MessageItem> messages = singleHit.getMessages().getHits();
                                if (messages != null && !messages.isEmpty()) {
                                    MessageItem match = messages.get(0);
                                    e.setSearchResult(match);
                                    e.setHighlight(match.getHighlight());

                                }
                                listResult.add(e);
                            }
                        }

                        // The sort runs over single and group nodes together, so the two kinds
                        // interleave by time.
                        Collections.sort(listResult, new Comparator<SearchResultEntity>() {
                            @Override
                            public int compare(SearchResultEntity o1, SearchResultEntity o2) {
                                // Orders newest first by the first matched message time. The long
                                // difference is cast to int, so gaps wider than the int range can
                                // flip sign. An item without a message counts as time 0.
                                MessageItem m1 = ((SearchRecordNode) o1).getSearchResult();
                                MessageItem m2 = ((SearchRecordNode) o2).getSearchResult();
                                long t1 = m1 == null ? 0L : m1.getSendTime();
                                long t2 = m2 == null ? 0L : m2.getSendTime();
                                return (int) (t2 - t1);
                            }
                        });
                        return listResult;
                    }
                })
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> searchResults) throws Exception {
                        // cKey ties the result to the keyword this request was made with, so the
                        // view can drop stale results.
                        view.onSearchResult(cKey, 5, searchResults);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onSearchError(cKey);
                    }
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * Reports group hits under category 4. Binding until STOP ends the request when the fragment
     * stops, not only when it is destroyed. An empty key reports null.
     */
    private void searchGroups(String key, final int page, int limit) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 4, null);
            return;
        }
        resetDisposablesIfKeyChanged(key);

        final String cKey = key;
        Disposable subscribe = SearchApi.searchGroups(key, page, limit)
                .map(new Function<SearchGroupResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(SearchGroupResponse groupResponse) throws Exception {
                        return toGroupItems(groupResponse, cKey);
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.STOP))
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> searchResults) throws Exception {
                        view.onSearchResult(cKey, 4, searchResults);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.onSearchError(cKey);
                    }
                });
        compositeDisposable.add(subscribe);

    }

    /**
     * Delegates to searchAggregates with the same arguments.
     */
    private void searchAll(String key, final int page, int limit) {
        searchAggregates(key, page, limit);
    }

    /**
     * Searches members of group gid and reports them under category 2. Nodes get uid and depts
     * only, with no highlight or avatar. An empty key reports null.
     */
    private void loadGroupMembers(final long gid, final String key) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 2, null);
            return;
        }
        resetDisposablesIfKeyChanged(key);

        Disposable a = SearchApi.searchGroupMembers(gid, key)
                .compose(view.bindToLifecycle())
                .map(new Function<GroupMemberResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(GroupMemberResponse memberResponse) throws Exception {
                        final List<SearchResultEntity> itemList = new ArrayList<>();
                        GroupMemberResponse.MemberSearchResult searchResult = memberResponse.getDatas();
                        // Iterates the hits directly, so the mapping fails on a response without a
                        // hit list and the error goes to onSearchError.
                        for (GroupMemberResponse.MemberSearchResult.MemberEntry member : searchResult.getHits()) {
                            SearchUserNode e = new SearchUserNode(searchResult.getTotal(), searchResult.getCount(), key, member.getName());
                            e.setUid(member.getUid());
                            e.setDepts(member.getDepts());
                            itemList.add(e);
                        }

                        return itemList;
                    }
                })
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> searchResults) throws Exception {
                        view.onSearchResult(key, 2, searchResults);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("searchGroupMember: ", throwable);
                        view.onSearchError(key);
                    }
                });
        compositeDisposable.add(a);
    }

    /**
     * One SearchGroupNode per hit. Each carries the response total and count and the keyword for
     * highlighting.
     */
    private List<SearchResultEntity> toGroupItems(SearchGroupResponse groupResponse, String key) {
        SearchGroupResponse.GroupSearchResult searchResult = groupResponse.getDatas();
        List<SearchResultEntity> itemList = new ArrayList<>();
        for (SearchGroupResponse.GroupSearchResult.GroupEntry group : searchResult.getHits()) {
            itemList.add(new SearchGroupNode(group.getGid(), group.getName(), group.getAvatar(), group.getMemberCount(),
                    group.getHighlight(), group.getType(), groupResponse.getDatas().getTotal(), groupResponse.getDatas().getCount(), key));
        }
        return itemList;
    }

    /**
     * Converts user hits to SearchUserNode items and copies fill onto each. Avatar is set to an
     * empty string, and the highlight comes from the server.
     */
    private List<SearchResultEntity> toUserItems(SearchUserResponse searchResult, final String key, boolean fill) {
        List<SearchResultEntity> itemList = new ArrayList<>();

        for (SearchUserResponse.UserSearchResult.UserEntry user : searchResult.getDatas().getHits()) {
            SearchUserNode userItem = new SearchUserNode(searchResult.getDatas().getTotal(), searchResult.getDatas().getCount(), key, user.getName());
            userItem.setUid(user.getUid()).setDepts(user.getDepts()).setFill(fill);
            userItem.setHighlight(user.getHighlight());
            userItem.setAvatar("");
            itemList.add(userItem);
        }
        return itemList;
    }

    /**
     * HTTP user search with an optional contact top-up and an SDK fallback, reporting under
     * category 2. An empty key reports null.
     */
    private void searchUsers(final String key, int page, int limit, final boolean fill) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 2, null);
            return;
        }
        resetDisposablesIfKeyChanged(key);

        Disposable subscribe =
                SearchApi.searchUsersByName(key, page, limit)
                        .flatMap(new Function<SearchUserResponse, ObservableSource<SearchUserResponse>>() {
                            @Override
                            public ObservableSource<SearchUserResponse> apply(SearchUserResponse searchUserResponse) throws Exception {
                                // When fill is on and the page is short of limit, the remainder is
                                // requested from the contact search at page 0. Example: limit 20
                                // with 15 hits asks for 5 contacts.
                                int count = searchUserResponse.getDatas().getHits().size();
                                if (fill && count < limit) {
                                    Observable<SearchUserResponse> user1 = Observable.just(searchUserResponse);
                                    Observable<SearchUserResponse> user2 = SearchApi.searchContactors(key, 0, limit - count);
                                    // combineLatest with a just source emits once per emission of
                                    // the contact request. The first response is changed in place:
                                    // totals are summed and contact hits appended. Example: totals
                                    // 15 and 40 with 5 contact hits give 20 hits and a total of
                                    // 55.
                                    return Observable.combineLatest(user1, user2, new BiFunction<SearchUserResponse, SearchUserResponse, SearchUserResponse>() {
                                        @Override
                                        public SearchUserResponse apply(SearchUserResponse response1, SearchUserResponse response2) throws Exception {
                                            int total = response1.getDatas().getTotal() + response2.getDatas().getTotal();
                                            response1.getDatas().setTotal(total);
                                            response1.getDatas().getHits().addAll(response2.getDatas().getHits());
                                            // count is set to the summed total, not to the number
                                            // of hits.
                                            response1.getDatas().setCount(total);
                                            return response1;
                                        }
                                    });
                                } else {
                                    return Observable.just(searchUserResponse);
                                }
                            }
                        })
                        .map(new Function<SearchUserResponse, List<SearchResultEntity>>() {
                            @Override
                            public List<SearchResultEntity> apply(SearchUserResponse peopleResponse) throws Exception {
                                // Passes true rather than the fill argument, so every node is
                                // marked fill.
                                return toUserItems(peopleResponse, key, true);
                            }
                        })
                        .compose(view.bindUntilEvent(FragmentEvent.STOP))
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                view.onSearchError(key);
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, Observable<? extends List<SearchResultEntity>>>() {
                            @Override
                            public Observable<? extends List<SearchResultEntity>> apply(Throwable throwable) throws Exception {
                                // Only the first page falls back to the SDK user search. Later
                                // pages resolve to an empty list, so paging stops quietly.
                                return page == 0
                                        ? searchUsersWithDetails(key)
                                        : Observable.just(new ArrayList<SearchResultEntity>());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<SearchResultEntity>>() {
                            @Override
                            public void accept(List<SearchResultEntity> itemList) throws Exception {
                                view.onSearchResult(key, 2, itemList);
                            }
                        });

        compositeDisposable.add(subscribe);
    }

    /**
     * Local fallback: the SDK search yields a list of uids, their details are loaded, and
     * buildUserItems turns them into nodes. It sets no scheduler or lifecycle binding and runs
     * inside the caller's chain.
     */
    private Observable<List<SearchResultEntity>> searchUsersWithDetails(String key) {
        return KKClient.getService(SearchService.class)
                .searchUser(key)
                .flatMap(new Function<List<Long>, Observable<List<SearchResultEntity>>>() {
                    @Override
                    public Observable<List<SearchResultEntity>> apply(List<Long> aLong) throws Exception {
                        return KKClient.getService(UserService.class).getUserDetailList(aLong)
                                .map(new Function<List<KKUserDetailInfo>, List<SearchResultEntity>>() {
                                    @Override
                                    public List<SearchResultEntity> apply(List<KKUserDetailInfo> kkUserDetailInfos) throws Exception {
                                        return buildUserItems(kkUserDetailInfos, key);
                                    }
                                });
                    }
                });
    }

    /**
     * Returns null for a null list. A first pass counts members whose info is not null, so every
     * node carries that count as total and count. Example: 3 members with one null info give 2
     * nodes, each with 2.
     */
    @Nullable
    private List<SearchResultEntity> buildUserItems(List<KKUserDetailInfo> members, String key) {
        List<SearchResultEntity> itemList = null;
        if (members != null) {

            itemList = new ArrayList<>();
            int size = 0;
            for (KKUserDetailInfo member : members) {
                if (member.getInfo().isNull()) {
                    continue;
                }
                size++;
            }
            for (KKUserDetailInfo member : members) {
                if (member.getInfo().isNull()) {
                    continue;
                }
                long uid = member.getInfo().getmUlUid();
                String name = member.getInfo().getmSName();
                String avatar = member.getInfo().getmSAvatar();

                List<SearchDept> depts = new ArrayList<>();
                List<KKUserDept> srcDepts = member.getDeptList();
                if (srcDepts != null && srcDepts.size() > 0) {
                    for (KKUserDept dept : srcDepts) {
                        SearchDept e = new SearchDept();
                        e.setCid(String.valueOf(dept.getmUCid()));
                        // Each department shows its chain of names joined with "-", and the cid
                        // and deptId are stored as strings.
                        e.setName(DeptChainHelper.joinDeptNames(dept.getmSDeptChain(), dept.getmUDeptId(), "-"));
                        e.setDeptId(String.valueOf(dept.getmUDeptId()));
                        depts.add(e);
                    }
                }

                SearchUserNode e = new SearchUserNode(size, size, key, name).setUid(uid).setDepts(depts);
                // SDK results carry no server highlight, so none is set.
                e.setHighlight(null);
                e.setAvatar(avatar);
                itemList.add(e);
            }
        }
        return itemList;
    }


    /**
     * Stores the keyword for a category, keyed by the enum ordinal, so reordering
     * SearchCategoriesEnum changes which stored rows each category reads. A null type is ignored,
     * and a null or empty keyword is stored as "". The insert runs on io, and failures are only
     * logged.
     */
    @Override
    public void saveSearchHistory(final String keyWord, SearchCategoriesEnum type) {
        if (type == null) {
            return;
        }
        Observable.just(type).subscribeOn(Schedulers.io()).map(new Function<SearchCategoriesEnum, Long>() {
            @Override
            public Long apply(SearchCategoriesEnum searchType) throws Exception {
                int typeCode = searchType.ordinal();
                String key = TextUtils.isEmpty(keyWord) ? "" : keyWord;
                // The current time is what loadSearchHistory orders by.
                SearchCondition condition = new SearchCondition(System.currentTimeMillis(), key, typeCode);
                return AppDbManager.getInstance().getDaoSession().getHistorySearchKeyDao()
                        .insertOrReplace(condition);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("saveSearchHistoryFailure: ", throwable);
            }
        });

    }

    /**
     * Reads keywords for a category ordinal, newest first by stored time, and shows them on the
     * main thread. A null category is ignored, and failures are only logged.
     */
    @Override
    public void loadSearchHistory(final SearchCategoriesEnum categorie) {
        if (categorie == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                int type = categorie.ordinal();
                List<SearchCondition> conditions = AppDbManager.getInstance().getDaoSession().getHistorySearchKeyDao()
                        .queryBuilder()
                        .where(HistorySearchKeyDao.Properties.Type.eq(type))
                        .orderDesc(HistorySearchKeyDao.Properties.Time)
                        .list();


                List<String> keyList = new ArrayList<>();
                for (SearchCondition condition : conditions) {
                    keyList.add(condition.getKey());
                }
                // Emits the full list once and then completes.
                e.onNext(keyList);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        view.showHistoryKeys(strings);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("getHistorySearchKey: ", throwable);
                    }
                });
    }

    /**
     * Deletes a category's history synchronously on the calling thread and clears the view at
     * once. It then runs the same delete again on io and sends the view a second empty list. A
     * null category is ignored.
     */
    @Override
    public void dropSearchHistory(final SearchCategoriesEnum categorie) {
        if (categorie == null) {
            return;
        }
        final int type = categorie.ordinal();
        // This first delete runs on the caller's thread, so the caller waits on the database here.
        AppDbManager.getInstance().getDaoSession().getHistorySearchKeyDao()
                .queryBuilder().where(HistorySearchKeyDao.Properties.Type.eq(type)).buildDelete().executeDeleteWithoutDetachingEntities();
        view.showHistoryKeys(new ArrayList<String>());


        // Bound to the view lifecycle, so the second delete and its update are dropped if the view
        // goes away first.
        Observable.just(type).observeOn(Schedulers.io())
                .compose(view.bindToLifecycle())
                .map(new Function<Integer, List<String>>() {
                    @Override
                    public List<String> apply(Integer aType) throws Exception {
                        AppDbManager.getInstance().getDaoSession().getHistorySearchKeyDao()
                                .queryBuilder().where(HistorySearchKeyDao.Properties.Type.eq(aType))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                        return Collections.emptyList();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> strings) throws Exception {
                        view.showHistoryKeys(strings);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.warn("dropHistorySearchKey fail", throwable);
                    }
                });
    }

    /**
     * Searches users within organization id and reports under category 2, passing 0 as each node's
     * count. An empty key reports null. On failure, the SDK fallback is used only for the first
     * page of the user's own organization.
     */
    @Override
    public void searchInCorp(long id, String key, int start, int limit) {
        if (TextUtils.isEmpty(key)) {
            view.onSearchResult(key, 2, null);
            return;
        }
        resetDisposablesIfKeyChanged(key);

        final String cKey = key;
        Disposable a = ContactSearchApi.searchInCorpUsers(id, key, start, limit)
                .map(new Function<SearchInCorpResponse, List<SearchResultEntity>>() {
                    @Override
                    public List<SearchResultEntity> apply(SearchInCorpResponse userInCorpResponse) throws Exception {
                        SearchInCorpResponse.InCorpSearchResult searchResult = userInCorpResponse.getDatas();
                        List<SearchResultEntity> itemList = new ArrayList<>();
                        for (SearchInCorpResponse.InCorpEntry user : searchResult.getHits()) {
                            // Only the server total is passed; the count argument is fixed at 0.
                            SearchUserNode userItem = new SearchUserNode(searchResult.getTotal(), 0, cKey, user.getName());
                            userItem.setUid(user.getUid()).setDepts(user.getDepts());
                            userItem.setHighlight(user.getHighlight());
                            userItem.setAvatar("");
                            itemList.add(userItem);
                        }
                        return itemList;
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.STOP))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.onSearchError(cKey);
                    }
                })
                .onErrorResumeNext(new Function<Throwable, Observable<? extends List<SearchResultEntity>>>() {
                    @Override
                    public Observable<? extends List<SearchResultEntity>> apply(Throwable throwable) throws Exception {
                        // Example: with own cid 7, a failed search with id 7 and start 0 falls
                        // back to the SDK search, while id 8 or start 20 resolves to an empty
                        // list.
                        long cId = KKClient.getService(AuthService.class).getCid();
                        return (start == 0 && cId == id)
                                ? searchUsersWithDetails(cKey)
                                : Observable.just(new ArrayList<SearchResultEntity>());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchResultEntity>>() {
                    @Override
                    public void accept(List<SearchResultEntity> itemList) throws Exception {
                        view.onSearchResult(cKey, 2, itemList);
                    }
                });

        compositeDisposable.add(a);
    }

    /**
     * Lifecycle hooks do nothing. Cancellation comes from the view bindings and from keyword
     * changes in resetDisposablesIfKeyChanged.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

}
