/*
 * Non-view participant in the DataBinder cache: bindData records the id and lets DataBinder
 * deliver converted data, while a per-instance random UUID key identifies the item in
 * ViewCachePool.
 */
package com.zallavo.kkbizbase.adapter.bindData;

import com.zallavo.view.cache.CacheViewListener;

import java.util.UUID;

public class BindDataItem implements CacheViewListener {
    protected long id;
    String key = UUID.randomUUID().toString();

    public void bindData(Class<?> itemClass, long id) {
        this.id = id;
        DataBinder.bindToView(itemClass, this, id);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void onBindData(Object o) {

    }
}
