/*
 * Edits up to three interbedding types and three admixtures of one CoreLevel, using the same row
 * scheme as the borehole variant but with rock_mixture_layout and typeNameList as the soil names.
 * onCreate builds the views, popups and adapters; onStart calls restoreSelections, which copies
 * the level's stored values onto the spinners and soil buttons. A soil pick lives only as button
 * text until Save. saveSelections then maps each text back through soilAdapter positions and
 * groundForPosition into the level's domieszka fields. The spinners share layerAdapter and the
 * popups share soilAdapter, so one rebuild in setupAdapters refreshes all three rows.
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
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import app.data.GeotechConstants;

public class CoreMixtureDialog extends Dialog implements View.OnClickListener {


    /**
     * Each of the three rows pairs a spinner for the interbedding type with a button. The button
     * shows the chosen admixture and opens its own popup list.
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
     * Null until onCreate calls setupAdapters; both are replaced with new instances on every
     * rebuild.
     */
    ArrayAdapter<String> soilAdapter = null;
    ArrayAdapter<String> layerAdapter = null;


    /**
     * The level being edited; saveSelections assigns its six fields directly, and this class
     * persists nothing itself.
     */
    CoreLevel coreLevel;
    private CoreActivity activity;

    /**
     * The Activity argument must be a CoreActivity; any other type fails the cast with
     * ClassCastException.
     */
    public CoreMixtureDialog(Context context, Activity activity, CoreLevel cl) {
        super(context);
        this.activity = (CoreActivity) activity;
        coreLevel = cl;
    }

    /**
     * Called from onStart after onCreate has built the views, so the stored values are reapplied
     * each time the dialog opens. A null interbedding keeps the spinner's current position; a null
     * admixture falls back to the first entry of soilAdapter.
     */
    private void restoreSelections() {
        if (coreLevel.typPrzewarstwienia != null) {
            // Stored short names are looked up in interbedShortNames, the array that layerAdapter
            // is built on, so the index found is also a spinner position.
            int przePos = UiMessages.indexOfString(GeotechConstants.interbedShortNames, coreLevel.typPrzewarstwienia);
            layer1Spinner.setSelection(przePos);
        }
        if (coreLevel.domieszka != null) {
            // A stored admixture not found in the soil list gets -1 here; the branch below appends
            // it and rebuilds the adapters so the new entry is visible.
            int pos = UiMessages.indexOfInverse(coreLevel.domieszka);

            // if its added to mixture simply add it to the list
            if (pos == -1) {
                UiMessages.addToGroundSelection(coreLevel.domieszka);
                setupAdapters();
                // The lookup is repeated after the rebuild so that pos refers to the new
                // soilAdapter.
                pos = UiMessages.indexOfInverse(coreLevel.domieszka);
            }

            soil1Button.setText(soilAdapter.getItem(pos));
        } else {
            // With no admixture stored, the button shows the item at position 0 of the adapter
            // built on typeNameList.
            soil1Button.setText(soilAdapter.getItem(0));
        }


        if (coreLevel.typPrzewarstwienia2 != null) {
            int przePos = UiMessages.indexOfString(GeotechConstants.interbedShortNames, coreLevel.typPrzewarstwienia2);
            layer2Spinner.setSelection(przePos);
        }

        if (coreLevel.domieszka2 != null) {
            int pos = UiMessages.indexOfInverse(coreLevel.domieszka2);
            // if its added to mixture simply add it to the list
            if (pos == -1) {
                UiMessages.addToGroundSelection(coreLevel.domieszka2);
                setupAdapters();
                pos = UiMessages.indexOfInverse(coreLevel.domieszka2);
            }

            soil2Button.setText(soilAdapter.getItem(pos));
        } else {
            soil2Button.setText(soilAdapter.getItem(0));
        }

        if (coreLevel.typPrzewarstwienia3 != null) {
            int przePos = UiMessages.indexOfString(GeotechConstants.interbedShortNames, coreLevel.typPrzewarstwienia3);
            layer3Spinner.setSelection(przePos);
        }

        if (coreLevel.domieszka3 != null) {
            int pos = UiMessages.indexOfInverse(coreLevel.domieszka3);
            // if its added to mixture simply add it to the list
            if (pos == -1) {
                UiMessages.addToGroundSelection(coreLevel.domieszka3);
                setupAdapters();
                pos = UiMessages.indexOfInverse(coreLevel.domieszka3);
            }

            soil3Button.setText(soilAdapter.getItem(pos));
        } else {
            soil3Button.setText(soilAdapter.getItem(0));
        }
    }

    /**
     * Sizes the popup to the full display width in pixels each time it opens, not to the width of
     * its anchor button.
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
     * Set as the popup's item listener in setupAdapters. pos is a soilAdapter position, and the
     * button text it sets is what saveSelections reads back.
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
        // Spinner positions index interbedShortNames directly, matching layerAdapter; for example,
        // position 1 saves interbedShortNames[1].
        coreLevel.typPrzewarstwienia = GeotechConstants.interbedShortNames[layer1Spinner.getSelectedItemPosition()];
        String selectedSoil = soil1Button.getText().toString();
        // getPosition finds the button text in the adapter over typeNameList. groundForPosition
        // then converts that position into the value kept in domieszka.
        String groundName = UiMessages.groundForPosition(soilAdapter.getPosition(selectedSoil));
        coreLevel.domieszka = groundName;

        coreLevel.typPrzewarstwienia2 = GeotechConstants.interbedShortNames[layer2Spinner.getSelectedItemPosition()];
        groundName = UiMessages.groundForPosition(soilAdapter.getPosition(soil2Button.getText().toString()));
        coreLevel.domieszka2 = groundName;

        coreLevel.typPrzewarstwienia3 = GeotechConstants.interbedShortNames[layer3Spinner.getSelectedItemPosition()];
        groundName = UiMessages.groundForPosition(soilAdapter.getPosition(soil3Button.getText().toString()));
        coreLevel.domieszka3 = groundName;
    }

    /**
     * Runs from onCreate and again from restoreSelections after an admixture is added. It rebuilds
     * both adapters and rebinds every view that uses them.
     */
    private void setupAdapters() {
        soilAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout_soil, GeotechConstants.typeNameList);
        soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        layerAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.interbedShortNames);
        layerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        // Setting an adapter resets a spinner's selection, so the current positions are saved
        // first and restored afterwards. During the call from onCreate no adapter is set yet,
        // every position reads -1, and nothing is restored.
        int sel1 = layer1Spinner.getSelectedItemPosition();
        int sel2 = layer2Spinner.getSelectedItemPosition();
        int sel3 = layer3Spinner.getSelectedItemPosition();
        layer1Spinner.setAdapter(layerAdapter);
        layer2Spinner.setAdapter(layerAdapter);
        layer3Spinner.setAdapter(layerAdapter);
        if (sel1 >= 0) layer1Spinner.setSelection(sel1);
        if (sel2 >= 0) layer2Spinner.setSelection(sel2);
        if (sel3 >= 0) layer3Spinner.setSelection(sel3);


        // All three popups share soilAdapter; the button texts are left as they are, so picks made
        // before a rebuild survive it.
        layer1Popup.setAdapter(soilAdapter);
        layer2Popup.setAdapter(soilAdapter);
        layer3Popup.setAdapter(soilAdapter);

        // The listeners are set again on each rebuild, and each one updates only its own row.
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
        // Popups live in their own windows, so an open one is closed here rather than left on
        // screen after the dialog is gone.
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
        // Window features have to be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rock_mixture_layout);

        // The dialog size is 95% of the screen width by 40% of the screen height; for example, a
        // 720 x 1280 px screen gives 684 x 512 px.
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.95);
        int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.4);

        layer1Spinner = (Spinner) findViewById(R.id.przewarstwienie1_spinner);
        soil1Button = (Button) findViewById(R.id.soil1_spinner);
        // Each popup takes the activity as its context and is anchored to its soil button, under
        // which it opens.
        layer1Popup = new ListPopupWindow(activity);
        layer1Popup.setAnchorView(soil1Button);

        layer2Spinner = (Spinner) findViewById(R.id.przewarstwienie2_spinner);
        soil2Button = (Button) findViewById(R.id.soil2_spinner);
        layer2Popup = new ListPopupWindow(activity);
        layer2Popup.setAnchorView(soil2Button);

        layer3Spinner = (Spinner) findViewById(R.id.przewarstwienie3_spinner);
        soil3Button = (Button) findViewById(R.id.soil3_spinner);
        layer3Popup = new ListPopupWindow(activity);
        layer3Popup.setAnchorView(soil3Button);

        saveButton = (Button) findViewById(R.id.save_soli_mixuture);
        cancelButton = (Button) findViewById(R.id.cancel_mixtute);

        // Called after every spinner, button and popup has been found or created, since it
        // configures all of them.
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


        // Copying the current attributes keeps every setting except the new width and height.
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
        // onCreate has run by now, so restoreSelections can use the views and adapters.
        super.onStart();
        restoreSelections();
    }
}
