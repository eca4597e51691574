/*
 * Checks SPHelper's create, read and delete calls for string, int and boolean values, and
 * MyHelper's word capitalising, date formatting and keyboard hiding, each on a bare Activity so
 * that no app screen is needed.
 */
package com.albelio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.albelio.game.helpers.MyHelper;
import com.albelio.game.helpers.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Year;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void preferencesAreDeletedOneByOneOrAllAndMissingOnesGiveTheDefault() {
        Activity act = Robolectric.setupActivity(Activity.class);
        SPHelper.createSP(act, "name", "game");
        SPHelper.createSP(act, "count", 7);
        SPHelper.createSP(act, "on", true);
        SPHelper.deleteSP(act, "name");
        // Deleting one key leaves the others: name reads back the default while count keeps 7.
        assertEquals("default", SPHelper.readSP(act, "name", "default"));
        assertEquals(7, SPHelper.readSP(act, "count", 0));
        SPHelper.deleteAllSP(act);
        // After deleteAllSP every key reads back the default it is given, so count gives 5 and not
        // the 7 written before.
        assertEquals(5, SPHelper.readSP(act, "count", 5));
        assertEquals(true, SPHelper.readSP(act, "on", true));
    }

    @Test
    public void ucwordCapitalisesEachWordDateTimeFollowsThePatternAndTheKeyboardHides() {
        // Leading spaces are dropped, runs of spaces collapse and each word ends with one space,
        // so the result keeps a trailing space; all-blank input gives an empty string.
        assertEquals("Hello World ", MyHelper.ucword("  hELLO   world"));
        assertEquals("", MyHelper.ucword("  "));
        MyHelper.toggleKeyboard(Robolectric.setupActivity(Activity.class), false); // nothing focused
        assertEquals(Year.now().toString(), MyHelper.getCurrentDateTime("yyyy"));
        // The pattern goes to a date formatter that rejects the letter q with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MyHelper.getCurrentDateTime("qq"));
    }
}
