/*
 * Connects a CoreLevelsAdapter.LevelHolder to its row layout. The constructor looks up six text
 * views and the water button by id and assigns each to the matching holder field. unbind nulls
 * those fields so the holder no longer keeps the views, and it may run only once per binding. The
 * ids match the @BindView annotations on the holder.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class CoreLevelsAdapter$LevelHolder_ViewBinding implements Unbinder {
    private CoreLevelsAdapter.LevelHolder target;

    public CoreLevelsAdapter$LevelHolder_ViewBinding(CoreLevelsAdapter.LevelHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view has another
        // type, so a layout without one of these seven views fails here, not later at first use.
        target.typGruntu = Utils.findRequiredViewAsType(source, R.id.typ_gruntu, "field 'typGruntu'", TextView.class);
        target.kolorGruntu = Utils.findRequiredViewAsType(source, R.id.kolor_gruntu, "field 'kolorGruntu'", TextView.class);
        target.wilgotnoscGruntu = Utils.findRequiredViewAsType(source, R.id.wilgotnosc_gruntu, "field 'wilgotnoscGruntu'", TextView.class);
        target.stanWarstwy = Utils.findRequiredViewAsType(source, R.id.stan_warstwy, "field 'stanWarstwy'", TextView.class);
        target.stTwardosciTV = Utils.findRequiredViewAsType(source, R.id.stopien_zwietrzenia_tv, "field 'stTwardosciTV'", TextView.class);
        target.strop = Utils.findRequiredViewAsType(source, R.id.strop, "field 'strop'", TextView.class);
        // This is the one field typed as ImageButton; the other six must be TextViews.
        target.additionalInfoButton = Utils.findRequiredViewAsType(source, R.id.layer_addtional_info_btn, "field 'additionalInfoButton'", ImageButton.class);
    }

    public void unbind() {
        CoreLevelsAdapter.LevelHolder target = this.target;
        // A null target means unbind already ran for this binding object.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw instead of nulling the fields
        // twice.
        this.target = null;

        target.typGruntu = null;
        target.kolorGruntu = null;
        target.wilgotnoscGruntu = null;
        target.stanWarstwy = null;
        target.stTwardosciTV = null;
        target.strop = null;
        target.additionalInfoButton = null;
    }
}
