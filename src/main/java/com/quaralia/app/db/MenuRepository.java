/*
 * Stores and reads module entries in two tables of the personal database. Frame_Module holds
 * order, favourite flag and tip count; Frame_ModuleParam holds key/value rows tied to a module by
 * ModuleId. saveModules replaces both tables completely, while updateModuleOrder and updateTips
 * change columns of rows that already exist. The read methods rebuild each ModuleBean and sort its
 * params into a ModuleLoadBean: known keys fill its fields, and rest-url plus any other key go
 * into its params list. getMenuBeans applies the same sorting to menu JSON from FrameDataStore.
 * Every method except getMenuBeans is synchronized on the class.
 */
package com.quaralia.app.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.quaralia.app.bean.MenuBean;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.bean.ModuleLoadBean;
import com.quaralia.app.bean.ParamBean;
import com.quaralia.core.storage.FrameDataStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class MenuRepository {
    /**
     * Each key below is matched exactly against a param name and fills the ModuleLoadBean field of
     * the same meaning.
     */
    public static final String KEY_REST_URL = "rest-url";//功能块接口地址
    public static final String KEY_H5_ENTER = "h5-enter";//功能块H5地址
    public static final String KEY_ANDROID_ENTER = "android-enter";//Android跳转
    public static final String KEY_CAN_SEARCH = "can-search";//是否允许搜索
    public static final String KEY_SEARCH_URL = "search-url";//搜索接口地址
    public static final String KEY_TIP_TYPE = "tip-type";//红点数类型
    public static final String KEY_MENUKEY = "menukey";//功能块类型值

    /**
     * 更新shortcut模块的位置
     */
    public synchronized static long updateModuleOrder(List<ModuleBean> list) {
        // Returns 1 after updating, or -1 for a null or empty list. The value is not a row count.
        if (list != null && list.size() > 0) {
            SQLiteDatabase database = PersonalDbHelper.getInstance().getWritableDatabase();
            // Runs all updates in one transaction so the new order commits together.
            database.beginTransaction();
            for (int i = 0; i < list.size(); i++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("OrderNum", list.get(i).orderNum);
                contentValues.put("IsFav", list.get(i).isFav);
                // Matched on ModuleId. A moduleguid with no row updates nothing and is not
                // reported.
                database.update("Frame_Module", contentValues, "ModuleId=?", new String[]{list.get(i).moduleguid});
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 更新模块信息
     */
    public synchronized static long saveModules(List<ModuleBean> list) {
        // A null list gives -1. An empty list still clears both tables and returns 1.
        if (list != null) {
            SQLiteDatabase database = PersonalDbHelper.getInstance().getWritableDatabase();
            database.beginTransaction();
            // Deletes every module and param row first, so the tables end up holding only the
            // given list.
            database.delete("Frame_Module", null, null);
            database.delete("Frame_ModuleParam", null, null);
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    ModuleBean bean = list.get(i);
                    // Numbers the modules from highest to lowest and writes the number into the
                    // caller's bean. With three modules the orders are 3, 2 and 1, so
                    // queryModulesByFav, sorting by OrderNum descending, returns them in the
                    // original list order.
                    bean.orderNum = list.size() - i;//设置次序
                    database.insert("Frame_Module", null, bean.toContentValues());
                    String moduleguid = list.get(i).moduleguid;
                    List<ParamBean> params = list.get(i).params;
                    // A module whose params are null gets no param rows.
                    if (params != null) {
                        for (ParamBean paramBean : params) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("ModuleId", moduleguid);
                            contentValues.put("Key", paramBean.name);
                            contentValues.put("Value", paramBean.value);
                            database.insert("Frame_ModuleParam", null, contentValues);
                        }
                    }
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the number of rows updated, or -1 for a null bean.
     */
    public synchronized static long updateTips(ModuleBean moduleBean) {
        if (moduleBean != null) {
            SQLiteDatabase database = PersonalDbHelper.getInstance().getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("Tips", moduleBean.tips);
            return database.update("Frame_Module", contentValues, "ModuleId=?", new String[]{moduleBean.moduleguid});
        } else {
            return -1;
        }
    }

    /**
     * Returns null when no row has that ModuleId.
     */
    public synchronized static ModuleBean queryModule(String moduleId) {
        ModuleBean module = null;
        SQLiteDatabase database = PersonalDbHelper.getInstance().getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT ModuleId,Name,IconUrl,Type,Froward,OrderNum,IsFav,Tips FROM Frame_Module WHERE ModuleId=?", new String[]{moduleId});
        if (cursor.moveToNext()) {
            module = new ModuleBean();
            module.moduleguid = cursor.getString(0);
            module.modulename = cursor.getString(1);
            module.logo = cursor.getString(2);
            module.type = cursor.getString(3);
            module.forward = cursor.getString(4);
            // Each column is first read as a string and checked for emptiness. If it is empty or
            // null, the bean keeps its default; a stored 0 is read as 0.
            if (!TextUtils.isEmpty(cursor.getString(5))) {
                module.orderNum = cursor.getInt(5);
            }
            if (!TextUtils.isEmpty(cursor.getString(6))) {
                module.isFav = cursor.getInt(6);
            }
            if (!TextUtils.isEmpty(cursor.getString(7))) {
                module.tips = cursor.getInt(7);
            }

            // A second query per module loads its param rows.
            Cursor paramCursor = database.rawQuery("SELECT Key,Value FROM Frame_ModuleParam WHERE ModuleId=?", new String[]{module.moduleguid});
            List<ParamBean> params = new ArrayList<>();
            List<ParamBean> extraParams = new ArrayList<>();
            ModuleLoadBean moduleLoadBean = new ModuleLoadBean();
            while (paramCursor.moveToNext()) {
                ParamBean paramBean = new ParamBean(paramCursor.getString(0), paramCursor.getString(1));
                // extraParams collects every row and becomes module.params. params gets only
                // rest-url and unknown keys and becomes loadBean.params. For example, rows
                // rest-url, h5-enter and foo put all three in module.params, rest-url and foo in
                // loadBean.params, and the h5-enter value in loadBean.h5Enter.
                extraParams.add(paramBean);
                // If a key appears more than once, the last row read sets the field.
                if (TextUtils.equals(MenuRepository.KEY_REST_URL, paramBean.name)) {
                    moduleLoadBean.restUrl = paramBean.value;
                    params.add(paramBean);
                } else if (TextUtils.equals(MenuRepository.KEY_H5_ENTER, paramBean.name)) {
                    moduleLoadBean.h5Enter = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_ANDROID_ENTER, paramBean.name)) {
                    moduleLoadBean.androidEnter = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_CAN_SEARCH, paramBean.name)) {
                    moduleLoadBean.canSearch = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_SEARCH_URL, paramBean.name)) {
                    moduleLoadBean.searchUrl = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_TIP_TYPE, paramBean.name)) {
                    moduleLoadBean.tipType = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_MENUKEY, paramBean.name)) {
                    moduleLoadBean.menukey = paramBean.value;
                } else {
                    params.add(paramBean);
                }
            }
            paramCursor.close();
            moduleLoadBean.params = params;
            module.loadBean = moduleLoadBean;
            module.params = extraParams;
        }
        cursor.close();
        return module;
    }

    /**
     * isFav is bound as a string and matched by equality. Results are sorted by OrderNum, highest
     * first.
     */
    public synchronized static List<ModuleBean> queryModulesByFav(String isFav) {
        SQLiteDatabase database = PersonalDbHelper.getInstance().getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT ModuleId,Name,IconUrl,Type,Froward,OrderNum,IsFav,Tips FROM Frame_Module WHERE IsFav=? Order By OrderNum desc", new String[]{isFav});
        List<ModuleBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ModuleBean module = new ModuleBean();
            module.moduleguid = cursor.getString(0);
            module.modulename = cursor.getString(1);
            module.logo = cursor.getString(2);
            module.type = cursor.getString(3);
            module.forward = cursor.getString(4);
            if (!TextUtils.isEmpty(cursor.getString(5))) {
                module.orderNum = cursor.getInt(5);
            }
            // Read without the empty check, since the WHERE clause already matched the requested
            // IsFav value.
            module.isFav = cursor.getInt(6);
            if (!TextUtils.isEmpty(cursor.getString(7))) {
                module.tips = cursor.getInt(7);
            }

            // Runs one param query per module, with the same sorting as queryModule.
            Cursor paramCursor = database.rawQuery("SELECT Key,Value FROM Frame_ModuleParam WHERE ModuleId=?", new String[]{module.moduleguid});
            List<ParamBean> params = new ArrayList<>();
            List<ParamBean> extraParams = new ArrayList<>();
            ModuleLoadBean moduleLoadBean = new ModuleLoadBean();
            while (paramCursor.moveToNext()) {
                ParamBean paramBean = new ParamBean(paramCursor.getString(0), paramCursor.getString(1));
                extraParams.add(paramBean);
                if (TextUtils.equals(MenuRepository.KEY_REST_URL, paramBean.name)) {
                    moduleLoadBean.restUrl = paramBean.value;
                    params.add(paramBean);
                } else if (TextUtils.equals(MenuRepository.KEY_H5_ENTER, paramBean.name)) {
                    moduleLoadBean.h5Enter = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_ANDROID_ENTER, paramBean.name)) {
                    moduleLoadBean.androidEnter = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_CAN_SEARCH, paramBean.name)) {
                    moduleLoadBean.canSearch = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_SEARCH_URL, paramBean.name)) {
                    moduleLoadBean.searchUrl = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_TIP_TYPE, paramBean.name)) {
                    moduleLoadBean.tipType = paramBean.value;
                } else if (TextUtils.equals(MenuRepository.KEY_MENUKEY, paramBean.name)) {
                    moduleLoadBean.menukey = paramBean.value;
                } else {
                    params.add(paramBean);
                }
            }
            paramCursor.close();
            moduleLoadBean.params = params;
            module.loadBean = moduleLoadBean;
            module.params = extraParams;
            list.add(module);
        }
        cursor.close();
        return list;
    }

    /**
     * Does not touch the database and is not synchronized. Returns an empty list when nothing is
     * stored under "entermenuparams" or when the stored value is not a JSON array.
     */
    public static List<MenuBean> getMenuBeans() {
        List<MenuBean> resList = new ArrayList<>();
        String encryptedValue = FrameDataStore.getEncryptedValue("entermenuparams");
        if (!TextUtils.isEmpty(encryptedValue)) {
            JsonElement parse = new JsonParser().parse(encryptedValue);
            if (parse instanceof JsonArray) {
                JsonArray moudlelist = parse.getAsJsonArray();
                Gson gson = new Gson();
                resList = gson.fromJson(moudlelist, new TypeToken<ArrayList<MenuBean>>() {
                }.getType());
                for (MenuBean menuBean : resList) {
                    // A menu with null params gets no loadBean. menuBean.params keeps every parsed
                    // param, and only the loadBean receives the filtered list.
                    if (menuBean.params != null) {
                        ModuleLoadBean moduleLoadBean = new ModuleLoadBean();
                        List<ParamBean> params = new ArrayList<>();
                        for (ParamBean paramBean : menuBean.params) {
                            if (TextUtils.equals(MenuRepository.KEY_REST_URL, paramBean.name)) {
                                moduleLoadBean.restUrl = paramBean.value;
                                params.add(paramBean);
                            } else if (TextUtils.equals(MenuRepository.KEY_H5_ENTER, paramBean.name)) {
                                moduleLoadBean.h5Enter = paramBean.value;
                            } else if (TextUtils.equals(MenuRepository.KEY_ANDROID_ENTER, paramBean.name)) {
                                moduleLoadBean.androidEnter = paramBean.value;
                            } else if (TextUtils.equals(MenuRepository.KEY_CAN_SEARCH, paramBean.name)) {
                                moduleLoadBean.canSearch = paramBean.value;
                            } else if (TextUtils.equals(MenuRepository.KEY_SEARCH_URL, paramBean.name)) {
                                moduleLoadBean.searchUrl = paramBean.value;
                            } else if (TextUtils.equals(MenuRepository.KEY_TIP_TYPE, paramBean.name)) {
                                moduleLoadBean.tipType = paramBean.value;
                            } else if (TextUtils.equals(MenuRepository.KEY_MENUKEY, paramBean.name)) {
                                moduleLoadBean.menukey = paramBean.value;
                            } else {
                                params.add(paramBean);
                            }
                        }
                        moduleLoadBean.params = params;
                        menuBean.loadBean = moduleLoadBean;
                    }
                }
            }
        }
        return resList;
    }

    /**
     * Finds the ids of modules whose can-search param equals "1", then loads each one through
     * queryModule. Calling queryModule from here is allowed because the class lock is reentrant.
     */
    public synchronized static List<ModuleBean> querySearchModules() {
        SQLiteDatabase database = PersonalDbHelper.getInstance().getWritableDatabase();
        List<ModuleBean> moduleBeans = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT ModuleId FROM Frame_ModuleParam WHERE Key=? AND Value=?", new String[]{MenuRepository.KEY_CAN_SEARCH, "1"});
        while (cursor.moveToNext()) {
            ModuleBean module = queryModule(cursor.getString(0));
            // Skips ids whose param rows have no matching Frame_Module row.
            if (module != null) {
                moduleBeans.add(module);
            }
        }
        cursor.close();
        return moduleBeans;
    }
}
