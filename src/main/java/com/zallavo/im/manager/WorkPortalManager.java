/*
 * Keeps work-portal tabs, cards and hidden entries as raw JSON rows in DAO tables, and republishes
 * them to subscribers through two BehaviorRelays. Lifecycle callbacks and push messages with the
 * matching protocol all go through setActionStep, which gathers requests in a map and replays them
 * on the handler 500 ms after the last one; doAction then decides which of them act locally.
 * Loading from the database also rebuilds the card and hidden-entry maps that getCardlist and
 * getHideList copy out, and logout clears those maps.
 */
package com.zallavo.im.manager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.zallavo.im.db.AppDbManager;
import com.zallavo.im.db.dao.PortalCardDbDao;
import com.zallavo.im.model.card2.ItemSpec;
import com.zallavo.im.model.card2.PortalCard;
import com.zallavo.im.model.card2.PortalHide;
import com.zallavo.im.model.workportal.bean.entity.PortalCardEntity;
import com.zallavo.im.model.workportal.bean.entity.PortalHideEntity;
import com.zallavo.im.model.workportal.bean.entity.PortalTabEntity;
import com.zallavo.im.net.http.response.workportal.WorkPortalResponse;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("CheckResult")
public class WorkPortalManager extends ExtService {
    /**
     * Action prefixes; doAction matches with startsWith because each queued key is the action
     * followed by its value.
     */
    private final String GET_ALL_CARD_FROM_DB = "getAllDataDb";
    private final String GET_ALL_CARD_FROM_NET = "getAllDataNet";
    private final String UPDATE_CARD = "update";
    private final String DELETE_CARD = "delete";
    private final String SORT_CARD = "sort";

    /**
     * Protocol number onTransMsg accepts; messages carrying any other protocol are ignored.
     */
    public int WORK_PORRAL_NOTIFY = 1009;

    /**
     * A BehaviorRelay replays its last list to each new subscriber and never terminates, so a
     * screen that subscribes late still gets the current cards.
     */
    private com.jakewharton.rxrelay2.BehaviorRelay<List<PortalCard>> portalCardRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    private com.jakewharton.rxrelay2.BehaviorRelay<List<ItemSpec>> portalTabRelay = com.jakewharton.rxrelay2.BehaviorRelay.create();
    /**
     * Keyed by id with insertion order kept: putting an id already present replaces its card but
     * keeps its original position.
     */
    private LinkedHashMap<String, PortalCard> cardList = new LinkedHashMap<>();
    private LinkedHashMap<String, PortalHide> hideList = new LinkedHashMap<>();

    /**
     * The instance is created when getInstance first touches this holder class, and class
     * initialization makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static WorkPortalManager instance = new WorkPortalManager();
    }

    private WorkPortalManager() {

    }

    public void refreshDataFromNet() {
        setActionStep(GET_ALL_CARD_FROM_NET, "");
    }

    public static WorkPortalManager getInstance() {
        return SingletonHolder.instance;
    }


    @Override
    public void onLoadData() {
        // Loading from the database goes through the same delayed queue as every other action.
        setActionStep(GET_ALL_CARD_FROM_DB, "");
    }

    @Override
    public void onLoginOver(boolean success) {
        // Either login outcome queues a network refresh.
        setActionStep(GET_ALL_CARD_FROM_NET, "");
    }

    @Override
    public void bindMPEvent() {

    }

    @Override
    public void onLogout() {
        // Only the in-memory maps are cleared; the relays keep their last lists and the tables
        // keep their rows.
        cardList.clear();
        hideList.clear();
    }

    @Override
    public void onTransMsg(FunctionInfo info) {
        if (info.getProtocol() != WORK_PORRAL_NOTIFY) {
            return;
        }
        // Only messages flagged online are handled; others are dropped without queuing anything.
        if (info.isbOnLine()) {
            try {
                JSONObject jsonObject = new JSONObject(info.getContent());
                String id = jsonObject.optString("app_id");
                String card_id = jsonObject.optString("card_id");
                String action = jsonObject.optString("action");
                int type = jsonObject.optInt("dev_type");
                Logger.e("onTransMsg: " + action);
                // The message action becomes the step and card_id its value. Example:
                // {"action":"delete","card_id":"c1"} queues key "deletec1" with value "c1", which
                // later reaches deletePortalCardFromDb.
                setActionStep(action, card_id);
            } catch (JSONException e) {
                // A payload that is not valid JSON is only printed, and nothing is queued.
                e.printStackTrace();
            }

        }
    }

    /**
     * Pending actions keyed by step plus value, so the same action for the same card repeated
     * within the window runs once, while deletes of different cards stay separate.
     */
    ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();

