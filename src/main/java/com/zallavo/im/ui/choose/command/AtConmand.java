/*
 * Lets the user pick members of one group and turns the picked items into AtUser entries for
 * mentions. onChooseResult builds the list with getAtUsers and hands it to the onAtUsers hook,
 * which does nothing unless a subclass overrides it. It then finishes the chooser activity.
 */
package com.zallavo.im.ui.choose.command;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.chatInput.model.AtUser;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AtConmand extends BaseCommand {
    public AtConmand(long id) {
        addDataSource(ChooseFactory.StartType.GROUP_USER, id);
    }

    @Override
    public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> selectCheckTree) {
        List<AtUser> atUsers = getAtUsers(selectCheckTree);
        onAtUsers(atUsers);
        activityRef.get().finish();
    }

    /**
     * Produces one AtUser per selected node, in order. A node with id 0 gets the all_person label.
     * Any other node takes the user service's cached name, and falls back to the node's own name
     * when there is no cached entry.
     */
    public List<AtUser> getAtUsers(ArrayList<ChooseItem2> selectCheckTree) {
        ArrayList<AtUser> atUsers = new ArrayList<>();
        UserService userService = KKClient.getService(UserService.class);
        for (ChooseItem2 node : selectCheckTree) {
            AtUser atUser = new AtUser();
            atUser.setId(node.getId());
            if (atUser.getId() == 0) {
                atUser.setName(AppContext.context.getString(R.string.all_person));
            } else {
                KKUserInfo cachedUserInfo = userService.getCachedUserInfo(atUser.getId());
                if (cachedUserInfo != null) {
                    atUser.setName(cachedUserInfo.getmSName());
                } else {
                    atUser.setName(node.getName());
                }
            }
            atUsers.add(atUser);
        }
        return atUsers;
    }

    public void onAtUsers(List<AtUser> atUserList) {

    }


}
