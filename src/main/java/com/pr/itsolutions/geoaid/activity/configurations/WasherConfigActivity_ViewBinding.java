/*
 * Connects WasherConfigActivity's three annotated fields to views from its layout and clears them
 * again. The constructor finds each id in source, checks the view type and assigns it; unbind
 * nulls the target and all three fields and throws if called twice.
 */
package com.pr.itsolutions.geoaid.activity.configurations;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WasherConfigActivity_ViewBinding implements Unbinder {
  private WasherConfigActivity target;

  public WasherConfigActivity_ViewBinding(WasherConfigActivity target, View source) {
    this.target = target;

    target._washerChoosingRecycle = Utils.findRequiredViewAsType(source, R.id.washer_choosing_list, "field '_washerChoosingRecycle'", RecyclerView.class);
    // The save_washer_config view goes into the field named _saveSoilConfig.
    target._saveSoilConfig = Utils.findRequiredViewAsType(source, R.id.save_washer_config, "field '_saveSoilConfig'", ImageView.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_new_washer_addtion, "field 'addButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    WasherConfigActivity target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._washerChoosingRecycle = null;
    target._saveSoilConfig = null;
    target.addButton = null;
  }
}
