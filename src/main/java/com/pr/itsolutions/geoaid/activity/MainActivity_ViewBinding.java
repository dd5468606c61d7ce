/*
 * Binds the nine main-menu views of a MainActivity to its fields when constructed, and clears them
 * again on unbind. Each lookup is by resource id from the given root view. The quoted string
 * passed with each lookup only names the field in the error raised when that view is missing or
 * has another type.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind knows which activity to clear; it is null once unbind has run.
     */
    private MainActivity target;

    /**
     * All lookups run here, so every field is set before the constructor returns.
     */
    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.target = mainActivity;
        mainActivity.projectsSelectorBtn = Utils.findRequiredViewAsType(view, R.id.main_menu_projects, "field 'projectsSelectorBtn'", ImageButton.class);
        mainActivity.txtName = Utils.findRequiredViewAsType(view, R.id.user_name_main_menu, "field 'txtName'", TextView.class);
        mainActivity.mainMenuButtons = Utils.findRequiredViewAsType(view, R.id.main_menu_button_layout, "field 'mainMenuButtons'", TableLayout.class);
        mainActivity.newProject = Utils.findRequiredViewAsType(view, R.id.main_menu_new_project, "field 'newProject'", ImageButton.class);
        mainActivity.userOptions = Utils.findRequiredViewAsType(view, R.id.main_menu_user, "field 'userOptions'", ImageButton.class);
        mainActivity.settings = Utils.findRequiredViewAsType(view, R.id.main_menu_settings, "field 'settings'", ImageButton.class);
        mainActivity.versionIcon = Utils.findRequiredViewAsType(view, R.id.version_image, "field 'versionIcon'", ImageView.class);
        mainActivity.dictionaryIcon = Utils.findRequiredViewAsType(view, R.id.dictionary_update_image, "field 'dictionaryIcon'", ImageView.class);
        mainActivity.versionView = Utils.findRequiredViewAsType(view, R.id.version_view, "field 'versionView'", TextView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.projectsSelectorBtn = null;
        target.txtName = null;
        target.mainMenuButtons = null;
        target.newProject = null;
        target.userOptions = null;
        target.settings = null;
        target.versionIcon = null;
        target.dictionaryIcon = null;
        target.versionView = null;
    }
}
