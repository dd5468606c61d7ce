/*
 * Fills the six view fields of a ProbeTabFragment by id from a root view, throwing an exception
 * that names the field if any view is missing or of the wrong type. unbind later nulls all six. No
 * listeners are attached here, so clearing the fields is all unbind has to undo. A second unbind
 * call throws because the target reference is already null.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class ProbeTabFragment_ViewBinding implements Unbinder {
  private ProbeTabFragment target;

  public ProbeTabFragment_ViewBinding(ProbeTabFragment target, View source) {
    this.target = target;

    target.probeInfo = Utils.findRequiredViewAsType(source, R.id.probe_info, "field 'probeInfo'", ImageView.class);
    target.nrProbyTV = Utils.findRequiredViewAsType(source, R.id.nr_proby, "field 'nrProbyTV'", TextView.class);
    target.kategoriaProbyTV = Utils.findRequiredViewAsType(source, R.id.kategoria_proby, "field 'kategoriaProbyTV'", TextView.class);
    target.opisProby = Utils.findRequiredViewAsType(source, R.id.water_proba_opis, "field 'opisProby'", EditText.class);
    target.probaStrop = Utils.findRequiredViewAsType(source, R.id.water_proba_strop, "field 'probaStrop'", EditText.class);
    target.probaSpag = Utils.findRequiredViewAsType(source, R.id.water_proba_spag, "field 'probaSpag'", EditText.class);
  }

  @Override
  public void unbind() {
    ProbeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.probeInfo = null;
    target.nrProbyTV = null;
    target.kategoriaProbyTV = null;
    target.opisProby = null;
    target.probaStrop = null;
    target.probaSpag = null;
  }
}
