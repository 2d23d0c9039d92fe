/*
 * Shows one surah as a swipeable pager with one page per ayah, using the surah and ayah numbers
 * passed as string extras and the surah's ayah count to size and position the pager. Pages run in
 * reverse, so position p shows ayah ayahCount - p, and the page listener uses that mapping to
 * track the current ayah and, when auto-save is on, store it as last read. onPause saves the pager
 * position and onResume restores it. onRestart compares the layout and theme captured earlier with
 * the current settings and relaunches the screen, or else rebuilds the pager. The menu opens a
 * go-to-ayah dialog or a translation chooser, or moves on to the next surah.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.adapters.TabsPagerAdapter;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

public class ViewActivity extends AppCompatActivity {

    /**
     * Holds the activity itself so the listeners and dialog lambdas can hand it to Util without
     * qualifying this.
     */
    final Context context = this;
    final TextService textService = new TextService();
    /**
     * Parsed from the intent in onCreate and incremented by the next-surah action just before it
     * relaunches.
     */
    Integer surahNumber;
    /**
     * The ayah in view: set from the intent, then overwritten by page scrolls and the go-to
     * dialog, and read back whenever the screen is relaunched.
     */
    Integer ayahNumber;
    SurahInfo selectedSurah;
    ViewPager pager;
    PagerTabStrip pagerTabStrip;
    /**
     * Cached once in onCreate and used to map between pager positions and ayah numbers in both
     * directions.
     */
    Integer ayahCount;
    /**
     * The layout setting in force at the last pager build; onRestart compares it with the current
     * setting to see whether it changed.
     */
    String layout;
    /**
     * Captured only in onCreate, so any theme change made elsewhere is detected in onRestart and
     * answered by recreating the activity.
     */
    private String theme;
    private Toolbar toolbar;
    /**
     * The pager position that onResume jumps back to; loadViewPager seeds it and onPause refreshes
     * it.
     */
    public int lastVisiblePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read and applied to the window before setContentView, so the inflated
        // layout already uses it.
        theme = Util.getTheme(context);
        Util.setupTheme(context, getWindow(),true);
        setContentView(R.layout.activity_view);

        //getting values from calling activity
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        // The surah is looked up by its number as text; its ayah count and Arabic name size and
        // label the pager.
        selectedSurah = textService.getSurahInfoBySurah(context, surahNumber.toString());
        ayahCount = selectedSurah.getAyahCount();

        // The toolbar is installed before the pager is built so the action bar exists when the
        // menu is inflated.
        loadToolbar();
        loadViewPager();
        Util.showHelpText(this);
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void loadViewPager() {
        // Re-read on every build, including rebuilds from onRestart and the go-to dialog, so the
        // stored layout always matches the pager on screen.
        layout = Util.getLayout(context);

        //creating fragments
        TabsPagerAdapter adapter = new TabsPagerAdapter(this.getSupportFragmentManager(), selectedSurah.getAyahCount(), selectedSurah.getNameArabic(), surahNumber, context);
        //get view pager
        pager = findViewById(R.id.pager);
        //pass adapter to view pager
        pager.setAdapter(adapter);

        // Attached after setAdapter so the listener sees positions of the current adapter.
        addOnPageListener();

        pagerTabStrip = findViewById(R.id.tab_heading);
//white tab indicator on light themes
        if(!(Util.getTheme(context).equals("Dark") || Util.getTheme(context).equals("Night"))){
            pagerTabStrip.setTabIndicatorColor(Color.WHITE);
        } else{//dark background colour for tab indicator on dark themes
            pagerTabStrip.setTabIndicatorColor(ContextCompat.getColor(context, R.color.backgroundDark));
        }
        // pages run in reverse order, so the last page holds the first ayah
        pager.setCurrentItem(ayahCount - ayahNumber);
        // Example: for a 7-ayah surah, ayah 1 maps to position 6 (the last page) and ayah 7 to
        // position 0; storing the same value keeps onResume from jumping back to an older page.
        lastVisiblePage = ayahCount - ayahNumber;
        // At size 15 the top padding in adjustPageTabStripFont is 0, since extra padding applies
        // only at size 17.
        adjustPageTabStripFont(15);
    }

    private void addOnPageListener() {
        // The pager is rebuilt on restart and go-to, so the listener from the last build goes first.
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag with the first visible page's
                // position, so the ayah and the saved last-read value can change before a swipe
                // settles.
                ayahNumber = ayahCount - position;
                // Auto-save is a string setting; only the exact value "Enabled" turns on saving.
                if (Util.getAutoSave(context).equals("Enabled")) {
                    Util.saveLastRead(context, surahNumber, ayahNumber);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Example: with 7 ayahs, selecting position 4 means ayah 7 - 4 = 3.
                ayahNumber = ayahCount - position;
                if (Util.getAutoSave(context).equals("Enabled")) {
                    Util.saveLastRead(context, surahNumber, ayahNumber);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_view, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow simply closes this screen and returns to whatever opened it.
            finish();
            return true;
        }


        if (id == R.id.action_goto_ayah) {
            showGoToAyahDialog(context);
        } else if (id == R.id.action_translations) {
            showTranslationsDialog(context);
        }else if (id == R.id.action_go_to_next_surah){
            // 114 is the final surah, so there is no next one to open and the screen stays.
            if(surahNumber.equals(114)){
                Toast.makeText(this,"You are viewing last surah",Toast.LENGTH_LONG).show();
                return true;
            }
            Intent intent;
            // The next surah opens in whichever screen the current layout setting selects,
            // starting at its first ayah.
            if(Util.getLayout(this).equals("Slider")){
                intent = new Intent(this, ViewActivity.class);
            }else{
                intent = new Intent(this, AyahListActivity.class);
            }
            // Example: surah 2 becomes 3 and is sent as "3" with ayah "1"; this activity then
            // finishes so the back stack gets no copy of it.
            surahNumber++;
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", "1");
            startActivity(intent);
            finish();
            return true;
        }

        // Ids not handled above go to the shared menu handler, and the event is reported as
        // consumed either way.
        Util.handleMainMenuClick(context, id);

        return true;
    }


    @Override
    public void onRestart() {
        super.onRestart();

        // When the layout setting changed while away, the list screen is opened at the current
        // surah and ayah and this one is closed.
        if (!layout.equals(Util.getLayout(context))) {
            Intent intent = new Intent(context, AyahListActivity.class);
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            context.startActivity(intent);
            finish();
        } else if (!Util.getTheme(context).equals(theme)) {
            // Reusing this activity's own intent with updated extras lets the fresh instance apply
            // the new theme in onCreate and reopen at the ayah in view.
            Intent intent = this.getIntent();
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            finish();
            this.startActivity(intent);
        } else {
            // The keep-screen-on flag is re-synced with the setting every time the activity
            // returns unchanged.
            if (Util.getScreenOnOption(context).equals("Enabled")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // Rebuilding the adapter makes changed settings, such as the translation choices, show
            // up, and jumps back to the current ayah.
            loadViewPager();
        }
    }

    public void showOptions(View view) {
        // Hands the current position, surah details, toolbar and window to the shared options
        // handler.
        Util.showOptions(context, surahNumber, ayahNumber, selectedSurah, toolbar, getWindow());
    }

    //goto specific ayah dialog
    private void showGoToAyahDialog(final Context context) {
        final EditText input = new EditText(context);
        // A three-character limit and a numeric keyboard keep the entry to small whole numbers;
        // the range check happens when GO is pressed.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        input.setHint("1-" + selectedSurah.getAyahCount());
        input.setHintTextColor(Color.GRAY);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setTextColor(Util.getDialogColor(this));

        final AlertDialog dialog = Util.getAlertDialog(context)
                .setMessage("Enter Ayah Number").setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", (dialogInterface, i) -> {
                    // Parsing here relies on GO being enabled only while the field has text.
                    Integer selectedAyahNumber = Integer.parseInt(input.getText().toString());
                    // Example: for a 7-ayah surah, 0 or 9 shows the error toast and reopens a
                    // fresh dialog so the user can retry.
                    if (selectedAyahNumber < 1 || selectedAyahNumber > selectedSurah.getAyahCount()) {
                        Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                        showGoToAyahDialog(context);
                    } else if (!selectedAyahNumber.equals(ayahNumber)) {
                        ayahNumber = selectedAyahNumber;
                        // The rebuild moves the pager to position ayahCount - ayahNumber for the
                        // chosen ayah.
                        loadViewPager();
                    }
                }).setCancelable(true)
                .setView(input).create();

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // GO stays usable only while the field holds text, so an empty entry is never
                // parsed.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!editable.toString().isEmpty());
            }
        });

        // AlertDialog creates its buttons on show, so GO can only be disabled after this call.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this is the position set by loadViewPager; later it is the page
        // saved in onPause.
        pager.setCurrentItem(lastVisiblePage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving the position here lets onResume put the pager back where the user left it.
        lastVisiblePage = pager.getCurrentItem();
    }

    private void showTranslationsDialog(Context context) {
        // The order of these entries fixes the indices used by checkedItems and both switch
        // statements, so all three must change together.
        String[] listItems = {
                "Fateh Muhammad Jalandhry\nفتح محمد جالندہری",
                "Abul A'ala Maududi\nابوالاعلی مودودی",
                "Mufti Taqi Usmani\nمفتی تقی عثمانی",
                "Ahmed Raza Khan\nاحمد رضا خان",
                "Ahmed Ali\nاحمد علی",
                "Tahir ul Qadri\nطاہر القادری",
                "Allama Jawadi\nعلامہ جوادی",
                "Muhammad Junagarhi\nمحمد جوناگڑھی",
                "M. Hussain Najafi\nمحمد حسین نجفی"
        };

        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(context);

        // Nine flags, one per list entry, each filled from that translation's stored setting.
        final boolean[] checkedItems = new boolean[9];
        checkedItems[0] = Util.showJalandharyTranslation(context);
        checkedItems[1] = Util.showMaududiTranslation(context);
        checkedItems[2] = Util.showTaqiTranslation(context);
        checkedItems[3] = Util.showAhmedRazaTranslation(context);
        checkedItems[4] = Util.showAhmedAliTranslation(context);
        checkedItems[5] = Util.showQadriTranslation(context);
        checkedItems[6] = Util.showJawadiTranslation(context);
        checkedItems[7] = Util.showJunagarhiTranslation(context);
        checkedItems[8] = Util.showNajafiTranslation(context);

        mBuilder.setTitle("Select Translation");
        // Each tick or untick is stored at once, so Cancel does not undo changes; Done calls
        // onRestart so the pager is rebuilt with the new selection.
        mBuilder.setMultiChoiceItems(listItems, checkedItems, (dialogInterface, position, isChecked) -> {
            if (isChecked) {
                switch (position) {
                    case 0:
                        Util.enableJalandharyTranslation(context);
                        break;
                    case 1:
                        Util.enableMaududiTranslation(context);
                        break;
                    case 2:
                        Util.enableTaqiTranslation(context);
                        break;
                    case 3:
                        Util.enableAhmedRazaTranslation(context);
                        break;
                    case 4:
                        Util.enableAhmedAliTranslation(context);
                        break;
                    case 5:
                        Util.enableQadriTranslation(context);
                        break;
                    case 6:
                        Util.enableJawadiTranslation(context);
                        break;
                    case 7:
                        Util.enableJunagarhiTranslation(context);
                        break;
                    case 8:
                        Util.enableNajafiTranslation(context);
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        Util.disableJalandharyTranslation(context);
                        break;
                    case 1:
                        Util.disableMaududiTranslation(context);
                        break;
                    case 2:
                        Util.disableTaqiTranslation(context);
                        break;
                    case 3:
                        Util.disableAhmedRazaTranslation(context);
                        break;
                    case 4:
                        Util.disableAhmedAliTranslation(context);
                        break;
                    case 5:
                        Util.disableQadriTranslation(context);
                        break;
                    case 6:
                        Util.disableJawadiTranslation(context);
                        break;
                    case 7:
                        Util.disableJunagarhiTranslation(context);
                        break;
                    case 8:
                        Util.disableNajafiTranslation(context);
                        break;
                }
            }
        }).setPositiveButton("Done", (dialogInterface, i) -> onRestart())
                .setNegativeButton("Cancel", (dialogInterface, i) -> {
                });

        // The dialog uses the framework builder directly, not the Util builder used by the go-to
        // dialog.
        mBuilder.create().show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



    /**
     * Every TextView child of the tab strip gets the Al Qalam font and the given size; other child
     * views are left as they are.
     */
    private void adjustPageTabStripFont(int textSize) {
        for (int i = 0; i < pagerTabStrip.getChildCount(); i++) {
            View nextChild = pagerTabStrip.getChildAt(i);
            if (nextChild instanceof TextView) {
                TextView textViewToConvert = (TextView) nextChild;
                textViewToConvert.setTypeface(Util.getAlQalamFont(context));
                textViewToConvert.setTextSize(textSize);
                // A top padding of 15 is added only when the size is exactly 17; any other size
                // sets it to 0.
                textViewToConvert.setPadding(0, textSize == 17 ? 15 : 0, 0, 0);
            }
        }
    }
}
