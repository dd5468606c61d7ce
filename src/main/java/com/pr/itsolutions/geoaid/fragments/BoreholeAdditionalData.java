/*
 * Edits a borehole's descriptive data (coordinates, drilling date, drill and drilling type,
 * operator, supervision, weather, temperatures, pH and notes) on the Borehole object that the host
 * activity shares. onAttach takes that object, and onCreate sets up the executor, GPS helper,
 * database and preferences. onCreateView binds and styles the views, and locks them when another
 * user owns the borehole. onStart copies the object's values into the fields; onPause copies them
 * back, parses the numbers and the date, then blocks until a background database update finishes.
 * The date dialog, GPS button and notes dialog each write into the same fields or object.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.GeoLocationHelper;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.dao.BoreholeDao;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.data.GeotechConstants;
import app.data.ThreadLocalDateFormats;
import listeners.PassBorehole;

/**
 * Drill data with geolocation, type, operator, day, etc.
 */
public class BoreholeAdditionalData extends Fragment {

    /**
     * Set in onAttach from the hosting activity, so every use after attach reads the same Borehole
     * object the activity holds; edits made here change the activity's copy directly.
     */
    private PassBorehole host;
    /**
     * The same Borehole instance the host returns; onStart reads from it and onPause writes into
     * it, so the activity sees the edits without a reload.
     */
    private Borehole borehole;
    @BindView(R.id.edit_dl_geo)
    EditText dlugoscGeo;
    @BindView(R.id.edit_data_odwiertu)
    public TextView dataOdwiertu;
    @BindView(R.id.edit_rzedna_geo)
    EditText rzednaGeo;
    @BindView(R.id.edit_szer_geo)
    EditText szerokoscGeo;

    @BindView(R.id.typ_wiercenia_et)
    AutoCompleteTextView typWiercenia;
    @BindView(R.id.edit_typ_wiertnicy)
    EditText typWiertnicy;
    @BindView(R.id.operator_et)
    EditText operator;
    @BindView(R.id.nadzor_et)
    EditText nadzor;
    @BindView(R.id.edit_notatki)
    EditText edit_notatki;
    @BindView(R.id.notatki_text_view)
    TextView notatki_title;
    @BindView(R.id.notes_lookup)
    ImageView notesLookup;
    @BindView(R.id.temperature_et)
    EditText temperature;
    @BindView(R.id.water_temperature_et)
    EditText waterTemperature;
    @BindView(R.id.water_ph_et)
    EditText waterPh;
    @BindView(R.id.weather_et)
    EditText weather;
    @BindView(R.id.gps_image)
    ImageView gpsImage;


    /**
     * Fills the three coordinate fields when the GPS image is pressed.
     */
    private GeoLocationHelper gpsHelper;
    /**
     * Single-thread executor used by onPause for the database update; onCreate creates it only
     * while it is still null, so a repeated onCreate on the same instance keeps the existing one.
     */
    private ExecutorService executor = null;
    private RoomDBInstance database = null;
    /**
     * Supplies the current user's id, which onCreateView compares with the borehole owner.
     */
    private PreferencesHelper session = null;

    /**
     * Assumes the host activity is a BoreholeActivity; any other host makes this cast fail.
     */
    private void onJumpClick(View view){
        ((BoreholeActivity)getActivity()).saveAndExit();
    }

    private void onDateClick(View view){
        showDatePicker();
    }

    /**
     * Hands the shared borehole to the dialog, so note changes made there land on the same object.
     */
    private void onNotesClick(View view){
        UiMessages.showNotesDialog((BoreholeActivity) getActivity(), borehole);
    }

