/*
 * Binds the row holder's name TextView by id when constructed and clears that reference in unbind,
 * so each binding can be released exactly once.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.example.itsolutions.geotech.R;

import butterknife.internal.Utils;

public class ProjectElementsAdapter$ProjectElementViewHolder_ViewBinding implements Unbinder
{
    private ProjectElementsAdapter.ProjectElementViewHolder target;

    public ProjectElementsAdapter$ProjectElementViewHolder_ViewBinding( ProjectElementsAdapter.ProjectElementViewHolder target, View source )
    {
        this.target = target;

        target.elementName = Utils.findRequiredViewAsType( source, R.id.borehole_list_element_name, "field 'elementName'", TextView.class );
    }

    @Override
    public void unbind()
    {
        ProjectElementsAdapter.ProjectElementViewHolder target = this.target;
        // A second unbind call throws here, because target was nulled by the first.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.elementName = null;
    }
}
