/*
 * Fills the seven views of a layer row holder from the row view on construction, and clears them
 * again on unbind. Each lookup uses Utils.findRequiredViewAsType, which throws if the id is
 * missing or the view has another type, and names the field in the message. unbind may run only
 * once: it drops the target first and then nulls every field, so a second call throws
 * IllegalStateException.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class BoreholeLayersAdapter$LayerHolder_ViewBinding implements Unbinder {
    private BoreholeLayersAdapter.LayerHolder target;

    public BoreholeLayersAdapter$LayerHolder_ViewBinding(BoreholeLayersAdapter.LayerHolder target, View source) {
        this.target = target;

        target.typGruntu = Utils.findRequiredViewAsType(source, R.id.typ_gruntu, "field 'typGruntu'", TextView.class);
        target.kolorGruntu = Utils.findRequiredViewAsType(source, R.id.kolor_gruntu, "field 'kolorGruntu'", TextView.class);
        target.wilgotnoscGruntu = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_gruntu, "field 'wilgotnoscGruntu'", TextView.class);
        target.plastycznoscGrutnu = Utils.findRequiredViewAsType(source, R.id.plastycznosc_gruntu, "field 'plastycznoscGrutnu'", TextView.class);
        target.zageszczenie = Utils.findRequiredViewAsType(source, R.id.zageszczenie, "field 'zageszczenie'", TextView.class);
        target.strop = Utils.findRequiredViewAsType(source, R.id.strop, "field 'strop'", TextView.class);
        // additionalInfoButton is the only ImageButton here; the other six are TextViews, so
        // changing that view's type in the layout fails at this lookup.
        target.additionalInfoButton = Utils.findRequiredViewAsType(source, R.id.layer_addtional_info_btn, "field 'additionalInfoButton'", ImageButton.class);
    }

    @Override
    public void unbind() {
        BoreholeLayersAdapter.LayerHolder target = this.target;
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
