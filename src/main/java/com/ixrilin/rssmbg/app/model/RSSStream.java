/*
 * Holds one channel's title plus a mutable item list that callers fill by adding to the list
 * getmItems returns.
 */
package com.ixrilin.rssmbg.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed feed: the channel title and its items, in feed order. The item list starts empty.
 */
public class RSSStream {

    private String mTitle;
    private List<RSSItem> mItems = new ArrayList<RSSItem>();

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<RSSItem> getmItems() {
        return mItems;
    }
}
