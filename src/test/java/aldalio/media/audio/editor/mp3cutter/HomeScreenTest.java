/*
 * Robolectric tests for the home screen. Each test builds the activity through `open` or
 * `openWithoutThePackage`, clicks a view by id, and reads back the intent the shadow activity
 * recorded as started. `clickAndGetStarted` pairs the click with that read. `always` pins the
 * screen's random draw so each branch of the more-apps button can be checked. Preferences and the
 * latest shown dialog carry over between openings inside one test, and the tests rely on that.
 */
package aldalio.media.audio.editor.mp3cutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.LinearLayout;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * `setup()` runs the full create, start, resume and visible sequence, so the layout and the
     * opening counter are both in place when this returns.
     */
    private static HomeScreen open() {
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /**
     * The app's own package is removed from the shadow package manager before `setup()`, so the
     * package lookup made during creation fails. That failure is the only difference from `open`,
     * and it is what makes the refer popup appear.
     */
    private static HomeScreen openWithoutThePackage() {
        ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class);
        shadowOf(controller.get().getPackageManager()).removePackage(controller.get().getPackageName());
        return controller.setup().get();
    }

    /**
     * `getNextStartedActivity` consumes the recorded intent, so each call sees only what this
     * click started. If the click starts nothing, the null result makes `getDataString` throw.
     */
    private static String clickAndGetStarted(HomeScreen screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void opensSizedToTheDisplayAndCountsOpenings() {
        HomeScreen screen = open();
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, screen.screenState.width);
        // Sizes follow a 720-wide design, multiplied first and then divided. For a 320-pixel
        // display, 320*520/720 truncates to 231 and 320*150/720 to 66.
        assertEquals(width * 520 / 720, screen.findViewById(R.id.frmOpenCamera).getLayoutParams().width);
        assertEquals(width * 150 / 720, screen.findViewById(R.id.app2).getLayoutParams().height);
        // The second opening shares the app's preferences with the first, so the counter reaches
        // 2.
        open();
        assertEquals(2, screen.getSharedPreferences("MyPreferences", 0).getLong("num_of_times_app_opened", 0));
        // A normal start, where the package lookup succeeds, shows no popup.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsOpenTheListAndTheStorePages() {
        HomeScreen screen = open();
        screen.findViewById(R.id.frmOpenCamera).performClick();
        assertEquals(RingdroidSelectActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("market://details?id=" + screen.getPackageName(), clickAndGetStarted(screen, R.id.frmRateUs));
        assertEquals("market://details?id=com.crazy.color", clickAndGetStarted(screen, R.id.app1));
        assertEquals("market://details?id=aldalio.cartoon.photo.editor", clickAndGetStarted(screen, R.id.app2));
        assertEquals("market://details?id=com.gamesdev.cartoon", clickAndGetStarted(screen, R.id.app3));
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStoreApp() {
        HomeScreen screen = open();
        String web = "https://play.google.com/store/apps/details?id=" + screen.getPackageName();
        // Only the web address is made resolvable. With activity checking on, the store-scheme
        // intent cannot start, so the screen must fall back to the web page for this to match.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        shadowOf(screen.getApplication()).checkActivities(true);
        assertEquals(web, clickAndGetStarted(screen, R.id.frmRateUs));
    }

    @Test
    public void shareSendsTheShareTextThroughAChooser() {
        HomeScreen screen = open();
        screen.findViewById(R.id.frmShareWithFriends).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is wrapped as `EXTRA_INTENT` inside the chooser, which is why the chooser
        // is unpacked first.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + screen.getPackageName()));
    }

    /**
     * Only `nextInt(int)` is overridden, so the bound is ignored and the given value comes back
     * every time; other `Random` methods stay random.
     */
    private static Random always(int value) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    @Test
    public void moreAppsOpensTheDeveloperPageAndSometimesTheInterstitial() {
        HomeScreen screen = open();
        String developer = "https://play.google.com/store/apps/developer?id=Applications+Team";
        // A draw of 0 opens the developer page and leaves the preloaded interstitial untouched.
        screen.random = always(0);
        assertEquals(developer, clickAndGetStarted(screen, R.id.frmmoreapp));
        assertTrue(screen.adManager.interstitial.isLoaded());
        // A draw of 1 shows the interstitial, so it is no longer loaded until the looper runs the
        // close and the reload.
        screen.random = always(1);
        assertEquals(developer, clickAndGetStarted(screen, R.id.frmmoreapp));
        assertFalse(screen.adManager.interstitial.isLoaded());
        // Closing the shown ad asks for the next one.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.adManager.interstitial.isLoaded());
    }

    @Test
    public void referPopupShowsWhenThePackageLookupFails() {
        openWithoutThePackage();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Later only dismisses the popup; the next failed opening shows it again.
        popup.findViewById(R.id.Later).performClick();
        assertFalse(popup.isShowing());
        HomeScreen again = openWithoutThePackage();
        Dialog second = ShadowDialog.getLatestDialog();
        // Install dismisses the popup and opens the fixed store page given in the assertion.
        second.findViewById(R.id.Install).performClick();
        assertFalse(second.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=aldalio.media.audio.editor.mp3cutter",
                shadowOf(again).getNextStartedActivity().getDataString());
    }
}
