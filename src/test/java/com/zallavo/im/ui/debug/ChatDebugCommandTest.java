/*
 * Types debug commands into real ChatActivity screens, opened by routing
 * "ccim.provider.openNewPage" with goChatting parameters, and checks what the commands do: the
 * toasts, the clipboard and the log archive. The sendlog test seeds a crash file, waits for a zip
 * in StoragePaths' tempupload folder that holds it, then forwards it through the chooser's corp
 * tree to uid 10002. It finally opens that chat's file row in FilePreviewActivity and waits for
 * the open action.
 */
package com.zallavo.im.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.UserTap;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.R;
import com.zallavo.config.StoragePaths;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.chatfile.FilePreviewActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.CreateGroupTest;
import com.zallavo.util.CrashHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

/**
 * Debug centre (#66): the chat commands that UIManager hooks into ChatMessageHub, typed in a chat:
 * ccwork:debug switches the debug centre on (the switch itself overrides a key of the product
 * config, which the build can't read: it stays hidden), ccwork:copyid (any case) puts the chat's
 * id on the clipboard, ccwork:sendlog in 我的电脑 packs the logs into a zip to forward (its receiver downloads it).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDebugCommandTest {

    @Before
    public void startIm() {
        ImServiceStandIn.start();
    }

    @Test
    public void chatCommandsSwitchTheDebugCentreOnAndCopyTheChatsId() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        // sequenceid is the chat's id; copyid later puts this same 2002 on the clipboard.
        params.put("sequenceid", "2002");
        params.put("usertype", "1");
        params.put("name", "Li Lei");
        // The route starts the chat from the page; that intent is then built into the
        // ChatActivity.
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText input = chat.findViewById(R.id.input);

        input.setText("ccwork:debug");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("调试中心开关已打开", ShadowToast.getTextOfLatestToast());

        // Mixed case, to show the command is matched regardless of letter case.
        input.setText("ccwork:CopyId");
        chat.findViewById(R.id.btn_send).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("对象 ID 2002已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-420dpi")
    public void sendlogInMyComputerPacksTheLogsIntoAZipThatIsForwardedAndOpens() throws IOException {
        ImServiceStandIn.logIn("zhangsan", "Zs@123456");
        // a crash's log from an earlier run on a device with its storage mounted: in the app log's folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new CrashHandler(RuntimeEnvironment.getApplication());
        File crash = new File(CrashHandler.getCrashFilePath());
        crash.getParentFile().mkdirs();
        // The crash file's name is the entry that the archive check later looks for.
        Files.write(crash.toPath(), "java.lang.IllegalStateException".getBytes());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("method", "goChatting");
        params.put("sequenceid", "10001");
        params.put("usertype", "1");
        params.put("name", "我的电脑");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.input)).setText("ccwork:sendlog");
        chat.findViewById(R.id.btn_send).performClick();

        // the archive that the forward screen then sends: a whole zip, with entries
        File folder = new File(StoragePaths.imRootDir, "tempupload");
        // Polls until an archive in tempupload can be opened as a zip that contains the crash
        // file.
        ImServiceStandIn.awaitMain(() -> entries(folder, crash.getName()) > 0);

        // forwarded to 李四 (组织架构 → 办公室 → 李四 → 完成): the chat's file row opens the file page, whose download brings it
        Intent[] forward = new Intent[1];
        // The array lets the lambda store the intent it polls for, so the same intent is used
        // after the wait.
        ImServiceStandIn.awaitMain(() -> (forward[0] = shadowOf(chat).getNextStartedActivity()) != null);
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, forward[0]).setup().get();
        // The path down the corp tree: the corp tree entry, then the department by name, then the
        // person by uid 10002; choose_size confirms the choice and the chooser finishes.
        tapRow(chooser, chooser.getString(R.string.kk_corp_tree));
        tapRow(chooser, "办公室");
        tapRow(chooser, 10002L);
        UserTap.tap(chooser.findViewById(R.id.choose_size));
        ImServiceStandIn.awaitMain(chooser::isFinishing);
        // The same parameters, now with the receiver's id and name, open the receiver's chat.
        params.put("sequenceid", "10002");
        params.put("name", "李四");
        PluginManager.getInstance().route(page, "ccim.provider.openNewPage", params, null);
        ChatActivity lisi = Robolectric.buildActivity(ChatActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // Waits until the forwarded file shows as a clickable row in the receiver's chat list.
        ImServiceStandIn.awaitMain(() -> fileRow(lisi.findViewById(R.id.list_view)) != null);
        UserTap.tap(fileRow(lisi.findViewById(R.id.list_view)));
        FilePreviewActivity preview = Robolectric.buildActivity(FilePreviewActivity.class, shadowOf(lisi).getNextStartedActivity()).setup().get();
        // the page downloads it at once (on Wi-Fi) and offers to open it
        ImServiceStandIn.awaitMain(() -> preview.findViewById(R.id.tv_file_result) != null && preview.getString(R.string.chat_file_open)
                .equals(((TextView) preview.findViewById(R.id.tv_file_result)).getText().toString()));
    }

    /** Taps the row of the chooser's shown list, once it is listed (and its level's service answer is in). */
    private static void tapRow(ChooseActivity chooser, Object nameOrId) {
        // A Long is looked up among the rows' ids, anything else among their names; the wait lasts
        // until the shown list holds it.
        ImServiceStandIn.awaitMain(() -> (nameOrId instanceof Long ? CreateGroupTest.ids(CreateGroupTest.shownList(chooser))
                : CreateGroupTest.names(CreateGroupTest.shownList(chooser))).contains(nameOrId));
        // The service answer for the level must be in before the tap.
        CreateGroupTest.awaitServiceAnswer();
        UserTap.tap(CreateGroupTest.row(chooser, nameOrId));
    }

    /** The chat list's file row as the screen shows it, or null. */
    private static View fileRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View root = list.getChildAt(i).findViewById(R.id.ll_msg_root);
            // The first shown row whose ll_msg_root has a click listener is taken as the file row.
            if (root != null && root.hasOnClickListeners()) return root;
        }
        return null;
    }

    /** Entries of the user's finished log archive in the folder that holds the entry; 0 while it is empty or unfinished. */
    private static int entries(File folder, String entry) {
        // Only zips whose names start with the user's prefix are read. listFiles gives null when
        // the folder does not exist yet, which counts as no archives.
        File[] archives = folder.listFiles((dir, name) -> name.startsWith("Android-张三-10001-") && name.endsWith(".zip"));
        for (File archive : archives == null ? new File[0] : archives) {
            try (ZipFile zip = new ZipFile(archive)) {
                // The first archive that opens decides the result: 0 if it lacks the entry,
                // otherwise its total number of entries, the crash file included.
                return zip.getEntry(entry) == null ? 0 : zip.size();
            } catch (IOException e) {
                // not a whole zip (yet)
            }
        }
        return 0;
    }
}
