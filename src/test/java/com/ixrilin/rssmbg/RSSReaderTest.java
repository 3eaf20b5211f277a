/*
 * Each test serves a two-item RSS feed and a small PNG from a local HTTP server on a free port,
 * points Consts.BASE_URL at it and launches the list screen with StartApp.launch. The tests check
 * the online list and its cache file, and the offline fallbacks to the cache and to the example
 * feed. They also check the detail reached by tapping row 0, the article button, and the one
 * interstitial log line written by the ad stub.
 */
package com.ixrilin.rssmbg;

import static com.ixrilin.rssmbg.StartApp.idleUntil;
import static com.ixrilin.rssmbg.StartApp.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixrilin.rssmbg.app.dao.Consts;
import com.ixrilin.rssmbg.app.ui.DetailRSSActivity;
import com.ixrilin.rssmbg.app.ui.ListRSSActivity;
import com.ixrilin.rssmbg.app.ui.RSSWebView;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** What the app does, from the launcher screen on, against a feed served on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class RSSReaderTest {

    private HttpServer server;
    private String base;
    /**
     * Kept so the online test can compare the cache byte for byte with the served text.
     */
    private String feed;

    @Before
    public void serveFeed() throws Exception {
        // Port 0 lets the OS pick a free port, which the next line reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // After XML decoding, the first description reads <p>Hi&nbsp;there</p>, which the detail
        // must show as "Hi there". The second item has only a title and a link.
        feed = "<rss version=\"2.0\"><channel><title>Test feed</title>"
                + "<item><title>First story</title><link>" + base + "/first</link>"
                + "<description>&lt;p&gt;Hi&amp;nbsp;there&lt;/p&gt;</description>"
                + "<pubDate>Mon, 14 Dec 2026</pubDate><enclosure url=\"" + base + "/image.png\"/></item>"
                + "<item><title>Second story</title><link>" + base + "/second</link></item>"
                + "</channel></rss>";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 all-black PNG made in memory, so the image request gets a decodable image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        serve("/feed.xml", feed.getBytes(StandardCharsets.UTF_8));
        serve("/image.png", png.toByteArray());
        server.start();
        // Assigned before any launch, so every fetch in the test goes to this server.
        Consts.BASE_URL = base + "/feed.xml";
    }

    private void serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The length sent up front is the exact body size, and close ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static List<Object> rows(ListRSSActivity activity) {
        List<Object> rows = new ArrayList<Object>();
        ListAdapter adapter = activity.getListAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i));
        }
        return rows;
    }

    @Test
    public void onlineListsTheFeedAndCachesIt() throws Exception {
        ListRSSActivity activity = launch();
        assertEquals("Test feed", activity.getTitle());
        assertEquals(Arrays.asList("First story", "Second story"), rows(activity));
        // The cache must be the file app_cache in the files directory, holding the served feed
        // unchanged.
        File cache = new File(activity.getFilesDir(), "app_cache");
        assertEquals(feed, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void offlineListsTheCachedFeed() throws Exception {
        // This launch fills the cache. With the server then stopped, the next launch's fetch
        // fails, and it must list the cache and show the no-network toast.
        launch();
        server.stop(0);
        ListRSSActivity activity = launch();
        assertEquals(activity.getString(R.string.message_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("Test feed", activity.getTitle());
        assertEquals(Arrays.asList("First story", "Second story"), rows(activity));
    }

    @Test
    public void offlineWithoutCacheListsTheExample() throws Exception {
        // Stopped before any launch, so no fetch ever filled the cache and only the example feed
        // is left.
        server.stop(0);
        ListRSSActivity activity = launch();
        assertEquals("Example feed", activity.getTitle());
        assertEquals(Arrays.asList("Welcome to the reader", "Connect to read the news"), rows(activity));
    }

    /** Taps the first row and opens the detail with the intent as it crosses to another activity. */
    private DetailRSSActivity openDetail() throws Exception {
        ListRSSActivity list = launch();
        list.getListView().performItemClick(null, 0, 0);
        // A Parcel round trip sends RSSItem through its Parcelable code, as a real activity switch
        // would. The class loader lets the extras find RSSItem.
        Parcel parcel = Parcel.obtain();
        shadowOf(list).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        intent.setExtrasClassLoader(RuntimeEnvironment.getApplication().getClassLoader());
        return Robolectric.buildActivity(DetailRSSActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedRowShowsItsDetail() throws Exception {
        DetailRSSActivity detail = openDetail();
        assertEquals(detail.getString(R.string.page_detail), detail.getActionBar().getTitle());
        assertEquals("First story", ((TextView) detail.findViewById(R.id.tv_detail_titleView)).getText().toString());
        assertEquals("Mon, 14 Dec 2026", ((TextView) detail.findViewById(R.id.tv_detail_dateView)).getText().toString());
        assertEquals("Hi there", ((TextView) detail.findViewById(R.id.tv_detail_descriptionView)).getText().toString());
        View image = detail.findViewById(R.id.iv_detail_imageView);
        // The image arrives asynchronously, so the looper runs until the view is visible or 20 s
        // pass.
        idleUntil(() -> image.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertFalse(detail.isFinishing());
        // home is the action bar's up button, which must finish the detail.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theButtonOpensTheArticle() throws Exception {
        DetailRSSActivity detail = openDetail();
        detail.findViewById(R.id.btn_detail_buttonURL).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RSSWebView.class.getName(), intent.getComponent().getClassName());
        RSSWebView web = Robolectric.buildActivity(RSSWebView.class, intent).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // The WebView is the content frame's only child, and its last URL must be the first item's
        // link.
        assertEquals(base + "/first", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void theInterstitialIsShownOnceLoaded() throws Exception {
        openDetail();
        // The ad stub loads on a posted task and logs only when show runs after loading, so one
        // log line means one show.
        idleUntil(() -> !ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
