/*
 * Contract for a keyed listener that rebinds itself to a changed model object.
 */
package com.zallavo.view.cache;

public interface CacheViewListener {

  String getKey();

  void onBindData(Object model);

}
