/*
 * Drives the app end to end on the JVM and prints the visible text of each screen it reaches, from
 * the splash through the three tabs. After each step the main looper is idled, since clicks,
 * dialogs and callbacks post their work there and nothing shows until it runs. The settings reach
 * the app only through system properties that are set before the first activity starts.
 */
package com.albelio.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albelio.game.activities.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubs.SearchServer;

/**
 * The start, not a test: does the host's part under Robolectric and no more. It starts the search
 * replacement on a free port, points the app at it and at stubs/database.json, launches
 * SplashActivity as the launcher does, answers the consent form and the permission request as a
 * user would, follows into MainActivity and prints what its screens show.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port; url() gives the base that api.url must hold
        // before ApiClient builds a client.
        SearchServer server = new SearchServer(0);
        System.setProperty("api.url", server.url());
        System.setProperty("firebase.database", "stubs/database.json");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print("Splash", splash.getWindow().getDecorView());
        // Runs the posted work that shows the consent dialog; without it, getLatestAlertDialog
        // would find no form.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        print("Consent form", form.getWindow().getDecorView());
        System.out.println("> tap: Personalized ads");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("> grant: storage permission");
        // The permission request is recorded as a started activity; taking it off here keeps it
        // from being read below as the next screen.
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        shadowOf(splash.getApplication()).grantPermissions(permissions);
        // Under Robolectric no dialog answers the request, so the result is delivered by hand with
        // code 101 and one grant for each of the two requested permissions.
        splash.onRequestPermissionsResult(101, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Two seconds of looper time let the splash's delayed steps run before its next activity
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Search answers come back on other threads and are posted to the main looper, so this
        // waits about three seconds in real time and idles after each tenth of a second.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("Main screen: Home", main.getWindow().getDecorView());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        for (int tab : new int[]{R.id.menu_downloaded, R.id.menu_about}) {
            System.out.println("> tap: " + navigation.getMenu().findItem(tab).getTitle());
            navigation.setSelectedItemId(tab);
            shadowOf(Looper.getMainLooper()).idle();
            print("Main screen: " + navigation.getMenu().findItem(tab).getTitle(), main.getWindow().getDecorView());
        }
        server.stop();
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen);
        show(root);
    }

    private static void show(View view) {
        // isShown is false for a view or any of its ancestors that is hidden, so the fragments of
        // the other tabs print nothing.
        if (!view.isShown()) return;
        // A TextView with text is printed; an empty one is not a ViewGroup, so it prints nothing
        // and has no children to visit.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) show(((ViewGroup) view).getChildAt(i));
        }
    }
}
