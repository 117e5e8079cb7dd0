/*
 * ViewHolder counterpart of BindDataItem: each holder gets its own UUID key for ViewCachePool, and
 * bindData stores the item id and then lets DataBinder convert it and deliver the result to
 * onBindData, which subclasses override.
 */
package com.zallavo.kkbizbase.adapter.bindData;

import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.view.cache.CacheViewListener;

import java.util.UUID;

public class BindDataViewHolder extends BaseViewHolder implements CacheViewListener {
    protected long itemId;
    private String key = null;

    public BindDataViewHolder(View view) {
        super(view);
        key = UUID.randomUUID().toString();
    }

    /**
     * Only records the id; unlike bindData, it neither converts data nor puts the holder in the
     * cache.
     */
    public void setId(long id) {
        this.itemId = id;
    }

    public void bindData(Class<?> itemClass, long key) {
        this.itemId = key;
        DataBinder.bindToView(itemClass, this, key);
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void onBindData(Object o) {

    }
}
