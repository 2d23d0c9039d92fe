/*
 * Pages through one surah ayah by ayah, building each page's fragment from TextService on demand.
 * Each page is titled with the Arabic surah name and its ayah number, both counted back from
 * ayahCount.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alvifen.quranemajeedapp.org.quranurdu.activities.PageFragment;
import com.alvifen.quranemajeedapp.org.quranurdu.data.TextService;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {
    
    final Integer ayahCount;
    final Context context;
    final String nameArabic;
    final Integer surahNumber;
    final TextService textService = new TextService();
    
    public TabsPagerAdapter(FragmentManager fragmentManager, Integer ayahCount, String nameArabic, Integer surahNumber, Context c) {
        super(fragmentManager);
        this.ayahCount = ayahCount;
        this.nameArabic = nameArabic;
        this.surahNumber = surahNumber;
        this.context = c;
    }
    
    /**
     * With ayahCount 7, position 0 loads ayah 7 and position 6 loads ayah 1.
     */
    @Override
    public Fragment getItem(int position) {
        // Pages run in reverse: position 0 shows the last ayah
        return PageFragment.newInstance(textService.getAyahBySurah(context, surahNumber, ayahCount - position), context);
    }
    
    @Override
    public int getCount() {
        return ayahCount;
    }
    
    /**
     * The title uses the same reversed number as the page, so position 2 of 7 is titled with ayah
     * 5.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return nameArabic + "   " + (ayahCount - position);
    }
}
