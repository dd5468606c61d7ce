/*
 * Edits one borehole core layer in a form and returns the result through a listener. newInstance
 * stores the listener in a static field and passes a Bundle that may hold a layer, a position and
 * an insert flag. onCreateView binds the views and builds the adapters, then fills the form from
 * the passed layer or resets it for a new one. Rock mode decides which names the rock popup lists,
 * which options the state spinner offers and whether the rock-detail fields are enabled. saveLayer
 * reads the form back, checks it against the core held by CoreActivity and sends a Bundle;
 * cancelAndClose sends an empty one.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.itsolutions.geotech.R;

import app.data.GeotechConstants;

import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;
import com.pr.itsolutions.geoaid.types.enums.TypGruntu;
import com.pr.itsolutions.geoaid.types.enums.TypGruntu.Typ;

import java.util.ArrayList;
import java.util.List;

import app.mixture.dialogs.CoreMixtureDialog;

import listeners.CoreEditListener;

public class NewCore extends Fragment {
	private Toolbar layerToolbar;
	ImageView jumpToLayersButton;
	/**
	 * Working layer. collectLayer writes every form value into this object and returns it, and
	 * notes and strop are also stored here before any save.
	 */
	private CoreLevel layer;
	/**
	 * Position of the layer in the core's list, or -1 when a layer is appended at the end.
	 * validateLayer picks its checks from this value and from jumpedToLayers.
	 */
	private int layerIndex = -1;
	private PreferencesHelper settings;
	/**
	 * Set when the arguments carry insertKey. The layer is then validated as an insert before
	 * layerIndex, and the result Bundle gets insertKey set to true.
	 */
	private boolean jumpedToLayers = false;
	/**
	 * True lists only SKALA-type names in the rock popup and enables the rock-detail fields. False
	 * lists every other type and disables and clears those fields.
	 */
	private boolean rockMode = true;
	/**
	 * Popup that serves as the rock dropdown. setupAdapters creates it, so bindListeners must run
	 * after setupAdapters. setRockType and toggleRockMode swap its adapter.
	 */
	ListPopupWindow rockPopup;

	ArrayAdapter<String> rockAdapter = null,
											stanAdapter = null,
											moistureAdapter = null,
											hardnessAdapter = null,
											characteristicAdapter = null,
											weatheringAdapter = null,
											thielAdapter = null,
											hclAdapter = null,
											stratigraphyAdapter = null,
											genesisAdapter = null;

	/**
	 * Names shown in the rock popup. filterRockNames replaces the list, and a new rockAdapter is
	 * built over it each time, so both must be refreshed together.
	 */
	List<String> rockNames = new ArrayList<String>();
	/**
	 * Static, so every instance shares the listener from the most recent newInstance call.
	 * saveLayer and cancelAndClose call it without a null check, so the fragment must be made
	 * through newInstance.
	 */
	static CoreEditListener resultCallback;

	private void setStanOptions(String[] densityShortNames) {
		// A new adapter replaces the old one on each soil-type change, and the selection goes back
		// to the first entry. The previous choice is dropped even when the type stays the same.
		stanAdapter = new ArrayAdapter<String>(AppController.appContext,R.layout.spinner_element_layout, densityShortNames);
		stanAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		// Enabling here undoes showDeniedState, which only disables the spinner and keeps its
		// adapter.
		stanWarstwySpinner.setEnabled(true);
		stanWarstwySpinner.setAdapter(stanAdapter);
		stanWarstwySpinner.setSelection(0);
	}

