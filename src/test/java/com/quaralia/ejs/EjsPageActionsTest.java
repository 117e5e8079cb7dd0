package com.quaralia.ejs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quaralia.app.adapter.SearchResultAdapter;
import com.quaralia.app.changchun.view.CH_Ejsfragment;
import com.quaralia.app.view.ContactDetailActivity;
import com.quaralia.app.view.UserSearchActivity;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.view.EJSFragment;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.ui.R;
import com.quaralia.ui.component.filechoose.FileChoose2Activity;
import com.quaralia.ui.component.filechoose.presenter.FileChooseManager;
import com.quaralia.ui.baseactivity.control.SearchBarController;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Page calls whose answer or page comes back later: a mini program opened, an offline package's
 * index, chosen files, a scan from the home tab's page and the common search page.
 */
@RunWith(RobolectricTestRunner.class)
public class EjsPageActionsTest {

    /**
     * setup() takes the activity through its start-up lifecycle, so the fragment exists and has
     * begun loading the URL before a test uses it.
     */
    private static EJSWebLoader open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.application, EJSWebLoader.class);
        intent.putExtra("bean", new EJSBean(url));
        return Robolectric.buildActivity(EJSWebLoader.class, intent).setup().get();
    }

    /**
     * Goes through the presenter's getJsBridgeAuth object, as a call from page script would. The
     * tests ignore the returned string and read replies with answer instead.
     */
    private static String call(EJSPageView page, String url) {
        return page.getPresenter().getJsBridgeAuth().callJava(page, url);
    }

    /**
     * Idles the main looper first, so any load posted to the main thread has reached the WebView
     * before the shadow is asked for the last URL.
     */
    private static String lastUrl(EJSPageView page) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page.getWebView().getSystemWebView()).getLastLoadedUrl();
    }

    /** What the page receives for the call answered on this port. */
    public static JSONObject answer(EJSPageView page, String port) throws Exception {
        // A reply is loaded as "javascript:EpointJSBridge._handleMessageFromNative(" + JSON + ")".
        // Cutting off the prefix and the final character leaves the JSON message. Its responseId
        // must equal the port given in the call URL, for example "302" for miniH5:302.
        String url = lastUrl(page);
        String prefix = "javascript:EpointJSBridge._handleMessageFromNative(";
        assertTrue(url, url.startsWith(prefix));
        JSONObject message = new JSONObject(url.substring(prefix.length(), url.length() - 1));
        assertEquals(port, message.getString("responseId"));
        return message.getJSONObject("responseData");
    }

    @Test
    public void aPageUrlGetsTheUsersNameAndGuidInTheirPlaceholders() {
        // As the expected URL shows, displayname and userguid from the user info replace
        // {username} and {userguid}, and the space in the name is left unencoded.
        ConfigManager.getInstance().setUserInfo("{\"userguid\":\"g-1\",\"displayname\":\"Zhang San\",\"loginid\":\"zhangsan\"}");
        EJSWebLoader loader = open("file:///android_asset/index.html?name={username}&guid={userguid}");
        assertEquals("file:///android_asset/index.html?name=Zhang San&guid=g-1", lastUrl(loader.fragment));
    }

    @Test
    public void aMiniProgramOpensFromThePageAndGoesBack() throws Exception {
        EJSWebLoader loader = open("file:///android_asset/index.html");
        // The mini-program map stored through FrameDataStore has an entry only for app1.
        // navigateTo for app1 opens that URL, and app2, which is absent, gets a failure message on
        // port 302.
        FrameDataStore.putEncryptedValue("mini-program", "{\"app1\":\"https://mini.example/app1/index.html\"}");
        // extraData is a JSON string nested inside the JSON query, hence the escaped quotes.
        call(loader.fragment, "EpointJSBridge://miniH5:301/navigateTo?{\"appId\":\"app1\",\"extraData\":\"{\\\"k\\\":\\\"v\\\"}\"}");
        Intent started = shadowOf(loader).getNextStartedActivity();
        assertEquals(EJSWebLoader.class.getName(), started.getComponent().getClassName());
        assertEquals("https://mini.example/app1/index.html", ((EJSBean) started.getSerializableExtra("bean")).pageUrl);

        // The started intent is built into a second loader. navigateBack finishes only that one,
        // and the opener keeps running.
        EJSWebLoader mini = Robolectric.buildActivity(EJSWebLoader.class, started).setup().get();
        call(mini.fragment, "EpointJSBridge://miniH5:303/navigateBack?{\"extraData\":\"{}\"}");
        assertTrue(mini.isFinishing());
        assertFalse(loader.isFinishing());

        call(loader.fragment, "EpointJSBridge://miniH5:302/navigateTo?{\"appId\":\"app2\"}");
        assertEquals("无法打开小程序", answer(loader.fragment, "302").getString("msg"));
    }

    @Test
    public void anOfflinePackageForThisEjsVersionOpensTheIndexWhereItUnpacked() throws Exception {
        // Lays out an already unpacked package at app7/pkg under the H5 cache path. Its
        // config.json gives the index file, a minimum EJS version and version "1".
        File dir = new File(CacheUtil.getH5CachePath(), "app7/pkg");
        assertTrue(dir.mkdirs());
        try (FileWriter w = new FileWriter(new File(dir, "config.json"))) {
            w.write("{\"indexURL\":\"index.html\",\"minEJSVersion\":\"3.4.1.a\",\"version\":\"1\"}");
        }
        // The URL asks for version "1", the same as the unpacked config, and the test expects the
        // index from the existing folder rather than anything from the download URL.
        EJSWebLoader loader = open("epth5://app7?{\"epth5_version\":\"1\",\"epth5_downloadURL\":\"http://127.0.0.1:9/pkg.zip\"}");
        assertTrue(lastUrl(loader.fragment), lastUrl(loader.fragment).endsWith("/EPTH5_Caches/app7/pkg/index.html"));
    }

    @Test
    public void anOfflinePackageWhoseDownloadFailedBeforeIsFetchedAgain() throws Exception {
        // the folder an earlier, failed download left behind
        assertTrue(new File(CacheUtil.getH5CachePath(), "app8").mkdirs());
        // The zip is built in memory with a top folder pkg8 holding config.json and index.html, so
        // the index should end up at app8/pkg8/index.html.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("pkg8/config.json"));
            out.write("{\"indexURL\":\"index.html\",\"minEJSVersion\":\"3.4.1.a\",\"version\":\"1\"}".getBytes("UTF-8"));
            out.putNextEntry(new java.util.zip.ZipEntry("pkg8/index.html"));
            out.write("<html></html>".getBytes("UTF-8"));
        }
        // Port 0 lets the system pick a free port, which is then read back into the package URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pkg8.zip", exchange -> {
            byte[] body = zip.toByteArray();
            String range = exchange.getRequestHeaders().getFirst("Range"); // "bytes=from-[to]"
            // Range support, in case the downloader resumes. "bytes=100-" splits to ["100"], so to
            // is the last index. "bytes=0-99" returns 100 bytes with status 206 and a
            // Content-Range header.
            if (range != null) {
                String[] fromTo = range.substring("bytes=".length()).split("-");
                int from = Integer.parseInt(fromTo[0]);
                int to = fromTo.length > 1 ? Integer.parseInt(fromTo[1]) : body.length - 1;
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                body = Arrays.copyOfRange(body, from, to + 1);
            }
            exchange.sendResponseHeaders(range != null ? 206 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            EJSWebLoader loader = open("epth5://app8?{\"epth5_version\":\"1\",\"epth5_downloadURL\":\"http://127.0.0.1:"
                    + server.getAddress().getPort() + "/pkg8.zip\"}");
            // The download and unpack finish after the page opens, so the test polls up to 500
            // times at 10 ms (about 5 s) until an index URL is loaded.
            String url = lastUrl(loader.fragment);
            for (int i = 0; i < 500 && (url == null || !url.endsWith("/index.html")); i++) {
                Thread.sleep(10);
                url = lastUrl(loader.fragment);
            }
            assertTrue(url, url != null && url.endsWith("/EPTH5_Caches/app8/pkg8/index.html"));
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void chosenFilesReachThePage() throws Exception {
        EJSWebLoader loader = open("file:///android_asset/index.html");
        EJSFragment page = loader.fragment;
        // "multi":1 asks for several files. The chooser is started for a result, which the shadow
        // records.
        call(page, "EpointJSBridge://io:401/selectFile?{\"multi\":1}");
        Intent chooser = shadowOf(loader).getNextStartedActivityForResult().intent;

        // two files chosen in FileChoose2Activity, then its confirm
        FileChoose2Activity choose = Robolectric.buildActivity(FileChoose2Activity.class, chooser).setup().get();
        // The files added to the FileChooseManager singleton are what the confirm hands back. The
        // paths do not have to exist.
        FileChooseManager.getInstance().addFile(new File("/sdcard/a.txt"));
        FileChooseManager.getInstance().addFile(new File("/sdcard/b.pdf"));
        choose.findViewById(R.id.choose_file_confirm_dt).performClick();
        // The shadow records the chooser's result, but nothing returns it to the page, so the test
        // forwards it with the controller's request code.
        page.onActivityResult(EJSPageController.chooseFileRequestCode, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        JSONObject result = answer(page, "401").getJSONObject("result");
        // org.json escapes "/" as "\/" in toString, so the slashes are restored before comparing.
        assertEquals("[\"/sdcard/a.txt\",\"/sdcard/b.pdf\"]", result.getJSONArray("resultData").toString().replace("\\/", "/"));
    }

    @Test
    public void aPageDeletesItsDownloadedFileButNotTheAppsData() throws Exception {
        EJSWebLoader loader = open("file:///android_asset/index.html");
        // A file under the attach path can be deleted. One in the app's files directory must be
        // refused with the failure message on port 502 and must still exist afterwards.
        File download = new File(CacheUtil.getDefaultAttachPath(), "report.txt");
        File data = new File(RuntimeEnvironment.application.getFilesDir(), "notes.txt");
        download.getParentFile().mkdirs();
        assertTrue(download.createNewFile() && data.createNewFile());
        call(loader.fragment, "EpointJSBridge://io:501/deleteFile?{\"path\":\"" + download + "\"}");
        assertFalse(download.exists());
        call(loader.fragment, "EpointJSBridge://io:502/deleteFile?{\"path\":\"" + data + "\"}");
        assertEquals("删除失败", answer(loader.fragment, "502").getString("msg"));
        assertTrue(data.exists());
    }

    @Test
    public void aPageCopiesAFileOnSharedStorageButNotTheAppsData() throws Exception {
        EJSWebLoader loader = open("file:///android_asset/index.html");
        File download = new File(CacheUtil.getDefaultAttachPath(), "memo.txt");
        File data = new File(RuntimeEnvironment.application.getFilesDir(), "memo.txt");
        // The first copy, from the attach path, must create saved; deleting it both proves that
        // and clears the way. The second copy, from app data, must fail on port 504 and leave no
        // file.
        File saved = new File(android.os.Environment.getExternalStorageDirectory(), "Download/memo.txt");
        download.getParentFile().mkdirs();
        assertTrue(download.createNewFile() && data.createNewFile());
        call(loader.fragment, "EpointJSBridge://io:503/copyFile?{\"path\":\"" + download + "\",\"newPath\":\"" + saved + "\"}");
        assertTrue(saved.delete());
        call(loader.fragment, "EpointJSBridge://io:504/copyFile?{\"path\":\"" + data + "\",\"newPath\":\"" + saved + "\"}");
        assertEquals("复制失败", answer(loader.fragment, "504").getString("msg"));
        assertFalse(saved.exists());
    }

    @Test
    public void aScanGoesToThePageThatAskedForIt() throws Exception {
        // commitNow attaches the home fragment to a plain FragmentActivity at once, so it is live
        // before the bridge call.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CH_Ejsfragment home = CH_Ejsfragment.newInstance(new EJSBean("file:///android_asset/index.html"));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        call(home, "EpointJSBridge://util:88/scan?{}");
        Intent scanned = new Intent().putExtra(ScanCaptureActivity.SCAN_RESULT, "https://oa.example/qr");
        // The scan result comes back with ScanCaptureActivity.REQUEST_CODE, and after the page's
        // scan call it reaches port 88 as result.resultData.
        home.onActivityResult(ScanCaptureActivity.REQUEST_CODE, Activity.RESULT_OK, scanned);
        assertEquals("https://oa.example/qr", answer(home, "88").getJSONObject("result").getString("resultData"));

        // the title bar's own scan button: the scanned address opens as a page
        home.scan();
        // The same request code after the title bar's scan() opens the address as a page instead.
        // The loop skips any other started activities until it finds the EJSWebLoader one.
        home.onActivityResult(ScanCaptureActivity.REQUEST_CODE, Activity.RESULT_OK, scanned);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        while (opened != null && !EJSWebLoader.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(host).getNextStartedActivity();
        }
        assertEquals("https://oa.example/qr", ((EJSBean) opened.getSerializableExtra("bean")).pageUrl);
    }

    /** Searches the platform has answered. */
    private static final AtomicInteger SEARCHES = new AtomicInteger();

    /** Types into the search page's search bar and lets its search (500 ms after typing) answer. */
    private static void type(UserSearchActivity search, String keyword) throws InterruptedException {
        // Sets the text and advances the main looper 500 ms to fire the delayed search. It then
        // waits up to 3 s for the server's counter to move, and runs 30 more rounds of sleep and
        // idle (about 300 ms) so the response is applied on the main thread.
        int before = SEARCHES.get();
        ((SearchBarController) search.getPageControl().getNbBar()).keywordInput.setText(keyword);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (int i = 0; i < 300 && SEARCHES.get() == before; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSearchPageListsPeopleAndKeepsTheKeyword() throws Exception {
        // the platform's people search: those whose name holds the keyword
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Decodes the form body, drops "params=" and reads keyword, then returns the users whose
        // name contains it. "张" matches u1 and u2, while "王五" matches none.
        server.createContext("/rest/address_searchuserbycondition_v7", exchange -> {
            String form = URLDecoder.decode(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next(), "UTF-8");
            String keyword = new JsonParser().parse(form.substring("params=".length())).getAsJsonObject().get("keyword").getAsString();
            JsonArray users = new JsonArray();
            for (String[] user : new String[][]{{"u1", "张三"}, {"u2", "张伟"}, {"u3", "李四"}}) {
                if (user[1].contains(keyword)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userguid", user[0]);
                    row.addProperty("displayname", user[1]);
                    users.add(row);
                }
            }
            // The reply uses a status envelope with code 1 and puts the rows under
            // custom.userlist.
            byte[] bytes = ("{\"status\":{\"code\":1,\"text\":\"\"},\"custom\":{\"userlist\":" + users + "}}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
            SEARCHES.incrementAndGet();
        });
        server.start();
        try {
            ConfigManager.getInstance().setUserInfo("{\"loginid\":\"zhangsan\"}");
            // Points the business REST base at the local server, so the page's search request
            // reaches the handler above.
            ConfigManager.getInstance().setBusinessRestUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/rest/");
            EJSWebLoader loader = open("file:///android_asset/index.html");
            // goSearch with searchType "people" starts UserSearchActivity for a result, captured
            // from the shadow.
            call(loader.fragment, "EpointJSBridge://util:601/goSearch?{\"data\":{\"searchType\":\"people\"}}");
            Intent intent = shadowOf(loader).getNextStartedActivityForResult().intent;
            UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();

            type(search, "张");
            SearchResultAdapter people = (SearchResultAdapter) search.rvResult.getAdapter();
            assertEquals(2, people.getItemCount());
            assertEquals("张三", people.getDataItem(0).get("displayname"));
            assertEquals("张伟", people.getDataItem(1).get("displayname"));

            type(search, "王五");
            // A search with no matches shows the status page.
            assertEquals(View.VISIBLE, search.getPageControl().getStatusPage().getRootView().getVisibility());

            type(search, "张");
            // The RecyclerView is measured and laid out so that its rows exist as children.
            // Clicking the second row must open ContactDetailActivity.
            search.rvResult.measure(0, 0);
            search.rvResult.layout(0, 0, 1080, 1920);
            search.rvResult.getChildAt(1).performClick();
            assertEquals(ContactDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

            // A new page from the same intent shows the search records. The records hold only "张",
            // even though "王五" was also typed.
            UserSearchActivity again = Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();
            assertEquals(View.VISIBLE, again.searchRecordView.getVisibility());
            assertEquals(Arrays.asList("张"), again.searchRecordView.records);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aSearchPageOpenedWithSpeechListensAndSaysWhenItHeardNothing() throws Exception {
        ConfigManager.getInstance().setUserInfo("{\"loginid\":\"zhangsan\"}");
        // RECORD_AUDIO is granted and showSpeech is "1", so the page starts listening. The 200 ms
        // idle lets the recognizer be created.
        shadowOf(RuntimeEnvironment.application).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        EJSWebLoader loader = open("file:///android_asset/index.html");
        call(loader.fragment, "EpointJSBridge://util:602/goSearch?{\"data\":{\"searchType\":\"people\",\"showSpeech\":\"1\"}}");
        Intent intent = shadowOf(loader).getNextStartedActivityForResult().intent;
        UserSearchActivity search = Robolectric.buildActivity(UserSearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // A no-match error must show the toast asking the user to speak again and leave the
        // keyword empty.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(android.speech.SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("没有听清，请再说一次", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((SearchBarController) search.getPageControl().getNbBar()).keywordInput.getText().toString());
    }
}
