package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

/**
 * Binds the views of a NewLayer to its fields and wires the add-soil button's click to
 * addMixtureButton.
 */
public class NewLayer_ViewBinding implements Unbinder {
  private NewLayer target;

  private View addSoilButtonView;

  /**
   * Each lookup resolves an id inside source and stores the view on the target, so every id bound
   * here must exist in the inflated layout.
   */
  public NewLayer_ViewBinding(final NewLayer target, View source) {
    this.target = target;

    View view;
    target.stropEdit = Utils.c(source, R.id.strop_edit, "field 'stropEdit'", AppCompatEditText.class);
    target.kolorEdit = Utils.c(source, R.id.kolor_edit, "field 'kolorEdit'", AppCompatAutoCompleteTextView.class);
    target.soilSpinnerBtn = Utils.c(source, R.id.soil_spinner, "field 'soilSpinnerBtn'", Button.class);
    target.zageszczenieBtn = Utils.c(source, R.id.zageszczenie_spinner, "field 'zageszczenieBtn'", Button.class);
    target.wilgotnoscSpinnerBtn = Utils.c(source, R.id.wilgotnosc_spinner, "field 'wilgotnoscSpinnerBtn'", Button.class);
    target.plastycznoscBtn = Utils.c(source, R.id.plastycznosc_spinner, "field 'plastycznoscBtn'", Button.class);
    target.genezaBtn = Utils.c(source, R.id.geneza_spinner, "field 'genezaBtn'", Button.class);
    target.stratygrafiaBtn = Utils.c(source, R.id.stratygrafia_spinner, "field 'stratygrafiaBtn'", Button.class);
    // The add-soil view is fetched once and reused for both the field and the click listener, so
    // both refer to the same view.
    view = Utils.b(source, R.id.add_soil_button, "field 'addSoilButton' and method 'addMixtureButton'");
    target.addSoilButton = Utils.a(view, R.id.add_soil_button, "field 'addSoilButton'", ImageButton.class);
    // Kept in a field so the listener stays tied to this binding's view.
    addSoilButtonView = view;
    // Debouncing listener, so rapid repeated taps do not trigger addMixtureButton several times in
    // a row.
    addSoilButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMixtureButton();
      }
    });
    target.wysokoscImg = Utils.c(source, R.id.height_image, "field 'wysokoscImg'", ImageView.class);
    target.kolorImg = Utils.c(source, R.id.kolor_image, "field 'kolorImg'", ImageView.class);
    target.plastycznosc = Utils.c(source, R.id.plastycznosc_image, "field 'plastycznosc'", ImageView.class);
    target.genezaImg = Utils.c(source, R.id.geneza_image, "field 'genezaImg'", ImageView.class);
    target.wilgotnoscImg = Utils.c(source, R.id.wilgotnosc_image, "field 'wilgotnoscImg'", ImageView.class);
    target.stratygrafiaImg = Utils.c(source, R.id.stratygrafia_image, "field 'stratygrafiaImg'", ImageView.class);
    target.zageszczenieImg = Utils.c(source, R.id.zageszczenie_image, "field 'zageszczenieImg'", ImageView.class);
    target.soilImg = Utils.c(source, R.id.soil_image, "field 'soilImg'", ImageView.class);
    target.addNote = Utils.c(source, R.id.addNote, "field 'addNote'", ImageView.class);
    target.soilButtonLayout = Utils.c(source, R.id.soil_button_layout, "field 'soilButtonLayout'", LinearLayout.class);
    target.idLayout = Utils.c(source, R.id.id_layout, "field 'idLayout'", LinearLayout.class);
    target.ilLayout = Utils.c(source, R.id.il_layout, "field 'ilLayout'", LinearLayout.class);
    target.idImage = Utils.c(source, R.id.id, "field 'idImage'", ImageView.class);
    target.ilImage = Utils.c(source, R.id.il, "field 'ilImage'", ImageView.class);
    target.addPhotos = Utils.c(source, R.id.add_photos_borehole, "field 'addPhotos'", ImageView.class);
    target.isoDescriptionLayout = Utils.c(source, R.id.iso_description_layout, "field 'isoDescriptionLayout'", LinearLayout.class);
    target.isoDescriptionEdit = Utils.c(source, R.id.opis_iso_edit, "field 'isoDescriptionEdit'", AppCompatEditText.class);
    target.opisIsoImage = Utils.c(source, R.id.opis_iso_image, "field 'opisIsoImage'", ImageView.class);
  }
}
