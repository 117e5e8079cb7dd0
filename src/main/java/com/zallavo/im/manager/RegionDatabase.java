/*
 * Answers region lookups against a read-only SQLite database that is unpacked from a gzip asset
 * when the file is missing or when the asset's version property is higher than the copy recorded
 * beside the database. One lazily created instance shares one static database handle; each query
 * method calls ensureDatabase first, so callers never open it themselves, and closeDatabase drops
 * the handle so the next query reopens it. Lookups by name, id, parent or name path map rows of
 * the regions table into RegionInfo, and two methods wrap queries in Observables that run only
 * when subscribed.
 */
package com.zallavo.im.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zallavo.im.model.region.RegionInfo;
import com.zallavo.libs.utils.file.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

/**
 * Area 化DB ，根据原始的地区名返回文本转换
 */
public class RegionDatabase {

    /**
     * Conversion types for convertRegionName: ORIGINAL returns the input unchanged, while
     * TRADITIONAL and PINYIN select the matching column of the found row.
     */
    public static final int ORIGINAL = 0;
    public static final int TRADITIONAL = 1;
    public static final int PINYIN = 2;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RegionDatabase instance = null;

    /**
     * Shared by all callers; null or closed means ensureDatabase must prepare and open it again.
     */
    private static volatile SQLiteDatabase database;

    private RegionDatabase() {
    }

    /**
     * The outer check skips the class lock once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static RegionDatabase getInstance() {
        if (instance == null) {
            synchronized (RegionDatabase.class) {
                if (instance == null) {
                    instance = new RegionDatabase();
                }
            }
        }

        return instance;
    }

    /**
     * 依照转换类型将地区名称转换成对应的文字,若没有查询到该数据，返回的为空字符串
     *
     * @param areaName 原始的地区名称
     * @param type     转换的文字类别
     */
    public String convertRegionName(Context context, String areaName, int type) {
        // ORIGINAL returns before any lookup, so no database is opened for this type.
        if (type == ORIGINAL) return areaName; //直接返回原始文字

        RegionInfo regionInfo = findRegionByName(context, areaName);
        // A name with no matching row yields an empty string rather than null.
        if (regionInfo == null) {
            return "";
        }
        String result;
        switch (type) {
            case TRADITIONAL: //传统
                result = regionInfo.getTraditional();
                break;
            case PINYIN: //拼音
                result = regionInfo.getPinyin();
                break;
            // A type outside the three constants also yields an empty string, even when the region
            // exists.
            default:
                result = "";
                break;
        }

        return result;
    }

