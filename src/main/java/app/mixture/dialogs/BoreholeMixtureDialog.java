/*
 * Lets the user pick up to three interbedding types and three admixture soils for one
 * BoreholeLayer, and writes the picks back into that same object when Save is pressed. onCreate
 * finds the views, builds the three popups and calls setupAdapters; onStart then calls
 * restoreSelections, which copies the layer's stored values onto the spinners and soil buttons.
 * Each soil button opens its own ListPopupWindow, and a click in that popup sets the button's
 * text. Until saveSelections reads them back, the button texts are the only record of the soil
 * choices. All three popups share soilAdapter and all three spinners share layerAdapter, so
 * positions mean the same thing in every row.
 */
package app.mixture.dialogs;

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
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;

import app.data.GeotechConstants;

public class BoreholeMixtureDialog extends Dialog implements View.OnClickListener {

    /**
     * Row 1 of the form: the spinner holds the interbedding type, the button shows the chosen soil
     * text, and the popup is the list that the button opens. Rows 2 and 3 follow the same pattern.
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
     * Both adapters are created in setupAdapters and replaced each time it runs, so any code that
     * reads them must run after onCreate.
     */
    ArrayAdapter<String> soilAdapter = null;
    ArrayAdapter<String> layerAdapter = null;


    /**
     * Edited in place: saveSelections assigns its fields directly, and nothing in this class
     * persists it.
     */
    BoreholeLayer boreholeLayer;
    private BoreholeActivity activity;

    /**
     * The activity argument is cast to BoreholeActivity, so passing any other Activity type throws
     * ClassCastException here.
     */
    public BoreholeMixtureDialog(Context context, Activity activity, BoreholeLayer cl) {
        super(context);
        this.activity = (BoreholeActivity) activity;
        boreholeLayer = cl;
    }

    /**
     * Runs from onStart, so it reapplies the layer's stored values every time the dialog is shown,
     * after onCreate has built the views and adapters. A null interbedding value leaves that
     * spinner at its current position; a null admixture shows the first soil entry instead.
     */
    private void restoreSelections() {
        if (boreholeLayer.typPrzewarstwienia != null) {
            // The stored short name is turned back into a spinner position; this works because
            // layerAdapter is built on the same interbedShortNames array.
            int przePos = UiMessages.indexOfString(GeotechConstants.interbedShortNames, boreholeLayer.typPrzewarstwienia);
            layer1Spinner.setSelection(przePos);
        }
        if (boreholeLayer.domieszka != null) {
            int pos = UiMessages.indexOfSelection(boreholeLayer.domieszka);

            // if its added to mixture simply add it to the list
            if (pos == -1) {
                UiMessages.addToSoilSelection(boreholeLayer.domieszka);
                // Rebuilding soilAdapter after the addition lets the repeated lookup below find
                // the new entry and read it with getItem.
                setupAdapters();
                pos = UiMessages.indexOfSelection(boreholeLayer.domieszka);
            }

            soil1Button.setText(soilAdapter.getItem(pos));
        } else {
            soil1Button.setText(soilAdapter.getItem(0));
        }

        if (boreholeLayer.typPrzewarstwienia2 != null) {
            int przePos = UiMessages.indexOfString(GeotechConstants.interbedShortNames, boreholeLayer.typPrzewarstwienia2);
            layer2Spinner.setSelection(przePos);
        }

        if (boreholeLayer.domieszka2 != null) {
            int pos = UiMessages.indexOfSelection(boreholeLayer.domieszka2);
            // if its added to mixture simply add it to the list
            if (pos == -1) {
                UiMessages.addToSoilSelection(boreholeLayer.domieszka2);
                setupAdapters();
                pos = UiMessages.indexOfSelection(boreholeLayer.domieszka2);
            }

            soil2Button.setText(soilAdapter.getItem(pos));
        } else {
            soil2Button.setText(soilAdapter.getItem(0));
        }

        if (boreholeLayer.typPrzewarstwienia3 != null) {
            int przePos = UiMessages.indexOfString(GeotechConstants.interbedShortNames, boreholeLayer.typPrzewarstwienia3);
            layer3Spinner.setSelection(przePos);
        }

        if (boreholeLayer.domieszka3 != null) {
            int pos = UiMessages.indexOfSelection(boreholeLayer.domieszka3);
            // if its added to mixture simply add it to the list
            if (pos == -1) {
                UiMessages.addToSoilSelection(boreholeLayer.domieszka3);
                setupAdapters();
                pos = UiMessages.indexOfSelection(boreholeLayer.domieszka3);
            }

            soil3Button.setText(soilAdapter.getItem(pos));
        } else {
            soil3Button.setText(soilAdapter.getItem(0));
        }
    }

