/*
 * Reads a text asset from the app's assets into a StringBuilder for template filling. Any open or
 * read failure returns null.
 */
package se.yo.android.bloglovincore.htmlTask;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class HtmlGeneratorHelper {
    static StringBuilder loadTextFileFromAsset(Context context, String pathToTemplate) {
        StringBuilder buf;
        try {
            InputStream is = context.getAssets().open(pathToTemplate);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            try {
                buf = new StringBuilder();

                String str;
                // readLine strips line endings, so lines are joined with no separator; for
                // example, "<p>" and "x" become "<p>x".
                while ((str = in.readLine()) != null) {
                    buf.append(str);
                }
            } finally {
                // Closing the reader also closes the underlying asset stream, even when reading
                // fails.
                in.close();
            }
        } catch (IOException e) {
            // On failure, the stack trace is printed and null is returned instead of a partial
            // buffer.
            buf = null;
            e.printStackTrace();
        }

        return buf;
    }
}
