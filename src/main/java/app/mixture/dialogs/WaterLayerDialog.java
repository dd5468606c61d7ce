/*
 * Edits the water readings and sample data of one ISOBoreholeLayer, chosen by layerIndex in the
 * activity's current borehole. onStart fills the fields from that layer and proposes the next free
 * sample number when the layer has none. Save runs saveWaterLayer, which parses and checks the
 * input, writes it into the layer, updates the caller's water icon and hands the database update
 * to the activity's executor. The dialog closes only on Cancel or on a save that passed all
 * checks, so a rejected save keeps the user's input on screen.
 */
package app.mixture.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.CoreLevel;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;

import app.data.GeotechConstants;

public class WaterLayerDialog extends Dialog implements View.OnClickListener {

    EditText nawierconeEdit;
    EditText ustalonyEdit;
    EditText saczenieEdit;
    EditText probaEdit;
    /**
     * The caller's icon for this layer; saveWaterLayer switches its image between full and empty
     * after each accepted save.
     */
    ImageButton waterIcon;

    Spinner categorySpinner;
    ArrayAdapter<String> categoryAdapter;

    TextView nrProbyView;


    Button saveButton;
    Button cancelButton;

    private BoreholeActivity activity;
    /**
     * Index into the borehole's isoLayers. It must be valid, since onStart and saveWaterLayer both
     * call get with it.
     */
    private int layerIndex;

    public WaterLayerDialog(Context context, Activity activity, int layer, ImageButton imgBtn) {
        super(context);
        this.activity = (BoreholeActivity) activity;
        layerIndex = layer;
        waterIcon = imgBtn;
    }

    /**
     * Returns one more than the highest nr_proby across all layers of the borehole. For example,
     * sample numbers 0, 3 and 2 give 4, and an empty layer list gives 1.
     */
    private int nextSampleNr() {
        int max = 0;
        for (ISOBoreholeLayer layer : activity.getBorehole().isoLayers) {
            max = Math.max(max, layer.nr_proby);
        }
        return ++max;
    }

    /**
     * Runs on the executor thread from saveWaterLayer, which keeps the database write off the UI
     * thread. The update happens only when checkEditable accepts the borehole for probe type SL.
     */
    private void saveBorehole() {
        if (UiMessages.checkEditable(activity.getBorehole(), false, GeotechConstants.ProbeType.SL)) {
            activity.getDb().getBoreholeDao().updateBorehole(activity.getBorehole(), activity.getBorehole().project_id, activity.getBorehole().name);
        }
    }

