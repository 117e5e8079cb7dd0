/*
 * Stores boolean flags and string values in two database tables reached through DbManager, with
 * synchronous readers and writers plus RxJava-based asynchronous ones. The per-user variants
 * rewrite the key with buildUserKey before delegating, so each logged-in uid gets its own row for
 * the same logical key. Reads default to false or an empty string when no row exists.
 * saveBooleanFlag and saveStringValueAsync write on the io scheduler and return at once, so a read
 * issued right after may still see the old value.
 */
package com.zallavo.kkbizbase;

import pelravel.dao.FlagValueDao;
import pelravel.dao.KeyValueDao;
import pelravel.user.entity.FlagValue;
import pelravel.user.entity.KeyValue;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.UserSession;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class KkBizCache {
    public static final String TAG = "FlagManager";

    public static FlagValueDao getFlagDao() {
        return DbManager.getDatabase().getCommonDaoSession().getFlagValueDao();
    }

    public static KeyValueDao getKeyValueDao(){
        return DbManager.getDatabase().getCommonDaoSession().getKeyValueDao();
    }

    /**
     * Synchronous read on the calling thread; any nonzero stored int counts as true, and both a
     * missing row and a DAO exception give false.
     */
    public static boolean getBooleanFlag(String key) {
        try {
            FlagValue entity = getFlagDao().load(key);
            if (entity != null) {
                return entity.getFlag() != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void saveBooleanFlag(final String key, final boolean value) {

        try {
            // Observable.just(1) emits one dummy value only to run the insert on an io thread; the
            // 1 handed to saveFlag is ignored.
            Observable.just(1)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            saveFlag((Integer) o);
                        }

                        public void saveFlag(final Integer integer) {
                            // true is stored as 1 and false as 0; insertOrReplace overwrites any
                            // existing row with the same key.
                            FlagValue entity = new FlagValue(key, value ? 1 : 0);

                            getFlagDao().insertOrReplace(entity);
                            Logger.logDebug(TAG, "saveBooleanFlag: " + value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed insert is only logged at debug level; the void caller gets
                            // no signal.
                            Logger.logDebug(TAG, "onError: " + e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            Logger.logDebug(TAG, "onComplete: " + value);

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每个用户独立的参数，存储到参数中的时候，自动一个uid。如：key#loginUid#uid
     */
    public static void saveBooleanFlagForUser(String key, boolean value) {
        String realKey = buildUserKey(key);
        saveBooleanFlag(realKey, value);
    }

    public static void saveValueForUser(String key, String value) {
        String realKey = buildUserKey(key);
        saveStringValue(realKey, value);
    }

    public static Observable<String> getStringFlagAsyncForUser(String key) {
        String realKey = buildUserKey(key);
        return getStringFlagAsync(realKey);
    }

    public static String buildUserKey(String key) {
        // Example: key "mute" with self uid 42 becomes "mute#loginUid#42". The uid is read at call
        // time, so a key built before a user switch still refers to the earlier user's row.
        return key + "#loginUid#" + UserSession.getSelfUid();
    }

    public static Observable<Boolean> getBooleanFlagAsyncForUser(String key) {
        String realKey = buildUserKey(key);
        return getBooleanFlagAsync(realKey);
    }

    public static Observable<Boolean> getBooleanFlagAsync(String key) {
        // observeOn, not subscribeOn, moves the emission to io before map, so the DAO load runs
        // off the subscriber's thread, and the result is then delivered on the Android main
        // thread.
        return Observable.just(key).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String flagKey) throws Exception {
                        FlagValue entity = getFlagDao().load(flagKey);
                        if (entity == null) {
                            return false;
                        }

                        return entity.getFlag() != 0;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<String> getStringFlagAsync(String key) {
        // Unlike getBooleanFlagAsync, this method does not switch back to the main thread, so
        // subscribers receive the value on an io thread.
        return Observable.just(key).observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String flagKey) throws Exception {
                        return getStringValue(flagKey);
                    }
                });
    }


    /**
     * Synchronous and without exception handling; a missing row and a stored null both return "",
     * which callers cannot tell apart from a stored empty string.
     */
    public static String getStringValue(String key) {

        KeyValue load = getKeyValueDao().load(key);
        if (load != null && load.getValue() != null) {
            return load.getValue();
        }
        return "";
    }

    /**
     * Runs on the calling thread; DAO exceptions are printed and swallowed, so a failed save is
     * silent.
     */
    public static void saveStringValue(String key, String value) {
        try {
            KeyValue entity = new KeyValue(key, value);
            getKeyValueDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveStringValueAsync(final String key, final String value) {
        // Same dummy-emission pattern as saveBooleanFlag, but errors are dropped without logging;
        // saveStringValue already catches its own exceptions.
        Observable.just(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        saveValue((Integer) o);
                    }

                    public void saveValue(final Integer integer) {
                        saveStringValue(key,value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
