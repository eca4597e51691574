/*
 * Hosts three screens behind a bottom navigation bar and runs banner and interstitial ads from one
 * of three networks chosen in the Firebase Realtime Database. adSetting keeps two live listeners
 * on ads_setting: one copies ad unit ids into shared preferences and the fields, the other stores
 * the chosen network as activeAds, initialises it and shows a first banner. While the activity is
 * resumed, banRunnable reloads the banner every countDown milliseconds from the stored network.
 * Each navigation tap counts a click, and once the count reaches globalClick an interstitial is
 * requested and the count restarts.
 */
package com.albelio.game.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.albelio.game.R;
import com.albelio.game.fragments.AboutFragment;
import com.albelio.game.fragments.DownloadedFragment;
import com.albelio.game.fragments.HomeFragment;
import com.albelio.game.helpers.SPHelper;
import com.albelio.game.models.AdsModel;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.ads_container)
    LinearLayoutCompat adsContainer;

    /**
     * The fragment currently shown; changeFragment hides it before showing the next, so it must
     * match the visible fragment.
     */
    private Fragment active;
    /**
     * Built once per activity with this activity passed in; loadFragment adds all three, and
     * afterwards they are only hidden or shown.
     */
    private HomeFragment homeFragment = new HomeFragment(this);
    private DownloadedFragment downloadedFragment = new DownloadedFragment(this);
    private AboutFragment aboutFragment = new AboutFragment(this);
    private FragmentManager fragmentManager;
    private Activity act = this;
    /**
     * These start as the resource ids and are replaced by the stored values whenever the ids
     * listener fires with data.
     */
    private String startapp_id, colony_int, colony_ban;
    private String ban_id, int_id, colony_id, ads_id;
    /**
     * Taken from the splash's consent flag; false makes every AdMob request carry the npa extra.
     */
    private boolean isPersonalized = true;
    private AdView mAdView;
    /**
     * Runs banRunnable on the main thread; onResume starts it, onPause stops it and an unfilled
     * AdColony banner reschedules it.
     */
    private Handler banHandler = new Handler();
    private Runnable banRunnable;
    /**
     * Kept so onDestroy can detach exactly these listeners.
     */
    private ValueEventListener idsListener, activeAdsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made anew with this activity in loadFragment, so none is restored.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // With true passed as the fallback, ads stay personalized when the splash stored no flag.
        isPersonalized = (Boolean) SPHelper.readSP(act, "consent", true);
        // adSetting only registers listeners and builds banRunnable; the first banner appears once
        // the activeAds value arrives.
        adSetting();
        loadFragment();
    }

    private void adSetting() {
        ads_id = getString(R.string.ads_id);
        ban_id = getString(R.string.ban_id);
        int_id = getString(R.string.int_id);
        startapp_id = getString(R.string.startapp);
        colony_id = getString(R.string.colony_id);
        colony_int = getString(R.string.colony_int);
        colony_ban = getString(R.string.colony_ban);
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Fires with the current data and again on every change until onDestroy removes it.
        idsListener = databaseReference.child("ads_setting").child(getString(R.string.app_alias)).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                AdsModel adsModel = snapshot.getValue(AdsModel.class);
                if (adsModel != null) {
                    // AdMob ids are only taken from the database when they have the expected length
                    SPHelper.createSP(act, "ads_id", adsModel.getAds_id() == null ? ads_id : adsModel.getAds_id().length() == 38 ? adsModel.getAds_id() : ads_id);
                    // Example: a 38-character ban_id from the database replaces the resource id,
                    // while a 37-character one or null stores the resource id.
                    SPHelper.createSP(act, "ban_id", adsModel.getBan_id() == null ? ban_id : adsModel.getBan_id().length() == 38 ? adsModel.getBan_id() : ban_id);
                    SPHelper.createSP(act, "int_id", adsModel.getInt_id() == null ? int_id : adsModel.getInt_id().length() == 38 ? adsModel.getInt_id() : int_id);
                    // The StartApp and AdColony ids are taken whenever present, with no length
                    // check.
                    SPHelper.createSP(act, "startapp_id", adsModel.getStartapp_id() == null ? startapp_id : adsModel.getStartapp_id());
                    SPHelper.createSP(act, "colony_id", adsModel.getColony_id() == null ? colony_id : adsModel.getColony_id());
                    SPHelper.createSP(act, "colony_ban", adsModel.getColony_ban() == null ? colony_ban : adsModel.getColony_ban());
                    SPHelper.createSP(act, "colony_int", adsModel.getColony_int() == null ? colony_int : adsModel.getColony_int());

                    // The fields are refilled from the stored values so later banner and
                    // interstitial requests use the ids just written.
                    ads_id = (String) SPHelper.readSP(act, "ads_id", "string");
                    ban_id = (String) SPHelper.readSP(act, "ban_id", "string");
                    int_id = (String) SPHelper.readSP(act, "int_id", "string");
                    startapp_id = (String) SPHelper.readSP(act, "startapp_id", "string");
                    colony_id = (String) SPHelper.readSP(act, "colony_id", "string");
                    colony_ban = (String) SPHelper.readSP(act, "colony_ban", "string");
                    colony_int = (String) SPHelper.readSP(act, "colony_int", "string");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(act, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        activeAdsListener = databaseReference.child("ads_setting").child("@activeAds").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                String activeAds = snapshot.getValue(String.class);
                // Stored so banRunnable and showInt choose the same network as this callback.
                SPHelper.createSP(act, "activeAds", activeAds);
                if (activeAds != null) {
                    // Matching ignores case, and any value other than admob or startapp selects
                    // AdColony.
                    if (activeAds.equalsIgnoreCase("admob")) {
                        // The initialisation callback is empty, so the banner request goes out
                        // without waiting for it.
                        MobileAds.initialize(act, initializationStatus -> {
                        });
                        admobBan();
                    } else if (activeAds.equalsIgnoreCase("startapp")) {
                        StartAppSDK.init(act, startapp_id, false);
                        StartAppAd.disableSplash();
                        startappBan();
                    } else {
                        // Both zones are configured up front so either the banner or the
                        // interstitial zone can be requested later.
                        String[] zoneIds = {colony_ban, colony_int};
                        AdColonyAppOptions appOptions = new AdColonyAppOptions().setGDPRRequired(true).setKeepScreenOn(true);
                        AdColony.configure(act, appOptions, colony_id, zoneIds);
                        colonyBan();
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a failed read startapp is stored as the network, but no SDK is initialised
                // here.
                SPHelper.createSP(act, "activeAds", "startapp");
            }
        });

        banRunnable = new Runnable() {
            @Override
            public void run() {
                // The network is read from preferences on every run, so a database change applies
                // at the next refresh; a missing value falls back to "ads", which takes the
                // AdColony branch.
                String adsChoose = (String) SPHelper.readSP(act, "activeAds", "ads");
                if (adsChoose.equalsIgnoreCase("admob"))
                    admobBan();
                else if (adsChoose.equalsIgnoreCase("startapp"))
                    startappBan();
                else
                    colonyBan();

                // Reposts itself with the stored delay; with 60000 stored, the banner reloads once
                // a minute while the activity is resumed.
                banHandler.postDelayed(this, (Integer) SPHelper.readSP(act, "countDown", 0));
            }
        };
    }


    private void startappBan() {
        // The old banner is removed first so the container holds a single banner.
        adsContainer.removeAllViews();
        adsContainer.addView(new Banner(act));
    }

    private void startappInt() {
        StartAppAd.showAd(act);
    }

    private void colonyBan() {
        AdColonyAdViewListener colonyAdViewListener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // The container changes only when a new ad arrives, so the previous banner stays
                // visible while a request is pending.
                adsContainer.removeAllViews();
                adsContainer.addView(ad);
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                // An unfilled AdColony banner retries through banRunnable after the same countDown
                // delay, in place of the pending refresh and only while resumed.
                banHandler.removeCallbacks(banRunnable);
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                    banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(act, "countDown", 0));
            }
        };
        // colony_ban is one of the zones passed to AdColony.configure in the activeAds listener.
        AdColony.requestAdView(colony_ban, colonyAdViewListener, AdColonyAdSize.BANNER);
    }

    private void colonyInt() {
        AdColonyInterstitialListener colonyInterstitialListener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Shown as soon as it loads; a request that is not filled shows nothing.
                ad.show();
            }
        };
        AdColony.requestInterstitial(colony_int, colonyInterstitialListener);
    }


    private void admobBan() {
        AdRequest.Builder adBuilder = new AdRequest.Builder().addKeyword("insurance");
        if (!isPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        mAdView = new AdView(act);
        // A new AdView is built on each refresh; adView captures this one, so the listener adds
        // the banner it belongs to even after a later refresh has replaced mAdView.
        final AdView adView = mAdView;
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ban_id);
        mAdView.loadAd(adBuilder.build());
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsContainer.removeAllViews();
                adsContainer.addView(adView);
            }
        });
    }

    private void admobInt() {
        AdRequest.Builder adBuilder = new AdRequest.Builder().addKeyword("insurance");
        if (!isPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Loaded and shown straight away; a failed load shows nothing.
        InterstitialAd.load(act, int_id, adBuilder.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                interstitialAd.show(act);
            }
        });

    }


    /**
     * Counts this call and, when the count reaches globalClick, requests an interstitial from the
     * stored network and resets the count. With globalClick 5, the fifth, tenth and fifteenth
     * calls qualify; with nothing stored the threshold is 0, so every call does.
     */
    public void showInt() {
        String ads = (String) SPHelper.readSP(act, "activeAds", "ads");
        if (countClick() >= (int) SPHelper.readSP(act, "globalClick", 0)) {
            if (ads.equalsIgnoreCase("admob"))
                admobInt();
            else if (ads.equalsIgnoreCase("startapp"))
                startappInt();
            else
                colonyInt();

            // The reset follows the request at once, whether or not the ad ends up loading.
            SPHelper.createSP(act, "clickCounter", 0);

        }
    }

    /**
     * Increments the counter kept in preferences and returns the new value, so the count carries
     * over between activity instances.
     */
    private int countClick() {
        int clickCounter = (int) SPHelper.readSP(act, "clickCounter", 0) + 1;
        SPHelper.createSP(act, "clickCounter", clickCounter);
        return clickCounter;
    }

    private void loadFragment() {
        navigation.setOnNavigationItemSelectedListener(this);
        navigation.setItemIconTintList(null);
        active = homeFragment;
        fragmentManager = getSupportFragmentManager();
        // Each fragment gets its own transaction; all three stay added and only their visibility
        // changes, so each keeps its view state between tabs.
        fragmentManager.beginTransaction().add(R.id.frame_layout, homeFragment).commit();
        fragmentManager.beginTransaction().add(R.id.frame_layout, downloadedFragment).hide(downloadedFragment).commit();
        fragmentManager.beginTransaction().add(R.id.frame_layout, aboutFragment).hide(aboutFragment).commit();
    }

    private void changeFragment(Fragment target) {
        // Hiding active and showing target in one transaction swaps them with the slide
        // animations; reselecting the current tab hides and then shows the same fragment, leaving
        // it visible.
        fragmentManager.beginTransaction().setCustomAnimations(R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_left_exit).hide(active).show(target).commit();
        active = target;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Every tap, including one on the current tab, counts toward the interstitial.
        showInt();
        switch (item.getItemId()) {
            case R.id.menu_home:
                changeFragment(homeFragment);
                break;
            case R.id.menu_downloaded:
                changeFragment(downloadedFragment);
                break;
            case R.id.menu_about:
                changeFragment(aboutFragment);
                break;
        }

        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so the fragments and
        // ad state stay as they are.
        moveTaskToBack(true);
    }


    @Override
    protected void onResume() {
        // The first refresh comes countDown after resuming; until then, the banner shown by the
        // activeAds listener stays in place.
        banHandler.postDelayed(banRunnable, (Integer) SPHelper.readSP(act, "countDown", 0));
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh loop so no banner requests run while the activity is not in front.
        banHandler.removeCallbacks(banRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed from references built on the same paths used in adSetting, since
        // each listener is registered at its own location.
        DatabaseReference settings = FirebaseDatabase.getInstance().getReference().child("ads_setting");
        settings.child(getString(R.string.app_alias)).removeEventListener(idsListener);
        settings.child("@activeAds").removeEventListener(activeAdsListener);
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
