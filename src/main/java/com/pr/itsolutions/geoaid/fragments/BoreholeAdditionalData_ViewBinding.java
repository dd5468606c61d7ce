/*
 * Connects the fragment's bound fields to views in an inflated layout and clears them again. The
 * constructor looks up each of the sixteen views by id and type, and Utils.findRequiredViewAsType
 * throws when a view is missing or has another type, naming the field in its message. unbind sets
 * the same fields to null, so the fragment no longer holds the views.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class BoreholeAdditionalData_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private BoreholeAdditionalData target;

  public BoreholeAdditionalData_ViewBinding(BoreholeAdditionalData target, View source) {
    this.target = target;

    target.dataOdwiertu = Utils.findRequiredViewAsType(source, R.id.edit_data_odwiertu, "field 'dataOdwiertu'", TextView.class);
    target.rzednaGeo = Utils.findRequiredViewAsType(source, R.id.edit_rzedna_geo, "field 'rzednaGeo'", EditText.class);
    target.dlugoscGeo = Utils.findRequiredViewAsType(source, R.id.edit_dl_geo, "field 'dlugoscGeo'", EditText.class);
    target.szerokoscGeo = Utils.findRequiredViewAsType(source, R.id.edit_szer_geo, "field 'szerokoscGeo'", EditText.class);
    target.typWiercenia = Utils.findRequiredViewAsType(source, R.id.typ_wiercenia_et, "field 'typWiercenia'", AutoCompleteTextView.class);
    target.typWiertnicy = Utils.findRequiredViewAsType(source, R.id.edit_typ_wiertnicy, "field 'typWiertnicy'", EditText.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator_et, "field 'operator'", EditText.class);
    target.nadzor = Utils.findRequiredViewAsType(source, R.id.nadzor_et, "field 'nadzor'", EditText.class);
    target.edit_notatki = Utils.findRequiredViewAsType(source, R.id.edit_notatki, "field 'edit_notatki'", EditText.class);
    target.notatki_title = Utils.findRequiredViewAsType(source, R.id.notatki_text_view, "field 'notatki_title'", TextView.class);
    target.notesLookup = Utils.findRequiredViewAsType(source, R.id.notes_lookup, "field 'notesLookup'", ImageView.class);
    target.temperature = Utils.findRequiredViewAsType(source, R.id.temperature_et, "field 'temperature'", EditText.class);
    target.waterTemperature = Utils.findRequiredViewAsType(source, R.id.water_temperature_et, "field 'waterTemperature'", EditText.class);
    target.waterPh = Utils.findRequiredViewAsType(source, R.id.water_ph_et, "field 'waterPh'", EditText.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.weather_et, "field 'weather'", EditText.class);
    target.gpsImage = Utils.findRequiredViewAsType(source, R.id.gps_image, "field 'gpsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoreholeAdditionalData target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields before binding again finds null.
    target.dataOdwiertu = null;
    target.rzednaGeo = null;
    target.dlugoscGeo = null;
    target.szerokoscGeo = null;
    target.typWiercenia = null;
    target.typWiertnicy = null;
    target.operator = null;
    target.nadzor = null;
    target.edit_notatki = null;
    target.notatki_title = null;
    target.notesLookup = null;
    target.temperature = null;
    target.waterTemperature = null;
    target.waterPh = null;
    target.weather = null;
    target.gpsImage = null;
  }
}
