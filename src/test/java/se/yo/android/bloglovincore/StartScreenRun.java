/*
 * Launches the app as a device launcher would, with the stub server that ServerTestBase starts,
 * and reports what the first screen shows. launch resolves the manifest's MAIN/LAUNCHER activity,
 * builds it and settles; texts walks the view tree for visible text; writePng lays the screen out
 * at display size and draws it into a PNG. StartScreenTest reuses launch and texts to check the
 * same start screen.
 */
package se.yo.android.bloglovincore;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: starts the stub server, launches the app's launcher through the manifest's
 * MAIN/LAUNCHER intent, prints the texts the screen shows and writes a picture of it to
 * target/start-screen.png. Run it with {@code mvn -B -o test -Dtest=StartScreenRun}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenRun extends ServerTestBase {

    @Test
    public void run() throws Exception {
        // Passes this test so launch can call its settle once the screen is built.
        Activity screen = launch(this);
        System.out.println("Stub server: " + server.baseUrl());
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        writePng(screen.getWindow().getDecorView(), png);
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** Starts the activity the manifest names for MAIN/LAUNCHER, as a launcher would. */
    static Activity launch(ServerTestBase run) throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app);
        // resolveActivity returns null when nothing in the manifest matches, which the next
        // assertion reports.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", launcher);
        // The intent names the resolved class explicitly so buildActivity gets the same component
        // a launcher would start.
        intent.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        run.settle();
        return activity;
    }

    /** The texts of the shown text views (buttons included), top to bottom. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view ends the walk for its whole subtree, since children of a hidden view are
        // not shown either.
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void writePng(View decor, File file) throws Exception {
        // Uses the display's size instead of the tall 360 by 4000 layout of layOut, so the picture
        // matches a real screen.
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates the target folder when it is missing, so the file can be written on a clean
        // checkout.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
