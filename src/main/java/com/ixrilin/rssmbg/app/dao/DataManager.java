package com.ixrilin.rssmbg.app.dao;

import android.content.Context;

import com.ixrilin.rssmbg.app.exception.DataException;
import com.ixrilin.rssmbg.app.model.RSSStream;
import com.ixrilin.rssmbg.app.parser.XMLPullParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Shared access point for parsing the feed and for the cache file that backs it when the network
 * fails.
 */
public class DataManager {

    final String FILENAME = "app_cache";
    private static DataManager mInstance = null;

    // Parser to process data
    private XMLPullParser parser;

    private DataManager() {
        parser = new XMLPullParser();
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DataManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataManager();
        }
        return mInstance;
    }

    /**
     *
     * @param xmlString string with XML body data to parse
     * @param mContext context is neccessary for writing the cache file
     * @return RSSStream object
     * @throws DataException
     */
    public RSSStream parseValues(String xmlString, Context mContext) throws DataException {
        // Create the Object to be return
        RSSStream stream = new RSSStream();
        // Only an encoding failure reaches the catch. Parse errors are absorbed by the parser and
        // come back as a stream with no items.
        try {
            // Create the InputStream containing the XML data
            InputStream inputStream = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
            // Parse the XML data
            stream = parser.parse(inputStream);
            // Only a feed with at least one item overwrites the cache, so an empty or unparsable
            // response keeps the last good copy for loadValuesFromCache.
            if (stream.getmItems().size() > 0){
                // if the parsing output have items is because the data is correct so is cached for not having access to it even if the service fails
                FileManager.writeStringToFile(xmlString, FILENAME, mContext);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            /**
             * the exception is been handled on the RSSService class
             */
            throw new DataException();
        }
        return stream;
    }

    /**
     * this method tries to load cache data or the app example
     * @param mContext
     * @return RSSStream object
     * @throws DataException
     */
    public RSSStream loadValuesFromCache(Context mContext) throws DataException {
        // Create the Object to be return
        RSSStream stream = new RSSStream();
        InputStream is;
        // Tries the cached feed first, then the bundled example.xml asset. DataException is thrown
        // only when both cannot be opened.
        try {
            // get the cached file if exists
            is = FileManager.readISFromFile(FILENAME, mContext);
        } catch (Exception e) {
            e.printStackTrace();
            /**
             * If there's no cache availble then fetch the example file
             */
            try {
                // get the example file from assets
                is = mContext.getAssets().open("example.xml");
            } catch (IOException e1) {
                e1.printStackTrace();
                /**
                 * if there's no example to render throws exception
                 */
                throw new DataException();
            }
        }
        // parse data and return for model treating
        stream = parser.parse(is);
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A malformed cache file does not throw here. The parser returns a stream with no items.
        return stream;
    }
}
