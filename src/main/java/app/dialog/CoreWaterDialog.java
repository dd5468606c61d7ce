/*
 * Edits one level of the core held by CoreActivity: three water readings, a sample description,
 * its category and its sample number. onCreate builds the views and the category spinner. onStart
 * fills them from the stored level and proposes the next free sample number when none is stored.
 * The save button runs saveLevel, which parses the fields, checks the water values against the
 * bore depth, writes the level in place, updates the caller's moisture icon and queues a database
 * update on the activity's executor. Cancel closes without changes.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import app.data.GeotechConstants;

public class CoreWaterDialog extends Dialog implements android.view.View.OnClickListener {

    private CoreActivity activity;
    /**
     * Index into getCore().coreLevels, used by both onStart and saveLevel.
     */
    private int levelIndex;
    EditText waterLevelDrilled;
    EditText waterLevelSettled;
    EditText seepage;
    EditText sampleEdit;
    Spinner categorySpinner;
    ArrayAdapter<String> categoryAdapter;
    /**
     * Shows the sample number; onStart fills it and saveLevel reads it back as an integer.
     */
    TextView sampleNumberView;
    Button saveButton;
    Button cancelButton;
    ImageButton moistureIcon;

    public CoreWaterDialog(Context context, Activity coreActivity, int levelIndex, ImageButton moistureIcon) {
        super(context);
        this.activity = (CoreActivity) coreActivity;
        this.levelIndex = levelIndex;
        this.moistureIcon = moistureIcon;
    }

    /**
     * Largest nr_proby over all levels plus one; e.g. numbers 0, 3 and 2 give 4. Because max
     * starts at 0, an empty list, or a list whose numbers are all zero or less, gives 1.
     */
    private int nextSampleNumber() {
        int max = 0;
        for (CoreLevel level: activity.getCore().coreLevels)
            max = Math.max(max,level.nr_proby);
        return max + 1;
    }

    /**
     * Runs on the executor; the DAO update happens only when UiMessages.checkEditable accepts the
     * core for probe type RL, keyed by the core's project_id and name.
     */
    private void saveCore() {
        if (UiMessages.checkEditable(activity.getCore(), false, GeotechConstants.ProbeType.RL))
            activity.getDbInstance().getCoreDao().
                    updateCore(activity.getCore(), activity.getCore().project_id, activity.getCore().name);
    }
    private boolean saveLevel() {
        Core core = activity.getCore();
        CoreLevel level = activity.getCore().coreLevels.get(levelIndex);
        double drilled, settled, saczenie;
        // Defaults kept when the sample field is blank: no sample text and number 0.
        String sample = "";
        int nr_proby = 0;
        String errorMsg = "Jedno z pól zawiera niepoprawną wartość";

        try {
            if (!waterLevelDrilled.getText().toString().trim().isEmpty())
                drilled = UiMessages.parseDouble(waterLevelDrilled.getText().toString());
            else
                drilled = CoreLevel.DOUBLE_DEFAULT;
            if (!waterLevelSettled.getText().toString().trim().isEmpty())
                settled = UiMessages.parseDouble(waterLevelSettled.getText().toString());
            else
                settled = CoreLevel.DOUBLE_DEFAULT;
            if (!seepage.getText().toString().trim().isEmpty())
                saczenie = UiMessages.parseDouble(seepage.getText().toString());
            else
                saczenie = CoreLevel.DOUBLE_DEFAULT;
            // The number is read only together with a sample. If its text is not an integer,
            // Integer.valueOf throws NumberFormatException, which takes the same error path as a
            // bad water value.
            if (!sampleEdit.getText().toString().trim().isEmpty()) {
                sample = sampleEdit.getText().toString();
                nr_proby = Integer.valueOf(sampleNumberView.getText().toString());

            }
        } catch (NumberFormatException e) {
            UiMessages.showErrorMessage(errorMsg);
            return false;
        }
        // Only the first failing check is reported, in the order seepage, drilled, settled; e.g.
        // glebokoscOdwiertu 4.0 with drilled 4.5 reports the drilled level. Sample data is not
        // checked against the depth.
        if (saczenie > core.glebokoscOdwiertu) {
            errorMsg = "Sączenie poniżej głębokości odwiertu";
        } else {
            if (drilled > core.glebokoscOdwiertu) {
                errorMsg = "Zwierciadło nawiercone poniżej głębokości odwiertu";
            } else {
                if (settled > core.glebokoscOdwiertu) {
                    errorMsg = "Zwierciadło ustalone poniżej głębokości odwiertu";
                } else {
                    // Writes go straight into the shared level object and are reached only after
                    // every check has passed.
                    level.zwierciadloNawiercone = drilled;
                    level.zwierciadloUstalone = settled;
                    level.sacznie = saczenie;
                    level.proba = sample;
                    // The spinner's position indexes sampleCategoryNames directly, so the adapter
                    // must keep being built from that same array.
                    // With no selection (stored name not in the array) the stored category is kept.
                    int categoryPosition = categorySpinner.getSelectedItemPosition();
                    if (categoryPosition >= 0)
                        level.kategoriaProby = GeotechConstants.sampleCategoryNames[categoryPosition];
                    // Stays 0 when the sample field was blank, so clearing the sample also clears
                    // its stored number.
                    level.nr_proby = nr_proby;

                    // kolor ikony w przypadku wody
                    if ((level.zwierciadloUstalone > 0) || (level.zwierciadloNawiercone > 0) || (level.sacznie > 0)) {
                        moistureIcon.setImageResource(R.drawable.moisture_water_color_full);
                    }
                    else
                        moistureIcon.setImageResource(R.drawable.moisture_water_color_empty);

                    // Puts the edited level back into its slot; the queued save then writes the
                    // whole core taken from the activity.
                    activity.getCore().coreLevels.set(levelIndex, level);
                    // zapisz odwiert
                    activity.getExecutor().execute(() -> saveCore());
                    return true;
                }
            }
        }
        // miejsce wywołania tylko gdy błąd
        UiMessages.showErrorMessage(errorMsg);
        return false;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.water_cancel_btn :
                dismiss();
                break;

            case R.id.water_save_btn:
                if (saveLevel())
                    dismiss();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.watel_table_dialog_core);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Window width is 90% of the screen, e.g. 1080 px gives 972 px.
        int popupWidth = (int) (metrics.widthPixels * 0.9);

        // set views
        waterLevelDrilled = (EditText) findViewById(R.id.edit_nawiercone);
        waterLevelSettled = (EditText) findViewById(R.id.edit_ustalone);
        seepage = (EditText) findViewById(R.id.water_saczenie);
        sampleEdit = (EditText) findViewById(R.id.water_proba);
        sampleNumberView = (TextView) findViewById(R.id.nr_proby);


        saveButton = (Button) findViewById(R.id.water_save_btn);
        cancelButton = (Button) findViewById(R.id.water_cancel_btn);

        categorySpinner = (Spinner) findViewById(R.id.kategoria_proby);
        categoryAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.sampleCategoryNames);
        // adapter inny dla rozwijanej listy
        categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        // dodaj adapter do spinnera
        categorySpinner.setAdapter(categoryAdapter);

        // ustaw wymiary okna
        WindowManager.LayoutParams lparams = new WindowManager.LayoutParams();
        Window window = getWindow();
        lparams.copyFrom(window.getAttributes());
        lparams.width = popupWidth;
        window.setAttributes(lparams);


        // dopasuj rozmiary textview
        waterLevelDrilled.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizing waits until layout gives the field a height and runs once. It applies 55%
                // of that height to all four edit fields, e.g. 90 px gives (int) 49.5 = 49 px.
                final int sizePixels = (int) (0.55 * (waterLevelDrilled.getHeight()));
                waterLevelDrilled.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                waterLevelDrilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
                waterLevelSettled.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
                sampleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
                seepage.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
            }
        });

       // ustaw akcje przyciskow
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sampleNumberView.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show; water values not above CoreLevel.DOUBLE_DEFAULT leave their fields
        // blank.
        CoreLevel level = activity.getCore().coreLevels.get(levelIndex);
        if (level.zwierciadloNawiercone > CoreLevel.DOUBLE_DEFAULT) {
            waterLevelDrilled.setText(UiMessages.formatDouble(level.zwierciadloNawiercone));
        }
        if (level.zwierciadloUstalone > CoreLevel.DOUBLE_DEFAULT) {
            waterLevelSettled.setText(UiMessages.formatDouble(level.zwierciadloUstalone));
        }
        if (level.sacznie > CoreLevel.DOUBLE_DEFAULT) {
            seepage.setText(UiMessages.formatDouble(level.sacznie));
        }
        // level.proba must not be null here; an empty string or the literal "-1.0" leaves the
        // field blank.
        if (!level.proba.isEmpty() && !level.proba.equals("-1.0")) {
            sampleEdit.setText(level.proba);
        }


        // A stored number above 0 is kept; otherwise the next free number is proposed, so saving a
        // new sample stores max + 1.
        if (level.nr_proby > 0 )
            sampleNumberView.setText(String.valueOf(level.nr_proby));
        else
            sampleNumberView.setText(String.valueOf(nextSampleNumber()));

        // ArrayAdapter.getPosition returns -1 for a category that is not in the array.
        categorySpinner.setSelection(categoryAdapter.getPosition(level.kategoriaProby));

    }


}
