/*
 * Edits one borehole layer in a form made of text fields and six buttons, each of which opens a
 * ListPopupWindow list and acts as a dropdown, plus dialogs for a note, the Id or Il value and
 * CaCO3. onCreateView binds the views and builds the popups and adapters. It then either fills the
 * form from a "layer" parcelable in the arguments or resets the buttons to their first item.
 * currentLayer gathers values as each dialog is saved and from the form when saveLayer reads it.
 * saveLayer then checks the layer against the hosting BoreholeActivity's Borehole and hands a
 * Bundle to the static callback. The button text is the selection: reading the form looks that
 * text up in its adapter and uses the position as an index into a short-name array, so each
 * adapter and its array must share order.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;

import app.data.GeotechConstants;

import listeners.CoreEditListener;

import app.mixture.dialogs.BoreholeMixtureDialog;

/**
 * Fragment that casts getActivity() to BoreholeActivity in validation, focus handling and photo
 * launching, so it only works when attached to that activity.
 */
public class NewLayer extends Fragment {
    /**
     * Built over GeotechConstants.fullNameList. Its positions go through UiMessages.groundAtIndex
     * to become soil short names, and it is rebuilt whenever that list may have grown.
     */
    ArrayAdapter<String> soilAdapter = null;
    /**
     * The five adapters below show short or full names depending on
     * preferences.isUseSoilShortcut(). readLayerFromForm assumes that index i in either list names
     * the same entry as index i of the matching short-name array.
     */
    ArrayAdapter<String> zageszczenieAdapter = null;
    ArrayAdapter<String> wilgotnoscAdapter = null;
    ArrayAdapter<String> plastycznoscAdapter = null;
    ArrayAdapter<String> stratygrafiaAdapter = null;
    ArrayAdapter<String> genezaAdapter = null;
    /**
     * One popup per selection button, anchored in setupPopupWindows; dismissPopupsAndCancel closes
     * whichever are still showing.
     */
    ListPopupWindow soilPopup;
    ListPopupWindow zageszczeniePopup;
    ListPopupWindow wilgotnoscPopup;
    ListPopupWindow plastycznoscPopup;
    ListPopupWindow stratygrafiaPopup;
    ListPopupWindow genezaPopup;
    /**
     * The layer being built. onCreateView creates it fresh, then fillFormFromLayer, the dialog
     * saves and readLayerFromForm write into it, and this same object is what saveLayer puts in
     * the result.
     */
    private BoreholeLayer currentLayer;
    /**
     * Created in onCreate and read in setupPopupWindows and onCreateView, which the fragment
     * lifecycle runs later.
     */
    private PreferencesHelper preferences;
    /**
     * Static, so it is shared by every instance: each newInstance call replaces it. It receives
     * either a Bundle holding the layer or an empty Bundle on cancel.
     */
    static CoreEditListener callback;
    /**
     * -1 means a new layer is being added. Any other value is the position of the edited layer in
     * borehole.layers, and validateLayerPosition chooses its rules by it.
     */
    private int layerIndex = -1;

    /**
     * ButterKnife fills the annotated fields in onCreateView, so they are null before that call.
     */
    @BindView(R.id.strop_edit)
    AppCompatEditText stropEdit;
    @BindView(R.id.height_image)
    ImageView wysokoscImg;

    @BindView(R.id.kolor_edit)
    AppCompatAutoCompleteTextView kolorEdit;
    @BindView(R.id.kolor_image)
    ImageView kolorImg;

    @BindView(R.id.opis_iso_edit)
    AppCompatEditText isoDescriptionEdit;

    /**
     * Buttons stand in for spinners: their text holds the current choice, and readLayerFromForm
     * maps that text back through the adapter.
     */
    @BindView(R.id.soil_spinner)
    Button soilSpinnerBtn;
    @BindView(R.id.soil_image)
    ImageView soilImg;

    @BindView(R.id.zageszczenie_spinner)
    Button zageszczenieBtn;
    @BindView(R.id.zageszczenie_image)
    ImageView zageszczenieImg;

    @BindView(R.id.stratygrafia_spinner)
    Button stratygrafiaBtn;
    @BindView(R.id.stratygrafia_image)
    ImageView stratygrafiaImg;

    @BindView(R.id.geneza_spinner)
    Button genezaBtn;
    @BindView(R.id.geneza_image)
    ImageView genezaImg;

    @BindView(R.id.plastycznosc_spinner)
    Button plastycznoscBtn;
    @BindView(R.id.plastycznosc_image)
    ImageView plastycznosc;

    @BindView(R.id.add_photos_borehole)
    ImageView addPhotos;

    @BindView(R.id.addNote)
    ImageView addNote;
    @BindView(R.id.wilgotnosc_spinner)
    Button wilgotnoscSpinnerBtn;
    @BindView(R.id.wilgotnosc_image)
    ImageView wilgotnoscImg;

    /**
     * These icons open the Id and Il dialogs, and updateSoilDependentFields enables or disables
     * them with the soil type.
     */
    @BindView(R.id.id)
    ImageView idImage;
    @BindView(R.id.il)
    ImageView ilImage;

    @BindView(R.id.iso_description_layout)
    LinearLayout isoDescriptionLayout;

    @BindView(R.id.soil_button_layout)
    LinearLayout soilButtonLayout;

    @BindView(R.id.id_layout)
    LinearLayout idLayout;

    @BindView(R.id.il_layout)
    LinearLayout ilLayout;

    @BindView(R.id.opis_iso_image)
    ImageView opisIsoImage;

    /**
     * Not bound by ButterKnife because it lives in the toolbar; onCreateView looks it up after
     * setting the toolbar as action bar.
     */
    ImageView jumpToLayersImage;

    @BindView(R.id.add_soil_button)
    ImageButton addSoilButton;

    private Toolbar toolbar;

