package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

/**
 * Binds the NewCore form fields to views in the inflated layout by resource id and wires the
 * add-rock button.
 */
public class NewCore_ViewBinding implements Unbinder {
  private NewCore target;

  /**
   * The button view is kept as a field so it can be found again later.
   */
  private View addRockButtonView;

  public NewCore_ViewBinding(final NewCore target, View source) {
    this.target = target;

    target.stropEdit = Utils.c(source, R.id.strop_edit, "field 'stropEdit'", AppCompatEditText.class);
    target.kolorEdit = Utils.c(source, R.id.kolor_edit, "field 'kolorEdit'", AppCompatAutoCompleteTextView.class);
    target.rockSpinnerBtn = Utils.c(source, R.id.rock_spinner, "field 'rockSpinnerBtn'", Button.class);
    target.stanWarstwySpinner = Utils.c(source, R.id.stan_spinner, "field 'stanWarstwySpinner'", Spinner.class);
    target.wilgotnoscSpinner = Utils.c(source, R.id.wilgotnosc_spinner, "field 'wilgotnoscSpinner'", Spinner.class);
    // This id contains non-ASCII letters, so it must match the layout resource exactly.
    target.twardoscSpinner = Utils.c(source, R.id.twardość_skaly_spinner, "field 'twardoscSpinner'", Spinner.class);
    target.charakterystykaSpinner = Utils.c(source, R.id.charakterystyka_spekan_spinner, "field 'charakterystykaSpinner'", Spinner.class);
    target.stopienZwietrzeniaSpinner = Utils.c(source, R.id.stopien_zwietrzenia_spinner, "field 'stopienZwietrzeniaSpinner'", Spinner.class);
    target.odlegloscSpekanET = Utils.c(source, R.id.odleglosc_miedzy_spekaniami_spinner, "field 'odlegloscSpekanET'", AppCompatEditText.class);
    target.thielSpinner = Utils.c(source, R.id.thiel_spinner, "field 'thielSpinner'", Spinner.class);
    target.hclSpinner = Utils.c(source, R.id.hcl_spinner, "field 'hclSpinner'", Spinner.class);
    target.tcrET = Utils.c(source, R.id.tcr_et, "field 'tcrET'", EditText.class);
    target.tcrValue = Utils.c(source, R.id.tcr_value, "field 'tcrValue'", AppCompatTextView.class);
    target.scrET = Utils.c(source, R.id.scr_et, "field 'scrET'", EditText.class);
    target.scrValue = Utils.c(source, R.id.scr_value, "field 'scrValue'", AppCompatTextView.class);
    target.rqdET = Utils.c(source, R.id.rqd_et, "field 'rqdET'", EditText.class);
    target.rqdValue = Utils.c(source, R.id.rqd_value, "field 'rqdValue'", AppCompatTextView.class);
    target.stratygrafiaSpinner = Utils.c(source, R.id.stratygrafia_spinner, "field 'stratygrafiaSpinner'", Spinner.class);
    target.addNote = Utils.c(source, R.id.addNote, "field 'addNote'", ImageView.class);
    target.addPhotosCore = Utils.c(source, R.id.add_photos_core, "field 'addPhotosCore'", ImageView.class);
    target.heightImg = Utils.c(source, R.id.height_image, "field 'heightImg'", ImageView.class);
    target.rockImg = Utils.c(source, R.id.rock_image, "field 'rockImg'", ImageView.class);
    target.barwaImg = Utils.c(source, R.id.barwa_image, "field 'barwaImg'", ImageView.class);
    target.stanImg = Utils.c(source, R.id.stan_image, "field 'stanImg'", ImageView.class);
    target.wilgotnoscImg = Utils.c(source, R.id.wilgotnosc_image, "field 'wilgotnoscImg'", ImageView.class);
    target.twardoscImg = Utils.c(source, R.id.twardość_skaly_image, "field 'twardoscImg'", ImageView.class);
    target.charakterystykaImg = Utils.c(source, R.id.charakterystyka_spekan_image, "field 'charakterystykaImg'", ImageView.class);
    target.zwietrzenieImg = Utils.c(source, R.id.stopien_zwietrzenia_image, "field 'zwietrzenieImg'", ImageView.class);
    target.odlegloscImg = Utils.c(source, R.id.odleglosc_miedzy_spekaniami_image, "field 'odlegloscImg'", ImageView.class);
    target.katZapadaniaImg = Utils.c(source, R.id.kat_zapadania_image, "field 'katZapadaniaImg'", ImageView.class);
    target.thielImg = Utils.c(source, R.id.thiel_image, "field 'thielImg'", ImageView.class);
    target.hclImg = Utils.c(source, R.id.hcl_image, "field 'hclImg'", ImageView.class);
    target.stratygrafiaImg = Utils.c(source, R.id.stratygrafia_image, "field 'stratygrafiaImg'", ImageView.class);
    target.genezaImg = Utils.c(source, R.id.geneza_image, "field 'genezaImg'", ImageView.class);
    target.rockAdditionsButtonLayout = Utils.c(source, R.id.rock_button_layout, "field 'rockAdditionsButtonLayout'", LinearLayout.class);
    // One view serves both as a field and as a click target, so it is looked up once and then cast
    // to ImageButton.
    View view = Utils.findRequiredView(source, R.id.add_rock_button, "field 'rockAdditionsButton' and method 'addMixtureButton'");
    target.rockAdditionsButton = Utils.a(view, R.id.add_rock_button, "field 'rockAdditionsButton'", ImageButton.class);
    addRockButtonView = view;
    // The debouncing listener drops rapid repeated taps, so one tap adds only one mixture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.addMixtureButton();
      }
    });
    target.ucieczaPluczkiCB = Utils.c(source, R.id.ucieczka_pluczki_chexkbox, "field 'ucieczaPluczkiCB'", CheckBox.class);
    target.ucieczaPluczkiIloscET = Utils.c(source, R.id.ucieczka_pluczki_ilosc, "field 'ucieczaPluczkiIloscET'", AppCompatEditText.class);
    target.katZapadaniaET = Utils.c(source, R.id.kat_zapadania_et, "field 'katZapadaniaET'", AppCompatEditText.class);
    target.genezaSpinner = Utils.c(source, R.id.geneza_spinner, "field 'genezaSpinner'", Spinner.class);
  }
}
