/*
 * Shows each saved bookmark as a row with the surah's Arabic name, a fixed Arabic label and the
 * ayah number, with the surah looked up through TextService at bind time. The name and the delete
 * image are both tagged with a surah:ayah key such as 2:255, which is the only bookmark data the
 * row's views carry.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Bookmark;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.util.List;

public class BookmarksRecyclerAdapter extends RecyclerView.Adapter<BookmarksRecyclerAdapter.ViewHolder> {
    
    private final List<Bookmark> bookmarks;
    private final Context context;
    
    public BookmarksRecyclerAdapter(Context c, List<Bookmark> bookmarks) {
        this.context = c;
        this.bookmarks = bookmarks;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_row, parent, false);
        return new ViewHolder(v);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new TextService is created on every bind, and the surah info is fetched using the
        // surah number as a string.
        TextService textService = new TextService();
        
        Bookmark bookmark = bookmarks.get(position);
        
        SurahInfo surahInfo = textService.getSurahInfoBySurah(context, bookmark.getSurahNumber().toString());
        
        // Double quotes in the Arabic name become single quotes before the label and the ayah
        // number are appended.
        holder.name.setText(surahInfo.getNameArabic().replace("\"", "'") + "  \u0627\u0653\u06cc\u062a  -" + bookmarks.get(position).getAyahNumber());
        holder.name.setTypeface(Util.getAlQalamFont(context));
        
        // The text is eight sp smaller than the Arabic reading size, so a size of 30 gives 22.
        holder.name.setTextSize(Util.getArabicTextFontSize(context) - 8);
        
        holder.image.setTag(bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber());
        holder.name.setTag(bookmark.getSurahNumber() + ":" + bookmark.getAyahNumber());
        
    }
    
    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
    
    /**
     * Static, so it holds only the two views and does no click handling of its own.
     */
    static class ViewHolder extends RecyclerView.ViewHolder  {
        public final TextView name;
        public final ImageView image;
        
        public ViewHolder(View itemView) {
            super(itemView);
            
            name = itemView.findViewById(R.id.bookmark_name);
            image = itemView.findViewById(R.id.delete_bookmark);
        }
    }
}
