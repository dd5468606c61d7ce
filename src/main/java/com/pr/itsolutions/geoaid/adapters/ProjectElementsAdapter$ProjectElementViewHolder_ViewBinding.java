package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import f1.c_2;

public class ProjectElementsAdapter$ProjectElementViewHolder_ViewBinding implements Unbinder
{
    private ProjectElementsAdapter.ProjectElementViewHolder target;

    public ProjectElementsAdapter$ProjectElementViewHolder_ViewBinding( ProjectElementsAdapter.ProjectElementViewHolder target, View source )
    {
        this.target = target;

        // Fills elementName from the row view by id; the description string names the field in the
        // error raised when the view is missing.
        target.elementName = c_2.c( source, R.id.borehole_list_element_name, "field 'elementName'", TextView.class );
    }
}
