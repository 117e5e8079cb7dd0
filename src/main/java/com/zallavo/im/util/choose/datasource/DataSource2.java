package com.zallavo.im.util.choose.datasource;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.choose.preset.ChooseOptions;

import io.reactivex.Observable;

import java.util.List;

/**
 * Description：获取显示item，同一类型数据，统一在这里处理
 */
public interface DataSource2<T> {

    /**
     * 获取的列表数据
     *
     * @param options 参数
     * @return 返回的列表数据
     */
    Observable<List<T>> getDataList(ChooseOptions options);

    /**
     * BaseDataSource implements only getDataList; header items, groups and the sidebar flag are
     * left to each subclass.
     */
    List<ContactItem> getHeaderItems();

    //分组数据源
    ChooseGroup getGroupEntity(long groupId);

    /**
     * 是否需显示 a-z 列表
     *
     * @return true-显示 false-不显示
     */
    boolean showSideBar();

}
