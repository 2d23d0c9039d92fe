/*
 * Tests of the surah index screen, each starting from launch() and acting through its views, menu
 * items and jump dialog. The checks cover the adapter's rows, the intents the screen starts (read
 * with Robolectric's getNextStartedActivity), toasts and the clipboard. The helpers menu, jump and
 * numbers wrap the click-then-read steps the tests repeat.
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static com.alvifen.quranemajeedapp.org.quranurdu.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs of the surah index: the list, search, opening a surah, last read, jump to ayah, main menu. */
@RunWith(RobolectricTestRunner.class)
public class SurahIndexTest {

    @Test
    public void indexListsAll114SurahsWithNumberNamesTypeAndVerses() throws Exception {
        RecyclerView list = launch().findViewById(R.id.recycler_view);

        assertEquals(114, list.getAdapter().getItemCount());
        // Rows are zero-based, so position 1 is surah 2.
        android.view.View baqarah = row(list, 1);
        assertEquals("2", text(baqarah, R.id.number));
        assertEquals("Al-Baqarah", text(baqarah, R.id.name));
        assertEquals("البقرة", text(baqarah, R.id.name_arabic));
        // One view combines the revelation type with the verse count.
        assertEquals("Medinan - Verses: 286", text(baqarah, R.id.chapters_count));
    }

    @Test
    public void searchMatchesEnglishArabicNameOrNumberAndClearingShowsAll() throws Exception {
        Activity main = launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        EditText search = main.findViewById(R.id.editTextSearch);

        // The upper-case query still finds exactly one row, so matching ignores case.
        search.setText("BAQARAH");
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("الناس");
        assertEquals("An-Nas", text(row(list, 0), R.id.name));
        // Up to 114, only 11 and 110 to 114 contain "11", and they appear in index order.
        search.setText("11");
        assertEquals(List.of("11", "110", "111", "112", "113", "114"), numbers(list));
        search.setText("");
        assertEquals(114, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingASurahOpensItAtAyahOneInTheChosenLayout() throws Exception {
        Activity main = launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);

        // Row 1 is surah 2. The extras are strings, and a surah opened from the index starts at
        // ayah "1".
        row(list, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AyahListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("surahNumber"));
        assertEquals("1", intent.getStringExtra("ayahNumber"));

        // The layout is read when the row is clicked, so saving Slider here sends the next tap to
        // ViewActivity instead.
        Util.saveLayout(main, Util.LAYOUT_SLIDER);
        row(list, 0).performClick();
        assertEquals(ViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lastReadButtonOpensTheSavedSurahAndAyah() throws Exception {
        Activity main = launch();
        // Last read is saved after launch, so the button reads it at click time rather than at
        // start-up.
        Util.saveLastRead(main, 36, 12);

        main.findViewById(R.id.lastread_fab).performClick();
        Activity reading = follow(main);

        assertEquals(AyahListActivity.class, reading.getClass());
        assertEquals("36 - Ya-Sin", ((Toolbar) reading.findViewById(R.id.tool_bar)).getSubtitle());
        RecyclerView ayat = reading.findViewById(R.id.ayah_recycler_view);
        // Opening at ayah 12 leaves list position 12 as the first visible item.
        assertEquals(12, ((androidx.recyclerview.widget.LinearLayoutManager) ayat.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void jumpToAyahRefusesSurahOrAyahOutOfRangeAndAsksAgain() throws Exception {
        Activity main = launch();
        // The dialog is opened once. Every later jump call works on whatever dialog() returns at
        // that moment.
        shadowOf(main).clickMenuItem(R.id.action_jump);

        AlertDialog first = jump("115", "1");
        assertEquals("Invalid Input: Enter Surah Number between 1 and 114", ShadowToast.getTextOfLatestToast());
        AlertDialog second = jump("2", "287");
        // A refused entry puts up a new dialog, so the user is asked again.
        assertNotSame(first, second);
        assertEquals("Invalid Input: Enter Ayah Number between 1 and 286 for Surah No. 2 Al-Baqarah", ShadowToast.getTextOfLatestToast());
        // Zero for the surah, zero for the ayah and an empty ayah are also refused. The null check
        // below covers all five refusals, but only the first two toasts are read.
        jump("0", "1");
        jump("2", "0");
        jump("2", "");
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // Leading zeros are accepted and normalised, giving "2" in the extra. 286 is Al-Baqarah's
        // last ayah, so the upper bound is inclusive.
        jump("002", "286");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("surahNumber"));
        assertEquals("286", intent.getStringExtra("ayahNumber"));
    }

    @Test
    public void mainMenuOpensScreensAndSharesRatesCopiesAndContacts() throws Exception {
        Activity main = launch();
        String pkg = main.getPackageName();

        assertEquals(BookmarksActivity.class.getName(), menu(main, R.id.action_bookmark).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), menu(main, R.id.action_settings).getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_about);
        Activity about = follow(main);
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("About", ((Toolbar) about.findViewById(R.id.tool_bar)).getTitle());
        assertEquals("Al Quran", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());

        // Sharing starts a chooser, and the intent actually shared sits in its EXTRA_INTENT.
        Intent share = menu(main, R.id.action_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).contains("'Al Quran'"));
        assertEquals(Uri.parse("market://details?id=" + pkg), menu(main, R.id.action_rate_app).getData());
        assertEquals("market", menu(main, R.id.action_more_apps).getData().getScheme());

        shadowOf(main).clickMenuItem(R.id.action_copy_app_link);
        // The copied link is the web store address, while the rate and more-apps items use the
        // market scheme.
        assertEquals("http://play.google.com/store/apps/details?id=" + pkg, clipboard());
        assertEquals("PlayStore Link copied!", ShadowToast.getTextOfLatestToast());

        // installMailApp() runs before the contact item is clicked, which then starts an
        // ACTION_SENDTO intent.
        installMailApp();
        Intent contact = menu(main, R.id.action_contact);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("Al Quran", contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * getNextStartedActivity takes the oldest started intent off Robolectric's queue. It returns
     * null when the click started nothing.
     */
    private static Intent menu(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Field 0 takes the surah and field 1 the ayah. The dialog is fetched again after the positive
     * press so callers can tell whether a new one appeared.
     */
    private static AlertDialog jump(String surah, String ayah) {
        AlertDialog dialog = dialog();
        List<EditText> fields = fields(dialog);
        fields.get(0).setText(surah);
        fields.get(1).setText(ayah);
        press(AlertDialog.BUTTON_POSITIVE);
        return dialog();
    }

    /**
     * Every adapter position is read, so this lists the numbers of all rows left after filtering.
     */
    private static List<String> numbers(RecyclerView list) {
        List<String> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            numbers.add(text(row(list, i), R.id.number));
        }
        return numbers;
    }
}
