/*
 * Loads a whole asset into memory by reading its stream in 8 KB chunks and decoding all the bytes
 * as UTF-8 at the end. Any read error is printed and becomes an empty string, so a caller cannot
 * tell a missing asset from an empty one.
 */
package net.lanlemex.news.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a JSON file from assets.
 */
public class GetJsonDataUtil {

    /**
     * Returns the whole asset as UTF-8 text, or "" if it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end, rather than per chunk, keeps a multi-byte character that
            // straddles two 8 KB reads intact.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
