/*
 * Holds the launch helpers shared with RSSReaderTest, plus a test that runs the app and prints its
 * list screen. launch builds ListRSSActivity with Robolectric's setup. idleUntil then runs the
 * main looper until the adapter appears, because the feed result is posted to the main thread from
 * a worker.
 */
package com.ixrilin.rssmbg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import com.ixrilin.rssmbg.app.dao.Consts;
import com.ixrilin.rssmbg.app.ui.ListRSSActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric hosts the app and starts its launcher activity as Android would, then
 * this prints the screen's title and rows. Run: mvn -q test -Dtest=StartApp [-Dfeed.url=URL]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        if (System.getProperty("feed.url") != null) {
            // Overrides the feed address before launch, so the app fetches that URL.
            Consts.BASE_URL = System.getProperty("feed.url");
        }
        ListRSSActivity activity = launch();
        System.out.println(activity.getTitle());
        ListAdapter rows = activity.getListAdapter();
        // rows is null when the feed never arrived in time, and then only the title prints.
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            System.out.println("  " + rows.getItem(i));
        }
    }

    /** Starts the launcher activity and runs the main thread until its list is filled. */
    public static ListRSSActivity launch() throws InterruptedException {
        ListRSSActivity activity = Robolectric.buildActivity(ListRSSActivity.class).setup().get();
        idleUntil(() -> activity.getListAdapter() != null);
        return activity;
    }

    /** Runs the main looper, as Android's main thread does, until done holds or 20 s pass. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle runs tasks already posted, such as runOnUiThread's Runnable. The 20 ms sleep
            // lets the worker progress, so at most about 1000 rounds fit in 20 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
