/*
 * Base for commands that choose from one group's members: registers the group-user chooser for
 * gid.
 */
package com.zallavo.im.ui.choose.command;

import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.ChooseFactory;

public abstract class GroupCommand extends BaseCommand {

    public GroupCommand(long gid) {
        addDataSource(ChooseFactory.StartType.GROUP_USER, gid);
    }

}
