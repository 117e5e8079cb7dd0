/*
 * Checks desktop login and logout as seen from the phone. The first test logs the IM in and adds
 * the office fragment to a bare FragmentActivity. It feeds the fragment a scan result, confirms
 * the login on ConfirmOtherClientLoginActivity and then follows the desktop header in the home's
 * list to OnlineStatusActivity. There the PC logout button is pressed, and the status must fall
 * back to mobile. The second test logs a device in directly on the server side, then checks that
 * the desktop header appears and that it leaves the list after logout. Both tests use started(),
 * which consumes Robolectric's queue of started intents in order.
 */
package com.zallavo.im.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.quaralia.app.changchun.view.CH_Ejsfragment;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.home.MainActivity;
import com.zallavo.im.ui.onlineStatus.OnlineStatusActivity;
import com.zallavo.sdk.standin.ImServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A desktop login by QR code: the office home's 扫一扫 on the desktop client's login code opens the
 * IM confirmation, whose confirm logs the desktop in (qrcode/loginConfirm, answered by the IM
 * server's replacement); the IM home's message list then tells of the desktop, and its online
 * status page logs the desktop out (the IM core's kick of the other client).
 */
@RunWith(RobolectricTestRunner.class)
public class DesktopQrLoginTest {

    @Before
    public void setUp() {
        ImServiceStandIn.start();
    }

    @Test
    public void aDesktopLoginScannedOnTheOfficeHomeIsConfirmedAndLoggedOut() {
        // The IM is logged in first, so the home's list exists to show the desktop later.
        MainActivity im = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CH_Ejsfragment office = CH_Ejsfragment.newInstance(new EJSBean("file:///android_asset/index.html"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, office).commitNow();
        office.scan();
        // The scanner is never run; its result reaches the fragment straight through
        // onActivityResult with the text under SCAN_RESULT.
        office.onActivityResult(ScanCaptureActivity.REQUEST_CODE, Activity.RESULT_OK, new Intent()
                .putExtra(ScanCaptureActivity.SCAN_RESULT, "{\"qrCodeKookKey\":{\"type\":2,\"content\":\"pc-7c1e52\"}}"));
        // started() skips any other intents recorded in between, such as the scanner's own launch.
        Activity confirm = Robolectric.buildActivity(ConfirmOtherClientLoginActivity.class, started(ConfirmOtherClientLoginActivity.class)).setup().get();
        // The confirm button is found by its label text, not by an id.
        tap(confirm.getWindow().getDecorView(), confirm.getString(R.string.confirm));
        ImServiceStandIn.awaitMain(confirm::isFinishing);
        assertEquals(confirm.getString(R.string.im_other_client_login_done), ShadowToast.getTextOfLatestToast());

        ListView chats = im.findViewById(R.id.lv_list);
        String desktop = im.getString(R.string.im_online_status_desktop);
        // Only the list's header positions are searched; conversation rows never match.
        ImServiceStandIn.awaitMain(() -> header(chats, desktop) != null);
        header(chats, desktop).performClick();
        OnlineStatusActivity status = Robolectric.buildActivity(OnlineStatusActivity.class, started(OnlineStatusActivity.class)).setup().get();
        // The PC logout button becoming visible is the sign that the device status has arrived.
        ImServiceStandIn.awaitMain(() -> status.findViewById(R.id.btn_logout_pc).getVisibility() == View.VISIBLE);
        assertEquals(status.getString(R.string.im_online_device_windows), ((TextView) status.findViewById(R.id.tv_device)).getText().toString());
        status.findViewById(R.id.btn_logout_pc).performClick();
        // After logout the button hides, and the status text must read mobile only.
        ImServiceStandIn.awaitMain(() -> status.findViewById(R.id.btn_logout_pc).getVisibility() == View.GONE);
        assertEquals(status.getString(R.string.im_online_status_mobile), ((TextView) status.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void myPcLoggedInShowsTheDesktopOnlineUntilItsLogOut() {
        MainActivity im = ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // The second device logs in through the server directly, with no scan or confirmation; a
        // non-null result means it was accepted.
        assertNotNull(ImServerStandIn.logInDevice("zhangsan", "Zs@123456"));
        ListView chats = im.findViewById(R.id.lv_list);
        String desktop = im.getString(R.string.im_online_status_desktop);
        ImServiceStandIn.awaitMain(() -> header(chats, desktop) != null);
        UserTap.tap(header(chats, desktop));
        OnlineStatusActivity status = Robolectric.buildActivity(OnlineStatusActivity.class, started(OnlineStatusActivity.class)).setup().get();
        ImServiceStandIn.awaitMain(() -> status.findViewById(R.id.btn_logout_pc).getVisibility() == View.VISIBLE);
        assertEquals(status.getString(R.string.im_online_device_windows), ((TextView) status.findViewById(R.id.tv_device)).getText().toString());
        UserTap.tap(status.findViewById(R.id.btn_logout_pc));
        // The desktop header must leave the list once the PC is logged out.
        ImServiceStandIn.awaitMain(() -> header(chats, desktop) == null);
    }

    /**
     * Drains the application's started-intent queue until an intent for the given class appears,
     * and returns null if the queue runs out. Skipped intents are consumed and cannot be read
     * later.
     */
    private static Intent started(Class<?> screen) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** The list's header that shows the text, null when none does. */
    private static View header(ListView list, String text) {
        // getView on positions below the header count returns the header views themselves.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            if (find(header, text) != null) return header;
        }
        return null;
    }

    /**
     * Matches the whole text exactly, searching depth-first and returning the first match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        // The instanceof test sits in the loop condition, so views that are not groups skip the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Throws NullPointerException when no view has the text, and ClassCastException when the match
     * is not a Button.
     */
    private static void tap(View root, String text) {
        ((Button) find(root, text)).performClick();
    }
}
