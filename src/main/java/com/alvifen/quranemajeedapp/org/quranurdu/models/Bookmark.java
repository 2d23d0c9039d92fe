/*
 * Pairs a surah number with an ayah number, plus an id. The two-argument constructor leaves id
 * null until setId is called, and the no-argument one leaves all three null.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.models;

public class Bookmark {
    private Integer id;
    private Integer surahNumber;
    private Integer ayahNumber;

    public Bookmark() {

    }

    public Bookmark(Integer surahNumber, Integer ayahNumber) {
        this.surahNumber = surahNumber;
        this.ayahNumber = ayahNumber;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    public Integer getAyahNumber() {
        return ayahNumber;

    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }
}
