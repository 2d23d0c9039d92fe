/*
 * Lists the saved bookmarks and lets the user open or delete one. The row views are passed to
 * openBookmark and deleteBookmark, and each view's tag holds the bookmark key in "surah:ayah"
 * form. loadBookmarks rebuilds the list after a delete and whenever the screen returns with an
 * unchanged theme; a theme change restarts the activity instead.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.adapters.BookmarksRecyclerAdapter;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Bookmark;

import java.util.List;

public class BookmarksActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    Toolbar toolbar;
    private String theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = Util.getTheme(this);
        Util.setupTheme(this, getWindow(), false);
        setContentView(R.layout.activity_bookmarks);
        loadToolbar();
        loadBookmarks();
    }

    private void loadToolbar() {
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Bookmarks");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * Takes the clicked row view and asks for confirmation before removing the bookmark named by
     * its tag.
     */
    public void deleteBookmark(View view) {
        try {
            // If the view has no tag, the resulting NullPointerException is caught below and no
            // dialog appears.
            final String bookmarkTag = view.getTag().toString();
            AlertDialog.Builder alertDialog = Util.getAlertDialog(this);
            alertDialog.setTitle("Delete Bookmark");
            alertDialog.setMessage("Are you sure?");
            alertDialog.setPositiveButton("YES", (dialog, which) -> {
                Util.deleteBookmark(this, bookmarkTag);
                dialog.dismiss();
                // Reloading afterwards drops the deleted row and shows the empty-state text if no
                // bookmarks are left.
                loadBookmarks();
            });
            alertDialog.setNegativeButton("NO", (dialog, which) -> dialog.dismiss());
            alertDialog.create().show();
        } catch (Exception ignore) {

        }

    }

    public void openBookmark(View view) {
        try {
            String bookmarkTag = view.getTag().toString();
            // A tag such as "2:255" gives surah "2" and ayah "255"; a tag with no colon throws
            // ArrayIndexOutOfBoundsException, which is caught, so nothing opens.
            String[] tagParts = bookmarkTag.split(":");
            Intent intent = new Intent(this, Util.getLayout(this).equals("Slider") ? ViewActivity.class : AyahListActivity.class);
            intent.putExtra("surahNumber", tagParts[0]);
            intent.putExtra("ayahNumber", tagParts[1]);
            // Marks the reader screen as opened from bookmarks.
            intent.putExtra("activity", "bookmarks");
            startActivity(intent);
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onRestart() {
        super.onRestart();
        // A changed theme restarts this activity with its original intent, so it is drawn in the
        // new theme.
        if (!Util.getTheme(this).equals(theme)) {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
        else {
            loadBookmarks();
        }
    }

    private void loadBookmarks() {
        List<Bookmark> bookmarksList = Util.getBookmarkList(this);
        final TextView noBookmarksTextView = findViewById(R.id.no_bookmarks);
        noBookmarksTextView.setTypeface(Util.getRobotoFont(this));
        // The "no bookmarks" text is visible only when the list is empty.
        findViewById(R.id.no_bookmarks).setVisibility(bookmarksList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView = findViewById(R.id.recycler_view_bookmark);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookmarksRecyclerAdapter(this, bookmarksList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
