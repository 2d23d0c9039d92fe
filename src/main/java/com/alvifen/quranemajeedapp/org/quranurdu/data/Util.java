/*
 * Stores the reader's settings, last-read position and bookmarks as key-value entries in one
 * private preferences file named "properties", and builds the dialogs, menus and share text that
 * activities call into. Every getter reads with a default. A fresh install therefore behaves as if
 * light theme, list layout, auto-save and keep-screen-on were chosen and two translations were
 * enabled. Font and color helpers turn stored names into Typeface objects and color ints. The
 * per-ayah options menu leads to the copy, share, bookmark, report and full-screen helpers, which
 * read translation flags and ayah text through TextService and Ayah to build what they send.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.data;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.AboutActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.BookmarksActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.SettingsActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Bookmark;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the only fields are constants, so each call rereads preferences
 * through the Context passed to it and keeps no state of its own between calls.
 */
public class Util {

    /**
     * Labels of the per-ayah menu. showOptions dispatches on these exact strings, so each label
     * must differ from the others in that menu; sharing a value with a label of a different menu
     * causes no clash.
     */
    private static final String POPUP_COPY_AYAH = "Copy Ayah";
    private static final String POPUP_MARK_LAST_READ = "Mark Last Read";
    private static final String POPUP_SAVE_BOOKMARK = "Save as Bookmark";
    private static final String POPUP_SHARE_AYAH = "Share Ayah";
    private static final String POPUP_REPORT_ERROR = "Report Error";
    private static final String POPUP_TOGGLE_FULLSCREEN = "Toggle Full Screen";

    /**
     * Labels of the share and copy sub-menus. getContentForShare switches on them:
     * SHARE_POPUP_AYAH and COPY_AYAH take the Arabic-only path, and the two with-translation
     * labels take the path that appends translations.
     */
    private static final String SHARE_POPUP_AYAH = "Share Ayah";
    private static final String SHARE_POPUP_AYAH_WITH_TRANSLATION = "Share Ayah With Translation";
    private static final String COPY_AYAH = "Copy Ayah";
    private static final String COPY_AYAH_WITH_TRANSLATION = "Copy Ayah With Translation";

    private static final String VIEW_MODE_QURAN_AND_TRANSLATION = "Quran And Translation";

    /**
     * Values stored under "screenOnOption". setupTheme compares the stored string only with
     * SCREEN_ON_ENABLED, so any other value, including an unknown one, counts as disabled.
     */
    public static final String SCREEN_ON_ENABLED = "Enabled";
    public static final String SCREEN_ON_DISABLED = "Disabled";

    /**
     * Values stored under "layout". showJumpToAyahDialog compares the stored value with the
     * literal "Slider", so that literal and LAYOUT_SLIDER must stay equal.
     */
    public static final String LAYOUT_LIST = "List";
    public static final String LAYOUT_SLIDER = "Slider";

    /**
     * Values stored under "autoSave". showOptions checks only for AUTO_SAVE_ENABLED; any other
     * value adds the Mark Last Read entry to the menu.
     */
    public static final String AUTO_SAVE_ENABLED = "Enabled";
    public static final String AUTO_SAVE_DISABLED = "Disabled";

    /**
     * Theme names are both the stored values under "theme" and the switch labels in setupTheme and
     * setNavColor, so renaming one means updating both switches. isDarkTheme treats only
     * THEME_DARK and THEME_NIGHT as dark.
     */
    public static final String THEME_LIGHT = "Light";
    public static final String THEME_DARK = "Dark";
    public static final String THEME_NIGHT = "Night";
    public static final String THEME_RED = "Red";
    public static final String THEME_MAROON = "Maroon";
    public static final String THEME_PINK = "Pink";
    public static final String THEME_PURPLE = "Purple";
    public static final String THEME_INDIGO = "Indigo";
    public static final String THEME_BLUE = "Blue";
    public static final String THEME_TEAL = "Teal";
    public static final String THEME_GREEN = "Green";
    public static final String THEME_NAVY = "Navy";

    /**
     * Text color names, stored separately for Arabic and Urdu text. Some share strings with theme
     * names but live under other keys, and unknown values fall back to the default color in the
     * color getters.
     */
    public static final String TEXT_COLOR_DEFAULT = "Default";
    public static final String TEXT_COLOR_RED = "Red";
    public static final String TEXT_COLOR_MAROON = "Maroon";
    public static final String TEXT_COLOR_PINK = "Pink";
    public static final String TEXT_COLOR_PURPLE = "Purple";
    public static final String TEXT_COLOR_INDIGO = "Indigo";
    public static final String TEXT_COLOR_BLUE = "Blue";
    public static final String TEXT_COLOR_TEAL = "Teal";
    public static final String TEXT_COLOR_GREEN = "Green";
    public static final String TEXT_COLOR_NAVY = "Navy";

    /**
     * Title placed at the start of the footer that getShareInfo builds for shared and copied
     * ayahs.
     */
    private static final String AL_QURAN = "\u0627\u0644\u0642\u0631\u0627\u0653\u0646";
    public static final String SEARCH_HINT = "Search Surah by Number or Name";

    /**
     * A missing key reads as AUTO_SAVE_ENABLED, so auto-save counts as on until a caller stores
     * another value.
     */
    public static String getAutoSave(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("autoSave", AUTO_SAVE_ENABLED);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background. A
     * getter called right after, in the same process, already sees the new value; every setter in
     * this class relies on the same behavior.
     */
    public static void setAutoSave(Context context, String autoSave) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("autoSave", autoSave);
        editor.apply();
    }