//handles clicking on the layers amount image
	private void onJumpToLayersClick(View larg){
		// Jumping to the layer list goes through a full save. If collecting or validation fails,
		// an error is shown and the listener is not called.
		saveLayer();
	}

	private void onAddPhotosClick(View v){
		final Double strop;
		final String grunt;
		try {
			// Parsing throws NumberFormatException on empty or non-numeric text, which the catch
			// below turns into a warning. The strop is never null once parsing succeeds.
			strop = Double.parseDouble(stropEdit.getText().toString());
			grunt = getSelectedRockType();
			// A grunt equal to the first short name counts the same as no grunt chosen.
			if (strop==null || grunt==null || grunt.equals(GeotechConstants.groundShortNames[0])){
				UiMessages.showWarningMessage("Przed dodaniem zdjęć należy podać wysokość stropu i nazwę gruntu.");
			} else {
				// A layer with no photosPath cannot get photos. The path is passed on to the
				// camera screen, so it must be present before that screen starts.
				if (layer.photosPath==null || layer.photosPath.isEmpty()){
					UiMessages.showWarningMessage("Nie można dodawać zdjęć do projektów utworzonych na poprzednich wersjach aplikacji");
				} else {
					CoreActivity a = (CoreActivity)getActivity();
					Intent i = new Intent(a, CameraActivity.class);
					i.putExtra(GeotechConstants.projectNameKey, a.getCore().projectName);
					i.putExtra(GeotechConstants.boreholeNameKey, a.getCore().name);
					i.putExtra(GeotechConstants.projectIdKey, a.getCore().project_id);
					// The layer key is built from the strop and grunt read just above, not from
					// the saved layer. Changing either field before saving gives a different key.
					i.putExtra(GeotechConstants.coreLevelKey, CameraActivity.makeSafeFileName(strop, grunt));
					i.putExtra(GeotechConstants.levelPhotosHashKey, layer.photosPath);
					startActivity(i);
				}
			}
		} catch (NumberFormatException ex){
			UiMessages.showWarningMessage("Przed dodaniem zdjęć należy podać poprawną wysokość stropu.");}
	}



	@BindView(R.id.strop_edit) AppCompatEditText stropEdit;
	@BindView(R.id.kolor_edit) AppCompatAutoCompleteTextView kolorEdit;
	@BindView(R.id.stan_spinner) Spinner stanWarstwySpinner;
	@BindView(R.id.wilgotnosc_spinner) Spinner wilgotnoscSpinner;
	@BindView(R.id.geneza_spinner) Spinner genezaSpinner;
	@BindView(R.id.twardość_skaly_spinner) Spinner twardoscSpinner;
	@BindView(R.id.charakterystyka_spekan_spinner) Spinner charakterystykaSpinner;
	@BindView(R.id.stopien_zwietrzenia_spinner) Spinner stopienZwietrzeniaSpinner;
	@BindView(R.id.odleglosc_miedzy_spekaniami_spinner) AppCompatEditText odlegloscSpekanET;
	@BindView(R.id.kat_zapadania_et) AppCompatEditText katZapadaniaET;
	@BindView(R.id.stratygrafia_spinner) Spinner stratygrafiaSpinner;
	@BindView(R.id.thiel_spinner) Spinner thielSpinner;
	@BindView(R.id.hcl_spinner) Spinner hclSpinner;
	@BindView(R.id.ucieczka_pluczki_chexkbox) CheckBox ucieczaPluczkiCB;
	@BindView(R.id.ucieczka_pluczki_ilosc) AppCompatEditText ucieczaPluczkiIloscET;
	@BindView(R.id.rqd_et) EditText rqdET;
	@BindView(R.id.scr_et) EditText scrET;
	@BindView(R.id.tcr_et) EditText tcrET;
	/**
	 * These labels hold the percentages from computeRatioPercent. collectLayer reads the ratios
	 * from them, not from the raw inputs above.
	 */
	@BindView(R.id.tcr_value) AppCompatTextView tcrValue;
	@BindView(R.id.scr_value) AppCompatTextView scrValue;
	@BindView(R.id.rqd_value) AppCompatTextView rqdValue;
	@BindView(R.id.addNote) ImageView addNote;
	@BindView(R.id.add_photos_core) ImageView addPhotosCore;
	@BindView(R.id.stan_image) ImageView stanImg;
	@BindView(R.id.height_image) ImageView heightImg;
	@BindView(R.id.barwa_image) ImageView barwaImg;
	@BindView(R.id.rock_image) ImageView rockImg;
	@BindView(R.id.wilgotnosc_image) ImageView wilgotnoscImg;
	@BindView(R.id.stratygrafia_image) ImageView stratygrafiaImg;
	@BindView(R.id.geneza_image) ImageView genezaImg;
	@BindView(R.id.twardość_skaly_image) ImageView twardoscImg;
	@BindView(R.id.charakterystyka_spekan_image) ImageView charakterystykaImg;
	@BindView(R.id.stopien_zwietrzenia_image) ImageView zwietrzenieImg;
	@BindView(R.id.odleglosc_miedzy_spekaniami_image) ImageView odlegloscImg;
	@BindView(R.id.kat_zapadania_image) ImageView katZapadaniaImg;
	@BindView(R.id.thiel_image) ImageView thielImg;
	@BindView(R.id.hcl_image) ImageView hclImg;
	/**
	 * A Button that acts as a spinner. Its text is the displayed rock name, and
	 * getSelectedRockType later maps it back through typeNameList.
	 */
	@BindView(R.id.rock_spinner) Button rockSpinnerBtn;
	@BindView(R.id.add_rock_button) ImageButton rockAdditionsButton;
	@BindView(R.id.rock_button_layout) LinearLayout rockAdditionsButtonLayout;

	@OnClick (R.id.add_rock_button)
	public void addMixtureButton(){
		// The dialog receives the working layer object itself, not a copy made here.
		CoreMixtureDialog mixDialog = new CoreMixtureDialog(getActivity(),getActivity(),layer);
		mixDialog.show();
	}
	// factory method
	public static NewCore newInstance (CoreEditListener listenerIn, Bundle bundleParam) {
		// Stored before the fragment exists, so the listener is already set when onCreateView or a
		// save runs.
		resultCallback = listenerIn;
		NewCore instance = new NewCore();
		instance.setArguments(bundleParam);
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// settings must exist before onCreateView, because setupAdapters and the rock-name methods
		// read the shortcut preference from it.
		settings = new PreferencesHelper(getActivity().getApplicationContext());
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_layers, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	// The order below matters. ButterKnife must bind before any view field is used.
    	// setupAdapters must create rockPopup before bindListeners. layer must exist before
    	// fillForm or resetToNewLayer writes to it.
    	View rootView = inflater.inflate(R.layout.edit_core_layout, container, false);
		ButterKnife.bind(this,rootView);
		
    	// 1. set up the layer images button and toolbar action
    	layerToolbar = (Toolbar)rootView.findViewById(R.id.layer_toolbar);
    	((AppCompatActivity) getActivity()).setSupportActionBar(layerToolbar);
    	
    	jumpToLayersButton = (ImageView)layerToolbar.findViewById(R.id.jumpToLayers);
    	jumpToLayersButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onJumpToLayersClick(arg0);
			}
		});
    	
    	// 2. sets up the layer instance: copy or new
    	layer = new CoreLevel();
		setupAdapters();
		setupColorAdapter();
    	scaleImagesOnLayout();
    	
    	// bindListeners runs only inside this branch, so the rock image, rock button and popup get
    	// their listeners only when arguments are present.
    	if (getArguments() != null){
    		CoreLevel layerToImport = getArguments().getParcelable("layer");
    		int pos = getArguments().getInt(GeotechConstants.positionKey);
    		if (layerToImport!=null) {
    			// A new CoreLevel is built from the passed one, and the form edits that new
    			// object.
    			layer = new CoreLevel(layerToImport);
    			layerIndex = pos;
    			// bindListeners runs before fillForm. setRockType sets rockMode and the popup list
    			// from the stored grunt, then fillForm sets the selections on top.
    			bindListeners();
				fillForm(layer);
    		} else {
    			// resetToNewLayer sets grunt to the dash, so the setRockType call inside
    			// bindListeners starts the form in rock mode.
    			resetToNewLayer();
    			bindListeners();
    		}
    		// With insertKey the position is used even when no layer was passed. A blank layer is
    		// then validated as an insert before that index.
    		if (getArguments().getBoolean(GeotechConstants.insertKey)) {
    			layerIndex = pos;
    			jumpedToLayers = true;
    		}
    	}

    	addPhotosCore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onAddPhotosClick(v);
			}
		});

    	// 3. sets up action listeners
		stropEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onStropFocusChange(v, hasFocus);
			}
		});
		
		// 3.5 sets up notatka
		addNote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View larg) {
				showNotesDialog(inflater,larg);
			}
		});
		
		rqdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onRqdFocusChange(v, hasFocus);
			}
		});
		scrET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onScrFocusChange(v, hasFocus);
			}
		});
		tcrET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				onTcrFocusChange(v, hasFocus);
			}
		});
		
		// The quantity field is only usable while the checkbox is ticked. Unticking clears it, so
		// collectLayer stores DOUBLE_DEFAULT.
		ucieczaPluczkiCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onUcieczkaChanged(buttonView,isChecked);
			}
		});
    	
    	return rootView;
    }

	private void setupColorAdapter() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.colors_array, R.layout.spinner_dropdown_item);
		// The color list only offers suggestions. collectLayer stores whatever text is typed.
		kolorEdit.setAdapter(adapter);
	}

	private void bindListeners() {
		// layer.grunt must be non-null here, since setRockType calls isEmpty on it.
		setRockType(layer.grunt);
		updateRockMode(rockMode);
		rockImg.setOnClickListener(this::onRockClick);
		rockSpinnerBtn.setOnClickListener(this::onRockSpinnerClick);
		rockPopup.setOnItemClickListener((p,v,i,id)->onRockItemSelected(p,v,i,id));
	}

	/**
	 * The preference chooses short or full names for moisture, stratigraphy and genesis.
	 * collectLayer still reads every selection by position from the short-name arrays.
	 */
	private void setupAdapters() {
		rockPopup = new ListPopupWindow(getActivity());
		rockPopup.setAnchorView(rockSpinnerBtn);
		if (settings.isUseCoreSoilShortcut()) {
			moistureAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.isoMoistureShortNames);
			stratigraphyAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.stratigraphyShortNames);
			genesisAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.originShortNames);
		} else {
			moistureAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.moistureFullNames);
			stratigraphyAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.stratigraphyNames);
			genesisAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.originFullNames);
		}
		// The state spinner starts with rock-condition names to match the default rock mode.
		// updateStanOptions later swaps them by soil type.
		stanAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.rockConditionShortNames);
		stanAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		stanWarstwySpinner.setAdapter(stanAdapter);
		moistureAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		wilgotnoscSpinner.setAdapter(moistureAdapter);
		hardnessAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.rockHardnessNames);
		hardnessAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		twardoscSpinner.setAdapter(hardnessAdapter);
		characteristicAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.fractureNames);
		characteristicAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		charakterystykaSpinner.setAdapter(characteristicAdapter);
		weatheringAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.rockWeatheringNames);
		weatheringAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		stopienZwietrzeniaSpinner.setAdapter(weatheringAdapter);
		thielAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.thielNames);
		thielAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		thielSpinner.setAdapter(thielAdapter);
		hclAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.hclNames);
		hclAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		hclSpinner.setAdapter(hclAdapter);

		stratigraphyAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		stratygrafiaSpinner.setAdapter(stratigraphyAdapter);

		genesisAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
		genezaSpinner.setAdapter(genesisAdapter);
	}

	private void showDensityState() {
		setStanOptions(GeotechConstants.densityShortNames);
		stanImg.setImageDrawable(getResources().getDrawable(R.drawable.layer_density, null));
	}
	
	private void showRockState() {
		setStanOptions(GeotechConstants.rockConditionShortNames);
		stanImg.setImageDrawable(getResources().getDrawable(R.drawable.stopien_spekania_skal_icon, null));
	}
	private void showPlasticityState() {
		setStanOptions(GeotechConstants.plasticityShortNames);
		stanImg.setImageDrawable(getResources().getDrawable(R.drawable.layer_plasticity, null));
	}

	/**
	 * The current adapter is kept, and the spinner is only disabled and set to index 0.
	 * getStanForRock returns the dash for the types that lead here.
	 */
	private void showDeniedState() {
		stanWarstwySpinner.setEnabled(false);
		stanWarstwySpinner.setSelection(0);
		stanImg.setImageDrawable(getResources().getDrawable(R.drawable.denided_icon, null));
	}
	
	/**
	 * Three cases, chosen by position and flag. With index -1 and no insert, the layer is
	 * appended. With an index and no insert, an existing layer is edited. With an index and
	 * insert, the layer goes before that index. Strop comparisons are strict, so two layers can
	 * never share a strop. Each case also checks the basic fields.
	 */
	private boolean validateLayer(CoreLevel layerCopy, int insertPosition, boolean insert) {
		Core boh = ((CoreActivity)getActivity()).getCore();
		// Append case. Suppose the stropy are [0.0, 1.5] and the borehole depth is 5.0. A strop of
		// 1.2 or 1.5 is rejected as not below the last layer, 5.0 is rejected as not above the
		// depth, and 2.0 passes.
		if (insertPosition == -1 && !insert) {
			if (boh.glebokoscOdwiertu == 0.0){
				UiMessages.showErrorMessage("Głebokość odwiertu nie moze wynosić zero");
				return false;
			} else if (boh.coreLevels.isEmpty() &&
						Double.compare(layerCopy.strop, 0.0f) != 0){
				UiMessages.showErrorMessage("Strop pierwszej warstwy powinien wynosić 0");
				return false;
			} else if (!boh.coreLevels.isEmpty() &&
					layerCopy.strop <= boh.coreLevels.get(boh.coreLevels.size()-1).strop){ 
				UiMessages.showErrorMessage("Dodawana warstwa musi mieć strop poniżej warstwy poprzedniej");	
				return false;
			} else if (layerCopy.strop >= boh.glebokoscOdwiertu){
				UiMessages.showErrorMessage("Dodawana warstwa ma strop poniżej całkowitej głębokości odwiertu");	
				return false;
			}; // not to be added out of bounds
		}
		if (insertPosition != -1 && !insert) {
			// Edit case. Suppose the stropy are [0, 1.5, 3.0] and index 1 is edited. The strop
			// must lie strictly between 0 and 3.0. When the last index 2 is edited, it only has to
			// be above 1.5.
			if (insertPosition == 0) { // modify first layer
				if (layerCopy.strop != 0.0f){
					UiMessages.showErrorMessage("Strop pierwszej warstwy powinien wynosić 0");
					return false;
				} else {
					return validateBasicFields(layerCopy);
				}
			} else {
				if (layerCopy.strop <= boh.coreLevels.get(insertPosition-1).strop){
					UiMessages.showErrorMessage("Strop modyfikowanej warstwy musi być poniżej warstwy poprzedniej");
					return false;
				} else if (insertPosition < (boh.coreLevels.size()-1) &&
							layerCopy.strop >= boh.coreLevels.get(insertPosition+1).strop){
					UiMessages.showErrorMessage("Strop modyfikowanej warstwy musi być powyżej następnej warstwy");
					return false;
				} else {
					return validateBasicFields(layerCopy);
				}
			}
		}
		if (insertPosition != -1 && insert){
			// Insert before index 1. The new layer takes strop 0, and it passes only if the
			// current first layer's strop is not 0.
			if ((insertPosition-1)==0){
				if (layerCopy.strop != 0.0f){//the first layer must have strop 0
					UiMessages.showErrorMessage("Strop pierwszej warstwy powinien wynosić 0");
					return false;
				} else if (boh.coreLevels.get(insertPosition-1).strop != 0.0f){
					return validateBasicFields(layerCopy);
				} else {//if both first and the second layers have strop 0.0
					UiMessages.showErrorMessage("Stropy warstw pierwszej i drugiej wynoszą 0.0");
					return false;
				}
			} else if (layerCopy.strop <= boh.coreLevels.get(insertPosition-2).strop ||
					   layerCopy.strop >= boh.coreLevels.get(insertPosition-1).strop){
				UiMessages.showErrorMessage("Strop dodawanej warstwy musi mieścić się miedzy " +
											"sąsiadującymi warstwami. Wysokość warsty nie może być zerowa");
														//there must be no empty levels
				return false;
			} else {
				return validateBasicFields(layerCopy);
			}
		}
		// Reached by a valid append, and by index -1 with insert set, which skips every position
		// check.
		return validateBasicFields(layerCopy);
	 }

	 private boolean validateBasicFields(CoreLevel layerCopy) {
		// grunt, barwa and wilgotnosc must be non-null. collectLayer sets all three before
		// validation runs.
		if (layerCopy.grunt.equals(UiMessages.emDash)) {
			UiMessages.showErrorMessage("Nie wybrano gruntu/skały");
			return false;
		} else if(layerCopy.barwa.trim().isEmpty()) {
			UiMessages.showErrorMessage("Nie podano barwy gruntu/skały");
			return false;
		} else if(layerCopy.wilgotnosc.equals(UiMessages.emDash)) {
			UiMessages.showErrorMessage("Nie wybrano stopnia wilgotności");
			return false;
		}
		return true;
	}

	private void saveNote(EditText et, AlertDialog dialog, View v) {
		// The note is only stored on the working layer. It leaves the fragment only with the next
		// successful saveLayer.
		layer.notatka = UiMessages.replaceInvalidChars(et.getText().toString());
		dialog.cancel();
	}

	private static void dismissDialog(AlertDialog dialog, View v) {
		// Closes the notes dialog and stores nothing, so the typed text is lost.
		dialog.cancel();
	}

	private CoreLevel collectLayer(){
			// The strop is parsed first. When it throws, saveLayer aborts before any other field
			// of the working layer has changed.
			layer.strop = Double.parseDouble(stropEdit.getText().toString());
			layer.grunt = getSelectedRockType();
			// Each spinner position indexes the matching constants array. The spinner and the
			// array must list the same entries in the same order.
			layer.wilgotnosc = GeotechConstants.isoMoistureShortNames[wilgotnoscSpinner.getSelectedItemPosition()];
			layer.barwa = kolorEdit.getText().toString();
			layer.stratygrafia = GeotechConstants.stratigraphyShortNames[stratygrafiaSpinner.getSelectedItemPosition()];
			layer.geneza = GeotechConstants.originShortNames[genezaSpinner.getSelectedItemPosition()];
			// The state position is read against the array that matches the grunt's type, the same
			// array updateStanOptions loaded into the spinner.
			layer.stanWarstwy = getStanForRock(layer.grunt,stanWarstwySpinner.getSelectedItemPosition());
			layer.charakterystyka = GeotechConstants.fractureNames[charakterystykaSpinner.getSelectedItemPosition()];
			layer.twardosc = GeotechConstants.rockHardnessNames[twardoscSpinner.getSelectedItemPosition()];
			layer.zwietrzenie = GeotechConstants.rockWeatheringNames[stopienZwietrzeniaSpinner.getSelectedItemPosition()];

			layer.odlegloscSpekan = odlegloscSpekanET.getText().toString();
			layer.thiel = GeotechConstants.thielNames[thielSpinner.getSelectedItemPosition()];
			layer.hcl = GeotechConstants.hclNames[hclSpinner.getSelectedItemPosition()];
			layer.ucieczkaPluczki = ucieczaPluczkiCB.isChecked();
			// An empty or unparsable quantity stores DOUBLE_DEFAULT. For example, "2.5" stores 2.5
			// and "abc" stores the default.
			if (ucieczaPluczkiIloscET.getText().toString().isEmpty()){
				layer.ucieczkaPluczkiIlosc = CoreLevel.DOUBLE_DEFAULT;
			} else {
				try {
					layer.ucieczkaPluczkiIlosc = Double.valueOf(ucieczaPluczkiIloscET.getText().toString());
				} catch (NumberFormatException numExc){
					layer.ucieczkaPluczkiIlosc = CoreLevel.DOUBLE_DEFAULT;
				}
			}
			// When the angle field is empty, katZapadania is reset to its default. When it is not
			// an integer, katZapadania keeps its earlier value.
			try {
				if (!katZapadaniaET.getText().toString().isEmpty()) {
					layer.katZapadania = Integer.parseInt(katZapadaniaET.getText().toString());
				} else {
					layer.katZapadania = CoreLevel.INTEGER_DEFAULT;
				}
			} catch (NumberFormatException e){
				Log.w("NewCore","Integer conversion error");
			}

			// The ratios are read from the computed percentage labels, not from the raw inputs. A
			// dash means no value, and the field is reset to its default.
			try {
				if (!tcrValue.getText().toString().isEmpty() && !tcrValue.getText().toString().equals(UiMessages.emDash)){
					layer.tcr = Double.parseDouble(tcrValue.getText().toString());
				} else {
					layer.tcr = CoreLevel.DOUBLE_DEFAULT;
				}
			} catch (NumberFormatException e){
				UiMessages.showWarningMessage("Zapis współczynnika TCR się nie powiódł, zły format");
			}
			try {
				if (!scrValue.getText().toString().isEmpty() && !scrValue.getText().toString().equals(UiMessages.emDash)){
					layer.scr = Double.parseDouble(scrValue.getText().toString());
				} else {
					layer.scr = CoreLevel.DOUBLE_DEFAULT;
				}
			} catch (NumberFormatException e){
				UiMessages.showWarningMessage("Zapis współczynnika SCR się nie powiódł, zły format");
			}
			try {
				if (!rqdValue.getText().toString().isEmpty() && !rqdValue.getText().toString().equals(UiMessages.emDash)){
					layer.rqd = Double.parseDouble(rqdValue.getText().toString());
				} else {
					layer.rqd = CoreLevel.DOUBLE_DEFAULT;
				}
			} catch (NumberFormatException e){
				UiMessages.showWarningMessage("Zapis współczynnika RQD się nie powiódł, zły format");
			}
		return layer;
	}

	/**
	 *  Zapisuje warstwę: validacja i wysłanie callbacku
	 **/
	public void saveLayer() {

		CoreLevel copy;
		try {
		 // collectLayer returns the working layer itself, so both copy and layer refer to the same
		 // object.
		 copy = collectLayer();
		} catch (NumberFormatException ex) {
			UiMessages.showErrorMessage("Nie udało się zapisać wartstwy. Niepoprawna wartość stropu.");
			return;
		}
		Bundle resultBundle = new Bundle();
		resultBundle.putParcelable("layer", copy);
		// Validation runs after collecting, so a rejected save still leaves the form values
		// written into the working layer.
		if (!validateLayer(copy, layerIndex, jumpedToLayers)){return;}
		if (layerIndex!= -1){
			resultBundle.putInt(GeotechConstants.positionKey, layerIndex);
		}
		if (jumpedToLayers) {
			resultBundle.putBoolean(GeotechConstants.insertKey, true);
		}
		// Unlike the empty Bundle from cancelAndClose, this Bundle always holds the layer under
		// the "layer" key, plus the position and insert flag when they apply.
		resultCallback.onResult(resultBundle);
	}
	
	/**
	 * Handles callbacks from the rock name spinner.
	 *
	 * */
	private void onRockSpinnerClick(View v) {
		// The popup is sized to the full screen width each time it opens.
		rockPopup.setWidth(getResources().getDisplayMetrics().widthPixels);
		rockPopup.show();
	}

	private void onRockItemSelected(AdapterView p, View v, int i, long id) {
		// i indexes rockAdapter, which backs the popup, so the item is the displayed name.
		String selected = rockAdapter.getItem(i);
		rockSpinnerBtn.setText(selected);
		// The displayed name may be a full name, so it is turned into the stored short form before
		// its type picks the state options.
		updateStanOptions(toStoredRockName(selected));
		rockPopup.dismiss();
	}

	private void onRockClick(View v) {
		// Toggling clears the rock button to the dash, so the user must pick a rock again from the
		// other list.
		toggleRockMode();
		updateRockMode(rockMode);
	}

	private void onUcieczkaChanged(CompoundButton buttonView, boolean isChecked) {
		// The quantity field must be cleared on uncheck, or collectLayer would still store a
		// leftover amount.
		ucieczaPluczkiIloscET.setEnabled(isChecked);
		if (!isChecked) {
			ucieczaPluczkiIloscET.setText("");
		}
	}

	private void onScrFocusChange(View v, boolean hasFocus) {
		// The percentage is only recomputed when focus leaves the field, so text typed without
		// leaving it never reaches the label that collectLayer reads.
		if (!hasFocus) {
			computeRatioPercent(scrET,scrValue);
		}
	}

	private void onRqdFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			computeRatioPercent(rqdET,rqdValue);
		}
	}

	private void onTcrFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			computeRatioPercent(tcrET,tcrValue);
		}
	}
	
	private void onStropFocusChange(View v, boolean hasFocus) {
		// On focus loss the strop is written into the layer early. Invalid text is cleared, and a
		// later save then fails on the empty text with the strop error.
		if (!hasFocus){
			try {
				layer.strop = Double.valueOf(stropEdit.getText().toString());
			} catch (NumberFormatException numEx) {
				stropEdit.setText("");
			}
		}
	}
	
	private void showNotesDialog(final LayoutInflater inflaterLoc, View larg) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The dialog takes 90 percent of the width and half of the height. On a 1080 by 1920
		// screen that is 972 by 960 pixels.
		int width = (int)(metrics.widthPixels * 0.9);
		int height = (int)(metrics.heightPixels * 0.5);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View dialogLayout = inflaterLoc.inflate(R.layout.add_notes_layer,null);
		Button cancelButton = (Button)dialogLayout.findViewById(R.id.close_btn);
		Button saveButton = (Button)dialogLayout.findViewById(R.id.save_btn);
		EditText notesEdit = (EditText)dialogLayout.findViewById(R.id.notes_layer);
		notesEdit.setText(layer.notatka);
		dialogLayout.setMinimumHeight(height);
		dialogLayout.setMinimumWidth(width);
		builder.setView(dialogLayout);
		// The window size is set on the created dialog, because the minimum sizes on the inflated
		// layout alone do not fix the window's size.
		final AlertDialog dialog = builder.create();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		layoutParams.width = width;
		layoutParams.height = height;
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
		cancelButton.setOnClickListener(v -> dismissDialog(dialog, v));
		saveButton.setOnClickListener(v -> saveNote(notesEdit, dialog, v));
	}

	void toggleRockMode() {
		// The new list must be filtered before the adapter is built, because the adapter wraps the
		// rockNames list at creation time.
		rockMode = !rockMode;
		filterRockNames(rockMode);
		rockAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout_soil,rockNames);
		rockAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		rockPopup.setAdapter(rockAdapter);
		rockSpinnerBtn.setText(UiMessages.emDash);
	}

	void updateRockMode(boolean mode) {
		// Soil mode disables the state spinner here. It is enabled again once a rock is chosen,
		// through updateStanOptions and setStanOptions.
		if (!mode) {
			rockImg.setImageDrawable(getResources().getDrawable(R.drawable.layer_soil, null));
			showDeniedState();
			disableRockDetails();
		} else {
			rockImg.setImageDrawable(getResources().getDrawable(R.drawable.rock_icon, null));
			showRockState();
			enableRockDetails();
		}
	}

	void resetToNewLayer() {
		// The grunt is set to the dash after updateRockMode. A save without picking a rock is then
		// caught by validateBasicFields.
		rockMode = true;
		updateRockMode(true);
		layer.grunt = UiMessages.emDash;
	}

	/**
	 * Sizes the layer fields and inner layer's line height - dynamic elements, that resize themselves on device spec
	 */
	void scaleImagesOnLayout(){
		//open the ViewTreeObserver (Notifier)
		ViewTreeObserver vto = stropEdit.getViewTreeObserver();
		// Sizes are known only after the first layout pass. The listener removes itself at once,
		// so the scaling runs a single time.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	       @Override
	       public void onGlobalLayout() {
	    	   stropEdit.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	    	   int eleHeight = stropEdit.getHeight();
	    	   // textsize
	    	   stropEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
	    	   kolorEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   scrET.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   tcrET.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   rqdET.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   odlegloscSpekanET.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   katZapadaniaET.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   ucieczaPluczkiIloscET.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(eleHeight * 0.55));
			   //images
			   heightImg.getLayoutParams().width = eleHeight ;
			   heightImg.requestLayout();
			   barwaImg.getLayoutParams().width = eleHeight ;
			   barwaImg.requestLayout();
			   rockImg.getLayoutParams().width = eleHeight;
			   rockImg.requestLayout();
			   rockAdditionsButtonLayout.getLayoutParams().width = eleHeight;
			   rockAdditionsButtonLayout.requestLayout();
			   stanImg.getLayoutParams().width = eleHeight;
			   stanImg.requestLayout();
			   wilgotnoscImg.getLayoutParams().width = eleHeight;
			   wilgotnoscImg.requestLayout();
			   stratygrafiaImg.getLayoutParams().width = eleHeight;
			   stratygrafiaImg.requestLayout();
			   genezaImg.getLayoutParams().width = eleHeight;
			   genezaImg.requestLayout();
			   twardoscImg.getLayoutParams().width = eleHeight;  
			   twardoscImg.requestLayout();
			   charakterystykaImg.getLayoutParams().width = eleHeight;
			   charakterystykaImg.requestLayout();
			   zwietrzenieImg.getLayoutParams().width = eleHeight;
			   zwietrzenieImg.requestLayout();
			   odlegloscImg.getLayoutParams().width = eleHeight;
			   odlegloscImg.requestLayout();
			   katZapadaniaImg.getLayoutParams().width = eleHeight;
			   katZapadaniaImg.requestLayout();
			   thielImg.getLayoutParams().width = eleHeight;
			   thielImg.requestLayout();
			   hclImg.getLayoutParams().width = eleHeight;
			   hclImg.requestLayout();
		   }
	  });
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// After a pause the arguments are empty, so a view rebuilt later takes the new-layer
		// branch in onCreateView.
		getArguments().clear();
	}

	void fillForm(CoreLevel importLayer){
			// importLayer.notatka must be non-null. An empty note leaves the working layer's note
			// unchanged.
			if (!importLayer.notatka.isEmpty()) {layer.notatka = importLayer.notatka;}
			stropEdit.setText(String.valueOf(importLayer.strop));
			kolorEdit.setText(importLayer.barwa);

			if (importLayer.grunt != null) {
				// A grunt that indexOfInverse does not find is treated as a user-defined name. It
				// is added to the ground selection first, so setRockType can list and show it.
				if (UiMessages.indexOfInverse(importLayer.grunt)==-1){ //user rock or user soil
					UiMessages.addToGroundSelection(importLayer.grunt);
					setRockType(importLayer.grunt);
				} else {
					setRockButtonText(importLayer.grunt);
				}
			} else {
				rockSpinnerBtn.setText(UiMessages.emDash);
			}
			// The state options are loaded for the grunt's type before the stored value is looked
			// up in stanAdapter. Otherwise the position would come from the wrong list.
			if (importLayer.stanWarstwy != null) {
				updateStanOptions(importLayer.grunt);
				if (!importLayer.stanWarstwy.isEmpty() && !importLayer.stanWarstwy.equals(UiMessages.emDash)) {
					stanWarstwySpinner.setSelection(stanAdapter.getPosition(importLayer.stanWarstwy));
				} else {
					stanWarstwySpinner.setSelection(0);
				}
			}
			if (importLayer.wilgotnosc != null) {
				int index = UiMessages.indexOfString(GeotechConstants.isoMoistureShortNames,importLayer.wilgotnosc);
				wilgotnoscSpinner.setSelection(index);
			}
			if (importLayer.twardosc != null) {
				int index = UiMessages.indexOfString(GeotechConstants.rockHardnessNames,importLayer.twardosc);
				twardoscSpinner.setSelection(index);
			}
			if (importLayer.geneza != null) {
				int index = UiMessages.indexOfString(GeotechConstants.originShortNames,importLayer.geneza);
				genezaSpinner.setSelection(index);
			}
			if (importLayer.charakterystyka != null){
				int index = UiMessages.indexOfString(GeotechConstants.fractureNames,importLayer.charakterystyka);
				charakterystykaSpinner.setSelection(index);
			}
			if (importLayer.zwietrzenie != null) {
				int index = UiMessages.indexOfString(GeotechConstants.rockWeatheringNames,importLayer.zwietrzenie);
				stopienZwietrzeniaSpinner.setSelection(index);
			}
			if (importLayer.thiel != null) {
				int index = UiMessages.indexOfString(GeotechConstants.thielNames,importLayer.thiel);
				thielSpinner.setSelection(index);
			}
			if (importLayer.hcl != null) {
				int index = UiMessages.indexOfString(GeotechConstants.hclNames,importLayer.hcl);
				hclSpinner.setSelection(index);
			}
			odlegloscSpekanET.setText(importLayer.odlegloscSpekan);
			if (importLayer.stratygrafia != null) {
				int index = UiMessages.indexOfString(GeotechConstants.stratigraphyShortNames,importLayer.stratygrafia);
				// Stratigraphy may be stored in short or full form. Both arrays are tried, and an
				// unknown value falls back to the first entry.
				if (index == -1) {
					index = UiMessages.indexOfString(GeotechConstants.stratigraphyNames,importLayer.stratygrafia);
				}
				if (index == -1) {
					index = 0;
				}
				stratygrafiaSpinner.setSelection(index);
			}
			// The working layer's flag is used here. onCreateView built that layer from
			// importLayer.
			ucieczaPluczkiCB.setChecked(layer.ucieczkaPluczki);
			ucieczaPluczkiIloscET.setEnabled(layer.ucieczkaPluczki);
			if (importLayer.ucieczkaPluczkiIlosc > 0) {
				ucieczaPluczkiIloscET.setText(importLayer.ucieczkaPluczkiIlosc.toString());
			}
			// A negative stored ratio is shown as the dash. collectLayer turns the dash back into
			// DOUBLE_DEFAULT when saving.
			if (importLayer.rqd < 0){
				rqdValue.setText(UiMessages.emDash);
			} else {
				rqdValue.setText(importLayer.rqd.toString());
			}
			if (importLayer.tcr < 0){
				tcrValue.setText(UiMessages.emDash);
			} else {
				tcrValue.setText(importLayer.tcr.toString());
			}
			if (importLayer.scr < 0){
				scrValue.setText(UiMessages.emDash);
			} else {
				scrValue.setText(importLayer.scr.toString());
			}
			// The angle is shown only when it differs from INTEGER_DEFAULT. The field then stays
			// empty, and collectLayer stores the default again.
			if (!importLayer.katZapadania.equals(CoreLevel.INTEGER_DEFAULT)){
				katZapadaniaET.setText(importLayer.katZapadania.toString());
			}
			// These values have no field on the form. They are set on the working layer so the
			// saved layer still carries them.
			layer.odlegloscSpekan = importLayer.odlegloscSpekan;
			layer.zwierciadloNawiercone = importLayer.zwierciadloNawiercone;
			layer.zwierciadloUstalone = importLayer.zwierciadloUstalone;
			layer.sacznie = importLayer.sacznie;
	}

	void filterRockNames(boolean addSkills) {
		List<String> namesCopy = new ArrayList<String>();
		// The first entry of typeNameList is kept in both modes.
		namesCopy.add(GeotechConstants.typeNameList.get(0));
		for (int i = 1; i < GeotechConstants.typeNameList.size(); i++) {
			// Each later entry's type is found through groundForPosition at the same index.
			// typeNameList and that lookup must stay aligned.
			TypGruntu.Typ t = TypGruntu.getType(UiMessages.groundForPosition(i));
			// Rock mode keeps only SKALA entries. Soil mode keeps every other type, including BRAK
			// and ORGANICZNE.
			if (addSkills ? t == Typ.SKALA : t != Typ.SKALA) {
				namesCopy.add(GeotechConstants.typeNameList.get(i));
			}
		}
		rockNames = namesCopy;
	}

	void disableRockDetails() {
		// Each rock-only field is reset as well as disabled. The ratio labels return to the dash,
		// so switching to soil stores defaults and never stale rock values.
		twardoscSpinner.setSelection(0);
		twardoscSpinner.setEnabled(false);
		twardoscSpinner.setClickable(false);
		charakterystykaSpinner.setSelection(0);
		charakterystykaSpinner.setEnabled(false);
		charakterystykaSpinner.setClickable(false);
		stopienZwietrzeniaSpinner.setSelection(0);
		stopienZwietrzeniaSpinner.setEnabled(false);
		stopienZwietrzeniaSpinner.setClickable(false);
		odlegloscSpekanET.setText("");
		odlegloscSpekanET.setEnabled(false);
		odlegloscSpekanET.setClickable(false);
		thielSpinner.setSelection(0);
		thielSpinner.setEnabled(false);
		thielSpinner.setClickable(false);
		hclSpinner.setSelection(0);
		hclSpinner.setEnabled(false);
		hclSpinner.setClickable(false);
		scrET.setText("");
		scrValue.setText(UiMessages.emDash);
		scrET.setEnabled(false);
		scrET.setClickable(false);
		rqdET.setText("");
		rqdValue.setText(UiMessages.emDash);
		rqdET.setEnabled(false);
		rqdET.setClickable(false);
		tcrET.setText("");
		tcrValue.setText(UiMessages.emDash);
		tcrET.setEnabled(false);
		tcrET.setClickable(false);
		katZapadaniaET.setText("");
		katZapadaniaET.setEnabled(false);
		katZapadaniaET.setClickable(false);
	}

	void enableRockDetails() {
		// Fields are only enabled here. Their values stay at the resets left by
		// disableRockDetails.
		twardoscSpinner.setEnabled(true);
		twardoscSpinner.setClickable(true);
		charakterystykaSpinner.setEnabled(true);
		charakterystykaSpinner.setClickable(true);
		stopienZwietrzeniaSpinner.setEnabled(true);
		stopienZwietrzeniaSpinner.setClickable(true);
		odlegloscSpekanET.setEnabled(true);
		odlegloscSpekanET.setClickable(true);
		thielSpinner.setEnabled(true);
		thielSpinner.setClickable(true);
		hclSpinner.setEnabled(true);
		hclSpinner.setClickable(true);
		tcrET.setEnabled(true);
		tcrET.setClickable(true);
		scrET.setEnabled(true);
		scrET.setClickable(true);
		rqdET.setEnabled(true);
		rqdET.setClickable(true);
		katZapadaniaET.setEnabled(true);
		katZapadaniaET.setClickable(true);
	}

	public void cancelAndClose(){
		// The popup is closed before the empty Bundle goes to the listener.
		if (rockPopup.isShowing()){
			rockPopup.dismiss();
		}
		resultCallback.onResult(new Bundle());
	}

	/**
	 *
	 * Converts a rock name shown on the button to the stored rock name.
	 */
	String toStoredRockName(String shortName) {
		// With the shortcut preference, the button already shows stored short names, so no mapping
		// is needed.
		if (settings.isUseCoreSoilShortcut()) {
			return shortName;
		}
		// Full names map to short names by equal index in the two arrays. An unknown name gives
		// the dash, and updateStanOptions then leaves the state spinner as it is.
		int index = UiMessages.indexOfString(GeotechConstants.groundFullNames, shortName);
		if (index < 0) {
			UiMessages.showErrorMessage("Błąd przy odczytywaniu gruntu");
			return UiMessages.emDash;
		}
		return GeotechConstants.groundShortNames[index];
	}

	/**
	 * Takes the rock type to set as layer.grunt (i.e. with fullnames possible if custom)
	 * sets the list of rocks to the dropdown and sets the selected item to match.
	 */
	void setRockType(String rockName) {
		// An empty name is treated as no selection. The dash puts the form in rock mode, so a
		// blank or new layer starts by listing rocks.
		if (rockName.isEmpty()) { rockName = UiMessages.emDash; }
		rockMode = (TypGruntu.getType(rockName) == Typ.SKALA || rockName.equals(UiMessages.emDash));
		filterRockNames(rockMode);
		rockAdapter = new ArrayAdapter<String>(AppController.appContext,
				R.layout.spinner_element_layout_soil,rockNames);
		rockAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		rockPopup.setAdapter(rockAdapter);
		setRockButtonText(rockName);
	}

	/**
	 * Takes the official rock type (full or short) and sets a user-friendly label on button.
	 */
	void setRockButtonText(String rockName) {
		if (settings.isUseCoreSoilShortcut()) {
			rockSpinnerBtn.setText(rockName);
		} else {
			// This mirrors toStoredRockName in reverse, mapping a short name to the full name at
			// the same index.
			int rockIndex = UiMessages.indexOfString(GeotechConstants.groundShortNames,rockName);
			if (rockIndex < 0) {
				UiMessages.showErrorMessage("Błąd przy odczytywaniu gruntu");
				rockSpinnerBtn.setText(UiMessages.emDash);
				return;
			}
			rockSpinnerBtn.setText(GeotechConstants.groundFullNames[rockIndex]);
		}
	}

	/**
	 * Takes a spinner-selected state against a layer.stanWarswy value.
	 */
	String getStanForRock(String layerRock, int stateValue) {
		// With no grunt chosen, no state is stored.
		if (layerRock.equals(UiMessages.emDash)) {
			return UiMessages.emDash;
		}
		Typ t = TypGruntu.getType(layerRock);
		// stateValue must be a valid position in the array for the type. BRAK, ORGANICZNE and any
		// other type get the dash, matching the disabled spinner.
		switch (t) {
			case SKALA: return GeotechConstants.rockConditionShortNames[stateValue];
			case NIESPOISTY: return GeotechConstants.densityShortNames[stateValue];
			case SPOISTY: return GeotechConstants.plasticityShortNames[stateValue];
			default: return UiMessages.emDash;
		}
	}

	/**
	 * Refreshes the state spinner on a new rock selection.
	 */
	void updateStanOptions(String layerRock) {
		// The dash returns at once and keeps whatever options the state spinner already shows.
		if (layerRock.equals(UiMessages.emDash)) { return; }
		TypGruntu.Typ t = TypGruntu.getType(layerRock);
		switch (t) {
			case SKALA: showRockState(); break;
			case NIESPOISTY: showDensityState(); break;
			case SPOISTY: showPlasticityState(); break;
			case BRAK:
			case ORGANICZNE: showDeniedState(); break;
		}
	}

	/**
	 * The value is taken as a share of the core's dlugoscKroku and shown with one decimal. For
	 * example, 1.2 with a dlugoscKroku of 1.5 gives 80.0. A dlugoscKroku of zero or less leaves
	 * the label unchanged, and empty or non-numeric input only shows a warning.
	 */
	void computeRatioPercent(EditText etValue, AppCompatTextView tvTarget) {
		try {
			Double val = Double.valueOf(etValue.getText().toString());
			Core c = ((CoreActivity)getActivity()).getCore();
			if (c.dlugoscKroku <= 0.0d) {
				return;
			}
			Double valPercentage =  (val / c.dlugoscKroku) * 100.0;
			tvTarget.setText(UiMessages.oneDecimal.format(valPercentage));
		} catch (NumberFormatException nb){
			UiMessages.showWarningMessage("Niepoprawna wartość: "+etValue.getText().toString());
		}
	}

	/**
	 * Returns the stored rock name for the rock shown on the button.
	 */
	final String getSelectedRockType() {
		// The button text is looked up in typeNameList, and its index becomes the stored name
		// through groundForPosition. The error is shown when the text is missing, and the lookup
		// still runs with -1.
		String rockStr = rockSpinnerBtn.getText().toString();
		int rockIndex = GeotechConstants.typeNameList.indexOf(rockStr);
		if (rockIndex < 0) {
			UiMessages.showErrorMessage("Internal: Could not save the soil type");
		}
		return UiMessages.groundForPosition(rockIndex);
	}
}
