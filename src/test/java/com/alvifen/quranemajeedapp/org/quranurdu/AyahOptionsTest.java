/*
 * Robolectric test that opens the ayah list at surah 2 ayah 255, taps that ayah's row, and works
 * through each entry of the options dialog in turn. After each entry it checks the resulting
 * toast, stored bookmarks, share and mail intents, clipboard, full-screen state or last-read
 * value. The labels and choose helpers read the latest AlertDialog's list adapter, so entries are
 * picked by label rather than by position; RulesTest imports choose as well.
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static com.alvifen.quranemajeedapp.org.quranurdu.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The options of a tapped ayah. */
@RunWith(RobolectricTestRunner.class)
public class AyahOptionsTest {

    @Test
    public void tappedAyahIsBookmarkedSharedCopiedReportedShownFullScreenAndMarkedLastRead() {
        AyahListActivity screen = start(AyahListActivity.class, reading(AyahListActivity.class, 2, 255));
        RecyclerView ayat = screen.findViewById(R.id.ayah_recycler_view);
        // The expected share and copy text comes from the same TextService row the screen shows,
        // so the assertions check how the text is put together rather than fixed strings.
        Ayah kursi = new TextService().getAyahBySurah(screen, 2, 255);

        row(ayat, 255).performClick();
        // In the starting auto-save state the dialog lists exactly these five entries; Mark Last
        // Read is chosen only after auto-save is disabled further down.
        assertEquals(List.of("Save as Bookmark", "Share Ayah", "Copy Ayah", "Report Error", "Toggle Full Screen"), labels(dialog()));
        choose("Save as Bookmark");
        assertEquals("Bookmark created", ShadowToast.getTextOfLatestToast());
        // Saving the same ayah again must report a duplicate and still leave exactly one stored
        // bookmark.
        row(ayat, 255).performClick();
        choose("Save as Bookmark");
        assertEquals("Bookmark already exist", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Util.getBookmarkList(screen).size());

        row(ayat, 255).performClick();
        choose("Share Ayah");
        // Share opens a second list dialog; the started activity carries the real send intent in
        // its EXTRA_INTENT extra, and that intent holds the text.
        choose("Share Ayah With Translation");
        String shared = ((Intent) shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains(kursi.getAyahTextForShare() + "\n\n"));
        assertTrue(shared.contains(kursi.getTranslationMaududi()));
        // The shared text ends with the ayah number, here 255.
        assertTrue(shared.endsWith("255"));

        row(ayat, 255).performClick();
        choose("Copy Ayah");
        // The first "Copy Ayah" picks the menu entry and the second picks the plain copy in the
        // follow-up dialog, so the clip holds the Arabic text without the translation.
        choose("Copy Ayah");
        String copied = clipboard();
        assertTrue(copied.contains(kursi.getAyahTextForShare()));
        assertFalse(copied.contains(kursi.getTranslationMaududi()));
        assertEquals("Ayah copied", ShadowToast.getTextOfLatestToast());

        // Registers a mailto: handler first, so the report intent has an activity to resolve to.
        installMailApp();
        row(ayat, 255).performClick();
        choose("Report Error");
        fields(dialog()).get(0).setText("A typo");
        press(AlertDialog.BUTTON_POSITIVE);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        // The subject is built from the surah and ayah numbers, 2 and 255.
        assertEquals("Error Report: Al Quran: Surah No. 2 Ayah No. 255", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("A typo"));

        row(ayat, 255).performClick();
        choose("Toggle Full Screen");
        assertEquals(View.GONE, screen.findViewById(R.id.tool_bar).getVisibility());
        // Full screen both hides the toolbar and sets FLAG_FULLSCREEN on the window.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Util.setAutoSave(screen, Util.AUTO_SAVE_DISABLED);
        row(ayat, 255).performClick();
        choose("Mark Last Read");
        // Last read is stored as "surah:ayah".
        assertEquals("2:255", Util.getLastRead(screen));
        assertEquals("Last Read - Updated", ShadowToast.getTextOfLatestToast());
    }

    static List<String> labels(AlertDialog dialog) {
        ListAdapter items = dialog.getListView().getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            // Labels are the toString of each adapter item, in list order.
            labels.add(items.getItem(i).toString());
        }
        return labels;
    }

    /** Picks an item of the latest list dialog by its label. */
    static void choose(String label) {
        // Idling first lets a dialog opened by the previous step become the latest dialog.
        idle();
        AlertDialog dialog = dialog();
        // A label that is not in the list gives position -1.
        int position = labels(dialog).indexOf(label);
        dialog.getListView().performItemClick(null, position, position);
        // Idling afterwards runs the click handler and any dialog or toast it queues.
        idle();
    }
}
