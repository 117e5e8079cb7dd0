/*
 * Holds the selection state of a person picker: the chosen users, organisation units and chat
 * groups, and the ids of users that cannot be chosen. It also builds the picker's fragments and
 * writes its result. start() must run before analysisBuilder, getChoosedCount or
 * setBackResultData, because all three read the builder captured there. analysisBuilder parses
 * four JSON strings from the builder in zipped maps, reorders the chosen sets to follow the range
 * tree, and has the model check the chosen users before calling back on the main thread.
 * setBackResultData serialises the sets into an Intent's extras along one of three paths,
 * depending on whether a range root exists and on ou-only mode. Fragments are created lazily and
 * cached per key.
 */
package com.quaralia.app.widget.chooseperson.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.Selectable;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.model.ChoosePersonModel;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseBaseFragment;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseChatGroupFragment;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseGroupFragment;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseMainFragment;
import com.quaralia.app.widget.chooseperson.view.fragment.ChoosePersonFragment;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ChoosePersonPresenter implements IChoosePerson.IPresenter {

    /**
     * Only analysisBuilder adds to this, so onDestroy can dispose the parse subscription.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The set keeps insertion order. fetchDataFromSelectRange relies on this: removing and
     * re-adding an entry moves it to the end. Duplicates collapse according to the bean's equals
     * and hashCode.
     */
    @NonNull
    private final LinkedHashSet<OUBean> choosedOuBean = new LinkedHashSet<>();
    @NonNull
    private final LinkedHashSet<UserBean> choosedUser = new LinkedHashSet<>();
    /**
     * Holds user guids or sequence ids that may not be chosen. It is a list, so repeated ids are
     * kept.
     */
    @NonNull
    private final ArrayList<String> unableUserGuids = new ArrayList<>();
    @NonNull
    private final LinkedHashSet<ChatGroupBean> choosedChatGroup = new LinkedHashSet<>();
    /**
     * Filled only by getFragment, with at most one fragment per key.
     */
    @NonNull
    protected final Map<IChoosePerson.FragmentKeys, ChooseBaseFragment> fragments = new HashMap<>();
    protected final IChoosePerson.IView view;
    protected final PageControl pageControl;
    protected final IChoosePerson.IModel model;
    protected final Gson gson;
    /**
     * Set when the builder supplies a select range. When it is non-null, setBackResultData
     * flattens the tree and getFragment passes it to the Range fragment.
     */
    @Nullable
    protected OUBean rangeChooseRootBean;

    /**
     * Assigned only in start(), so it is null until then.
     */
    private IChoosePerson.IBuilder builder;

    public ChoosePersonPresenter(IChoosePerson.IView view, PageControl pageControl) {
        this.view = view;
        this.pageControl = pageControl;
        this.model = new ChoosePersonModel();
        this.gson = new Gson();
    }

    /**
     * Each getter returns the live field, not a copy, so changes made by callers change the
     * presenter's selection.
     */
    @Override
    public LinkedHashSet<OUBean> getChoosedOuBean() {
        return choosedOuBean;
    }

    @Override
    public LinkedHashSet<UserBean> getChoosedUser() {
        return choosedUser;
    }

    @Override
    public ArrayList<String> getUnableUserGuids() {
        return unableUserGuids;
    }

    @Override
    @NonNull
    public LinkedHashSet<ChatGroupBean> getChoosedChatGroup() {
        return choosedChatGroup;
    }

    @Override
    public Map<IChoosePerson.FragmentKeys, ChooseBaseFragment> getFragments() {
        return fragments;
    }

    /**
     * On a cache miss, builds the fragment for the key, stores it and hands it to the view's
     * transaction. Later calls return that same instance without touching the view again.
     */
    @Override
    public ChooseBaseFragment getFragment(IChoosePerson.FragmentKeys type) {
        ChooseBaseFragment fragment = fragments.get(type);
        if (fragment == null) {
            switch (type) {
                case Main:
                    fragment = new ChooseMainFragment();
                    break;
                case Organization:
                    fragment = ChoosePersonFragment.newInstance(1);
                    break;
                case MyDept:
                    fragment = ChoosePersonFragment.newInstance(2);
                    break;
                case Range:
                    fragment = ChoosePersonFragment.newInstance(3);
                    // The root is applied only if parsing finished before this fragment was first
                    // requested. A cached Range fragment is not updated afterwards.
                    if (rangeChooseRootBean != null) {
                        ((ChoosePersonFragment) fragment).setRangeChooseRootBean(rangeChooseRootBean);
                    }
                    break;
                case PublicGroup:
                    fragment = ChooseGroupFragment.newInstance(1);
                    break;
                case MyGroup:
                    fragment = ChooseGroupFragment.newInstance(0);
                    break;
                case ChatGroup:
                    fragment = new ChooseChatGroupFragment();
                    break;
                default:
                    break;
            }
            fragments.put(type, fragment);
            view.addFragment2Transaction(fragment);
        }
        return fragment;
    }

    /**
     * Adds chosen users and chat groups to a unit count. Units count one each when the builder
     * uses select count; otherwise each unit's user count is added. Example: 2 users, units of 5
     * and 3 users and 1 group give 2+2+1 = 5 with select count and 2+5+3+1 = 11 without.
     */
    @Override
    public int getChoosedCount() {
        //算上群组和通信录
        int choosedCount = choosedUser.size();
        if (builder.isUseSelectCount()) {
            choosedCount += choosedOuBean.size();
        } else {
            for (OUBean bean : choosedOuBean) {
                choosedCount += bean.getUserCount();
            }
        }
        return choosedCount + choosedChatGroup.size();
    }

    @Override
    public boolean hasChoosed() {
        // Unlike getChoosedCount, any chosen unit counts here, even one whose user count is zero.
        return getChoosedChatGroup().size() + getChoosedUser().size() + getChoosedOuBean().size() > 0;
    }

    @Override
    public void start() {
        // Must run before the builder-dependent methods; each of them dereferences builder.
        builder = view.getBuilder();
    }

    @Override
    public void analysisBuilder(@Nullable final ResponseCallback callBack) {
        // Reports error code 0 instead of throwing when start() has not captured a builder.
        if (builder == null) {
            if (callBack != null) {
                callBack.onFailure(0, "builder is null !", null);
            }
            return;
        }

        analysisBuilder(builder, callBack);
    }

    private void analysisBuilder(@NonNull final IChoosePerson.IBuilder builder, @Nullable final ResponseCallback callBack) {
        // zip subscribes to the four just() sources in order and they emit synchronously, so the
        // maps run one after another on a computation thread. The range root is therefore set
        // before the unit map checks it. Each map mutates presenter state and returns true; any
        // exception raised inside reaches the error consumer.
        Disposable disposable = Observable.zip(
                Observable.just(builder.getSelectRange()).map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) throws Exception {
                        // A null or empty range leaves rangeChooseRootBean unchanged and still
                        // counts as success.
                        if (TextUtils.isEmpty(s)) {
                            return true;
                        }
                        // Parses to a JsonObject and then into OUBean with a fresh Gson; the
                        // root's ouname is then overwritten with a fixed label. Malformed JSON
                        // throws and goes to the error consumer.
                        JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
                        OUBean ouBean = new Gson().fromJson(jsonObject, OUBean.class);
                        ouBean.ouname = "选择范围";
                        rangeChooseRootBean = ouBean;
                        return true;
                    }
                }),
                Observable.just(builder.getUserguidsJson())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                if (TextUtils.isEmpty(s)) {
                                    return true;
                                }

                                // Parses to a raw list so the first element can be inspected: JSON
                                // objects come back as Map and strings as String. Example:
                                // ["a","b"] adds two UserBeans that carry only userguid. An array
                                // whose first element is anything else adds nothing.
                                ArrayList data = gson.fromJson(s, ArrayList.class);
                                if (data.size() > 0) {
                                    Object o = data.get(0);
                                    if (o instanceof Map) {
                                        List<UserBean> list = gson.fromJson(s, new TypeToken<List<UserBean>>() {
                                        }.getType());
                                        choosedUser.addAll(list);
                                    } else if (o instanceof String) {
                                        for (String userGuid : (ArrayList<String>) data) {
                                            UserBean userBean = new UserBean();
                                            userBean.userguid = userGuid;
                                            choosedUser.add(userBean);
                                        }
                                    }
                                }

                                // Marks every user in the set as selected, including any that were
                                // already there before this parse.
                                for (UserBean userBean : choosedUser) {
                                    userBean.selected = true;
                                }
                                return true;
                            }
                        }),
                Observable.just(builder.getOuguidsJson())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                if (TextUtils.isEmpty(s)) {
                                    return true;
                                }

                                // Follows the same object-or-string rule as the user array, but
                                // builds OUBeans keyed by ouguid.
                                ArrayList data = gson.fromJson(s, ArrayList.class);
                                if (data.size() > 0) {
                                    Object o = data.get(0);
                                    if (o instanceof Map) {
                                        List<OUBean> list = gson.fromJson(s, new TypeToken<List<OUBean>>() {
                                        }.getType());
                                        choosedOuBean.addAll(list);
                                    } else if (o instanceof String) {
                                        for (String ouguid : (ArrayList<String>) data) {
                                            OUBean ouBean = new OUBean();
                                            ouBean.ouguid = ouguid;
                                            choosedOuBean.add(ouBean);
                                            // The toast is raised once for each bare guid when
                                            // ou-only mode has no range root.
                                            if (builder.isOuOnly() && rangeChooseRootBean == null) {
                                                //OuOnly模式下已选部门只有id时提示数据不完整
                                                ToastUtils2.showShortToast("已选部门数据不完整!");
                                            }
                                        }
                                    }
                                }

                                for (OUBean ouBean : choosedOuBean) {
                                    ouBean.selected = true;
                                }
                                return true;
                            }
                        }),
                Observable.just(builder.getUnableUsersJson())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                if (TextUtils.isEmpty(s)) {
                                    return true;
                                }

                                // For an object array, each entry adds its userguid, or its
                                // sequenceid when the userguid is empty; entries with neither are
                                // skipped, and the list is appended to. For a string array, the
                                // list is cleared and then replaced. Example:
                                // [{"userguid":"","sequenceid":"s1"}] adds "s1".
                                ArrayList data = gson.fromJson(s, ArrayList.class);
                                if (data.size() > 0) {
                                    Object o = data.get(0);
                                    if (o instanceof Map) {
                                        for (Map userData : (ArrayList<Map>) data) {
                                            // A non-string value here throws ClassCastException,
                                            // which fails the whole parse.
                                            String userGuid = (String) userData.get("userguid");
                                            if (!TextUtils.isEmpty(userGuid)) {
                                                unableUserGuids.add(userGuid);
                                                continue;
                                            }

                                            String sequenceid = (String) userData.get("sequenceid");
                                            if (!TextUtils.isEmpty(sequenceid)) {
                                                unableUserGuids.add(sequenceid);
                                                continue;
                                            }
                                        }
                                    } else if (o instanceof String) {
                                        unableUserGuids.clear();
                                        unableUserGuids.addAll(data);
                                    }

                                    // canSelect is recomputed only when the array is non-empty. A
                                    // user is blocked if either its userguid or its sequenceid is
                                    // in the list.
                                    for (UserBean userBean : choosedUser) {
                                        if (unableUserGuids.contains(userBean.userguid) || unableUserGuids.contains(userBean.sequenceid)) {
                                            userBean.canSelect = false;
                                        } else {
                                            userBean.canSelect = true;
                                        }
                                    }
                                }
                                return true;
                            }
                        }), new Function4<Boolean, Boolean, Boolean, Boolean, Boolean>() {
                    // Runs once all four maps have emitted. The reorder therefore sees the fully
                    // parsed sets, and the combined result is true only if every map returned
                    // true.
                    @Override
                    public Boolean apply(Boolean aBoolean, Boolean aBoolean2, Boolean aBoolean3, Boolean aBoolean4) throws Exception {
                        //对choosedUser / choosedOuBean 进行重新排序 ，使选中项位置同选择范围内 保持一致
                        fetchDataFromSelectRange(rangeChooseRootBean);
                        return aBoolean && aBoolean2 && aBoolean3 && aBoolean4;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean booleanIChoosePersonEventListenerPair) throws Exception {
                                   if (booleanIChoosePersonEventListenerPair) {
                                       // The model checks the chosen users. On success in msg-only
                                       // mode, users with an empty sequenceid are dropped before
                                       // the caller receives onResponse(null).
                                       model.checkSelectedUser(pageControl.getContext(), choosedUser, new ResponseCallback() {
                                           @Override
                                           public void onResponse(@Nullable Object data) {
                                               if (builder.isMsgOnly()) {
                                                   List<UserBean> needRemove = new ArrayList<>();
                                                   for (UserBean userBean : choosedUser) {
                                                       if (TextUtils.isEmpty(userBean.sequenceid)) {
                                                           needRemove.add(userBean);
                                                       }
                                                   }

                                                   choosedUser.removeAll(needRemove);
                                               }

                                               if (callBack != null) {
                                                   callBack.onResponse(null);
                                               }
                                           }

                                           @Override
                                           public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject error) {
                                               if (callBack != null) {
                                                   callBack.onFailure(errorCode, errorMsg, error);
                                               }
                                           }
                                       });
                                   } else {
                                       // RxJava passes an exception thrown in this consumer to the
                                       // error consumer below.
                                       throw new Exception("数据解析异常!");
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any parse or check exception reaches the caller as code 0 with
                                // the throwable's message.
                                if (callBack != null) {
                                    callBack.onFailure(0, throwable.getMessage(), null);
                                }
                                throwable.printStackTrace();
                            }
                        });

        // Only the parse subscription is tracked; the model request started in the consumer is not
        // in this composite.
        compositeDisposable.add(disposable);
    }

    /**
     * Walks the range tree depth first, visiting a unit's users before its subunits. Each chosen
     * entry found in the tree is removed and re-added, which moves it to the end. Example: chosen
     * users [B, A] and tree order A then B become [B, A] after A and [A, B] after B. Entries not
     * found in the tree stay in front.
     */
    private void fetchDataFromSelectRange(OUBean ouBean) {
        if (rangeChooseRootBean == null) {
            return;
        }

        for (UserBean userBean : ouBean.userlist) {
            if (choosedUser.contains(userBean)) {
                choosedUser.remove(userBean);
                choosedUser.add(userBean);
            }
        }

        // A unit is moved before its own subtree is visited. The recursion assumes every oulist
        // and userlist is non-null.
        for (OUBean bean : ouBean.oulist) {
            if (choosedOuBean.contains(bean)) {
                choosedOuBean.remove(bean);
                choosedOuBean.add(bean);
            }
            fetchDataFromSelectRange(bean);
        }
    }

    /**
     * Replaces all three sets wholesale, adopting the order of the given lists.
     */
    @Override
    public void syncOrderResultData(ArrayList<OUBean> ouBeans, ArrayList<UserBean> userBeans, ArrayList<ChatGroupBean> groupBeans) {
        choosedOuBean.clear();
        choosedOuBean.addAll(ouBeans);

        choosedUser.clear();
        choosedUser.addAll(userBeans);

        choosedChatGroup.clear();
        choosedChatGroup.addAll(groupBeans);
    }

    @Override
    public void setBackResultData(final Activity activity, final ResponseCallback callBack) {
        // Serialisation-only rule: selected and canSelect are skipped only when they are boolean
        // fields declared on Selectable, and userlist and oulist only when declared on OUBean. The
        // result JSON therefore carries neither UI flags nor nested children.
        ExclusionStrategy exclusionStrategy = new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                String s = f.getName();
                if ("selected".equals(s) || "canSelect".equals(s)) {
                    String cName = f.getDeclaredClass().getName();
                    // A field with the same name but a non-boolean type is still written.
                    if (!boolean.class.getName().equals(cName)) {
                        return false;
                    }

                    String clsName = f.getDeclaringClass().getName();
                    return clsName.equals(Selectable.class.getName());
                } else if ("userlist".equals(s) || "oulist".equals(s)) {
                    String clsName = f.getDeclaringClass().getName();
                    return clsName.equals(OUBean.class.getName());
                } else {
                    return false;
                }
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        };
        final Gson gson = new GsonBuilder().addSerializationExclusionStrategy(exclusionStrategy).create();

        final Intent intent = new Intent();

        // Range path: flattening runs synchronously and pushes each unit's selectable users into
        // choosedUser and its subunits into choosedOuBean. In ou-only mode the users are then
        // cleared, so resultData is "[]". No group extras are written on this path.
        if (rangeChooseRootBean != null) {
            //直接手动遍历
            flatOuData(choosedOuBean, choosedOuBean, choosedUser);
            if (builder.isOuOnly()) {
                choosedUser.clear();
            }
            intent.putExtra("resultData", gson.toJson(choosedUser));
            intent.putExtra("ouData", gson.toJson(choosedOuBean));
            activity.setResult(Activity.RESULT_OK, intent);
            if (callBack != null) {
                callBack.onResponse(null);
            }
        } else if (builder.isOuOnly()) {
            //只取部门数据
            intent.putExtra("ouData", gson.toJson(choosedOuBean));
            activity.setResult(Activity.RESULT_OK, intent);
            if (callBack != null) {
                callBack.onResponse(null);
            }
        } else {
            // Otherwise fetches the users of each chosen unit from the model and fills any empty
            // display name or username from getUsername(). It then writes the four extras.
            getSelectedOuUsers(null, 0, new ResponseCallback() {
                @Override
                public void onResponse(@Nullable Object data) {
                    for (UserBean bean : choosedUser) {
                        if (TextUtils.isEmpty(bean.displayname)) {
                            bean.displayname = bean.getUsername();
                        }
                        if (TextUtils.isEmpty(bean.username)) {
                            bean.username = bean.getUsername();
                        }
                    }

                    intent.putExtra("resultData", gson.toJson(choosedUser));
                    intent.putExtra("ouData", gson.toJson(choosedOuBean));

                    ArrayList<ChatGroupBean> chatGroups = new ArrayList<>();
                    ArrayList<ChatGroupBean> pubGroups = new ArrayList<>();
                    // Groups are split by id: a bean with a roomid goes to talkData and one with a
                    // groupid goes to groupData. A bean with both ids lands in both lists.
                    for (ChatGroupBean bean : choosedChatGroup) {
                        if (!TextUtils.isEmpty(bean.roomid)) {
                            chatGroups.add(bean);
                        }

                        if (!TextUtils.isEmpty(bean.groupid)) {
                            pubGroups.add(bean);
                        }
                    }
                    intent.putExtra("groupData", gson.toJson(pubGroups));
                    intent.putExtra("talkData", gson.toJson(chatGroups));

                    activity.setResult(Activity.RESULT_OK, intent);
                    if (callBack != null) {
                        callBack.onResponse(null);
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject error) {
                    callBack.onFailure(errorCode, errorMsg, error);
                }
            });
        }
    }

    /**
     * Fetches users one unit at a time: each response requests the next index, and the last one
     * finishes. A null list marks the first call, which snapshots the chosen units and shows
     * loading. Example: with 2 units, index 0 is fetched, then index 1, then filtering and
     * callBack run.
     */
    protected void getSelectedOuUsers(@Nullable final List<OUBean> ouBeans, final int index, final ResponseCallback callBack) {
        final List<OUBean> finalOuBeans;
        if (ouBeans == null) {
            finalOuBeans = new ArrayList<>(choosedOuBean);
        } else {
            finalOuBeans = ouBeans;
        }

        if (ouBeans == null) {
            pageControl.showLoading();
        }

        // With no chosen units, the call responds at once and the msg-only filter below is
        // skipped.
        if (index >= 0 && index < finalOuBeans.size()) {
            OUBean ouBean = finalOuBeans.get(index);
            model.getAllSelectedUser(pageControl.getContext(), ouBean.ouguid, new ResponseCallback<List<UserBean>>() {
                @Override
                public void onResponse(@Nullable List<UserBean> data) {
                    // Fetched users join the set; a user already present collapses under the
                    // bean's equality.
                    choosedUser.addAll(data);
                    if (index + 1 < finalOuBeans.size()) {
                        getSelectedOuUsers(finalOuBeans, index + 1, callBack);
                    } else {
                        //过滤成员,msgOnly模式去除sequenceid为空的用户
                        if (builder.isMsgOnly()) {
                            List<UserBean> needRemove = new ArrayList<>();
                            for (UserBean userBean : choosedUser) {
                                if (TextUtils.isEmpty(userBean.sequenceid)) {
                                    needRemove.add(userBean);
                                }
                            }

                            choosedUser.removeAll(needRemove);
                        }
                        if (callBack != null) {
                            callBack.onResponse(null);
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject error) {
                    callBack.onFailure(errorCode, errorMsg, error);
                }
            });

        } else {
            if (callBack != null) {
                callBack.onResponse(null);
            }
        }
    }

    /**
     * 扁平化选择范围的部门数据,保证choosedUser和choosedOuBean同步
     *
     * @param ouBeans            目标数据源
     * @param replaceTOuBeans    部门结果保存的位置
     * @param replaceChoosedUser 可选人员结果保存的位置
     */
    private void flatOuData(@NonNull Collection<OUBean> ouBeans, @NonNull LinkedHashSet<OUBean> replaceTOuBeans,
                            @NonNull LinkedHashSet<UserBean> replaceChoosedUser) {
        // An empty collection stops the recursion.
        if (ouBeans.size() <= 0) {
            return;
        }

        // Iterates a copy, because at the top level the source and the target are the same set,
        // and adding to it while iterating would throw ConcurrentModificationException.
        for (OUBean ouBean : new ArrayList<>(ouBeans)) {
            for (UserBean temp : ouBean.userlist) {
                if (temp.canSelect) {
                    replaceChoosedUser.add(temp);
                }
            }
            replaceTOuBeans.add(ouBean);
            flatOuData(ouBean.oulist, replaceTOuBeans, replaceChoosedUser);
            // The children are cleared once flattened, so a repeated call adds nothing new and
            // each unit serialises without nesting.
            ouBean.oulist.clear();
            ouBean.userlist.clear();
        }
    }

    @Override
    public void onDestroy() {
        // Disposes any pending parse so its callbacks do not run after teardown; the composite
        // cannot be reused after this.
        compositeDisposable.dispose();
    }
}
