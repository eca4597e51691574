package com.albelio.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelio.game.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.SearchServer;

/**
 * Test helper: the host's part that the tests share.
 */
class Screens {
    static SearchServer server() throws Exception {
        SearchServer server = new SearchServer(0);
        System.setProperty("api.url", server.url());
        database("stubs/database.json");
        return server;
    }

    static void database(String path) {
        System.setProperty("firebase.database", path);
    }

    static String database(String json, File folder) throws Exception {
        File file = new File(folder, "database.json");
        Files.writeString(file.toPath(), json);
        database(file.getPath());
        return file.getPath();
    }

    /** MainActivity as the splash leaves it: countDown and globalClick stored. */
    static MainActivity main() {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putInt("countDown", 30000).putInt("globalClick", 3).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, for at most about 10 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Whether a shown TextView under root holds this text. */
    static boolean shows(View root, String text) {
        if (!root.isShown()) return false;
        if (root instanceof TextView) return text.contentEquals(((TextView) root).getText());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
