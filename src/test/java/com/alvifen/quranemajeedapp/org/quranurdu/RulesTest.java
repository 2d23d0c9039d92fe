/*
 * Robolectric tests of the rules beneath the screens: how the bookmark string in preferences is
 * matched and parsed, the default last-read value and auto-save, and how copied text is built for
 * several, one or no translations. They also cover the clean-up of taqi translation text, the
 * marks added to Arabic text per font, the TextService lookups, replacing a stale database copy,
 * and the distances at which HidingScrollListener switches.
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static com.alvifen.quranemajeedapp.org.quranurdu.AyahOptionsTest.choose;
import static com.alvifen.quranemajeedapp.org.quranurdu.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Bookmark;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

/** The rules that the jobs rest on: storage, text clean-up, shared text and the database lookups. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void bookmarksAreMatchedAsWholeEntriesAndAMalformedListReadsEmpty() {
        // The stored "11:1#" contains "1:1#" as a substring, yet saving 1:1 must still be treated
        // as a new bookmark.
        store("bookmarks", "11:1#");
        RecyclerView fatiha = start(AyahListActivity.class, reading(AyahListActivity.class, 1, 1)).findViewById(R.id.ayah_recycler_view);
        row(fatiha, 0).performClick();
        choose("Save as Bookmark");
        assertEquals("Bookmark created", ShadowToast.getTextOfLatestToast());

        // Deleting 1:1 likewise leaves 11:1 in place.
        Util.deleteBookmark(app(), "1:1");
        List<Bookmark> left = Util.getBookmarkList(app());
        assertEquals(1, left.size());
        assertEquals(11, (int) left.get(0).getSurahNumber());

        // One malformed entry, "2-5" with no colon, makes the whole list read as empty, valid
        // 2:255 included.
        store("bookmarks", "2:255#2-5#");
        assertTrue(Util.getBookmarkList(app()).isEmpty());
    }

    @Test
    public void lastReadStartsAtTheFirstAyahAndAutoSaveOffKeepsItWhileReading() {
        // With nothing stored, last read is "1:1".
        assertEquals("1:1", Util.getLastRead(app()));
        Util.setAutoSave(app(), Util.AUTO_SAVE_DISABLED);

        // With auto-save off, neither scrolling the list to row 100 nor paging to position 100
        // changes the stored value.
        row(start(AyahListActivity.class, reading(AyahListActivity.class, 2, 1)).findViewById(R.id.ayah_recycler_view), 100);
        ViewPager pager = start(ViewActivity.class, reading(ViewActivity.class, 2, 1)).findViewById(R.id.pager);
        pager.setCurrentItem(100);
        idle();
        assertEquals("1:1", Util.getLastRead(app()));
    }

    @Test
    public void sharedTextHasHeadingsOnlyForSeveralTranslationsAndAnOpeningExceptOnTheFirstAyah() {
        Activity fatiha = start(AyahListActivity.class, reading(AyahListActivity.class, 1, 1));
        // Surah 1 has no separate opening row, so list position n is ayah n + 1, and position 1 is
        // ayah 2.
        String maududi = new TextService().getAyahBySurah(fatiha, 1, 2).getTranslationMaududi();

        String both = copyWithTranslation(fatiha, 1);
        // With two translations each one gets a dashed heading, and the text begins with a fixed
        // opening line.
        assertTrue(both.contains("--- ترجمہ: سید ابوالاعلی مودودی ---\n\n" + maududi));
        assertTrue(both.startsWith("أَعـوذُ"));

        Util.disableJalandharyTranslation(fatiha);
        String one = copyWithTranslation(fatiha, 1);
        assertFalse(one.contains("---"));
        // With one translation left there is no heading, and the translation is set off by blank
        // lines.
        assertTrue(one.contains("\n\n" + maududi + "\n\n"));

        Util.disableMaududiTranslation(fatiha);
        String first = copyWithTranslation(fatiha, 0);
        assertEquals(0, (int) Util.getSelectedTranslationsCount(fatiha));
        // With no translation on and the first ayah, the opening line is left out and the ayah
        // text is followed by four newlines.
        assertTrue(first.startsWith(new TextService().getAyahBySurah(fatiha, 1, 1).getAyahTextForShare() + "\n\n\n\n"));
    }

    @Test
    public void taqiTranslationLosesDigitsTagsEmptyBracketsBackslashesAndLineBreakCodes() {
        Ayah ayah = new Ayah();
        // Traced: tags go, the digits inside the brackets go and the empty brackets with them, the
        // backslash goes, "3" goes, the literal backslash-r-backslash-n goes, and the ends are
        // trimmed. This leaves two spaces where the brackets were.
        ayah.setTranslationTaqi(" <b>اللہ</b> (۱۲) کے\\ نام 3\\r\\nسے ");
        assertEquals("اللہ  کے نام سے", ayah.getTranslationTaqi());
    }

    @Test
    public void ayahTextCarriesRukuAndSajdaMarksForEachFont() {
        Ayah ayah = new Ayah();
        ayah.setAyahText(" نص");
        ayah.setAyahTextQalam("نص 12        \u06dd");
        // Default font: setAyahText's text, trimmed, with no mark while the ayah is not a ruku
        // end.
        assertEquals("نص", ayah.getAyahText(app()));
        ayah.setRukuEnd(true);
        // A ruku end adds three spaces and a mark.
        assertEquals("نص   \ue022", ayah.getAyahText(app()));

        Util.saveArabicTextFont(app(), "Muhammadi");
        // With the Muhammadi font the ruku mark changes and is set off by four spaces.
        assertEquals("نص    \u06e7", ayah.getAyahText(app()));
        ayah.setSajdaAyat(true);
        // A sajda ayah adds a sajda mark, also set off by four spaces, ahead of the ruku mark.
        assertEquals("نص    \u06de    \u06e7", ayah.getAyahText(app()));
    }

    @Test
    public void lookupsFindRowsByNumberAndNothingForWhatTheDatabaseLacks() {
        TextService text = new TextService();
        List<SurahInfo> surahs = text.getSurahInfoList(app());
        assertEquals(114, surahs.size());
        // Surahs come in surah order, so index 95 is surah 96, which has revelation order 1.
        assertEquals(1, (int) surahs.get(95).getRevelationOrder());
        assertEquals("The Cow", text.getSurahInfoBySurah(app(), "2").getNameMeaning());
        // A surah number past 114 gives null.
        assertNull(text.getSurahInfoBySurah(app(), "115"));

        Ayah sajda = text.getAyahBySurah(app(), 7, 206);
        assertTrue(sajda.isSajdaAyat() && sajda.isRukuEnd());
        // An ayah past the surah's end, here 2:287, gives null.
        assertNull(text.getAyahBySurah(app(), 2, 287));
        List<Ayah> nas = text.getAyatBySurah(app(), 114);
        assertEquals(6, nas.size());
        assertEquals(6, (int) nas.get(5).getAyahNumber());
        // A null surah gives an empty list.
        assertTrue(text.getAyatBySurah(app(), null).isEmpty());
    }

    @Test
    public void aStaleDatabaseCopyIsReplacedByTheBundledOne() throws Exception {
        // The first lookup creates the database copy on disk.
        new TextService().getSurahInfoList(app());
        try (FileOutputStream broken = new FileOutputStream(app().getDatabasePath("quran.db"))) {
            broken.write("not a database".getBytes());
        }
        // Version 0 is below DATABASE_VERSION 1, so createDataBase's check fails and the next
        // lookup copies the bundled file over the broken one.
        Util.setVersion(app(), 0);
        assertEquals(114, new TextService().getSurahInfoList(app()).size());
    }

    @Test
    public void scrollListenerHidesPastASmallDistanceDownAndShowsPastItUp() {
        int[] hiddenShown = new int[2];
        HidingScrollListener listener = new HidingScrollListener() {
            @Override
            public void onHide() {
                hiddenShown[0]++;
            }

            @Override
            public void onShow() {
                hiddenShown[1]++;
            }
        };
        RecyclerView list = new RecyclerView(app());
        // Against HIDE_THRESHOLD 20: 15 down does not hide.
        listener.onScrolled(list, 0, 15);
        assertEquals(0, hiddenShown[0]);
        // 15 + 10 = 25 exceeds 20, so this call hides and resets the distance to 0.
        listener.onScrolled(list, 0, 10);
        // Downward movement while hidden is ignored, so 80 adds nothing.
        listener.onScrolled(list, 0, 80);
        assertEquals(1, hiddenShown[0]);
        // -15 is not below -20, so nothing shows yet.
        listener.onScrolled(list, 0, -15);
        assertEquals(0, hiddenShown[1]);
        // -15 - 10 = -25 is below -20, so this call shows.
        listener.onScrolled(list, 0, -10);
        assertEquals(1, hiddenShown[1]);
    }

    /**
     * Taps the row at position, chooses Copy Ayah, then the with-translation option, and returns
     * what lands on the clipboard.
     */
    private static String copyWithTranslation(Activity screen, int position) {
        row(screen.<RecyclerView>findViewById(R.id.ayah_recycler_view), position).performClick();
        choose("Copy Ayah");
        choose("Copy Ayah With Translation");
        return clipboard();
    }
}
