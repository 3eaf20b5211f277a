/*
 * Holds one feed item's five strings: title, link, description, publication text and image
 * address. The parser fills them through setters. writeToParcel and the private Parcel constructor
 * flatten them into a Parcel and rebuild them from it.
 */
package com.ixrilin.rssmbg.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feed item. Parcelable so that it can travel to DetailRSSActivity in the intent extras.
 */
public class RSSItem implements Parcelable {

    private String mTitle;
    private String mLink;
    private String mDescription;
    private String mPublication;
    private String mImage;

    public RSSItem() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Reordering one side
     * without the other swaps fields, so the link could land in mTitle.
     */
    private RSSItem(Parcel in) {
        mTitle = in.readString();
        mLink = in.readString();
        mDescription = in.readString();
        mPublication = in.readString();
        mImage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings may be null, so an item with no image or date still round-trips, with
        // those fields null.
        dest.writeString(mTitle);
        dest.writeString(mLink);
        dest.writeString(mDescription);
        dest.writeString(mPublication);
        dest.writeString(mImage);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this public static CREATOR field by name when it rebuilds items from a Parcel.
     */
    public static final Creator<RSSItem> CREATOR = new Creator<RSSItem>() {
        @Override
        public RSSItem createFromParcel(Parcel in) {
            return new RSSItem(in);
        }

        @Override
        public RSSItem[] newArray(int size) {
            return new RSSItem[size];
        }
    };

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmLink() {
        return mLink;
    }

    public void setmLink(String mLink) {
        this.mLink = mLink;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmPublication() {
        return mPublication;
    }

    public void setmPublication(String mPublication) {
        this.mPublication = mPublication;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }
}
