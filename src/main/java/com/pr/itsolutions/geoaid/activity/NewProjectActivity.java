/*
 * Lets the user create a project or edit an existing one through a form of text fields, a
 * study-type spinner and a PN/ISO norm button. When the starting intent carries a project id,
 * onCreate loads that project on a single-thread executor, fills the form and locks the name and
 * type; otherwise it fills in today's date. Saving validates the name and type, then inserts or
 * updates through the project DAO on the same executor, blocks for the resulting id and opens
 * ProjectActivity with it. Both database calls run on executor while the UI thread waits on
 * FutureTask.get.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.dao.ProjectDao;

import app.data.GeotechConstants;
import app.data.ThreadLocalDateFormats;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class NewProjectActivity extends AppCompatActivity {
    private RoomDBInstance database;
    /**
     * True when the intent carried a project id. It switches insertOrUpdateProject to update mode
     * and keeps the norm button inactive.
     */
    private boolean editMode;
    /**
     * The project loaded in edit mode; its id is the row that updateProject changes.
     */
    private Project editedProject;

    /**
     * Single-thread executor created in onCreate and shared by the load and save tasks.
     */
    private ExecutorService executor;
    /**
     * Supplies the user id and email stored in each new Project.
     */
    PreferencesHelper locationHelper;

    @BindView(R.id.nazwa_projektu)
    EditText nazwaET;
    @BindView(R.id.inwestor)
    EditText inwestorET;
    @BindView(R.id.zleceniodawca)
    EditText zleceniodawcaET;
    @BindView(R.id.rejon)
    EditText rejonET;
    @BindView(R.id.miejscowosc)
    EditText miejscowoscET;
    @BindView(R.id.gmina)
    EditText gminaET;
    @BindView(R.id.powiat)
    EditText powiatED;
    @BindView(R.id.NewProjectBtnSave)
    Button projectSave;
    @BindView(R.id.projekt_data)
    EditText DataET;
    @BindView(R.id.typ_projektu)
    Spinner projectTypeSpinner;
    @BindView(R.id.change_norm)
    Button changeNorm;

    private ArrayAdapter<String> typeAdapter = null;

    /**
     * Runs as a FutureTask on executor; the caller expects exactly one project in the returned
     * list.
     */
    private List loadProject(Long projectId) {
        return database.getProjectDao().getProject(projectId);
    }

    /**
     * Back goes explicitly to MainActivity and closes this form, rather than returning to
     * whichever screen started it.
     */
    @Override
    public void onBackPressed() {
        Intent mainMenuIntent = new Intent(this, MainActivity.class);
        startActivity(mainMenuIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_project);

        ButterKnife.bind(this);

        database = RoomDBInstance.getInstance();
        executor = Executors.newSingleThreadExecutor();
        locationHelper = new PreferencesHelper(AppController.appContext);

        // The last entry of GeotechConstants.projectTypes serves as a hint: getCount hides it from
        // the list, yet it can still be selected by index.
        typeAdapter = new ArrayAdapter<String>(this, R.layout.spiner_element_layout_align_left, GeotechConstants.projectTypes) {
            @Override
            public int getCount() {
                return super.getCount() - 1; // you dont display last item. It is used as hint.
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                // position equals getCount only for the hidden hint entry, which is shown while it
                // is the current selection. The hint entry gets the hint as both text and hint,
                // while real types get the primary text colour.
                if (position == getCount()) {
                    ((TextView) v.findViewById(R.id.spinner_element_textview)).setText(getItem(getCount())); // "Hint to be displayed"
                    ((TextView) v.findViewById(R.id.spinner_element_textview)).setHint(getItem(getCount())); // "Hint to be displayed"
                } else {
                    ((TextView) v.findViewById(R.id.spinner_element_textview))
                            .setTextColor(getResources().getColor(R.color.primary_text, null));
                }

                return v;
            }
        };
        typeAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil);
        projectTypeSpinner.setAdapter(typeAdapter);
        // Selecting index getCount picks the hidden hint entry. For example, with five type names
        // getCount returns 4, and index 4 is the fifth name, the hint.
        projectTypeSpinner.setSelection(typeAdapter.getCount());

        Intent callerIntent = getIntent();

        // Runs after the first layout, when view heights are known. The listener removes itself,
        // so later layouts do not resize the text again.
        nazwaET.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        nazwaET.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        float sizeN, sizeB;

                        sizeN = nazwaET.getHeight();
                        // Text size is 45% of the view height, truncated to whole pixels, so a 100
                        // px field gets 45 px text. The name field's height sets all eight text
                        // fields, and the button's own height sets the button.
                        sizeB = (int) (sizeN * 0.45);
                        nazwaET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        inwestorET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        zleceniodawcaET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        rejonET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        miejscowoscET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        gminaET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        powiatED.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        DataET.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                        sizeN = projectSave.getHeight();
                        sizeB = (int) (sizeN * 0.45);
                        // This call uses raw pixels, like the fields above.
                        projectSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeB);
                    }
                });

        // New projects start with the PN norm; edit mode overwrites this from the stored flag.
        changeNorm.setText("PN");

        if (callerIntent.hasExtra(GeotechConstants.projectIdKey)) {
            editMode = true;

            Long projectId = callerIntent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);
            // On -1 the error is shown and onCreate returns before the save, date and spinner
            // listeners are attached.
            if (projectId == -1) {
                UiMessages.showErrorMessage("Błąd podczas pozyskiwania projektu [N]");
                return;
            }

            FutureTask<List> projectListTask = new FutureTask<>(() -> this.loadProject(projectId));

            // The UI thread waits in get until the worker returns the query result.
            executor.execute(projectListTask);

            try {
                List foundProjects = projectListTask.get();

                // On a count other than 1 the selector is started instead.
                if (foundProjects.size() != 1) {
                    UiMessages.showErrorMessage("Błąd podczas pozyskiwania projektu");

                    Intent projectsSelectorIntent = new Intent(this, ProjectsSelector.class);
                    startActivity(projectsSelectorIntent);
                    finish();
                    return;
                }
                editedProject = (Project) foundProjects.get(0);
            } catch (InterruptedException | ExecutionException e) {
                UiMessages.showErrorMessage("Błąd podczas pozyskiwania projektów użytkownika");
                e.printStackTrace();
                return;
            }

            // In edit mode the name and study type are shown but disabled, so a save sends them as
            // loaded.
            nazwaET.setText(editedProject.nazwa);
            nazwaET.setEnabled(false);
            nazwaET.setClickable(false);

            projectTypeSpinner.setSelection(UiMessages.typeIndex(editedProject.projectType));

            nazwaET.setEnabled(false);
            nazwaET.setClickable(false);
            inwestorET.setText(editedProject.inwestor);
            zleceniodawcaET.setText(editedProject.zleceniodawca);
            rejonET.setText(editedProject.rejon);
            miejscowoscET.setText(editedProject.miasto);
            gminaET.setText(editedProject.gmina);
            powiatED.setText(editedProject.powiat);
            DataET.setText(editedProject.projectDate);

            projectTypeSpinner.setSelection(UiMessages.typeIndex(editedProject.projectType));
            projectTypeSpinner.setEnabled(false);
            projectTypeSpinner.setClickable(false);

            // The norm label mirrors the stored iso flag; validateAndSave reads the flag back from
            // this text.
            changeNorm.setText(editedProject.iso ? "ISO" : "PN");
        } else {
            // The date defaults to today, formatted with the thread-local ISO date format.
            DataET.setText(ThreadLocalDateFormats.isoDateFormat.get().format(new Date()));
        }

        projectSave.setOnClickListener(this::onSaveClick);

        DataET.setOnClickListener(this::onDateClick);

        // The norm button is active only when the first study type is chosen while creating a
        // project. Any other type, edit mode or no selection greys it out.
        projectTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (pos == 0 && !editMode) {
                    changeNorm.setClickable(true);
                    changeNorm.setBackgroundResource(R.color.primary);
                } else {
                    changeNorm.setClickable(false);
                    changeNorm.setBackgroundResource(R.color.secondary_text);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                changeNorm.setClickable(false);
                changeNorm.setBackgroundResource(R.color.secondary_text);
            }
        });

        changeNorm.setOnClickListener(this::onChangeNormClick);
    }

    private void onSaveClick(View view) {
        validateAndSave();
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    /**
     * Toggles the label between PN and ISO; the label text is the only record of the chosen norm.
     */
    private void onChangeNormClick(View view) {
        changeNorm.setText(changeNorm.getText().toString().equals("PN") ? "ISO" : "PN");
    }

    /**
     * In edit mode it updates the loaded project's row from the given fields, ignores newProject
     * and returns editedProject.id. Otherwise it inserts newProject and returns the id the DAO
     * gives back.
     */
    private Long insertOrUpdateProject(ProjectDao projectDao, String name, String inwestor, String zleceniodawca,
                                       String rejon, String miasto, String gmina, String powiat, String data,
                                       String projectType, Project newProject) {
        long id;
        if (editMode) {
            projectDao.updateProject(name, inwestor, zleceniodawca, rejon, miasto, gmina,
                    powiat, data, projectType, editedProject.id);
            id = editedProject.id;
        } else {
            id = projectDao.insertProject(newProject);
        }

        return id;
    }

    private void validateAndSave() {
        // Line breaks are stripped after trimming, so a name typed over several lines is saved as
        // one line.
        String nazwa = nazwaET.getText().toString().trim().replaceAll("[\\r\\n]", "");

        if (nazwa.isEmpty()) {
            UiMessages.showErrorMessage("Proszę podać nazwę projektu!");
            return;
        }

        if (UiMessages.containsQuote(nazwa)) {
            UiMessages.showErrorMessage("Nazwa projektu nie może zawierać znaków \" , ' oraz `");
            return;
        }

        if(nazwa.endsWith("(g)")){
            UiMessages.showErrorMessage("Końcówka nazwy(g) jest zarezerwowana dla projektów grupowych.");
            return;
        }

        String projectType = UiMessages.typeNameForIndex(projectTypeSpinner.getSelectedItemPosition());

        // The adapter's count is one less than the list size, so it equals the hint's index, and a
        // selection there means no type was chosen. typeNameForIndex above has already run on that
        // index.
        if (projectTypeSpinner.getSelectedItemPosition() == projectTypeSpinner.getAdapter().getCount()) {
            UiMessages.showWarningMessage("Brak typu badania");
            return;
        }

        String inwestor = inwestorET.getText().toString().trim();
        String zleceniodawca = zleceniodawcaET.getText().toString().trim();
        String rejon = rejonET.getText().toString().trim();
        String miasto = miejscowoscET.getText().toString().trim();
        String gmina = gminaET.getText().toString().trim();
        String powiat = powiatED.getText().toString().trim();
        String data = DataET.getText().toString().trim();

        ProjectDao projectDao = database.getProjectDao();

        // Built in both modes but inserted only when creating. The iso flag is true only when the
        // button reads ISO.
        Project newProject = new Project(nazwa, locationHelper.getUidInt(), inwestor, zleceniodawca, rejon, miasto, gmina,
                powiat, data, locationHelper.getEmail(), projectType, "", changeNorm.getText().equals("ISO"), null, null);

        FutureTask<Long> projectInsertOrUpdateTask = new FutureTask<>(() -> insertOrUpdateProject(projectDao, nazwa, inwestor, zleceniodawca, rejon, miasto, gmina,
                powiat, data, projectType, newProject));

        if (UiMessages.containsQuote(nazwa)) {
            UiMessages.showErrorMessage("Nazwa projektu nie może zawierać znaków \" , \\, ' oraz `");
            return;
        }

        executor.execute(projectInsertOrUpdateTask);
        Long projectId = GeotechConstants.defaultProjectId;

        try {
            projectId = projectInsertOrUpdateTask.get();

            // A negative id from the DAO counts as a failed save and keeps the form open.
            if (projectId < 0) {
                UiMessages.showErrorMessage("Zapis projektu nie powiódł się");
                return;
            }

        } catch (InterruptedException | ExecutionException e) {
            UiMessages.showErrorMessage("Błąd podczas dodawania projektu!");
            e.printStackTrace();
            return;
        }

        // On success the new or updated project opens with its name, type and id. The form then
        // finishes, so Back does not return to it.
        Intent projectIntent = new Intent(getApplicationContext(), ProjectActivity.class);
        projectIntent.putExtra(GeotechConstants.projectNameKey, nazwa);
        projectIntent.putExtra(GeotechConstants.testTypeKey, projectType);
        projectIntent.putExtra(GeotechConstants.projectIdKey, projectId);

        startActivity(projectIntent);
        NewProjectActivity.this.finish();
    }

    void showDatePicker() {
        UiMessages.showDatePicker(this, DataET);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is passed to ActivityTouchTracker before normal dispatch.
        ActivityTouchTracker.track(this, event);
        return super.dispatchTouchEvent(event);

    }
}
