/*
 * ButterKnife binding for NewCore: the constructor assigns each of the fragment's bound fields
 * from the inflated layout and attaches a click handler to the add rock button that calls
 * target.addMixtureButton. unbind nulls those fields and removes that handler. The view kept in
 * addRockButtonView lets unbind reach the button after the fragment's own field has been cleared.
 * Binding has to run after inflation, and unbind only once per binding.
 */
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

public class NewCore_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; set to null there, which marks this binding as
   * spent.
   */
  private NewCore target;

  /**
   * Separate reference to the add rock button, because the fragment's rockAdditionsButton field is
   * nulled before the listener is removed.
   */
  private View addRockButtonView;

  /**
   * target is final so the anonymous click listener below can capture it.
   */
  public NewCore_ViewBinding(final NewCore target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the message
    // names the field so the failing layout entry is easy to find.
    target.stropEdit = Utils.findRequiredViewAsType(source, R.id.strop_edit, "field 'stropEdit'", AppCompatEditText.class);
    target.kolorEdit = Utils.findRequiredViewAsType(source, R.id.kolor_edit, "field 'kolorEdit'", AppCompatAutoCompleteTextView.class);
    target.rockSpinnerBtn = Utils.findRequiredViewAsType(source, R.id.rock_spinner, "field 'rockSpinnerBtn'", Button.class);
    target.stanWarstwySpinner = Utils.findRequiredViewAsType(source, R.id.stan_spinner, "field 'stanWarstwySpinner'", Spinner.class);
    target.wilgotnoscSpinner = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_spinner, "field 'wilgotnoscSpinner'", Spinner.class);
    // The id name contains a non-ASCII letter and must match the layout resource exactly.
    target.twardoscSpinner = Utils.findRequiredViewAsType(source, R.id.twardość_skaly_spinner, "field 'twardoscSpinner'", Spinner.class);
    target.charakterystykaSpinner = Utils.findRequiredViewAsType(source, R.id.charakterystyka_spekan_spinner, "field 'charakterystykaSpinner'", Spinner.class);
    target.stopienZwietrzeniaSpinner = Utils.findRequiredViewAsType(source, R.id.stopien_zwietrzenia_spinner, "field 'stopienZwietrzeniaSpinner'", Spinner.class);
    // The id name ends in spinner but the field is typed AppCompatEditText, so the view under that
    // id has to be an edit text or binding throws.
    target.odlegloscSpekanET = Utils.findRequiredViewAsType(source, R.id.odleglosc_miedzy_spekaniami_spinner, "field 'odlegloscSpekanET'", AppCompatEditText.class);
    target.thielSpinner = Utils.findRequiredViewAsType(source, R.id.thiel_spinner, "field 'thielSpinner'", Spinner.class);
    target.hclSpinner = Utils.findRequiredViewAsType(source, R.id.hcl_spinner, "field 'hclSpinner'", Spinner.class);
    target.tcrET = Utils.findRequiredViewAsType(source, R.id.tcr_et, "field 'tcrET'", EditText.class);
    target.tcrValue = Utils.findRequiredViewAsType(source, R.id.tcr_value, "field 'tcrValue'", AppCompatTextView.class);
    target.scrET = Utils.findRequiredViewAsType(source, R.id.scr_et, "field 'scrET'", EditText.class);
    target.scrValue = Utils.findRequiredViewAsType(source, R.id.scr_value, "field 'scrValue'", AppCompatTextView.class);
    target.rqdET = Utils.findRequiredViewAsType(source, R.id.rqd_et, "field 'rqdET'", EditText.class);
    target.rqdValue = Utils.findRequiredViewAsType(source, R.id.rqd_value, "field 'rqdValue'", AppCompatTextView.class);
    target.stratygrafiaSpinner = Utils.findRequiredViewAsType(source, R.id.stratygrafia_spinner, "field 'stratygrafiaSpinner'", Spinner.class);
    target.addNote = Utils.findRequiredViewAsType(source, R.id.addNote, "field 'addNote'", ImageView.class);
    target.addPhotosCore = Utils.findRequiredViewAsType(source, R.id.add_photos_core, "field 'addPhotosCore'", ImageView.class);
    target.heightImg = Utils.findRequiredViewAsType(source, R.id.height_image, "field 'heightImg'", ImageView.class);
    target.rockImg = Utils.findRequiredViewAsType(source, R.id.rock_image, "field 'rockImg'", ImageView.class);
    target.barwaImg = Utils.findRequiredViewAsType(source, R.id.barwa_image, "field 'barwaImg'", ImageView.class);
    target.stanImg = Utils.findRequiredViewAsType(source, R.id.stan_image, "field 'stanImg'", ImageView.class);
    target.wilgotnoscImg = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_image, "field 'wilgotnoscImg'", ImageView.class);
    target.twardoscImg = Utils.findRequiredViewAsType(source, R.id.twardość_skaly_image, "field 'twardoscImg'", ImageView.class);
    target.charakterystykaImg = Utils.findRequiredViewAsType(source, R.id.charakterystyka_spekan_image, "field 'charakterystykaImg'", ImageView.class);
    target.zwietrzenieImg = Utils.findRequiredViewAsType(source, R.id.stopien_zwietrzenia_image, "field 'zwietrzenieImg'", ImageView.class);
    target.odlegloscImg = Utils.findRequiredViewAsType(source, R.id.odleglosc_miedzy_spekaniami_image, "field 'odlegloscImg'", ImageView.class);
    target.katZapadaniaImg = Utils.findRequiredViewAsType(source, R.id.kat_zapadania_image, "field 'katZapadaniaImg'", ImageView.class);
    target.thielImg = Utils.findRequiredViewAsType(source, R.id.thiel_image, "field 'thielImg'", ImageView.class);
    target.hclImg = Utils.findRequiredViewAsType(source, R.id.hcl_image, "field 'hclImg'", ImageView.class);
    target.stratygrafiaImg = Utils.findRequiredViewAsType(source, R.id.stratygrafia_image, "field 'stratygrafiaImg'", ImageView.class);
    target.genezaImg = Utils.findRequiredViewAsType(source, R.id.geneza_image, "field 'genezaImg'", ImageView.class);
    target.rockAdditionsButtonLayout = Utils.findRequiredViewAsType(source, R.id.rock_button_layout, "field 'rockAdditionsButtonLayout'", LinearLayout.class);
    // Fetched as a plain View first because one lookup serves both the field and the click method;
    // the description string names both so a missing button reports each.
    View view = Utils.findRequiredView(source, R.id.add_rock_button, "field 'rockAdditionsButton' and method 'addMixtureButton'");
    // castView checks the type and throws if this view is not an ImageButton.
    target.rockAdditionsButton = Utils.castView(view, R.id.add_rock_button, "field 'rockAdditionsButton'", ImageButton.class);
    addRockButtonView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a fast double tap calls addMixtureButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMixtureButton();
      }
    });
    target.ucieczaPluczkiCB = Utils.findRequiredViewAsType(source, R.id.ucieczka_pluczki_chexkbox, "field 'ucieczaPluczkiCB'", CheckBox.class);
    target.ucieczaPluczkiIloscET = Utils.findRequiredViewAsType(source, R.id.ucieczka_pluczki_ilosc, "field 'ucieczaPluczkiIloscET'", AppCompatEditText.class);
    target.katZapadaniaET = Utils.findRequiredViewAsType(source, R.id.kat_zapadania_et, "field 'katZapadaniaET'", AppCompatEditText.class);
    target.genezaSpinner = Utils.findRequiredViewAsType(source, R.id.geneza_spinner, "field 'genezaSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    NewCore target = this.target;
    // A second unbind throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails fast; the fields below are still reached through the
    // local copy.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.stropEdit = null;
    target.kolorEdit = null;
    target.rockSpinnerBtn = null;
    target.stanWarstwySpinner = null;
    target.wilgotnoscSpinner = null;
    target.twardoscSpinner = null;
    target.charakterystykaSpinner = null;
    target.stopienZwietrzeniaSpinner = null;
    target.odlegloscSpekanET = null;
    target.thielSpinner = null;
    target.hclSpinner = null;
    target.tcrET = null;
    target.tcrValue = null;
    target.scrET = null;
    target.scrValue = null;
    target.rqdET = null;
    target.rqdValue = null;
    target.stratygrafiaSpinner = null;
    target.addNote = null;
    target.addPhotosCore = null;
    target.heightImg = null;
    target.rockImg = null;
    target.barwaImg = null;
    target.stanImg = null;
    target.wilgotnoscImg = null;
    target.twardoscImg = null;
    target.charakterystykaImg = null;
    target.zwietrzenieImg = null;
    target.odlegloscImg = null;
    target.katZapadaniaImg = null;
    target.thielImg = null;
    target.hclImg = null;
    target.stratygrafiaImg = null;
    target.genezaImg = null;
    target.rockAdditionsButtonLayout = null;
    target.rockAdditionsButton = null;
    target.ucieczaPluczkiCB = null;
    target.ucieczaPluczkiIloscET = null;
    target.katZapadaniaET = null;
    target.genezaSpinner = null;

    // Uses the kept view, not target.rockAdditionsButton, which was nulled above; removing the
    // listener also drops its captured reference to target.
    addRockButtonView.setOnClickListener(null);
    addRockButtonView = null;
  }
}
