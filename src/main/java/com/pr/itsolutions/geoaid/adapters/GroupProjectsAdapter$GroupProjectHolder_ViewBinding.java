/*
 * Connects each view field of a group-project row holder to its widget in the inflated row, and
 * clears those fields again on request. The constructor looks up every required id in the source
 * view and casts it to the field's widget type. unbind releases the holder and nulls each field,
 * and it can run only once per binding.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class GroupProjectsAdapter$GroupProjectHolder_ViewBinding implements Unbinder
{
    /**
     * Holder being filled in. It stays set until unbind, and null marks the binding as already
     * cleared.
     */
    private GroupProjectsAdapter.GroupProjectHolder target;

    public GroupProjectsAdapter$GroupProjectHolder_ViewBinding(GroupProjectsAdapter.GroupProjectHolder target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or is not of the requested
        // type. The quoted field name is there so the error points to the field.
        target.project_name_tv = Utils.findRequiredViewAsType(source, R.id.proj_list_el_name, "field 'project_name_tv'", TextView.class);
        target.project_city_tv = Utils.findRequiredViewAsType(source, R.id.proj_list_el_city, "field 'project_city_tv'", TextView.class);
        target.project_date_tv = Utils.findRequiredViewAsType(source, R.id.proj_list_el_date, "field 'project_date_tv'", TextView.class);
        target.expandable_part = Utils.findRequiredViewAsType(source, R.id.expandable_group_project_part, "field 'expandable_part'", RelativeLayout.class);
        target.projectElement = Utils.findRequiredViewAsType(source, R.id.projects_list_element_layout, "field 'projectElement'", LinearLayout.class);
        target.addGroupProjectBtn = Utils.findRequiredViewAsType(source, R.id.add_group_project_btn, "field 'addGroupProjectBtn'", FloatingActionButton.class);
        target.master_tv = Utils.findRequiredViewAsType(source, R.id.master_tv, "field 'master_tv'", TextView.class);
        target.points_number_tv = Utils.findRequiredViewAsType(source, R.id.points_number_tv, "field 'points_number_tv'", TextView.class);
    }

    @Override
    public void unbind()
    {
        GroupProjectsAdapter.GroupProjectHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.project_name_tv = null;
        target.project_city_tv = null;
        target.project_date_tv = null;
        target.expandable_part = null;
        target.projectElement = null;
        target.addGroupProjectBtn = null;
        target.master_tv = null;
        target.points_number_tv = null;
    }
}
