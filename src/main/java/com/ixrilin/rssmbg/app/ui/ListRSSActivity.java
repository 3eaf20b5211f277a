/*
 * Asks RSSService for the feed when created. Once the callback arrives, it shows the channel title
 * as the screen title and one row per item title. The items stay in mItems in row order, so a
 * tapped row's position picks its item, and both the item and its link go into the intent for the
 * detail screen.
 */
package com.ixrilin.rssmbg.app.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixrilin.rssmbg.R;
import com.ixrilin.rssmbg.app.model.RSSItem;
import com.ixrilin.rssmbg.app.model.RSSStream;
import com.ixrilin.rssmbg.app.service.RSSService;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher screen: lists the titles of the feed's items under the feed's title. A tapped row
 * opens DetailRSSActivity with its item.
 */
public class ListRSSActivity extends ListActivity {

    /**
     * Null until the feed arrives. Rows exist only after populateValues sets it, so no click can
     * come earlier.
     */
    private List<RSSItem> mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RSSService.getInstance().getRSSStream(this, new RSSService.OnFinishClientListener() {
            @Override
            public void onFinishClient(final boolean success, final RSSStream stream) {
                // called on a worker thread, so the views are filled on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // on failure the list stays empty
                        if (success) {
                            populateValues(stream);
                        }
                    }
                });
            }
        });
    }

    private void populateValues(RSSStream stream) {
        setTitle(stream.getmTitle());
        mItems = stream.getmItems();
        List<String> titles = new ArrayList<String>();
        for (RSSItem item : mItems) {
            titles.add(item.getmTitle());
        }
        // simple_list_item_1 shows each string as one text line, and row i matches mItems index i.
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        RSSItem item = mItems.get(position);
        Intent i = new Intent(this, DetailRSSActivity.class);
        // the keys DetailRSSActivity reads
        i.putExtra(getString(R.string.extra_details), item);
        i.putExtra("mLink", item.getmLink());
        startActivity(i);
    }
}
