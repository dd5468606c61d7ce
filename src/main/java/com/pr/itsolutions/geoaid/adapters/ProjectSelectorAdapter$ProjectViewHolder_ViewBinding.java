/*
 * Binds the four views of a project list row to the matching fields of a
 * ProjectSelectorAdapter.ProjectViewHolder, and clears them again through the Unbinder contract.
 * The constructor fills all four fields from the row view. A single unbind call then sets them
 * back to null.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class ProjectSelectorAdapter$ProjectViewHolder_ViewBinding implements Unbinder {
  private ProjectSelectorAdapter.ProjectViewHolder target;

  public ProjectSelectorAdapter$ProjectViewHolder_ViewBinding(
      ProjectSelectorAdapter.ProjectViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the row or the view is not of the
    // given class. The quoted field text goes into that error message.
    target.project_name_tv = Utils.findRequiredViewAsType(source, R.id.proj_list_el_name, "field 'project_name_tv'", TextView.class);
    target.project_city_tv = Utils.findRequiredViewAsType(source, R.id.proj_list_el_city, "field 'project_city_tv'", TextView.class);
    target.project_date_tv = Utils.findRequiredViewAsType(source, R.id.proj_list_el_date, "field 'project_date_tv'", TextView.class);
    target.project_layout = Utils.findRequiredViewAsType(source, R.id.projects_list_element_layout, "field 'project_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProjectSelectorAdapter.ProjectViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call always throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.project_name_tv = null;
    target.project_city_tv = null;
    target.project_date_tv = null;
    target.project_layout = null;
  }
}
