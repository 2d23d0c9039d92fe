/*
 * Lists surahs with their number, English name, type with verse count, and Arabic name, and opens
 * a reading screen when a row is tapped. filterList replaces the backing list and calls
 * notifyDataSetChanged, so every row rebinds against the new list. The tap handler reads the
 * Layout setting at click time. Slider opens ViewActivity and any other value opens
 * AyahListActivity, both starting at ayah 1 with the activity extra set to fromMenu.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.AyahListActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.activities.ViewActivity;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.util.List;

public class SurahInfoAdapter extends RecyclerView.Adapter<SurahInfoAdapter.ViewHolder> {

    /**
     * The three typefaces are loaded once in the constructor and reused on every bind.
     */
    private final Typeface montserratFont, robotoFont, alQalamFont;
    private List<SurahInfo> surahInfoList;
    
    public SurahInfoAdapter(Context c, List<SurahInfo> surahInfoList) {
        this.surahInfoList = surahInfoList;
        this.montserratFont = Util.getMontserratFont(c);
        this.robotoFont = Util.getRobotoFont(c);
        this.alQalamFont = Util.getAlQalamFont(c);
    }
    
    /**
     * The given list is stored as is, and notifyDataSetChanged redraws all rows because no finer
     * change is reported.
     */
    public void filterList(List<SurahInfo> filteredList) {
        this.surahInfoList = filteredList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.surah_info_row, parent, false);
        
        return new ViewHolder(v);
    }
    
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        SurahInfo surahInfo = surahInfoList.get(position);
        
        holder.number.setText(surahInfo.getSurahNumber().toString());
        holder.number.setTypeface(montserratFont);
        holder.name.setText(surahInfo.getNameEnglish());
        // Built from the type, then " - Verses: ", then the count, so a 7-verse surah's line ends
        // in "Verses: 7".
        holder.chapters_count.setText(surahInfo.getType() + " - Verses: " + surahInfo.getAyahCount());
        holder.nameArabic.setText(surahInfo.getNameArabic());
        holder.name.setTypeface(robotoFont);
        holder.chapters_count.setTypeface(robotoFont);
        holder.nameArabic.setTypeface(alQalamFont);
    }
    
    @Override
    public int getItemCount() {
        return surahInfoList.size();
    }

    /**
     * Non-static so that the click listener indexes the adapter's current surahInfoList.
     */
    class ViewHolder extends RecyclerView.ViewHolder  {
        public final TextView number, name;
        final TextView chapters_count, nameArabic;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            name = itemView.findViewById(R.id.name);
            chapters_count = itemView.findViewById(R.id.chapters_count);
            nameArabic = itemView.findViewById(R.id.name_arabic);
            
            itemView.setOnClickListener(view -> {
                String layout = Util.getLayout(view.getContext());
                Intent intent = new Intent(view.getContext(), layout.equals("Slider") ? ViewActivity.class : AyahListActivity.class);
                // getAdapterPosition indexes the list in use at click time, so after filterList a
                // tap maps to the filtered surah. The surah number is sent as a string.
                intent.putExtra("surahNumber", surahInfoList.get(getAdapterPosition()).getSurahNumber().toString());
                intent.putExtra("ayahNumber", "1");
                intent.putExtra("activity", "fromMenu");
                view.getContext().startActivity(intent);
            });
        }
    }
}
