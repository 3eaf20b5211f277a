package com.ixrilin.rssmbg.app.parser;

import android.text.Html;

import com.ixrilin.rssmbg.app.model.RSSItem;
import com.ixrilin.rssmbg.app.model.RSSStream;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * text and isItem live on the instance and are reset when parse starts, so nothing carries over
 * between calls on the shared DataManager parser.
 */
public class XMLPullParser {
    //it's for storing temporary text data
    private String text;
    //it's for knowing the type of parent that we get
    private boolean isItem;

    /**
     * Never throws. XML and IO errors are printed, and a stream with no items is returned, so a
     * broken feed is never taken in part. An item is added only when its closing item tag is reached.
     */
    public RSSStream parse(InputStream is) {
        // the object that we want to return
        RSSStream stream = new RSSStream();
        // create new object child for parsing items of the class RSSItem
        RSSItem item = new RSSItem();
        text = null;
        isItem = false;
        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // mapping the input stream
            xpp.setInput(is, "UTF-8");
            int eventType = xpp.getEventType();
            String tagName;
            // loop data that are available
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName() gives null for TEXT events, so tagName is only dereferenced in the tag
                // branches.
                tagName = xpp.getName();
                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        // an empty element leaves text empty, not the previous element's text
                        text = "";
                        // start of an item or its image enclosure
                        if(tagName.equalsIgnoreCase("item")){
                            isItem = true;
                            item = new RSSItem();
                        }
                        // An enclosure sets the image on the current item. Before the first item
                        // it lands on the initial RSSItem, which is never added.
                        if(tagName.equalsIgnoreCase("enclosure")){
                            String image_url = xpp.getAttributeValue(null, "url");
                            item.setmImage(image_url);
                        }
                        break;

                    case XmlPullParser.TEXT:
                        // END_TAG handlers read the last TEXT event since the last start tag, or ""
                        // when there was none.
                        text = xpp.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        /**
                         * the title node belongs either to the service or to an item,
                         * so I validate the item switch for classyfying
                         */
                        if (tagName.equalsIgnoreCase("title")) {
                            // A title seen outside any item is the channel title and goes to the
                            // stream.
                            if (isItem) {
                                item.setmTitle(text);
                            }else{
                                stream.setmTitle(text);
                            }
                        }
                        if (tagName.equalsIgnoreCase("item")) {
                            isItem = false;
                            // Each new item tag creates a fresh RSSItem, so adding this reference
                            // does not alias earlier items.
                            stream.getmItems().add(item);
                        }
                        if (tagName.equalsIgnoreCase("description")) {
                            if(isItem){
                                //it's the body of thte RSS item
                                text = stripHtml(text);
                                item.setmDescription(text);
                            }
                        }
                        if (tagName.equalsIgnoreCase("link")) {
                            if(isItem){
                                //it's the link of the item article
                                item.setmLink(text);
                            }
                        }
                        // The case-insensitive match accepts the feed's pubDate tag.
                        if (tagName.equalsIgnoreCase("pubdate")) {
                            if(isItem){
                                item.setmPublication(text);
                            }
                        }
                        break;
                    default:
                        break;
                }
                 eventType = xpp.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
            stream = new RSSStream();
        } catch (IOException ex) {
            ex.printStackTrace();
            stream = new RSSStream();
        }
        return stream;
    }

    /**
     * cleans all HTML tags out of a text and returns the
     * formatted text without tags
     *
     * @param html
     * @return string
     */
    private String stripHtml(String html) {
        // Newlines, object-replacement characters left by images and non-breaking spaces become
        // plain spaces before trimming. Example: "<p>Hi&nbsp;there</p>" gives "Hi there".
        return Html.fromHtml(html).toString().replace('\n', ' ').replace('\uFFFC', ' ').replace('\u00A0', ' ').trim();
    }
}
