/*
 * Extends the probe info dialog for CPT elements: fillExtraFields shows the CPT-only section and
 * loads operator, nadzor and waterLevel into it, and readExtraFields writes them back before the
 * base dialog stores the element. The element must be a CPT, because both hooks cast it.
 */
package com.pr.itsolutions.geoaid.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.helper.GeoLocationHelper;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.CPTLevel;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;

import java.util.concurrent.ExecutorService;

/**
 * Probe info for a CPT: also the operator, the supervisor and the water level.
 */
public class CPTProbeInfo extends ProbeInfo {
    private EditText operator;
    private EditText nadzor;
    private EditText waterLevel;

    public CPTProbeInfo(Activity activity, ProjectElementBase element, PreferencesHelper prefs,
                        GeoLocationHelper gpsHelper, RoomDBInstance database, ExecutorService executor) {
        super(activity, element, prefs, gpsHelper, database, executor);
    }

    @Override
    protected void fillExtraFields() {
        CPT cpt = (CPT) element;
        view.findViewById(R.id.probe_info_cpt_fields).setVisibility(View.VISIBLE);
        operator = view.findViewById(R.id.probe_info_operator);
        nadzor = view.findViewById(R.id.probe_info_nadzor);
        waterLevel = view.findViewById(R.id.probe_info_water_level);
        operator.setText(cpt.operator);
        nadzor.setText(cpt.nadzor);
        // DOUBLE_DEFAULT marks no water level and is shown as an empty field.
        waterLevel.setText(cpt.waterLevel != CPTLevel.DOUBLE_DEFAULT ? String.valueOf(cpt.waterLevel) : "");
    }

    @Override
    protected void readExtraFields() {
        CPT cpt = (CPT) element;
        // These fields are bound only in fillExtraFields, so this must run after show.
        cpt.operator = operator.getText().toString();
        cpt.nadzor = nadzor.getText().toString();
        // Empty or non-numeric input, such as "" or "abc", stores DOUBLE_DEFAULT, so a cleared
        // field round-trips to no level.
        try {
            cpt.waterLevel = Double.valueOf(waterLevel.getText().toString());
        } catch (NumberFormatException e) {
            cpt.waterLevel = CPTLevel.DOUBLE_DEFAULT;
        }
    }
}