    /**
     * Opens the admixture dialog on currentLayer itself, so whatever the dialog stores lands in
     * the layer that saveLayer will return.
     */
    @OnClick(R.id.add_soil_button)
    public void addMixtureButton() {
        BoreholeMixtureDialog mixtureDialog = new BoreholeMixtureDialog(getActivity(), getActivity(), currentLayer);
        // The dialog adds an admixture missing from the shared soil list to it, so the soil adapter
        // is rebuilt from that list to keep its positions in step with the soil indexes.
        mixtureDialog.setOnDismissListener(d -> {
            // Swapping the adapter leaves the button text unchanged, and readLayerFromForm finds
            // the soil again by that text in the new adapter.
            soilAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout_soil, GeotechConstants.fullNameList);
            soilAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
            soilPopup.setAdapter(soilAdapter);
        });
        mixtureDialog.show();
    }

    /**
     * Maps a soil adapter position to a short name, then to a type through groundTypeByShortName.
     * "sp" locks zageszczenie on item 0 and "nsp" locks plastycznosc on item 0; any other type
     * re-enables both. A short name with no type changes nothing, so the controls keep their
     * previous state. Example: picking an "sp" soil after an "nsp" one disables zageszczenie and
     * the Id icon, and re-enables plastycznosc and the Il icon.
     */
    void updateSoilDependentFields(int position){
        String gtype = GeotechConstants.groundTypeByShortName.get(UiMessages.groundAtIndex(position));
        if(gtype != null) {
            if (gtype.equals("sp")) {
                zageszczenieBtn.setText(zageszczenieAdapter.getItem(0));
                zageszczenieBtn.setTextColor(getActivity().getColor(R.color.abort));
                zageszczenieBtn.setEnabled(false);
                idImage.setEnabled(false);
                ilImage.setEnabled(true);
                plastycznoscBtn.setEnabled(true);
                plastycznoscBtn.setTextColor(getActivity().getColor(R.color.secondary_text));
                // Clearing stZag lets saveConsistencyDialog accept an Il value, because it refuses
                // while stZag is 0 or more.
                currentLayer.stZag = BoreholeLayer.DOUBLE_DEFAULT;
            } else if (gtype.equals("nsp")) {
                plastycznoscBtn.setText(plastycznoscAdapter.getItem(0));
                plastycznoscBtn.setTextColor(getActivity().getColor(R.color.abort));
                plastycznoscBtn.setEnabled(false);
                ilImage.setEnabled(false);
                idImage.setEnabled(true);
                zageszczenieBtn.setEnabled(true);
                zageszczenieBtn.setTextColor(getActivity().getColor(R.color.secondary_text));
                // Clearing stPlast and waleczkowania likewise lets saveDensityDialog accept an Id
                // value, because it refuses while stPlast is 0 or more.
                currentLayer.stPlast = BoreholeLayer.DOUBLE_DEFAULT;
                currentLayer.waleczkowania = "";
            } else {
                idImage.setEnabled(true);
                zageszczenieBtn.setEnabled(true);
                zageszczenieBtn.setTextColor(getActivity().getColor(R.color.secondary_text));
                ilImage.setEnabled(true);
                plastycznoscBtn.setEnabled(true);
                plastycznoscBtn.setTextColor(getActivity().getColor(R.color.secondary_text));
            }
        }
    }

    /**
     * Needs the adapters and popups from setupPopupWindows. Stored short names are turned into
     * positions with indexOfString on the short-name arrays, and those positions are used directly
     * on adapters that may show full names; this works only because the lists share order.
     */
    void fillFormFromLayer(BoreholeLayer layer) {

        // An empty note is not copied, so currentLayer keeps the note it was created with.
        if(!layer.notatka.isEmpty()) currentLayer.notatka = layer.notatka;

        // Shows the stored depth in Java's number text, for example 1.5 as "1.5" and 2 as "2.0".
        stropEdit.setText(String.valueOf(layer.strop));

        kolorEdit.setText(layer.kolor);
        isoDescriptionEdit.setText(layer.opisIso);

        if (layer.zageszczenie != null) {
            int position = UiMessages.indexOfString(GeotechConstants.densityShortNames, layer.zageszczenie);
            zageszczenieBtn.setText(zageszczenieAdapter.getItem(position));
        }else {
            zageszczenieBtn.setText(zageszczenieAdapter.getItem(0));
        }
        if (layer.plastycznosc != null) {
            int position = UiMessages.indexOfString(GeotechConstants.plasticityShortNames, layer.plastycznosc);
            plastycznoscBtn.setText(plastycznoscAdapter.getItem(position));
        }else {
            plastycznoscBtn.setText(plastycznoscAdapter.getItem(0));
        }
        // When the soil is not yet in the selection list, it is added, the adapter is rebuilt and
        // the lookup is repeated, falling back to position 0 if the soil is still missing.
        if (layer.grunt != null) {
            int position = UiMessages.indexOfSelection(layer.grunt);
            if (position == -1) {
                // soil not in the list yet, so add it and rebuild the soil adapter
                UiMessages.addToSoilSelection(layer.grunt);
                soilAdapter = new ArrayAdapter<>(
                        AppController.appContext,
                        R.layout.spinner_element_layout_soil,
                        GeotechConstants.fullNameList);
                soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                soilPopup.setAdapter(soilAdapter);
                position = UiMessages.indexOfSelection(layer.grunt);
                if(position < 0)position = 0;
            }
            // Runs before the soil text is set and after zageszczenie and plastycznosc were
            // filled. For an "sp" or "nsp" soil it therefore replaces one of those texts with item
            // 0.
            updateSoilDependentFields(position);
            soilSpinnerBtn.setText(soilAdapter.getItem(position));
        }else {
            soilSpinnerBtn.setText(soilAdapter.getItem(0));
        }

        // Each admixture pair is copied only when both its type and its admixture are non-null;
        // otherwise currentLayer keeps its own values for that pair.
        if (layer.typPrzewarstwienia != null && layer.domieszka != null) {
            currentLayer.typPrzewarstwienia = layer.typPrzewarstwienia;
            currentLayer.domieszka = layer.domieszka;
        }

        if (layer.typPrzewarstwienia2 != null && layer.domieszka2 != null) {
            currentLayer.typPrzewarstwienia2 = layer.typPrzewarstwienia2;
            currentLayer.domieszka2 = layer.domieszka2;
        }

        if (layer.typPrzewarstwienia3 != null && layer.domieszka3 != null) {
            currentLayer.typPrzewarstwienia3 = layer.typPrzewarstwienia3;
            currentLayer.domieszka3 = layer.domieszka3;
        }

        if (layer.wilgotnosc != null) {
            int position = UiMessages.indexOfString(GeotechConstants.moistureShortNames, layer.wilgotnosc);
            wilgotnoscSpinnerBtn.setText(wilgotnoscAdapter.getItem(position));
        }else {
            wilgotnoscSpinnerBtn.setText(wilgotnoscAdapter.getItem(0));
        }

        if (layer.warstwaGeotechniczna != null) {
            int position = UiMessages.indexOfString(GeotechConstants.originShortNames, layer.warstwaGeotechniczna);
            genezaBtn.setText(genezaAdapter.getItem(position));
        }else {
            genezaBtn.setText(genezaAdapter.getItem(0));
        }

        // A stored stratygrafia is looked up first among the short names, then among the full
        // names, and falls back to position 0. A value saved as a full name therefore still finds
        // its index, which the aligned adapter can use.
        int position = 0;
        if (layer.stratygrafia != null) {
            position = UiMessages.indexOfString(GeotechConstants.stratigraphyShortNames,layer.stratygrafia);
            if(position == -1) {
                position = UiMessages.indexOfString(GeotechConstants.stratigraphyNames, layer.stratygrafia);
                if(position == -1) position = 0;
            }
        }
        stratygrafiaBtn.setText(stratygrafiaAdapter.getItem(position));

        // Copy sample details and photos path from selected layer
        currentLayer.photosPath = layer.photosPath;
        currentLayer.proba = layer.proba;
        currentLayer.nr_proby = layer.nr_proby;
        currentLayer.typProby = layer.typProby;
        currentLayer.probaStrop = layer.probaStrop;
        currentLayer.probaSpag = layer.probaSpag;
        currentLayer.proba2 = layer.proba2;
        currentLayer.nr_proby2 = layer.nr_proby2;
        currentLayer.typProby2 = layer.typProby2;
        currentLayer.probaStrop2 = layer.probaStrop2;
        currentLayer.probaSpag2 = layer.probaSpag2;
        currentLayer.proba3 = layer.proba3;
        currentLayer.nr_proby3 = layer.nr_proby3;
        currentLayer.typProby3 = layer.typProby3;
        currentLayer.probaStrop3 = layer.probaStrop3;
        currentLayer.probaSpag3 = layer.probaSpag3;
        currentLayer.zwierciadloUstalone = layer.zwierciadloUstalone;
        currentLayer.zwierciadloNawiercone = layer.zwierciadloNawiercone;
        currentLayer.sacznie = layer.sacznie;
        // These copies run after updateSoilDependentFields, so the stored stZag, stPlast and
        // waleczkowania replace the reset it may have done.
        currentLayer.stZag = layer.stZag;
        currentLayer.stPlast = layer.stPlast;
        currentLayer.waleczkowania = layer.waleczkowania;
        currentLayer.CaCO3 = layer.CaCO3;
    }

    /**
     * Called when arguments exist but carry no layer; it puts every selection button on its first
     * adapter item.
     */
    void resetSpinnersToDefault(){
        soilSpinnerBtn.setText(soilAdapter.getItem(0));
        wilgotnoscSpinnerBtn.setText(wilgotnoscAdapter.getItem(0));
        zageszczenieBtn.setText(zageszczenieAdapter.getItem(0));
        plastycznoscBtn.setText(plastycznoscAdapter.getItem(0));
        stratygrafiaBtn.setText(stratygrafiaAdapter.getItem(0));
        genezaBtn.setText(genezaAdapter.getItem(0));
    }

    /**
     * Stores the listener in the static field and passes samples as the arguments. onCreateView
     * reads the "layer" parcelable and GeotechConstants.positionKey from them.
     */
    public static NewLayer newInstance(CoreEditListener listener, Bundle samples) {
        NewLayer.callback = listener;
        NewLayer instance = new NewLayer();
        instance.setArguments(samples);
        return instance;
    }

    /**
     * Writes into currentLayer and returns that same object. strop is parsed first, so a blank or
     * non-numeric depth throws NumberFormatException before any field changes. Each other button
     * maps text to an adapter position and then to a short-name array index: a zageszczenie button
     * showing adapter item 2 stores densityShortNames[2].
     */
    private BoreholeLayer readLayerFromForm() throws NumberFormatException {

        currentLayer.strop = Double.parseDouble(stropEdit.getText().toString());

        // Soil is the one field mapped through UiMessages.groundAtIndex instead of a
        // GeotechConstants array.
        currentLayer.grunt = UiMessages.groundAtIndex(soilAdapter.getPosition(soilSpinnerBtn.getText().toString()));

        currentLayer.zageszczenie = GeotechConstants.densityShortNames[zageszczenieAdapter.getPosition(zageszczenieBtn.getText().toString())];

        currentLayer.wilgotnosc = GeotechConstants.moistureShortNames[wilgotnoscAdapter.getPosition(wilgotnoscSpinnerBtn.getText().toString())];

        currentLayer.kolor = kolorEdit.getText().toString();
        currentLayer.opisIso = isoDescriptionEdit.getText().toString();

        currentLayer.plastycznosc = GeotechConstants.plasticityShortNames[plastycznoscAdapter.getPosition(plastycznoscBtn.getText().toString())];

        currentLayer.warstwaGeotechniczna = GeotechConstants.originShortNames[genezaAdapter.getPosition(genezaBtn.getText().toString())];

        currentLayer.stratygrafia = GeotechConstants.stratigraphyShortNames[stratygrafiaAdapter.getPosition(stratygrafiaBtn.getText().toString())];

        return currentLayer;
    }

    /**
     * The colour field only gets suggestions from R.array.colors_array; any typed text is still
     * read as kolor unchanged.
     */
    private void setupColorAdapter() {

        ArrayAdapter<CharSequence> colorsAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.colors_array, R.layout.spinner_dropdown_item);

        kolorEdit.setAdapter(colorsAdapter);
    }

    /**
     * Must run after ButterKnife.bind, because the buttons are used as anchors, and after
     * onCreate, because preferences is read. The soil list always uses full names; the other five
     * follow the shortcut preference.
     */
    private void setupPopupWindows() {

        soilPopup = new ListPopupWindow(getActivity());
        soilPopup.setAnchorView(soilSpinnerBtn);

        wilgotnoscPopup = new ListPopupWindow(getActivity());
        wilgotnoscPopup.setAnchorView(wilgotnoscSpinnerBtn);

        zageszczeniePopup = new ListPopupWindow(getActivity());
        zageszczeniePopup.setAnchorView(zageszczenieBtn);

        plastycznoscPopup = new ListPopupWindow(getActivity());
        plastycznoscPopup.setAnchorView(plastycznoscBtn);

        genezaPopup = new ListPopupWindow(getActivity());
        genezaPopup.setAnchorView(genezaBtn);

        stratygrafiaPopup = new ListPopupWindow(getActivity());
        stratygrafiaPopup.setAnchorView(stratygrafiaBtn);


        soilAdapter = new ArrayAdapter<>(
                AppController.appContext,
                R.layout.spinner_element_layout_soil,
                GeotechConstants.fullNameList);
        soilAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        soilPopup.setAdapter(soilAdapter);
        soilPopup.setOnItemClickListener((parent, view, position, id) ->
                onSoilItemSelected(parent, view, position, id));


        // Both branches fill the same five adapter fields, so the wiring below does not depend on
        // which label set was chosen.
        if(preferences.isUseSoilShortcut()){
            zageszczenieAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.densityShortNames);

            wilgotnoscAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.moistureShortNames);

            plastycznoscAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.plasticityShortNames);
            stratygrafiaAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.stratigraphyShortNames);

            genezaAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.originShortNames);
        }else{
            zageszczenieAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.densityFullNames);

            wilgotnoscAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.moistureFullNames);

            plastycznoscAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.plasticityFullNames);

            stratygrafiaAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.stratigraphyNames);

            genezaAdapter = new ArrayAdapter<>(
                    AppController.appContext,
                    R.layout.spinner_element_layout_soil,
                    GeotechConstants.originFullNames);

        }

        // Each list gets the same handling: its click listener copies the picked item's text onto
        // its button and closes the popup.
        zageszczenieAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        zageszczeniePopup.setAdapter(zageszczenieAdapter);
        zageszczeniePopup.setOnItemClickListener((parent, view, position, id) ->
                onZageszczenieItemSelected(parent, view, position, id));

        wilgotnoscAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        wilgotnoscPopup.setAdapter(wilgotnoscAdapter);
        wilgotnoscPopup.setOnItemClickListener((parent, view, position, id) ->
                onWilgotnoscItemSelected(parent, view, position, id));

        plastycznoscAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        plastycznoscPopup.setAdapter(plastycznoscAdapter);
        plastycznoscPopup.setOnItemClickListener((parent, view, position, id) ->
                onPlastycznoscItemSelected(parent, view, position, id));

        stratygrafiaAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        stratygrafiaPopup.setAdapter(stratygrafiaAdapter);
        stratygrafiaPopup.setOnItemClickListener((parent, view, position, id) ->
                onStratygrafiaItemSelected(parent, view, position, id));

        genezaAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        genezaPopup.setAdapter(genezaAdapter);
        genezaPopup.setOnItemClickListener((parent, view, position, id) ->
                onGenezaItemSelected(parent, view, position, id));

    }

    /**
     * For a new layer (index -1) the checks run in this order: depth is not 0; the first layer's
     * strop is exactly 0; strop is not deeper than the profile; no existing layer has the same
     * strop; strop is above the profile depth. Then the soil fields are checked. An edited layer
     * is compared only with its neighbours, so the rules rely on borehole.layers being ordered by
     * strop. Each failure shows one message and returns false.
     */
    private boolean validateLayerPosition(BoreholeLayer newLayer, int modifiedIndex) {
        Borehole borehole = ((BoreholeActivity) getActivity()).getBorehole();
        String errorText = "";
        // a new layer is checked against the whole borehole
        if (modifiedIndex == -1) {
            if (borehole.glebokoscProfilu == 0) {
                errorText = "Głebokość odwiertu nie moze wynosić 0";
                UiMessages.showErrorMessage(errorText);
                return false;
            }
            if(borehole.layers.isEmpty() && (Double.compare(newLayer.strop,0.0) != 0)){
                errorText = "Strop pierwszej warstwy powinien wynosić 0";
                UiMessages.showErrorMessage(errorText);
                return false;
            }
            // With a profile depth of 5, a strop of 5 passes this check and is rejected by the >=
            // check below, after the duplicate check.
            if (newLayer.strop > borehole.glebokoscProfilu) {
                errorText = "Strop warstwy musi być powyżej całkowitej głebokości odwiertu[" + borehole.glebokoscProfilu + "]";
                UiMessages.showErrorMessage(errorText);
                return false;
            }
            if (!borehole.layers.isEmpty()) {
                for (BoreholeLayer layer : borehole.layers)
                    if (Double.compare(newLayer.strop, layer.strop) == 0) {
                        errorText = "Wydzielenie od zadanym stropie " + newLayer.strop + " już istnieje";
                        UiMessages.showErrorMessage(errorText);
                        return false;
                    }
            }
            if (newLayer.strop >= borehole.glebokoscProfilu) {
                errorText = "Dodawana warstwa ma strop poniżej całkowitej głębokości odwiertu";
                UiMessages.showErrorMessage(errorText);
                return false;
            }
        }
        if (modifiedIndex == -1) {
            return validateSoilFields(newLayer);
        } else if(modifiedIndex == 0) {
            // Index 0 is the first layer, so an edit to it must keep strop at 0.
            if(newLayer.strop != 0){
                errorText = "Strop pierwszej warstwy powinien wynosić 0";
                UiMessages.showErrorMessage(errorText);
                return false;
            }
            return validateSoilFields(newLayer);
        } else {
            // Example: with layers at 0, 1.5 and 3.0 and depth 5, editing index 1 to 3.0 fails the
            // next-layer check, while 1.0 passes on to the soil check. The last layer has no
            // next-layer check, so only the depth limit bounds it.
            if (newLayer.strop <= borehole.layers.get(modifiedIndex - 1).strop) {
                errorText = "Strop modyfikowanej warstwy musi być poniżej warstwy poprzedniej";
            } else if (modifiedIndex < borehole.layers.size() - 1 && newLayer.strop >= borehole.layers.get(modifiedIndex + 1).strop) {
                errorText = "Strop modyfikowanej warstwy musi być powyżej następnej warstwy";
            } else if (newLayer.strop >= borehole.glebokoscProfilu) {
                errorText = "Strop warstwy musi być powyżej całkowitej głebokości odwiertu[" + borehole.glebokoscProfilu + "]";
            } else {
                return validateSoilFields(newLayer);
            }
        }
        // Shared exit for the three error texts of the edit branch.
        UiMessages.showErrorMessage(errorText);
        return false;
    }

    /**
     * UiMessages.emDash is treated as the unset value. Missing soil fails at once. An "sp" or
     * "nsp" soil needs a non-blank colour, must not have a value for the other type's field, needs
     * plastycznosc if "sp", and always needs wilgotnosc. All other soils pass with no further
     * check. Example: an "nsp" soil with a colour, no plastycznosc, no zageszczenie and a
     * wilgotnosc passes, because zageszczenie is never required.
     */
    private boolean validateSoilFields(BoreholeLayer layer) {
        String errorText = "";
        if (layer.grunt.equals(UiMessages.emDash)) {
            errorText = "Nie wybrano gruntu";
        } else if ("sp".equals(GeotechConstants.groundTypeByShortName.get(layer.grunt)) ||
                "nsp".equals(GeotechConstants.groundTypeByShortName.get(layer.grunt))) {
            if (layer.kolor.trim().isEmpty()) {
                errorText = "Nie podano barwy gruntu";
            } else if (!layer.plastycznosc.equals(UiMessages.emDash) &&
                    !GeotechConstants.groundTypeByShortName.get(layer.grunt).equals("sp")) {
                errorText = "Wybrany grunt nie jest spoisty";
            } else if (!layer.zageszczenie.equals(UiMessages.emDash) &&
                    !GeotechConstants.groundTypeByShortName.get(layer.grunt).equals("nsp")) {
                errorText = "Wybrany grunt jest spoisty";
            } else if (layer.plastycznosc.equals(UiMessages.emDash) &&
                    GeotechConstants.groundTypeByShortName.get(layer.grunt).equals("sp")) {
                errorText = "Nie podano stopnia plastyczności";
            } else if (!layer.wilgotnosc.equals(UiMessages.emDash)) {
                return true;
            } else {
                errorText = "Nie wybrano stopnia wilgotności";
            }
        } else {
            return true;
        }
        UiMessages.showErrorMessage(errorText);
        return false;
    }

    /**
     * Besides showing the choice, this updates the density and plasticity controls for the new
     * soil type.
     */
    private void onSoilItemSelected(AdapterView<?> parent, View view, int position, long id) {
        soilSpinnerBtn.setText(soilAdapter.getItem(position));
        updateSoilDependentFields(position);
        soilPopup.dismiss();
    }

    /**
     * The other list handlers only copy the text and close their popup; currentLayer changes only
     * when the form is read.
     */
    private void onZageszczenieItemSelected(AdapterView<?> parent, View view, int position, long id) {
        zageszczenieBtn.setText(zageszczenieAdapter.getItem(position));
        zageszczeniePopup.dismiss();

    }

    private void onWilgotnoscItemSelected(AdapterView<?> parent, View view, int position, long id) {
        wilgotnoscSpinnerBtn.setText(wilgotnoscAdapter.getItem(position));
        wilgotnoscPopup.dismiss();
    }

    private void onPlastycznoscItemSelected(AdapterView<?> parent, View view, int position, long id) {
        plastycznoscBtn.setText(plastycznoscAdapter.getItem(position));
        plastycznoscPopup.dismiss();
    }

    private void onStratygrafiaItemSelected(AdapterView<?> parent, View view, int position, long id) {
        stratygrafiaBtn.setText(stratygrafiaAdapter.getItem(position));
        stratygrafiaPopup.dismiss();
    }

    private void onGenezaItemSelected(AdapterView<?> parent, View view, int position, long id) {
        genezaBtn.setText(genezaAdapter.getItem(position));
        genezaPopup.dismiss();
    }

    /**
     * Warns only when focus leaves the field and does not block anything; validateLayerPosition
     * does the rejecting on save. Unparsable text counts as 0 here, so it never warns.
     */
    private void onStropFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            double stropEdited = 0;
            try {
                stropEdited = Double.valueOf(stropEdit.getText().toString());
            } catch (NumberFormatException ignored) {
            }
            if (stropEdited > ((BoreholeActivity) getActivity()).getBorehole().glebokoscProfilu)
                UiMessages.showWarningMessage("Strop poniżej głebokości profilu. Zmień głębokość przed dodaniem warstwy.");
        }
    }

    /**
     * The toolbar icon saves the layer exactly as saveLayer does.
     */
    private void onJumpToLayersClick(View v) {
        saveLayer();
    }

    /**
     * Each popup is widened to the full screen width in pixels before it is shown.
     */
    private void showSoilPopup(View v) {
        soilPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        soilPopup.show();
    }

    private void showWilgotnoscPopup(View v) {
        wilgotnoscPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        wilgotnoscPopup.show();
    }

    private void showZageszczeniePopup(View v) {
        zageszczeniePopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        zageszczeniePopup.show();
    }

    private void showPlastycznoscPopup(View v) {
        plastycznoscPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        plastycznoscPopup.show();
    }

    private void showStratygrafiaPopup(View v) {
        stratygrafiaPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        stratygrafiaPopup.show();
    }

    private void showGenezaPopup(View v) {
        genezaPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        genezaPopup.show();
    }

    /**
     * Size is 90% of screen width and 50% of height, set both as minimums on the view and on the
     * window after create and before show. On a 1080x2340 screen that is 972x1170 px. The note
     * only reaches the borehole when saveLayer runs later.
     */
    private void showNoteDialog(LayoutInflater inflater, View v) {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.5);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.add_notes_layer, null);
        Button close_btn = dialogView.findViewById(R.id.close_btn);
        Button save_btn = dialogView.findViewById(R.id.save_btn);
        EditText notes_layer = dialogView.findViewById(R.id.notes_layer);
        notes_layer.setText(currentLayer.notatka);
        dialogView.setMinimumHeight(height);
        dialogView.setMinimumWidth(width);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        close_btn.setOnClickListener(x -> {
            cancelNoteDialog(dialog, x);
        });
        save_btn.setOnClickListener(x -> {
            saveNote(notes_layer, dialog, x);
        });
    }

    /**
     * Closes without touching currentLayer, so edits in the dialog are lost.
     */
    private static void cancelNoteDialog(AlertDialog dialog, View x) {
        dialog.cancel();
    }

    /**
     * The text passes through UiMessages.replaceInvalidChars before it replaces the note.
     */
    private void saveNote(EditText notes_layer, AlertDialog dialog, View x) {
        currentLayer.notatka = UiMessages.replaceInvalidChars(notes_layer.getText().toString());
        dialog.cancel();
    }

    /**
     * Edits stZag and CaCO3 in a dialog 22% of the screen high. A stZag of 0 or more counts as set
     * and is shown. The CaCO3 spinner is moved only when the stored value differs from
     * carbonateNames[0]; otherwise it stays on its first item.
     */
    private void showDensityDialog(LayoutInflater inflater, View v) {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.edit_layer_id_alert, null);
        Button cancel_id = dialogView.findViewById(R.id.cancel_id);
        Button save_id_info = dialogView.findViewById(R.id.save_id_info);

        ArrayAdapter<String> caco3Adapter = new ArrayAdapter<>(
                AppController.appContext,
                R.layout.spinner_element_layout,
                GeotechConstants.carbonateNames);
        caco3Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        Spinner caco3Spinner = dialogView.findViewById(R.id.caco3_id);
        caco3Spinner.setAdapter(caco3Adapter);

        EditText il_value_et = dialogView.findViewById(R.id.stopien_zageszczenia_et);
        if (currentLayer.stZag >= 0)
            il_value_et.setText(currentLayer.stZag.toString());
        if (currentLayer.CaCO3.compareTo(GeotechConstants.carbonateNames[0]) != 0)
            caco3Spinner.setSelection(UiMessages.indexOfString(GeotechConstants.carbonateNames, currentLayer.CaCO3));
        dialogView.setMinimumHeight(height);
        dialogView.setMinimumWidth(width);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        cancel_id.setOnClickListener(x -> {
            cancelDensityDialog(dialog, x);
        });
        save_id_info.setOnClickListener(x -> {
            saveDensityDialog(il_value_et, caco3Spinner, dialog, x);
        });
    }

    private static void cancelDensityDialog(AlertDialog dialog, View x) {
        dialog.dismiss();
    }

    /**
     * Refuses while stPlast is set (0 or more), so at most one of the two values is stored. Blank
     * text stores DOUBLE_DEFAULT. Non-numeric text shows an error, stores nothing and keeps the
     * dialog open.
     */
    private void saveDensityDialog(EditText il_value_et, Spinner caco3Spinner, final AlertDialog dialog, View x) {
        if (currentLayer.stPlast >= 0)
            UiMessages.showErrorMessage("Wybrano już stopień plastyczności");
        else {
            Double il_value = BoreholeLayer.DOUBLE_DEFAULT;
            String il_value_string = il_value_et.getText().toString();
            try {
                if (!il_value_string.trim().isEmpty()) {
                    il_value = Double.valueOf(il_value_string);
                    // Only a button still on item 0 is auto-filled, so a class the user picked is
                    // never overwritten. The value is classed by UiMessages.consistencyClass and
                    // applied only if that class is not emDash and is found in densityShortNames.
                    if (zageszczenieBtn.getText().toString().equals(zageszczenieAdapter.getItem(0))) {
                        String il_short = UiMessages.consistencyClass(il_value);
                        int position = UiMessages.indexOfString(GeotechConstants.densityShortNames, il_short);
                        if (!il_short.equals(UiMessages.emDash) && position != -1)
                            zageszczenieBtn.setText(zageszczenieAdapter.getItem(position));
                    }
                }
            } catch (NumberFormatException e) {
                UiMessages.showErrorMessage("Niepoprawna wartość Id");
                return;
            }
            currentLayer.stZag = il_value;
            currentLayer.CaCO3 = caco3Spinner.getSelectedItem().toString();
            dialog.dismiss();
        }
    }

    /**
     * Same pattern as the Id dialog, 27% of the screen high, for stPlast, waleczkowania and CaCO3.
     */
    private void showConsistencyDialog(LayoutInflater inflater, View v) {

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.27);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogView = inflater.inflate(R.layout.edit_layer_il_alert, null);
        Button cancel_il = dialogView.findViewById(R.id.cancel_il);
        Button save_il_info = dialogView.findViewById(R.id.save_il_info);

        EditText il_value_et = dialogView.findViewById(R.id.stopien_plastycznosci_et);
        EditText il_worm_et = dialogView.findViewById(R.id.waleczkowanie_et);

        Spinner caco3Spinner = dialogView.findViewById(R.id.caco3_il);
        ArrayAdapter<String> caco3Adapter = new ArrayAdapter<>(
                AppController.appContext,
                R.layout.spinner_element_layout,
                GeotechConstants.carbonateNames);
        caco3Adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        caco3Spinner.setAdapter(caco3Adapter);

        if (currentLayer.stPlast >= 0)
            il_value_et.setText(currentLayer.stPlast.toString());
        if (!currentLayer.waleczkowania.isEmpty())
            il_worm_et.setText(currentLayer.waleczkowania);
        if (currentLayer.CaCO3.compareTo(GeotechConstants.carbonateNames[0]) != 0)
            caco3Spinner.setSelection(UiMessages.indexOfString(GeotechConstants.carbonateNames, currentLayer.CaCO3));

        dialogView.setMinimumHeight(height);
        dialogView.setMinimumWidth(width);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        cancel_il.setOnClickListener(x -> {
            cancelConsistencyDialog(dialog, x);
        });
        save_il_info.setOnClickListener(x -> {
            saveConsistencyDialog(il_value_et, il_worm_et, caco3Spinner, dialog, x);
        });
    }

    private static void cancelConsistencyDialog(AlertDialog dialog, View x) {
        dialog.dismiss();
    }

    /**
     * Refuses while stZag is set. waleczkowania is stored as typed and never parsed, so the caught
     * exception can only come from the Il value.
     */
    private void saveConsistencyDialog(EditText il_value_et, EditText il_worm_et, Spinner caco3Spinner, final AlertDialog dialog, View x) {
        if (currentLayer.stZag >= 0)
            UiMessages.showErrorMessage("Wybrano już stopień zagęszczenia");
        else {
            Double il_value = BoreholeLayer.DOUBLE_DEFAULT;
            String il_value_string = il_value_et.getText().toString();
            String il_worm_string = il_worm_et.getText().toString();
            try {
                if (!il_value_string.trim().isEmpty()) {
                    il_value = Double.valueOf(il_value_string);
                    // When plastycznosc is still on item 0, the class from UiMessages.densityClass
                    // is looked up in plasticityShortNames and set on the button if it is found
                    // and is not emDash.
                    if (plastycznoscBtn.getText().toString().equals(plastycznoscAdapter.getItem(0))) {
                        String il_short = UiMessages.densityClass(il_value);
                        int position = UiMessages.indexOfString(GeotechConstants.plasticityShortNames, il_short);
                        if (!il_short.equals(UiMessages.emDash) && position != -1)
                            plastycznoscBtn.setText(plastycznoscAdapter.getItem(position));
                    }
                }
                // Whitespace-only input is stored as an empty string.
                if (il_worm_string.trim().isEmpty()) il_worm_string = "";
            } catch (NumberFormatException e) {
                UiMessages.showErrorMessage("Niepoprawna wartość Il lub ilości wałeczkowań");
                return;
            }
            currentLayer.stPlast = il_value;
            currentLayer.waleczkowania = il_worm_string;
            currentLayer.CaCO3 = caco3Spinner.getSelectedItem().toString();
            dialog.dismiss();
        }
    }

    /**
     * Needs a parsable strop and a soil other than groundShortNames[0], and photosPath must be
     * non-empty. CameraActivity gets the project name, borehole name, project id, the level name
     * from CameraActivity.makeSafeFileName(strop, soil) and photosPath. A non-numeric strop ends
     * in the catch with its own warning.
     */
    private void onAddPhotosClick(View v) {
        try {
            Double stropValue = Double.parseDouble(stropEdit.getText().toString());
            String soilShortName = UiMessages.groundAtIndex(soilAdapter.getPosition(soilSpinnerBtn.getText().toString()));
            if (stropValue == null || soilShortName == null || soilShortName.equals(GeotechConstants.groundShortNames[0])) {
                UiMessages.showWarningMessage("Przed dodaniem zdjęć należy podać wysokość stropu i nazwę gruntu.");
            } else {
                if (currentLayer.photosPath == null || currentLayer.photosPath.isEmpty()) {
                    UiMessages.showWarningMessage("Nie można dodawać zdjęć do projektów utworzonych na poprzednich wersjach aplikacji");
                    return;
                }
                BoreholeActivity currentActivity = (BoreholeActivity) getActivity();
                Intent myIntent = new Intent(currentActivity, CameraActivity.class);
                myIntent.putExtra(GeotechConstants.projectNameKey, currentActivity.getBorehole().projectName);
                myIntent.putExtra(GeotechConstants.boreholeNameKey, currentActivity.getBorehole().name);
                myIntent.putExtra(GeotechConstants.projectIdKey, currentActivity.getBorehole().project_id);
                myIntent.putExtra(GeotechConstants.coreLevelKey, CameraActivity.makeSafeFileName(stropValue, soilShortName));
                myIntent.putExtra(GeotechConstants.levelPhotosHashKey, currentLayer.photosPath);
                startActivity(myIntent);
            }
        } catch (NumberFormatException e) {
            UiMessages.showWarningMessage("Przed dodaniem zdjęć należy podać poprawną wysokość stropu.");
        }
    }

    /**
     * Empties the arguments Bundle, so its layer and position keys are gone once the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getArguments().clear();
    }

    /**
     * Needs the popups built in onCreateView. The empty Bundle lacks a "layer" entry, which lets
     * the listener tell a cancel from a save.
     */
    public void dismissPopupsAndCancel() {
        if (soilPopup.isShowing()) soilPopup.dismiss();
        if (wilgotnoscPopup.isShowing()) wilgotnoscPopup.dismiss();
        if (zageszczeniePopup.isShowing()) zageszczeniePopup.dismiss();
        if (plastycznoscPopup.isShowing()) plastycznoscPopup.dismiss();
        if (stratygrafiaPopup.isShowing()) stratygrafiaPopup.dismiss();
        if (genezaPopup.isShowing()) genezaPopup.dismiss();
        callback.onResult(new Bundle());
    }

    /**
     * A depth that will not parse leaves currentLayer unchanged and shows an error. A failed check
     * shows its message and keeps the form open. On success the Bundle holds "layer" and, for
     * edits only, positionKey, so the listener can tell adding from editing.
     */
    public void saveLayer() {
        BoreholeLayer newLayer;
        try {
            newLayer = readLayerFromForm();
        } catch (NumberFormatException e) {
            UiMessages.showErrorMessage("Wysokość stropu jest wymagana!");
            return;
        }

        if (!validateLayerPosition(newLayer, layerIndex)) return;
        Bundle result = new Bundle();
        result.putParcelable("layer", newLayer);
        if (layerIndex != -1)
            result.putInt(GeotechConstants.positionKey, layerIndex);
        callback.onResult(result);
    }

    /**
     * Only shown because onCreate calls setHasOptionsMenu(true).
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_layers, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Creates preferences here because onCreateView and setupPopupWindows need it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferences = new PreferencesHelper(getActivity().getApplicationContext());
    }

    /**
     * Height is 0 until the first layout pass, so resizing waits for it. The listener removes
     * itself first, so it runs once even though the resizing starts further layouts. Text becomes
     * 55% of the strop field's height and icons become square: a 120 px field gives 66 px text and
     * 120 px-wide icons.
     */
    void adjustViewSizes(){
        stropEdit.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        stropEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = stropEdit.getHeight();
                        stropEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)height * 0.55));
                        kolorEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)height * 0.55));
                        isoDescriptionEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((double)height * 0.55));
                        wysokoscImg.getLayoutParams().width = height;
                        wysokoscImg.requestLayout();
                        kolorImg.getLayoutParams().width = height;
                        kolorImg.requestLayout();
                        plastycznosc.getLayoutParams().width = height;
                        plastycznosc.requestLayout();
                        genezaImg.getLayoutParams().width = height;
                        genezaImg.requestLayout();
                        wilgotnoscImg.getLayoutParams().width = height;
                        wilgotnoscImg.requestLayout();
                        opisIsoImage.getLayoutParams().width =  height;
                        opisIsoImage.requestLayout();
                        stratygrafiaImg.getLayoutParams().width = height;
                        stratygrafiaImg.requestLayout();
                        zageszczenieImg.getLayoutParams().width = height;
                        zageszczenieImg.requestLayout();
                        soilImg.getLayoutParams().width = height;
                        soilImg.requestLayout();
                        soilButtonLayout.getLayoutParams().width = height;
                        soilButtonLayout.requestLayout();
                        idLayout.getLayoutParams().width = height;
                        idLayout.requestLayout();
                        ilLayout.getLayoutParams().width = height;
                        ilLayout.requestLayout();

                    }
                });
    }

    /**
     * Order matters: binding comes before anything that uses the views, and setupPopupWindows
     * comes before fillFormFromLayer or resetSpinnersToDefault, which read the adapters. Click and
     * focus listeners are attached last. With no arguments neither fill nor reset runs, so the
     * buttons keep their layout text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_layer_fragment, container, false);
        ButterKnife.bind(this, view);

        toolbar = view.findViewById(R.id.layer_toolbar);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        jumpToLayersImage = toolbar.findViewById(R.id.jumpToLayers);
        jumpToLayersImage.setOnClickListener(this::onJumpToLayersClick);

        isoDescriptionLayout.setVisibility(preferences.isShowIsoFieldForPnb()?View.VISIBLE:View.GONE);

        setupPopupWindows();
        setupColorAdapter();


        currentLayer = new BoreholeLayer();
        layerIndex = -1;
        adjustViewSizes();
        if (getArguments() != null) {
            BoreholeLayer layer = getArguments().getParcelable("layer");
            // Bundle.getInt returns 0 for a missing key, so a layer passed without positionKey is
            // treated as an edit of index 0, the first layer.
            int index = getArguments().getInt(GeotechConstants.positionKey);
            if(layer != null){
                fillFormFromLayer(layer);
                layerIndex = index;
            }else{
                resetSpinnersToDefault();
            }
        }

        soilSpinnerBtn.setOnClickListener(this::showSoilPopup);
        wilgotnoscSpinnerBtn.setOnClickListener(this::showWilgotnoscPopup);
        zageszczenieBtn.setOnClickListener(this::showZageszczeniePopup);
        plastycznoscBtn.setOnClickListener(this::showPlastycznoscPopup);
        genezaBtn.setOnClickListener(this::showGenezaPopup);
        stratygrafiaBtn.setOnClickListener(this::showStratygrafiaPopup);
        stropEdit.setOnFocusChangeListener(this::onStropFocusChanged);
        // The dialogs inflate their layouts with the inflater that onCreateView received.
        addNote.setOnClickListener((v)->showNoteDialog(inflater, v));
        idImage.setOnClickListener((v)->showDensityDialog(inflater, v));
        ilImage.setOnClickListener((v)->showConsistencyDialog(inflater, v));
        addPhotos.setOnClickListener(this::onAddPhotosClick);

        return view;
    }
}
