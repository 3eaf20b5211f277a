package com.ixrilin.rssmbg.app.service;

import android.content.Context;
import android.widget.Toast;

import com.ixrilin.rssmbg.R;
import com.ixrilin.rssmbg.app.dao.Consts;
import com.ixrilin.rssmbg.app.dao.DataManager;
import com.ixrilin.rssmbg.app.exception.DataException;
import com.ixrilin.rssmbg.app.model.RSSStream;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.DataAsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Fetches the feed with one shared AsyncHttpClient and falls back to cached or bundled data on
 * failure.
 */
public class RSSService {

    private static RSSService mInstance = null;
    private AsyncHttpClient client;

    private RSSService() {
        client = new AsyncHttpClient();
    }

    public static RSSService getInstance() {
        if (mInstance == null) {
            mInstance = new RSSService();
        }
        return mInstance;
    }

    public void getRSSStream(final Context context, final OnFinishClientListener onFinish) {
        /*
         * Contact with the service whit a base url
         * and
         * a more specific option like "results/arsenal.xml"
         * if available.
         */
        String query = "";
        // query is empty, so the request goes to BASE_URL unchanged.
        client.get(Consts.BASE_URL + query, new DataAsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Decoded with the default charset, which is UTF-8 on Android. DataManager then
                // re-encodes it as UTF-8.
                final String xmlString = new String(response);
                //doing more long tasks it's better starting a new Thread
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        RSSStream stream;
                        // send the response String from the Service and reference to the activity context for caching
                        try {
                            // Parsing and the cache write run on this worker thread, so
                            // onFinishClient is also called from it.
                            stream = DataManager.getInstance().parseValues(xmlString, context);
                            onFinish.onFinishClient(true,stream);
                        } catch (DataException e) {
                            onFinish.onFinishClient(false,new RSSStream());
                        }
                    }
                };
                Thread th = new Thread(runnable);
                th.start();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable error) {
                // On a failed request the toast is shown first, then the cache or bundled example
                // is tried.
                Toast.makeText(context, context.getString(R.string.message_no_network), Toast.LENGTH_SHORT).show();
                //doing more long tasks it's better starting a new Thread
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        RSSStream stream;
                        // trying to load cache and assets data
                        try {
                            stream = DataManager.getInstance().loadValuesFromCache(context);
                            // Reports success even when the data came from the bundled example
                            // rather than the network.
                            onFinish.onFinishClient(true,stream);
                        } catch (DataException e) {
                            onFinish.onFinishClient(false,new RSSStream());
                        }
                    }
                };
                Thread t = new Thread(r);
                t.start();

            }

        });

    }

    /**
     * With this way of using the onFinish Client we can come back from another class with data
     */
    public static interface OnFinishClientListener {
        /**
         * Called once per getRSSStream from a worker thread. On failure, stream is a new empty
         * RSSStream.
         */
        public void onFinishClient(boolean success, RSSStream stream);
    }

}
