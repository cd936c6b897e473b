/*
 * Loads a text file from the app's assets by copying the stream into memory in 4 KB chunks and
 * decoding it as UTF-8; any failure is logged with the file name and returned as null.
 */
package com.lorrenia.tool;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AssetHelper {
    /**
     * Reads an asset as UTF-8 text; null when it can't be read.
     */
    public static String readString(Context context, String fileName) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("AssetHelper", "readString " + fileName + " " + e);
            return null;
        }
    }
}
