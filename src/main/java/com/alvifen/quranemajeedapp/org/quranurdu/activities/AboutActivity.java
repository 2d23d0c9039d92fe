/*
 * Screen that applies the app theme, then its layout, installs a Toolbar as the action bar titled
 * "About" with an up arrow, and fills one TextView with the application name in the Roboto font
 * from Util; the up arrow closes the screen.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

/**
 * Shows the app's name under a Toolbar titled "About".
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Util.setupTheme runs before setContentView, so whatever it applies is already in place
        // when the layout is inflated.
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() may return null, so the title and up arrow are set only when the
        // Toolbar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("About");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        TextView appName = findViewById(R.id.about_app_name);
        appName.setText(Util.getApplicationName(this));
        appName.setTypeface(Util.getRobotoFont(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow; finish() returns to the previous screen, and every
        // item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
