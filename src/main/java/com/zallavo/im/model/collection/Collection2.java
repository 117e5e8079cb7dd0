/*
 * Collection flags built through a builder: an id, and an enabled state that starts false.
 */
package com.zallavo.im.model.collection;

//收藏相关的数据结构
public class Collection2 {
    long collectionId;
    private boolean enabled;// 是否是启用状态

    public boolean isEnabled() {
        return enabled;
    }

    public long getCollectionId() {
        return collectionId;
    }


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each builder owns one instance and build returns that same object, so setters called after
     * build still change it.
     */
    public static class Builder {
        Collection2 collection = new Collection2();

        public Builder setCollectionId(long id) {
            collection.collectionId = id;
            return this;
        }

        public Builder enable() {
            collection.enabled = true;
            return this;
        }

        public Collection2 build() {
            return collection;
        }
    }
}
