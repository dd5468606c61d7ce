/*
 * ButterKnife binder for CoreAdditionalData. The constructor resolves twelve required views from
 * the inflated root and assigns them to the fragment's @BindView fields. unbind nulls the same
 * twelve fields, so the fragment stops holding its views. No click listeners are installed here;
 * the fragment attaches its own in onCreateView.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class CoreAdditionalData_ViewBinding implements Unbinder {
  private CoreAdditionalData target;

  public CoreAdditionalData_ViewBinding(CoreAdditionalData target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. A
    // layout change that drops or retypes one of these ids therefore fails at bind time instead of
    // at first use.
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
    target.gpsImage = Utils.findRequiredViewAsType(source, R.id.gps_image, "field 'gpsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoreAdditionalData target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared; listeners that onCreateView set on these views are
    // not removed here.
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
    target.gpsImage = null;
  }
}
