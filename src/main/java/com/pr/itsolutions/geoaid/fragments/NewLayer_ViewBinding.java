/*
 * Connects a NewLayer screen to its layout. The constructor looks up each view by id inside the
 * given root view and stores it in the matching field of the target. It also wires the add-soil
 * button's click to the target's addMixtureButton method. unbind reverses this by clearing every
 * field and detaching the click listener, so it must come after the constructor and may run only
 * once. The target reference acts as the bound flag, and the one extra field keeps the clicked
 * view so its listener can be removed later.
 */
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

public class NewLayer_ViewBinding implements Unbinder {
  /**
   * The bound target. unbind sets it to null, which is how a second unbind call is detected.
   */
  private NewLayer target;

  /**
   * Kept apart from target.addSoilButton because unbind clears the target's fields first and still
   * needs this view to remove its click listener.
   */
  private View addSoilButtonView;

  public NewLayer_ViewBinding(final NewLayer target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field when the id is absent from
    // source or the view has another type. A layout change therefore shows up at bind time rather
    // than as a null field later.
    target.stropEdit = Utils.findRequiredViewAsType(source, R.id.strop_edit, "field 'stropEdit'", AppCompatEditText.class);
    target.kolorEdit = Utils.findRequiredViewAsType(source, R.id.kolor_edit, "field 'kolorEdit'", AppCompatAutoCompleteTextView.class);
    target.soilSpinnerBtn = Utils.findRequiredViewAsType(source, R.id.soil_spinner, "field 'soilSpinnerBtn'", Button.class);
    target.zageszczenieBtn = Utils.findRequiredViewAsType(source, R.id.zageszczenie_spinner, "field 'zageszczenieBtn'", Button.class);
    target.wilgotnoscSpinnerBtn = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_spinner, "field 'wilgotnoscSpinnerBtn'", Button.class);
    target.plastycznoscBtn = Utils.findRequiredViewAsType(source, R.id.plastycznosc_spinner, "field 'plastycznoscBtn'", Button.class);
    target.genezaBtn = Utils.findRequiredViewAsType(source, R.id.geneza_spinner, "field 'genezaBtn'", Button.class);
    target.stratygrafiaBtn = Utils.findRequiredViewAsType(source, R.id.stratygrafia_spinner, "field 'stratygrafiaBtn'", Button.class);
    // The add-soil view is fetched once as a plain View and then cast, because the same instance
    // serves as the field value and as the holder of the click listener.
    view = Utils.findRequiredView(source, R.id.add_soil_button, "field 'addSoilButton' and method 'addMixtureButton'");
    target.addSoilButton = Utils.castView(view, R.id.add_soil_button, "field 'addSoilButton'", ImageButton.class);
    addSoilButtonView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so taps landing in the same burst reach addMixtureButton once.
    addSoilButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addMixtureButton();
      }
    });
    target.wysokoscImg = Utils.findRequiredViewAsType(source, R.id.height_image, "field 'wysokoscImg'", ImageView.class);
    target.kolorImg = Utils.findRequiredViewAsType(source, R.id.kolor_image, "field 'kolorImg'", ImageView.class);
    target.plastycznosc = Utils.findRequiredViewAsType(source, R.id.plastycznosc_image, "field 'plastycznosc'", ImageView.class);
    target.genezaImg = Utils.findRequiredViewAsType(source, R.id.geneza_image, "field 'genezaImg'", ImageView.class);
    target.wilgotnoscImg = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_image, "field 'wilgotnoscImg'", ImageView.class);
    target.stratygrafiaImg = Utils.findRequiredViewAsType(source, R.id.stratygrafia_image, "field 'stratygrafiaImg'", ImageView.class);
    target.zageszczenieImg = Utils.findRequiredViewAsType(source, R.id.zageszczenie_image, "field 'zageszczenieImg'", ImageView.class);
    target.soilImg = Utils.findRequiredViewAsType(source, R.id.soil_image, "field 'soilImg'", ImageView.class);
    target.addNote = Utils.findRequiredViewAsType(source, R.id.addNote, "field 'addNote'", ImageView.class);
    target.soilButtonLayout = Utils.findRequiredViewAsType(source, R.id.soil_button_layout, "field 'soilButtonLayout'", LinearLayout.class);
    target.idLayout = Utils.findRequiredViewAsType(source, R.id.id_layout, "field 'idLayout'", LinearLayout.class);
    target.ilLayout = Utils.findRequiredViewAsType(source, R.id.il_layout, "field 'ilLayout'", LinearLayout.class);
    target.idImage = Utils.findRequiredViewAsType(source, R.id.id, "field 'idImage'", ImageView.class);
    target.ilImage = Utils.findRequiredViewAsType(source, R.id.il, "field 'ilImage'", ImageView.class);
    target.addPhotos = Utils.findRequiredViewAsType(source, R.id.add_photos_borehole, "field 'addPhotos'", ImageView.class);
    target.isoDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.iso_description_layout, "field 'isoDescriptionLayout'", LinearLayout.class);
    target.isoDescriptionEdit = Utils.findRequiredViewAsType(source, R.id.opis_iso_edit, "field 'isoDescriptionEdit'", AppCompatEditText.class);
    target.opisIsoImage = Utils.findRequiredViewAsType(source, R.id.opis_iso_image, "field 'opisIsoImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewLayer target = this.target;
    // The target is read into a local and this.target is nulled before the fields are cleared. A
    // repeated call then fails at once with the exception instead of touching a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stropEdit = null;
    target.kolorEdit = null;
    target.soilSpinnerBtn = null;
    target.zageszczenieBtn = null;
    target.wilgotnoscSpinnerBtn = null;
    target.plastycznoscBtn = null;
    target.genezaBtn = null;
    target.stratygrafiaBtn = null;
    target.addSoilButton = null;
    target.wysokoscImg = null;
    target.kolorImg = null;
    target.plastycznosc = null;
    target.genezaImg = null;
    target.wilgotnoscImg = null;
    target.stratygrafiaImg = null;
    target.zageszczenieImg = null;
    target.soilImg = null;
    target.addNote = null;
    target.soilButtonLayout = null;
    target.idLayout = null;
    target.ilLayout = null;
    target.idImage = null;
    target.ilImage = null;
    target.addPhotos = null;
    target.isoDescriptionLayout = null;
    target.isoDescriptionEdit = null;
    target.opisIsoImage = null;

    // Removing the listener drops the anonymous class's captured reference to the target, so the
    // button no longer keeps the screen reachable.
    addSoilButtonView.setOnClickListener(null);
    addSoilButtonView = null;
  }
}
