/*
 * Looks up each of the layer row's six TextViews and its info ImageButton by id and stores them in
 * the holder's fields. unbind later nulls every one of those fields. ButterKnife calls this
 * binding when the holder's constructor binds itself to its row view. Nothing here assigns the
 * holder's listeners or text.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class BoreholeISOLayersAdapter$LayerHolder_ViewBinding implements Unbinder {
  private BoreholeISOLayersAdapter.LayerHolder target;

  public BoreholeISOLayersAdapter$LayerHolder_ViewBinding(BoreholeISOLayersAdapter.LayerHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the row view or the view is not of
    // the given class, so the row layout must contain all seven views.
    target.typGruntu = Utils.findRequiredViewAsType(source, R.id.typ_gruntu, "field 'typGruntu'", TextView.class);
    target.kolorGruntu = Utils.findRequiredViewAsType(source, R.id.kolor_gruntu, "field 'kolorGruntu'", TextView.class);
    target.wilgotnoscGruntu = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_gruntu, "field 'wilgotnoscGruntu'", TextView.class);
    target.plastycznoscGrutnu = Utils.findRequiredViewAsType(source, R.id.plastycznosc_gruntu, "field 'plastycznoscGrutnu'", TextView.class);
    target.zageszczenie = Utils.findRequiredViewAsType(source, R.id.zageszczenie, "field 'zageszczenie'", TextView.class);
    target.strop = Utils.findRequiredViewAsType(source, R.id.strop, "field 'strop'", TextView.class);
    target.additionalInfoButton = Utils.findRequiredViewAsType(source, R.id.layer_addtional_info_btn, "field 'additionalInfoButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BoreholeISOLayersAdapter.LayerHolder target = this.target;
    // The target reference is cleared before the fields, so a repeated unbind throws here instead
    // of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typGruntu = null;
    target.kolorGruntu = null;
    target.wilgotnoscGruntu = null;
    target.plastycznoscGrutnu = null;
    target.zageszczenie = null;
    target.strop = null;
    target.additionalInfoButton = null;
  }
}
