/*
 * Keeps the expanded flag and an expanded-component id hint for a Material expandable widget and
 * saves both to a Bundle and reads them back. When it restores an expanded state, it asks a
 * CoordinatorLayout parent to update the views that depend on this one.
 */
package app.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableViewHelper {
    private final View view;
    private boolean expanded = false;
    private int expandedComponentIdHint = 0;

    /**
     * The cast throws ClassCastException if the widget is not also a View.
     */
    public ExpandableViewHelper(ExpandableWidget expandableView) {
        this.view = (View) expandableView;
    }

    private void notifyParentLayout() {
        ViewParent parent = view.getParent();
        if (parent instanceof CoordinatorLayout dependent) {
            dependent.dispatchDependentViewsChanged(view);
        }
    }

    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Missing keys fall back to collapsed and a hint of 0; the key strings must match the ones
     * written in onSaveInstanceState.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);

        if (expanded) {
            notifyParentLayout();
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    public void setExpandedComponentIdHint(int id) {
        expandedComponentIdHint = id;
    }
}
