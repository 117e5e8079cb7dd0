/*
 * Defines what a serializable choose command provides: a data source and a start type, a way to
 * cancel, and a callback that receives the chosen items along with an activity reference.
 */
package com.zallavo.im.util.choose;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public interface BaseChooseCommand extends Serializable{

    /**
     * The activity is held by a SoftReference, so get() may return null once the activity has been
     * collected.
     */
    void onChooseResult(SoftReference<BaseActivity> activity, ArrayList<ChooseItem2> result);


    BaseDataSource getDataSourceList();

    void cancel();

    ChooseFactory.StartType getStartType();

    //选中恢复先关项目的列表id
    long getInitSourceMark();

}
