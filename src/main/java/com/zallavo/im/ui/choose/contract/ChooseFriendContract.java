/*
 * Declares a view that receives a data source, and an empty presenter interface.
 */
package com.zallavo.im.ui.choose.contract;

import com.zallavo.im.util.choose.datasource.BaseDataSource;

public class ChooseFriendContract {
    public interface View2 {
        void setDataSource(BaseDataSource dataSource);

    }

    public interface Presenter {
    }
}
