/*
 * Checks LoginActivity from entry to the IM home. With an empty server address, a click must show
 * the address error in the latest dialog and record no login in ImServiceStandIn.LAST_LOGIN. With
 * a valid address, the login is recorded, the screen finishes and it starts MainActivity. The test
 * builds the home from that intent and checks that the message tab starts selected and that the
 * contacts tab selects on click.
 */
package com.zallavo.im.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.home.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The IM module's own login screen, the way into the IM home (LoginActivity.goToMain): it opens
 * (its layout holds every view ButterKnife binds), a wrong server address is refused on the screen,
 * and a login that the IM service accepts opens the IM home with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginToHomeTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void badAddressIsRefusedAndAnAcceptedLoginOpensTheImHome() {
        // The last login is cleared first, so the later null check shows the bad address never got
        // as far as a login.
        ImServiceStandIn.LAST_LOGIN.set(null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_accout)).setText("lisi");
        ((EditText) login.findViewById(R.id.et_password)).setText("Ls@123456");
        ((EditText) login.findViewById(R.id.et_ip)).setText("");
        TextView button = login.findViewById(R.id.btn_login);
        // The button's label is checked before the click to confirm it is the login button.
        assertEquals(login.getString(R.string.kk_login), button.getText().toString());
        // The server address field is empty at this click.
        button.performClick();
        // The error must appear somewhere in the latest dialog's text.
        assertTrue(shownText().contains(login.getString(R.string.server_address_error)));
        assertNull(ImServiceStandIn.LAST_LOGIN.get());
        ImServiceStandIn.awaitMain(() -> true); // ButterKnife takes the next tap once the main thread ran

        ((EditText) login.findViewById(R.id.et_ip)).setText("127.0.0.1:8080");
        button.performClick();
        // The screen finishes only after an accepted login, and the recorded account is read after
        // that.
        ImServiceStandIn.awaitMain(() -> login.isFinishing());
        assertEquals("lisi", ImServiceStandIn.LAST_LOGIN.get().getAccount());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home is built from the intent the login screen started, not from a fresh one.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The message tab is selected from the start without a click.
        assertTrue(home.findViewById(R.id.tab_msg).isSelected());
        home.findViewById(R.id.tab_contact).performClick();
        assertTrue(home.findViewById(R.id.tab_contact).isSelected());
    }

    /**
     * Joins the texts of the latest dialog; throws NullPointerException if no dialog has been
     * shown.
     */
    private static String shownText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Appends each TextView's text followed by a newline, in depth-first order.
     */
    private static void collect(android.view.View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
