/*
 * Looks up the footer holder's TextView in the row view and assigns it on construction, and nulls
 * it again on unbind. A second unbind throws IllegalStateException, because the first one clears
 * the target.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class BoreholeLayersAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private BoreholeLayersAdapter.FooterViewHolder target;

    public BoreholeLayersAdapter$FooterViewHolder_ViewBinding(BoreholeLayersAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // Throws if the footer layout has no view with that id or holds a view of another type
        // there.
        target.glebokoscOdwiertu = Utils.findRequiredViewAsType(source, R.id.layers_footer, "field 'glebokoscOdwiertu'", TextView.class);
    }

    @Override
    public void unbind() {
        BoreholeLayersAdapter.FooterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.glebokoscOdwiertu = null;
    }
}
