/*
 * Adapts a source of raw items of type V into choose-list rows: subclasses supply the raw stream
 * and the conversion, and getDataList chains them. The two check helpers let a conversion ask the
 * options whether a raw item should be filtered out or disabled.
 */
package com.zallavo.im.util.choose.datasource;

import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

/**
 * Description：获取到的数据类型前后绑定，基本数据源
 */
public abstract class BaseDataSource<V> implements DataSource2<ChooseDeptItem> {

    @Override
    public Observable<List<ChooseDeptItem>> getDataList(ChooseOptions options) {
        // Each list the source emits is converted on its own, so the result stream emits as many
        // lists as the source does.
        return getSourceDataList(options).map(new Function<List<V>, List<ChooseDeptItem>>() {
            @Override
            public List<ChooseDeptItem> apply(List<V> ulConversations) throws Exception {
                return getResultDataList(ulConversations, options);
            }
        });
    }

    protected abstract Observable<List<V>> getSourceDataList(ChooseOptions options);

    protected abstract List<ChooseDeptItem> getResultDataList(List<V> data, ChooseOptions options);

    protected boolean checkDataIsFilter(V data, ChooseOptions options) {
        if (options.getItemProviders() == null) {
            return false;
        }
        // Stops at the first matching filter; a null or empty filter list means nothing is
        // filtered.
        for (ChooseFilter filter : options.getItemProviders()) {
            if (filter.matches(data)) {
                return true;
            }
        }
        return false;
    }

    protected boolean checkDataIsDisable(V data, ChooseOptions options) {
        if (options.getDataSources() == null) {
            return false;
        }
        for (DisablePredicate filter : options.getDataSources()) {
            if (filter.matches(data)) {
                return true;
            }
        }
        return false;
    }
}
