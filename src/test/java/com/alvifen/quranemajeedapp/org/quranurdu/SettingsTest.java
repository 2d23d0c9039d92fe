/*
 * Robolectric tests drive the settings screen by picking spinner entries by their visible label.
 * They then check the stored values read back through Util and how the two demo text views look.
 * The second test stores each theme through Util before launching the main screen. It compares the
 * toolbar and navigation bar colours with that theme's primary colour and checks the jump dialog's
 * light or dark attribute against Util.isDarkTheme. The select and toolbarColour helpers are
 * shared by both tests.
 */
package com.alvifen.quranemajeedapp.org.quranurdu;

import static com.alvifen.quranemajeedapp.org.quranurdu.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The settings screen and the themes it sets. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsAreStoredAndTheDemoTextsFollowThem() {
        Activity settings = start(SettingsActivity.class, new Intent(app(), SettingsActivity.class));
        TextView arabic = settings.findViewById(R.id.text_demo);
        TextView urdu = settings.findViewById(R.id.urdu_text_demo);
        // The starting typefaces are kept so that later changes can be detected by object identity
        // rather than by content.
        Typeface arabicFont = arabic.getTypeface();
        Typeface urduFont = urdu.getTypeface();

        // Each selected font must give a Typeface instance that differs from the previous one.
        // Muhammadi is picked last, so it is the value expected in storage at the check below.
        for (String font : new String[]{"NOORE_HUDA", "NOORE_HIRA", "Muhammadi"}) {
            select(settings, R.id.arabic_font_spinner, font);
            assertNotSame(arabicFont, arabic.getTypeface());
            arabicFont = arabic.getTypeface();
        }
        select(settings, R.id.urdu_font_spinner, "TypeSetting");
        select(settings, R.id.arabic_font_size_spinner, "40");
        select(settings, R.id.urdu_font_size_spinner, "20");
        select(settings, R.id.layout_spinner, "Slider");
        select(settings, R.id.screen_options_spinner, "Disabled");
        select(settings, R.id.auto_save_spinner, "Disabled");
        select(settings, R.id.arabic_text_color_spinner, "Red");
        select(settings, R.id.urdu_text_color_spinner, "Teal");

        assertEquals("Muhammadi", Util.getTextFont(settings));
        assertEquals("TypeSetting", Util.getUrduFont(settings));
        assertNotSame(urduFont, urdu.getTypeface());
        // getTextSize is in pixels, so dividing by scaledDensity gives sp. For example, with a
        // scaledDensity of 2.0, 80 px reads back as 40. The 0.01 tolerance absorbs float rounding.
        assertEquals(40f, arabic.getTextSize() / settings.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(20f, urdu.getTextSize() / settings.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals("Slider", Util.getLayout(settings));
        assertEquals("Disabled", Util.getScreenOnOption(settings));
        assertEquals("Disabled", Util.getAutoSave(settings));
        assertEquals(ContextCompat.getColor(settings, R.color.red_text_color), arabic.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(settings, R.color.teal_text_color), urdu.getCurrentTextColor());

        // The theme is chosen after every other check. Picking it finishes this activity and
        // starts a fresh SettingsActivity, which the next two assertions confirm.
        select(settings, R.id.theme_spinner, "Night");
        assertEquals("Night", Util.getTheme(settings));
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThemeColoursEveryScreenAndDarkThemesGiveDarkDialogs() throws Exception {
        // There are eleven theme labels, each mapped to its primary colour resource. Map.ofEntries
        // gives no iteration order, so every pass stands alone.
        Map<String, Integer> themes = Map.ofEntries(Map.entry("Light", R.color.colorPrimary),
                Map.entry("Dark", R.color.colorPrimary_Dark), Map.entry("Night", R.color.colorPrimary_black),
                Map.entry("Blue", R.color.colorPrimary_Blue1), Map.entry("Green", R.color.colorPrimary_Green2),
                Map.entry("Red", R.color.colorPrimary_Red), Map.entry("Navy", R.color.colorPrimary_Blue3),
                Map.entry("Purple", R.color.colorPrimary_Purple), Map.entry("Pink", R.color.colorPrimary_Pink),
                Map.entry("Maroon", R.color.colorPrimary_Maroon), Map.entry("Teal", R.color.colorPrimary_Teal));
        for (Map.Entry<String, Integer> theme : themes.entrySet()) {
            // The theme is stored before launch so the new activity reads it as it is created.
            Util.setTheme(app(), theme.getKey());
            Activity main = launch();
            int colour = ContextCompat.getColor(main, theme.getValue());
            assertEquals(theme.getKey(), colour, toolbarColour(main));
            assertEquals(theme.getKey(), colour, main.getWindow().getNavigationBarColor());
            // The jump menu item is clicked so that dialog() has an open dialog whose theme can be
            // inspected.
            shadowOf(main).clickMenuItem(R.id.action_jump);
            TypedValue light = new TypedValue();
            // resolveAttribute fills light.data with the boolean isLightTheme. A data value of 0
            // means false, so a dark theme must give 0.
            dialog().getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, light, true);
            assertEquals(theme.getKey(), Util.isDarkTheme(main), light.data == 0);
        }

        Util.setTheme(app(), "Maroon");
        int maroon = ContextCompat.getColor(app(), R.color.colorPrimary_Maroon);
        // Each of the five screens is started with the intent from reading(screen, 2, 1). Its
        // simple name is the assertion message, so a failure names the screen.
        for (Class<? extends Activity> screen : new Class[]{BookmarksActivity.class, SettingsActivity.class, AboutActivity.class, AyahListActivity.class, ViewActivity.class}) {
            assertEquals(screen.getSimpleName(), maroon, toolbarColour(start(screen, reading(screen, 2, 1))));
        }
    }

    /**
     * The cast assumes the toolbar background is a plain ColorDrawable; any other drawable throws
     * ClassCastException.
     */
    private static int toolbarColour(Activity activity) {
        return ((ColorDrawable) activity.findViewById(R.id.tool_bar).getBackground()).getColor();
    }

    /**
     * Every item is compared with the label using equals. If labels repeat, the last match wins.
     * If none matches, the selection is unchanged and the caller's assertions fail. idle() runs
     * afterwards so the selection's effects are in place before the caller checks them.
     */
    private static void select(Activity settings, int spinnerId, String label) {
        Spinner spinner = settings.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(label)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }
}
