/*
 * Shows a full-screen splash that reads ad settings from the Firebase Realtime Database, settles
 * the user's ad consent and asks for storage permissions before opening MainActivity. onCreate
 * starts initFirebase, whose one-time reads store the interstitial click threshold and the banner
 * refresh delay, and pass a publisher id to getConsentStatus. That check, or the consent form it
 * may show, records a "consent" flag and requests both storage permissions with code 101.
 * onRequestPermissionsResult waits a second, then goes through nextActivity to MainActivity if the
 * first permission was granted, or shows a message and finishes if not.
 */
package com.albelio.game;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.albelio.game.activities.MainActivity;
import com.albelio.game.helpers.SPHelper;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends AppCompatActivity {
    /**
     * Both storage permissions are requested together, but only the result for the first, read
     * access, decides whether the app goes on.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Held so the anonymous listeners below can pass this activity as a context.
     */
    private Activity act = this;
    /**
     * Kept in a field because the form listener calls show on it once loading completes, after
     * displayConsentForm has already returned.
     */
    private ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Everything after the layout is driven by database callbacks; onCreate does not wait for
        // any of them.
        initFirebase();
    }

    /**
     * Asks the consent SDK for the status tied to the single given publisher id. Within the EEA or
     * with an unknown location, a stored PERSONALIZED or NON_PERSONALIZED choice becomes the
     * consent flag and permissions are requested, while UNKNOWN opens the form instead.
     */
    private void getConsentStatus(String pub_id) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(act);
        String[] publisherIds = {pub_id};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                if (ConsentInformation.getInstance(act).isRequestLocationInEeaOrUnknown()){
                    switch (consentStatus) {
                        case PERSONALIZED:
                            SPHelper.createSP(SplashActivity.this, "consent", true);
                            ActivityCompat.requestPermissions(act, permissions, 101);
                            break;
                        case NON_PERSONALIZED:
                            SPHelper.createSP(SplashActivity.this, "consent", false);
                            ActivityCompat.requestPermissions(act, permissions, 101);
                            break;
                        case UNKNOWN:
                            displayConsentForm();
                            break;
                    }
                }else {
                    // Outside the EEA the flag is stored as personalized without asking the user.
                    SPHelper.createSP(SplashActivity.this, "consent", true);
                    ActivityCompat.requestPermissions(act, permissions, 101);
                }
            }
            @Override
            public void onFailedToUpdateConsentInfo(String s) {
                // No consent flag is written on this path; the flow still moves on to the
                // permission request.
                ActivityCompat.requestPermissions(act, permissions, 101);
            }
        });
    }

    /**
     * Builds a form offering personalized, non-personalized and ad-free choices and starts loading
     * it; the form is shown from onConsentFormLoaded once loading finishes.
     */
    private void displayConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/Wallpapers/privacy_policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(act, privacyUrl).withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        super.onConsentFormLoaded();
                        form.show();
                    }

                    @Override
                    public void onConsentFormError(String s) {
                        super.onConsentFormError(s);
                        // A form that fails to load still lets the app go on to the permission
                        // request, with no flag stored.
                        ActivityCompat.requestPermissions(act, permissions, 101);
                    }

                    @Override
                    public void onConsentFormOpened() {
                        super.onConsentFormOpened();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
                        super.onConsentFormClosed(consentStatus, aBoolean);
                        // The closed form's status is handled like the stored status in
                        // getConsentStatus, except that UNKNOWN ends the splash with a message
                        // instead of moving on.
                        switch (consentStatus) {
                            case PERSONALIZED:
                                SPHelper.createSP(SplashActivity.this, "consent", true);
                                ActivityCompat.requestPermissions(act, permissions, 101);
                                break;
                            case NON_PERSONALIZED:
                                SPHelper.createSP(SplashActivity.this, "consent", false);
                                ActivityCompat.requestPermissions(act, permissions, 101);
                                break;
                            case UNKNOWN:
                                Toast.makeText(act, "Paid Version Not Available!", Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                        }
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build();
        form.load();
    }


    /**
     * Waits one second on the main thread, then starts MainActivity and finishes the splash so
     * Back does not return to it.
     */
    private void nextActivity() {
        new Handler().postDelayed(() -> {
            startActivity(new Intent(act, MainActivity.class));
            finish();
        }, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is acted on after a one-second delay; together with nextActivity's own delay,
        // a grant reaches MainActivity about two seconds after the dialog closes. An empty result,
        // as from a cancelled request, counts as a refusal. The request code is not checked; 101
        // is the only one used here.
        new Handler().postDelayed(() -> {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                nextActivity();
            } else {
                Toast.makeText(SplashActivity.this, getString(R.string.permission), Toast.LENGTH_LONG).show();
                finish();
            }
        }, 1000);
    }

    /**
     * Starts three independent one-time reads under ads_setting; their callbacks can arrive in any
     * order, and only the third moves the flow on.
     */
    private void initFirebase() {
        final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child("ads_setting").child("@globalClick").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Integer globalClick = snapshot.getValue(Integer.class);
                // Only a positive count is stored; a missing value or zero writes nothing.
                if (globalClick != null)
                    if (globalClick > 0)
                        SPHelper.createSP(SplashActivity.this, "globalClick", globalClick);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // When the read fails, the threshold is set to 5 clicks.
                SPHelper.createSP(SplashActivity.this, "globalClick", 5);
            }
        });
        databaseReference.child("ads_setting").child("@countDown").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                Integer countDown = snapshot.getValue(Integer.class);
                if (countDown != null)
                    if (countDown > 0)
                        SPHelper.createSP(SplashActivity.this, "countDown", countDown);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // countDown is the delay in milliseconds MainActivity passes to postDelayed for
                // banner refreshes, so this fallback of 60000 is one minute.
                SPHelper.createSP(SplashActivity.this, "countDown", 60000);
            }
        });
        // Read once, so the consent check runs a single time and no answer reaches a finished
        // splash.
        databaseReference.child("ads_setting").child(getString(R.string.app_alias)).child("ads_id").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // publisher id is the part of the app id between "pub" and "~"
                String ad_id = getString(R.string.ads_id);
                // indexOf returns -1 when either marker is absent, and substring then throws, so
                // the bundled id must contain both "pub" and "~".
                String bundledPubId = ad_id.substring(ad_id.indexOf("pub"), ad_id.indexOf("~"));
                String pubId = snapshot.getValue(String.class);
                if (pubId != null) {
                    // A database value is cut the same way; for example "ca-app-pub-123~456" gives
                    // "pub-123".
                    pubId = pubId.substring(pubId.indexOf("pub"), pubId.indexOf("~"));
                } else {
                    pubId = bundledPubId;
                }
                getConsentStatus(pubId);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a failed read only the error message is shown; the consent check and
                // permission request are not started from here.
                Toast.makeText(act, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
