package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

/**
 * Binds the NewISOLayer form fields to views in the inflated layout by resource id and wires the
 * add-soil button.
 */
public class NewISOLayer_ViewBinding implements Unbinder {
  private NewISOLayer target;

  /**
   * The add-soil button view is kept as a field so it can be found again later.
   */
  private View addSoilButtonView;

  public NewISOLayer_ViewBinding(final NewISOLayer target, View source) {
    this.target = target;

    target.stropEdit = Utils.c(source, R.id.strop_edit, "field 'stropEdit'", AppCompatEditText.class);
    target.smellEdit = Utils.c(source, R.id.smell_edit, "field 'smellEdit'", AppCompatEditText.class);
    target.kolorEdit = Utils.c(source, R.id.kolor_edit, "field 'kolorEdit'", AppCompatAutoCompleteTextView.class);
    target.soilSpinnerBtn = Utils.c(source, R.id.soil_spinner, "field 'soilSpinnerBtn'", Button.class);
    // The view is found once and shared by the addSoilButton field and the click handler.
    View view = Utils.findRequiredView(source, R.id.add_soil_button, "field 'addSoilButton' and method 'addMixtureButton'");
    target.addSoilButton = Utils.a(view, R.id.add_soil_button, "field 'addSoilButton'", ImageButton.class);
    addSoilButtonView = view;
    // The debouncing listener drops rapid repeated taps on add soil, so one tap adds only one
    // mixture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View v) {
        target.addMixtureButton();
      }
    });
    target.wysokoscImg = Utils.c(source, R.id.height_image, "field 'wysokoscImg'", ImageView.class);
    target.typGruntuImg = Utils.c(source, R.id.typ_gruntu_image, "field 'typGruntuImg'", ImageView.class);
    target.kolorImg = Utils.c(source, R.id.kolor_image, "field 'kolorImg'", ImageView.class);
    target.wilgotnoscImg = Utils.c(source, R.id.wilgotnosc_image, "field 'wilgotnoscImg'", ImageView.class);
    target.konsystencjaImg = Utils.c(source, R.id.konsystencja_image, "field 'konsystencjaImg'", ImageView.class);
    target.genezaImg = Utils.c(source, R.id.geneza_image, "field 'genezaImg'", ImageView.class);
    target.stratygrafiaImg = Utils.c(source, R.id.stratygrafia_image, "field 'stratygrafiaImg'", ImageView.class);
    target.organikaImg = Utils.c(source, R.id.organika_image, "field 'organikaImg'", ImageView.class);
    target.hclImg = Utils.c(source, R.id.hcl_image, "field 'hclImg'", ImageView.class);
    target.smellImg = Utils.c(source, R.id.smell_image, "field 'smellImg'", ImageView.class);
    target.soilImg = Utils.c(source, R.id.soil_image, "field 'soilImg'", ImageView.class);
    target.addNote = Utils.c(source, R.id.addNote, "field 'addNote'", ImageView.class);
    // The spinners are bound as AppCompatSpinner, so the layout must supply views of that type.
    target.wilgotnoscSpinner = Utils.c(source, R.id.wilgotnosc_spinner, "field 'wilgotnoscSpinner'", AppCompatSpinner.class);
    target.konsystencjaSpinner = Utils.c(source, R.id.konsystencja_spinner, "field 'konsystencjaSpinner'", AppCompatSpinner.class);
    target.plastycznoscSpinner = Utils.c(source, R.id.plastycznosc_spinner, "field 'plastycznoscSpinner'", AppCompatSpinner.class);
    target.spojnoscSpinner = Utils.c(source, R.id.spojnosc_spinner, "field 'spojnoscSpinner'", AppCompatSpinner.class);
    target.dylantacjaSpinner = Utils.c(source, R.id.dylantacja_spinner, "field 'dylantacjaSpinner'", AppCompatSpinner.class);
    target.zwiezloscSpinner = Utils.c(source, R.id.zwiezlosc_spinner, "field 'zwiezloscSpinner'", AppCompatSpinner.class);
    target.odczucieSpinner = Utils.c(source, R.id.odczucie_spinner, "field 'odczucieSpinner'", AppCompatSpinner.class);
    target.formaSpinner = Utils.c(source, R.id.forma_spinner, "field 'formaSpinner'", AppCompatSpinner.class);
    target.obtoczenieSpinner = Utils.c(source, R.id.obtoczenie_spinner, "field 'obtoczenieSpinner'", AppCompatSpinner.class);
    target.charakterystykaPowierzchniSpinner = Utils.c(source, R.id.charakter_powierzchni_spinner, "field 'charakterystykaPowierzchniSpinner'", AppCompatSpinner.class);
    target.genezaSpinner = Utils.c(source, R.id.geneza_spinner, "field 'genezaSpinner'", AppCompatSpinner.class);
    target.stratygrafiaSpinner = Utils.c(source, R.id.stratygrafia_spinner, "field 'stratygrafiaSpinner'", AppCompatSpinner.class);
    target.organikaSpinner = Utils.c(source, R.id.organika_spinner, "field 'organikaSpinner'", AppCompatSpinner.class);
    target.hclSpinner = Utils.c(source, R.id.hcl_spinner, "field 'hclSpinner'", AppCompatSpinner.class);
    target.typGruntuSpinner = Utils.c(source, R.id.typ_gruntu_spinner, "field 'typGruntuSpinner'", AppCompatSpinner.class);
    target.soilButtonLayout = Utils.c(source, R.id.soil_button_layout, "field 'soilButtonLayout'", LinearLayout.class);
    target.anotherNormDescription = Utils.c(source, R.id.another_iso_norm, "field 'anotherNormDescription'", AppCompatTextView.class);
  }
}
