package se.yo.android.bloglovincore.utility.network;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns exceptions into text for bug reports sent to analytics.
 */
public class ExceptionHelper {

    /**
     * The full stack trace as printStackTrace would print it, causes included.
     */
    public static String getStackTract(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }
}
