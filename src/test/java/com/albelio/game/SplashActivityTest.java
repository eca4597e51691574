/*
 * Robolectric tests of SplashActivity's start-up. Each test points the database stub at a JSON
 * file, launches the splash and answers the dialog that the stubbed consent form shows. The tests
 * check what ends up in the settings preferences, which permission request follows, whether
 * MainActivity starts after the delay and whether the splash finishes. They cover a granted and a
 * denied permission, the ad-free choice, a failing consent update and an unreadable database.
 */
package com.albelio.game;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.albelio.game.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Per-test folder for generated database files; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles so that whatever the splash posted on start, such as the database read, is
        // delivered before a test inspects it.
        Screens.idle();
        return splash;
    }

    /** Answers the consent form with one of its buttons; returns the permission request. */
    private ShadowActivity.PermissionsRequest consent(SplashActivity splash, int button) {
        // A click on the stub form's button stores the matching ConsentStatus and calls
        // onConsentFormClosed; idling then runs what the splash does in reply.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        Screens.idle();
        shadowOf(splash).getNextStartedActivity(); // the permission dialog
        // Null when the answer leads to no permission request, as with the ad-free button.
        return shadowOf(splash).getLastRequestedPermission();
    }

    private SharedPreferences settings(SplashActivity splash) {
        return splash.getSharedPreferences("settings", 0);
    }

    @Test
    public void grantedPermissionOpensMainWithSettingsAndConsentStored() {
        Screens.database("stubs/database.json");
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = consent(splash, AlertDialog.BUTTON_POSITIVE);
        // The same code, 101, is passed back to onRequestPermissionsResult below.
        assertEquals(101, request.requestCode);

        // Robolectric does not answer permission requests, so the test delivers the result itself,
        // here with both entries granted.
        splash.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Idling 1900 ms shows MainActivity has not started yet, and 200 ms more (2100 ms in all)
        // shows it has, so the start comes more than 1.9 s and at most 2.1 s after the grant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // These values come through the splash from stubs/database.json; Screens.afterSplash seeds
        // the same numbers for MainActivity tests.
        assertEquals(3, settings(splash).getInt("globalClick", 0));
        assertEquals(30000, settings(splash).getInt("countDown", 0));
        assertTrue(settings(splash).getBoolean("consent", false));
    }

    @Test
    public void deniedPermissionShowsWhyAndFinishes() {
        Screens.database("stubs/database.json");
        SplashActivity splash = launch();
        ShadowActivity.PermissionsRequest request = consent(splash, AlertDialog.BUTTON_NEGATIVE);
        // With a default of true, this reads false only if consent was stored as false, which
        // proves the negative button wrote it.
        assertFalse(settings(splash).getBoolean("consent", true));

        // Only the first entry is denied, and that one denial is enough for the splash to stop.
        splash.onRequestPermissionsResult(101, request.requestedPermissions, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED});
        // Two seconds covers the delay that the granted path needs, so a late MainActivity start
        // would show up here; none does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(splash.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adFreeChoiceFinishesWithoutAskingPermission() {
        Screens.database("stubs/database.json");
        SplashActivity splash = launch();
        // The neutral button is the stub form's ad-free option; a null request means no permission
        // is asked on this path.
        assertNull(consent(splash, AlertDialog.BUTTON_NEUTRAL));
        assertEquals("Paid Version Not Available!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedConsentUpdateStoresNoConsentAndAsksPermission() throws Exception {
        // A minimal database that holds only ads_setting.game.ads_id, written to the temporary
        // folder and read instead of stubs/database.json.
        Screens.database("{\"ads_setting\":{\"game\":{\"ads_id\":\"ca-app-pubX1~1\"}}}", folder.getRoot());
        SplashActivity splash = launch();
        // No consent dialog was shown, yet a permission request with code 101 followed, so the
        // flow goes straight to the permission step.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(101, shadowOf(splash).getLastRequestedPermission().requestCode);
        assertFalse(settings(splash).contains("consent"));
        // An unreadable file yields the defaults, but this readable one, which lacks those values,
        // leaves globalClick unset.
        assertFalse(settings(splash).contains("globalClick"));
    }

    @Test
    public void unreadableDatabaseStoresDefaultsAndShowsTheError() {
        // The file does not exist, so the stub's FileReader throws and the listener gets
        // onCancelled with the exception's text, which names the path.
        Screens.database(folder.getRoot() + "/missing.json");
        SplashActivity splash = launch();
        // 5 and 60000 are what the splash stores when the read is cancelled, against 3 and 30000
        // from stubs/database.json.
        assertEquals(5, settings(splash).getInt("globalClick", 0));
        assertEquals(60000, settings(splash).getInt("countDown", 0));
        // The toast carries the DatabaseError message, the exception's toString(), which is why it
        // contains the file name.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("missing.json"));
        // After the error, no permission is requested.
        assertNull(shadowOf(splash).getLastRequestedPermission());
    }
}
