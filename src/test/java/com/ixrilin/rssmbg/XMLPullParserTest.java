/*
 * Calls DataManager's singleton parseValues directly with small feed strings and the Robolectric
 * application context. It checks the parsed channel title, items and fields, and what the cache
 * file holds afterwards.
 */
package com.ixrilin.rssmbg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixrilin.rssmbg.app.dao.DataManager;
import com.ixrilin.rssmbg.app.model.RSSItem;
import com.ixrilin.rssmbg.app.model.RSSStream;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parsing rules that the list and the detail rest on, through DataManager's shared parser. */
@RunWith(RobolectricTestRunner.class)
public class XMLPullParserTest {

    /**
     * One item with an image enclosure and an HTML-escaped description, so parsing must keep only
     * the enclosure url and the plain description text.
     */
    private static final String FEED = "<rss><channel><title>Channel</title><item><title>Item</title>"
            + "<enclosure url=\"http://127.0.0.1/a.png\"/>"
            + "<description>&lt;p&gt;Hi&amp;nbsp;there&lt;/p&gt;</description></item></channel></rss>";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsChannelTitleItemsImageAndPlainDescription() throws Exception {
        RSSStream stream = DataManager.getInstance().parseValues(FEED, context);
        assertEquals("Channel", stream.getmTitle());
        assertEquals(1, stream.getmItems().size());
        RSSItem item = stream.getmItems().get(0);
        assertEquals("Item", item.getmTitle());
        assertEquals("http://127.0.0.1/a.png", item.getmImage());
        assertEquals("Hi there", item.getmDescription());
    }

    @Test
    public void aFeedWithNoItemsIsEmptyAndKeepsTheCache() throws Exception {
        // A feed with items is parsed first so the cache holds FEED. Parsing a feed with no items
        // must then leave that cache as it was.
        DataManager.getInstance().parseValues(FEED, context);
        RSSStream stream = DataManager.getInstance().parseValues("<rss><channel><title>None</title></channel></rss>", context);
        assertTrue(stream.getmItems().isEmpty());
        File cache = new File(context.getFilesDir(), "app_cache");
        assertEquals(FEED, new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
    }

    @Test
    public void aBodyCutInsideAnItemDoesNotCarryOver() throws Exception {
        // The text stops inside an item's title, so the stream has no channel title. A later full
        // parse on the same singleton must still give Channel, with nothing from the cut parse
        // carried into it.
        RSSStream cut = DataManager.getInstance().parseValues("<rss><channel><item><title>Cut", context);
        assertNull(cut.getmTitle());
        assertEquals("Channel", DataManager.getInstance().parseValues(FEED, context).getmTitle());
    }
}
