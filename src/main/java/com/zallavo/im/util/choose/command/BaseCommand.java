/*
 * Base for choose commands. It stores the start type and mark that describe how the chooser opens.
 * On each choice result it refreshes one shared ChooseResultLogic, wraps the activity in an
 * ActivityWrapper and hands both to onChooseDataLogic, where subclasses act on them.
 */
package com.zallavo.im.util.choose.command;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.choose.BaseChooseCommand;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public abstract class BaseCommand implements BaseChooseCommand {
    private ChooseFactory.StartType startType;

    private long mark;

    private ChooseResultLogic chooseResultLogic;


    /**
     * Hook for subclasses to act on the result; the default does nothing.
     */
    protected void onChooseDataLogic(ActivityWrapper activity, ChooseResultLogic logic) {
    }

    /**
     * Opens with the BOOT start type and stores the int argument as the mark, widened to long.
     */
    public final void addDataSource(int sourceType) {
        addDataSource(ChooseFactory.StartType.BOOT, sourceType);
    }

    public final void addDataSource(ChooseFactory.StartType startType) {
        addDataSource(startType, 0);
    }

    public final void addDataSource(ChooseFactory.StartType startType, long mark) {
        this.startType = startType;
        this.mark = mark;
    }

    @Override
    public ChooseFactory.StartType getStartType() {
        return startType;
    }

    @Override
    public long getInitSourceMark() {
        return mark;
    }

    @Override
    public BaseDataSource getDataSourceList() {
        return null;
    }

    @Override
    public void onChooseResult(SoftReference<BaseActivity> activity, ArrayList<ChooseItem2> items) {
        // The logic object is created once and then reused, and setData rebuilds its id lists, so
        // ids from an earlier result do not carry into a later one.
        if (chooseResultLogic == null) {
            chooseResultLogic = new ChooseResultLogic(items);
        } else {
            chooseResultLogic.setData(items);
        }
        ActivityWrapper wrapper = new ActivityWrapper(activity);

        onChooseDataLogic(wrapper, chooseResultLogic);
    }

    @Override
    public void cancel() {

    }

}