    /**
     * Stretches the popup to the full display width in pixels on every open, rather than to the
     * width of the anchor button.
     */
    private void showLayer1Popup(View v) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        layer1Popup.setWidth(width);
        layer1Popup.show();
    }

    private void showLayer2Popup(View v) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        layer2Popup.setWidth(width);
        layer2Popup.show();
    }

    private void showLayer3Popup(View v) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        layer3Popup.setWidth(width);
        layer3Popup.show();
    }

    /**
     * Called from the popup's item listener set in setupAdapters. pos is a soilAdapter position,
     * so the button text becomes the clicked soil name, which saveSelections later maps back to a
     * position.
     */
    private void onLayer1ItemSelected(AdapterView adapter, View v, int pos, long id) {
        soil1Button.setText(soilAdapter.getItem(pos));
        layer1Popup.dismiss();
    }

    private void onLayer2ItemSelected(AdapterView adapter, View v, int pos, long id) {
        soil2Button.setText(soilAdapter.getItem(pos));
        layer2Popup.dismiss();
    }

    private void onLayer3ItemSelected(AdapterView adapter, View v, int pos, long id) {
        soil3Button.setText(soilAdapter.getItem(pos));
        layer3Popup.dismiss();
    }


    private void saveSelections() {
        // The spinner position indexes interbedShortNames directly because layerAdapter is built
        // on that same array; for example, position 2 stores interbedShortNames[2].
        boreholeLayer.typPrzewarstwienia = GeotechConstants.interbedShortNames[layer1Spinner.getSelectedItemPosition()];
        String selectedSoil = soil1Button.getText().toString();
        // getPosition matches the button text against fullNameList entries; groundAtIndex turns
        // that index into the stored soil value.
        String groundName = UiMessages.groundAtIndex(soilAdapter.getPosition(selectedSoil));
        boreholeLayer.domieszka = groundName;

        boreholeLayer.typPrzewarstwienia2 = GeotechConstants.interbedShortNames[layer2Spinner.getSelectedItemPosition()];
        groundName = UiMessages.groundAtIndex(soilAdapter.getPosition(soil2Button.getText().toString()));
        boreholeLayer.domieszka2 = groundName;

        boreholeLayer.typPrzewarstwienia3 = GeotechConstants.interbedShortNames[layer3Spinner.getSelectedItemPosition()];
        groundName = UiMessages.groundAtIndex(soilAdapter.getPosition(soil3Button.getText().toString()));
        boreholeLayer.domieszka3 = groundName;
    }

    /**
     * Called once from onCreate and again from restoreSelections whenever an admixture is added,
     * so it must keep what is already on screen.
     */
    private void setupAdapters() {
        soilAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout_soil, GeotechConstants.fullNameList);
        soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        layerAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.interbedShortNames);
        layerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // setAdapter resets a spinner's selection, so the positions are captured first and
        // reapplied afterwards. On the first call from onCreate the spinners have no adapter yet,
        // getSelectedItemPosition returns -1, and the restore is skipped.
        int sel1 = layer1Spinner.getSelectedItemPosition();
        int sel2 = layer2Spinner.getSelectedItemPosition();
        int sel3 = layer3Spinner.getSelectedItemPosition();
        layer1Spinner.setAdapter(layerAdapter);
        layer2Spinner.setAdapter(layerAdapter);
        layer3Spinner.setAdapter(layerAdapter);
        if (sel1 >= 0) layer1Spinner.setSelection(sel1);
        if (sel2 >= 0) layer2Spinner.setSelection(sel2);
        if (sel3 >= 0) layer3Spinner.setSelection(sel3);


        // The popups are pointed at the fresh soilAdapter; the button texts are not touched, so
        // earlier picks stay visible after a rebuild.
        layer1Popup.setAdapter(soilAdapter);
        layer2Popup.setAdapter(soilAdapter);
        layer3Popup.setAdapter(soilAdapter);

        // The listeners are reattached on every rebuild, and each one updates only its own row's
        // button.
        layer1Popup.setOnItemClickListener((AdapterView<?> adapter, View v, int pos, long id) -> {
            onLayer1ItemSelected(adapter, v, pos, id);
        });
        layer2Popup.setOnItemClickListener((AdapterView<?> adapter, View v, int pos, long id) -> {
            onLayer2ItemSelected(adapter, v, pos, id);
        });
        layer3Popup.setOnItemClickListener((AdapterView<?> adapter, View v, int pos, long id) -> {
            onLayer3ItemSelected(adapter, v, pos, id);
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.cancel_mixtute && id == R.id.save_soli_mixuture) {
            saveSelections();
        }
        dismiss();
        // The popups are separate windows anchored to the buttons, so any popup still open is
        // closed explicitly instead of being left on screen.
        if (layer1Popup.isShowing()) {
            layer1Popup.dismiss();
        }
        if (layer2Popup.isShowing()) {
            layer2Popup.dismiss();
        }
        if (layer3Popup.isShowing()) {
            layer3Popup.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.soil_mixture_layout);

        // The dialog takes 95% of the screen width and 40% of its height. On a 1080 x 2340 px
        // screen that is 1026 x 936 px, cast down to whole pixels.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4);

        layer1Spinner = findViewById(R.id.przewarstwienie1_spinner);
        soil1Button = findViewById(R.id.soil1_spinner);
        // Each popup is created with the activity as its context and anchored to its soil button,
        // so it opens just under that button.
        layer1Popup = new ListPopupWindow(activity);
        layer1Popup.setAnchorView(soil1Button);

        layer2Spinner = findViewById(R.id.przewarstwienie2_spinner);
        soil2Button = findViewById(R.id.soil2_spinner);
        layer2Popup = new ListPopupWindow(activity);
        layer2Popup.setAnchorView(soil2Button);

        layer3Spinner = findViewById(R.id.przewarstwienie3_spinner);
        soil3Button = findViewById(R.id.soil3_spinner);
        layer3Popup = new ListPopupWindow(activity);
        layer3Popup.setAnchorView(soil3Button);

        saveButton = findViewById(R.id.save_soli_mixuture);
        cancelButton = findViewById(R.id.cancel_mixtute);

        // Must run after all the spinners, buttons and popups exist, because it sets adapters and
        // listeners on them.
        setupAdapters();

        soil1Button.setOnClickListener((View v) -> {
            showLayer1Popup(v);
        });
        soil2Button.setOnClickListener((View v) -> {
            showLayer2Popup(v);
        });
        soil3Button.setOnClickListener((View v) -> {
            showLayer3Popup(v);
        });


        // The current window attributes are copied first, so only the width and height change.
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
        // restoreSelections needs the views from onCreate, which Dialog runs before the first
        // onStart.
        super.onStart();
        restoreSelections();
    }
}
