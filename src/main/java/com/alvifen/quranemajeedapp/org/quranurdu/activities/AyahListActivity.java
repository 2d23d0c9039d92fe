/*
 * Shows the ayahs of one surah as a scrolling list, starting from a surah number and an ayah
 * number passed in as string intent extras. onCreate parses both, loads the surah info for the
 * toolbar, and then loadDataAdapter builds the list and scrolls to the right row. For every surah
 * except 1 and 9, the list gets an extra Bismillah row at the top. The first visible position is
 * saved through Util and turned back into ayahNumber; onRestart and loadDataAdapter use that value
 * to rebuild the screen or hand it to ViewActivity. The menu lets the user jump to an ayah, toggle
 * translations or move to the next surah.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.adapters.AyahListAdapter;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.util.List;

public class AyahListActivity extends AppCompatActivity {

    private static final String BISMILLAH_TEXT = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u0670\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0652\u0645\u0650";
    private static final String AYAH_ENDING_SYMBOL = "\u06dd";

    /**
     * Used only for the surah info lookup in onCreate; loadDataAdapter creates its own
     * TextService.
     */
    final TextService textService = new TextService();
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * The layout setting read at the last list load; onRestart compares it with the current
     * setting to decide whether to switch to ViewActivity.
     */
    String layout;
    Integer surahNumber;
    /**
     * The ayah to open at; it is also rewritten by onPause, showTranslationsDialog and the go-to
     * dialog.
     */
    Integer ayahNumber;
    private String theme;
    private Toolbar toolbar;
    private SurahInfo selectedSurah;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), true);
        setContentView(R.layout.activity_ayah_list);
        // Both extras arrive as strings, so a missing or non-numeric extra makes Integer.parseInt
        // throw NumberFormatException here.
        surahNumber = Integer.parseInt(getIntent().getStringExtra("surahNumber"));
        ayahNumber = Integer.parseInt(getIntent().getStringExtra("ayahNumber"));
        selectedSurah = textService.getSurahInfoBySurah(this, surahNumber.toString());
        // The toolbar has to exist before loadDataAdapter, because the adapter is given the
        // toolbar field.
        loadToolbar(selectedSurah);
        loadDataAdapter();
        Util.showHelpText(this);

    }

    private void loadDataAdapter() {
        layout = Util.getLayout(this);
        List<Ayah> ayatList = new TextService().getAyatBySurah(this, surahNumber);
        recyclerView = findViewById(R.id.ayah_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The extra row at index 0 shifts every ayah down by one, so ayah N sits at position N
        // here, but at position N-1 in surahs 1 and 9.
        if (!(surahNumber.equals(1) || surahNumber.equals(9))) {     //Do not show Bismillah AyahText for Al-Fateha and At-Taubah
            Ayah bismillah = new Ayah();
            bismillah.setAyahText(BISMILLAH_TEXT);
            bismillah.setAyahTextQalam(BISMILLAH_TEXT + "        " + AYAH_ENDING_SYMBOL);
            bismillah.setTranslationJalandhary("شروع اللہ کے نام سے جو سب پر مہربان ہے، بہت مہربان ہے");
            ayatList.add(0, bismillah);
        }
        // Ayah 1 always maps to position 0, so in surahs with the Bismillah row that row shows at
        // the top.
        if (ayahNumber.equals(1)) {
            Util.setLastViewPositioin(this, ayahNumber - 1);
            layoutManager.scrollToPosition(Util.getLastViewPositioin(this));
        }
        else {
            // For example, surah 2 ayah 5 gives position 5, while surah 9 ayah 5 gives position 4.
            Util.setLastViewPositioin(this, (surahNumber.equals(9) || surahNumber.equals(1)) ? ayahNumber - 1 : ayahNumber);
            layoutManager.scrollToPosition(Util.getLastViewPositioin(this));
        }

        // The list and adapter are rebuilt from scratch on every call and replace the previous
        // ones.
        adapter = new AyahListAdapter(this, ayatList, selectedSurah, toolbar, getWindow());
        recyclerView.setAdapter(adapter);
    }

    private void loadToolbar(SurahInfo selectedSurah) {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(selectedSurah.getSurahNumber() + " - " + selectedSurah.getNameEnglish());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
            return true;
        }
        else if (R.id.action_goto_ayah == item.getItemId()) {
            showGoToAyahDialog(this);
        }
        else if (R.id.action_translations == item.getItemId()) {
            showTranslationsDialog(this);
        }
        else if (R.id.action_go_to_next_surah == item.getItemId()) {
            // Surah 114 is the last one, so there is no next surah to open.
            if (surahNumber.equals(114)) {
                Toast.makeText(this, "You are viewing last surah", Toast.LENGTH_LONG).show();
                return true;
            }
            // The "Slider" layout setting opens ViewActivity; any other value opens this list
            // screen.
            Intent intent = new Intent(this, Util.getLayout(this).equals("Slider") ? ViewActivity.class : AyahListActivity.class);
            // The pre-increment also changes this instance's field, which does no harm because the
            // activity finishes right after.
            intent.putExtra("surahNumber", (++surahNumber).toString());
            intent.putExtra("ayahNumber", "1");
            startActivity(intent);
            finish();
            return true;
        }
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // If the layout setting changed while this screen was away, hand over to ViewActivity. At
        // this point ayahNumber holds the ayah saved in onPause.
        if (!layout.equals(Util.getLayout(this))) {
            Intent viewIntent = new Intent(this, ViewActivity.class);
            viewIntent.putExtra("surahNumber", surahNumber.toString());
            viewIntent.putExtra("ayahNumber", ayahNumber.toString());
            startActivity(viewIntent);
            finish();
            return;
        }
        // If the theme changed, the same intent is restarted with the saved surah and ayah, so the
        // new instance opens where this one stopped.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            intent.putExtra("surahNumber", surahNumber.toString());
            intent.putExtra("ayahNumber", ayahNumber.toString());
            finish();
            startActivity(intent);
        }
        else {
            // The keep-screen-on setting is read again, so a change made on another screen takes
            // effect on return.
            if (Util.getScreenOnOption(this).equals("Enabled")) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            // The rebuild scrolls to the ayahNumber saved by onPause or by showTranslationsDialog.
            loadDataAdapter();

        }
    }

    private void showGoToAyahDialog(Context context) {
        final EditText ayahNumEditText = new EditText(context);
        // Together with the number input type below, this limits entries to at most three digits,
        // which is enough for any ayah count.
        ayahNumEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        // The hint shows the valid range, for example 1-7 for a surah with seven ayahs.
        ayahNumEditText.setHint("1-" + selectedSurah.getAyahCount());
        ayahNumEditText.setHintTextColor(Color.GRAY);
        ayahNumEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ayahNumEditText.setTextColor(Util.getDialogColor(this));

        AlertDialog alertdialog = Util.getAlertDialog(context)
                .setMessage("Enter Ayah Number")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("GO", (dialogInterface, i) -> {

                    // The GO button is enabled only while the field has text, so this parse always
                    // gets one to three digits.
                    Integer goToAyahNumber = Integer.parseInt(ayahNumEditText.getText().toString());
                    // Out-of-range input, such as 0 or 300 in a 7-ayah surah, shows a toast and
                    // opens a fresh dialog instead of scrolling.
                    if (goToAyahNumber < 1 || goToAyahNumber > selectedSurah.getAyahCount()) {
                        Toast.makeText(context, "Invalid Input. Please Enter Ayah Number Between 1 and " + selectedSurah.getAyahCount(), Toast.LENGTH_LONG).show();
                        showGoToAyahDialog(context);
                        return;
                    }
                    ayahNumber = goToAyahNumber;
                    // Reloading with the new ayahNumber sets the saved position and scrolls to it,
                    // using the same position mapping as at start-up.
                    loadDataAdapter();
                })
                .setCancelable(true)
                .setView(ayahNumEditText)
                .create();

        ayahNumEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This keeps GO disabled whenever the field is emptied.
                alertdialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!editable.toString().isEmpty());
            }
        });
        alertdialog.show();
        // The dialog's buttons exist only after show, so GO is disabled here, because the field
        // starts empty.
        alertdialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the position stored through Util; on first start, this is the one set by
        // loadDataAdapter.
        layoutManager.scrollToPosition(Util.getLastViewPositioin(this));

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the first visible list position, which includes the Bismillah row offset.
        // ayahNumber then holds the ayah at that position (one more in surahs 1 and 9).
        Util.setLastViewPositioin(this, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        ayahNumber = Util.getLastViewPositioin(this) + ((surahNumber.equals(9) || surahNumber.equals(1)) ? 1 : 0);

    }

    private void showTranslationsDialog(Context context) {
        // Captures the current position the same way onPause does, so that Done, which reloads
        // through onRestart, reopens at the ayah being read.
        Util.setLastViewPositioin(this, ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        ayahNumber = Util.getLastViewPositioin(this) + ((surahNumber.equals(9) || surahNumber.equals(1)) ? 1 : 0);

        final String[] translations = {
                "Fateh Muhammad Jalandhry" + "\n" + "فتح محمد جالندھری",
                "Abul A\'ala Maududi" + "\n" + "ابوالاعلی مودودی",
                "Mufti Taqi Usmani" + "\n" + "مفتی تقی عثمانی",
                "Ahmed Raza Khan" + "\n" + "احمد رضا خان",
                "Ahmed Ali" + "\n" + "احمد علی",
                "Tahir ul Qadri" + "\n" + "طاہر القادری",
                "Allama Jawadi" + "\n" + "علامہ جوادی",
                "Muhammad Junagarhi" + "\n" + "محمد جوناگڑھی",
                "M. Hussain Najafi" + "\n" + "محمد حسین نجفی"
        };
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // The order here must match the labels in translations and the switch cases 0 to 8 below;
        // reordering one means reordering all three.
        final boolean[] checkedItems = new boolean[]{
                Util.showJalandharyTranslation(context), Util.showMaududiTranslation(context), Util.showTaqiTranslation(context),
                Util.showAhmedRazaTranslation(context), Util.showAhmedAliTranslation(context), Util.showQadriTranslation(context),
                Util.showJawadiTranslation(context), Util.showJunagarhiTranslation(context), Util.showNajafiTranslation(context)
        };
        builder.setTitle("Select Translation");
        // Each tick or untick is saved through Util at once, so Cancel does not undo toggles; Done
        // only reloads the screen.
        builder.setMultiChoiceItems(translations, checkedItems, (dialog, which, isChecked) -> {
            if (isChecked) {
                switch (which) {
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
                }
            } else {
                switch (which) {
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

                }
            }

        })
                .setPositiveButton("Done", (dialog, which) -> {
                    // Calls onRestart directly to rerun its checks, which reapply the settings and
                    // rebuild the list, or hand over if the layout changed.
                    onRestart();
                })
                .setNegativeButton("Cancel", (dialog, which) -> {
                });

        final android.app.AlertDialog transDialog = builder.create();
        transDialog.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
}
