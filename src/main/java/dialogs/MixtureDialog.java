/*
 * Lets the user pick an interbed type and a soil for two secondary fractions of one layer, and a
 * soil for its tertiary fraction. onCreate finds the views and calls setupAdapters. That gives the
 * two visible spinners the interbed names and gives all three popups one shared soil adapter. A
 * pick in a popup writes the soil's text on its button. onStart copies the layer's values into the
 * widgets, and only a click on save copies them back.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;

import app.data.GeotechConstants;

/**
 * Dialog that edits the secondary fractions of one ISOBoreholeLayer: the first and second
 * secondary fraction with their PN interbed type, and the tertiary fraction. Changes reach the
 * layer only when the save button is pressed.
 */
public class MixtureDialog extends Dialog implements View.OnClickListener {

    /**
     * Each row pairs a spinner of interbed types with a button whose popup lists soils; the chosen
     * soil is held only as the button's text until saving.
     */
    Spinner layer1Spinner;
    ListPopupWindow layer1Popup;
    Button soil1Button;

    Spinner layer2Spinner;
    ListPopupWindow layer2Popup;
    Button soil2Button;

    Spinner layer3Spinner;
    ListPopupWindow layer3Popup;
    Button soil3Button;

    Button saveButton;
    Button cancelButton;

    /**
     * Both adapters stay null until setupAdapters first runs in onCreate, so restoreFraction and
     * fractionOf may only be called after that.
     */
    ArrayAdapter<String> soilAdapter = null;
    ArrayAdapter<String> layerAdapter = null;

    /**
     * The caller's layer object, edited in place by saveSelections.
     */
    ISOBoreholeLayer isoLayer;
    private final Activity activity;
    /**
     * Read once in the constructor: true lists soils by short name, false by full name.
     */
    private final Boolean pnMode;

    public MixtureDialog(Context context, Activity activity, ISOBoreholeLayer layer, String mainFraction) {
        super(context);
        this.activity = activity;
        this.isoLayer = layer;
        // Same soil list as the main fraction popup of NewISOLayer.
        pnMode = new PreferencesHelper(activity.getApplicationContext()).getSoilsIsoNorm();
    }

    /**
     * Shows the soil stored under the given short name; one missing from the selection is added
     * first, as NewISOLayer does for the main fraction.
     */
    private void restoreFraction(Button button, String fraction) {
        // A layer without this fraction shows the list's first soil.
        if (fraction == null) {
            button.setText(soilAdapter.getItem(0));
            return;
        }
        int pos = UiMessages.indexOfSelection(fraction);
        // A short name that is not in the selection is added, and then the adapters are rebuilt.
        // If it is still not found, the first soil is shown. setupAdapters keeps the spinner
        // positions that restoreInterbed has already set.
        if (pos == -1) {
            UiMessages.addToSoilSelection(fraction);
            setupAdapters();
            pos = UiMessages.indexOfSelection(fraction);
            if (pos < 0) pos = 0;
        }
        button.setText(soilAdapter.getItem(pos));
    }

    private void restoreInterbed(Spinner spinner, String interbed) {
        // A null interbed leaves the spinner where it is; an unknown name gives index -1 and
        // selects the first type.
        if (interbed != null) {
            int pos = UiMessages.indexOfString(GeotechConstants.isoInterbedShortNames, interbed);
            spinner.setSelection(Math.max(pos, 0));
        }
    }

    /**
     * Called from onStart, so each showing of the dialog starts from the layer's saved values and
     * drops unsaved choices.
     */
    private void restoreSelections() {
        restoreInterbed(layer1Spinner, isoLayer.domieszka_pn_1);
        restoreFraction(soil1Button, isoLayer.frakcja_d_1);
        restoreInterbed(layer2Spinner, isoLayer.domieszka_pn_2);
        restoreFraction(soil2Button, isoLayer.frakcja_d_2);
        restoreFraction(soil3Button, isoLayer.frakcja_t);
    }

    private void showPopup(ListPopupWindow popup) {
        // The popup is widened to the full screen width before each show.
        popup.setWidth(activity.getResources().getDisplayMetrics().widthPixels);
        popup.show();
    }

    private void onItemSelected(Button button, ListPopupWindow popup, int pos) {
        button.setText(soilAdapter.getItem(pos));
        popup.dismiss();
    }

