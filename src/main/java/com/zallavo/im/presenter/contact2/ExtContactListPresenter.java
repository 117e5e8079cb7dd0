/*
 * Shows the locally stored external contacts as a list grouped by the first letter of each
 * contact's short pinyin. getDataList loads the contacts and marks them read. It then fetches user
 * info for their uids, joins the two by uid, and maps each pair to a ContactItem2 whose group id
 * comes from the static letter table. The group map filled during that mapping is what
 * getGroupEntity later reads, so groups are known only after a load. The constructor subscribes to
 * contact changes and asks the view to refresh on true, until stop disposes that subscription.
 * getSelector supplies the view's header view as the list's only extra view and its footer view as
 * the empty view.
 */
package com.zallavo.im.presenter.contact2;

import android.text.TextUtils;
import android.view.View;

import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.model.contact.ContactItem2;
import com.zallavo.im.presenter.choose.ContactSearchContract;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.externalContact.renderers.ContactMemberRenderer;
import com.zallavo.im.util.choose.datasource.DataSource2;
import com.zallavo.im.util.choose.datasource.ViewListProvider;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.corp.model.KKCorpInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExtContactListPresenter implements ContactSearchContract.Presenter {
    /**
     * Type number shared by the built items and the single renderer in getContacts.
     */
    private static int itemType = 11112;
    /**
     * Static and filled once by the static block, so all instances share the same letter-to-id
     * table.
     */
    private static HashMap<String, Long> letterIndexMap = new HashMap<String, Long>();
    private ContactSearchContract.View2 view;
    CompositeDisposable disposables;


    public ExtContactListPresenter(ContactSearchContract.View2 view) {
        this.view = view;
        disposables = new CompositeDisposable();
        // The change subscription lives from construction until stop; each true value triggers a
        // view refresh.
        Disposable subscribe = KKClient.getService(UserService.class).getExtContactChangeObservable()
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            view.refreshData();
                        }
                    }
                });
        disposables.add(subscribe);

    }

    @Override
    public DataSource2<ContactItem> getDataSource() {
        return new DataSource2<ContactItem>() {
            // Owned by this data source instance and filled as a side effect of mapping. It is
            // never cleared, so ids from earlier loads stay, and a repeated id keeps the latest
            // ChooseGroup.
            HashMap<Long, ChooseGroup> groupsById = new HashMap<>();

            @Override
            public Observable<List<ContactItem>> getDataList(ChooseOptions chooseOptions) {
                return KKClient.getService(UserService.class)
                        .getLocalExtContact()
                        .flatMap(new Function<List<KKContact>, ObservableSource<List<ExtContactItem>>>() {
                            @Override
                            public ObservableSource<List<ExtContactItem>> apply(List<KKContact> contacts) throws Exception {
                                return toExtContactItems(contacts);
                            }

                            public ObservableSource<List<ExtContactItem>> toExtContactItems(List<KKContact> kkContacts) throws Exception {
                                // Marks contacts read each time a contact list is emitted, before
                                // any user info is fetched.
                                KKClient.getService(UserService.class).setLocalContactReaded();
                                final ArrayList<Long> ulUids = new ArrayList<>();
                                final List<ExtContactItem> items = new ArrayList<>();
                                for (KKContact contact : kkContacts) {
                                    ExtContactItem extContactItem = new ExtContactItem();
                                    extContactItem.contact = contact;
                                    ulUids.add(contact.getmUid());
                                    items.add(extContactItem);
                                }
                                // One user-info request per emitted contact list; flatMap merges
                                // each request's result into the stream.
                                return KKClient.getService(UserService.class).getUserListAndFullCids(ulUids)
                                        .map(new Function<List<KKUserInfo>, List<ExtContactItem>>() {
                                            @Override
                                            public List<ExtContactItem> apply(List<KKUserInfo> kkUserInfos) throws Exception {
                                                // Each item takes the user info whose uid matches
                                                // its contact, and the last match wins if several
                                                // do. Every item needs a match, because the mapping
                                                // below reads userInfo without a null check.
                                                for (ExtContactItem item : items) {
                                                    for (KKUserInfo userInfo : kkUserInfos) {
                                                        if (item.contact.getmUid() == userInfo.getmUlUid()) {
                                                            item.userInfo = userInfo;
                                                        }
                                                    }
                                                }
                                                return items;

                                            }
                                        });
                            }
                        })
                        .map(new Function<List<ExtContactItem>, List<ContactItem>>() {
                            @Override
                            public List<ContactItem> apply(List<ExtContactItem> contactItems) {
                                List<ContactItem> result = new ArrayList<>();
                                for (final ExtContactItem extItem : contactItems) {
                                    final ContactItem2 contactItem = new ContactItem2(itemType);
                                    contactItem.setUid(extItem.userInfo.getmUlUid());
                                    contactItem.setName(extItem.userInfo.getmSName());
                                    // Example: short pinyin "zs" gives group "Z" and id 26; an
                                    // empty value or one starting with a digit gives "#" and id
                                    // 27.
                                    String groupName = toIndexLetter(extItem.userInfo.getmSNameOfShortPy());
                                    long groupId = getLetterIndex(groupName);
                                    contactItem.setGroupId(groupId);

                                    // Text is reset first, so only a contact still flagged as new
                                    // shows the "NEW" badge.
                                    contactItem.setText("");
                                    contactItem.setCid(extItem.userInfo.getmUCid());
                                    if (extItem.contact.ismNewContact()) {
                                        contactItem.setText("NEW");
                                    }
                                    // The remark is set only when corp info is present on the
                                    // item.
                                    if (extItem.corpInfo != null) {
                                        contactItem.setRemark(extItem.corpInfo.getmSName());
                                    }
                                    // Clicking clears the badge on this item before opening the
                                    // profile by uid.
                                    contactItem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            contactItem.setText("");
                                            UserDetailActivity.openProfile(view.getContext(), extItem.userInfo.getmUlUid());
                                        }
                                    });
                                    groupsById.put(groupId, new ChooseGroup(groupId, groupName, groupName));
                                    result.add(contactItem);
                                }
                                return result;
                            }
                        });
            }

            @Override
            public ChooseGroup getGroupEntity(long l) {
                return groupsById.get(l);
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        };
    }

    @Override
    public List<ItemRenderer> getContacts() {
        List<ItemRenderer> renderers = new ArrayList<>();
        renderers.add(new ContactMemberRenderer(itemType));
        return renderers;
    }

    @Override
    public void syncExtContact() {
        KKClient.getService(UserService.class).syncExtContact();
    }

    @Override
    public void stop() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    @Override
    public ViewListProvider getSelector() {
        return new ViewListProvider() {
            @Override
            public Observable<List<View>> getViewList() {
                // create runs the subscribe body on every subscription, so each subscriber gets
                // one freshly built list, holding the header view, and then completion.
                return Observable.create(new ObservableOnSubscribe<List<View>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<View>> emitter) throws Exception {
                        emitter.onNext(createEmptyViews());
                        emitter.onComplete();
                    }
                });
            }

            @Override
            public View getEmptyView() {
                return view.getFooterView();
            }
        };
    }

    private List<View> createEmptyViews() {
        List<View> views = new ArrayList<>();
        views.add(view.getHeaderView());
        return views;
    }

    class ExtContactItem {
        KKContact contact;
        KKUserInfo userInfo;
        KKCorpInfo corpInfo;
    }

    /**
     * Takes the first character, uppercases it and keeps it only if it is a Latin letter. Example:
     * "li" gives "L", while "" or "3x" gives "#".
     */
    private String toIndexLetter(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return "#";
        }
        String letterStr = letter.substring(0, 1).toUpperCase();
        String reg = "[a-zA-Z]";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(letterStr);
        if (matcher.matches()) {
            return letterStr;
        }
        return "#";
    }

    // Index letters A-Z map to 1-26, "#" to 27
    static {
        letterIndexMap.put("A", 1L);
        letterIndexMap.put("B", 2L);
        letterIndexMap.put("C", 3L);
        letterIndexMap.put("D", 4L);
        letterIndexMap.put("E", 5L);
        letterIndexMap.put("F", 6L);
        letterIndexMap.put("G", 7L);
        letterIndexMap.put("H", 8L);
        letterIndexMap.put("I", 9L);
        letterIndexMap.put("J", 10L);
        letterIndexMap.put("K", 11L);
        letterIndexMap.put("L", 12L);
        letterIndexMap.put("M", 13L);
        letterIndexMap.put("N", 14L);
        letterIndexMap.put("O", 15L);
        letterIndexMap.put("P", 16L);
        letterIndexMap.put("Q", 17L);
        letterIndexMap.put("R", 18L);
        letterIndexMap.put("S", 19L);
        letterIndexMap.put("T", 20L);
        letterIndexMap.put("U", 21L);
        letterIndexMap.put("V", 22L);
        letterIndexMap.put("W", 23L);
        letterIndexMap.put("X", 24L);
        letterIndexMap.put("Y", 25L);
        letterIndexMap.put("Z", 26L);
        letterIndexMap.put("#", 27L);
    }

    /**
     * toIndexLetter only returns "A" to "Z" or "#", all keys in the table. Any other string has no
     * entry, and unboxing the null result would throw a NullPointerException.
     */
    public long getLetterIndex(String letter) {
        return letterIndexMap.get(letter);
    }
}
