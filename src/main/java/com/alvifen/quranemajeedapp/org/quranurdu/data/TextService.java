/*
 * Reads surah metadata and ayah rows with their translations from the app database into SurahInfo
 * and Ayah objects. Each public method gets its own helper from getDatabaseHelper and runs one
 * query. It maps cursor columns by position onto a new model object per row, then closes the
 * cursor and the helper in a finally block, so nothing stays open between calls. An exception
 * while reading rows is printed, and whatever was built so far is returned; a failure while
 * preparing the database surfaces as an Error.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.data;

import android.content.Context;
import android.database.Cursor;

import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TextService {

    public TextService() {
    }

    /**
     * Returns one SurahInfo per surahinfo row, in cursor order. Columns 0 and 3 are not read, and
     * an empty table yields an empty list rather than null.
     */
    public List<SurahInfo> getSurahInfoList(Context context) {
        DatabaseHelper db = getDatabaseHelper(context);

        Cursor c = db.query("surahinfo", null, null, null, null, null, null);

        List<SurahInfo> results = new ArrayList<>();

        try {
            // moveToFirst is false for an empty result, which skips the do-while; otherwise the
            // loop body would read from a cursor that has no row.
            if (c.moveToFirst()) {
                do {
                    SurahInfo surah = new SurahInfo();
                    surah.setSurahNumber(c.getInt(1));
                    surah.setAyahCount(c.getInt(2));
                    surah.setNameArabic(c.getString(4));
                    surah.setNameEnglish(c.getString(5));
                    surah.setNameMeaning(c.getString(6));
                    surah.setType(c.getString(7));
                    surah.setRevelationOrder(c.getInt(8));
                    results.add(surah);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // An exception mid-loop stops the read but keeps the rows already added, so callers
            // may receive a partial list.
            e.printStackTrace();
        } finally {
            // Runs on every path, including after an exception, so each call releases its cursor
            // and helper.
            c.close();
            db.close();
        }

        return results;
    }

    /**
     * Looks up one surah, placing the number as text into the selection. If several rows match,
     * each overwrites result and the last one wins; no match returns null.
     */
    public SurahInfo getSurahInfoBySurah(Context context, String surahNumber) {
        DatabaseHelper db = getDatabaseHelper(context);

        Cursor c = db.query("surahinfo", null, "surahnumber = " + surahNumber, null, null, null, null);
        SurahInfo result = null;
        try {
            if (c.moveToFirst()) {
                do {
                    SurahInfo surah = new SurahInfo();
                    result = surah;
                    surah.setSurahNumber(c.getInt(1));
                    surah.setAyahCount(c.getInt(2));
                    surah.setNameArabic(c.getString(4));
                    surah.setNameEnglish(c.getString(5));
                    surah.setNameMeaning(c.getString(6));
                    surah.setType(c.getString(7));
                    surah.setRevelationOrder(c.getInt(8));
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return result;
    }

    /**
     * Returns every ayah row of the given surah in cursor order, reading columns 1 to 15. The two
     * trailing integer columns become booleans that are true only for exactly 1, so 0, 2 or any
     * other value gives false.
     */
    public List<Ayah> getAyatBySurah(Context context, Integer surahNumber) {
        DatabaseHelper db = getDatabaseHelper(context);

        Cursor c = db.query("quran_translations", null, "surahnumber = " + surahNumber, null, null, null, null);

        List<Ayah> results = new ArrayList<>();

        try {
            if (c.moveToFirst()) {
                do {
                    Ayah ayah = new Ayah();
                    ayah.setSurahNumber(c.getInt(1));
                    ayah.setAyahNumber(c.getInt(2));
                    ayah.setAyahText(c.getString(3));
                    ayah.setTranslationMaududi(c.getString(4));
                    ayah.setTranslationTaqi(c.getString(5));
                    ayah.setTranslationAhmedRaza(c.getString(6));
                    ayah.setTranslationAhmedAli(c.getString(7));
                    ayah.setTranslationJalandhary(c.getString(8));
                    ayah.setTranslationQadri(c.getString(9));
                    ayah.setTranslationJawadi(c.getString(10));
                    ayah.setTranslationJunagarhi(c.getString(11));
                    ayah.setTranslationNajafi(c.getString(12));
                    // Column 13 is stored raw here; getAyahTextQalam strips and decorates it each
                    // time it is read.
                    ayah.setAyahTextQalam(c.getString(13));
                    ayah.setRukuEnd(c.getInt(14) == 1);
                    ayah.setSajdaAyat(c.getInt(15) == 1);

                    results.add(ayah);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return results;
    }

    /**
     * Selects on both surah and ayah number. It returns null when no row matches and the last
     * matching row when there are several.
     */
    public Ayah getAyahBySurah(Context context, Integer surahNumber, Integer ayahNumber) {
        DatabaseHelper db = getDatabaseHelper(context);

        Cursor c = db.query("quran_translations", null,
                "surahnumber = " + surahNumber + " AND ayahnumber = " + ayahNumber, null, null, null, null);

        Ayah result = null;

        try {
            if (c.moveToFirst()) {
                do {
                    Ayah ayah = new Ayah();
                    result = ayah;
                    ayah.setSurahNumber(c.getInt(1));
                    ayah.setAyahNumber(c.getInt(2));
                    ayah.setAyahText(c.getString(3));
                    ayah.setTranslationMaududi(c.getString(4));
                    ayah.setTranslationTaqi(c.getString(5));
                    ayah.setTranslationAhmedRaza(c.getString(6));
                    ayah.setTranslationAhmedAli(c.getString(7));
                    ayah.setTranslationJalandhary(c.getString(8));
                    ayah.setTranslationQadri(c.getString(9));
                    ayah.setTranslationJawadi(c.getString(10));
                    ayah.setTranslationJunagarhi(c.getString(11));
                    ayah.setTranslationNajafi(c.getString(12));
                    ayah.setAyahTextQalam(c.getString(13));
                    ayah.setRukuEnd(c.getInt(14) == 1);
                    ayah.setSajdaAyat(c.getInt(15) == 1);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            c.close();
            db.close();
        }

        return result;
    }


    /**
     * Builds the helper on the application context rather than the caller's, calls createDataBase
     * before openDataBase, and hands it back open, so the caller must close it. Because this runs
     * outside the callers' try blocks, the Error thrown for an IOException propagates out of the
     * public methods.
     */
    private DatabaseHelper getDatabaseHelper(Context context) {
        DatabaseHelper db = new DatabaseHelper(context.getApplicationContext());

        try {
            db.createDataBase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        db.openDataBase();

        return db;
    }
}
