/*
 * Shows one feed item's title, date, description and image, taken from a Parcelable extra of the
 * launching intent, and opens the item's link in RSSWebView from a button. onCreate requests an
 * interstitial ad, binds the views, reads the item, then fills the views through populateValues.
 * The image view stays hidden until the image loader reports that loading finished. The action
 * bar's Up button closes the screen.
 */
package com.ixrilin.rssmbg.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilin.rssmbg.R;
import com.ixrilin.rssmbg.app.model.RSSItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class DetailRSSActivity extends Activity {

    private RSSItem mItem;
    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvDescription;
    private ImageView imgPicture;
    private Context mContext;
    private InterstitialAd interstitialAd;

    String urlWebView;

    /**
     * Shows the interstitial only once it has loaded, so it is safe to call at any time; the ad
     * listener calls it when loading completes.
     */
    public void displayInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_detail);


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The launching intent must carry extras, otherwise getExtras() returns null and this line
        // fails.
        urlWebView = getIntent().getExtras().getString("mLink");

        //Setting Title of the page
        getActionBar().setTitle(mContext.getString(R.string.page_detail));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        tvTitle = findViewById(R.id.tv_detail_titleView);
        tvDate = findViewById(R.id.tv_detail_dateView);
        tvDescription = findViewById(R.id.tv_detail_descriptionView);
        imgPicture = findViewById(R.id.iv_detail_imageView);

        //setting an on click to call the web view page
        Button buttonURL = findViewById(R.id.btn_detail_buttonURL);
        // The click handler reads mItem only when tapped, after onCreate has assigned it below, so
        // the item is set by then.
        buttonURL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //going to our webview page
                Intent i = new Intent(DetailRSSActivity.this, RSSWebView.class);
                // The web view receives the link as the intent's data URI, not as an extra.
                i.setData(Uri.parse(mItem.getmLink()));
                startActivity(i);
            }
        });

        // getting the item from the intent extras
        mItem = getIntent().getExtras().getParcelable(getResources().getString(R.string.extra_details));
        // populate the layout
        populateValues();

        /**
         * when the ad loads the interstitial is diaplayed
         */
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });

        interstitialAd.show();

    }

    /**
     * ACtive the action bar home button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true for the home id marks the event as handled; other ids go to the default
        // handling.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    //Metodo que carga los elementos de la vista con sus respectivos valores
    private void populateValues() {
        // Requires mItem to be non-null, so the item extra must be present under the extra_details
        // key.
        tvTitle.setText(mItem.getmTitle());
        tvDate.setText(mItem.getmPublication());
        tvDescription.setText(mItem.getmDescription());
        // Hidden first so an item with no image, or a failed or cancelled load, leaves no empty
        // image area.
        imgPicture.setVisibility(View.GONE);
        ImageLoader imgLoader = ImageLoader.getInstance();
        imgLoader.displayImage(mItem.getmImage(), imgPicture, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Only a completed load makes the image visible; the other callbacks leave it
                // hidden.
                imgPicture.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });

    }


}
