/*
 * Connects fourteen views from UserActivity's layout to its package-visible fields and nulls them
 * again on unbind. The constructor looks up each id under the given source view, requiring that
 * the view exist and be of the field's class. The private target reference is the only state and
 * serves as the bound flag: unbind clears it first, so calling unbind a second time throws instead
 * of nulling the fields again.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class UserActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; that null is how a repeated unbind is detected.
     */
    private UserActivity target;

    public UserActivity_ViewBinding(UserActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view has another class, and
        // the quoted field name goes into that error.
        target._logoutLayout = Utils.findRequiredViewAsType(source, R.id.logout_layout, "field '_logoutLayout'", LinearLayout.class);
        target._soilChoosingLayout = Utils.findRequiredViewAsType(source, R.id.soil_choosing_layout, "field '_soilChoosingLayout'", LinearLayout.class);
        target._profileMainLayout = Utils.findRequiredViewAsType(source, R.id.profile_main_layout, "field '_profileMainLayout'", RelativeLayout.class);
        // The layout must use the androidx Toolbar for this id; a platform Toolbar would fail the
        // type check here.
        target.mTopToolbar = Utils.findRequiredViewAsType(source, R.id.info_toolbar, "field 'mTopToolbar'", Toolbar.class);
        target._jumpToHome = Utils.findRequiredViewAsType(source, R.id.jumpToHome, "field '_jumpToHome'", ImageView.class);
        target._goToWebsite = Utils.findRequiredViewAsType(source, R.id.goToWebsite, "field '_goToWebsite'", ImageView.class);
        target._operator = Utils.findRequiredViewAsType(source, R.id.operator_et, "field '_operator'", EditText.class);
        target._nadzor = Utils.findRequiredViewAsType(source, R.id.nadzor_et, "field '_nadzor'", EditText.class);
        target._typWiecenia = Utils.findRequiredViewAsType(source, R.id.typ_wiercenia_et, "field '_typWiecenia'", EditText.class);
        // The ids do not all follow the field names, so each id here must match the @BindView
        // annotation on the same UserActivity field.
        target._typWiertnicy = Utils.findRequiredViewAsType(source, R.id.edit_typ_wiertnicy, "field '_typWiertnicy'", EditText.class);
        target._dane_domyslne_title = Utils.findRequiredViewAsType(source, R.id.dane_domyslne_tl, "field '_dane_domyslne_title'", TextView.class);
        // All three switches must be SwitchCompat in the layout, because UserActivity sets their
        // text, checked state and listeners through that type.
        target._soil_norms_iso = Utils.findRequiredViewAsType(source, R.id.soils_norm_iso, "field '_soil_norms_iso'", SwitchCompat.class);
        target._auto_project_upload = Utils.findRequiredViewAsType(source, R.id.auto_project_upload_switch, "field '_auto_project_upload'", SwitchCompat.class);
        target._show_iso_field_in_pn = Utils.findRequiredViewAsType(source, R.id.iso_field_in_pn_switch, "field '_show_iso_field_in_pn'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, UserActivity code that reads these fields, such as saveAndGoHome, gets null
        // until the activity is bound again.
        target._logoutLayout = null;
        target._soilChoosingLayout = null;
        target._profileMainLayout = null;
        target.mTopToolbar = null;
        target._jumpToHome = null;
        target._goToWebsite = null;
        target._operator = null;
        target._nadzor = null;
        target._typWiecenia = null;
        target._typWiertnicy = null;
        target._dane_domyslne_title = null;
        target._soil_norms_iso = null;
        target._auto_project_upload = null;
        target._show_iso_field_in_pn = null;
    }
}
