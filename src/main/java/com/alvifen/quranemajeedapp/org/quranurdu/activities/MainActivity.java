/*
 * Shows the list of surahs with a search box that filters it, plus a floating button that opens
 * the last-read position. onPause records the first visible row, and onResume rebuilds the adapter
 * from the full list, scrolls back to that row and resets the search field. A theme change
 * detected in onRestart restarts the activity.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.adapters.SurahInfoAdapter;
import com.alvifen.quranemajeedapp.org.quranurdu.data.HidingScrollListener;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.util.ArrayList;
import java.util.List;

import ru.dimorinny.floatingtextbutton.FloatingTextButton;

public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SurahInfoAdapter adapter;
    List<SurahInfo> surahInfoList;
    RecyclerView.LayoutManager layoutManager;
    private String theme;
    private FloatingTextButton lastReadButton;
    private EditText editTextSearch;
    /**
     * Starts at 0, so the first onResume shows the top of the list.
     */
    public int lastFirstVisiblePosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        loadSurahInfo();
        initializeSearchField();
        initiateFabButton();
    }

    private void initiateFabButton() {
        lastReadButton = findViewById(R.id.lastread_fab);
        lastReadButton.setOnClickListener(this::gotoLastRead);
        adjustFabButtonsColor();
    }

    private void adjustFabButtonsColor() {
        // Refreshing theme here also means onRestart compares against the theme seen at the last
        // resume; only the Dark and Night themes recolour the button.
        theme = Util.getTheme(this);
        if (theme.equals("Dark") || theme.equals("Night")) {
            lastReadButton.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary_Dark));
        }
    }

    private void initializeSearchField() {
        editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.setText("");
        editTextSearch.setHint("Search Surah by Number or Name");
        editTextSearch.setTypeface(Util.getRobotoFont(this));
        editTextSearch.setTextSize(16);
        editTextSearch.clearFocus();
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });
        // The hint is hidden while the field has focus and comes back when focus is lost.
        editTextSearch.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                editTextSearch.setHint("");
            }
            else {
                editTextSearch.setHint("Search Surah by Number or Name");
            }
        });
    }

    private void filter(String text){
        List<SurahInfo> filteredSurahList = new ArrayList<>();

        for (SurahInfo surahInfo : surahInfoList) {
            // Names match without regard to case, and numbers match as substrings, so "1" keeps
            // surahs 1, 10 to 19, 21 and so on; empty text matches every surah.
            if (surahInfo.getNameEnglish().toLowerCase().contains(text.toLowerCase()) ||
                    surahInfo.getNameArabic().toLowerCase().contains(text.toLowerCase()) ||
                    surahInfo.getSurahNumber().toString().contains(text)) {
                filteredSurahList.add(surahInfo);
            }
        }
        //update recyclerview
        adapter.filterList(filteredSurahList);
    }

    private void loadSurahInfo() {
        surahInfoList = new TextService().getSurahInfoList(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SurahInfoAdapter(this, surahInfoList);
        recyclerView.setAdapter(adapter);
        // When the listener reports a hide, the search field loses focus.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                editTextSearch.clearFocus();
            }

            @Override
            public void onShow() {
            }
        });
    }

    public void gotoLastRead(View v) {
        // The last-read value is expected in "surah:ayah" form; it is split on the colon for the
        // two extras.
        String lastRead = Util.getLastRead(this);
        Intent intent = new Intent(this, Util.getLayout(this).equals("Slider") ? ViewActivity.class : AyahListActivity.class);
        intent.putExtra("surahNumber", lastRead.split(":")[0]);
        intent.putExtra("ayahNumber", lastRead.split(":")[1]);
        intent.putExtra("activity", "lastRead");
        startActivity(intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Util.handleMainMenuClick(this, item.getItemId());
        return true;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Only a theme change matters here; otherwise onResume refreshes the list.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt from the full list, which drops any filter; initializeSearchField
        // then empties the search text to match.
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SurahInfoAdapter(this, surahInfoList);
        recyclerView.setAdapter(adapter);
        layoutManager.scrollToPosition(lastFirstVisiblePosition);
        initializeSearchField();
        adjustFabButtonsColor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved so that onResume can scroll back to the same surah row.
        lastFirstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only passes the change to the superclass.
        super.onConfigurationChanged(newConfig);
    }


}
