/*
 * Binds the footer holder's one TextView from its row view on construction and, as a ButterKnife
 * Unbinder, clears that field again on unbind.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class BoreholeISOLayersAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private BoreholeISOLayersAdapter.FooterViewHolder target;

  public BoreholeISOLayersAdapter$FooterViewHolder_ViewBinding(BoreholeISOLayersAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    target.glebokoscOdwiertu = Utils.findRequiredViewAsType(source, R.id.layers_footer, "field 'glebokoscOdwiertu'", TextView.class);
  }

  @Override
  public void unbind() {
    BoreholeISOLayersAdapter.FooterViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glebokoscOdwiertu = null;
  }
}
