/*
 * Gives tests one way into every screen. It builds MainActivity from the package's launch intent,
 * clicks a menu button, takes the intent that click started and builds the target from it, so each
 * screen sees the statics MainActivity has just loaded. It also reads the preference file and the
 * resources behind drawables and typefaces.
 */
package com.example.lham.ghadr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Starts the app as the launcher does and opens its screens through MainActivity's buttons. */
final class Screens {

    /**
     * Length of the fake track in milliseconds, which is 125 s; tests use it for the seek bar's
     * maximum and for the time checks.
     */
    static final int TRACK_MS = 125_000;

    static SharedPreferences prefs() {
        // Uses the same file name and mode as MainActivity, so edits made here before main() are
        // exactly what it reads.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
    }

    static MainActivity main() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails if the manifest makes some other activity the launcher.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    static <T extends Activity> T open(int button, Class<T> screen) {
        return start(button, screen).get();
    }

    /** Clicks the given button of a new MainActivity and starts the screen it asks for. */
    static <T extends Activity> ActivityController<T> start(int button, Class<T> screen) {
        MainActivity main = main();
        main.findViewById(button).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        // Fails if the button starts a different screen from the one the caller expects.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The host's part: Robolectric decodes no media, so the run gives the track's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, Uri.parse(
                "android.resource://" + main.getPackageName() + "/" + R.raw.ghadr)),
                new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        return Robolectric.buildActivity(screen, started).setup();
    }

    static int backgroundOf(Activity screen, int view) {
        // Returns the resource id that the view's background drawable was created from.
        return shadowOf(screen.findViewById(view).getBackground()).getCreatedFromResId();
    }

    static String fontOf(Typeface typeface) {
        // The shadow records the asset path given to createFromAsset as the family name, which is
        // why the tests compare against font/... paths.
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }
}
