/*
 * Lets a command-based presenter hand the data source it builds to the view.
 */
package com.zallavo.im.ui.choose.contract;

import com.zallavo.im.util.choose.datasource.BaseDataSource;

public class ChooseCommandContract {
    public interface View2 {
        void setDataSource(BaseDataSource dataSource);
    }

    public interface Presenter {
    }
}
