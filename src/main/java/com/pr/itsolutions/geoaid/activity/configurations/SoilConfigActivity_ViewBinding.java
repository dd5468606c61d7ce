/*
 * Connects SoilConfigActivity's annotated fields to views from its layout and later clears them.
 * The constructor looks up each view id in source, checks it against the field's type and assigns
 * it to the target. unbind nulls the stored target and every field, so it can run only once.
 */
package com.pr.itsolutions.geoaid.activity.configurations;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class SoilConfigActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null value marks the bindings as cleared.
   */
  private SoilConfigActivity target;

  /**
   * Each lookup fails with an error naming the field when the id is missing or the view has
   * another type. A layout that drops one of these ids therefore stops the activity at bind time.
   */
  public SoilConfigActivity_ViewBinding(SoilConfigActivity target, View source) {
    this.target = target;

    target._soilChoosingList = Utils.findRequiredViewAsType(source, R.id.soil_choosing_list, "field '_soilChoosingList'", RecyclerView.class);
    target._saveSoilConfig = Utils.findRequiredViewAsType(source, R.id.save_soil_config, "field '_saveSoilConfig'", ImageView.class);
    target._jumpBack = Utils.findRequiredViewAsType(source, R.id.jump_back, "field '_jumpBack'", ImageView.class);
    target._updateDictionary = Utils.findRequiredViewAsType(source, R.id.update_dictionary, "field '_updateDictionary'", ImageView.class);
    target._useShortcutsCheckbox = Utils.findRequiredViewAsType(source, R.id.enable_soil_shortcuts, "field '_useShortcutsCheckbox'", SwitchCompat.class);
    target._sortEntries = Utils.findRequiredViewAsType(source, R.id.sort_entries, "field '_sortEntries'", SwitchCompat.class);
    target._switchDictionary = Utils.findRequiredViewAsType(source, R.id.change_dictionary_btn, "field '_switchDictionary'", ImageView.class);
    target._dictionaryLabel = Utils.findRequiredViewAsType(source, R.id.dictionary_type, "field '_dictionaryLabel'", AppCompatTextView.class);
    target._filterSoils = Utils.findRequiredViewAsType(source, R.id.filter_dictionary_icon, "field '_filterSoils'", ImageView.class);
  }

  @Override
  public void unbind() {
    SoilConfigActivity target = this.target;
    // A second call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._soilChoosingList = null;
    target._saveSoilConfig = null;
    target._jumpBack = null;
    target._updateDictionary = null;
    target._useShortcutsCheckbox = null;
    target._sortEntries = null;
    target._switchDictionary = null;
    target._dictionaryLabel = null;
    target._filterSoils = null;
  }
}
