/*
 * Launches the app through its manifest launcher entry under Robolectric, with native graphics on
 * a 360 by 640 dp xhdpi screen. The started activity's decor view is drawn into a bitmap and
 * written as a PNG. Its visible texts are then printed depth-first. Content providers for the
 * media and contacts authorities are registered first so that queries made during startup resolve.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import device.DeviceProvider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the app as a launcher would: `mvn test -Dtest=StartApp`. Saves target/screen.png and
 * prints the texts on the screen. Not a test: surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(DeviceProvider.class, "media");
        Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up through the package manager instead of being named. A
        // package with no launcher entry makes this null, and the next line then throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // `asSubclass` throws `ClassCastException` if the launcher component is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(main, launch).setup().get().getWindow().getDecorView();
        // At xhdpi, 2 pixels per dp, the decor view is normally 720 by 1280 pixels. The bitmap
        // copies whatever size layout produced.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory. The stream is closed even if compression
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + main.getSimpleName() + "; screen saved as target/screen.png");
        printTexts(root);
    }

    /**
     * Prints a TextView only when it is shown and non-empty, which includes buttons and edit
     * fields. ViewGroups are walked even when hidden, but their hidden texts fail the `isShown`
     * check.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
