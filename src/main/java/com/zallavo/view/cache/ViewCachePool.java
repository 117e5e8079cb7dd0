/*
 * Single shared registry of listeners held by key in a weak-reference map. dataChanges hands one
 * model to each listener in the inherited temp map whose reference still resolves.
 */
package com.zallavo.view.cache;

import com.zallavo.libs.utils.reference.WeakReferenceMap;
import com.zallavo.libs.utils.reference.WeakReferenceEntry;

public class ViewCachePool extends WeakReferenceMap<String, CacheViewListener> {

  private static ViewCachePool instance = new ViewCachePool();

  public static ViewCachePool getInstance() {
    return instance;
  }

  //装载发生改变的数据
  public void dataChanges(Object model) {
    if (temp.isEmpty()) return;

    for (WeakReferenceEntry<String, CacheViewListener> entry : temp.values()) {
      CacheViewListener tmp = entry.get();
      if (tmp != null) {
        tmp.onBindData(model);
      }
    }
  }

  /**
   * Keeps the first listener stored under a key; a repeated key leaves the map unchanged and
   * returns the value passed in.
   */
  public CacheViewListener put(CacheViewListener value, String key) {
    if (!containsKey(key)) { //不重复增加
      return super.put(key, value);
    }
    return value;
  }
}
