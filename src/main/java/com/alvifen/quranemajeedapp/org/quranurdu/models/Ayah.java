/*
 * Holds one ayah's text, its translations and two flags, and prepares text for display. Setters
 * take raw database values, and several getters clean or decorate them on each read, so most
 * fields keep their stored form. The Maududi translation is cleaned when set and the Taqi one when
 * read. getAyahText chooses between the plain and the alternate text by a font setting read
 * through Util, and adds markers according to rukuEnd and sajdaAyat.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.models;

import android.content.Context;

import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;

public class Ayah {
    private Integer id;
    private Integer ayahNumber;
    private Integer surahNumber;
    private String ayahText;
    private String translationMaududi;
    private String translationTaqi;
    private String translationAhmedRaza;
    private String translationAhmedAli;
    private String translationJalandhary;
    private String translationQadri;
    private String translationJawadi;
    private String translationJunagarhi;
    private String translationNajafi;
    private String ayahTextQalam;
    private boolean rukuEnd;
    private boolean sajdaAyat;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getAyahNumber() {
        return ayahNumber;
    }

    public void setAyahNumber(Integer ayahNumber) {
        this.ayahNumber = ayahNumber;
    }

    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    /**
     * When Util reports the Muhammadi font, the alternate text is returned. Otherwise a
     * ruku-ending ayah gets three spaces and a marker character appended. trim then strips only
     * leading whitespace, because the marker ends the string.
     */
    public String getAyahText(Context context) {
        if(Util.isMuhammadiFontSelected(context))
            return getAyahTextQalam();
        if (rukuEnd)
            return (ayahText + "   \ue022").trim();
        return ayahText.trim();
    }

    /**
     * Returns the stored text untouched, without the trim or markers that getAyahText adds.
     */
    public String getAyahTextForShare() {
        return ayahText;
    }

    public void setAyahText(String ayahText) {
        this.ayahText = ayahText;
    }

    public String getTranslationMaududi() {
        return translationMaududi;
    }

    /**
     * Backslashes are removed once, at store time, so the getter returns the cleaned value;
     * expects a non-null argument.
     */
    public void setTranslationMaududi(String translation) {
        translation = translation.replace("\\", "");
        this.translationMaududi = translation;
    }

    /**
     * Converts the Extended Arabic-Indic digits to ASCII first, because \d in Java matches only
     * ASCII digits by default; the later digit removal then covers both kinds. Tag-like <...>
     * spans are dropped, then the emptied "()" pairs, backslashes and every literal "rn". Example:
     * "text (۱۲)" becomes "text (12)", then "text ()", then "text ", and finally "text".
     */
    public String getTranslationTaqi() {
        return translationTaqi.replaceAll("۰", "0")
                .replaceAll("۱", "1")
                .replaceAll("۲", "2")
                .replaceAll("۳", "3")
                .replaceAll("۴", "4")
                .replaceAll("۵", "5")
                .replaceAll("۶", "6")
                .replaceAll("۷", "7")
                .replaceAll("۸", "8")
                .replaceAll("۹", "9")
                .replaceAll("\\<.*?>","")
                .replaceAll("\\d", "")
                .replace("()", "")
                .replace("\\", "")
                .replace("rn", "")
                .trim();
    }

    public void setTranslationTaqi(String translationTaqi) {
        this.translationTaqi = translationTaqi;
    }

    public String getTranslationAhmedRaza() {
        return translationAhmedRaza;
    }

    public void setTranslationAhmedRaza(String translationAhmedRaza) {
        this.translationAhmedRaza = translationAhmedRaza;
    }

    public String getTranslationAhmedAli() {
        return translationAhmedAli;
    }

    public void setTranslationAhmedAli(String translationAhmedAli) {
        this.translationAhmedAli = translationAhmedAli;
    }


    public String getTranslationJalandhary() {
        return translationJalandhary;
    }

    public void setTranslationJalandhary(String translationJalandhary) {
        this.translationJalandhary = translationJalandhary;
    }

    public String getTranslationQadri() {
        return translationQadri;
    }

    public void setTranslationQadri(String translationQadri) {
        this.translationQadri = translationQadri;
    }

    public String getTranslationJawadi() {
        return translationJawadi;
    }

    public void setTranslationJawadi(String translationJawadi) {
        this.translationJawadi = translationJawadi;
    }

    public String getTranslationJunagarhi() {
        return translationJunagarhi;
    }

    public void setTranslationJunagarhi(String translationJunagarhi) {
        this.translationJunagarhi = translationJunagarhi;
    }

    public String getTranslationNajafi() {
        return translationNajafi;
    }

    public void setTranslationNajafi(String translationNajafi) {
        this.translationNajafi = translationNajafi;
    }

    /**
     * Drops the last four characters of the stored value, then all ASCII digits, then trims; for a
     * 10-character value, characters 0 to 5 survive the cut. The stored value therefore needs at
     * least four characters. A sajda ayah gets four spaces and one marker, and a ruku-ending ayah
     * four spaces and another, in that order when both flags hold.
     */
    public String getAyahTextQalam() {
        String ayahTextQlm;
        if (sajdaAyat) {
            ayahTextQlm = ayahTextQalam.substring(0, ayahTextQalam.length() - 4).replaceAll("\\d", "").trim() + "    \u06de";
        } else {
            ayahTextQlm = ayahTextQalam.substring(0, ayahTextQalam.length() - 4).replaceAll("\\d", "").trim();
        }

        if (rukuEnd) {
            ayahTextQlm += "    \u06e7";
        }
        return ayahTextQlm;
    }

    public void setAyahTextQalam(String ayahTextQalam) {
        this.ayahTextQalam = ayahTextQalam;
    }

    public boolean isRukuEnd() {
        return rukuEnd;
    }

    public void setRukuEnd(boolean rukuEnd) {
        this.rukuEnd = rukuEnd;
    }

    public boolean isSajdaAyat() {
        return sajdaAyat;
    }

    public void setSajdaAyat(boolean sajdaAyat) {
        this.sajdaAyat = sajdaAyat;
    }
}
