/*
 * Robolectric test of the bookmarks screen. An empty store shows the no-bookmarks view. A bookmark
 * string written straight into preferences is then shown as rows that open the ayah list at their
 * surah and ayah, and a row is deleted only after a positive answer to the confirm dialog.
 * Bookmarks are kept as one string of "surah:ayah" entries, each ending in "#".
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static com.alvifen.quranemajeedapp.org.quranurdu.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bookmarks screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @Test
    public void bookmarksAreListedOpenedAndDeletedAfterYes() {
        Activity empty = start(BookmarksActivity.class, new Intent(app(), BookmarksActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_bookmarks).getVisibility());

        // Two entries, 2:255 then 36:12, and the rows keep this order.
        store("bookmarks", "2:255#36:12#");
        Activity screen = start(BookmarksActivity.class, new Intent(app(), BookmarksActivity.class));
        RecyclerView list = screen.findViewById(R.id.recycler_view_bookmark);
        assertEquals(View.GONE, screen.findViewById(R.id.no_bookmarks).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        String name = text(row(list, 0), R.id.bookmark_name);
        // A row's name is the surah name, a hyphen and the ayah number.
        assertTrue(name.startsWith("البقرة") && name.endsWith("-255"));

        row(list, 1).findViewById(R.id.bookmark_name).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(AyahListActivity.class.getName(), open.getComponent().getClassName());
        // The ayah list receives surah and ayah as String extras, the same form that
        // Screens.reading uses.
        assertEquals("36", open.getStringExtra("surahNumber"));
        assertEquals("12", open.getStringExtra("ayahNumber"));

        row(list, 0).findViewById(R.id.delete_bookmark).performClick();
        idle();
        // The negative button must leave both bookmarks stored.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, Util.getBookmarkList(screen).size());
        row(list, 0).findViewById(R.id.delete_bookmark).performClick();
        idle();
        press(AlertDialog.BUTTON_POSITIVE);
        // The list view is looked up again before its adapter is counted after the delete.
        list = screen.findViewById(R.id.recycler_view_bookmark);
        assertEquals(1, list.getAdapter().getItemCount());
        // The entry that remains is the second one, 36:12.
        assertEquals(36, (int) Util.getBookmarkList(screen).get(0).getSurahNumber());
    }
}