    public static void setArabicTextColor(Context context, String textColor) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("arabicTextColor", textColor);
        editor.apply();
    }

    /**
     * Defaults to TEXT_COLOR_DEFAULT, which getSelectedArabicTextColor sends to its default
     * branch.
     */
    public static String getArabicTextColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("arabicTextColor", TEXT_COLOR_DEFAULT);
    }

    public static void setUrduTextColor(Context context, String textColor) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("urduTextColor", textColor);
        editor.apply();
    }

    public static String getUrduTextColor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("urduTextColor", TEXT_COLOR_DEFAULT);
    }

    /**
     * Only stores the name. The style changes only when setupTheme next runs for a window, because
     * that method reads the value at call time.
     */
    public static void setTheme(Context context, String theme) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("theme", theme);
        editor.apply();
    }

    public static String getTheme(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("theme", THEME_LIGHT);
    }

    /**
     * Each translation has an enable, disable and show method that share one boolean key. The key
     * string must be identical in all three, or the checklist and the share text will disagree.
     */
    public static void enableJalandharyTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("jalandhary_translation", true);
        editor.apply();
    }

    public static void disableJalandharyTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("jalandhary_translation", false);
        editor.apply();
    }

    /**
     * Defaults to true, as showMaududiTranslation does. The other seven translations default to
     * false, so getSelectedTranslationsCount returns 2 on a fresh install.
     */
    public static Boolean showJalandharyTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("jalandhary_translation", true);
    }

    public static void enableMaududiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("maududi_translation", true);
        editor.apply();
    }

    public static void disableMaududiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("maududi_translation", false);
        editor.apply();
    }

    /**
     * Second of the two translations that are on by default.
     */
    public static Boolean showMaududiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("maududi_translation", true);
    }

    public static void enableTaqiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("taqi_translation", true);
        editor.apply();
    }

    public static void disableTaqiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("taqi_translation", false);
        editor.apply();
    }

    /**
     * Defaults to false. Like the remaining translations, it stays hidden until checked in
     * showTranslationsDialog.
     */
    public static Boolean showTaqiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("taqi_translation", false);
    }

    public static void enableAhmedRazaTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ahmedraza_translation", true);
        editor.apply();
    }

    public static void disableAhmedRazaTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ahmedraza_translation", false);
        editor.apply();
    }

    public static Boolean showAhmedRazaTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("ahmedraza_translation", false);
    }

    public static void enableAhmedAliTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ahmedali_translation", true);
        editor.apply();
    }

    public static void disableAhmedAliTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ahmedali_translation", false);
        editor.apply();
    }

    public static Boolean showAhmedAliTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("ahmedali_translation", false);
    }

    public static void enableQadriTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("qadri_translation", true);
        editor.apply();
    }

    public static void disableQadriTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("qadri_translation", false);
        editor.apply();
    }

    public static Boolean showQadriTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("qadri_translation", false);
    }

    public static void enableJawadiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("jawadi_translation", true);
        editor.apply();
    }

    public static void disableJawadiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("jawadi_translation", false);
        editor.apply();
    }

    public static Boolean showJawadiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("jawadi_translation", false);
    }

    public static void enableJunagarhiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("junagarhi_translation", true);
        editor.apply();
    }

    public static void disableJunagarhiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("junagarhi_translation", false);
        editor.apply();
    }

    public static Boolean showJunagarhiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("junagarhi_translation", false);
    }

    public static void enableNajafiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("najafi_translation", true);
        editor.apply();
    }

    public static void disableNajafiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("najafi_translation", false);
        editor.apply();
    }

    public static Boolean showNajafiTranslation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("najafi_translation", false);
    }

    /**
     * Stores LAYOUT_LIST or LAYOUT_SLIDER. The jump dialog reads the stored value to choose which
     * activity opens.
     */
    public static void saveLayout(Context context, String layout) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("layout", layout);
        editor.apply();
    }

    public static String getLayout(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("layout", LAYOUT_LIST);
    }

    /**
     * Both puts go through one editor, so surah and ayah are written together by a single apply.
     */
    public static void saveLastRead(Context context, Integer surahNumber, Integer ayahNumber) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastReadSurah", surahNumber);
        editor.putInt("lastReadAyah", ayahNumber);
        editor.apply();
    }

    /**
     * Returns "surah:ayah". For example, after saveLastRead(ctx, 2, 255) it returns "2:255", and
     * when nothing was saved it returns "1:1". Each part falls back to 1 on its own.
     */
    public static String getLastRead(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getInt("lastReadSurah", 1) + ":" + preferences.getInt("lastReadAyah", 1);
    }

    /**
     * Returns 0 when no version was ever stored.
     */
    public static Integer getVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getInt("version", 0);
    }

    public static void setVersion(Context context, Integer version) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("version", version);
        editor.apply();
    }

    /**
     * Flag read by showHelpText. Once saveHelpTextShown sets it, the help dialog is never shown
     * again.
     */
    private static Boolean isHelpTextShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getBoolean("helpText", false);
    }

    private static void saveHelpTextShown(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("helpText", true);
        editor.apply();
    }

    /**
     * Each font getter loads its asset anew on every call, because nothing here caches the
     * Typeface. Typeface.createFromAsset throws at runtime if the named file is missing from
     * assets.
     */
    private static Typeface getPDMSFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "_PDMS_Saleem_QuranFont.ttf");
    }

    private static Typeface getMuhammadiFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Muhammadi.ttf");
    }

    public static Typeface getAlQalamFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Al_Qalam.ttf");
    }

    public static Typeface getUrduTypeSettingFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "UrduType.ttf");
    }

    private static Typeface getNastaleeqFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "Jameel_Noori_Nastaleeq.ttf");
    }

    private static Typeface getNoorehiraFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noorehira.ttf");
    }

    private static Typeface getNoorehudaFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "noore-huda.ttf");
    }

    public static Typeface getRobotoFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "roboto.regular.ttf");
    }

    public static Typeface getMontserratFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "montserrat.regular.ttf");
    }

    /**
     * Stores the size as given, with no range check. The getters below return it unchanged.
     */
    public static void saveArabicTextFontSize(Context context, Integer size) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("arabicTextFontSize", size);
        editor.apply();
    }

    public static void saveUrduTextFontSize(Context context, Integer size) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("urduTextFontSize", size);
        editor.apply();
    }

    /**
     * Defaults to 32. getUrduTextFontSize defaults to 24, and showHelpText passes the Urdu value
     * to setTextSize, which reads it as scaled pixels.
     */
    public static Integer getArabicTextFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getInt("arabicTextFontSize", 32);
    }

    public static Integer getUrduTextFontSize(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getInt("urduTextFontSize", 24);
    }

    /**
     * Defaults to 1 when no position was stored.
     */
    public static Integer getLastViewPositioin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getInt("lastViewPosition", 1);
    }

    public static void setLastViewPositioin(Context context, Integer position) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("lastViewPosition", position);
        editor.apply();
    }

    /**
     * The name is stored as given. Only the names handled in getSelectedArabicFont pick a specific
     * asset; any other name falls back to the PDMS font.
     */
    public static void saveArabicTextFont(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("arabicTextFont", font);
        editor.apply();
    }

    public static void saveUrduTextFont(Context context, String font) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("urduTextFont", font);
        editor.apply();
    }

    /**
     * Stored Arabic font name, defaulting to "PDMS_Saleem". getSelectedArabicFont and
     * isMuhammadiFontSelected interpret it.
     */
    public static String getTextFont(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("arabicTextFont", "PDMS_Saleem");
    }

    /**
     * Stored Urdu font name, defaulting to "Nastaleeq", which getSelectedUrduFont maps to
     * getNastaleeqFont.
     */
    public static String getUrduFont(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("urduTextFont", "Nastaleeq");
    }

    /**
     * Defaults to SCREEN_ON_ENABLED, so setupTheme keeps the screen on until the user turns the
     * option off.
     */
    public static String getScreenOnOption(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("screenOnOption", SCREEN_ON_ENABLED);
    }

    public static void saveScreenOnOption(Context context, String screenOnOption) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("screenOnOption", screenOnOption);
        editor.apply();
    }

    /**
     * Maps the stored Arabic font name to a Typeface. Unknown names fall back to the PDMS asset,
     * the same result as the "PDMS_Saleem" case.
     */
    public static Typeface getSelectedArabicFont(Context context) {
        Typeface typeFace;
        switch (getTextFont(context)) {
            case "NOORE_HIRA":
                typeFace = getNoorehiraFont(context);
                break;
            case "NOORE_HUDA":
                typeFace = getNoorehudaFont(context);
                break;
            case "PDMS_Saleem":
                typeFace = getPDMSFont(context);
                break;
            case "Muhammadi":
                typeFace = getMuhammadiFont(context);
                break;
            default:
                typeFace = getPDMSFont(context);
                break;

        }
        return typeFace;
    }

    /**
     * The two fallbacks differ. An absent key reads as "Nastaleeq" in getUrduFont, but an unknown
     * stored name reaches the default branch and loads the type-setting font. "PDMS_Saleem" here
     * reuses the Arabic font asset for Urdu text.
     */
    public static Typeface getSelectedUrduFont(Context context) {
        Typeface typeFace;
        switch (getUrduFont(context)) {
            case "PDMS_Saleem":
                typeFace = getPDMSFont(context);
                break;
            case "Nastaleeq":
                typeFace = getNastaleeqFont(context);
                break;
            case "TypeSetting":
                typeFace = getUrduTypeSettingFont(context);
                break;
            default:
                typeFace = getUrduTypeSettingFont(context);
                break;
        }
        return typeFace;
    }

    /**
     * Maps a menu item id to the matching activity, store page, share sheet, dialog or email. Ids
     * not listed fall through with no action. itemId is unboxed for each == comparison, so a null
     * value throws NullPointerException.
     */
    public static void handleMainMenuClick(Context context, Integer itemId) {
        if (R.id.action_bookmark == itemId) {
            Intent intent = new Intent(context, BookmarksActivity.class);
            context.startActivity(intent);
        } else if (R.id.action_settings == itemId) {
            Intent intent = new Intent(context, SettingsActivity.class);
            context.startActivity(intent);
        } else if (R.id.action_more_apps == itemId) {
            try {
                // The market: scheme opens an installed store app. If no app handles it,
                // startActivity throws ActivityNotFoundException and the catch retries with the
                // web address.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                context.startActivity(intent);
            }
        } else if (R.id.action_rate_app == itemId) {
            // The package name of the running app builds both the store-app and web addresses
            // below.
            String appPackageName = context.getPackageName();

            try {
                // Same fallback as the branch above: the store app first, then the browser URL in
                // the catch.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                context.startActivity(intent);
            }

        } else if (R.id.action_share_app == itemId) {
            // The text embeds the label from getApplicationName, so it follows the manifest label
            // and locale.
            String appContent = "Recite Quran and Urdu Translations with this Beautiful App - Install '" + getApplicationName(context) + "' App from following Play Store Link:\nhttps://link.example/app";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            intent.putExtra(Intent.EXTRA_TEXT, appContent);
            // createChooser shows the app picker on every share instead of reusing a remembered
            // default.
            context.startActivity(Intent.createChooser(intent, "Share App"));
        } else if (R.id.action_jump == itemId) {
            showJumpToAyahDialog(context);
        } else if (R.id.action_about == itemId) {
            Intent intent = new Intent(context, AboutActivity.class);
            context.startActivity(intent);
        } else if (R.id.action_copy_app_link == itemId) {
            // Copies the http form instead of market:, so the pasted link works outside the store
            // app.
            String appLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            setClipboard(context, appLink);
            Toast.makeText(context, "PlayStore Link copied!", Toast.LENGTH_SHORT).show();
        } else if (R.id.action_contact == itemId) {
            // The subject is the app name and the body is empty.
            composeEmail(context, new String[]{"developer@mail.example"}, getApplicationName(context), "");
        }
    }

    /**
     * labelRes is 0 when the manifest label is a literal string instead of a resource; in that
     * case the raw nonLocalizedLabel is returned. Otherwise the label is resolved through
     * getString, so it is localized.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Shows a checklist of the nine translations, with checked states read from the show getters.
     * listItems, checkedItems and both switch statements use the same order, index 0 to 8. Adding
     * or moving a translation means changing all four together.
     */
    public static void showTranslationsDialog(Context context) {
        String[] listItems = {"Fateh Muhammad Jalandhry" + "\n" + "\u0641\u062a\u062d \u0645\u062d\u0645\u062f \u062c\u0627\u0644\u0646\u062f\u06c1\u0631\u06cc", "Abul A'ala Maududi" + "\n" + "\u0627\u0628\u0648\u0627\u0644\u0627\u0639\u0644\u06cc \u0645\u0648\u062f\u0648\u062f\u06cc", "Mufti Taqi Usmani" + "\n" + "\u0645\u0641\u062a\u06cc \u062a\u0642\u06cc \u0639\u062b\u0645\u0627\u0646\u06cc", "Ahmed Raza Khan" + "\n" + "\u0627\u062d\u0645\u062f \u0631\u0636\u0627 \u062e\u0627\u0646", "Ahmed Ali" + "\n" + "\u0627\u062d\u0645\u062f \u0639\u0644\u06cc", "Tahir ul Qadri" + "\n" + "\u0637\u0627\u06c1\u0631 \u0627\u0644\u0642\u0627\u062f\u0631\u06cc", "Allama Jawadi" + "\n" + "\u0639\u0644\u0627\u0645\u06c1 \u062c\u0648\u0627\u062f\u06cc", "Muhammad Junagarhi" + "\n" + "\u0645\u062d\u0645\u062f \u062c\u0648\u0646\u0627\u06af\u0691\u06be\u06cc", "M. Hussain Najafi" + "\n" + "\u0645\u062d\u0645\u062f \u062d\u0633\u06cc\u0646 \u0646\u062c\u0641\u06cc"};
        AlertDialog.Builder alertDialog = getAlertDialog(context);

        boolean[] checkedItems = {showJalandharyTranslation(context), showMaududiTranslation(context), showTaqiTranslation(context), showAhmedRazaTranslation(context), showAhmedAliTranslation(context), showQadriTranslation(context), showJawadiTranslation(context), showJunagarhiTranslation(context), showNajafiTranslation(context)};
        alertDialog.setTitle("Select Translation");

        // Each tap writes its flag at once, so the choice is already stored before Done or Cancel
        // is pressed. Cancel does not restore the earlier values.
        alertDialog.setMultiChoiceItems(listItems, checkedItems, (dialog, which, isChecked) -> {
            if (isChecked) {
                switch (which) {
                    case 0:
                        enableJalandharyTranslation(context);
                        break;
                    case 1:
                        enableMaududiTranslation(context);
                        break;
                    case 2:
                        enableTaqiTranslation(context);
                        break;
                    case 3:
                        enableAhmedRazaTranslation(context);
                        break;
                    case 4:
                        enableAhmedAliTranslation(context);
                        break;
                    case 5:
                        enableQadriTranslation(context);
                        break;
                    case 6:
                        enableJawadiTranslation(context);
                        break;
                    case 7:
                        enableJunagarhiTranslation(context);
                        break;
                    case 8:
                        enableNajafiTranslation(context);
                        break;
                }
            } else {
                switch (which) {
                    case 0:
                        disableJalandharyTranslation(context);
                        break;
                    case 1:
                        disableMaududiTranslation(context);
                        break;
                    case 2:
                        disableTaqiTranslation(context);
                        break;
                    case 3:
                        disableAhmedRazaTranslation(context);
                        break;
                    case 4:
                        disableAhmedAliTranslation(context);
                        break;
                    case 5:
                        disableQadriTranslation(context);
                        break;
                    case 6:
                        disableJawadiTranslation(context);
                        break;
                    case 7:
                        disableJunagarhiTranslation(context);
                        break;
                    case 8:
                        disableNajafiTranslation(context);
                        break;
                }
            }
        });

        // Both handlers are empty; AlertDialog dismisses itself after either button is pressed.
        alertDialog.setPositiveButton("Done", (dialog, which) -> {
        });

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> {
        });

        AlertDialog dialog = alertDialog.create();
        dialog.show();
    }

    /**
     * Collects a surah and an ayah number, checks them against SurahInfo and opens the reading
     * screen at that ayah. Every rejected input shows a toast and then opens a new, empty copy of
     * this dialog, so the user retypes both fields.
     */
    private static void showJumpToAyahDialog(Context context) {
        AlertDialog.Builder alertDialog = getAlertDialog(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        final EditText inputSurahNumber = new EditText(context);
        final EditText inputAyahNumber = new EditText(context);

        // One filter array is shared by both fields and limits each to 3 characters. With
        // TYPE_CLASS_NUMBER only digits are accepted, so the parsed values fall between 0 and 999.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(3);
        inputSurahNumber.setFilters(FilterArray);
        inputSurahNumber.setHintTextColor(Color.GRAY);
        inputSurahNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        inputAyahNumber.setFilters(FilterArray);
        inputAyahNumber.setHintTextColor(Color.GRAY);
        inputAyahNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        TextView surahNumberLabel = new TextView(context);
        surahNumberLabel.setText("\n" + "   Enter Surah Number");
        surahNumberLabel.setHint("1-114");

        TextView ayahNumberLabel = new TextView(context);
        ayahNumberLabel.setText("\n" + "   Enter Ayah Number");

        // Picks white or black text so these hand-built views stay readable on the dark dialog
        // style chosen by getAlertDialog.
        int textColor = Util.getDialogColor(context);
        inputSurahNumber.setTextColor(textColor);
        inputAyahNumber.setTextColor(textColor);
        surahNumberLabel.setTextColor(textColor);
        ayahNumberLabel.setTextColor(textColor);

        linearLayout.addView(surahNumberLabel);
        linearLayout.addView(inputSurahNumber);
        linearLayout.addView(ayahNumberLabel);
        linearLayout.addView(inputAyahNumber);

        alertDialog.setView(linearLayout);
        alertDialog.setTitle("Jump to Ayah");

        alertDialog.setPositiveButton("Jump", (dialog, which) -> {
            // Trimming lets a field holding only spaces count as empty in the checks below.
            String surahNumber = inputSurahNumber.getText().toString().trim();
            String ayahNumber = inputAyahNumber.getText().toString().trim();

            if (!surahNumber.isEmpty()) {
                TextService textService = new TextService();
                // Parsing and reformatting drops leading zeros before the lookup; for example
                // "007" becomes "7".
                SurahInfo surahInfo = textService.getSurahInfoBySurah(context, Integer.toString(Integer.parseInt(surahNumber)));

                // Valid surah numbers are 1 to 114 inclusive. Outside that range the dialog
                // reopens.
                if (Integer.parseInt(surahNumber) < 1 || Integer.parseInt(surahNumber) > 114) {
                    Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                    showJumpToAyahDialog(context);
                } else {
                    if (!ayahNumber.isEmpty()) {
                        // The upper bound is the surah's ayah count. For example, for a surah with
                        // 7 ayahs an entry of 8 is rejected, and the toast names the range 1 to 7
                        // and the surah.
                        if (Integer.parseInt(ayahNumber) < 1 || Integer.parseInt(ayahNumber) > surahInfo.getAyahCount()) {
                            Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                            showJumpToAyahDialog(context);
                        } else {
                            // The stored layout picks the screen: "Slider" opens ViewActivity, and
                            // anything else, including the default List, opens AyahListActivity.
                            // Both extras are passed as strings without leading zeros.
                            Intent intent = new Intent(context, Util.getLayout(context).equals("Slider") ? ViewActivity.class : AyahListActivity.class);
                            intent.putExtra("surahNumber", Integer.toString(Integer.parseInt(surahNumber)));
                            intent.putExtra("ayahNumber", Integer.toString(Integer.parseInt(ayahNumber)));
                            context.startActivity(intent);
                        }
                    } else {
                        // An empty ayah field is rejected rather than treated as ayah 1.
                        Toast.makeText(context, "Invalid Input: Enter Ayah Number between 1 and " + surahInfo.getAyahCount() + " for Surah No. " + surahInfo.getSurahNumber() + " " + surahInfo.getNameEnglish(), Toast.LENGTH_LONG).show();
                        showJumpToAyahDialog(context);
                    }
                }
            } else {
                Toast.makeText(context, "Invalid Input: Enter Surah Number between 1 and 114", Toast.LENGTH_LONG).show();
                showJumpToAyahDialog(context);
            }
        });

        // cancel() closes the dialog without starting any activity.
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    /**
     * "Copied Text" is the clip's label; the value pasted elsewhere is text.
     */
    private static void setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Counts enabled translations by calling each of the nine show getters; with the defaults the
     * result is 2. getTranslationForShare uses the count to decide whether each translation gets a
     * header.
     */
    public static Integer getSelectedTranslationsCount(Context context) {
        Integer count = 0;
        if (Util.showJalandharyTranslation(context)) {
            count++;
        }
        if (Util.showMaududiTranslation(context)) {
            count++;
        }
        if (Util.showTaqiTranslation(context)) {
            count++;
        }
        if (Util.showAhmedRazaTranslation(context)) {
            count++;
        }
        if (Util.showAhmedAliTranslation(context)) {
            count++;
        }
        if (Util.showQadriTranslation(context)) {
            count++;
        }
        if (Util.showJawadiTranslation(context)) {
            count++;
        }
        if (Util.showJunagarhiTranslation(context)) {
            count++;
        }
        if (Util.showNajafiTranslation(context)) {
            count++;
        }
        return count;
    }

    /**
     * Starts from colorPrimary, so THEME_LIGHT and any unknown theme keep the base color. The
     * theme names must match those in setupTheme so the bar agrees with the applied style.
     */
    private static void setNavColor(Context context, Window window, String theme) {
        int navColorId = ContextCompat.getColor(context, R.color.colorPrimary);
        switch (theme) {
            case THEME_NAVY:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue3);
                break;
            case THEME_PURPLE:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Purple);
                break;
            case THEME_BLUE:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                break;
            case THEME_INDIGO:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue2);
                break;
            case THEME_TEAL:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Teal);
                break;
            case THEME_GREEN:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Green2);
                break;
            case THEME_PINK:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Pink);
                break;
            case THEME_RED:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Red);
                break;
            case THEME_DARK:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Dark);
                break;
            case THEME_MAROON:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_Maroon);
                break;
            case THEME_NIGHT:
                navColorId = ContextCompat.getColor(context, R.color.colorPrimary_black);
                break;
        }
        // setNavigationBarColor takes a resolved color int, which ContextCompat.getColor produced
        // above despite the variable name.
        window.setNavigationBarColor(navColorId);
    }

    /**
     * Applies the style for the stored theme, sets the navigation bar color and, when
     * setBrightness is true, updates the keep-screen-on flag. Context.setTheme affects only views
     * inflated afterwards, so this must run before the layout is inflated.
     */
    public static void setupTheme(Context context, Window window, Boolean setBrightness) {
        String theme = getTheme(context);
        switch (theme) {
            case THEME_NAVY:
                context.setTheme(R.style.AppTheme_Blue3);
                break;
            case THEME_PURPLE:
                context.setTheme(R.style.AppTheme_Purple);
                break;
            case THEME_BLUE:
                context.setTheme(R.style.AppTheme_Blue1);
                break;
            case THEME_INDIGO:
                context.setTheme(R.style.AppTheme_Blue2);
                break;
            case THEME_TEAL:
                context.setTheme(R.style.AppTheme_Teal);
                break;
            case THEME_GREEN:
                context.setTheme(R.style.AppTheme_Green2);
                break;
            case THEME_PINK:
                context.setTheme(R.style.AppTheme_Pink);
                break;
            case THEME_RED:
                context.setTheme(R.style.AppTheme_Red);
                break;
            case THEME_DARK:
                context.setTheme(R.style.AppTheme_Dark);
                break;
            case THEME_MAROON:
                context.setTheme(R.style.AppTheme_Maroon);
                break;
            case THEME_NIGHT:
                context.setTheme(R.style.AppTheme_Night);
                break;
            default:
                context.setTheme(R.style.AppTheme);
                break;
        }

        // Runs for every theme, including the default branch, so the navigation bar always takes a
        // color from setNavColor.
        setNavColor(context, window, theme);
        // When setBrightness is false, the keep-screen-on flag stays as it was.
        if (setBrightness) {
            if (Util.getScreenOnOption(context).equals(Util.SCREEN_ON_ENABLED)) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Compares with the same literal that getSelectedArabicFont uses for the Muhammadi case.
     */
    public static Boolean isMuhammadiFontSelected(Context context) {
        return getTextFont(context).equals("Muhammadi");
    }

    /**
     * Builds the share footer from the app title, a label, the surah number, the Arabic surah
     * name, a second label and the ayah number, joined by " - ". For example, surah 2 ayah 255
     * gives "<title> - <label> 2 - <name> - <label> 255". %d formats with the default locale.
     */
    private static String getShareInfo(String appName, SurahInfo surahInfo, Integer surahNumber, Integer ayahNumber) {
        return String.format("%s - %s %d - %s - %s %d", appName, "\u0633\u0648\u0631\u06c3", surahNumber, surahInfo.getNameArabic(), "\u0627\u0653\u06cc\u062a", ayahNumber);
    }

    /**
     * Opens a free-text dialog and, on Report, starts an email that names the surah and ayah,
     * followed by the user's text.
     */
    private static void showReportErrorDialog(Context context, Integer surahNumber, Integer ayahNumber) {
        AlertDialog.Builder alertDialog = getAlertDialog(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // IME_FLAG_NO_ENTER_ACTION keeps the Enter key inserting newlines instead of acting as
        // Done. The scrolling movement method lets long text scroll inside the field.
        final EditText inputReport = new EditText(context);
        inputReport.setSingleLine(false);
        inputReport.setMinLines(2);
        inputReport.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        inputReport.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputReport.setVerticalScrollBarEnabled(true);
        inputReport.setMovementMethod(ScrollingMovementMethod.getInstance());
        inputReport.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);

        TextView messageView = new TextView(context);
        messageView.setText("\nPlease enter error details. This information will help us identify and fix the error quickly.\nNote: It will be sent as email to developer so it would be helpful if you attach the screenshot of the error.\nJazak Allah khair");
        // Padding is in pixels, so the visible margin varies with screen density.
        messageView.setPadding(40, 0, 40, 0);

        int textColor = Util.getDialogColor(context);
        inputReport.setTextColor(textColor);
        messageView.setTextColor(textColor);

        linearLayout.addView(messageView);
        linearLayout.addView(inputReport);

        alertDialog.setView(linearLayout);

        // The same string serves as dialog title, email subject and first line of the body, so the
        // email still names the ayah when the user types nothing.
        String reportInfo = "Error Report: " + Util.getApplicationName(context) + ": Surah No. " + surahNumber + " Ayah No. " + ayahNumber;
        alertDialog.setTitle(reportInfo);
        alertDialog.setPositiveButton("Report", (dialog, which) -> {
            try {
                // Read only when Report is pressed, so the text typed up to that moment is sent.
                String reportBody = inputReport.getText().toString().trim();
                composeEmail(context, new String[]{"developer@mail.example"}, reportInfo, reportInfo + "\n\n" + reportBody + "\n");
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });
        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        alertDialog.show();
    }

    /**
     * ACTION_SENDTO with a bare "mailto:" limits the choice to email apps. When no activity
     * resolves, it tells the user so.
     */
    private static void composeEmail(Context context, String[] addresses, String subject, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the one-time Urdu help dialog unless the helpText flag is already set.
     */
    public static void showHelpText(Context context) {
        if (!isHelpTextShown(context)) {
            AlertDialog.Builder alertDialog = getAlertDialog(context);
            // The builder is turned into a dialog before showing, so the message and neutral
            // button are set on the dialog itself.
            AlertDialog alert = alertDialog.create();

            String urduText = "\u0627\u0653\u06cc\u062a \u06a9\u0648 \u0628\u06a9 \u0645\u0627\u0631\u06a9 \u0633\u06cc\u0679 \u06a9\u0631\u0646\u06d2\u060c \u06a9\u0627\u067e\u06cc \u06cc\u0627 \u0634\u06cc\u0626\u0631 \u06a9\u0631\u0646\u06d2 \u0627\u0648\u0631 \u0627\u0653\u06cc\u062a \u06cc\u0627 \u062a\u0631\u062c\u0645\u06c1 \u0645\u06cc\u06ba \u063a\u0644\u0637\u06cc \u06a9\u06cc \u0646\u0634\u0627\u0646\u062f\u06c1\u06cc \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 \u0644\u0626\u06d2 \u0627\u0653\u06cc\u062a \u06a9\u06d2 \u0639\u0631\u0628\u06cc \u0645\u062a\u0646 (\u0627\u0644\u0641\u0627\u0638) \u067e\u0631 \u0679\u0686 \u06a9\u0631\u06cc\u06ba \u0627\u0648\u0631 \u0645\u06cc\u0646\u06cc\u0648 \u0645\u06cc\u06ba \u0633\u06d2 \u0627\u067e\u0646\u06d2 \u0645\u0637\u0644\u0648\u0628\u06c1 \u0627\u0653\u067e\u0634\u0646 \u06a9\u0648 \u0645\u0646\u062a\u062e\u0628 \u06a9\u0631\u06cc\u06ba\u06d4 \u062c\u0632\u0627\u06a9 \u0627\u0644\u0644\u06c1 \u062e\u06cc\u0631";
            alert.setMessage(urduText);

            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", (dialog, id) -> dialog.dismiss());

            // The message TextView exists only after show(), so the styling below must follow it.
            // android.R.id.message is the stock message view of AlertDialog.
            alert.show();

            if (alert.getWindow() != null) {
                TextView textView = alert.getWindow().findViewById(android.R.id.message);
                textView.setTypeface(getUrduTypeSettingFont(context));
                textView.setTextSize(getUrduTextFontSize(context));
                textView.setGravity(Gravity.RIGHT);
                // The flag is saved only when the window exists, so a dialog that could not be
                // styled is offered again next time.
                saveHelpTextShown(context);
            }
        }
    }

    // Bookmarks are stored as a single string of "surah:ayah#" entries
    private static String getBookmarks(Context context) {
        // A missing key reads as an empty string, which split("#") turns into a single empty
        // entry.
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        return preferences.getString("bookmarks", "");
    }

    /**
     * Replaces the whole bookmark string in one write; callers pass the full new list.
     */
    private static void setBookmarks(Context context, String bookmarks) {
        SharedPreferences preferences = context.getSharedPreferences("properties", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("bookmarks", bookmarks);
        editor.apply();
    }

    /**
     * Parses "surah:ayah#" entries into Bookmark objects. String.split drops trailing empty
     * strings, so "1:1#2:5#" yields two entries. An empty store yields one empty entry whose
     * parseInt throws, and the catch returns an empty list; any entry that fails to parse empties
     * the whole result the same way.
     */
    public static List<Bookmark> getBookmarkList(Context context) {
        try {
            String[] bookmarks = getBookmarks(context).split("#");
            List<Bookmark> bookmarkList = new ArrayList<>();
            for (String bookmark : bookmarks) {
                bookmarkList.add(new Bookmark(Integer.parseInt(bookmark.split(":")[0]), Integer.parseInt(bookmark.split(":")[1])));
            }
            return bookmarkList;
        } catch (Exception ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Rewrites the store without entries equal to bookmark, which must use "surah:ayah" form.
     * Every kept entry gets its trailing "#" back, empty entries are dropped, and deleting an
     * absent entry leaves the content unchanged.
     */
    public static void deleteBookmark(Context context, String bookmark) {
        try {
            // Compare whole entries so that e.g. "1:1" does not match inside "11:1"
            StringBuilder bookmarkStr = new StringBuilder();
            for (String item : getBookmarks(context).split("#")) {
                if (!item.isEmpty() && !item.equals(bookmark)) {
                    bookmarkStr.append(item).append("#");
                }
            }
            setBookmarks(context, bookmarkStr.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Appends "surah:ayah#" unless an identical entry exists. For example, (2, 255) with "1:1#"
     * stored gives "1:1#2:255#". A duplicate produces the toast from checkBookmarkExist instead.
     */
    private static void createBookmark(Context context, Integer surahNumber, Integer ayahNumber) {
        String bookmark = "" + surahNumber + ":" + ayahNumber;
        String savedBookmarkStr = getBookmarks(context);
        if (!checkBookmarkExist(context, bookmark, savedBookmarkStr)) {
            savedBookmarkStr = savedBookmarkStr + bookmark + "#";
            setBookmarks(context, savedBookmarkStr);
            Toast.makeText(context, "Bookmark created", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matches whole entries, so "1:1" does not match "11:1". It shows the duplicate toast itself,
     * so createBookmark only toasts on success.
     */
    private static boolean checkBookmarkExist(Context context, String bookmark, String savedBookmarkStr) {
        String[] bookmarks = savedBookmarkStr.split("#");
        for (String item : bookmarks) {
            if (item.equals(bookmark)) {
                Toast.makeText(context, "Bookmark already exist", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the ayah text, optionally followed by the enabled translations, then the footer from
     * getShareInfo. A null ayah, or any exception while building, yields an empty string, which
     * callers then share or copy as is.
     */
    private static String getContentForShare(Context context, Integer surahNumber, Integer ayahNumber, String option, SurahInfo surahInfo, Ayah runningAyah) {
        if (null != runningAyah) {
            String content = "";
            try {
                String bismillah = "";
                // The first ayah of surah 1 and 9 gets no opening
                if ((surahNumber.equals(1) || surahNumber.equals(9)) && ayahNumber.equals(1)) {
                } else {
                    // Two lines followed by a blank line, placed before the ayah text in both
                    // share modes.
                    bismillah = "\u0623\u064e\u0639\u0640\u0648\u0630\u064f \u0628\u0650\u0627\u0644\u0644\u0647\u0650 \u0645\u0650\u0646\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u0640\u0637\u0627\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062c\u064a\u0640\u0645\n" +
                            "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650\n\n";
                }

                // An option string outside the four labels adds no body, leaving only the footer.
                switch (option) {
                    case SHARE_POPUP_AYAH:
                    case COPY_AYAH:
                        content += bismillah + runningAyah.getAyahTextForShare() + "\n\n";
                        break;
                    case SHARE_POPUP_AYAH_WITH_TRANSLATION:
                    case COPY_AYAH_WITH_TRANSLATION:
                        content += bismillah + runningAyah.getAyahTextForShare() + "\n\n" + getTranslationForShare(context, runningAyah) + "\n\n";
                        break;
                }
                // The footer always comes last, after a blank line from the branch above.
                content = content + getShareInfo(AL_QURAN, surahInfo, surahNumber, ayahNumber);
            } catch (Exception ignored) {
                return "";
            }
            return content;
        }
        return "";
    }

    /**
     * Loads the ayah once, when the menu opens. Both choices reuse that Ayah, and the chosen label
     * is passed to getContentForShare as the option.
     */
    private static void showShareAyahOptions(Context context, Integer surahNumber, Integer ayahNumber, SurahInfo surahInfo) {
        TextService textService = new TextService();
        Ayah runningAyah = textService.getAyahBySurah(context, surahNumber, ayahNumber);
        CharSequence[] list = {SHARE_POPUP_AYAH, SHARE_POPUP_AYAH_WITH_TRANSLATION};

        AlertDialog.Builder alertDialog = getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(list, (dialog, which) -> {
            String selectedText = list[which].toString();
            String content = getContentForShare(context, surahNumber, ayahNumber, selectedText, surahInfo, runningAyah);

            // Plain-text ACTION_SEND goes through a chooser, so the user picks the target app each
            // time.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Ayah");
            intent.putExtra(Intent.EXTRA_TEXT, content);
            context.startActivity(Intent.createChooser(intent, "Share Ayah"));
        });
        alertDialog.show();
    }

    /**
     * Same flow as showShareAyahOptions, but the result goes to the clipboard. The toast shows
     * even when the built content is empty.
     */
    private static void showCopyOptions(Context context, Integer surahNumber, Integer ayahNumber,
                                        SurahInfo surahInfo) {
        TextService textService = new TextService();
        Ayah runningAyah = textService.getAyahBySurah(context, surahNumber, ayahNumber);
        CharSequence[] list = {COPY_AYAH, COPY_AYAH_WITH_TRANSLATION};

        AlertDialog.Builder alertDialog = getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(list, (dialog, which) -> {
            String selectedText = list[which].toString();
            String content = getContentForShare(context, surahNumber, ayahNumber, selectedText, surahInfo, runningAyah);
            setClipboard(context, content);
            Toast.makeText(context, "Ayah copied", Toast.LENGTH_SHORT).show();
        });
        alertDialog.show();
    }

    /**
     * Main per-ayah menu. With auto-save enabled it leaves out Mark Last Read. The click handler
     * switches on the label text, not the index, so the two lists can differ in order and length
     * without breaking dispatch.
     */
    public static void showOptions(Context context, Integer surahNumber, Integer ayahNumber, SurahInfo surahInfo, Toolbar toolbar, Window window) {
        CharSequence[] list;
        if (Util.getAutoSave(context).equals(Util.AUTO_SAVE_ENABLED)) {
            list = new CharSequence[]{
                    POPUP_SAVE_BOOKMARK,
                    POPUP_SHARE_AYAH,
                    POPUP_COPY_AYAH,
                    POPUP_REPORT_ERROR,
                    POPUP_TOGGLE_FULLSCREEN};
        } else {
            list = new CharSequence[]{
                    POPUP_MARK_LAST_READ,
                    POPUP_SAVE_BOOKMARK,
                    POPUP_SHARE_AYAH,
                    POPUP_COPY_AYAH,
                    POPUP_REPORT_ERROR,
                    POPUP_TOGGLE_FULLSCREEN};
        }

        AlertDialog.Builder alertDialog = getAlertDialog(context);
        alertDialog.setTitle("Select Option");
        alertDialog.setItems(list, (dialog, which) -> {
            String selectedText = list[which].toString();
            switch (selectedText) {
                case POPUP_COPY_AYAH:
                    showCopyOptions(context, surahNumber, ayahNumber, surahInfo);
                    break;
                case POPUP_MARK_LAST_READ:
                    // Writes the ayah as last read and confirms with a toast.
                    saveLastRead(context, surahNumber, ayahNumber);
                    Toast.makeText(context, "Last Read - Updated", Toast.LENGTH_SHORT).show();
                    break;
                case POPUP_SAVE_BOOKMARK:
                    createBookmark(context, surahNumber, ayahNumber);
                    break;
                case POPUP_SHARE_AYAH:
                    showShareAyahOptions(context, surahNumber, ayahNumber, surahInfo);
                    break;
                case POPUP_REPORT_ERROR:
                    showReportErrorDialog(context, surahNumber, ayahNumber);
                    break;
                case POPUP_TOGGLE_FULLSCREEN:
                    // Uses the toolbar and window passed to showOptions, so callers that offer
                    // this entry must supply both.
                    toggleFullScreen(toolbar, window);
                    break;
            }
        });
        alertDialog.show();
    }

    /**
     * Joins every enabled translation in a fixed order, each preceded by a blank line. When more
     * than one is enabled, each gets a header line; with only one enabled, the result is that
     * translation's text alone. The final trim removes the leading blank line.
     */
    private static String getTranslationForShare(Context context, Ayah runningAyah) {
        Integer translationsCount = Util.getSelectedTranslationsCount(context);
        String translationText = "";
        if (Util.showJalandharyTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0641\u062a\u062d \u0645\u062d\u0645\u062f \u062c\u0627\u0644\u0646\u062f\u06c1\u0631\u06cc ---\n\n" : "") + runningAyah.getTranslationJalandhary();
        }
        if (Util.showMaududiTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0633\u06cc\u062f \u0627\u0628\u0648\u0627\u0644\u0627\u0639\u0644\u06cc \u0645\u0648\u062f\u0648\u062f\u06cc ---\n\n" : "") + runningAyah.getTranslationMaududi();
        }
        if (Util.showTaqiTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0645\u0641\u062a\u06cc \u062a\u0642\u06cc \u0639\u062b\u0645\u0627\u0646\u06cc ---\n\n" : "") + runningAyah.getTranslationTaqi();
        }
        if (Util.showAhmedRazaTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0627\u062d\u0645\u062f \u0631\u0636\u0627 \u062e\u0627\u0646 ---\n\n" : "") + runningAyah.getTranslationAhmedRaza();
        }
        if (Util.showAhmedAliTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0627\u062d\u0645\u062f \u0639\u0644\u06cc ---\n\n" : "") + runningAyah.getTranslationAhmedAli();
        }
        if (Util.showQadriTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0639\u0644\u0627\u0645\u06c1 \u0637\u0627\u06c1\u0631 \u0627\u0644\u0642\u0627\u062f\u0631\u06cc ---\n\n" : "") + runningAyah.getTranslationQadri();
        }
        if (Util.showJawadiTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0639\u0644\u0627\u0645\u06c1 \u062c\u0648\u0627\u062f\u06cc ---\n\n" : "") + runningAyah.getTranslationJawadi();
        }
        if (Util.showJunagarhiTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0645\u062d\u0645\u062f \u062c\u0648\u0646\u0627\u06af\u0691\u06be\u06cc ---\n\n" : "") + runningAyah.getTranslationJunagarhi();
        }
        if (Util.showNajafiTranslation(context)) {
            translationText = translationText + "\n\n" + (translationsCount > 1 ? "--- \u062a\u0631\u062c\u0645\u06c1: \u0645\u062d\u0645\u062f \u062d\u0633\u06cc\u0646 \u0646\u062c\u0641\u06cc ---\n\n" : "") + runningAyah.getTranslationNajafi();
        }
        return translationText.trim();
    }

    /**
     * Dark and Night themes ignore the stored Urdu color and use text_colorDark. Other themes map
     * the stored name, with Indigo sharing the Blue color and unknown names using text_color.
     */
    public static Integer getSelectedUrduTextColor(Context context) {
        Integer textColorId;
        if (getTheme(context).equals(Util.THEME_DARK) || getTheme(context).equals(Util.THEME_NIGHT)) {
            textColorId = ContextCompat.getColor(context, R.color.text_colorDark);
        } else {
            switch (getUrduTextColor(context)) {
                case TEXT_COLOR_RED:
                    textColorId = ContextCompat.getColor(context, R.color.red_text_color);
                    break;
                case TEXT_COLOR_MAROON:
                    textColorId = ContextCompat.getColor(context, R.color.maroon_text_color);
                    break;
                case TEXT_COLOR_PINK:
                    textColorId = ContextCompat.getColor(context, R.color.pink_text_color);
                    break;
                case TEXT_COLOR_PURPLE:
                    textColorId = ContextCompat.getColor(context, R.color.purple_text_color);
                    break;
                case TEXT_COLOR_INDIGO:
                case TEXT_COLOR_BLUE:
                    textColorId = ContextCompat.getColor(context, R.color.blue_text_color);
                    break;
                case TEXT_COLOR_TEAL:
                    textColorId = ContextCompat.getColor(context, R.color.teal_text_color);
                    break;
                case TEXT_COLOR_GREEN:
                    textColorId = ContextCompat.getColor(context, R.color.green_text_color);
                    break;
                case TEXT_COLOR_NAVY:
                    textColorId = ContextCompat.getColor(context, R.color.navy_text_color);
                    break;
                default:
                    textColorId = ContextCompat.getColor(context, R.color.text_color);
                    break;
            }
        }
        return textColorId;
    }

    /**
     * Same structure as getSelectedUrduTextColor, except dark themes use dark_arabic_text_color
     * and Indigo maps to colorPrimary_Blue1 instead of the Blue text color.
     */
    public static Integer getSelectedArabicTextColor(Context context) {
        Integer textColorId;
        if (getTheme(context).equals(Util.THEME_DARK) || getTheme(context).equals(Util.THEME_NIGHT)) {
            textColorId = ContextCompat.getColor(context, R.color.dark_arabic_text_color);
        } else {
            switch (getArabicTextColor(context)) {
                case TEXT_COLOR_RED:
                    textColorId = ContextCompat.getColor(context, R.color.red_text_color);
                    break;
                case TEXT_COLOR_MAROON:
                    textColorId = ContextCompat.getColor(context, R.color.maroon_text_color);
                    break;
                case TEXT_COLOR_PINK:
                    textColorId = ContextCompat.getColor(context, R.color.pink_text_color);
                    break;
                case TEXT_COLOR_PURPLE:
                    textColorId = ContextCompat.getColor(context, R.color.purple_text_color);
                    break;
                case TEXT_COLOR_INDIGO:
                    textColorId = ContextCompat.getColor(context, R.color.colorPrimary_Blue1);
                    break;
                case TEXT_COLOR_BLUE:
                    textColorId = ContextCompat.getColor(context, R.color.blue_text_color);
                    break;
                case TEXT_COLOR_TEAL:
                    textColorId = ContextCompat.getColor(context, R.color.teal_text_color);
                    break;
                case TEXT_COLOR_GREEN:
                    textColorId = ContextCompat.getColor(context, R.color.green_text_color);
                    break;
                case TEXT_COLOR_NAVY:
                    textColorId = ContextCompat.getColor(context, R.color.navy_text_color);
                    break;
                default:
                    textColorId = ContextCompat.getColor(context, R.color.text_color);
                    break;
            }
        }
        return textColorId;
    }

    /**
     * Uses the toolbar's visibility as the full-screen state. Hiding a visible toolbar also sets
     * FLAG_FULLSCREEN, and showing it clears the flag, so the two stay in step.
     */
    private static void toggleFullScreen(Toolbar toolbar, Window window) {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.GONE);
            setFullscreen(window, true);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            setFullscreen(window, false);
        }
    }

    /**
     * Edits the window's current attributes and writes them back; the change takes effect only
     * through setAttributes. FLAG_FULLSCREEN hides the status bar.
     */
    private static void setFullscreen(Window window, boolean isFullScreen) {
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (isFullScreen) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        window.setAttributes(winParams);
    }

    /**
     * White on dark themes and black otherwise, matching the dialog background chosen in
     * getAlertDialog.
     */
    public static int getDialogColor(Context context) {
        return ContextCompat.getColor(context, Util.isDarkTheme(context) ? R.color.white : R.color.colorPrimary_black);
    }

    /**
     * Only THEME_DARK and THEME_NIGHT count as dark; every other stored value, including unknown
     * ones, is treated as light.
     */
    public static boolean isDarkTheme(Context context) {
        String theme = getTheme(context);
        return theme.equals(Util.THEME_DARK) || theme.equals(Util.THEME_NIGHT);
    }

    /**
     * Dark themes get a builder with AlertDialogStyle. Every dialog in this class is built here,
     * so all of them follow the same light or dark style.
     */
    public static AlertDialog.Builder getAlertDialog(Context context) {
        return isDarkTheme(context) ? new AlertDialog.Builder(context, R.style.AlertDialogStyle) : new AlertDialog.Builder(context);
    }
}
