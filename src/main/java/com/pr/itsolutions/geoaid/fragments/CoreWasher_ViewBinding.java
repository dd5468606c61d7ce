/*
 * ButterKnife binding for CoreWasher: the constructor looks up each view id in the inflated layout
 * and stores it in the fragment's matching field, and unbind sets the same fields back to null.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CoreWasher_ViewBinding implements Unbinder {
  private CoreWasher target;

  public CoreWasher_ViewBinding(CoreWasher target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view has another type, naming the
    // field in the message, so a layout mismatch fails at bind time.
    target.daneProfiluTV = Utils.findRequiredViewAsType(source, R.id.dane_profilu_actv_header, "field 'daneProfiluTV'", TextView.class);
    target.washerQuantityEt = Utils.findRequiredViewAsType(source, R.id.washer_quantity_et, "field 'washerQuantityEt'", EditText.class);
    target.pluczkaDomieszka = Utils.findRequiredViewAsType(source, R.id.pluczka_domieszka, "field 'pluczkaDomieszka'", ImageView.class);
    target.washerAdditions = Utils.findRequiredViewAsType(source, R.id.washer_picking_list, "field 'washerAdditions'", RecyclerView.class);
    target.addAddition = Utils.findRequiredViewAsType(source, R.id.add_addition, "field 'addAddition'", FloatingActionButton.class);
    target.opisSkładuTV = Utils.findRequiredViewAsType(source, R.id.sklad_opis_tv, "field 'opisSkładuTV'", TextView.class);
  }

  @Override
  public void unbind() {
    CoreWasher target = this.target;
    // target is cleared just below, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daneProfiluTV = null;
    target.washerQuantityEt = null;
    target.pluczkaDomieszka = null;
    target.washerAdditions = null;
    target.addAddition = null;
    target.opisSkładuTV = null;
  }
}
