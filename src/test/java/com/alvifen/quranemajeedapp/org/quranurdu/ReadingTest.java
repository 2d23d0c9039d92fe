/*
 * Robolectric tests of the two reading screens, the ayah list AyahListActivity and the pager
 * ViewActivity, each started through Screens.reading with surah and ayah extras. They check row
 * and page content, when each screen records the last-read ayah, the range check of go-to-ayah,
 * moving to the next surah, translation choices made from the menu and from settings, and the help
 * dialog that shows only once. The last test changes the layout in settings and checks that the
 * stopped reading screen, once restarted, hands over to the other screen at the same ayah.
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static com.alvifen.quranemajeedapp.org.quranurdu.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the two reading screens: list, pages, go to ayah, next surah, translations, help, layout change. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Expected text of the opening line that both screens show ahead of a surah's first ayah; it
     * is compared as a whole string.
     */
    static final String BISMILLAH = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650";

    @Test
    public void listShowsBismillahThenAyatWithChosenTranslationsAndSavesLastRead() {
        Activity screen = start(AyahListActivity.class, reading(AyahListActivity.class, 2, 1));
        RecyclerView ayat = screen.findViewById(R.id.ayah_recycler_view);

        // Surah 2 has 286 ayat here, and the list adds one row at position 0 for the opening line,
        // so 287 rows and row n is ayah n.
        assertEquals(287, ayat.getAdapter().getItemCount());
        View bismillah = row(ayat, 0);
        assertEquals(BISMILLAH, text(bismillah, R.id.ayah_text));
        // The opening row hides the ayah number and the translation views.
        assertEquals(View.GONE, bismillah.findViewById(R.id.ayah_number).getVisibility());
        assertEquals(View.GONE, bismillah.findViewById(R.id.maududi_translation).getVisibility());
        View first = row(ayat, 1);
        assertEquals("الٓمٓ", text(first, R.id.ayah_text));
        assertEquals("1", text(first, R.id.ayah_number));
        assertEquals("ابوالاعلی مودودی", text(first, R.id.maududi_name));
        assertEquals("الف لام میم", text(first, R.id.maududi_translation));
        // In the starting state two translations are on, so each one shows its heading.
        assertEquals(View.VISIBLE, first.findViewById(R.id.jalandhary_heading).getVisibility());

        // Checks every third position from 2 to 59, so rows bound at different scroll positions
        // all keep the number visible.
        for (int position = 2; position < 60; position += 3) {
            assertEquals(View.VISIBLE, row(ayat, position).findViewById(R.id.ayah_number).getVisibility());
        }
        row(ayat, 200);
        // Reaching row 200 must save last read, and the pattern accepts any ayah from 190 to 199,
        // so the check does not depend on exactly which visible row is saved.
        assertTrue(Util.getLastRead(screen).matches("2:19\\d"));

        Util.disableJalandharyTranslation(screen);
        // Surah 9 has no opening row, so row 0 is already its first ayah.
        View alone = row(start(AyahListActivity.class, reading(AyahListActivity.class, 9, 1)).findViewById(R.id.ayah_recycler_view), 0);
        assertEquals(View.GONE, alone.findViewById(R.id.maududi_heading).getVisibility());
        assertEquals(View.VISIBLE, alone.findViewById(R.id.maududi_translation).getVisibility());
        assertEquals(View.GONE, alone.findViewById(R.id.ayah_number).getVisibility());
        // With one translation left the headings go, and the ayah number shows in jalandhary_name
        // instead of ayah_number.
        assertEquals("1", text(alone, R.id.jalandhary_name));
    }

    @Test
    public void pagesRunInReverseWithArabicTitlesBismillahCardAndSaveLastReadOnPageChange() {
        ViewActivity screen = start(ViewActivity.class, reading(ViewActivity.class, 2, 1));
        ViewPager pager = screen.findViewById(R.id.pager);

        // One page per ayah, and pages run in reverse: ayah n sits at position 286 - n, so ayah 1
        // is at 285 and position 0 titled 286 is the last ayah.
        assertEquals(286, pager.getAdapter().getCount());
        assertEquals(285, pager.getCurrentItem());
        assertEquals("البقرة   286", pager.getAdapter().getPageTitle(0));
        PageFragment first = page(pager, 285);
        assertEquals("الٓمٓ", first.ayah_text.getText().toString());
        // Only the page of ayah 1 shows start_card, which holds the opening line.
        assertEquals(View.VISIBLE, first.start_card.getVisibility());
        assertEquals(BISMILLAH, first.start_text.getText().toString());
        assertEquals("الف لام میم", first.maududi_translation.getText().toString());

        // Position 284 is ayah 2, and once the looper runs the page change saves "2:2".
        pager.setCurrentItem(284);
        idle();
        assertEquals("2:2", Util.getLastRead(screen));
        assertEquals(View.GONE, page(pager, 284).start_card.getVisibility());
        page(pager, 284).ayah_text.performClick();
        // Tapping a page's Arabic text opens the same five-entry options dialog that the list
        // shows.
        assertEquals(5, dialog().getListView().getAdapter().getCount());

        ViewPager tawbah = start(ViewActivity.class, reading(ViewActivity.class, 9, 1)).findViewById(R.id.pager);
        // Surah 9 has 129 pages, so ayah 1 is at 128, and its page shows no opening card.
        assertEquals(View.GONE, page(tawbah, 128).start_card.getVisibility());
    }

    @Test
    public void goToAyahRefusesNumbersOutsideTheSurahOnBothScreens() {
        AyahListActivity list = start(AyahListActivity.class, reading(AyahListActivity.class, 2, 1));
        RecyclerView ayat = list.findViewById(R.id.ayah_recycler_view);
        // 0 and 287 lie just outside 1 to 286; each must toast the valid range, and afterwards the
        // latest dialog is no longer the one that was answered.
        for (String bad : new String[]{"0", "287"}) {
            AlertDialog asked = goTo(list, bad);
            assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 286", ShadowToast.getTextOfLatestToast());
            assertNotSame(asked, dialog());
        }
        // Scrolled to the middle first, so both jumps below really move the list.
        row(ayat, 150);
        goTo(list, "1");
        // Going to ayah 1 brings row 0, the opening line, to the top.
        assertEquals(0, ((LinearLayoutManager) ayat.getLayoutManager()).findFirstVisibleItemPosition());
        goTo(list, "286");
        // Going to 286 makes row 286, the last ayah, the last visible row.
        assertEquals(286, ((LinearLayoutManager) ayat.getLayoutManager()).findLastVisibleItemPosition());

        ViewActivity pages = start(ViewActivity.class, reading(ViewActivity.class, 1, 1));
        ViewPager pager = pages.findViewById(R.id.pager);
        goTo(pages, "8");
        assertEquals("Invalid Input. Please Enter Ayah Number Between 1 and 7", ShadowToast.getTextOfLatestToast());
        // Surah 1 has 7 ayat, so 8 is refused and the pager stays on position 6, which is ayah 1.
        assertEquals(6, pager.getCurrentItem());
        goTo(pages, "7");
        // Ayah 7 is at position 0, because pages run in reverse.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void nextSurahOpensTheFollowingSurahAndStopsAtTheLast() {
        Activity list = start(AyahListActivity.class, reading(AyahListActivity.class, 2, 5));
        shadowOf(list).clickMenuItem(R.id.action_go_to_next_surah);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("3", next.getStringExtra("surahNumber"));
        assertEquals("1", next.getStringExtra("ayahNumber"));
        // Next surah starts the list at the following surah and ayah 1, and finishes the current
        // screen.
        assertTrue(list.isFinishing());

        // On surah 114 both screens only toast and start nothing.
        for (Class<? extends Activity> screen : new Class[]{AyahListActivity.class, ViewActivity.class}) {
            Activity last = start(screen, reading(screen, 114, 1));
            shadowOf(last).clickMenuItem(R.id.action_go_to_next_surah);
            assertEquals("You are viewing last surah", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(last).getNextStartedActivity());
        }
    }

    @Test
    public void translationChoicesFromReadingMenuAndSettingsAreStoredAtOnce() {
        Activity list = start(AyahListActivity.class, reading(AyahListActivity.class, 2, 1));
        shadowOf(list).clickMenuItem(R.id.action_translations);
        idle();
        // The translations menu shows a framework AlertDialog, not the appcompat one, so it is
        // read from ShadowDialog instead of dialog().
        android.app.AlertDialog choices = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(9, choices.getListView().getAdapter().getCount());
        // Each click is stored at once, without a confirm button: position 2 turns taqi on and
        // position 1 turns maududi off.
        choices.getListView().performItemClick(null, 2, 2);
        choices.getListView().performItemClick(null, 1, 1);
        assertTrue(Util.showTaqiTranslation(list));
        assertEquals(false, Util.showMaududiTranslation(list));

        Activity settings = start(SettingsActivity.class, new Intent(list, SettingsActivity.class));
        // Every Button in the settings view tree is clicked, because the one that opens the
        // choices dialog is not looked up by id.
        for (View button : collect(settings.getWindow().getDecorView(), android.widget.Button.class, new java.util.ArrayList<>())) {
            button.performClick();
        }
        idle();
        // Position 8 turns najafi on, which brings the count of selected translations to 3.
        dialog().getListView().performItemClick(null, 8, 8);
        assertTrue(Util.showNajafiTranslation(settings));
        assertEquals(3, (int) Util.getSelectedTranslationsCount(settings));
    }

    @Test
    public void helpTextShowsOnFirstReadingScreenOnly() {
        start(AyahListActivity.class, reading(AyahListActivity.class, 2, 1));
        android.app.Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        // The first reading screen shows the help dialog with its fixed message.
        assertTrue(text(help.getWindow().getDecorView(), android.R.id.message).startsWith("\u0627\u0653\u06cc\u062a"));

        start(ViewActivity.class, reading(ViewActivity.class, 2, 1));
        // The pager started afterwards opens no new dialog, so the latest one is still the help
        // dialog.
        assertEquals(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void layoutChangedInSettingsHandsOverToTheOtherScreenAtTheSamePlace() {
        // Built through controllers rather than start(), so the screens can be paused, stopped and
        // restarted.
        ActivityController<AyahListActivity> list = Robolectric.buildActivity(AyahListActivity.class, reading(AyahListActivity.class, 2, 30)).setup();
        idle();
        // Layout 1 is the pager, and the handover keeps ayah 30.
        Intent handover = changeLayoutInSettings(list, 1);
        assertEquals(ViewActivity.class.getName(), handover.getComponent().getClassName());
        assertEquals("30", handover.getStringExtra("ayahNumber"));

        ActivityController<ViewActivity> pages = Robolectric.buildActivity(ViewActivity.class, handover).setup();
        idle();
        // Layout 0 goes back to the list, carrying both surah 2 and ayah 30.
        handover = changeLayoutInSettings(pages, 0);
        assertEquals(AyahListActivity.class.getName(), handover.getComponent().getClassName());
        assertEquals("2", handover.getStringExtra("surahNumber"));
        assertEquals("30", handover.getStringExtra("ayahNumber"));

        // Surah 9, whose list has no opening row, must also hand over ayah 30.
        list = Robolectric.buildActivity(AyahListActivity.class, reading(AyahListActivity.class, 9, 30)).setup();
        idle();
        assertEquals("30", changeLayoutInSettings(list, 1).getStringExtra("ayahNumber"));
    }

    /**
     * Opens settings from the reading screen's menu, stops the reading screen while settings is in
     * front, changes the layout spinner, then restarts the reading screen. The activity that the
     * reading screen starts on restart is returned as the handover intent.
     */
    private static Intent changeLayoutInSettings(ActivityController<? extends Activity> reading, int layout) {
        shadowOf(reading.get()).clickMenuItem(R.id.action_settings);
        Activity settings = start(SettingsActivity.class, shadowOf(reading.get()).getNextStartedActivity());
        // The reading screen must be stopped while the spinner changes; restart() afterwards is
        // the step that makes it start the other screen.
        reading.pause().stop();
        ((Spinner) settings.findViewById(R.id.layout_spinner)).setSelection(layout);
        idle();
        reading.restart();
        return shadowOf(reading.get()).getNextStartedActivity();
    }

    /**
     * Opens Go to Ayah from the menu, types the number into the dialog's first field and presses
     * the positive button. The answered dialog is returned, so callers can check whether another
     * dialog took its place.
     */
    private static AlertDialog goTo(Activity screen, String ayah) {
        shadowOf(screen).clickMenuItem(R.id.action_goto_ayah);
        AlertDialog dialog = dialog();
        fields(dialog).get(0).setText(ayah);
        press(AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    static PageFragment page(ViewPager pager, int position) {
        // instantiateItem returns the fragment for that position, creating it when needed, so a
        // page's views can be read even when the page is not on screen.
        return (PageFragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
    }
}
