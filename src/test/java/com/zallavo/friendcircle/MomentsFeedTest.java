/*
 * Robolectric tests that run the moments feed, the picture browser and a user's own moments list
 * against a local HTTP server built fresh for each test. setUp starts the server, signs in against
 * its base address and initializes the image, avatar and date libraries the screens use. The
 * server records each request body by path and answers the list path with the current value of
 * page, and every other path with a bare success. Responses come back on other threads, so the
 * tests idle the main looper with short sleeps until the result shows, then assert on the adapter
 * and the recorded requests.
 */
package com.zallavo.friendcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.libs.utils.DateUtils2;
import com.sun.net.httpserver.HttpServer;
import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.ui.CircleFragment;
import com.zallavo.friendcircle.ui.userPrivateMoment.PrivateMomentActivity;
import com.zallavo.friendcircle.ui.userPrivateMoment.PrivateMomentFragment;
import com.zallavo.friendcircle.viewholder.CircleBaseViewHolder;
import com.zallavo.kkbizbase.gallery.PhotoBrowseActivity;
import com.zallavo.kkbizbase.model.ImageImpl;
import com.zallavo.kkbizbase.model.PhotoBrowseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The moments feed (CircleFragment): it asks the moments server for the first page and shows what
 * the presenter gets back; the page is cached, and the new-moments notice is cleared. A picture of a
 * moment opens the picture browser at that picture. A user's own list (PrivateMomentActivity) drops its
 * empty notice once a refresh brings moments.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsFeedTest {
    /**
     * One moment, "m1" by user 7, with one comment and no likes. It is the list answer by default,
     * and the refresh test serves it again after starting from an empty page.
     */
    private static final String PAGE = "{\"error_code\":0,\"datas\":[{\"moment_id\":\"m1\",\"uid\":7,\"tm_sort\":100,"
            + "\"tm_create\":1700000000,\"user_info\":{\"uid\":7,\"name\":\"Ann\"},"
            + "\"moment_info\":{\"type\":0,\"text\":\"hello moments\"},"
            + "\"comments\":[{\"_id\":\"c1\",\"uid\":42,\"name\":\"Me\",\"moment_id\":\"m1\",\"extra\":{\"text\":\"nice\"}}],"
            + "\"likes\":[]}]}";

    /**
     * Volatile because the server's handler thread reads it while a test thread swaps it between
     * the empty page and PAGE.
     */
    private volatile String page = PAGE;
    private HttpServer server;
    /**
     * Holds the last request body for each path, so a later request to the same path replaces the
     * earlier one. A concurrent map lets handler threads write while the test thread reads.
     */
    private final Map<String, String> requests = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system pick a free port, which is read back from getAddress to build
        // the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] in = new byte[4096];
            // Keeps what one read of up to 4096 bytes returns; a read of 0 or -1 stores an empty
            // string, so the path still counts as requested.
            int n = exchange.getRequestBody().read(in);
            requests.put(path, n > 0 ? new String(in, 0, n, StandardCharsets.UTF_8) : "");
            // Matching by suffix accepts the list path under any prefix; every other path, such as
            // the notice removal, gets only error_code 0.
            byte[] body = (path.endsWith("/v2/moments/list") ? page : "{\"error_code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // sendResponseHeaders needs the exact byte count of the body written next, so the
            // encoded array's length is used.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Signs in through MomentsCacheTest's helper with this server's base address, so the
        // feed's requests arrive here.
        MomentsCacheTest.signIn("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Test mode must be set before Fresco.initialize, which otherwise loads native libraries
        // through SoLoader.
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        AvatarConfig.init(RuntimeEnvironment.getApplication());
        DateUtils2.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once; the next test's setUp starts a new one on a new port.
        server.stop(0);
    }

    @Test
    public void feedShowsTheMomentsOfTheFirstPage() throws Exception {
        // The feed's host is an AppCompat screen with an action bar (the publish button is its menu).
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when it
        // builds its views.
        host.get().setTheme(R.style.Theme_AppCompat_Light);
        AppCompatActivity activity = host.setup().get();
        CircleFragment fragment = new CircleFragment();
        // commitNow attaches the fragment at once, so its view and list exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();

        // Waits up to 100 rounds of 50 ms, about 5 s, for both the page in the adapter and the
        // notice-removal request. Each idle runs the callbacks that background responses posted to
        // the main thread.
        for (int i = 0; i < 100 && (adapter.getData().isEmpty() || !requests.containsKey("/moments/notice/remove")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<?> shown = adapter.getData();
        assertEquals(1, shown.size());
        MomentsInfo moment = (MomentsInfo) shown.get(0);
        assertEquals("hello moments", moment.getText());
        assertEquals("Ann", moment.getAuthor().getName());
        assertEquals("nice", moment.getCommentList().get(0).getContent());
        // The first page is requested with last_sort 0, the starting cursor.
        assertTrue(requests.get("/v2/moments/list").contains("\"last_sort\":0"));

        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows, so a view
        // holder exists to check.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // The moment's row comes right after any header views, so its adapter position equals the
        // header count.
        assertTrue(list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()) instanceof CircleBaseViewHolder);

        // The first page is cached for the next start.
        assertEquals("m1", FriendCircleManager.getInstance().loadMomentsFromDb(0).blockingFirst().get(0).getMomentid());
    }

    @Test
    public void aMomentPictureOpensTheBrowserAtThatPicture() {
        // Two images with index 1, so the browser should open on the second picture, "f2".
        PhotoBrowseInfo info = PhotoBrowseInfo.create(Arrays.asList(ImageImpl.createImage("f1"), ImageImpl.createImage("f2")), null, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class).putExtra("photoinfo", info);
        PhotoBrowseActivity browser = Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
        // The root view of the browser's fragment is the pager.
        ViewPager pager = (ViewPager) browser.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aUsersMomentsReplaceTheEmptyNoticeOnTheNextRefresh() throws Exception {
        // An empty first page makes the user's list show its empty notice, which is added as a
        // header.
        page = "{\"error_code\":0,\"datas\":[]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateMomentActivity.class).putExtra("moment_uid", 7L);
        PrivateMomentActivity activity = Robolectric.buildActivity(PrivateMomentActivity.class, intent).setup().get();
        PrivateMomentFragment fragment = (PrivateMomentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.rv_list)).getAdapter();
        for (int i = 0; i < 100 && adapter.getHeaderLayoutCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, adapter.getHeaderLayoutCount());

        // Serving the one-moment page again means the refresh's list request returns "m1".
        page = PAGE;
        fragment.onRefresh();
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("hello moments", ((MomentsInfo) adapter.getData().get(0)).getText());
        // Once moments are shown, the empty-notice header has been removed.
        assertEquals(0, adapter.getHeaderLayoutCount());
    }
}
