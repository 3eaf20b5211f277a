/*
 * Static helpers over the app's private file storage. One writes a whole string to a named file,
 * replacing any old content. The other opens a named file for reading and leaves the caller to
 * close the stream.
 */
package com.ixrilin.rssmbg.app.dao;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes files in the app's private storage; DataManager keeps its feed cache here.
 */
public class FileManager {

    /**
     * Replaces the private file fileName with the string, as UTF-8. A failed write is printed and
     * leaves no exception, so the caller still gets its parsed data.
     */
    public static void writeStringToFile(String data, String fileName, Context mContext) {
        // MODE_PRIVATE truncates an existing file, and try-with-resources closes the stream even
        // when write throws.
        try (OutputStream os = mContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            os.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the private file fileName; throws FileNotFoundException when there is none.
     */
    public static InputStream readISFromFile(String fileName, Context mContext) throws FileNotFoundException {
        return mContext.openFileInput(fileName);
    }
}
