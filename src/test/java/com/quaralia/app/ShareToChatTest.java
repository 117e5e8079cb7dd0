package com.quaralia.app;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.quaralia.app.changchun.view.OA_LoginActivity;
import com.quaralia.app.view.StartupActivity;
import com.quaralia.app.widget.sendto.SendToActivity;
import com.quaralia.app.widget.sendto.SendToCheckActivity;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKFileElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A file shared from another app (#30): the share goes through the login to the send screen,
 * "my computer" is picked and confirmed, and the IM chat with one's own account sends the file
 * to the IM service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToChatTest {

    private FakePlatform platform;
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        ImServiceStandIn.start();
        platform = new FakePlatform();
        driver = new AppDriver(platform);
    }

    @After
    public void tearDown() {
        platform.stop();
    }

    @Test
    public void sharedFileSentToMyComputerReachesTheImService() throws Exception {
        platform.loginGoesThrough("1");
        // Both flags are stored before the first screen opens, so the start that the share passes
        // through finds them already set.
        FrameDataStore.putEncryptedValue(AppConfigKeys.KEY_IS_FIRST, "1");
        FrameDataStore.putEncryptedValue("PrivacyisAgree", "1");
        // The last assertion expects this path back as the sent file element's local path, so the
        // share has to pass the path on unchanged.
        File shared = new File(driver.app.getCacheDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(shared)) {
            out.write("report".getBytes("UTF-8"));
        }
        // The stream is a file: URI of that path, and setClass makes the intent explicit, so it
        // reaches the share check screen without intent resolution.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        send.setClass(driver.app, SendToCheckActivity.class);
        driver.open(SendToCheckActivity.class, send);
        // Each next call takes the screen that the step before it started, so the calls must keep
        // the app's own order: share check, startup, login, send screen, chat.
        driver.next(StartupActivity.class);
        OA_LoginActivity login = driver.next(OA_LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_loginid)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();

        // The send screen appears only after the login click. The label is clicked in that
        // screen's window, and the send button in the dialog that this click opens.
        SendToActivity sendTo = driver.next(SendToActivity.class);
        AppDriver.click(sendTo.getWindow().getDecorView(), "我的电脑");
        AppDriver.click(AppDriver.latestDialog(), "发送");
        driver.next(ChatActivity.class);

        // The message is sent asynchronously, so the test waits until something is recorded and
        // then checks the first entry: a single chat to target 1001 that carries the shared path.
        ImServiceStandIn.awaitMain(() -> !ImServiceStandIn.SENT.isEmpty());
        IMMessage sent = ImServiceStandIn.SENT.get(0);
        assertEquals(EConvType.ECONV_TYPE_SINGLE, sent.getConvType());
        assertEquals(1001L, sent.getChatTargetId());
        assertEquals(shared.getPath(), ((KKFileElement) sent.getFirstElement()).getLocalPath());
    }
}
