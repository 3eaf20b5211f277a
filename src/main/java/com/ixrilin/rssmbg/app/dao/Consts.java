package com.ixrilin.rssmbg.app.dao;

/**
 * Feed address requested by RSSService on every fetch.
 */
public class Consts {

    //URL of the MBG RSS service
    public static String BASE_URL = "https://www.mindbodygreen.com/rss/feed.xml";

}
