/*
 * Checks the IM screens on a logged-in session. setUp starts ImServiceStandIn and a FakePlatform,
 * then logs in through the driver. Each test opens chat, profile, contact or chooser activities
 * with Robolectric. A screen started by another is built from that screen's last started intent,
 * via shadowOf(...).getNextStartedActivity(). Waits go through ImServiceStandIn.awaitMain on
 * conditions over rendered texts. The helpers read those texts from adapter rows or from a decor
 * view measured and laid out at fixed pixel sizes.
 */
package com.quaralia.app;

import static com.zallavo.im.ui.choose.CreateGroupTest.ids;
import static com.zallavo.im.ui.choose.CreateGroupTest.names;
import static com.zallavo.im.ui.choose.CreateGroupTest.shownList;
import static com.zallavo.im.ui.choose.CreateGroupTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.app.view.MainActivity;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.contact.corpTree.CorpTreeTest;
import com.zallavo.im.ui.contact.externalContact.ClusterListActivity;
import com.zallavo.im.ui.contact.externalContact.ExtContactActivity;
import com.zallavo.im.ui.setting.EditItemActivity;
import com.zallavo.im.ui.setting.addr.AddrZoneActivity;
import com.zallavo.im.ui.setting.personal.PersionalInfoActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The IM core's answers on a logged-in session (#35): a chat opened again shows its history, a
 * link card sent from a page arrives as a link card, the profiles list the template's fields and
 * the own edited fields are kept (the address's region picked from the region database), the
 * contact tab's external contacts and clusters list theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatsProfilesContactsTest {

    private FakePlatform platform;
    private AppDriver driver;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        platform = new FakePlatform();
        driver = new AppDriver(platform);
        main = driver.logInToIm();
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void aChatOpenedAgainShowsItsHistory() {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText("下午三点开会");
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();
        // The wait ends once the sent text is among the rendered rows.
        ImServiceStandIn.awaitMain(() -> chatTexts(chat).contains("下午三点开会"));
        // The second chat is a new activity with its own adapter, so the text can only come back
        // from the stored history.
        chat.finish();

        ChatActivity again = AppDriver.chatWith(main, "10002", "李四");
        ImServiceStandIn.awaitMain(() -> chatTexts(again).contains("下午三点开会"));
    }

    /** Multi-select, as a finger does: long-press a message, 多选, tap the other's row, 删除 on the bar, confirm. */
    @Test
    public void messagesPickedInMultiSelectAreDeleted() throws Exception {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        // Each message is awaited before the next is sent, so both are in the chat in this order.
        for (String text : new String[]{"第一条", "第二条"}) {
            ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText(text);
            chat.findViewById(com.zallavo.R.id.btn_send).performClick();
            ImServiceStandIn.awaitMain(() -> chatTexts(chat).contains(text));
        }
        // Waits until the second message is laid out and visible, since it is tapped after
        // multi-select starts.
        driver.idleUntil(() -> shown(chat, "第二条") != null);
        shown(chat, "第一条").performLongClick();
        String multi = chat.getString(com.zallavo.R.string.chat_msg_multi);
        // Waits for the long-press menu with the 多选 entry.
        driver.idleUntil(() -> AppDriver.find(AppDriver.latestDialog().getWindow().getDecorView(), multi) != null);
        View entry = AppDriver.find(AppDriver.latestDialog().getWindow().getDecorView(), multi);
        // Climbs from the entry's text to the menu's direct child, because performItemClick needs
        // that row and its position.
        while (!(entry.getParent() instanceof ListView)) {
            entry = (View) entry.getParent();
        }
        ListView menu = (ListView) entry.getParent();
        menu.performItemClick(entry, menu.getPositionForView(entry), 0);
        // Multi-select is on and the other message's row is still shown and tappable.
        driver.idleUntil(() -> chat.isMultiSelectMode() && shown(chat, "第二条") != null);
        View row = shown(chat, "第二条");
        // Climbs to the row's msg_root, the view whose click picks the message in multi-select.
        while (row.getId() != com.zallavo.R.id.msg_root) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The bar's delete button, found by its text; it must be enabled once messages are picked.
        View delete = shown(chat, chat.getString(com.zallavo.R.string.chat_msg_delete));
        assertTrue(delete.isEnabled());
        delete.performClick();
        AppDriver.click(AppDriver.latestDialog(), chat.getString(com.zallavo.R.string.confirm));
        // Both messages must be gone, so the long-pressed one counts as picked along with the
        // tapped row.
        ImServiceStandIn.awaitMain(() -> !chatTexts(chat).contains("第一条") && !chatTexts(chat).contains("第二条"));
        assertFalse(chat.isMultiSelectMode());
    }

    /** Words typed in a chat lie on one line of the text field, beside the bar's buttons and 发送. */
    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void typedWordsLieOnOneLineOfTheChatsTextField() {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        EditText input = chat.findViewById(com.zallavo.R.id.input);
        input.setText("下午三点开会");
        assertTrue(shown(chat, chat.getString(com.zallavo.R.string.send)) != null);
        // each Chinese character about as wide as the text size: the words fit on one line
        assertTrue(input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight() >= input.getTextSize() * input.length());
    }

    /** The view showing this text on the chat's screen, laid out, with room for a finger. */
    private static View shown(ChatActivity chat, String text) {
        View root = chat.getWindow().getDecorView();
        // Measures and lays out the decor view at exactly 1080×1920 pixels, so widths and
        // visibility are real without a window. A view that is hidden or has zero size counts as
        // null, which lets idleUntil wait on it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View view = AppDriver.find(root, text);
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
    }

    @Test
    public void aMessagesLongPressMenuOffersCollectAndQuoteAndMultiSelectShowsCollect() {
        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        ((EditText) chat.findViewById(com.zallavo.R.id.input)).setText("周报已发");
        chat.findViewById(com.zallavo.R.id.btn_send).performClick();
        ImServiceStandIn.awaitMain(() -> chatTexts(chat).contains("周报已发"));
        ListView rows = chat.findViewById(com.zallavo.R.id.list_view);
        // Builds each row from the adapter, since the list isn't laid out, and long-presses
        // ll_msg_root in the row that shows the sent text.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (AppDriver.texts(row).contains("周报已发")) {
                row.findViewById(com.zallavo.R.id.ll_msg_root).performLongClick();
            }
        }
        // The long-press menu's entries are read from the dialog's list adapter.
        ListView menu = AppDriver.latestDialog().findViewById(com.zallavo.R.id.easy_dialog_list_view);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            entries.addAll(AppDriver.texts(menu.getAdapter().getView(i, null, menu)));
        }
        assertTrue(entries.toString(), entries.contains("收藏") && entries.contains("引用"));

        int multi = entries.indexOf("多选");
        // Passes the 多选 entry's index as both position and id. The multi-select bar must then show
        // an enabled collect button.
        menu.performItemClick(menu.getAdapter().getView(multi, null, menu), multi, multi);
        View collect = chat.findViewById(com.zallavo.R.id.tv_multi_collect);
        assertTrue(collect.isShown() && collect.isEnabled());
    }

    @Test
    public void aLinkCardSentFromAPageArrivesAsALinkCard() {
        // The parameters a page hands to the router to send a link card; the route opens the
        // chooser.
        Map<String, String> params = new HashMap<>();
        params.put("method", "sendlinkmsg");
        params.put("url", "http://127.0.0.1:8080/notice.html");
        params.put("title", "年度工作会议通知");
        params.put("description", "周五下午三点");
        PluginManager.getInstance().route(main, "ccim.provider.serverOperation", params, null);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String corpTree = chooser.getString(com.zallavo.R.string.kk_corp_tree);
        // Corp tree, then 办公室, then the user with id 10002; each tap waits for the next list to
        // load.
        ImServiceStandIn.awaitMain(() -> shownList(chooser) != null && names(shownList(chooser)).contains(corpTree));
        tap(shownList(chooser), corpTree);
        ImServiceStandIn.awaitMain(() -> names(shownList(chooser)).contains("办公室"));
        tap(shownList(chooser), "办公室");
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).contains(10002L));
        tap(shownList(chooser), 10002L);
        // The test treats choose_size as the chooser's confirm that sends the card.
        chooser.findViewById(com.zallavo.R.id.choose_size).performClick();

        ChatActivity chat = AppDriver.chatWith(main, "10002", "李四");
        ImServiceStandIn.awaitMain(() -> chatTexts(chat).contains("年度工作会议通知"));
        // The card must render as a card, not as the unknown-message text.
        assertFalse(chatTexts(chat).contains(chat.getString(com.zallavo.R.string.message_unkonw)));
    }

    @Test
    public void profilesListTheTemplatesFieldsAndTheOwnEditIsKept() {
        // The colleague's profile must show the template's fields: an email and a phone number.
        UserDetailActivity.openProfile(main, 10002L);
        Activity colleague = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(colleague).contains("lisi@example.com"));
        assertTrue(laidOut(colleague).contains("13800000002"));

        PersionalInfoActivity.launch(main);
        Activity mine = Robolectric.buildActivity(PersionalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(mine).contains("zhangsan@example.com"));
        // Clicking the own email opens EditItemActivity with that field.
        AppDriver.click(mine.getWindow().getDecorView(), "zhangsan@example.com");
        Intent edit = shadowOf(mine).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(EditItemActivity.class, edit).setup().get();
        ImServiceStandIn.awaitMain(() -> editor.findViewById(com.zallavo.R.id.cet_input) != null);
        ((EditText) editor.findViewById(com.zallavo.R.id.cet_input)).setText("zs@example.org");
        // Saving through the menu item; the editor finishes once the save returns.
        shadowOf(editor).clickMenuItem(com.zallavo.R.id.menu_edit_item_save);
        ImServiceStandIn.awaitMain(editor::isFinishing);

        // A newly built screen, so the edited email must come from the stored profile.
        Activity reopened = Robolectric.buildActivity(PersionalInfoActivity.class, new Intent(main, PersionalInfoActivity.class)).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(reopened).contains("zs@example.org"));

        // the address: its region picked from the region database, province to district
        AppDriver.click(reopened.getWindow().getDecorView(), "地址");
        Activity address = Robolectric.buildActivity(EditItemActivity.class, shadowOf(reopened).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(address).contains("北京市 北京市 海淀区"));
        address.findViewById(com.zallavo.R.id.piv_address_zone).performClick();
        Intent pick = shadowOf(address).getNextStartedActivity();
        Activity zones = Robolectric.buildActivity(AddrZoneActivity.class, pick).setup().get();
        ListView rows = listIn(zones.getWindow().getDecorView());
        // Picking the province goes one level down, so the list becomes only 上海市.
        pickRegion(rows, Arrays.asList("北京市", "上海市", "广东省"), "上海市");
        // back goes up one level
        ImServiceStandIn.awaitMain(() -> regions(rows).equals(Arrays.asList("上海市")));
        // Back goes up to the provinces, which the next pick waits for.
        zones.onBackPressed();
        pickRegion(rows, Arrays.asList("北京市", "上海市", "广东省"), "上海市");
        pickRegion(rows, Arrays.asList("上海市"), "上海市");
        pickRegion(rows, Arrays.asList("黄浦区", "浦东新区"), "浦东新区");
        // After the district the picker finishes. Its result is handed to the address screen by
        // hand with receiveResult, using the pick intent.
        assertTrue(zones.isFinishing());
        shadowOf(address).receiveResult(pick, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        ImServiceStandIn.awaitMain(() -> laidOut(address).contains("上海市 上海市 浦东新区"));
        ((EditText) address.findViewById(com.zallavo.R.id.et_detail_address)).setText("世纪大道100号");
        shadowOf(address).clickMenuItem(com.zallavo.R.id.menu_edit_item_save);
        ImServiceStandIn.awaitMain(address::isFinishing);
        Activity moved = Robolectric.buildActivity(PersionalInfoActivity.class, new Intent(main, PersionalInfoActivity.class)).setup().get();
        // The shown address is region, detail, then a trailing space, and the expected text
        // includes that space.
        ImServiceStandIn.awaitMain(() -> laidOut(moved).contains("上海市 上海市 浦东新区 世纪大道100号 "));
    }

    @Test
    public void theContactTabListsTheExternalContactsAndTheClusters() {
        // The IM module's own home screen, a different class from the app's MainActivity.
        com.zallavo.im.ui.home.MainActivity home = Robolectric.buildActivity(com.zallavo.im.ui.home.MainActivity.class).setup().get();
        home.findViewById(com.zallavo.R.id.tab_contact).performClick();
        // More than three contact rows, so positions 2 and 3, which are tapped below, exist.
        ImServiceStandIn.awaitMain(() -> home.findViewById(com.zallavo.R.id.contact_list) != null
                && ((RecyclerView) home.findViewById(com.zallavo.R.id.contact_list)).getAdapter().getItemCount() > 3);
        RecyclerView contacts = home.findViewById(com.zallavo.R.id.contact_list);
        // Position 2 opens the external contacts; its intent is taken from the application's
        // shadow.
        CorpTreeTest.tap(contacts, 2);
        Activity external = Robolectric.buildActivity(ExtContactActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(external).contains("赵六"));
        // his profile, of his own corp's template values
        AppDriver.click(external.getWindow().getDecorView(), "赵六");
        Activity zhaoliu = Robolectric.buildActivity(UserDetailActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(zhaoliu).contains("zhaoliu@example.org"));
        assertTrue(laidOut(zhaoliu).contains("13800000004"));

        // Position 3 opens the clusters list, titled after the group the clusters belong to.
        CorpTreeTest.tap(contacts, 3);
        Activity clusters = Robolectric.buildActivity(ClusterListActivity.class, shadowOf(driver.app).getNextStartedActivity()).setup().get();
        ImServiceStandIn.awaitMain(() -> laidOut(clusters).contains("示例单位"));
        assertEquals("示例集团", clusters.getTitle().toString());
    }

    @Test
    public void theGroupInviteChooserOffersTheExternalContacts() {
        AtomicReference<Object> made = new AtomicReference<>();
        // Creates a group with member 10002 and an empty second list; subscribe keeps the result
        // for the wait.
        KKClient.getService(GroupService.class).createGroup(Arrays.asList(10002L), new ArrayList<Long>()).subscribe(made::set);
        ImServiceStandIn.awaitMain(() -> made.get() != null);
        // The result's data is the new group's info, whose id the invite chooser needs.
        long gid = ((KKGroupInfo) ((KKResult<?>) made.get()).getData()).getmGroupId();
        // 10001 and 10002 are passed as the group's current members.
        ChooseOptions2.startGroupMemberInvite(main, gid, new ArrayList<Long>(Arrays.asList(10001L, 10002L)), null);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        String outside = chooser.getString(com.zallavo.R.string.kk_outside_contact);
        ImServiceStandIn.awaitMain(() -> shownList(chooser) != null && names(shownList(chooser)).contains(outside));
        tap(shownList(chooser), outside);
        // Opening the outside-contacts entry must list the external contact 20001.
        ImServiceStandIn.awaitMain(() -> ids(shownList(chooser)).contains(20001L));
    }

    /**
     * Renders each adapter row with no recycled view and collects its texts. A null adapter gives
     * an empty list, so waits can start before the chat loads.
     */
    private static List<String> chatTexts(ChatActivity chat) {
        ListView rows = chat.findViewById(com.zallavo.R.id.list_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            texts.addAll(AppDriver.texts(rows.getAdapter().getView(i, null, rows)));
        }
        return texts;
    }

    private static ListView listIn(View view) {
        // Depth-first search for the first ListView; it doesn't descend into a ListView, and it
        // returns null if none is found.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof ListView) && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /**
     * Names come from each item's String.valueOf, so the picker's items must print as their region
     * names.
     */
    private static List<String> regions(ListView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            names.add(String.valueOf(rows.getAdapter().getItem(i)));
        }
        return names;
    }

    /** Taps the region once the picker lists these. */
    private static void pickRegion(ListView rows, List<String> listed, String region) {
        // Waiting for exactly this list first means the index tapped is the region's row; the
        // click passes no view, only the position.
        ImServiceStandIn.awaitMain(() -> regions(rows).equals(listed));
        rows.performItemClick(null, listed.indexOf(region), 0);
    }

    /** The texts of a screen once it is laid out on a phone's screen. */
    private static List<String> laidOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // A phone-sized 480×1600-pixel layout, so texts come from views that actually lay out.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        return AppDriver.texts(root);
    }
}
