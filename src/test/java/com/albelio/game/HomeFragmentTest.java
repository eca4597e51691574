/*
 * Checks the Home tab against the stub search server that the Screens.Server rule runs: the first
 * alias search, paging at the end of the list, related-term buttons, typed queries, a refused
 * connection and the download button. Answers arrive on other threads and their callbacks are
 * posted to the main looper, so the checks wait with Screens.waitFor instead of asserting at once.
 * The last test calls FileHelper.downloadFile directly against the same server.
 */
package com.albelio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.game.activities.MainActivity;
import com.albelio.game.helpers.FileHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public Screens.Server server = new Screens.Server();
    private MainActivity main;
    private RecyclerView list;

    private void open() throws Exception {
        main = Screens.main();
        list = main.findViewById(R.id.list);
        // The list fills only after the first page is answered, so open waits for that before any
        // test reads it.
        Screens.waitFor(() -> list.getChildCount() > 0);
    }

    private String firstTitle() {
        return ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void firstQueryListsTheAliasResultsAndTheEndLoadsTheNextPage() throws Exception {
        open();
        // The stub serves ten items on the first page of the alias query.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Neon Racer", firstTitle());

        list.scrollToPosition(9);
        // Scrolling to the last row makes the scroll listener ask for page 1; 12 rows means the
        // loading row is gone and the second page's two items have arrived, and index 11 is then
        // checked to be of view type 0.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(0, list.getAdapter().getItemViewType(11));
        list.scrollToPosition(11);
        Screens.waitFor(() -> "Robot War".contentEquals(((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.title)).getText()));
    }

    @Test
    public void relatedTermsAndTypedQueriesSearch() throws Exception {
        open();
        LinearLayout related = main.findViewById(R.id.related);
        Screens.waitFor(() -> related.getChildCount() > 0);
        TextView space = null;
        for (int i = 0; i < related.getChildCount(); i++) {
            // The label carries ucword's trailing space, so it is matched as "Space ".
            if (((TextView) related.getChildAt(i)).getText().toString().equals("Space ")) space = (TextView) related.getChildAt(i);
        }
        space.performClick();
        // Tapping the term starts a new search that replaces the ten alias results with the stub's
        // three.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 3 && "Space Fleet".equals(firstTitle()));

        EditText search = main.findViewById(R.id.search);
        shadowOf(main).setCurrentFocus(search); // the user taps the field
        // The field holds no text yet, so the search action is consumed but starts nothing and the
        // list keeps three items.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.idle();
        assertEquals(3, list.getAdapter().getItemCount());
        search.setText("dragon");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 1 && "Dragon Castle".equals(firstTitle()));
    }

    @Test
    public void aFailedSearchShowsItsMessage() throws Exception {
        // The stub is stopped before the activity starts, so the first search fails and its error
        // text, which names the unreachable host, is shown as a toast.
        server.search.stop();
        Screens.main();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
    }

    @Test
    public void theDownloadButtonQueuesTheFileAndShowsTheSnackbar() throws Exception {
        open();
        list.getChildAt(0).findViewById(R.id.btn_download).performClick();
        Screens.idle();
        DownloadManager manager = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The queued request saves under Download/game with the title's spaces turned into
        // underscores, the folder the Downloaded tab lists.
        assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath().endsWith("/Download/game/Neon_Racer.jpg"));
        assertTrue(Screens.shows(main.getWindow().getDecorView(), "Downloading . . ."));
        // Each download tap also raises clickCounter in the settings preferences by one.
        assertEquals(1, main.getSharedPreferences("settings", 0).getInt("clickCounter", 0));
    }

    @Test
    public void downloadFileSavesAServedImageOrReturnsTheError() throws Exception {
        File dir = new File(folder.getRoot(), "out");
        // dir does not exist yet; the saved file is named asd.png whatever the URL, and its bytes
        // must equal the served image.
        assertEquals("Download Success", FileHelper.downloadFile(server.search.url() + "images/red.png", dir));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/images/red.png")), Files.readAllBytes(new File(dir, "asd.png").toPath()));
        server.search.stop();
        // With the server stopped, the call returns another string instead of throwing.
        assertNotEquals("Download Success", FileHelper.downloadFile(server.search.url() + "images/red.png", dir));
    }
}
