/*
 * ButterKnife binder for CoreLevels. It resolves the add, notes and photo views into the
 * fragment's fields and sends add-button clicks to createNewCoreLevel through a
 * DebouncingOnClickListener. unbind clears the fields, removes that listener, and fails if called
 * twice.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CoreLevels_ViewBinding implements Unbinder {
  private CoreLevels target;

  /**
   * Holds the add button so unbind can still remove its listener after target.addButton has been
   * nulled.
   */
  private View sourceView;

  public CoreLevels_ViewBinding(CoreLevels target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.add_new_layer, "field 'addButton' and method 'createNewCoreLevel'");
    target.addButton = Utils.castView(view, R.id.add_new_layer, "field 'addButton'", FloatingActionButton.class);
    sourceView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // createNewCoreLevel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewCoreLevel();
      }
    });
    target.showNotesButton = Utils.findRequiredViewAsType(source, R.id.show_notes, "field 'showNotesButton'", ImageView.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'addPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoreLevels target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addButton = null;
    target.showNotesButton = null;
    target.addPhoto = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
