/*
 * Form fragment for entering or editing one ISO borehole layer and handing it back to the caller
 * as a Bundle. onCreateView binds the views, builds the spinner and soil-popup adapters, and fills
 * the form from a "layer" argument when there is one. saveLayer runs collectLayer, which copies
 * every widget into the working currentLayer, then validateLayer, which checks its strop against
 * the borehole that BoreholeActivity holds. The result goes to the static resultListener set by
 * newInstance: "layer" plus, when editing, the position, or an empty Bundle on cancel. Spinner
 * positions are stored by indexing GeotechConstants arrays, so each adapter's list and the array
 * read back must keep the same order.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.os.Bundle;
import android.util.Log;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;

import app.data.GeotechConstants;
import dialogs.MixtureDialog;
import listeners.CoreEditListener;

public class NewISOLayer extends Fragment {
    @BindView(R.id.height_image)
    ImageView wysokoscImg;
    @BindView(R.id.strop_edit)
    AppCompatEditText stropEdit;
    @BindView(R.id.kolor_edit)
    AppCompatAutoCompleteTextView kolorEdit;
    @BindView(R.id.charakter_powierzchni_spinner)
    AppCompatSpinner charakterystykaPowierzchniSpinner;
    @BindView(R.id.soil_button_layout)
    LinearLayout soilButtonLayout;
    @BindView(R.id.organika_spinner)
    AppCompatSpinner organikaSpinner;
    @BindView(R.id.hcl_spinner)
    AppCompatSpinner hclSpinner;
    @BindView(R.id.typ_gruntu_spinner)
    AppCompatSpinner typGruntuSpinner;
    @BindView(R.id.geneza_spinner)
    AppCompatSpinner genezaSpinner;
    @BindView(R.id.stratygrafia_spinner)
    AppCompatSpinner stratygrafiaSpinner;
    @BindView(R.id.smell_edit)
    AppCompatEditText smellEdit;
    @BindView(R.id.addNote)
    ImageView addNote;
    @BindView(R.id.soil_image)
    ImageView soilImg;
    @BindView(R.id.kolor_image)
    ImageView kolorImg;
    @BindView(R.id.wilgotnosc_image)
    ImageView wilgotnoscImg;
    @BindView(R.id.konsystencja_image)
    ImageView konsystencjaImg;
    @BindView(R.id.typ_gruntu_image)
    ImageView typGruntuImg;
    @BindView(R.id.geneza_image)
    ImageView genezaImg;
    @BindView(R.id.stratygrafia_image)
    ImageView stratygrafiaImg;
    @BindView(R.id.organika_image)
    ImageView organikaImg;
    @BindView(R.id.hcl_image)
    ImageView hclImg;
    @BindView(R.id.smell_image)
    ImageView smellImg;
    @BindView(R.id.another_iso_norm)
    AppCompatTextView anotherNormDescription;
    @BindView(R.id.soil_spinner)
    Button soilSpinnerBtn;
    @BindView(R.id.add_soil_button)
    ImageButton addSoilButton;
    @BindView(R.id.konsystencja_spinner)
    AppCompatSpinner konsystencjaSpinner;
    @BindView(R.id.zwiezlosc_spinner)
    AppCompatSpinner zwiezloscSpinner;
    @BindView(R.id.spojnosc_spinner)
    AppCompatSpinner spojnoscSpinner;
    @BindView(R.id.odczucie_spinner)
    AppCompatSpinner odczucieSpinner;
    @BindView(R.id.forma_spinner)
    AppCompatSpinner formaSpinner;
    @BindView(R.id.obtoczenie_spinner)
    AppCompatSpinner obtoczenieSpinner;
    @BindView(R.id.dylantacja_spinner)
    AppCompatSpinner dylantacjaSpinner;
    @BindView(R.id.plastycznosc_spinner)
    AppCompatSpinner plastycznoscSpinner;
    @BindView(R.id.wilgotnosc_spinner)
    AppCompatSpinner wilgotnoscSpinner;

    /**
     * Popup list that stands in for a soil spinner. The chosen name lives only as the text of
     * soilSpinnerBtn, and collectLayer recovers the index by looking that text up in soilAdapter.
     */
    ListPopupWindow soilPopup;

    /**
     * Built from shortNameList when pnMode is true and from fullNameList otherwise. It is rebuilt
     * whenever the shared soil list may have grown, so that popup positions keep matching soil
     * indexes.
     */
    ArrayAdapter<String> soilAdapter = null;
    /**
     * These adapters are assigned in setupSpinners, with short or full labels according to the
     * soil-shortcut preference.
     */
    ArrayAdapter<String> wilgotnoscAdapter = null;
    ArrayAdapter<String> konsystencjaAdapter = null;
    ArrayAdapter<String> plastycznoscAdapter = null;
    ArrayAdapter<String> spojnoscAdapter = null;
    ArrayAdapter<String> dylatancjaAdapter = null;
    ArrayAdapter<String> zwiezloscAdapter = null;
    ArrayAdapter<String> odczucieAdapter = null;
    ArrayAdapter<String> formaAdapter = null;
    ArrayAdapter<String> obtoczenieAdapter = null;
    ArrayAdapter<String> powierzchniaAdapter = null;
    ArrayAdapter<String> genezaAdapter = null;
    ArrayAdapter<String> stratygrafiaAdapter = null;
    ArrayAdapter<String> organikaAdapter = null;
    ArrayAdapter<String> hclAdapter = null;
    ArrayAdapter<String> typGruntuAdapter = null;

    /**
     * Static, so every instance shares it and the last newInstance call decides who receives
     * results. It gets a Bundle holding "layer" on save, or an empty Bundle on cancel.
     */
    private static CoreEditListener resultListener;

    private Toolbar layerToolbar;
    ImageView jumpToLayersBtn;

    /**
     * Working layer: created empty in onCreateView and replaced in fillForm. The notes dialog and
     * MixtureDialog write into it, and collectLayer overwrites its form fields before it is sent.
     */
    private ISOBoreholeLayer currentLayer;
    /**
     * -1 marks a new layer; any other value is the edited layer's position from the arguments. It
     * picks the validation branch and decides whether the position goes into the result.
     */
    private int layerIndex = -1;

    private PreferencesHelper prefs;
    /**
     * Read in onCreate from the norm preference, before onCreateView uses it to choose between the
     * two soil name lists.
     */
    private Boolean pnMode;

    /**
     * Takes the name from the opposite list to the one soilAdapter shows, so the second norm's
     * label appears for the same index. Example: with pnMode true, index 3 shows shortNameList[3]
     * on the button and "PN: " + fullNameList[3] here. If one of the caught exceptions is thrown,
     * the bad index is logged and an em dash is shown instead.
     */
    private String describeNorm(int index) {
        try {
            final String name = pnMode ? GeotechConstants.fullNameList.get(index)
                    : GeotechConstants.shortNameList.get(index);
            return pnMode ? "PN: " + name : "ISO: " + name;
        } catch (ArrayIndexOutOfBoundsException | NullPointerException | IllegalArgumentException e) {
            Log.e("ISO Layer", "Wrong index access " + index);
            return UiMessages.emDash;
        }
    }

    /**
     * The toolbar jump button saves the layer; the view argument is not used.
     */
    private void onJumpClick(final View view) {
        saveLayer();
    }

    /**
     * The width is reset to the full screen width before every show, so the long soil names are
     * not clipped to the anchor button's width.
     */
    private void showSoilPopup(final View v) {
        soilPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
        soilPopup.show();
    }

    /**
     * Runs only when the field loses focus. Text that cannot be parsed counts as 0 and never
     * warns. This only warns; saveLayer's validation is what actually rejects a strop deeper than
     * the profile. Example: profile depth 5.0 and typed 6.5 gives the warning.
     */
    private void onStropFocusChanged(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            double strop;
            try {
                strop = Double.valueOf(stropEdit.getText().toString());
            } catch (NumberFormatException e) {
                strop = 0;
            }
            final Borehole borehole = ((BoreholeActivity) getActivity()).getBorehole();
            if (strop > borehole.glebokoscProfilu) {
                UiMessages.showWarningMessage("Strop poniżej głebokości profilu. Zmień głębokość przed dodaniem warstwy.");
            }
        }
    }

    /**
     * Closes the notes dialog without touching currentLayer.notatka.
     */
    private static void dismissDialog(final AlertDialog dialog, final View view) {
        dialog.cancel();
    }

    /**
     * Stores the cleaned note only in the working layer. It reaches the caller on the next
     * saveLayer; a cancel discards it.
     */
    private void saveNote(final EditText notesLayer, final AlertDialog dialog, final View view) {
        currentLayer.notatka = UiMessages.replaceInvalidChars(notesLayer.getText().toString());
        dialog.cancel();
    }

    /**
     * The dialog is 90% of the screen width and 50% of its height, so 1080x1920 pixels gives
     * 972x960. The editor opens with the current note.
     */
    private void showNotesDialog(final LayoutInflater inflater, final View v) {
        final int width = (int) (this.getResources().getDisplayMetrics().widthPixels * 0.9);
        final int height = (int) (this.getResources().getDisplayMetrics().heightPixels * 0.5);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getActivity());
        final View noteView = inflater.inflate(R.layout.add_notes_layer, null);
        final Button closeBtn = (Button) noteView.findViewById(R.id.close_btn);
        final Button saveBtn = (Button) noteView.findViewById(R.id.save_btn);
        final EditText notesLayer = (EditText) noteView.findViewById(R.id.notes_layer);
        notesLayer.setText(currentLayer.notatka);
        noteView.setMinimumHeight(height);
        noteView.setMinimumWidth(width);
        dialogBuilder.setView(noteView);
        final AlertDialog dialog = dialogBuilder.create();
        // Copies the window's existing attributes and overrides only the size, because the minimum
        // sizes set on the view alone do not fix the dialog window's size.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        dialog.show();

        // The listeners capture this dialog and this EditText, so each dialog instance saves into
        // its own field.
        closeBtn.setOnClickListener(view -> dismissDialog(dialog, view));
        saveBtn.setOnClickListener(view -> saveNote(notesLayer, dialog, view));
    }

    /**
     * position is the index in soilAdapter, which matches the index in the shared soil list that
     * groundAtIndex reads. The list's short name is what gets stored as frakcja_g.
     */
    private void onSoilSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        soilSpinnerBtn.setText(soilAdapter.getItem(position));
        // Preselect the soil type matching the group of the chosen soil
        final String group = GeotechConstants.groundTypeByShortName.get(UiMessages.groundAtIndex(position));
        // A soil with no group leaves the soil-type spinner as it was. Organic soils select
        // position 2, fills position 3, and every other group position 1.
        if (group != null) {
            if (group.equals("organiczne")) {
                typGruntuSpinner.setSelection(2);
            } else if (group.equals("nasypy")) {
                typGruntuSpinner.setSelection(3);
            } else {
                typGruntuSpinner.setSelection(1);
            }
        }
        anotherNormDescription.setText(describeNorm(position));
        soilPopup.dismiss();
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * arguments come through newInstance instead.
     */
    public NewISOLayer() {

    }

    /**
     * The bundle may carry a "layer" parcelable and a position under GeotechConstants.positionKey;
     * onCreateView reads both.
     */
    public static NewISOLayer newInstance(final CoreEditListener listener, final Bundle bundle) {
        final NewISOLayer fragment = new NewISOLayer();
        resultListener = listener;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mutates and returns currentLayer itself. An empty or non-numeric strop makes parseDouble
     * throw NumberFormatException, which saveLayer turns into an error message. Every spinner
     * value is taken from the short-name array at the selected position, whichever label list the
     * adapter shows, and fillForm reads the same arrays back.
     */
    private final ISOBoreholeLayer collectLayer() {

        currentLayer.strop = Double.parseDouble(stropEdit.getText().toString());
        // The soil is recovered by finding the button text in soilAdapter and mapping that
        // position through groundAtIndex, so the adapter must be built from the same list that
        // groundAtIndex reads.
        currentLayer.frakcja_g = UiMessages.groundAtIndex(soilAdapter.getPosition(soilSpinnerBtn.getText().toString()));
        currentLayer.typ_gruntu = GeotechConstants.isoSoilTypeNames[typGruntuSpinner.getSelectedItemPosition()];
        currentLayer.kolor = kolorEdit.getText().toString();
        currentLayer.wilgotnosc = GeotechConstants.isoMoistureShortNames[wilgotnoscSpinner.getSelectedItemPosition()];
        currentLayer.konsystencja = GeotechConstants.isoConsistencyShortNames[konsystencjaSpinner.getSelectedItemPosition()];
        currentLayer.organika = GeotechConstants.isoOrganicShortNames[organikaSpinner.getSelectedItemPosition()];
        currentLayer.hcl = GeotechConstants.isoHclShortNames[hclSpinner.getSelectedItemPosition()];
        currentLayer.plastycznosc = GeotechConstants.isoPlasticityNames[plastycznoscSpinner.getSelectedItemPosition()];
        currentLayer.spojnosc = GeotechConstants.isoCohesionShortNames[spojnoscSpinner.getSelectedItemPosition()];
        currentLayer.dylatancja = GeotechConstants.isoDilatancyNames[dylantacjaSpinner.getSelectedItemPosition()];
        currentLayer.zwiezlosc = GeotechConstants.isoToughnessNames[zwiezloscSpinner.getSelectedItemPosition()];
        currentLayer.dotyk = GeotechConstants.isoFeelShortNames[odczucieSpinner.getSelectedItemPosition()];
        currentLayer.forma = GeotechConstants.isoShapeShortNames[formaSpinner.getSelectedItemPosition()];
        currentLayer.obtoczenie = GeotechConstants.isoRoundnessNames[obtoczenieSpinner.getSelectedItemPosition()];
        currentLayer.powierzchnia = GeotechConstants.isoSurfaceShortNames[charakterystykaPowierzchniSpinner.getSelectedItemPosition()];
        currentLayer.zapach = smellEdit.getText().toString();
        currentLayer.stratygrafia = GeotechConstants.stratigraphyShortNames[stratygrafiaSpinner.getSelectedItemPosition()];
        currentLayer.geneza = GeotechConstants.originShortNames[genezaSpinner.getSelectedItemPosition()];

        return currentLayer;
    }

    /**
     * Supplies suggestions from R.array.colors_array; the field still accepts free text, and
     * collectLayer stores it exactly as typed.
     */
    private void setupColorAdapter() {
        final ArrayAdapter<CharSequence> colorAdapter = ArrayAdapter.createFromResource(
                getActivity(),
                R.array.colors_array,
                R.layout.spinner_dropdown_item);

        kolorEdit.setAdapter(colorAdapter);
    }

    /**
     * Must run after ButterKnife.bind and after onCreate has set pnMode and prefs, and before
     * fillForm, which needs soilAdapter and soilPopup.
     */
    private void setupSpinners() {
        soilPopup = new ListPopupWindow(this.getActivity());
        soilPopup.setAnchorView(soilSpinnerBtn);

        soilAdapter = new ArrayAdapter<String>(AppController.appContext,
                R.layout.spinner_element_layout_soil,
                pnMode ? GeotechConstants.shortNameList : GeotechConstants.fullNameList);
        soilAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        soilPopup.setAdapter(soilAdapter);
        // Selection is handled only through the popup's item click; the button itself is a plain
        // Button.
        soilPopup.setOnItemClickListener((parent, view, position, id) -> onSoilSelected(parent, view, position, id));

        // With the shortcut preference on, short labels are shown. Plasticity, dilatancy,
        // toughness, roundness, origin and soil type use the same arrays in both branches.
        if (prefs.isUseSoilShortcut()) {
            wilgotnoscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoMoistureShortNames);
            konsystencjaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoConsistencyShortNames);
            plastycznoscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoPlasticityNames);
            spojnoscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoCohesionShortNames);
            dylatancjaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoDilatancyNames);
            zwiezloscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoToughnessNames);
            odczucieAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoFeelShortNames);
            formaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoShapeShortNames);
            obtoczenieAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoRoundnessNames);
            powierzchniaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoSurfaceShortNames);
            genezaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.originShortNames);
            stratygrafiaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.stratigraphyShortNames);
            organikaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoOrganicShortNames);
            hclAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoHclShortNames);
            typGruntuAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoSoilTypeNames);
        } else {
            wilgotnoscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoMoistureNames);
            konsystencjaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoConsistencyNames);
            plastycznoscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoPlasticityNames);
            spojnoscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoCohesionNames);
            dylatancjaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoDilatancyNames);
            zwiezloscAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoToughnessNames);
            odczucieAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoFeelNames);
            formaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoShapeNames);
            obtoczenieAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoRoundnessNames);
            powierzchniaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoSurfaceNames);
            genezaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.originShortNames);
            stratygrafiaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.stratigraphyNames);
            organikaAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoOrganicNames);
            hclAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoHclNames);
            typGruntuAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout,
                    GeotechConstants.isoSoilTypeNames);
        }

        // Item views use spinner_element_layout and the open drop-down uses
        // spinner_element_layout_soil, for every field.
        wilgotnoscAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        konsystencjaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        plastycznoscAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        spojnoscAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        dylatancjaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        zwiezloscAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        odczucieAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        formaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        obtoczenieAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        powierzchniaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        genezaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        stratygrafiaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        organikaAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        hclAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        typGruntuAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);

        wilgotnoscSpinner.setAdapter(wilgotnoscAdapter);
        konsystencjaSpinner.setAdapter(konsystencjaAdapter);
        plastycznoscSpinner.setAdapter(plastycznoscAdapter);
        spojnoscSpinner.setAdapter(spojnoscAdapter);
        dylantacjaSpinner.setAdapter(dylatancjaAdapter);
        zwiezloscSpinner.setAdapter(zwiezloscAdapter);
        odczucieSpinner.setAdapter(odczucieAdapter);
        formaSpinner.setAdapter(formaAdapter);
        obtoczenieSpinner.setAdapter(obtoczenieAdapter);
        charakterystykaPowierzchniSpinner.setAdapter(powierzchniaAdapter);
        genezaSpinner.setAdapter(genezaAdapter);
        stratygrafiaSpinner.setAdapter(stratygrafiaAdapter);
        organikaSpinner.setAdapter(organikaAdapter);
        hclSpinner.setAdapter(hclAdapter);
        typGruntuSpinner.setAdapter(typGruntuAdapter);
    }

    /**
     * Clearing the arguments means a later onCreateView finds no "layer" and shows the default
     * soil. layerIndex keeps its old value, because getInt falls back to the field when the key is
     * missing.
     */
    @Override
    public void onPause() {
        super.onPause();
        getArguments().clear();
    }

    /**
     * currentLayer is rebuilt from the given layer, so notes and mixture data already on it carry
     * into the next save. The widgets are then set from the layer's fields.
     */
    void fillForm(final ISOBoreholeLayer layer) {
        currentLayer = new ISOBoreholeLayer(layer);
        stropEdit.setText(String.valueOf(layer.strop));
        kolorEdit.setText(layer.kolor);
        String tostr;
        int soilIdx;
        // A null soil falls to the else branch and shows the first entry.
        if ((tostr = layer.frakcja_g) != null) {

            soilIdx = UiMessages.indexOfSelection(tostr);
            // A soil name not in the shared selection is added to it and the popup adapter is
            // rebuilt, so that the new index exists in soilAdapter. If the lookup still fails,
            // position 0 is shown.
            if (soilIdx == -1) {
                // Unknown soil: add it to the selection and rebuild the popup adapter
                UiMessages.addToSoilSelection(layer.frakcja_g);

                soilAdapter = new ArrayAdapter<String>(AppController.appContext,
                        R.layout.spinner_element_layout_soil,
                        (pnMode) ? GeotechConstants.shortNameList : GeotechConstants.fullNameList);
                soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                soilPopup.setAdapter(soilAdapter);

                soilIdx = UiMessages.indexOfSelection(layer.frakcja_g);
                if (soilIdx < 0) {
                    soilIdx = 0;
                }
            }
            soilSpinnerBtn.setText(soilAdapter.getItem(soilIdx));
            anotherNormDescription.setText(describeNorm(soilIdx));
        } else {
            soilSpinnerBtn.setText(soilAdapter.getItem(0));
            anotherNormDescription.setText(describeNorm(0));
        }
        // Each stored value is looked up in the same short-name array that collectLayer writes, so
        // a saved layer reopens on the same positions. A null field resets its spinner to position
        // 0.
        if ((tostr = layer.typ_gruntu) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoSoilTypeNames, tostr);
            typGruntuSpinner.setSelection(soilIdx);
        } else {
            typGruntuSpinner.setSelection(0);
        }
        if ((tostr = layer.wilgotnosc) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoMoistureShortNames, tostr);
            wilgotnoscSpinner.setSelection(soilIdx);
        } else {
            wilgotnoscSpinner.setSelection(0);
        }
        if ((tostr = layer.konsystencja) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoConsistencyShortNames, tostr);
            konsystencjaSpinner.setSelection(soilIdx);
        } else {
            konsystencjaSpinner.setSelection(0);
        }
        if ((tostr = layer.organika) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoOrganicShortNames, tostr);
            organikaSpinner.setSelection(soilIdx);
        } else {
            organikaSpinner.setSelection(0);
        }
        if ((tostr = layer.hcl) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoHclShortNames, tostr);
            hclSpinner.setSelection(soilIdx);
        } else {
            hclSpinner.setSelection(0);
        }
        if ((tostr = layer.plastycznosc) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoPlasticityNames, tostr);
            plastycznoscSpinner.setSelection(soilIdx);
        } else {
            plastycznoscSpinner.setSelection(0);
        }
        if ((tostr = layer.spojnosc) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoCohesionShortNames, tostr);
            spojnoscSpinner.setSelection(soilIdx);
        } else {
            spojnoscSpinner.setSelection(0);
        }
        if ((tostr = layer.dylatancja) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoDilatancyNames, tostr);
            dylantacjaSpinner.setSelection(soilIdx);
        } else {
            dylantacjaSpinner.setSelection(0);
        }
        if ((tostr = layer.zwiezlosc) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoToughnessNames, tostr);
            zwiezloscSpinner.setSelection(soilIdx);
        } else {
            zwiezloscSpinner.setSelection(0);
        }
        if ((tostr = layer.dotyk) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoFeelShortNames, tostr);
            odczucieSpinner.setSelection(soilIdx);
        } else {
            odczucieSpinner.setSelection(0);
        }
        if ((tostr = layer.forma) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoShapeShortNames, tostr);
            formaSpinner.setSelection(soilIdx);
        } else {
            formaSpinner.setSelection(0);
        }
        if ((tostr = layer.obtoczenie) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoRoundnessNames, tostr);
            obtoczenieSpinner.setSelection(soilIdx);
        } else {
            obtoczenieSpinner.setSelection(0);
        }
        if ((tostr = layer.powierzchnia) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.isoSurfaceShortNames, tostr);
            charakterystykaPowierzchniSpinner.setSelection(soilIdx);
        } else {
            charakterystykaPowierzchniSpinner.setSelection(0);
        }
        // Free-text field, copied back verbatim.
        smellEdit.setText(layer.zapach);
        if ((tostr = layer.stratygrafia) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.stratigraphyShortNames, tostr);
            stratygrafiaSpinner.setSelection(soilIdx);
        } else {
            stratygrafiaSpinner.setSelection(0);
        }
        if ((tostr = layer.geneza) != null) {
            soilIdx = UiMessages.indexOfString(GeotechConstants.originShortNames, tostr);
            genezaSpinner.setSelection(soilIdx);
        } else {
            genezaSpinner.setSelection(0);
        }
    }

    /**
     * Sizes are derived from stropEdit's measured height, which exists only after layout, hence
     * the global layout listener.
     */
    void resizeImagesToText() {
        // Once laid out, scale text and icon widths to the height of the strop field
        stropEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that the requestLayout calls below, which cause another layout
                // pass, do not run this again. Each text size is 55% of the height in pixels: h =
                // 80 gives 44 px. Icon widths are set to h.
                stropEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int h = stropEdit.getHeight();
                final int val = (int) (h * 0.55);

                stropEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
                kolorEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
                smellEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);

                wysokoscImg.getLayoutParams().width = h;
                wysokoscImg.requestLayout();

                kolorImg.getLayoutParams().width = h;
                kolorImg.requestLayout();

                soilImg.getLayoutParams().width = h;
                soilImg.requestLayout();

                // The soil button's container gets the same width as the icons so that its column
                // lines up with the icon column.
                soilButtonLayout.getLayoutParams().width = h;
                soilButtonLayout.requestLayout();

                wilgotnoscImg.getLayoutParams().width = h;
                wilgotnoscImg.requestLayout();

                typGruntuImg.getLayoutParams().width = h;
                typGruntuImg.requestLayout();

                konsystencjaImg.getLayoutParams().width = h;
                konsystencjaImg.requestLayout();

                genezaImg.getLayoutParams().width = h;
                genezaImg.requestLayout();

                stratygrafiaImg.getLayoutParams().width = h;
                stratygrafiaImg.requestLayout();

                organikaImg.getLayoutParams().width = h;
                organikaImg.requestLayout();

                hclImg.getLayoutParams().width = h;
                hclImg.requestLayout();

                smellImg.getLayoutParams().width = h;
                smellImg.requestLayout();
            }
        });
    }

    @OnClick(R.id.add_soil_button)
    public void addMixtureButton() {
        // The current soil is resolved from the button text the same way collectLayer does, and
        // the dialog writes into currentLayer, so its result is sent with the next save.
        MixtureDialog mixtureDialog = new MixtureDialog(getActivity(), getActivity(), currentLayer,
                UiMessages.groundAtIndex(soilAdapter.getPosition(soilSpinnerBtn.getText().toString())));
        // The dialog adds a fraction missing from the shared soil list to it, so the soil adapter is
        // rebuilt from that list to keep its positions in step with the soil indexes.
        mixtureDialog.setOnDismissListener(d -> {
            soilAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout_soil,
                    pnMode ? GeotechConstants.shortNameList : GeotechConstants.fullNameList);
            soilAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
            soilPopup.setAdapter(soilAdapter);
        });
        mixtureDialog.show();
    }

    /**
     * The order matters. collectLayer can throw on the strop before anything is validated, and
     * validation runs before the position is added or the listener is called. A failed validation
     * still leaves currentLayer holding the collected values.
     */
    public void saveLayer() {
        ISOBoreholeLayer isoLayer;
        try {
            isoLayer = collectLayer();
        } catch (final NumberFormatException e) {
            UiMessages.showErrorMessage("Wysokość stropu jest wymagana!");
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putParcelable("layer", isoLayer);

        if (!validateLayer(isoLayer, layerIndex)) {
            return;
        }

        // The position goes into the Bundle only when editing, so the listener can tell a new
        // layer from a replacement by whether positionKey is present.
        if (layerIndex != -1) {
            bundle.putInt(GeotechConstants.positionKey, layerIndex);
        }

        resultListener.onResult(bundle);
    }

    /**
     * The popup is dismissed first so that it does not stay open after the form is gone. The
     * Bundle sent has no "layer" key.
     */
    public void cancelEdit() {
        if (soilPopup.isShowing()) {
            soilPopup.dismiss();
        }
        resultListener.onResult(new Bundle());
    }

    /**
     * For a new layer (index -1) the checks are: profile depth not 0, first layer strop exactly 0,
     * strop not below the depth, no existing layer with the same strop, and strop strictly above
     * the depth; then a soil must be chosen. For an edit, index 0 must keep strop 0, and any other
     * layer must lie strictly between its neighbours at index-1 and index+1 and above the depth.
     * Example: strops 0, 2, 5 and depth 8; editing index 1 accepts values strictly between 0 and
     * 5.
     */
    private boolean validateLayer(final ISOBoreholeLayer layer, final int index) {
        final String errMsg;
        final Borehole borehole = ((BoreholeActivity) getActivity()).getBorehole();

        // index -1 means a new layer is being added
        if (index == -1) {
            if (borehole.glebokoscProfilu == 0) {
                errMsg = "Głebokość odwiertu nie moze wynosić 0";
                UiMessages.showErrorMessage(errMsg);
                return false;
            }
            if (borehole.isoLayers.isEmpty() && Double.compare(layer.strop, 0) != 0) {
                errMsg = "Strop pierwszej warstwy powinien wynosić 0";
                UiMessages.showErrorMessage(errMsg);
                return false;
            }

            // Only a strop strictly deeper than the depth is caught here. Equality passes and is
            // caught by the later check with a different message: depth 5 and strop 5 fail only
            // there.
            if (layer.strop > borehole.glebokoscProfilu) {
                errMsg = "Strop warstwy musi być powyżej całkowitej głebokości odwiertu[" + borehole.glebokoscProfilu + "]";
                UiMessages.showErrorMessage(errMsg);
                return false;
            }
            if (!borehole.isoLayers.isEmpty()) {
                // Double.compare gives an exact match, so 2.0 and 2.00001 count as different
                // strops.
                for (final ISOBoreholeLayer iterationLayer : borehole.isoLayers) {
                    if (Double.compare(layer.strop, iterationLayer.strop) == 0) {
                        errMsg = "Wydzielenie od zadanym stropie " + layer.strop + " już istnieje";
                        UiMessages.showErrorMessage(errMsg);
                        return false;
                    }
                }
            }
            if (layer.strop >= borehole.glebokoscProfilu) {
                errMsg = "Dodawana warstwa ma strop poniżej całkowitej głębokości odwiertu";
                UiMessages.showErrorMessage(errMsg);
                return false;
            }
        }

        if (index == -1) {
            return checkSoilSelected(layer);
        }

        if (index == 0) {
            if (layer.strop != 0) {
                errMsg = "Strop pierwszej warstwy powinien wynosić 0";
                UiMessages.showErrorMessage(errMsg);
                return false;
            }
            return checkSoilSelected(layer);
        } else if (layer.strop <= borehole.isoLayers.get(index - 1).strop) {
            errMsg = "Strop modyfikowanej warstwy musi być poniżej warstwy poprzedniej";
            UiMessages.showErrorMessage(errMsg);
            return false;
        } else if (index < borehole.isoLayers.size() - 1 && layer.strop >= borehole.isoLayers.get(index + 1).strop) {
            errMsg = "Strop modyfikowanej warstwy musi być powyżej następnej warstwy";
            UiMessages.showErrorMessage(errMsg);
            return false;
        } else if (layer.strop >= borehole.glebokoscProfilu) {
            errMsg = "Strop warstwy musi być powyżej całkowitej głebokości odwiertu[" + borehole.glebokoscProfilu + "]";
            UiMessages.showErrorMessage(errMsg);
            return false;
        } else {
            return checkSoilSelected(layer);
        }
    }

    /**
     * An em dash in frakcja_g is how the form records that no soil was picked.
     */
    private boolean checkSoilSelected(final ISOBoreholeLayer layer) {
        if (layer.frakcja_g.equals(UiMessages.emDash)) {
            UiMessages.showErrorMessage("Nie wybrano gruntu");
            return false;
        }
        return true;
    }

    /**
     * Used when the arguments hold no layer. Only the button text is set; the norm description
     * keeps its layout text.
     */
    void setDefaultSoil() {
        soilSpinnerBtn.setText(soilAdapter.getItem(0));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment adds its own menu, inflated in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        prefs = new PreferencesHelper(getActivity().getApplicationContext());
        // pnMode is set here so that setupSpinners and describeNorm have it when the view is
        // built.
        pnMode = prefs.getSoilsIsoNorm();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu lands on layerToolbar, because onCreateView makes it the activity's support
        // action bar.
        inflater.inflate(R.menu.menu_layers, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.edit_iso_layer_fragment, container, false);
        // Binds every @BindView field and the @OnClick handler. All later view access depends on
        // it, so it must come first.
        ButterKnife.bind(this, rootView);

        layerToolbar = rootView.findViewById(R.id.layer_toolbar);
        ((AppCompatActivity) this.getActivity()).setSupportActionBar(layerToolbar);

        jumpToLayersBtn = layerToolbar.findViewById(R.id.jumpToLayers);
        jumpToLayersBtn.setOnClickListener((v) -> onJumpClick(v));

        // Must precede fillForm and setDefaultSoil, which read soilAdapter and soilPopup.
        setupSpinners();

        setupColorAdapter();

        // A fresh layer for new entries; fillForm replaces it when editing.
        currentLayer = new ISOBoreholeLayer();
        resizeImagesToText();

        // Without arguments the form is neither filled nor given a default soil, and layerIndex
        // stays -1.
        if (this.getArguments() != null) {
            final ISOBoreholeLayer layer = this.getArguments().getParcelable("layer");
            // Defaults to the current layerIndex, so a missing key keeps -1 for a new layer.
            layerIndex = this.getArguments().getInt(GeotechConstants.positionKey, layerIndex);
            if (layer != null) {
                fillForm(layer);
            } else {
                setDefaultSoil();
            }
        }

        // Listeners are attached after filling, so the click handlers work on the final adapters.
        // The inflater is captured for the notes dialog.
        soilSpinnerBtn.setOnClickListener(view -> showSoilPopup(view));

        stropEdit.setOnFocusChangeListener((v, hasFocus) -> onStropFocusChanged(v, hasFocus));

        addNote.setOnClickListener(view -> showNotesDialog(inflater, view));

        return rootView;
    }
}
