/*
 * Shared Robolectric setup for the app's tests. The Server rule starts a local SearchServer on a
 * free port for each test, sets the JVM-wide property api.url to its address and resets the
 * database file, which the database helpers can later repoint. main() seeds the settings
 * preferences before building MainActivity. idle and waitFor drain the main looper, where the
 * stubs post their answers, so a test must idle after each action before it asserts.
 */
package com.albelio.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelio.game.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.SearchServer;

/**
 * Test helper: the host's part that the tests share.
 */
class Screens {
    /** Starts the search replacement for each test and points the app at it and at stubs/database.json. */
    static class Server extends ExternalResource {
        SearchServer search;

        @Override
        protected void before() throws IOException {
            // Port 0 makes the server take any free port, so url() must be read after construction
            // to learn which one it got.
            search = new SearchServer(0);
            System.setProperty("api.url", search.url());
            // System properties are JVM-wide, so each test resets the database path here in case
            // an earlier test pointed it elsewhere.
            database("stubs/database.json");
        }

        @Override
        protected void after() {
            // ExternalResource runs after() even when the test fails, so every test's server is
            // stopped.
            search.stop();
        }
    }

    static void database(String path) {
        // DatabaseReference reads this property on every addValueEventListener call, so a change
        // applies from the next read on.
        System.setProperty("firebase.database", path);
    }

    static void database(String json, File folder) throws Exception {
        File file = new File(folder, "database.json");
        // Files.writeString replaces any earlier database.json in the folder; a TemporaryFolder
        // root keeps the file to one test.
        Files.writeString(file.toPath(), json);
        database(file.getPath());
    }

    /** MainActivity as the splash leaves it: countDown and globalClick stored. */
    static MainActivity main() {
        MainActivity main = afterSplash().setup().get();
        // setup() has run create, start and resume; idling then runs whatever those steps posted
        // to the main looper.
        idle();
        return main;
    }

    static ActivityController<MainActivity> afterSplash() {
        // These are the values SplashActivityTest expects the splash to store from
        // stubs/database.json, so MainActivity starts as if the splash had run; commit() writes
        // synchronously, before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putInt("countDown", 30000).putInt("globalClick", 3).commit();
        return Robolectric.buildActivity(MainActivity.class);
    }

    static void tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Idles so anything the selection posted has run before the caller checks the screen.
        idle();
    }

    static void idle() {
        // The paused main looper runs posted tasks only when idled; idle() runs every task due now
        // without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for at most about 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 tries of a 50 ms sleep bound the wait at about 10 s. Each sleep lets real threads,
        // such as the server's handler, reply, and each idle delivers what they posted back to the
        // main looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition still does not hold after the last try, instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Whether a shown TextView under root holds this text. */
    static boolean shows(View root, String text) {
        // isShown is false when this view or any ancestor is not visible, or the view is not
        // attached, so hidden text never counts.
        if (!root.isShown()) return false;
        // Only an exact whole-text match counts: "Play" does not match a view that shows "Play
        // now".
        if (root instanceof TextView) return text.contentEquals(((TextView) root).getText());
        if (root instanceof ViewGroup) {
            // Depth-first over the children, and the first match ends the search.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
