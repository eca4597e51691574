/*
 * Checks the Downloaded tab and the detail dialog it opens, using files copied from stubs/images
 * into Download/game on Robolectric's external storage. Each test starts from the MainActivity
 * that Screens.main builds while the search server rule runs. Files are put in place before the
 * tab is shown, because the tab reads the folder when it is shown. The detail's three buttons are
 * judged by what reaches the platform: the wallpaper manager, the share intent's stream, a copy in
 * Pictures and the uri of its View action.
 */
package com.albelio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.game.activities.MainActivity;
import com.albelio.game.fragments.DetailFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // images decode as on a device
public class DownloadedFragmentTest {
    @Rule
    public Screens.Server server = new Screens.Server();
    /**
     * The same folder the fragment lists, Download/<app_alias> with the alias game.
     */
    private File downloads;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // As Android does for apps that target 24 or later: no file:// uri may leave the app.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
        // mkdirs gives the copies below a folder to land in.
        downloads = new File(Environment.getExternalStorageDirectory(), "Download/game");
        downloads.mkdirs();
        main = Screens.main();
    }

    private File download(String image, String name) throws Exception {
        File file = new File(downloads, name);
        // The target name is chosen apart from the source, so png bytes sit under a .jpg name;
        // REPLACE_EXISTING lets a test copy over a file that is already there.
        Files.copy(Paths.get("stubs/images", image), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Taps the first file of the list and returns the detail that opens. */
    private Dialog openDetail(RecyclerView files) {
        // The grid follows the file system's listing order, so with several files the caller can't
        // rely on which one is first.
        files.getChildAt(0).performClick();
        Screens.idle();
        // The detail is a DialogFragment added to the activity's fragment manager, so it is looked
        // up there and its dialog returned, not searched for in the view tree.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DetailFragment) return ((DialogFragment) fragment).getDialog();
        }
        throw new AssertionError("no detail shown");
    }

    /** What an app that gets this uri reads. */
    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private RecyclerView showTabList() {
        Screens.tab(main, R.id.menu_downloaded);
        return main.findViewById(R.id.files);
    }

    @Test
    public void downloadedFilesAreListedEachTimeTheTabShowsAndOpenTheDetail() throws Exception {
        download("blue.png", "Blue_Sky.jpg");
        // The first showing lists one file; the second file is copied only after that.
        assertEquals(1, showTabList().getChildCount());
        download("red.png", "Red_Sun.jpg");
        // Leaving the tab and coming back makes onHiddenChanged reload the folder, which now holds
        // two files.
        Screens.tab(main, R.id.menu_home);
        RecyclerView files = showTabList();
        assertEquals(2, files.getChildCount());

        Dialog detail = openDetail(files);
        String name = ((TextView) detail.findViewById(R.id.name)).getText().toString();
        // Either name is accepted because listFiles gives no fixed order.
        assertTrue(name.equals("Blue_Sky.jpg") || name.equals("Red_Sun.jpg"));
        assertTrue(((ImageView) detail.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void detailSetsTheWallpaperSharesAndSavesACopy() throws Exception {
        File file = download("green.png", "Green_Field.jpg");
        Dialog detail = openDetail(showTabList());

        detail.findViewById(R.id.btn_set).performClick();
        assertEquals("wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        // The toast alone doesn't prove a bitmap was set; the shadow's system-flag bitmap does.
        assertTrue(shadowOf(WallpaperManager.getInstance(main)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        detail.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertArrayEquals(Files.readAllBytes(file.toPath()), read(share.getParcelableExtra(Intent.EXTRA_STREAM)));

        detail.findViewById(R.id.btn_save).performClick();
        Screens.idle();
        // The save reports through a snackbar on the dialog's own window, so the text is looked
        // for there and not on the activity.
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "Saved"));
        // Pictures is expected to hold just this copy, with a .jpg name and some content.
        File[] saved = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The snackbar's View action starts a chooser, so the real intent is read from its
        // EXTRA_INTENT and must point at the saved copy.
        detail.findViewById(com.google.android.material.R.id.snackbar_action).performClick(); // View
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), read(view.getData()));
    }

    @Test
    public void aFileThatIsNoImageCantBeSavedNorSetOnceGone() throws Exception {
        File file = new File(downloads, "notes.jpg");
        // Text under a .jpg name: the list and the detail still open it, but the save below
        // reports Failed.
        Files.writeString(file.toPath(), "no image");
        Dialog detail = openDetail(showTabList());

        detail.findViewById(R.id.btn_save).performClick();
        Screens.idle();
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "Failed"));
        // The file is deleted after the dialog opened, so set wallpaper gets a path that no longer
        // exists and answers with the toast below.
        file.delete();
        detail.findViewById(R.id.btn_set).performClick();
        assertEquals("File not found, please download first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersion() {
        Screens.tab(main, R.id.menu_about);
        assertTrue(Screens.shows(main.getWindow().getDecorView(), "Version 2.0"));
    }
}
