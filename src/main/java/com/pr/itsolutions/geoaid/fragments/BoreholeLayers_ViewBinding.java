/*
 * ButterKnife binder for a BoreholeLayers fragment. The constructor finds three views in the
 * inflated layout, stores them in the fragment's fields and sends add-button clicks to
 * createNewBorehole. unbind clears those fields and the listener, and it can succeed only once.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BoreholeLayers_ViewBinding implements Unbinder {
  private BoreholeLayers target;

  /**
   * Kept so that unbind can still detach the click listener after target.addButton has been
   * nulled.
   */
  private View addButtonView;

  public BoreholeLayers_ViewBinding(final BoreholeLayers target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the description string only
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.add_new_layer, "field 'addButton' and method 'createNewBorehole'");
    target.addButton = Utils.castView(view, R.id.add_new_layer, "field 'addButton'", FloatingActionButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createNewBorehole();
      }
    });
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'addPhoto'", ImageView.class);
    target.showNotesButton = Utils.findRequiredViewAsType(source, R.id.show_notes, "field 'showNotesButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoreholeLayers target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addButton = null;
    target.addPhoto = null;
    target.showNotesButton = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
