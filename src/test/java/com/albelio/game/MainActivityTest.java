/*
 * Checks MainActivity's tab switching, the interstitial shown on the way back to Home, how the
 * screen survives recreation, which ad network's banner lands in ads_container, and what back
 * does. Ad settings come from a database JSON that Screens.database writes into a temporary
 * folder, and the Screens.Server rule keeps the search stub running so Home can load.
 */
package com.albelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adcolony.sdk.AdColonyAdView;
import com.albelio.game.activities.MainActivity;
import com.albelio.game.fragments.AboutFragment;
import com.albelio.game.fragments.DownloadedFragment;
import com.albelio.game.fragments.HomeFragment;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public Screens.Server server = new Screens.Server();

    /**
     * Returns the class of the one visible fragment; assertNull fails the test if a second
     * fragment is visible, so switching tabs must hide the others.
     */
    private static Class<?> shownFragment(MainActivity main) {
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertNull(shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchFragmentsAndEveryGlobalClickTapShowsAnInterstitial() {
        MainActivity main = Screens.main();
        assertEquals(HomeFragment.class, shownFragment(main));

        Screens.tab(main, R.id.menu_downloaded);
        assertEquals(DownloadedFragment.class, shownFragment(main));
        Screens.tab(main, R.id.menu_about);
        assertEquals(AboutFragment.class, shownFragment(main));
        // Going to Downloaded and About shows no interstitial; only the move back to Home shows
        // one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Screens.tab(main, R.id.menu_home);
        assertEquals(HomeFragment.class, shownFragment(main));
        AlertDialog interstitial = ShadowAlertDialog.getLatestAlertDialog();
        // The interstitial appears as an alert dialog whose message starts with the network and
        // the unit id.
        assertTrue(shadowOf(interstitial).getMessage().toString().startsWith("AdMob interstitial ca-app-pub-1111111111111111/2222222222"));
    }

    @Test
    public void aRecreatedMainScreenShowsHomeWithOneSetOfFragmentsAndTheOldOneGetsNoSettings() {
        ActivityController<MainActivity> controller = Screens.afterSplash().create();
        MainActivity first = controller.get();
        // Recreating before the database answers leaves the old and the new activity both waiting
        // for the same settings.
        controller.recreate(); // rotated before the database answered
        Screens.idle();
        // The destroyed first activity must get no banner, while the new one gets exactly one.
        assertEquals(0, ((ViewGroup) first.findViewById(R.id.ads_container)).getChildCount());
        MainActivity main = controller.get();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.ads_container)).getChildCount());

        Screens.tab(main, R.id.menu_about);
        // Recreated while About is selected.
        main = controller.recreate().get();
        Screens.idle();
        // Three fragments, one per tab: recreation must reuse the restored fragments instead of
        // adding a second set.
        assertEquals(3, main.getSupportFragmentManager().getFragments().size());
        assertEquals(HomeFragment.class, shownFragment(main));
        // The restored screen goes back to Home, both in the fragment shown and in the
        // navigation's selection.
        assertEquals(R.id.menu_home, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
    }

    @Test
    public void activeAdsPicksTheNetworkWhoseBannerLandsInAdsContainer() throws Exception {
        // ids holds a ban_id and a colony_ban under the alias key game, and the @activeAds value
        // picks the network.
        String ids = "\"game\":{\"ban_id\":\"too-short\",\"colony_ban\":\"vzRemoteBanner\"}";
        Screens.database("{\"ads_setting\":{\"@activeAds\":\"admob\"," + ids + "}}", folder.getRoot());
        MainActivity main = Screens.main();
        ViewGroup ads = main.findViewById(R.id.ads_container);
        AdView admob = (AdView) ads.getChildAt(0);
        // The AdMob banner's text must contain the ban_id string resource.
        assertTrue(admob.getText().toString().contains(main.getString(R.string.ban_id)));
        assertTrue(admob.getText().toString().contains("(personalized")); // no consent stored: personalized
        // After thirty seconds of looper time the container holds a different view, so the banner
        // is replaced on a timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNotSame(admob, ads.getChildAt(0));

        Screens.database("{\"ads_setting\":{\"@activeAds\":\"StartApp\"," + ids + "}}", folder.getRoot());
        // With StartApp chosen, the container holds a StartApp Banner.
        assertTrue(((ViewGroup) Screens.main().findViewById(R.id.ads_container)).getChildAt(0) instanceof Banner);

        Screens.database("{\"ads_setting\":{\"@activeAds\":\"adcolony\"," + ids + "}}", folder.getRoot());
        TextView colony = (TextView) ((ViewGroup) Screens.main().findViewById(R.id.ads_container)).getChildAt(0);
        assertTrue(colony instanceof AdColonyAdView);
        // AdColony's banner uses the colony_ban value from the database as its id.
        assertEquals("AdColony banner vzRemoteBanner", colony.getText().toString());
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        MainActivity main = Screens.main();
        main.onBackPressed();
        // Back moves the task to the background instead of finishing the activity.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
