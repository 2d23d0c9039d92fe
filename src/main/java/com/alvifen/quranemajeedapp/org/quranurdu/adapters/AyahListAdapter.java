/*
 * Binds a surah's ayahs to the rows of a RecyclerView, where each row holds the Arabic text, an
 * ayah number and nine optional Urdu translation blocks. Fonts, colours and sizes are read from
 * Util once in the constructor. Auto-save, theme and the per-translation toggles are read again on
 * every bind. onBindViewHolder chooses between an unnumbered first row and a numbered ayah row,
 * and it sends each translation block through setTranslation. A row click turns the adapter
 * position into an ayah number in the shared ayahNumber field and passes it to Util.showOptions
 * with the toolbar and window.
 */
package com.alvifen.quranemajeedapp.org.quranurdu.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alvifen.quranemajeedapp.org.quranurdu.R;
import com.alvifen.quranemajeedapp.org.quranurdu.data.Util;
import com.alvifen.quranemajeedapp.org.quranurdu.models.Ayah;
import com.alvifen.quranemajeedapp.org.quranurdu.models.SurahInfo;

import java.util.List;

/**
 * Rows index ayahList directly by position, so each list element is exactly one row.
 */
public class AyahListAdapter extends RecyclerView.Adapter<AyahListAdapter.ViewHolder> {

    private final List<Ayah> ayahList;
    /**
     * Taken from the list, not from selectedSurah. It decides whether position 0 is the unnumbered
     * first row and how click positions map to ayah numbers.
     */
    private final Integer surahNumber;
    /**
     * The only field that changes after construction. Each row click overwrites it before calling
     * Util.showOptions, so it holds the ayah of the most recent click.
     */
    private Integer ayahNumber;
    private final SurahInfo selectedSurah;
    private final Typeface arabicFont, urduFont;
    private final Integer arabicTextColor, urduTextColor, arabicFontSize, urduFontSize;
    private final Context context;
    private final Toolbar toolbar;
    private final Window window;

