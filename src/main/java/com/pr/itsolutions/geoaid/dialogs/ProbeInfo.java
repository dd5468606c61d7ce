/*
 * Edits the shared fields of a probe element in an AlertDialog. show inflates the layout, binds
 * the fields, loads the element's date, coordinates and comment, and lets a subclass fill its own
 * fields through fillExtraFields. Save parses the form back into the same element object, calls
 * readExtraFields, and hands the write to the executor, which picks the DAO by the element's
 * concrete class. The element is changed in memory before the write runs, and the dialog closes
 * without waiting for it.
 */
package com.pr.itsolutions.geoaid.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.helper.GeoLocationHelper;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.VSS;

import app.data.ThreadLocalDateFormats;

import java.text.ParseException;
import java.util.concurrent.ExecutorService;

/**
 * Dialog with the probe's date, coordinates and notes. Save writes them into the element and
 * stores it through its DAO on the executor; the GPS button fills the coordinates.
 */
public class ProbeInfo {
    protected final Activity activity;
    protected final ProjectElementBase element;
    protected final PreferencesHelper prefs;
    /**
     * Not final: a null helper is replaced with a new GeoLocationHelper on the first GPS request.
     */
    protected GeoLocationHelper gpsHelper;
    protected final RoomDBInstance database;
    protected final ExecutorService executor;

    /**
     * Set by show; the extra-field hooks look up their views in it, so they can only run after
     * show.
     */
    protected View view;
    private EditText date;
    private EditText rzednaGeo;
    private EditText dlugoscGeo;
    private EditText szerokoscGeo;
    private EditText notes;

    public ProbeInfo(Activity activity, ProjectElementBase element, PreferencesHelper prefs,
                     GeoLocationHelper gpsHelper, RoomDBInstance database, ExecutorService executor) {
        this.activity = activity;
        this.element = element;
        this.prefs = prefs;
        this.gpsHelper = gpsHelper;
        this.database = database;
        this.executor = executor;
    }

    public void show() {
        view = activity.getLayoutInflater().inflate(R.layout.probe_info_dialog, null);
        date = view.findViewById(R.id.probe_info_date);
        rzednaGeo = view.findViewById(R.id.probe_info_rzedna);
        dlugoscGeo = view.findViewById(R.id.probe_info_dlugosc);
        szerokoscGeo = view.findViewById(R.id.probe_info_szerokosc);
        notes = view.findViewById(R.id.probe_info_notes);
        Button gpsButton = view.findViewById(R.id.probe_info_gps);
        Button saveButton = view.findViewById(R.id.probe_info_save);
        Button cancelButton = view.findViewById(R.id.probe_info_cancel);

        // The same thread-local format both fills this field and parses it on save.
        date.setText(ThreadLocalDateFormats.isoDateFormat.get().format(element.data));
        rzednaGeo.setText(String.valueOf(element.rzedna_geo));
        dlugoscGeo.setText(String.valueOf(element.dlugosc_geo));
        szerokoscGeo.setText(String.valueOf(element.szerokosc_geo));
        notes.setText(element.komentarz);
        fillExtraFields();

        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        gpsButton.setOnClickListener(v -> requestLocation());
        saveButton.setOnClickListener(v -> onSave(dialog));
        cancelButton.setOnClickListener(v -> dialog.cancel());
        dialog.show();
    }

    private void requestLocation() {
        if (gpsHelper == null)
            gpsHelper = new GeoLocationHelper();
        gpsHelper.requestLocation(rzednaGeo, dlugoscGeo, szerokoscGeo);
    }

    private void onSave(AlertDialog dialog) {
        try {
            element.data = ThreadLocalDateFormats.isoDateFormat.get().parse(date.getText().toString());
        } catch (ParseException e) {
            // A date that does not parse stops the save with a warning and leaves the dialog open;
            // nothing in the element has changed yet, because the date is read first.
            UiMessages.showWarningMessage("Niepoprawna data: " + date.getText().toString());
            return;
        }
        // Coordinates that do not parse fall back to DEFAULT_GEO instead of blocking the save.
        element.rzedna_geo = parseGeo(rzednaGeo);
        element.dlugosc_geo = parseGeo(dlugoscGeo);
        element.szerokosc_geo = parseGeo(szerokoscGeo);
        element.komentarz = notes.getText().toString();
        readExtraFields();

        // The DAO write runs off the calling thread; the dialog is dismissed at once and no result
        // is reported.
        executor.execute(this::saveElement);
        dialog.dismiss();
    }

    private static double parseGeo(EditText field) {
        try {
            return Double.valueOf(field.getText().toString());
        } catch (NumberFormatException e) {
            return ProjectElementBase.DEFAULT_GEO;
        }
    }

    /**
     * Extra fields of a probe type; the CPT dialog overrides these.
     */
    protected void fillExtraFields() {
    }

    protected void readExtraFields() {
    }

    private void saveElement() {
        // An element of any other type matches no branch, and nothing is stored.
        if (element instanceof CPT)
            database.getCptDao().updateCPT((CPT) element, element.project_id, element.name);
        else if (element instanceof DPX)
            database.getDpxDao().updateDPX((DPX) element, element.project_id, element.name);
        else if (element instanceof VSS)
            database.getVssDao().updateVSS((VSS) element, element.project_id, element.name);
        else if (element instanceof LPD)
            database.getLpdDao().updateLPD((LPD) element, element.project_id, element.name);
    }
}