    /**
     * A Handler built without a Looper argument uses the looper of the thread that constructs this
     * manager, so queued actions run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Every queued key is passed to doAction with its stored value, and the whole map
                // is cleared afterwards.
                Iterator<String> iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    doAction(key, map.get(key));
                }
                map.clear();

            }

        }
    };

    public void setActionStep(String step, String value) {
        // collect actions and run them together once none arrived for 500 ms
        map.put(step + value, value);
        handler.removeMessages(1);
        // Example: calls at 0 ms and 300 ms leave one pending flush, which runs at 800 ms and
        // handles both keys.
        handler.sendEmptyMessageDelayed(1, 500);

    }

    /**
     * Matches the key by prefix; a database load reloads every list, and a delete removes the card
     * whose id is the value. A load queued with an empty value has a key equal to the prefix
     * itself.
     */
    private void doAction(String action, String value) {
        Logger.e("doAction: " + action + " value:" + value);
        if (action.startsWith(GET_ALL_CARD_FROM_DB)) {
            getAllDataFormDb();
        } else if (action.startsWith(GET_ALL_CARD_FROM_NET) || action.startsWith(UPDATE_CARD)) {
            // no local handling for these actions
        } else if (action.startsWith(DELETE_CARD)) {
            deletePortalCardFromDb(value);
        } else if (action.startsWith(SORT_CARD)) {

        }
    }

