/*
 * Checks the workplatform openNewPage plug-in call in two ways. The first routes it straight
 * through PluginManager with a parameter map. The second sends it from a web page through the EJS
 * JS bridge, where answers come back on the ports the calls name. Before each test,
 * ImServiceStandIn starts and ChooseServiceStandIns.serve runs; GROUP_CALLS is the record of group
 * calls that both tests wait on.
 */
package com.quaralia.app.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.quaralia.ejs.EjsPageActionsTest;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.view.EJSFragment;
import com.quaralia.ejs.view.EJSWebLoader;

import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.choose.ChooseServiceStandIns;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // A plain started Activity is enough as the routing context, and no callback is passed.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "creategroup");
        params.put("groupname", "Project team");
        // Of the three users, the middle one has no sequenceid, so the expected createGroup call
        // holds only 2002 and 2003, in list order.
        params.put("userinfos", "[{\"sequenceid\":\"2002\",\"canhuiName\":\"Li Lei\"},"
                + "{\"canhuiName\":\"no id\"},{\"sequenceid\":\"2003\",\"canhuiName\":\"Han Meimei\"}]");
        PluginManager.getInstance().route(page, "workplatform.provider.openNewPage", params, null);

        // Creating and renaming run asynchronously. Waiting for two recorded calls means the
        // rename after the create has happened before the list is compared.
        ImServiceStandIn.awaitMain(() -> ChooseServiceStandIns.GROUP_CALLS.size() == 2);
        assertEquals(Arrays.asList("createGroup 2002,2003", "updateGroupInfo " + ChooseServiceStandIns.NEW_GROUP_ID + " Project team"),
                ChooseServiceStandIns.GROUP_CALLS);
    }

    /** A page's workplatform call (util.invokePluginApi). */
    private static void send(EJSFragment page, String port, String dataMap) {
        // The port after util: is where the answer is delivered. The JSON after the question mark
        // names the plug-in path and embeds dataMap as it is given, so dataMap must already be
        // JSON text.
        page.getPresenter().getJsBridgeAuth().callJava(page, "EpointJSBridge://util:" + port
                + "/invokePluginApi?{\"path\":\"workplatform.provider.openNewPage\",\"dataMap\":" + dataMap + "}");
    }

    /** A page's workplatform call and what the page receives at once on its port. */
    private static JSONObject pageCall(EJSFragment page, String port, String dataMap) throws Exception {
        send(page, port, dataMap);
        // The answer is read straight after the call, so this suits only calls that answer at
        // once; a group that needs the IM service is sent and then awaited instead.
        return EjsPageActionsTest.answer(page, port);
    }

    @Test
    public void thePageIsAnsweredForAGroupAndAMeeting() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EJSWebLoader.class);
        intent.putExtra("bean", new EJSBean("file:///android_asset/index.html"));
        // The loader's fragment is the page whose presenter holds the JS bridge that the calls go
        // through.
        EJSFragment page = Robolectric.buildActivity(EJSWebLoader.class, intent).setup().get().fragment;

        // a group of no one with an IM id fails; two people make one, answered once it is made
        JSONObject nobody = pageCall(page, "500", "{\"method\":\"creategroup\",\"groupname\":\"Team\","
                + "\"userinfos\":[{\"canhuiName\":\"no id\"}]}");
        // Code 0 is a failure that carries a message, and code 1 is a success, as the later ports'
        // assertions show.
        assertEquals(0, nobody.getInt("code"));
        assertEquals("创建群聊失败", nobody.getString("msg"));
        send(page, "501", "{\"method\":\"creategroup\",\"groupname\":\"Team\","
                + "\"userinfos\":[{\"sequenceid\":\"2002\"},{\"sequenceid\":\"2003\"}]}");
        ImServiceStandIn.awaitMain(() -> ChooseServiceStandIns.GROUP_CALLS.size() == 2);
        assertEquals(1, EjsPageActionsTest.answer(page, "501").getInt("code"));

        // The meeting text is left open, so each call appends either the password field or just
        // the closing brace. Without roompsw, the call fails with a message.
        String meeting = "{\"method\":\"attendmeeting\",\"serverip\":\"127.0.0.1\",\"serverport\":\"8090\","
                + "\"roomid\":\"1001\",\"username\":\"Li Lei\"";
        assertEquals(1, pageCall(page, "502", meeting + ",\"roompsw\":\"123\"}").getInt("code"));
        JSONObject noPassword = pageCall(page, "503", meeting + "}");
        assertEquals(0, noPassword.getInt("code"));
        assertEquals("会议室密码不能为空", noPassword.getString("msg"));
    }
}
