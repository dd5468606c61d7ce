/*
 * Connects a DPXLevelsAdapter.DpxLevelHolder to its row layout. The constructor looks up the level
 * label and the count field by id and assigns them to the holder. unbind nulls both fields and may
 * run only once per binding.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class DPXLevelsAdapter$DpxLevelHolder_ViewBinding implements Unbinder {
    private DPXLevelsAdapter.DpxLevelHolder target;

    public DPXLevelsAdapter$DpxLevelHolder_ViewBinding(DPXLevelsAdapter.DpxLevelHolder target, View source) {
        this.target = target;

        // Throws if the id is missing from the row or the view is not a TextView.
        target.poziomSondowania = Utils.findRequiredViewAsType(source, R.id.poziom_sondowania, "field 'poziomSondowania'", TextView.class);
        // The count field must be an EditText, because the holder attaches a TextWatcher to it.
        target.wynikiSondowania = Utils.findRequiredViewAsType(source, R.id.wynik_sondowania, "field 'wynikiSondowania'", EditText.class);
    }

    public void unbind() {
        DPXLevelsAdapter.DpxLevelHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind fail at the null check above.
        this.target = null;

        target.poziomSondowania = null;
        target.wynikiSondowania = null;
    }
}