    public AyahListAdapter(Context context, List<Ayah> ayahList, SurahInfo selectedSurah, Toolbar toolbar, Window window) {
        this.context = context;
        this.ayahList  = ayahList;
        // Reads the second element, so the list must hold at least two ayahs or the constructor
        // throws IndexOutOfBoundsException.
        this.surahNumber =  ayahList.get(1).getSurahNumber();
        this.selectedSurah = selectedSurah;
        // These preferences are captured once here, so later changes to them do not reach rows
        // bound by this adapter.
        this.arabicTextColor = Util.getSelectedArabicTextColor(context);
        this.urduTextColor = Util.getSelectedUrduTextColor(context);
        this.arabicFont = Util.getSelectedArabicFont(context);
        this.urduFont = Util.getSelectedUrduFont(context);
        this.arabicFontSize = Util.getArabicTextFontSize(context);
        this.urduFontSize = Util.getUrduTextFontSize(context);
        // The toolbar and window are kept only to be passed to Util.showOptions when a row is
        // clicked.
        this.toolbar = toolbar;
        this.window = window;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row layout's layout params are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ayah_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        Ayah ayah = ayahList.get(position);

        // With auto-save enabled, every bound row writes a last-read position, so scrolling keeps
        // overwriting it. Rows past 3 store position minus 2 and earlier rows store position minus
        // 1: position 10 saves 8, position 3 saves 2 and position 0 saves -1.
        if (Util.getAutoSave(context).equals("Enabled")) {
            if (position > 3)
                Util.saveLastRead(context, surahNumber, position - 2);
            else
                Util.saveLastRead(context, surahNumber, position - 1);
        }

        // First row of surahs other than 1 and 9 is shown without number or translations
        if (position == 0 && !(surahNumber == 1) && !(surahNumber == 9)) {
            holder.ayah_text.setText(ayah.getAyahText(context));
            // Only this branch checks the theme. Dark or Night uses the dark_arabic_text_color
            // resource, and any other theme uses the configured Arabic colour.
            holder.ayah_text.setTextColor(!(Util.getTheme(context).equals("Dark") || Util.getTheme(context).equals("Night")) ? arabicTextColor : ContextCompat.getColor(context,R.color.dark_arabic_text_color));
            holder.ayah_text.setTypeface(arabicFont);
            holder.ayah_text.setTextSize(arabicFontSize);

            // Holders are recycled, so both branches set each visibility explicitly. A holder
            // reused from this branch would otherwise keep its number and translations hidden.
            holder.ayah_number.setVisibility(View.GONE);
            holder.left_separator.setVisibility(View.GONE);
            holder.right_separator.setVisibility(View.GONE);

            // With availability false, setTranslation only hides the heading and the text, so
            // these empty strings are never shown.
            setTranslation(false, holder.jalandhary_heading, holder.jalandhary_name, holder.jalandhary_translation, "", "");
            setTranslation(false, holder.maududi_heading, holder.maududi_name, holder.maududi_translation, "", "");
            setTranslation(false, holder.taqi_heading, holder.taqi_name, holder.taqi_translation, "", "");
            setTranslation(false, holder.ahmedraza_heading, holder.ahmedraza_name, holder.ahmedraza_translation, "", "");
            setTranslation(false, holder.ahmedali_heading, holder.ahmedali_name, holder.ahmedali_translation, "", "");
            setTranslation(false, holder.qadri_heading, holder.qadri_name, holder.qadri_translation, "", "");
            setTranslation(false, holder.jawadi_heading, holder.jawadi_name, holder.jawadi_translation, "", "");
            setTranslation(false, holder.junagarhi_heading, holder.junagarhi_name, holder.junagarhi_translation, "", "");
            setTranslation(false, holder.najafi_heading, holder.najafi_name, holder.najafi_translation, "", "");
        } else {
            // Numbered rows use the configured Arabic colour directly, without the theme check
            // applied to the first row.
            holder.ayah_text.setTextColor(arabicTextColor);
            holder.left_separator.setVisibility(View.GONE);
            holder.right_separator.setVisibility(View.GONE);

            String ayahText = ayah.getAyahText(context);
            holder.ayah_text.setText(ayahText);
            holder.ayah_text.setTypeface(arabicFont);
            holder.ayah_text.setTextSize(arabicFontSize);

            // The ayah number must be non-null. It is drawn in the Montserrat font, apart from the
            // Arabic text.
            holder.ayah_number.setText(ayah.getAyahNumber().toString());
            holder.ayah_number.setVisibility(View.VISIBLE);
            holder.ayah_number.setTypeface(Util.getMontserratFont(context));

            // Each translator follows the same pattern. When its toggle is on, setTranslation
            // fills the heading and text. When it is off, both are hidden directly, which matches
            // setTranslation with false. The toggles are read on each bind, so a change appears
            // the next time a row is bound.
            if (Util.showJalandharyTranslation(context))
                setTranslation(true, holder.jalandhary_heading, holder.jalandhary_name, holder.jalandhary_translation,"جالندہری", ayah.getTranslationJalandhary());
            else {
                holder.jalandhary_heading.setVisibility(View.GONE);
                holder.jalandhary_translation.setVisibility(View.GONE);
            }

            if (Util.showMaududiTranslation(context))
                setTranslation(true, holder.maududi_heading, holder.maududi_name, holder.maududi_translation,"ابوالاعلی مودودی", ayah.getTranslationMaududi());
            else {
                holder.maududi_heading.setVisibility(View.GONE);
                holder.maududi_translation.setVisibility(View.GONE);
            }

            if (Util.showTaqiTranslation(context))
                setTranslation(true, holder.taqi_heading, holder.taqi_name, holder.taqi_translation,"مفتی تقی عثمانی",ayah.getTranslationTaqi());
            else {
                holder.taqi_heading.setVisibility(View.GONE);
                holder.taqi_translation.setVisibility(View.GONE);
            }

            if (Util.showAhmedRazaTranslation(context))
                setTranslation(true, holder.ahmedraza_heading, holder.ahmedraza_name, holder.ahmedraza_translation,"احمد رضا خان", ayah.getTranslationAhmedRaza());
            else {
                holder.ahmedraza_heading.setVisibility(View.GONE);
                holder.ahmedraza_translation.setVisibility(View.GONE);
            }

            if (Util.showAhmedAliTranslation(context))
                setTranslation(true, holder.ahmedali_heading, holder.ahmedali_name, holder.ahmedali_translation,"احمد علی", ayah.getTranslationAhmedAli());
            else {
                holder.ahmedali_heading.setVisibility(View.GONE);
                holder.ahmedali_translation.setVisibility(View.GONE);
            }
            if (Util.showQadriTranslation(context))
                setTranslation(true, holder.qadri_heading, holder.qadri_name, holder.qadri_translation,"طاہر القادری", ayah.getTranslationQadri());
            else {
                holder.qadri_heading.setVisibility(View.GONE);
                holder.qadri_translation.setVisibility(View.GONE);
            }

            if (Util.showJawadiTranslation(context))
                setTranslation(true, holder.jawadi_heading, holder.jawadi_name, holder.jawadi_translation,"علامہ جوادی", ayah.getTranslationJawadi());
            else {
                holder.jawadi_heading.setVisibility(View.GONE);
                holder.jawadi_translation.setVisibility(View.GONE);
            }

            if (Util.showJunagarhiTranslation(context))
                setTranslation(true, holder.junagarhi_heading, holder.junagarhi_name, holder.junagarhi_translation,"محمد جوناگڑھی", ayah.getTranslationJunagarhi());
            else {
                holder.junagarhi_heading.setVisibility(View.GONE);
                holder.junagarhi_translation.setVisibility(View.GONE);
            }

            if (Util.showNajafiTranslation(context))
                setTranslation(true, holder.najafi_heading, holder.najafi_name, holder.najafi_translation,"محمد حسین نجفی", ayah.getTranslationNajafi());
            else {
                holder.najafi_heading.setVisibility(View.GONE);
                holder.najafi_translation.setVisibility(View.GONE);
            }

            // When exactly one translation is selected, the first heading slot shows the ayah
            // number in 14sp Montserrat in place of a name. The standalone number and every other
            // heading are hidden. The translation texts keep the visibility set above. This block
            // runs after the toggles, so it overrides the heading visibility they set.
            if (Util.getSelectedTranslationsCount(context).equals(1)) {
                holder.jalandhary_heading.setVisibility(View.VISIBLE);
                holder.jalandhary_name.setText(ayah.getAyahNumber().toString());
                holder.jalandhary_name.setTypeface(Util.getMontserratFont(context));
                holder.jalandhary_name.setTextSize(14);

                holder.ayah_number.setVisibility(View.GONE);

                holder.maududi_heading.setVisibility(View.GONE);
                holder.taqi_heading.setVisibility(View.GONE);
                holder.ahmedraza_heading.setVisibility(View.GONE);
                holder.ahmedali_heading.setVisibility(View.GONE);
                holder.qadri_heading.setVisibility(View.GONE);
                holder.jawadi_heading.setVisibility(View.GONE);
                holder.junagarhi_heading.setVisibility(View.GONE);
                holder.najafi_heading.setVisibility(View.GONE);
            }

            // setLineSpacing takes extra pixels and then a multiplier, so each translation line
            // becomes 1.1 times its height plus 1.1 pixels.
            if (Util.getUrduFont(context).equals("Nastaleeq")) {
                holder.jalandhary_translation.setLineSpacing(1.1f, 1.1f);
                holder.maududi_translation.setLineSpacing(1.1f, 1.1f);
                holder.junagarhi_translation.setLineSpacing(1.1f, 1.1f);
                holder.taqi_translation.setLineSpacing(1.1f, 1.1f);
                holder.ahmedraza_translation.setLineSpacing(1.1f, 1.1f);
                holder.ahmedali_translation.setLineSpacing(1.1f, 1.1f);
                holder.qadri_translation.setLineSpacing(1.1f, 1.1f);
                holder.jawadi_translation.setLineSpacing(1.1f, 1.1f);
                holder.najafi_translation.setLineSpacing(1.1f, 1.1f);
            }
            // With the Muhammadi font, each ayah text line becomes 1.3 times its height plus 1.3
            // pixels.
            if (Util.isMuhammadiFontSelected(context)) {
                holder.ayah_text.setLineSpacing(1.3f, 1.3f);
            }
        }
    }

