/*
 * Connects eleven views from a ProbeActivity's layout to that activity's fields, and later clears
 * those fields. The constructor finds each view by resource id under the given source view and
 * assigns it, cast to the field's declared type. unbind then nulls every one of those fields. The
 * private target reference serves as the bound flag: the constructor sets it and the first unbind
 * clears it, so a second unbind fails.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProbeActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the activity; it is null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private ProbeActivity target;

    public ProbeActivity_ViewBinding(ProbeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class, and the quoted field name goes into that error, so a layout missing any of
        // these ids cannot be bound.
        target._startTimer = Utils.findRequiredViewAsType(source, R.id.start_timer_icon, "field '_startTimer'", ImageView.class);
        target._probeMenuButton = Utils.findRequiredViewAsType(source, R.id.probe_menu, "field '_probeMenuButton'", ImageView.class);
        target.addButton = Utils.findRequiredViewAsType(source, R.id.add_new_level, "field 'addButton'", FloatingActionButton.class);
        target.infoBarLayout = Utils.findRequiredViewAsType(source, R.id.info_bar, "field 'infoBarLayout'", LinearLayout.class);
        target.unitInfo1 = Utils.findRequiredViewAsType(source, R.id.unit_info_1, "field 'unitInfo1'", AppCompatTextView.class);
        target.unitInfo2 = Utils.findRequiredViewAsType(source, R.id.unit_info_2, "field 'unitInfo2'", AppCompatTextView.class);
        target.unitInfo3 = Utils.findRequiredViewAsType(source, R.id.unit_info_3, "field 'unitInfo3'", AppCompatTextView.class);
        target.unitInfo4 = Utils.findRequiredViewAsType(source, R.id.unit_info_4, "field 'unitInfo4'", AppCompatTextView.class);
        // The id and field name differ here, so the ProbeActivity annotation and this lookup must
        // keep the same id if either is renamed.
        target.probeHeaderTV = Utils.findRequiredViewAsType(source, R.id.sondowanie_static, "field 'probeHeaderTV'", AppCompatTextView.class);
        target.probeNameTV = Utils.findRequiredViewAsType(source, R.id.probe_name_tv, "field 'probeNameTV'", AppCompatTextView.class);
        target._jumpToHome = Utils.findRequiredViewAsType(source, R.id.jumpToProject, "field '_jumpToHome'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProbeActivity target = this.target;
        // Reading into a local and nulling this.target first marks the binding as released before
        // the fields are touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, any ProbeActivity code that reads these fields gets null until a new
        // binding is made.
        target._startTimer = null;
        target._probeMenuButton = null;
        target.addButton = null;
        target.infoBarLayout = null;
        target.unitInfo1 = null;
        target.unitInfo2 = null;
        target.unitInfo3 = null;
        target.unitInfo4 = null;
        target.probeHeaderTV = null;
        target.probeNameTV = null;
        target._jumpToHome = null;
    }
}
