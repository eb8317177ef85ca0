/*
 * Reads a text file from the app's assets into a StringBuilder, joining its lines with the line
 * breaks dropped.
 */
package se.yo.android.bloglovincore.utility;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetHelper {
    public static StringBuilder loadTextFileFromAsset(Context context, String fileName) {
        StringBuilder buf = null;
        try (InputStream json = context.getAssets().open(fileName);
             BufferedReader in = new BufferedReader(new InputStreamReader(json))) {
            buf = new StringBuilder();
            String str;

            // readLine strips line terminators, so a file holding "a", a newline and "b" comes
            // back as "ab".
            while ((str = in.readLine()) != null) {
                buf.append(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the caller gets null rather than a partial buffer, so callers must
            // check for null.
            buf = null;
        }

        return buf;
    }
}
