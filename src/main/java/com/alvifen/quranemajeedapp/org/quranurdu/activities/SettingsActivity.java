/*
 * Lets the user change Arabic and Urdu fonts, text sizes, text colours, layout, theme,
 * keep-screen-on and auto-save from one screen of drop-down spinners. onCreate fills each spinner
 * from a fixed option list and preselects the value Util reports as stored. Every spinner shares
 * the single onItemSelected callback, which tells them apart by view id, saves the choice through
 * Util and refreshes the two sample text views so the effect shows at once. A theme change
 * recreates the activity so the new theme applies.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Option lists backing the spinners; each is filled by its initialize method, so those methods
     * must run only once per instance or the entries would repeat.
     */
    final List<String> arabicfonts = new ArrayList<>();
    final List<String> urdufonts = new ArrayList<>();
    final List<String> arabicfontSizes = new ArrayList<>();
    final List<String> urdufontSizes = new ArrayList<>();
    final List<String> layouts = new ArrayList<>();
    final List<String> themes = new ArrayList<>();
    final List<String> screenOnOptions = new ArrayList<>();
    final List<String> autoSaveOptions = new ArrayList<>();
    final List<String> arabicColors = new ArrayList<>();
    final List<String> urduColors = new ArrayList<>();

    /**
     * Sample Arabic and Urdu text views that mirror the current font, size and colour choices as
     * they change.
     */
    TextView textDemoArabic, textDemoUrdu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so whatever it sets on the activity and window is in place
        // before the layout is inflated.
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_settings);

        loadToolbar();

        // The demo views are looked up before the spinners are set up, because selecting a spinner
        // item calls onItemSelected, which writes to these views.
        textDemoArabic = findViewById(R.id.text_demo);
        textDemoUrdu = findViewById(R.id.urdu_text_demo);

        // Apply Fonts to Demo
        textDemoArabic.setTypeface(Util.getSelectedArabicFont(this));
        textDemoUrdu.setTypeface(Util.getSelectedUrduFont(this));

        // Apply Sizes to Demo
        textDemoArabic.setTextSize(Util.getArabicTextFontSize(SettingsActivity.this));
        textDemoUrdu.setTextSize(Util.getUrduTextFontSize(SettingsActivity.this));

        // Any value a spinner preselects here may also be reported to onItemSelected, which saves
        // that same value back, so the stored settings are unchanged.
        initializeFontSpinner();
        initializeArabicFontSizeSpinner();
        initializeUrduFontSizeSpinner();
        initializeLayoutSpinner();
        initializeThemeSpinner();
        initializeUrduFontSpinner();
        initializeKeepScreenOnSpinner();
        initializeAutoSaveSpinner();
        initializeArabicColorSpinner();
        initializeUrduColorSpinner();
    }

    private void loadToolbar() {
        // toolbar
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // The action bar can be null when none is set, so the title and Up button are only set
        // inside this check.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Settings");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The Up arrow in the toolbar closes this screen and returns to whatever activity lies
            // beneath it.
            case android.R.id.home:
                finish();
                break;
        }
        // Reached after finish() as well, so the super implementation still receives every item.
        return super.onOptionsItemSelected(item);
    }

    private void initializeArabicFontSizeSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_size_spinner);
        spinner.setOnItemSelectedListener(this);

        // Builds the 49 sizes 12 to 60 as strings, so list position equals size minus 12.
        for (int i=12; i <= 60; i++)
            arabicfontSizes.add(i + "");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                arabicfontSizes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Maps the stored size to its list position, for example a stored size of 20 gives 20 - 12
        // = 8, the ninth entry.
        spinner.setSelection(
                        Util.getArabicTextFontSize(SettingsActivity.this) - 12);
    }

    private void initializeUrduFontSizeSpinner() {
        Spinner spinner = findViewById(R.id.urdu_font_size_spinner);
        spinner.setOnItemSelectedListener(this);

        for (int i=12; i <= 60; i++)
            urdufontSizes.add(i + "");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.spinner_item, urdufontSizes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Same mapping as the Arabic sizes: a stored 30 selects position 18.
        spinner.setSelection(
                        Util.getUrduTextFontSize(SettingsActivity.this)
                                - 12);
    }

    private void initializeLayoutSpinner() {
        Spinner spinner = findViewById(R.id.layout_spinner);
        spinner.setOnItemSelectedListener(this);
        layouts.add("List");
        layouts.add("Slider");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, layouts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Preselects by matching the stored layout name against the list text, so the saved value
        // must be spelled exactly like an entry.
        spinner.setSelection(layouts.indexOf(Util.getLayout(SettingsActivity.this)));
    }

    private void initializeFontSpinner() {
        Spinner spinner = findViewById(R.id.arabic_font_spinner);
        spinner.setOnItemSelectedListener(this);
        // These names are saved as-is when picked, and the current one is found again by exact
        // string match.
        arabicfonts.add("PDMS_Saleem");
        arabicfonts.add("Muhammadi");
        arabicfonts.add("NOORE_HUDA");
        arabicfonts.add("NOORE_HIRA");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, arabicfonts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(
                arabicfonts.indexOf(
                        Util.getTextFont(SettingsActivity.this)));
    }

    private void initializeUrduFontSpinner() {
        Spinner spinner = findViewById(R.id.urdu_font_spinner);
        spinner.setOnItemSelectedListener(this);
        // Two Urdu font names; the one stored through Util is matched back by text to preselect
        // it.
        urdufonts.add("TypeSetting");
        urdufonts.add("Nastaleeq");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, urdufonts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(
                urdufonts.indexOf(
                        Util.getUrduFont(SettingsActivity.this)
                )
        );
    }

    private void initializeKeepScreenOnSpinner() {
        Spinner spinner = findViewById(R.id.screen_options_spinner);
        spinner.setOnItemSelectedListener(this);
        // The labels themselves are what gets saved, and the stored label is matched back to
        // choose the starting entry.
        screenOnOptions.add("Enabled");
        screenOnOptions.add("Disabled");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                screenOnOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(screenOnOptions.indexOf(
                Util.getScreenOnOption(SettingsActivity.this)));
    }

    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int pos, long id) {
        // The shown label is what every branch below stores, so saved values are the same strings
        // the option lists contain.
        String selectedItem = spinner.getItemAtPosition(pos).toString();

        if (spinner.getId() == R.id.arabic_font_spinner) {
            // The font name is saved first, then the demo reads the typeface back through Util, so
            // it shows whatever Util builds from the stored name.
            Util.saveArabicTextFont(this, selectedItem);
            textDemoArabic.setTypeface(Util.getSelectedArabicFont(SettingsActivity.this));
        } else if (spinner.getId() == R.id.urdu_font_spinner) {
            Util.saveUrduTextFont(this, selectedItem);
            textDemoUrdu.setTypeface(Util.getSelectedUrduFont(SettingsActivity.this));
        } else if (spinner.getId() == R.id.arabic_font_size_spinner) {
            // Size items are plain digit strings from the 12 to 60 lists, so parseInt gets a whole
            // number here.
            Util.saveArabicTextFontSize(SettingsActivity.this, Integer.parseInt(selectedItem));
            textDemoArabic.setTextSize(Util.getArabicTextFontSize(SettingsActivity.this));
        } else if (spinner.getId() == R.id.urdu_font_size_spinner) {
            Util.saveUrduTextFontSize(SettingsActivity.this, Integer.parseInt(selectedItem));
            textDemoUrdu.setTextSize(Util.getUrduTextFontSize(SettingsActivity.this));
        }
        else if (spinner.getId() == R.id.layout_spinner)
            Util.saveLayout(this, selectedItem);

        else if (spinner.getId() == R.id.theme_spinner) {
            // Remembered before saving so a real change can be told apart from the callback
            // re-reporting the already-stored theme.
            String currentTheme = Util.getTheme(this);
            Util.setTheme(this, selectedItem);
            // The activity restarts only when the theme actually changed; re-reporting the stored
            // theme at startup leaves it equal, so the restart does not repeat endlessly.
            if(!Util.getTheme(this).equals(currentTheme)) {
                // The same intent is reused so the new instance opens this settings screen again
                // and applies the theme during its own onCreate.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
        else if (spinner.getId() == R.id.screen_options_spinner)
            Util.saveScreenOnOption(this, selectedItem);
        else if (spinner.getId() == R.id.auto_save_spinner)
            Util.setAutoSave(this, selectedItem);
        else if (spinner.getId() == R.id.arabic_text_color_spinner) {
            // The colour name is stored and the demo gets the colour value Util derives from it.
            Util.setArabicTextColor(this, selectedItem);
            textDemoArabic.setTextColor(Util.getSelectedArabicTextColor(SettingsActivity.this));
        }
        else if (spinner.getId() == R.id.urdu_text_color_spinner) {
            Util.setUrduTextColor(this, selectedItem);
            textDemoUrdu.setTextColor(Util.getSelectedUrduTextColor(SettingsActivity.this));
        }
    }

    private void initializeThemeSpinner() {
        Spinner spinner = findViewById(R.id.theme_spinner);
        spinner.setOnItemSelectedListener(this);
        // Eleven theme names; the stored one is matched by text to select the starting entry, and
        // picking another restarts the screen.
        themes.add("Light");
        themes.add("Dark");
        themes.add("Night");
        themes.add("Blue");
        themes.add("Green");
        themes.add("Red");
        themes.add("Navy");
        themes.add("Purple");
        themes.add("Pink");
        themes.add("Maroon");
        themes.add("Teal");


        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, themes);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Unlike the other spinners, this reads the stored theme before onItemSelected can store
        // anything, so the comparison there starts from it.
        spinner.setSelection(themes.indexOf(Util.getTheme(this)));
    }

    /**
     * Public and taking a View, the form of a click handler; it hands off to Util to show the
     * translations dialog over this activity.
     */
    public void showTranslationsDialog(View view) {
        Util.showTranslationsDialog(SettingsActivity.this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initializeAutoSaveSpinner() {
        Spinner spinner = findViewById(R.id.auto_save_spinner);
        spinner.setOnItemSelectedListener(this);
        // Enabled and Disabled labels, stored exactly as shown and matched by text to preselect.
        autoSaveOptions.add("Enabled");
        autoSaveOptions.add("Disabled");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                autoSaveOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(autoSaveOptions.indexOf(Util.getAutoSave(this)));
    }

    private void initializeArabicColorSpinner() {
        Spinner spinner = findViewById(R.id.arabic_text_color_spinner);
        spinner.setOnItemSelectedListener(this);
        // Nine colour names starting with Default; the stored name is matched by text to pick the
        // starting entry.
        arabicColors.add("Default");
        arabicColors.add("Green");
        arabicColors.add("Blue");
        arabicColors.add("Red");
        arabicColors.add("Navy");
        arabicColors.add("Purple");
        arabicColors.add("Pink");
        arabicColors.add("Teal");
        arabicColors.add("Maroon");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                arabicColors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(arabicColors.indexOf(
                        Util.getArabicTextColor(SettingsActivity.this)));
    }

    private void initializeUrduColorSpinner() {
        Spinner spinner = findViewById(R.id.urdu_text_color_spinner);
        spinner.setOnItemSelectedListener(this);
        // Same nine names as the Arabic colours, kept in a separate list so each language has its
        // own colour.
        urduColors.add("Default");
        urduColors.add("Green");
        urduColors.add("Blue");
        urduColors.add("Red");
        urduColors.add("Navy");
        urduColors.add("Purple");
        urduColors.add("Pink");
        urduColors.add("Teal");
        urduColors.add("Maroon");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_item,
                urduColors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(urduColors.indexOf(
                        Util.getUrduTextColor(SettingsActivity.this)));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
