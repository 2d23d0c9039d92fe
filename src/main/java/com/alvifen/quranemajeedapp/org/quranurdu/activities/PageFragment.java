/*
 * Builds one ViewPager page that shows a single ayah's Arabic text and the Urdu translations the
 * user has chosen. newInstance copies the ayah's text, its surah and ayah numbers and nine
 * translation strings into the argument Bundle. onCreateView reads them back, binds the layout's
 * views into the public fields, and styles the Arabic text from Util settings. For each
 * translator, a Util preference decides whether setTranslation shows and styles that heading and
 * translation, or both are hidden. Later passes for the start card, line spacing and
 * single-translation headings run afterwards, so they override the visibility set earlier.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;

public class PageFragment extends Fragment {

    /**
     * Assigned only in onCreateView from the inflated ayah_slide layout, so these are null until
     * the view is created and then point at the most recent layout.
     */
    public TextView ayah_text, start_text,
            jalandhary_name,
            maududi_name,
            taqi_name,
            ahmedraza_name,
            ahmedali_name,
            qadri_name,
            jawadi_name,
            junagarhi_name,
            najafi_name;

    /**
     * One translation text view per translator, each paired with the heading and name view of the
     * same prefix; the pairing is kept by the explicit calls in onCreateView, not by any
     * collection.
     */
    public TextView jalandhary_translation,
            maududi_translation,
            taqi_translation,
            ahmedraza_translation,
            ahmedali_translation,
            qadri_translation,
            jawadi_translation,
            junagarhi_translation,
            najafi_translation;

    /**
     * Each heading is hidden or shown together with its matching translation view, and all of them
     * are hidden again when only one translation is selected.
     */
    public RelativeLayout  jalandhary_heading,
                    maududi_heading,
                    taqi_heading,
                    ahmedraza_heading,
                    ahmedali_heading,
                    qadri_heading,
                    jawadi_heading,
                    junagarhi_heading,
                    najafi_heading;

    /**
     * Wraps start_text and is made visible only on the first ayah of surahs other than 1 and 9.
     */
    public CardView start_card;


    /**
     * This method is responsible to assemble the fragment in the viewpager
     */
    public static PageFragment newInstance(Ayah ayah, Context c) {

        // Data goes into the argument Bundle rather than fields so it survives the framework
        // recreating the fragment through its no-argument constructor.
        PageFragment pageFragment = new PageFragment();
        Bundle args = new Bundle();

        // The Arabic text is resolved now with the given Context, so the stored string reflects
        // that context's state at creation time and is not looked up again in onCreateView.
        args.putString("text", ayah.getAyahText(c));
        args.putString("ayah", ayah.getTranslationMaududi());
        args.putInt("ayahNumber", ayah.getAyahNumber());
        args.putInt("surahNumber", ayah.getSurahNumber());

        // These keys must match the ones read in onCreateView; each value must be non-null there,
        // because onCreateView calls trim() on every translation it shows.
        args.putString("translation_jalandhary", ayah.getTranslationJalandhary());
        args.putString("translation_maududi", ayah.getTranslationMaududi());
        args.putString("translation_taqi", ayah.getTranslationTaqi());
        args.putString("translation_ahmedraza", ayah.getTranslationAhmedRaza());
        args.putString("translation_ahmedali", ayah.getTranslationAhmedAli());

        args.putString("translation_qadri", ayah.getTranslationQadri());
        args.putString("translation_junagarhi", ayah.getTranslationJunagarhi());
        args.putString("translation_jawadi", ayah.getTranslationJawadi());
        args.putString("translation_najafi", ayah.getTranslationNajafi());

        pageFragment.setArguments(args);
        return pageFragment;
    }

    /**
     * This method displays the views in the View pager.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        //load layout for the fragment ayah_slide
        View view = inflater.inflate(R.layout.ayah_slide, container, false);

        FragmentActivity activity = getActivity();
        // getInt returns 0 for a missing key; the values are boxed so the later checks compare
        // with equals(1) and equals(9).
        Integer ayahNumber = getArguments().getInt("ayahNumber");
        Integer surahNumber = getArguments().getInt("surahNumber");

        // Arabic font, size and color are read once per view creation, so changed settings appear
        // only when the page's view is built again.
        Typeface arabicFont = Util.getSelectedArabicFont(activity);
        int arabicTextSize = Util.getArabicTextFontSize(activity);
        int arabicFontColor = Util.getSelectedArabicTextColor(activity);

        //UI controls
        ayah_text = view.findViewById(R.id.ayah_text);
        start_text = view.findViewById(R.id.start_text);
        start_card = view.findViewById(R.id.start_card);

        jalandhary_heading = view.findViewById(R.id.jalandhary_heading);
        jalandhary_name = view.findViewById(R.id.jalandhary_name);
        jalandhary_translation = view.findViewById(R.id.jalandhary_translation);

        maududi_heading = view.findViewById(R.id.maududi_heading);
        maududi_name = view.findViewById(R.id.maududi_name);
        maududi_translation = view.findViewById(R.id.maududi_translation);

        taqi_heading = view.findViewById(R.id.taqi_heading);
        taqi_name = view.findViewById(R.id.taqi_name);
        taqi_translation = view.findViewById(R.id.taqi_translation);

        ahmedraza_heading = view.findViewById(R.id.ahmedraza_heading);
        ahmedraza_name = view.findViewById(R.id.ahmedraza_name);
        ahmedraza_translation = view.findViewById(R.id.ahmedraza_translation);

        ahmedali_heading = view.findViewById(R.id.ahmedali_heading);
        ahmedali_name = view.findViewById(R.id.ahmedali_name);
        ahmedali_translation = view.findViewById(R.id.ahmedali_translation);

        qadri_heading = view.findViewById(R.id.qadri_heading);
        qadri_name = view.findViewById(R.id.qadri_name);
        qadri_translation = view.findViewById(R.id.qadri_translation);

        jawadi_heading = view.findViewById(R.id.jawadi_heading);
        jawadi_name = view.findViewById(R.id.jawadi_name);
        jawadi_translation = view.findViewById(R.id.jawadi_translation);

        junagarhi_heading = view.findViewById(R.id.junagarhi_heading);
        junagarhi_name = view.findViewById(R.id.junagarhi_name);
        junagarhi_translation = view.findViewById(R.id.junagarhi_translation);

        najafi_heading = view.findViewById(R.id.najafi_heading);
        najafi_name = view.findViewById(R.id.najafi_name);
        najafi_translation = view.findViewById(R.id.najafi_translation);


        //show arabic text
        ayah_text.setText(getArguments().getString("text").trim());
        // The typeface and size are applied to the Arabic text here, and the same font, size and
        // color go to the start text below, so both use the same Arabic style.
        ayah_text.setTypeface(arabicFont);
        ayah_text.setTextSize(arabicTextSize);


        //show arabic start
        start_text = view.findViewById(R.id.start_text);
        start_text.setTypeface(arabicFont);
        start_text.setTextSize(arabicTextSize);

        //set arabic text colors
        ayah_text.setTextColor(arabicFontColor);
        start_text.setTextColor(arabicFontColor);


        //JALANDHARY
        if (Util.showJalandharyTranslation(getActivity())) {
            // The enabled branch always passes true to setTranslation; the disabled branch hides
            // the heading and text directly, which matches setTranslation's false branch.
            setTranslation(activity, true, jalandhary_heading, jalandhary_name, jalandhary_translation, "جالندہری", getArguments().getString("translation_jalandhary").trim());
        } else {
            jalandhary_heading.setVisibility(View.GONE);
            jalandhary_translation.setVisibility(View.GONE);
        }

        //MAUDOODI
        if (Util.showMaududiTranslation(getActivity())) {
            // The same show-or-hide pattern repeats for each translator, each reading its own
            // preference and its own argument key with a fixed Urdu label for the heading.
            setTranslation(activity, true, maududi_heading, maududi_name, maududi_translation, "ابوالاعلی مودودی", getArguments().getString("translation_maududi").trim());
        } else {
            maududi_heading.setVisibility(View.GONE);
            maududi_translation.setVisibility(View.GONE);
        }

        //Taqi
        if (Util.showTaqiTranslation(getActivity())) {
            setTranslation(activity, true, taqi_heading, taqi_name, taqi_translation, "مفتی تقی عثمانی", getArguments().getString("translation_taqi").trim());
        } else {
            taqi_heading.setVisibility(View.GONE);
            taqi_translation.setVisibility(View.GONE);
        }

        //AhmedRaza
        if (Util.showAhmedRazaTranslation(getActivity())) {
            setTranslation(activity, true, ahmedraza_heading, ahmedraza_name, ahmedraza_translation, "احمد رضا خان", getArguments().getString("translation_ahmedraza").trim());
        } else {
            ahmedraza_heading.setVisibility(View.GONE);
            ahmedraza_translation.setVisibility(View.GONE);
        }

        //AhmedAli
        if (Util.showAhmedAliTranslation(getActivity())) {
            setTranslation(activity, true, ahmedali_heading, ahmedali_name, ahmedali_translation, "احمد علی", getArguments().getString("translation_ahmedali").trim());
        } else {
            ahmedali_heading.setVisibility(View.GONE);
            ahmedali_translation.setVisibility(View.GONE);
        }

        //Qadri
        if (Util.showQadriTranslation(getActivity())) {
            setTranslation(activity, true, qadri_heading, qadri_name, qadri_translation, "طاہر القادری", getArguments().getString("translation_qadri").trim());
        } else {
            qadri_heading.setVisibility(View.GONE);
            qadri_translation.setVisibility(View.GONE);
        }

        //Jawadi
        if (Util.showJawadiTranslation(getActivity())) {
            setTranslation(activity, true, jawadi_heading, jawadi_name, jawadi_translation, "علامہ جوادی", getArguments().getString("translation_jawadi").trim());
        } else {
            jawadi_heading.setVisibility(View.GONE);
            jawadi_translation.setVisibility(View.GONE);
        }

        //Junagarhi
        if (Util.showJunagarhiTranslation(getActivity())) {
            setTranslation(activity, true, junagarhi_heading, junagarhi_name, junagarhi_translation, "محمد جوناگڑھی", getArguments().getString("translation_junagarhi").trim());
        } else {
            junagarhi_heading.setVisibility(View.GONE);
            junagarhi_translation.setVisibility(View.GONE);
        }

        //Najafi
        if (Util.showNajafiTranslation(getActivity())) {
            setTranslation(activity, true, najafi_heading, najafi_name, najafi_translation, "محمد حسین نجفی", getArguments().getString("translation_najafi").trim());
        } else {
            najafi_heading.setVisibility(View.GONE);
            najafi_translation.setVisibility(View.GONE);
        }


        //show the start card only on the first ayah, except in surahs 1 and 9
        if (surahNumber.equals(1) || surahNumber.equals(9) || !ayahNumber.equals(1)) {
            // Trace: surah 2 ayah 1 falls to the else branch and shows the card; surah 9 ayah 1 or
            // surah 1 ayah 1 hides it; surah 2 ayah 5 hides it because the ayah is not 1.
            start_card.setVisibility(View.GONE);
        } else {
            // The font and size are set again here even though they were already applied above, so
            // the card's text matches the Arabic style whenever it is shown.
            start_card.setVisibility(View.VISIBLE);
            start_text.setTypeface(arabicFont);
            start_text.setTextSize(arabicTextSize);
        }

        // Extra spacing is applied to all nine translation views, shown or hidden, whenever the
        // Urdu font setting equals "Nastaleeq".
        if(Util.getUrduFont(getActivity()).equals("Nastaleeq")){
            // setLineSpacing takes an added amount and a multiplier, so lines get 1.1 extra pixels
            // and are scaled by 1.1.
            jalandhary_translation.setLineSpacing(1.1f, 1.1f);
            maududi_translation.setLineSpacing(1.1f, 1.1f);
            junagarhi_translation.setLineSpacing(1.1f, 1.1f);
            taqi_translation.setLineSpacing(1.1f, 1.1f);
            ahmedraza_translation.setLineSpacing(1.1f, 1.1f);
            ahmedali_translation.setLineSpacing(1.1f, 1.1f);
            qadri_translation.setLineSpacing(1.1f, 1.1f);
            jawadi_translation.setLineSpacing(1.1f, 1.1f);
            najafi_translation.setLineSpacing(1.1f, 1.1f);
        }


        // With exactly one translation selected, every heading is hidden, overriding the VISIBLE
        // state set by setTranslation while the translation text itself stays shown; with two or
        // more selected, the headings keep the state set above.
        if (Util.getSelectedTranslationsCount(getActivity()).equals(1)) {
            jalandhary_heading.setVisibility(View.GONE);
            maududi_heading.setVisibility(View.GONE);
            taqi_heading.setVisibility(View.GONE);
            ahmedraza_heading.setVisibility(View.GONE);
            ahmedali_heading.setVisibility(View.GONE);
            qadri_heading.setVisibility(View.GONE);
            jawadi_heading.setVisibility(View.GONE);
            junagarhi_heading.setVisibility(View.GONE);
            najafi_heading.setVisibility(View.GONE);
        }

        // The Muhammadi Arabic font gets a larger spacing, scaled by 1.3 with 1.3 pixels added,
        // applied to the ayah text only.
        if (Util.isMuhammadiFontSelected(activity)) {
            ayah_text.setLineSpacing(1.3f, 1.3f);
        }

        return view;
    }

    /**
     * When show is false, the heading and text are hidden and nothing is restyled; when it is
     * true, both are made visible and styled with the Urdu settings. The heading and
     * translationName are separate views, and only heading's visibility is changed here.
     */
    private void setTranslation(Context activity, Boolean show, RelativeLayout heading, TextView translationName, TextView translation, String name, String t) {

        if (!show) {
            heading.setVisibility(View.GONE);
            translation.setVisibility(View.GONE);
        } else {
            heading.setVisibility(View.VISIBLE);
            translation.setVisibility(View.VISIBLE);
            // The Urdu typeface is looked up on each call and applied to both the name label and
            // the translation text, so they always share one font.
            Typeface urdu = Util.getSelectedUrduFont(activity);
            translationName.setTypeface(urdu);
            translationName.setText(name);
            // The name label uses a fixed size of 16 sp, while the translation size and color come
            // from the user's Urdu settings.
            translationName.setTextSize(16);
            translation.setText(t);
            translation.setTextSize(Util.getUrduTextFontSize(getActivity()));
            translation.setTypeface(urdu);
            translation.setTextColor(Util.getSelectedUrduTextColor(activity));

        }

    }
}
