/*
 * Plain holder for one surah's metadata, filled through setters. TextService sets the surah
 * number, ayah count, three names, type and revelation order. It leaves id, startAyahNumber and
 * rukuCount null on the objects it builds.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.models;

public class SurahInfo {
    private Integer id;
    private Integer surahNumber;
    private Integer ayahCount;
    private Integer startAyahNumber;
    private String nameArabic;
    private String nameEnglish;
    private String nameMeaning;
    private String type;
    private Integer revelationOrder;
    private Integer rukuCount;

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

    public Integer getAyahCount() {
        return ayahCount;
    }

    public void setAyahCount(Integer ayahCount) {
        this.ayahCount = ayahCount;
    }

    public Integer getStartAyahNumber() {
        return startAyahNumber;
    }

    public void setStartAyahNumber(Integer startAyahNumber) {
        this.startAyahNumber = startAyahNumber;
    }

    public String getNameArabic() {
        return nameArabic;
    }

    public void setNameArabic(String nameArabic) {
        this.nameArabic = nameArabic;
    }

    /**
     * Double quotes become single quotes on every read, while the stored name stays unchanged;
     * expects setNameEnglish to have stored a non-null name.
     */
    public String getNameEnglish() {
        return nameEnglish.replace("\"","'");
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getNameMeaning() {
        return nameMeaning;
    }

    public void setNameMeaning(String nameMeaning) {
        this.nameMeaning = nameMeaning;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRevelationOrder() {
        return revelationOrder;
    }

    public void setRevelationOrder(Integer revelationOrder) {
        this.revelationOrder = revelationOrder;
    }

    public Integer getRukuCount() {
        return rukuCount;
    }

    public void setRukuCount(Integer rukuCount) {
        this.rukuCount = rukuCount;
    }

}
