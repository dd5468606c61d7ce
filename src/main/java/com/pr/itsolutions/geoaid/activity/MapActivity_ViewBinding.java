/*
 * Binds the map screen's toolbar, project-name header and jump-to-project image to MapActivity's
 * fields by resource id, failing with the quoted field name if a view is missing or has another
 * type. unbind nulls the three fields and the stored target; calling it a second time throws
 * IllegalStateException.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class MapActivity_ViewBinding implements Unbinder {
    private MapActivity target;

    public MapActivity_ViewBinding(MapActivity mapActivity, View view) {
        this.target = mapActivity;
        mapActivity.mTopToolbar = Utils.findRequiredViewAsType(view, R.id.info_toolbar, "field 'mTopToolbar'", Toolbar.class);
        mapActivity._projectNameTV = Utils.findRequiredViewAsType(view, R.id.project_actv_header, "field '_projectNameTV'", TextView.class);
        mapActivity._jumpToProject = Utils.findRequiredViewAsType(view, R.id.jump_to_project, "field '_jumpToProject'", ImageView.class);
    }

    @Override
    public void unbind() {
        MapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopToolbar = null;
        target._projectNameTV = null;
        target._jumpToProject = null;
    }
}
