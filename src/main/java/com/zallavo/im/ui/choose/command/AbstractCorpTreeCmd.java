/*
 * Sets up a chooser command backed by the corp data source and opens ChooseActivity with it;
 * subclasses decide what happens with the result.
 */
package com.zallavo.im.ui.choose.command;

import android.app.Activity;

import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.ChooseFactory;

public abstract class AbstractCorpTreeCmd extends BaseCommand {
    public AbstractCorpTreeCmd() {
        addDataSource(ChooseFactory.FLAG_CORP);
    }

    public void startChoose(Activity context) {
        ChooseActivity.start(context, this);
    }
}