    /**
     * Shows or hides one translator block, which is a heading layout holding the name plus the
     * translation text. The name uses the Urdu font at a fixed 16sp, while the translation takes
     * the configured Urdu size, font and colour. When availability is false only visibility
     * changes, and the name and text keep whatever an earlier bind set.
     */
    private void setTranslation(Boolean availability, RelativeLayout translator_heading, TextView translator_name, TextView translation, String heading, String verse_translation) {
        if (availability) {
            translator_heading.setVisibility(View.VISIBLE);
            translation.setVisibility(View.VISIBLE);

            translator_name.setTypeface(this.urduFont);
            translator_name.setText(heading);
            translator_name.setTextSize(16);

            translation.setText(verse_translation);
            translation.setTextSize(urduFontSize);
            translation.setTypeface(urduFont);
            translation.setTextColor(urduTextColor);

        } else {
            translator_heading.setVisibility(View.GONE);
            translation.setVisibility(View.GONE);
        }
    }

    /**
     * The count includes the unnumbered first row where one exists.
     */
    @Override
    public int getItemCount() {
        return ayahList.size();
    }

    /**
     * Non-static so that the click listener can read the adapter's surahNumber, context,
     * selectedSurah, toolbar and window, and write ayahNumber. Every view is looked up once here
     * and reused on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView ayah_text, ayah_number;
        private final View left_separator, right_separator;

        private final RelativeLayout jalandhary_heading;
        private final TextView jalandhary_name, jalandhary_translation;

        private final RelativeLayout maududi_heading;
        private final TextView maududi_name, maududi_translation;

        private final RelativeLayout taqi_heading;
        private final TextView taqi_name, taqi_translation;

        private final RelativeLayout ahmedraza_heading;
        private final TextView ahmedraza_name, ahmedraza_translation;

        private final RelativeLayout ahmedali_heading;
        private final TextView ahmedali_name, ahmedali_translation;

        private final RelativeLayout qadri_heading;
        private final TextView qadri_name, qadri_translation;

        private final RelativeLayout jawadi_heading;
        private final TextView jawadi_name, jawadi_translation;

        private final RelativeLayout junagarhi_heading;
        private final TextView junagarhi_name, junagarhi_translation;

        private final RelativeLayout najafi_heading;
        private final TextView najafi_name, najafi_translation;

        ViewHolder(View itemView) {
            super(itemView);

            ayah_text = itemView.findViewById(R.id.ayah_text);
            ayah_number =  itemView.findViewById(R.id.ayah_number);
            left_separator =  itemView.findViewById(R.id.left_separator);
            right_separator = itemView.findViewById(R.id.right_separator);

            jalandhary_heading = itemView.findViewById(R.id.jalandhary_heading);
            jalandhary_name = itemView.findViewById(R.id.jalandhary_name);
            jalandhary_translation = itemView.findViewById(R.id.jalandhary_translation);

            maududi_heading = itemView.findViewById(R.id.maududi_heading);
            maududi_name = itemView.findViewById(R.id.maududi_name);
            maududi_translation = itemView.findViewById(R.id.maududi_translation);

            taqi_heading = itemView.findViewById(R.id.taqi_heading);
            taqi_name = itemView.findViewById(R.id.taqi_name);
            taqi_translation = itemView.findViewById(R.id.taqi_translation);

            ahmedraza_heading = itemView.findViewById(R.id.ahmedraza_heading);
            ahmedraza_name = itemView.findViewById(R.id.ahmedraza_name);
            ahmedraza_translation = itemView.findViewById(R.id.ahmedraza_translation);

            ahmedali_heading = itemView.findViewById(R.id.ahmedali_heading);
            ahmedali_name = itemView.findViewById(R.id.ahmedali_name);
            ahmedali_translation = itemView.findViewById(R.id.ahmedali_translation);

            qadri_heading = itemView.findViewById(R.id.qadri_heading);
            qadri_name = itemView.findViewById(R.id.qadri_name);
            qadri_translation = itemView.findViewById(R.id.qadri_translation);

            jawadi_heading = itemView.findViewById(R.id.jawadi_heading);
            jawadi_name = itemView.findViewById(R.id.jawadi_name);
            jawadi_translation = itemView.findViewById(R.id.jawadi_translation);

            junagarhi_heading = itemView.findViewById(R.id.junagarhi_heading);
            junagarhi_name = itemView.findViewById(R.id.junagarhi_name);
            junagarhi_translation = itemView.findViewById(R.id.junagarhi_translation);

            najafi_heading = itemView.findViewById(R.id.najafi_heading);
            najafi_name = itemView.findViewById(R.id.najafi_name);
            najafi_translation = itemView.findViewById(R.id.najafi_translation);

            // Surah 2 at position 5 gives ayah 5, and surah 1 at position 0 gives ayah 1.
            itemView.setOnClickListener(view -> {
                // Surahs 1 and 9 have no separate first row, so positions are offset by one
                if (surahNumber.equals(9) || surahNumber.equals(1))
                    ayahNumber = getAdapterPosition() + 1;
                else
                    ayahNumber = getAdapterPosition();

                // Options open for any row except position 0 in surahs other than 1 and 9, because
                // that row is unnumbered. ayahNumber is still written before this check.
                if (!(getAdapterPosition() == 0) || surahNumber.equals(9) || surahNumber.equals(1))
                    Util.showOptions(context, surahNumber, ayahNumber, selectedSurah, toolbar, window);
            });
        }
    }
}
