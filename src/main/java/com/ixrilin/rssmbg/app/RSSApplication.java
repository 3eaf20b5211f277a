/*
 * Runs once when the app's process starts, before any activity, and configures the shared image
 * loader singleton with default settings.
 */
package com.ixrilin.rssmbg.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises ImageLoader once for the whole app, so DetailRSSActivity can show its image however
 * it is opened.
 */
public class RSSApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // createDefault gets the Application as its context, so the configuration lives as long as
        // the process.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
