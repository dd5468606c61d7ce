/*
 * Binds NewProjectActivity's eleven views by resource id: seven project text fields, the date
 * field, the save button, the study-type spinner and the norm button. Each lookup fails with the
 * quoted field name when its view is missing or has another type, so all eleven fields are
 * non-null once the constructor returns. unbind clears the stored target first and then nulls each
 * field. A second call finds no target and throws IllegalStateException, so bindings can be
 * cleared only once.
 */
package com.pr.itsolutions.geoaid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.itsolutions.geotech.R;

public class NewProjectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private NewProjectActivity target;

    public NewProjectActivity_ViewBinding(NewProjectActivity newProjectActivity, View view) {
        this.target = newProjectActivity;
        newProjectActivity.nazwaET = Utils.findRequiredViewAsType(view, R.id.nazwa_projektu, "field 'nazwaET'", EditText.class);
        newProjectActivity.inwestorET = Utils.findRequiredViewAsType(view, R.id.inwestor, "field 'inwestorET'", EditText.class);
        newProjectActivity.zleceniodawcaET = Utils.findRequiredViewAsType(view, R.id.zleceniodawca, "field 'zleceniodawcaET'", EditText.class);
        newProjectActivity.rejonET = Utils.findRequiredViewAsType(view, R.id.rejon, "field 'rejonET'", EditText.class);
        newProjectActivity.miejscowoscET = Utils.findRequiredViewAsType(view, R.id.miejscowosc, "field 'miejscowoscET'", EditText.class);
        newProjectActivity.gminaET = Utils.findRequiredViewAsType(view, R.id.gmina, "field 'gminaET'", EditText.class);
        newProjectActivity.powiatED = Utils.findRequiredViewAsType(view, R.id.powiat, "field 'powiatED'", EditText.class);
        newProjectActivity.projectSave = Utils.findRequiredViewAsType(view, R.id.NewProjectBtnSave, "field 'projectSave'", Button.class);
        newProjectActivity.DataET = Utils.findRequiredViewAsType(view, R.id.projekt_data, "field 'DataET'", EditText.class);
        newProjectActivity.projectTypeSpinner = Utils.findRequiredViewAsType(view, R.id.typ_projektu, "field 'projectTypeSpinner'", Spinner.class);
        newProjectActivity.changeNorm = Utils.findRequiredViewAsType(view, R.id.change_norm, "field 'changeNorm'", Button.class);
    }

    @Override
    public void unbind() {
        NewProjectActivity target = this.target;
        // Throwing here keeps a repeated unbind from silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nazwaET = null;
        target.inwestorET = null;
        target.zleceniodawcaET = null;
        target.rejonET = null;
        target.miejscowoscET = null;
        target.gminaET = null;
        target.powiatED = null;
        target.projectSave = null;
        target.DataET = null;
        target.projectTypeSpinner = null;
        target.changeNorm = null;
    }
}