    /**
     * When several rows share the same name only the first one returned is used; returns null when
     * none match.
     */
    private RegionInfo findRegionByName(Context context, String areaName) {
        ensureDatabase(context);
        RegionInfo regionInfo = null;
        Cursor cursor = null;
        try {
            // The column order in this select fixes the cursor indexes 0 to 6 read below.
            cursor = database.rawQuery(
                    "select id, parent_id, name, level, pinyin, abbr, traditional from regions where name = ?",
                    new String[]{areaName});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String parentId = cursor.getString(1);
                    String name = cursor.getString(2);
                    int level = cursor.getInt(3);
                    String pinyin = cursor.getString(4);
                    String abbr = cursor.getString(5);
                    String traditional = cursor.getString(6);
                    regionInfo = new RegionInfo(id, parentId, name, level, pinyin, abbr, traditional);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return regionInfo;
    }

    /**
     * The query runs synchronously on the subscribing thread, emits one list, which may be empty,
     * and then completes.
     */
    public Observable<List<RegionInfo>> observeRegions(final Context context, final int regionLevel, final String parentId) {
        return Observable.create(new ObservableOnSubscribe<List<RegionInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RegionInfo>> emitter) throws Exception {
                List<RegionInfo> regionInfos = queryRegions(context, regionLevel, parentId);
                emitter.onNext(regionInfos);
                emitter.onComplete();
            }
        });
    }

    /**
     * Joins the names of the path from the topmost ancestor down. Example: names A, B, C with
     * separator "/" build "A/B/C/", and deleting the separator's length from the end leaves
     * "A/B/C". An error from getRegionPath passes through unchanged.
     */
    public Observable<String> getRegionPathText(final Context context, String provinceId, @NotNull final String separator) {

        return getRegionPath(context, provinceId)
                .map(new Function<List<RegionInfo>, String>() {
                    @Override
                    public String apply(List<RegionInfo> regionInfos) throws Exception {
                        if (regionInfos == null) {
                            return "";
                        }
                        StringBuilder builder = new StringBuilder();
                        for (RegionInfo regionInfo : regionInfos) {
                            builder.append(regionInfo.getName()).append(separator);
                        }
                        builder.delete(builder.length() - separator.length(), builder.length());

                        return builder.toString();
                    }
                });
    }

    /**
     * Walks up from the given id through parent_id links and reverses the collected list so it
     * runs from the topmost ancestor down to the starting region. Example: a district whose parent
     * is a city whose parent is a province with an empty parent_id is collected as district, city,
     * province and emitted as province, city, district. A missing starting id makes the Observable
     * error instead of emitting.
     */
    public Observable<List<RegionInfo>> getRegionPath(final Context context, final String provinceId) {
        return Observable.create(new ObservableOnSubscribe<List<RegionInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<RegionInfo>> emitter) throws Exception {
                List<RegionInfo> regionInfos = new ArrayList<>();
                RegionInfo regionInfo = findRegionById(context, provinceId);
                if (regionInfo == null) {
                    emitter.onError(new RuntimeException("can't find region info"));
                    return;
                }

                regionInfos.add(regionInfo);
                // TextUtils.isEmpty treats both null and "" as having no parent, which ends the
                // walk.
                boolean hasParent = !TextUtils.isEmpty(regionInfo.getParenID());
                while (hasParent) {
                    regionInfo = findRegionById(context, regionInfo.getParenID());
                    if (regionInfo != null) {
                        regionInfos.add(regionInfo);
                        hasParent = !TextUtils.isEmpty(regionInfo.getParenID());
                    } else {
                        hasParent = false;
                    }
                }

                Collections.reverse(regionInfos);
                emitter.onNext(regionInfos);
                emitter.onComplete();
            }
        });
    }

    /**
     * Level 1 rows are selected by level alone, so parentId is ignored there; other levels also
     * filter by parent_id. Rows are added in cursor order.
     */
    private List<RegionInfo> queryRegions(Context context, int regionLevel, String parentId) {
        List<RegionInfo> regionInfos = new ArrayList<>();

        ensureDatabase(context);

        Cursor cursor = null;

        try {
            if (regionLevel == 1) {
                cursor = database.rawQuery(
                        "select id, parent_id, name, level, pinyin, abbr, traditional from regions where level = ?",
                        new String[]{regionLevel + ""});
            } else {
                cursor = database.rawQuery("select id, parent_id, name, level, pinyin, abbr, traditional from regions where level = ?"
                        + "and parent_id = ?", new String[]{regionLevel + "", parentId});
            }
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String pId = cursor.getString(1);
                    String name = cursor.getString(2);
                    int level = cursor.getInt(3);
                    String pinyin = cursor.getString(4);
                    String abbr = cursor.getString(5);
                    String traditional = cursor.getString(6);
                    regionInfos.add(new RegionInfo(id, pId, name, level, pinyin, abbr, traditional));
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return regionInfos;
    }

    /**
     * Resolves a region by names from the top down: with a non-empty countryName it looks for the
     * row named countryName whose parent is named cityName, whose parent in turn is named
     * provinceName; otherwise it looks for cityName under provinceName. Returns the first match,
     * or null.
     */
    public RegionInfo findRegionByPath(Context context, String provinceName, String cityName, String countryName) {
        ensureDatabase(context);
        RegionInfo regionInfo = null;
        Cursor cursor = null;
        String[] args;
        String SQL;
        if (!TextUtils.isEmpty(countryName)) {
            // Arguments follow the order of the placeholders in the text, so the innermost name in
            // the hierarchy comes first.
            args = new String[]{countryName, cityName, provinceName};
            SQL = "select id, parent_id, name, level, pinyin, abbr, traditional " +
                    "from regions where name = ?" +
                    "and parent_id = (select id from regions where name = ?" +
                    "and parent_id =(select id from regions where name = ?))";
        } else {
            args = new String[]{cityName, provinceName};
            SQL = "select * from regions where name = ?" +
                    "and parent_id = (select id from regions where name = ? )";
        }
        try {
            cursor = database.rawQuery(SQL, args);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    String parentId = cursor.getString(1);
                    String name = cursor.getString(2);
                    int level = cursor.getInt(3);
                    String pinyin = cursor.getString(4);
                    String abbr = cursor.getString(5);
                    String traditional = cursor.getString(6);
                    regionInfo = new RegionInfo(id, parentId, name, level, pinyin, abbr, traditional);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return regionInfo;
    }

    /**
     * Any nonzero count of rows whose parent_id equals the given id means the region has children.
     */
    public boolean hasChildRegions(Context context, String parentId) {
        ensureDatabase(context);
        boolean hasChild = false;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select count(id) from regions where parent_id = ?",
                    new String[]{parentId});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    hasChild = count != 0;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return hasChild;
    }

    /**
     * Returns the first row with this id, or null; getRegionPath calls it once per level of the
     * walk.
     */
    public RegionInfo findRegionById(Context context, String id) {
        ensureDatabase(context);
        Cursor cursor = null;
        RegionInfo regionInfo = null;
        try {
            cursor = database.rawQuery("select id, parent_id, name, level, pinyin, abbr, traditional from regions where id = ?", new String[]{id});
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    String resultId = cursor.getString(0);
                    String parentId = cursor.getString(1);
                    String name = cursor.getString(2);
                    int level = cursor.getInt(3);
                    String pinyin = cursor.getString(4);
                    String abbr = cursor.getString(5);
                    String traditional = cursor.getString(6);
                    regionInfo = new RegionInfo(resultId, parentId, name, level, pinyin, abbr, traditional);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return regionInfo;
    }

    /**
     * Synchronized on the same lock as ensureDatabase, so closing and reopening do not run at
     * once; clearing the field makes the next query reopen the file.
     */
    public synchronized void closeDatabase() {
        if (database != null) {
            if (database.isOpen()) {
                database.close();
            }
            database = null;
        }
    }

    /**
     * Returns early while an open handle exists. Otherwise it compares the regionVersion in the
     * bundled properties asset with the copy stored beside the database, rewrites the database
     * from the gzip asset when the file is missing or the stored version is lower, and then opens
     * it read-only. Example: asset 3 and stored 2 copies the file and stores 3; stored 3 keeps the
     * existing file.
     */
    private synchronized void ensureDatabase(Context context) {
        if (database != null && database.isOpen()) {
            return;
        }
        final String DATABASE = "china_regions.db";
        File dbFile = context.getDatabasePath(DATABASE);
        // compare version
        try {
            int regionVersion = readVersion(context.getAssets().open("regions.properties"));
            File versionFile = context.getDatabasePath("regions.properties");
            if (!versionFile.exists()) {
                // An empty properties file reads as version 0, so on first use any asset version
                // above 0 counts as newer.
                versionFile.createNewFile();
            }
            int oldRegionVersion = readVersion(new FileInputStream(versionFile));
            if (!dbFile.exists() || (oldRegionVersion < regionVersion)) {

                FileUtils.writeStreamTo(new GZIPInputStream(context.getAssets().open("regions.gzip")), dbFile);
                // The version is written only after the database copy finishes, so a copy that
                // throws leaves the stored version lower and the next open copies again.
                updateVersionProperty(versionFile, regionVersion);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Existing properties are loaded first so other keys in the file survive the rewrite with the
     * new regionVersion.
     */
    private void updateVersionProperty(File regionVersionFile, int regionVersion) {
        Properties p = new Properties();
        try {
            p.load(new FileInputStream((regionVersionFile)));
            p.setProperty("regionVersion", regionVersion + "");
            p.store(new FileWriter(regionVersionFile), "new version");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing key reads as 0 through the default, and an IO failure returns -1.
     */
    private int readVersion(InputStream stream) {
        try {
            Properties p = new Properties();
            p.load(stream);
            String regionVersion = p.getProperty("regionVersion", "0");
            return Integer.parseInt(regionVersion);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
