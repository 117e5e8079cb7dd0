/*
 * Base for schedule-creation choosers that start from the boot view with the corp flag. The
 * conversation list it supplies shows strangers as well as hidden conversations.
 */
package com.zallavo.im.ui.choose.command;

import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;

public abstract class BaseScheduleCreateCommand extends BaseCommand{
    public BaseScheduleCreateCommand() {
        addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP);
    }

    @Override
    public BaseDataSource getDataSourceList() {
        ConversationDataSource source = new ConversationDataSource();
        source.setShowStrangers(true);
        source.setShowHidden(true);
        return source;
    }

}