    /**
     * The chosen date goes only into the text field; the borehole is updated from that text in
     * onPause.
     */
    void showDatePicker(){

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so March arrives as 2 and is written as 3.
                month = month + 1;
                // Months and days are not zero-padded, so 5 March 2021 becomes "2021-3-5"; onPause
                // parses this text back with the ISO date format.
                String date = year + "-" + month + "-" + dayOfMonth;
                dataOdwiertu.setText(date);
            }
        };

        // The dialog always opens on today's date, not on the date already shown in the field.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(getActivity(), dateSetListener, year, month, day).show();
    }

    /**
     * Warns if GPS is disabled, then requests the location into the coordinate fields.
     */
    private void onGpsClick(View view){
        // The warning does not stop the request; the location is still asked for while GPS is off.
        if(!gpsHelper.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            UiMessages.showConfirmDialog(getActivity(), getResources().getString(R.string.gps_not_enabled));
        }
        // Results reach the borehole only when onPause parses the fields.
        gpsHelper.requestLocation(rzednaGeo, dlugoscGeo, szerokoscGeo);
    }

    /**
     * Arguments start as an empty Bundle; the fragment takes its borehole from the host in onAttach, not
     * from arguments.
     */
    public static BoreholeAdditionalData newInstance(){
        Bundle b = new Bundle();
        BoreholeAdditionalData data = new BoreholeAdditionalData();
        data.setArguments(b);
        return data;
    }

    // jumpButton to the project
    private Toolbar toolbar;
    ImageView jumpButton;
    TextView profileHeader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            // A host that does not implement PassBorehole fails here, with a message naming the
            // context, instead of failing later on first use.
            host = (PassBorehole) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context + " must implement PassBorehole");
        }
        // Read once per attach; if the host later holds a different Borehole, this fragment keeps
        // the old one.
        borehole = host.getBorehole();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(executor == null)
            executor = Executors.newSingleThreadExecutor();
        if(gpsHelper == null)
            gpsHelper = new GeoLocationHelper();
        if(database == null)
            database = RoomDBInstance.getInstance();
        // Built from the application context held by AppController, so it does not depend on this
        // fragment's own context.
        if(session == null)
            session = new PreferencesHelper(AppController.appContext);
    }

    /**
     * Needs onAttach and onCreate to have run first: borehole, session and the bound views are all used here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.borehole_additional_info_fragment, container, false);

        // Fills the @BindView fields from the inflated layout; every bound view used below is null
        // until this runs.
        ButterKnife.bind(this, v);

        // Makes this fragment's toolbar the activity's action bar each time the view is created.
        toolbar = (Toolbar) v.findViewById(R.id.water_table_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        jumpButton = (ImageView) toolbar.findViewById(R.id.jumpToProject);
        jumpButton.setOnClickListener(this::onJumpClick);

        profileHeader = (TextView) toolbar.findViewById(R.id.dane_profilu_actv_header);

        profileHeader.setText(borehole.name);

        setupDrillTypes();

        dataOdwiertu.getTextColors().getDefaultColor();
        // Every input takes the date field's default text colour, so all the fields look alike
        // whatever the layout sets.
        rzednaGeo.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        dlugoscGeo.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        szerokoscGeo.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        edit_notatki.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        typWiertnicy.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        typWiercenia.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        operator.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        nadzor.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        temperature.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        waterTemperature.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        waterPh.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
        weather.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());

        /* Global Layout Listener to set the input widgets to the same text size as the notes title */
        notatki_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed on its first callback, so the sizes are copied once,
                // after the title has been laid out with its final size.
                notatki_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Match the text size of the notes title
                Float size = notatki_title.getTextSize();
                // getTextSize returns pixels, so the size is applied in pixel units; the default
                // sp unit would scale it a second time.
                dataOdwiertu.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                rzednaGeo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                dlugoscGeo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                szerokoscGeo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                typWiertnicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                typWiercenia.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                operator.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                nadzor.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

                temperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                waterTemperature.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                waterPh.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                weather.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });

        // The date field opens the picker on click instead of relying on typed input.
        dataOdwiertu.setOnClickListener(this::onDateClick);
        gpsImage.setOnClickListener(this::onGpsClick);
        notesLookup.setOnClickListener(this::onNotesClick);

        // readOnly version -> disable EditText, ImageViews and change the icon in the toolbar to the back arrow
        if(borehole.global_user_id != null && borehole.global_user_id != session.getUidInt()){
            // For a borehole owned by another user, every view in the layout is disabled, then
            // only the jump button is enabled again, with a back icon, so the user can still
            // leave.
            UiMessages.disableViews((ViewGroup) v);
            jumpButton.setEnabled(true);
            jumpButton.setImageResource(R.drawable.back_icon);
        }

        return v;
    }

    /* Updated in UI thread*/
    @Override
    public void onStart() {
        super.onStart();



        Double rzedna = borehole.rzedna_geo;
        Double dlugosc = borehole.dlugosc_geo;
        Double szerokosc = borehole.szerokosc_geo;

        // A coordinate of 0.0 leaves its field blank; because onPause skips blank fields, the
        // stored 0.0 stays unchanged.
        if(!rzedna.equals(0.0))
            rzednaGeo.setText(UiMessages.formatDouble(rzedna));
        if(!dlugosc.equals(0.0))
            dlugoscGeo.setText(UiMessages.formatDouble(dlugosc));
        if(!szerokosc.equals(0.0))
            szerokoscGeo.setText(UiMessages.formatDouble(szerokosc));

        // borehole.data is shown with the same ISO format that onPause uses to parse it back.
        dataOdwiertu.setText(ThreadLocalDateFormats.isoDateFormat.get().format(borehole.data));

        typWiercenia.setText(borehole.typWiercenia);
        typWiertnicy.setText(borehole.typWiertnicy);
        operator.setText(borehole.operator);
        nadzor.setText(borehole.nadzor);
        temperature.setText(borehole.temperature);
        waterTemperature.setText(borehole.waterTemperature);
        waterPh.setText(borehole.waterPh);
        weather.setText(borehole.weatherConditions);

        edit_notatki.setText(borehole.komentarz);
    }

    @Override
    public void onPause() {
        super.onPause();

        try{
            // An empty or whitespace-only field leaves the stored coordinate unchanged; text that
            // is not a number, such as "12,5", resets it to DEFAULT_GEO.
            if(!rzednaGeo.getText().toString().trim().isEmpty())
                borehole.rzedna_geo = Double.valueOf(rzednaGeo.getText().toString());
        }catch (NumberFormatException ex){ borehole.rzedna_geo = ProjectElementBase.DEFAULT_GEO; }
        try{
            if(!dlugoscGeo.getText().toString().trim().isEmpty())
                borehole.dlugosc_geo = Double.valueOf(dlugoscGeo.getText().toString());
        }catch(NumberFormatException ex){ borehole.dlugosc_geo = ProjectElementBase.DEFAULT_GEO;}
        try{
            if(!szerokoscGeo.getText().toString().trim().isEmpty())
                borehole.szerokosc_geo = Double.valueOf(szerokoscGeo.getText().toString());
        }catch (NumberFormatException ex){ borehole.szerokosc_geo = ProjectElementBase.DEFAULT_GEO; }
        borehole.typWiercenia = typWiercenia.getText().toString();
        borehole.typWiertnicy = typWiertnicy.getText().toString();
        borehole.operator = operator.getText().toString();
        borehole.nadzor = nadzor.getText().toString();
        borehole.temperature = temperature.getText().toString();
        borehole.waterTemperature = waterTemperature.getText().toString();
        borehole.waterPh = waterPh.getText().toString();
        borehole.weatherConditions = weather.getText().toString();

        borehole.komentarz = edit_notatki.getText().toString();

        // Holds the date field's text, which is parsed below and also passed as the first argument
        // of the update query.
        final String projectName = dataOdwiertu.getText().toString();
        try {
            // Text that the ISO format cannot parse shows an error and falls back to the current
            // date and time.
            borehole.data = ThreadLocalDateFormats.isoDateFormat.get().parse(projectName);
        } catch (ParseException e) {
            UiMessages.showErrorMessage("Konwersja daty nie powiodła się");
            borehole.data = new Date();
        }
        FutureTask<Void> task = new FutureTask<>(() -> {
            // The update runs only when checkEditable accepts the borehole; otherwise nothing is
            // written, though the in-memory object already holds the edits.
            if(UiMessages.checkEditable(borehole, false, GeotechConstants.ProbeType.SL)){
                BoreholeDao boreholeDao = database.getBoreholeDao();
                boreholeDao.updateBoreholeData(projectName, borehole.rzedna_geo, borehole.dlugosc_geo,
                    borehole.szerokosc_geo, borehole.typWiercenia, borehole.typWiertnicy, borehole.operator, borehole.nadzor,
                    borehole.komentarz, borehole.temperature, borehole.waterTemperature, borehole.waterPh,
                    borehole.weatherConditions, borehole.project_id, borehole.name);
            }
            return null;
        });
        // The main thread blocks on get() until the update has run, so the row is written before
        // onPause returns; a failure is only logged.
        executor.execute(task);
        try {
            /* Wait for update in the DB */
            task.get();
        } catch (InterruptedException | ExecutionException e) {
            Log.e("BOREHOLE UPDATE", "FAILED");
            e.printStackTrace();
        }
    }

    /* Initialize drill types AutoCompleteTextView */
    private void setupDrillTypes(){
        // Suggestions come from a string array resource; the field still accepts any typed text.
        String[] drillTypes = getResources().getStringArray(R.array.typ_wiercenia_array);
        ArrayAdapter<String> cachedProjectsAdapter = new ArrayAdapter<>(AppController.appContext, android.R.layout.simple_list_item_1, drillTypes);
        typWiercenia.setAdapter(cachedProjectsAdapter);
    }
}