    /**
     * Returns true only when every field parsed and no depth lies below the borehole's
     * glebokoscProfilu. On false, an error message has been shown and the layer is unchanged.
     */
    private boolean saveWaterLayer() {
        Borehole borehole = activity.getBorehole();
        ISOBoreholeLayer layer = activity.getBorehole().isoLayers.get(layerIndex);
        double nawiercone;
        double ustalone;
        double sacznie;
        String proba;
        int nr_proby;
        String errMsg = "Jedno z pól zawiera niepoprawną wartość";
        try {
            // An empty or blank field stores CoreLevel.DOUBLE_DEFAULT; onStart treats that value
            // as no reading and leaves the field empty.
            if (!nawierconeEdit.getText().toString().trim().isEmpty()) {
                nawiercone = UiMessages.parseDouble(nawierconeEdit.getText().toString());
            } else {
                nawiercone = CoreLevel.DOUBLE_DEFAULT;
            }
            if (!ustalonyEdit.getText().toString().trim().isEmpty()) {
                ustalone = UiMessages.parseDouble(ustalonyEdit.getText().toString());
            } else {
                ustalone = CoreLevel.DOUBLE_DEFAULT;
            }
            if (!saczenieEdit.getText().toString().trim().isEmpty()) {
                sacznie = UiMessages.parseDouble(saczenieEdit.getText().toString());
            } else {
                sacznie = CoreLevel.DOUBLE_DEFAULT;
            }
            // The sample number is taken from nrProbyView only when sample text is entered. With
            // no sample, both are cleared to empty and 0, so nr_proby 0 marks a layer without a
            // sample.
            if (!probaEdit.getText().toString().trim().isEmpty()) {
                proba = probaEdit.getText().toString();
                nr_proby = Integer.valueOf(nrProbyView.getText().toString());
            } else {
                proba = "";
                nr_proby = 0;
            }
        } catch (NumberFormatException e) {
            UiMessages.showErrorMessage(errMsg);
            return false;
        }

        // The checks run in a fixed order and only the first failing one is reported. For example,
        // with glebokoscProfilu 5.0, seepage 6.0 and a drilled level of 7.0, only the seepage
        // message is shown.
        if (sacznie > borehole.glebokoscProfilu) {
            errMsg = "Sączenie poniżej głębokości odwiertu";
        } else if (nawiercone > borehole.glebokoscProfilu) {
            errMsg = "Zwierciadło nawiercone poniżej głębokości odwiertu";
        } else if (ustalone > borehole.glebokoscProfilu) {
            errMsg = "Zwierciadło ustalone poniżej głębokości odwiertu";
        } else {
            layer.zwierciadloNawiercone = nawiercone;
            layer.zwierciadloUstalone = ustalone;
            layer.sacznie = sacznie;
            layer.proba = proba;
            // With no selection (stored name not in the array) the stored category is kept.
            int categoryPosition = categorySpinner.getSelectedItemPosition();
            if (categoryPosition >= 0)
                layer.kategoria_proby = GeotechConstants.sampleCategoryNames[categoryPosition];
            layer.nr_proby = nr_proby;

            // The icon shows full when at least one of the three readings is above zero.
            if (layer.zwierciadloUstalone > 0 || layer.zwierciadloNawiercone > 0 || layer.sacznie > 0) {
                waterIcon.setImageResource(R.drawable.moisture_water_color_full);
            } else {
                waterIcon.setImageResource(R.drawable.moisture_water_color_empty);
            }

            // The layer is written back at its index before the save is queued, so the background
            // update sees the new values.
            activity.getBorehole().isoLayers.set(layerIndex, layer);
            activity.getExecutor().execute(() -> {
                saveBorehole();
            });
            return true;
        }

        UiMessages.showErrorMessage(errMsg);
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // && binds tighter than ||, so saveWaterLayer runs only for the Save button, and the
        // dialog closes on Cancel or on a successful save. A click on nrProbyView matches neither
        // id and leaves the dialog open.
        if (id == R.id.water_cancel_btn || id == R.id.water_save_btn && saveWaterLayer()) {
            dismiss();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must come before setContentView.
        setContentView(R.layout.watel_table_dialog_core);

        // Only the width is set, to 90% of the screen width (972 px on a 1080 px screen); the
        // height stays as copied from the window.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.90);

        nawierconeEdit = (EditText) findViewById(R.id.edit_nawiercone);
        ustalonyEdit = (EditText) findViewById(R.id.edit_ustalone);
        saczenieEdit = (EditText) findViewById(R.id.water_saczenie);
        probaEdit = (EditText) findViewById(R.id.water_proba);
        nrProbyView = (TextView) findViewById(R.id.nr_proby);

        saveButton = (Button) findViewById(R.id.water_save_btn);
        cancelButton = (Button) findViewById(R.id.water_cancel_btn);

        categorySpinner = (Spinner) findViewById(R.id.kategoria_proby);
        categoryAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.sampleCategoryNames);
        // The closed spinner and its drop-down list use different item layouts.
        categoryAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        categorySpinner.setAdapter(categoryAdapter);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = width;

        getWindow().setAttributes(lp);

        // The text size depends on the field's measured height, which is known only after layout,
        // so this waits for the first global layout pass.
        nawierconeEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The new size is 43% of the field height in pixels; for example, a 100 px field
                // gets 43 px text. The same size is applied to all four input fields.
                int newTextSize = (int) (nawierconeEdit.getHeight() * 0.43);

                // Removed at once so that the resize happens only once, rather than after every
                // later layout.
                nawierconeEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                nawierconeEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                ustalonyEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                probaEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
                saczenieEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);

            }
        });

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nrProbyView.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        // Runs each time the dialog is shown and reloads the layer, so values saved earlier
        // reappear.
        super.onStart();

        ISOBoreholeLayer layer = activity.getBorehole().isoLayers.get(layerIndex);

        // Only readings above CoreLevel.DOUBLE_DEFAULT are shown, so fields saved empty come back
        // empty.
        if (layer.zwierciadloNawiercone > CoreLevel.DOUBLE_DEFAULT) {
            nawierconeEdit.setText(UiMessages.formatDouble(layer.zwierciadloNawiercone));
        }
        if (layer.zwierciadloUstalone > CoreLevel.DOUBLE_DEFAULT) {
            ustalonyEdit.setText(UiMessages.formatDouble(layer.zwierciadloUstalone));
        }
        if (layer.sacznie > CoreLevel.DOUBLE_DEFAULT) {
            saczenieEdit.setText(UiMessages.formatDouble(layer.sacznie));
        }
        // The literal "-1.0" is treated like empty sample text and is not shown.
        if (!layer.proba.isEmpty() && !layer.proba.equals("-1.0")) {
            probaEdit.setText(layer.proba);
        }
        // A layer without a sample number is offered nextSampleNr; saveWaterLayer stores it only
        // if sample text is entered.
        if (layer.nr_proby > 0) {
            nrProbyView.setText(String.valueOf(layer.nr_proby));
        } else {
            nrProbyView.setText(String.valueOf(nextSampleNr()));
        }

        // The category is matched by its stored name against sampleCategoryNames, the same array
        // the adapter was built on.
        categorySpinner.setSelection(categoryAdapter.getPosition(layer.kategoria_proby));

    }

}