    /**
     * Starts three independent reads on the io scheduler; tabs go straight to their relay, while
     * cards and hidden entries are delivered on the main thread, where their maps are rebuilt. The
     * three reads may finish in any order.
     */
    private void getAllDataFormDb() {
        getPortalTabListFormDb().subscribeOn(Schedulers.io()).subscribe(new Consumer<List<ItemSpec>>() {
            @Override
            public void accept(List<ItemSpec> itemSpecs) throws Exception {
                portalTabRelay.accept(itemSpecs);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("getPortalTabListFormDb: ", throwable);
            }
        });
        getPortalCardListFormDb().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PortalCard>>() {
            @Override
            public void accept(List<PortalCard> portalCards) throws Exception {
                // The map is rebuilt before the relay emits, so a subscriber calling getCardlist
                // while handling the new list sees matching contents.
                setCardList(portalCards);
                portalCardRelay.accept(portalCards);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("getPortalTabListFormDb: ", throwable);
            }
        });
        getPortalHideListFormDb().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PortalHide>>() {
            @Override
            public void accept(List<PortalHide> hides) throws Exception {
                setHideList(hides);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("getPortalTabListFormDb: ", throwable);
            }
        });
    }

    private void pushNewData(WorkPortalResponse.WorkPortalData data) {
        // Server lists go straight to the relays without touching the maps or the tables.
        portalTabRelay.accept(data.getShortcutList());
        portalCardRelay.accept(data.getCardList());

    }

    /**
     * Each section is saved only when present, so a response lacking one section leaves that table
     * unchanged.
     */
    private void saveNewData(WorkPortalResponse.WorkPortalData data) {
        List<JsonObject> tabJsons = data.getShortcutJson();
        List<JsonObject> cardJsons = data.getCardJson();
        List<JsonObject> hideJsons = data.getHideJson();
        if (tabJsons != null)
            savePortalTabListToDb(tabJsons);
        if (cardJsons != null)
            savePortalCardListToDb(cardJsons);
        if (hideJsons != null)
            savePortalHideListToDb(hideJsons);
    }

    private void deleteAllData() {
        AppDbManager.getInstance().getDaoSession().getPortalTabDao().deleteAll();
        AppDbManager.getInstance().getDaoSession().getPortalCardDao().deleteAll();
        AppDbManager.getInstance().getDaoSession().getPortalHideDao().deleteAll();
    }


    /**
     * Each JSON object must carry id and appid; the whole object is stored as text and parsed back
     * with Gson when cards are loaded. Rows with an existing id are replaced and other cards
     * remain, unlike tabs and hidden entries, whose tables are emptied first.
     */
    private void savePortalCardListToDb(@NonNull List<JsonObject> portalCards) {
        List<PortalCardEntity> portalCardEntities = new ArrayList<>();
        for (JsonObject portalCard : portalCards) {
            PortalCardEntity kkapp = new PortalCardEntity();
            kkapp.setId(portalCard.get("id").getAsString());
            kkapp.setAppid(portalCard.get("appid").getAsLong());
            kkapp.setJsonString(portalCard.toString());
            portalCardEntities.add(kkapp);
        }
        if (portalCardEntities.size() > 0) {
            AppDbManager.getInstance().getDaoSession().getPortalCardDao().insertOrReplaceInTx(portalCardEntities);
        }
    }

    private void savePortalTabListToDb(@NonNull List<JsonObject> portalTabs) {
        List<PortalTabEntity> portalTabEntities = new ArrayList<>();
        for (JsonObject portalTab : portalTabs) {
            PortalTabEntity kkapp = new PortalTabEntity();
            kkapp.setId(portalTab.get("id").getAsString());
            kkapp.setAppid(portalTab.get("appid").getAsLong());
            kkapp.setJsonString(portalTab.toString());
            portalTabEntities.add(kkapp);
        }
        if (portalTabEntities.size() > 0) {
            // The table is emptied only when the new list has entries, so an empty list keeps the
            // old tabs.
            AppDbManager.getInstance().getDaoSession().getPortalTabDao().deleteAll();
            AppDbManager.getInstance().getDaoSession().getPortalTabDao().insertOrReplaceInTx(portalTabEntities);
        }
    }

    private void savePortalHideListToDb(@NonNull List<JsonObject> portalHides) {
        List<PortalHideEntity> portalHideEntities = new ArrayList<>();
        for (JsonObject portalHide : portalHides) {
            PortalHideEntity kkapp = new PortalHideEntity();
            kkapp.setId(portalHide.get("id").getAsString());
            kkapp.setJsonString(portalHide.toString());
            portalHideEntities.add(kkapp);
        }
        if (portalHideEntities.size() > 0) {
            AppDbManager.getInstance().getDaoSession().getPortalHideDao().deleteAll();
            AppDbManager.getInstance().getDaoSession().getPortalHideDao().insertOrReplaceInTx(portalHideEntities);
        }
    }

    /**
     * Every row with this id is removed, then all three lists are reloaded so the relays and maps
     * no longer hold the card.
     */
    private void deletePortalCardFromDb(String cardId) {
        List<PortalCardEntity> userlist = getPortalCardFromDb(cardId);
        AppDbManager.getInstance().getDaoSession().getPortalCardDao().deleteInTx(userlist);
        getAllDataFormDb();
    }

    private List<PortalCardEntity> getPortalCardFromDb(String cardId) {
        List<PortalCardEntity> groupGroups = AppDbManager.getInstance().getDaoSession().getPortalCardDao().queryBuilder().where(PortalCardDbDao.Properties.Id.eq(cardId)).list();

        return groupGroups;
    }

    public Observable<List<PortalCard>> getPortalCardRelay() {
        // Emissions, including the replayed latest list, reach subscribers on the main thread.
        return portalCardRelay.observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<ItemSpec>> getPortalTabRelay() {
        return portalTabRelay.observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Starting from an empty list through just defers the query inside map to subscription, so it
     * runs on the scheduler chosen by the caller rather than when this method is called. Each
     * stored JSON row becomes one ItemSpec in query order.
     */
    private Observable<List<ItemSpec>> getPortalTabListFormDb() {

        return Observable.just(new ArrayList<ItemSpec>())
                .map(new Function<List<ItemSpec>, List<ItemSpec>>() {
                    @Override
                    public List<ItemSpec> apply(List<ItemSpec> itemSpecs) throws Exception {

                        List<PortalTabEntity> list = AppDbManager.getInstance().getDaoSession().getPortalTabDao().queryBuilder().list();
                        for (PortalTabEntity portalTabEntity : list) {

                            itemSpecs.add(GsonHolder.gson.fromJson(portalTabEntity.getJsonString(), ItemSpec.class));
                        }
                        return itemSpecs;
                    }
                });
    }

    /**
     * Same deferred pattern as the tab read: each card row's stored JSON is parsed into a
     * PortalCard when subscribed.
     */
    private Observable<List<PortalCard>> getPortalCardListFormDb() {

        return Observable.just(new ArrayList<PortalCard>())
                .map(new Function<List<PortalCard>, List<PortalCard>>() {
                    @Override
                    public List<PortalCard> apply(List<PortalCard> itemSpecs) throws Exception {

                        List<PortalCardEntity> list = AppDbManager.getInstance().getDaoSession().getPortalCardDao().queryBuilder().list();
                        for (PortalCardEntity portalCardEntity : list) {

                            itemSpecs.add(GsonHolder.gson.fromJson(portalCardEntity.getJsonString(), PortalCard.class));
                        }
                        return itemSpecs;
                    }
                });
    }

    /**
     * Same deferred pattern for hidden entries, parsed into PortalHide in query order.
     */
    private Observable<List<PortalHide>> getPortalHideListFormDb() {

        return Observable.just(new ArrayList<PortalHide>())
                .map(new Function<List<PortalHide>, List<PortalHide>>() {
                    @Override
                    public List<PortalHide> apply(List<PortalHide> itemSpecs) throws Exception {
                        List<PortalHideEntity> list = AppDbManager.getInstance().getDaoSession().getPortalHideDao().queryBuilder().list();
                        for (PortalHideEntity portalHide : list) {
                            itemSpecs.add(GsonHolder.gson.fromJson(portalHide.getJsonString(), PortalHide.class));
                        }
                        return itemSpecs;
                    }
                });
    }

    /**
     * Replaces the contents rather than merging: the map is cleared, then each entry is put by id.
     */
    private void setHideList(List<PortalHide> list) {
        hideList.clear();
        updateHideList(list);
    }

    private void setCardList(List<PortalCard> list) {
        cardList.clear();
        updateCardList(list);
    }

    private void updateHideList(List<PortalHide> list) {
        for (PortalHide portalHide : list) {
            hideList.put(portalHide.getId(), portalHide);
        }
    }

    /**
     * A later card with an id already in the map overwrites the earlier one, so the map holds one
     * card per id.
     */
    private void updateCardList(List<PortalCard> list) {
        for (PortalCard portalCard : list) {
            cardList.put(portalCard.getId(), portalCard);
        }
    }

    /**
     * Returns a copy in insertion order, so callers can change the list without affecting the map.
     */
    public List<PortalHide> getHideList() {
        return new ArrayList<>(hideList.values());
    }

    public List<PortalCard> getCardlist() {
        return new ArrayList<>(cardList.values());
    }
}
