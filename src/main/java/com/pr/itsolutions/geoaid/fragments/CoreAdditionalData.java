/*
 * Fragment for editing a core's extra borehole data: date, elevation, coordinates, drill type,
 * rig, operator, supervisor and notes. onAttach takes the core from the BoreholeHost activity.
 * onStart copies its values into the views. onPause reads the views back into the core and, if
 * checkEditable allows it, writes them to Room on a single-thread executor and waits for that
 * write. The GPS button fills the elevation and coordinate fields through GeoLocationHelper, and
 * the date field opens a picker. When the core's global_user_id belongs to another user, every
 * view except the jump button is disabled.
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.GeotechConstants;
import app.data.ThreadLocalDateFormats;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.GeoLocationHelper;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.dao.CoreDao;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import androidx.core.content.res.ResourcesCompat;

import callbacks.BoreholeHost;

public class CoreAdditionalData extends Fragment {
  ImageView jumpButton;
  TextView headerText;
  @BindView(R.id.notes_lookup)
  ImageView notesLookup;
  @BindView(R.id.notatki_text_view)
  TextView notatki_title;
  @BindView(R.id.edit_data_odwiertu)
  public TextView dataOdwiertu;
  @BindView(R.id.edit_rzedna_geo)
  EditText rzednaGeo;
  @BindView(R.id.edit_dl_geo)
  EditText dlugoscGeo;
  @BindView(R.id.edit_szer_geo)
  EditText szerokoscGeo;
  @BindView(R.id.edit_typ_wiertnicy)
  EditText typWiertnicy;
  @BindView(R.id.operator_et)
  EditText operator;
  @BindView(R.id.nadzor_et)
  EditText nadzor;
  @BindView(R.id.edit_notatki)
  EditText edit_notatki;
  @BindView(R.id.typ_wiercenia_et)
  AutoCompleteTextView typWiercenia;
  @BindView(R.id.gps_image)
  ImageView gpsImage;
  /**
   * Set in onAttach from host.getCore(); onStart reads from it and onPause writes the form back
   * into it.
   */
  private Core core;
  private Toolbar toolbar;
  private BoreholeHost host;
  private GeoLocationHelper gpsHelper;
  /**
   * Created in onCreate; having one thread means saves queued from successive pauses run in order.
   */
  private ExecutorService executor = null;
  private RoomDBInstance database = null;
  private PreferencesHelper userSession = null;

  private void onJumpClick(View view) {
    ((CoreActivity) getActivity()).saveOrExit();
  }

  private void onDateClick(View view) {
    showDatePicker();
  }

  private void onGpsClick(View view) {
    // The dialog is only a notice: requestLocation below is called whether or not the GPS provider
    // is enabled.
    if (!this.gpsHelper.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
      UiMessages.showConfirmDialog(getActivity(), getResources().getString(R.string.gps_not_enabled));
    }
    this.gpsHelper.requestLocation(rzednaGeo, dlugoscGeo, szerokoscGeo);
  }

  private void onNotesClick(View view) {
    UiMessages.showNotesDialog((CoreActivity) getActivity(), core);
  }

  // returns Void so it can be run as a Callable
  private Void saveCoreData(String date) {
    // If checkEditable rejects the core, nothing is written, but null is still returned so the
    // FutureTask completes normally.
    if (UiMessages.checkEditable(core, false, GeotechConstants.ProbeType.RL)) {
      CoreDao dao = database.getCoreDao();
      // The date goes in as the raw field text, not core.data, so text that failed to parse in
      // onPause is still stored as typed.
      dao.updateCoreData(date,
          core.rzedna_geo, core.dlugosc_geo, core.szerokosc_geo, core.typWiercenia,
          core.typWiertnicy, core.operator, core.nadzor, core.komentarz,
          core.project_id, core.name);
    }
    return null;
  }

  /**
   * The argument bundle is empty; all data arrives from the host in onAttach.
   */
  public static CoreAdditionalData newInstance() {
    Bundle args = new Bundle();
    CoreAdditionalData fragment = new CoreAdditionalData();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Suggestions come from a string-array resource; because the field is an AutoCompleteTextView,
   * free text not in the list is still accepted.
   */
  private void setupDrillTypes() {
    String[] drillTypes = getResources().getStringArray(R.array.typ_wiercenia_array);
    ArrayAdapter<String> drillTypesAdapter =
        new ArrayAdapter<>(AppController.appContext, android.R.layout.simple_list_item_1, drillTypes);
    typWiercenia.setAdapter(drillTypesAdapter);
  }

  @Override
  public void onPause() {
    super.onPause();
    try {
      // A blank field keeps the core's previous value. Text that Double.valueOf rejects, such as
      // "12,5" with a comma, sets DEFAULT_GEO instead. Leading and trailing spaces are accepted
      // because Double.valueOf trims them.
      if (!rzednaGeo.getText().toString().trim().isEmpty()) {
        core.rzedna_geo = Double.valueOf(rzednaGeo.getText().toString());
      }
    } catch (NumberFormatException e) {
      core.rzedna_geo = ProjectElementBase.DEFAULT_GEO;
    }
    try {
      if (!dlugoscGeo.getText().toString().trim().isEmpty())
        core.dlugosc_geo = Double.valueOf(dlugoscGeo.getText().toString());
    } catch (NumberFormatException e) {
      core.dlugosc_geo = ProjectElementBase.DEFAULT_GEO;
    }
    try {
      if (!szerokoscGeo.getText().toString().trim().isEmpty())
        core.szerokosc_geo = Double.valueOf(szerokoscGeo.getText().toString());
    } catch (NumberFormatException e) {
      core.szerokosc_geo = ProjectElementBase.DEFAULT_GEO;
    }
    // Text fields are copied as they are, so an empty field stores an empty string.
    core.typWiercenia = typWiercenia.getText().toString();
    core.typWiertnicy = typWiertnicy.getText().toString();
    core.operator = operator.getText().toString();
    core.nadzor = nadzor.getText().toString();
    core.komentarz = edit_notatki.getText().toString();
    String dateString = dataOdwiertu.getText().toString();
    try {
      // If parsing fails, the error is shown and core.data falls back to the current time.
      core.data = ThreadLocalDateFormats.isoDateFormat.get().parse(dateString);
    } catch (ParseException e) {
      UiMessages.showErrorMessage("Konwersja daty nie powiodła się");
      core.data = new Date();
    }
    // update borehole
    FutureTask<Void> future = new FutureTask<>(() -> saveCoreData(dateString));
    // future.get blocks onPause until the save thread finishes. Interruption or a failure inside
    // the save is only logged, and the edited values stay in core.
    executor.execute(future);
    try {
      future.get();
    } catch (InterruptedException | ExecutionException e) {
      Log.e("BOREHOLE UPDATE", "FAILED");
      e.printStackTrace();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // populate fields afresh
    Double rzednaGeoValue = core.rzedna_geo;
    Double dlugoscGeoValue = core.dlugosc_geo;
    Double szerokoscGeoValue = core.szerokosc_geo;
    // A value equal to 0.0 is not written, so that field keeps its current text.
    if (!rzednaGeoValue.equals(0.0)) rzednaGeo.setText(UiMessages.formatDouble(rzednaGeoValue));
    if (!dlugoscGeoValue.equals(0.0)) dlugoscGeo.setText(UiMessages.formatDouble(dlugoscGeoValue));
    if (!szerokoscGeoValue.equals(0.0)) {
      szerokoscGeo.setText(UiMessages.formatDouble(szerokoscGeoValue));
    }
    typWiercenia.setText(core.typWiercenia);
    typWiertnicy.setText(core.typWiertnicy);
    operator.setText(core.operator);
    nadzor.setText(core.nadzor);
    // set date in the field
    dataOdwiertu.setText(ThreadLocalDateFormats.isoDateFormat.get().format(core.data));
    edit_notatki.setText(core.komentarz);
  }

  /**
   * The picker opens at today's date, not at the date currently in the field.
   */
  void showDatePicker() {
    // use the current date
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
        // selectedMonth is zero-based, hence the +1, and neither month nor day is zero-padded:
        // March 2 becomes text ending in "-3-2".
        String yearString = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
        dataOdwiertu.setText(yearString);
      }
    }, year, month, day);
    mDatePicker.show();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement BoreholeHost; any other context ends in a
      // ClassCastException.
      this.host = (BoreholeHost) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement PassBorehole");
    }
    // core is fetched here because onCreateView and onStart both read it.
    this.core = this.host.getCore();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The null checks keep existing helpers if onCreate runs again on the same instance.
    if (executor == null) executor = Executors.newSingleThreadExecutor();
    if (gpsHelper == null) gpsHelper = new GeoLocationHelper();
    if (database == null) database = RoomDBInstance.getInstance();
    if (userSession == null) this.userSession = new PreferencesHelper(AppController.appContext);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.core_additional_info_fragment, container, false);
    // Fills the @BindView fields from rootView; every view reference used below depends on this
    // call.
    ButterKnife.bind(this, rootView);
    // toolbar
    toolbar = rootView.findViewById(R.id.water_table_toolbar);
    ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    //jump to project
    jumpButton = toolbar.findViewById(R.id.jumpToProject);
    jumpButton.setOnClickListener(this::onJumpClick);
    // toolbar title
    headerText = toolbar.findViewById(R.id.dane_profilu_actv_header);
    headerText.setText(core.name);
    // drilling types
    setupDrillTypes();
    // font
    ResourcesCompat.getFont(AppController.appContext, R.font.cairo);
    //color
    int dateFieldColor = dataOdwiertu.getTextColors().getDefaultColor();
    // Each input takes the date field's default text color so that all fields match.
    rzednaGeo.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    dlugoscGeo.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    szerokoscGeo.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    edit_notatki.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    typWiertnicy.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    typWiercenia.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    operator.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    nadzor.setTextColor(dataOdwiertu.getTextColors().getDefaultColor());
    // Obtain ViewTreeObserver
    ViewTreeObserver vto = notatki_title.getViewTreeObserver();
    // Text size is only reliable after layout, so a global-layout listener copies the notes
    // title's pixel size onto the inputs.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // The listener is removed first so the resizing runs on the first layout pass only.
        notatki_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // change size according to notatki
        dataOdwiertu.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        rzednaGeo.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        dlugoscGeo.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        szerokoscGeo.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        typWiertnicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        typWiercenia.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        operator.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
        nadzor.setTextSize(TypedValue.COMPLEX_UNIT_PX, notatki_title.getTextSize());
      }
    });
    // listeners
    dataOdwiertu.setOnClickListener(this::onDateClick);
    gpsImage.setOnClickListener(this::onGpsClick);
    notesLookup.setOnClickListener(this::onNotesClick);
    // element state
    Integer profilKopyUid = core.global_user_id;
    // not done by current user? disable all editing
    if (profilKopyUid != null && profilKopyUid.intValue() != userSession.getUidInt()) {
      // disableViews turns off the whole tree, so the jump button is then re-enabled and shows a
      // back icon as the only way out.
      UiMessages.disableViews((ViewGroup) rootView);
      jumpButton.setEnabled(true);
      jumpButton.setImageResource(R.drawable.back_icon);
    }
    return rootView;
  }
}
