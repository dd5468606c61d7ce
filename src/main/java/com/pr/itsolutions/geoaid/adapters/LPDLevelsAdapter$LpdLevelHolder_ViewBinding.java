/*
 * Connects the LPD level row holder's Evd input and Is label to their widgets, and clears both
 * fields on unbind. Each lookup throws if its id is missing or has the wrong type. A second unbind
 * throws because the target was nulled the first time.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class LPDLevelsAdapter$LpdLevelHolder_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until the first unbind.
     */
    private LPDLevelsAdapter.LpdLevelHolder target;

    public LPDLevelsAdapter$LpdLevelHolder_ViewBinding(LPDLevelsAdapter.LpdLevelHolder target, View source)
    {
        this.target = target;

        target.evdView = Utils.findRequiredViewAsType(source, R.id.lpd_evd, "field 'evdView'", EditText.class);
        target.isView = Utils.findRequiredViewAsType(source, R.id.lpd_is, "field 'isView'", TextView.class);
    }

    @Override
    public void unbind()
    {
        LPDLevelsAdapter.LpdLevelHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evdView = null;
        target.isView = null;
    }
}
