package com.quaralia.app.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.choose.ChooseServiceStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A web page's user list becomes an IM group (#32): workplatform openNewPage "creategroup" hands
 * the listed users (those with a sequenceid) to the SDK's GroupService, and the new group is
 * then named as the page asked.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkPlatformCreateGroupTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
        ChooseServiceStandIns.serve();
    }

    @Test
    public void listedUsersBecomeAGroupNamedAsThePageAsked() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "creategroup");
        params.put("groupname", "Project team");
        params.put("userinfos", "[{\"sequenceid\":\"2002\",\"canhuiName\":\"Li Lei\"},"
                + "{\"canhuiName\":\"no id\"},{\"sequenceid\":\"2003\",\"canhuiName\":\"Han Meimei\"}]");
        PluginManager.getInstance().route(page, "workplatform.provider.openNewPage", params, null);

        ImServiceStandIn.awaitMain(() -> ChooseServiceStandIns.GROUP_CALLS.size() == 2);
        assertEquals(Arrays.asList("createGroup 2002,2003", "updateGroupInfo " + ChooseServiceStandIns.NEW_GROUP_ID + " Project team"),
                ChooseServiceStandIns.GROUP_CALLS);
    }
}
