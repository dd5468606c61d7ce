/*
 * Binds a ProjectActivity's add button and project-name header, and routes clicks on the button to
 * the activity's createNewResearch. The button view is also kept here, so unbind can detach its
 * listener as well as null the activity's fields.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProjectActivity_ViewBinding implements Unbinder {
    private ProjectActivity target;
    /**
     * Held apart from the activity field, because unbind nulls that field and still needs the view
     * to remove its listener.
     */
    private View addButtonView;

    public ProjectActivity_ViewBinding(ProjectActivity target, View source) {
        this.target = target;

        // Looked up once as a plain View, so the same instance backs both the typed field and the
        // click listener.
        View addButton = Utils.findRequiredView(source, R.id.add_new_borehole, "field 'addButton' and method 'createNewResearch'");

        target.addButton = Utils.castView(addButton, R.id.add_new_borehole, "field 'addButton'", FloatingActionButton.class);
        addButtonView = addButton;

        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so one
        // burst of taps starts createNewResearch once.
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.createNewResearch();
            }
        });

        target.projectNameTV = Utils.findRequiredViewAsType(source, R.id.project_actv_header, "field 'projectNameTV'", TextView.class);
    }

    @Override
    public void unbind() {
        ProjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addButton = null;
        target.projectNameTV = null;

        // Clearing the listener drops its captured reference to the activity, so the view no
        // longer keeps the activity reachable.
        if (addButtonView != null) {
            addButtonView.setOnClickListener(null);
            addButtonView = null;
        }
    }
}
