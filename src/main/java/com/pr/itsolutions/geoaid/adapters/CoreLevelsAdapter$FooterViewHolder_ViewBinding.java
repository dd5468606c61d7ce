/*
 * Connects a CoreLevelsAdapter.FooterViewHolder to its inflated row by looking up the footer's
 * text view by id and storing it in the holder's field. unbind releases that reference again and
 * may be called only once.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class CoreLevelsAdapter$FooterViewHolder_ViewBinding implements Unbinder {
    private CoreLevelsAdapter.FooterViewHolder target;

    /**
     * The holder's field is filled here, so it is usable as soon as this constructor returns.
     */
    public CoreLevelsAdapter$FooterViewHolder_ViewBinding(CoreLevelsAdapter.FooterViewHolder target, View source) {
        this.target = target;

        // Throws if the source view has no view with this id or the view found is not a TextView.
        target.glebokoscOdwiertu = Utils.findRequiredViewAsType(source, R.id.layers_footer, "field 'glebokoscOdwiertu'", TextView.class);
    }

    public void unbind() {
        CoreLevelsAdapter.FooterViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its field is nulled, so a second unbind call fails at the
        // null check.
        this.target = null;

        target.glebokoscOdwiertu = null;
    }
}
