/*
 * Looks up the four row views by id in the item view and assigns each to the matching holder
 * field. Utils.findRequiredViewAsType raises an error naming the field when a view is missing or
 * has another type.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class CPTLevelsAdapter$CptLevelHolder_ViewBinding implements Unbinder {
  private CPTLevelsAdapter.CptLevelHolder target;

  public CPTLevelsAdapter$CptLevelHolder_ViewBinding(CPTLevelsAdapter.CptLevelHolder target, View source) {
    this.target = target;

    target.poziomSondowania = Utils.findRequiredViewAsType(source, R.id.poziom_cpt, "field 'poziomSondowania'", EditText.class);
    target.wynikQc = Utils.findRequiredViewAsType(source, R.id.wynik_qc, "field 'wynikQc'", EditText.class);
    target.wynikiFs = Utils.findRequiredViewAsType(source, R.id.wynik_fs, "field 'wynikiFs'", EditText.class);
    target.soilSpinnerBtn = Utils.findRequiredViewAsType(source, R.id.soil_spinner, "field 'soilSpinnerBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {

    // Only the holder reference is dropped; the view fields it assigned stay set.
    target = null;
  }
}
