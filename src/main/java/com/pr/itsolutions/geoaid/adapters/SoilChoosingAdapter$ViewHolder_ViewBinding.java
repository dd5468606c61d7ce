/*
 * Binds the two soil name labels, the checkbox and the row layout of a
 * SoilChoosingAdapter.ViewHolder from a row view. The bindings can then be released once through
 * Unbinder. All four fields are set in the constructor and nulled again in unbind.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class SoilChoosingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SoilChoosingAdapter.ViewHolder target;

  public SoilChoosingAdapter$ViewHolder_ViewBinding(SoilChoosingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the row or the view has a different class, and
    // it names the field in the error.
    target.soilNamePN = Utils.findRequiredViewAsType(source, R.id.soil_name_pn, "field 'soilNamePN'", TextView.class);
    target.soilNameEC = Utils.findRequiredViewAsType(source, R.id.soil_name_ec, "field 'soilNameEC'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.soil_check_box, "field 'checkBox'", CheckBox.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.soil_choosing_item_layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SoilChoosingAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soilNamePN = null;
    target.soilNameEC = null;
    target.checkBox = null;
    target.layout = null;
  }
}