    private String fractionOf(Button button) {
        // The button's text is turned back into its position in the soil adapter, and that
        // position into the stored name by UiMessages.groundAtIndex.
        return UiMessages.groundAtIndex(soilAdapter.getPosition(button.getText().toString()));
    }

    private void saveSelections() {
        // Spinner positions index isoInterbedShortNames directly, which holds because layerAdapter
        // is built from that same array.
        isoLayer.domieszka_pn_1 = GeotechConstants.isoInterbedShortNames[layer1Spinner.getSelectedItemPosition()];
        isoLayer.frakcja_d_1 = fractionOf(soil1Button);
        isoLayer.domieszka_pn_2 = GeotechConstants.isoInterbedShortNames[layer2Spinner.getSelectedItemPosition()];
        isoLayer.frakcja_d_2 = fractionOf(soil2Button);
        isoLayer.frakcja_t = fractionOf(soil3Button);
    }

    private void setupAdapters() {
        soilAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout_soil,
                pnMode ? GeotechConstants.shortNameList : GeotechConstants.fullNameList);
        soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        layerAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.isoInterbedShortNames);
        layerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // A spinner given a new adapter goes back to its first item, so positions are read before
        // and set again after. On the first call from onCreate the spinners have no adapter and
        // report -1, so nothing is set.
        int sel1 = layer1Spinner.getSelectedItemPosition();
        int sel2 = layer2Spinner.getSelectedItemPosition();
        layer1Spinner.setAdapter(layerAdapter);
        layer2Spinner.setAdapter(layerAdapter);
        if (sel1 >= 0) layer1Spinner.setSelection(sel1);
        if (sel2 >= 0) layer2Spinner.setSelection(sel2);

        // All three popups share one soil adapter, so a position from any popup means the same
        // soil; each listener writes only to its own button.
        layer1Popup.setAdapter(soilAdapter);
        layer2Popup.setAdapter(soilAdapter);
        layer3Popup.setAdapter(soilAdapter);

        layer1Popup.setOnItemClickListener((AdapterView<?> adapter, View v, int pos, long id) -> onItemSelected(soil1Button, layer1Popup, pos));
        layer2Popup.setOnItemClickListener((AdapterView<?> adapter, View v, int pos, long id) -> onItemSelected(soil2Button, layer2Popup, pos));
        layer3Popup.setOnItemClickListener((AdapterView<?> adapter, View v, int pos, long id) -> onItemSelected(soil3Button, layer3Popup, pos));
    }

    @Override
    public void onClick(View v) {
        // Only the save button writes to the layer; cancel and save both close the dialog and any
        // soil popup still open.
        if (v.getId() == R.id.save_soli_mixuture) {
            saveSelections();
        }
        dismiss();
        if (layer1Popup.isShowing()) layer1Popup.dismiss();
        if (layer2Popup.isShowing()) layer2Popup.dismiss();
        if (layer3Popup.isShowing()) layer3Popup.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window features once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.soil_mixture_layout);

        // 95% of the screen width and 40% of its height: a 1080 x 1920 screen gives 1026 x 768
        // pixels, with fractions dropped by the int cast.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4);

        layer1Spinner = findViewById(R.id.przewarstwienie1_spinner);
        soil1Button = findViewById(R.id.soil1_spinner);
        layer1Popup = new ListPopupWindow(activity);
        layer1Popup.setAnchorView(soil1Button);

        layer2Spinner = findViewById(R.id.przewarstwienie2_spinner);
        soil2Button = findViewById(R.id.soil2_spinner);
        layer2Popup = new ListPopupWindow(activity);
        layer2Popup.setAnchorView(soil2Button);

        // The tertiary fraction has no interbed type.
        layer3Spinner = findViewById(R.id.przewarstwienie3_spinner);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout.
        layer3Spinner.setVisibility(View.INVISIBLE);
        soil3Button = findViewById(R.id.soil3_spinner);
        layer3Popup = new ListPopupWindow(activity);
        layer3Popup.setAnchorView(soil3Button);

        saveButton = findViewById(R.id.save_soli_mixuture);
        cancelButton = findViewById(R.id.cancel_mixtute);

        setupAdapters();

        soil1Button.setOnClickListener(v -> showPopup(layer1Popup));
        soil2Button.setOnClickListener(v -> showPopup(layer2Popup));
        soil3Button.setOnClickListener(v -> showPopup(layer3Popup));

        // The current attributes are copied first so that only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        restoreSelections();
    }
}
