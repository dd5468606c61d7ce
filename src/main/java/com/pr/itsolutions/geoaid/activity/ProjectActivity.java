/*
 * Shows the research elements of one project (boreholes, cores, or DPX, CPT, LPD and VSS probes)
 * and starts the screens that add new ones; the project type carried in the starting Intent
 * decides which kind is listed and which dialog opens. onCreate reads the project name, type and
 * id, builds a ProjectElementsAdapter, and subscribes to the matching view model's LiveData so
 * each emitted list replaces the adapter items. Add dialogs validate input, check on the executor
 * that the name is unused in the project, then start BoreholeActivity, CoreActivity or
 * ProbeActivity and finish. Upload reads the project and its elements from Room on the executor
 * while the calling thread waits on FutureTask.get(), drops other users' elements for shared
 * projects, escapes comments and hands the project to ProjectRemoteManager. The executor exists
 * only between onCreate and onDestroy, so every database helper must run in that window.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.adapters.ProjectElementsAdapter;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.ProjectRemoteManager;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.VSS;

import app.data.GeotechConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.viewmodel.BoreholeViewModel;
import app.viewmodel.CptViewModel;
import app.viewmodel.CoreViewModel;
import app.viewmodel.DpxViewModel;
import app.viewmodel.LpdViewModel;
import app.viewmodel.VssViewModel;

/**
 * Only one of the six view model fields is assigned in onCreate, the one matching projectType; the
 * others stay null for the life of the activity.
 */
public class ProjectActivity extends AppCompatActivity {

    /**
     * Inclusive upper limit for a borehole or core depth, in metres as the error message states;
     * probe depths are not checked against it.
     */
    public static final Double MAX_DEPTH = 150d;

    private String projectName;
    /**
     * Decides the list type, the add dialog, the name-check DAO and the extra passed to
     * ProbeActivity; if it matches none of the UiMessages type checks, no adapter is built.
     */
    public String projectType;
    /**
     * Falls back to GeotechConstants.defaultProjectId when the Intent has no id extra; every DAO
     * query and every started activity uses this value.
     */
    private Long projectId;
    private PreferencesHelper settings;
    private RoomDBInstance database;

    /**
     * Three-thread pool for database reads; callers submit a FutureTask and block on get(), so the
     * pool only keeps the query off the calling thread.
     */
    private ExecutorService executor;

    @BindView(R.id.add_new_borehole) FloatingActionButton addButton;
    @BindView(R.id.project_actv_header) TextView projectNameTV;

    private Toolbar toolbar;
    ImageView homeButton;
    ImageView pdfButton;
    ImageView mapButton;

    private ProjectElementsAdapter adapter;
    private BoreholeViewModel boreholeViewModel;
    private CoreViewModel coreViewModel;
    private DpxViewModel dpxViewModel;
    private LpdViewModel lpdViewModel;
    private VssViewModel vssViewModel;
    private CptViewModel cptViewModel;

    /**
     * One-shot request to upload on the first resume, cleared once the upload runs.
     */
    private Boolean uploadOnResume = false;


    /**
     * Borehole (sand) and core projects get the name, depth, diameter and step dialog; DP, CPT,
     * LPD, VSS and any unmatched type get the probe dialog.
     */
    @OnClick(R.id.add_new_borehole)
    public void createNewResearch()
    {
        if(UiMessages.isSandType(projectType) || UiMessages.isCoreType(projectType))
            showNewResearchDialog();
        else
            showAddProbeDialog();
    }

    /**
     * Back always returns to MainActivity and finishes this screen instead of popping to whatever
     * started it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project);

        // Get data
        Intent intent = getIntent();
        this.projectName = intent.getStringExtra(GeotechConstants.projectNameKey);
        this.projectType = intent.getStringExtra(GeotechConstants.testTypeKey);
        this.projectId = intent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);

        // Requires the extra to be present and true; a missing extra leaves the flag false.
        this.uploadOnResume = intent.hasExtra(GeotechConstants.uploadProjectKey) && intent.getBooleanExtra(GeotechConstants.uploadProjectKey, false);

        // binding
        ButterKnife.bind(this);
        settings = new PreferencesHelper(getApplicationContext());
        database = RoomDBInstance.getInstance();

        // Created here and shut down in onDestroy; any task submitted after shutdown is rejected
        // by the executor.
        this.executor = Executors.newFixedThreadPool(3);

        toolbar = (Toolbar) findViewById(R.id.info_toolbar);
        setSupportActionBar(toolbar);
        homeButton = toolbar.findViewById(R.id.jumpToHome);
        // Toolbar icons are wired by method reference to the handlers at the bottom of the class.
        homeButton.setOnClickListener(this::onHomeClicked);

        pdfButton = toolbar.findViewById(R.id.convertToPdf);
        pdfButton.setOnClickListener(this::onPdfClicked);

        mapButton = toolbar.findViewById(R.id.openMap);
        mapButton.setOnClickListener(this::onMapClicked);

        // projectNameTV is injected by ButterKnife.bind above; calling setText before binding
        // would hit a null field.
        projectNameTV.setText(projectName);

        // Exactly one branch runs; each builds the adapter before setupRecyclerView so the
        // RecyclerView never gets a null adapter, then observes the LiveData for later updates.
        if (UiMessages.isSandType(this.projectType)){
            // get existing boreholes and create adapter
            boreholeViewModel = ViewModelProviders.of(this).get(BoreholeViewModel.class);
            // LiveData.getValue() returns null until a value has been set, so the first pass often
            // takes the empty-list branch and the observer below fills the list once the query
            // emits.
            List<Borehole> boreholes = boreholeViewModel.getBoreholesForProject(projectId).getValue();
            if ( boreholes != null && !boreholes.isEmpty() ) {
                this.adapter = new ProjectElementsAdapter(boreholes, this);
            } else {
                // make sure adapter exist
                this.adapter = new ProjectElementsAdapter(new ArrayList<Borehole>(), this);
            }
            setupRecyclerView();
            // The activity is the lifecycle owner, so updates stop when it is destroyed; each
            // emission replaces every adapter item through updateBoreholeList.
            boreholeViewModel.getBoreholesForProject(this.projectId).observe(this, this::updateBoreholeList);
        }
        else if(UiMessages.isDpType(this.projectType)){
            // get existing dpxs and create adapter
            dpxViewModel = ViewModelProviders.of(this).get(DpxViewModel.class);
            List<DPX> dpx = dpxViewModel.getDpxsForProject(projectId).getValue();
            if ( dpx != null && !dpx.isEmpty() ) {
                this.adapter = new ProjectElementsAdapter(dpx, this);
            } else {
                // make sure adapter exist
                this.adapter = new ProjectElementsAdapter(new ArrayList<DPX>(), this);
            }
            setupRecyclerView();
            // Same pattern as boreholes: the empty adapter is filled by updateDpxList when the DPX
            // query emits.
            dpxViewModel.getDpxsForProject(this.projectId).observe(this, this::updateDpxList);
        }
        else if(UiMessages.isCptType(this.projectType)) {
            // get existing cpts and create adapter
            cptViewModel = ViewModelProviders.of(this).get(CptViewModel.class);
            List<CPT> cpts = cptViewModel.getCptsForProject(projectId).getValue();
            if ( cpts != null && !cpts.isEmpty() ) {
                this.adapter = new ProjectElementsAdapter(cpts, this);
            } else {
                // make sure adapter exist
                this.adapter = new ProjectElementsAdapter(new ArrayList<CPT>(), this);
            }
            setupRecyclerView();
            // CPT rows arrive through updateCptList on each emission.
            cptViewModel.getCptsForProject(this.projectId).observe(this, this::updateCptList);
        }
        else if(UiMessages.isLpdType(this.projectType)) {
            // get existing lpds and create adapter
            lpdViewModel = ViewModelProviders.of(this).get(LpdViewModel.class);
            List<LPD> lpds = lpdViewModel.getLpdsForProject(projectId).getValue();
            if ( lpds != null && !lpds.isEmpty() ) {
                this.adapter = new ProjectElementsAdapter(lpds, this);
            } else {
                // make sure adapter exist
                this.adapter = new ProjectElementsAdapter(new ArrayList<LPD>(), this);
            }
            setupRecyclerView();
            // LPD rows arrive through updateLpdList on each emission.
            lpdViewModel.getLpdsForProject(this.projectId).observe(this, this::updateLpdList);
        }
        else if(UiMessages.isVssType(this.projectType)) {
            // get existing vsss and create adapter
            vssViewModel = ViewModelProviders.of(this).get(VssViewModel.class);
            List<VSS> vsses = vssViewModel.getVssesForProject(projectId).getValue();
            if ( vsses != null && !vsses.isEmpty() ) {
                this.adapter = new ProjectElementsAdapter(vsses, this);
            } else {
                // make sure adapter exist
                this.adapter = new ProjectElementsAdapter(new ArrayList<VSS>(), this);
            }
            setupRecyclerView();
            // VSS rows arrive through updateVssList on each emission.
            vssViewModel.getVssesForProject(this.projectId).observe(this, this::updateVssList);
        }
        else if(UiMessages.isCoreType(this.projectType)) {
            // get existing cores and create adapter
            coreViewModel = ViewModelProviders.of(this).get(CoreViewModel.class);
            List<Core> cores = coreViewModel.getCoresForProject(projectId).getValue();
            if ( cores != null && !cores.isEmpty() ) {
                this.adapter = new ProjectElementsAdapter(cores, this);
            } else {
                // make sure adapter exist
                this.adapter = new ProjectElementsAdapter(new ArrayList<Core>(), this);
            }
            setupRecyclerView();
            // Core rows arrive through updateCoreList on each emission.
            coreViewModel.getCoresForProject(this.projectId).observe(this, this::updateCoreList);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both the Intent flag and the auto-upload setting must be true; if the setting is off the
        // flag stays set, so a later resume after the setting is turned on still uploads once.
        if ( this.uploadOnResume && this.settings.getAutoProjectUpload()) {
            uploadProject();
            this.uploadOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets queued tasks finish but accepts no new ones, so uploadProject and name checks must
        // not run after this.
        this.executor.shutdown();
    }

    //region Comment sanitizer
    List<? extends ProjectElementBase> sanitizeComments(List<? extends ProjectElementBase> list){
        // Escapes each element's komentarz in place and returns the same list, so the caller can
        // chain isEmpty() and the escaped text is what gets uploaded.
        for(ProjectElementBase element : list){
            element.komentarz = UiMessages.escapeText(element.komentarz);
        }
        return list;
    }
    //endregion

    //region Database Queries
    protected Project loadProjectRecord() throws InterruptedException, ExecutionException {

        // The query runs on the executor while this thread waits; an exception inside loadProject
        // surfaces here as ExecutionException.
        FutureTask<List<Project>> gettingProjectTask = new FutureTask<>(this::loadProject);
        executor.execute(gettingProjectTask);

        List<Project> projects = gettingProjectTask.get();
        // Both zero rows and more than one row for the id count as failure: the user sees an error
        // and callers get null.
        if(projects.size() != 1) {
            UiMessages.showErrorMessage("Nie uda\u0142o si\u0119 odczyta\u0107 projektu [DB]");
            return null;
        }

        return projects.get(0);

    }

    /**
     * Chooses the DAO by the projectType stored in the database record, not the activity field;
     * the loaded list is stored in the matching Project field so the uploaded object carries it,
     * and an unmatched type returns an empty list that uploadProject reports as no data.
     */
    List<? extends ProjectElementBase> loadProjectElements(Project project) throws InterruptedException, ExecutionException {
        if(UiMessages.isSandType(project.projectType)) {
            FutureTask<List<?>> gettingElementsTask = new FutureTask<>(() -> loadBoreholes(project));
            executor.execute(gettingElementsTask);
            // Raw cast from List<?> to the typed field; element types are not checked at this
            // point.
            project.boreholes = (List) gettingElementsTask.get();
            // Filters the same list object stored in project.boreholes, so the removal also
            // changes what is uploaded.
            removeForeignElements(project.boreholes, project);

            return project.boreholes;
        }
        else if(UiMessages.isDpType(project.projectType)) {
            FutureTask<List<?>> gettingElementsTask = new FutureTask<>(() -> loadDpxs(project));
            executor.execute(gettingElementsTask);
            project.dpxs = (List) gettingElementsTask.get();
            removeForeignElements(project.dpxs, project);

            return project.dpxs;
        }
        else if(UiMessages.isCptType(project.projectType)) {
            FutureTask<List<?>> gettingElementsTask = new FutureTask<>(() -> loadCpts(project));
            executor.execute(gettingElementsTask);
            project.cpts = (List) gettingElementsTask.get();
            removeForeignElements(project.cpts, project);

            return project.cpts;
        }
        else if(UiMessages.isVssType(project.projectType)) {
            FutureTask<List<?>> gettingElementsTask = new FutureTask<>(() -> loadVsss(project));
            executor.execute(gettingElementsTask);
            project.vsss = (List) gettingElementsTask.get();
            removeForeignElements(project.vsss, project);

            return project.vsss;
        }
        else if(UiMessages.isLpdType(project.projectType)) {
            FutureTask<List<?>> gettingElementsTask = new FutureTask<>(() -> loadLpds(project));
            executor.execute(gettingElementsTask);
            project.lpds = (List) gettingElementsTask.get();
            removeForeignElements(project.lpds, project);

            return project.lpds;
        }
        else if(UiMessages.isCoreType(project.projectType)) {
            FutureTask<List<?>> gettingElementsTask = new FutureTask<>(() -> loadCores(project));
            executor.execute(gettingElementsTask);
            project.cores = (List) gettingElementsTask.get();
            removeForeignElements(project.cores, project);

            return project.cores;
        }

        return new ArrayList<>();
    }

    /**
     * Filters only when the type string contains "g" and masterEmail is non-empty; otherwise every
     * element is kept. Removal is in place, so the list must be mutable.
     */
    void removeForeignElements(List<? extends ProjectElementBase> list, Project project){
        // For projects with a master account, keep only the current user's elements
        if(project.projectType.contains("g") && !project.masterEmail.isEmpty())
            list.removeIf(e -> isForeignElement(e));
    }

    /**
     * An element with no global_user_id is treated as foreign; otherwise it is kept only when its
     * id equals the stored user id, for example 42 against 42 is kept and 7 against 42 is removed.
     */
    private boolean isForeignElement(ProjectElementBase element){
        if(element.global_user_id == null || element.global_user_id.intValue() != settings.getUidInt())
            return true;

        return false;
    }


    /**
     * Each load helper runs inside a FutureTask on the executor and queries by project.id.
     */
    private List<?> loadBoreholes(Project project) {
        return database.getBoreholeDao()
                .getAllProjectBoreholesSimpleList(project.id);
    }

    private List<?> loadDpxs(Project project) {
        return database.getDpxDao()
                .getAllProjectDPXsSimpleList(project.id);
    }

    private List<?> loadCpts(Project project) {
        return database.getCptDao()
                .getAllProjectCPTsSimpleList(project.id);
    }

    private List<?> loadVsss(Project project) {
        return database.getVssDao()
                .getAllProjectVSSsSimpleList(project.id);
    }

    private List<?> loadLpds(Project project) {
        return database.getLpdDao()
                .getAllProjectLPDsSimpleList(project.id);
    }

    private List<?> loadCores(Project project) {
        return database.getCoreDao()
                .getAllProjectCoresSimpleList(project.id);
    }

    /**
     * Uses the activity's projectId and returns a list so loadProjectRecord can detect a missing
     * or duplicated record.
     */
    private List<Project> loadProject() {
        return database.getProjectDao()
                .getProject(this.projectId);
    }
    //endregion

    //region Upload
    protected void uploadProject() {
        // Runs on the calling thread and blocks twice on executor tasks: first the project record,
        // then its elements; any failure, a null project or an empty element list ends the method
        // before ProjectRemoteManager is reached.
        Project project;

        try {
            // SELECT PROJECT FROM DB
            project = loadProjectRecord();
            if (project == null)
                return;

            // SELECT RELATED PROJECT ELEMENTS FROM DB
            List<? extends ProjectElementBase> elements = loadProjectElements(project);

            // CHECK IF PROJECT CONTAINS ANY DATA
            if (sanitizeComments(elements).isEmpty()) {
                // Reached when the type matched nothing, the table had no rows, or every row was
                // removed as belonging to another user.
                UiMessages.showWarningMessage("Projekt nie zawiera \u017cadnych danych");
                return;
            }
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            UiMessages.showErrorMessage("Nie uda\u0142o si\u0119 przes\u0142a\u0107 projektu.[U]");
            return;
        }

        // Placed after the try block so it only runs once both loads succeeded and the list was
        // non-empty.
        ProjectRemoteManager.uploadProject(project);
    }
    //endregion

    //region Add Elements
    private void showNewResearchDialog() {
        // Dialog size comes from the screen: 90% of its width and 26% of its height, or 40% for
        // cores; on a 1080 by 2000 screen that is 972 by 520 for sand and 972 by 800 for cores.
        boolean isSand = UiMessages.isSandType(this.projectType);
        boolean isCore = UiMessages.isCoreType(this.projectType);

        // Add boundaries for dialog
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
        int height = (int)(getResources().getDisplayMetrics().heightPixels*0.26);

        if(isCore)
            height = (int)(getResources().getDisplayMetrics().heightPixels*0.40);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the correct layout for the dialog!
        View dialogLayout;
        // Only sand and core projects reach this method, so anything that is not sand gets the
        // core layout.
        if(isSand)
            dialogLayout = inflater.inflate(R.layout.new_borehole_alert, null);
        else
            dialogLayout = inflater.inflate(R.layout.new_core_alert, null);

        // apply elements height to dialog
        dialogLayout.setMinimumHeight(height);
        dialogLayout.setMinimumWidth(width);


        // These ids are looked up in both layouts, so both must contain them.
        Button confirm = dialogLayout.findViewById(R.id.add_new_borehole_with_name);
        Button cancel = dialogLayout.findViewById(R.id.cancel_new_borehole);
        EditText newBoreholeName = dialogLayout.findViewById(R.id.borehole_name);
        EditText boreholeDepth = dialogLayout.findViewById(R.id.borehole_depth);

        ImageView depthImage = dialogLayout.findViewById(R.id.depth_icon);
        // The depth icon is a quarter of the dialog height and 60% of that wide: at height 520
        // that is 130 by 78 pixels.
        depthImage.getLayoutParams().height = (int)(height*0.25);
        depthImage.getLayoutParams().width = (int)(height*0.25*0.6);
        depthImage.setImageResource(R.drawable.depth_icon);

        // Left null for boreholes; onAddBoreholeConfirmed reads them only when isCore is true.
        Spinner core_spinner = null;
        EditText step_text = null;

        if (isCore){
            ImageView stepImage = dialogLayout.findViewById(R.id.step_icon);
            stepImage.getLayoutParams().height = (int)(height*0.16);
            stepImage.getLayoutParams().width = (int)(height*0.25*0.6);
            stepImage.setImageResource(R.drawable.step_icon);

            ImageView diameterImage = dialogLayout.findViewById(R.id.diameter_icon);
            diameterImage.getLayoutParams().height = (int)(height*0.16);
            diameterImage.getLayoutParams().width = (int)(height*0.25*0.6);
            diameterImage.setImageResource(R.drawable.diameter);

            // For cores the depth icon shrinks to 20% of the height to fit the extra rows: at
            // height 800 it is 160 tall and 120 wide.
            depthImage.getLayoutParams().height = (int)(height*0.20);
            depthImage.getLayoutParams().width = (int)(height*0.25*0.6);

            core_spinner = (Spinner) dialogLayout.findViewById(R.id.diameter_spinner);
            // The first entry of coreDiameterNames acts as the "nothing chosen" value rejected
            // during validation.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout_soil_centre, GeotechConstants.coreDiameterNames);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_element_layout_soil_centre);
            core_spinner.setAdapter(spinnerArrayAdapter);

            step_text = dialogLayout.findViewById(R.id.step);
        }

        // Set enforced layout to dialog
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();

        // Apply values parameters to alert window
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        // Copies the window's current attributes so only width and height change; this is done
        // after create() and before show() so the dialog opens at the computed size.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();


        // The lambda below may only capture effectively final variables, and core_spinner and
        // step_text are reassigned above, so final copies are made.
        final Spinner finalCore_spinner = core_spinner;
        final EditText finalStep_text = step_text;
        // Listeners are attached after show(); input errors leave the dialog open so the user can
        // correct the fields.
        confirm.setOnClickListener(v->onAddBoreholeConfirmed(newBoreholeName, boreholeDepth, isCore, finalCore_spinner, finalStep_text, dialog, v));
        cancel.setOnClickListener(v->dismissDialog(dialog, v));
    }

    /**
     * Checks run in order and stop at the first failure: name present, no quote characters, depth
     * present and numeric, depth in (0, MAX_DEPTH], and for cores a chosen diameter and a step in
     * [0.01, 10]; only then is the name checked against the database.
     */
    private void onAddBoreholeConfirmed(EditText newBoreholeName, EditText boreholeDepth, boolean isCore, Spinner core_spinner, EditText step_text,
                                        AlertDialog dialog, View view) {
        String newName = newBoreholeName.getText().toString() ;
        String depth= boreholeDepth.getText().toString();

        // Defaults are overwritten by parsed input; step is sent only for cores.
        Double depthN = 0d;
        Double step = 1d;

        if(newName.isEmpty()) {
            UiMessages.showErrorMessage("Nazwa odwiertu nie mo\u017ce by\u0107 pusta!");
            return;
        }

        if(UiMessages.containsQuote(newName)) {
            UiMessages.showErrorMessage("Nazwa otworu nie mo\u017ce zawiera\u0107 znak\u00f3w \" , ' oraz `");
            return;
        }

        // CHECK DEPTH
        if(depth.isEmpty()) {
            UiMessages.showErrorMessage("Prosz\u0119 poda\u0107 g\u0142\u0119boko\u015b\u0107 profilu");
            return;
        }
        else
            try{
                // Double.valueOf accepts "2.5" but throws on "2,5", which lands in the catch
                // below; "NaN" and "Infinity" parse, but Double.compare orders both above
                // MAX_DEPTH, so they are refused by the upper-bound check.
                depthN = Double.valueOf(depth);

                // Zero and negative depths are rejected here. The upper bound allows MAX_DEPTH itself,
                // for example 150 is accepted and 150.5 is refused.
                if(Double.compare(depthN, 0D) <= 0) {
                    UiMessages.showErrorMessage("G\u0142\u0119boko\u015b\u0107 musi by\u0107 wi\u0119ksza ni\u017c zero");
                    return;
                }

                if(Double.compare(depthN, MAX_DEPTH) > 0){
                    UiMessages.showErrorMessage("Maksymalna g\u0142\u0119boko\u015b\u0107 odwiertu to " + MAX_DEPTH + "m");
                    return;
                }
            }
            catch (NumberFormatException e) {
                UiMessages.showErrorMessage("Niepoprawna warto\u015b\u0107 g\u0142\u0119boko\u015bci");
                return;
            }

        if (isCore) {
            String core_size = core_spinner.getSelectedItem().toString();
            if (core_size.equals(GeotechConstants.coreDiameterNames[0])) {
                UiMessages.showErrorMessage("Nale\u017cy poda\u0107 \u015brednic\u0119 wiercenia");
                return;
            }

            try {
                step = Double.valueOf(step_text.getText().toString());
                // Both ends are inclusive: 0.01 and 10 pass, 0.005 and 10.5 are refused.
                if (step < 0.01 || step > 10.0) {
                    UiMessages.showErrorMessage("D\u0142ugo\u015b\u0107 kroku musi si\u0119 mie\u015bci\u0107 w przedziale [0.01-10]m");
                    return;
                }

            } catch (NumberFormatException e) {
                UiMessages.showErrorMessage("D\u0142ugo\u015b\u0107 kroku ma nieprawid\u0142ow\u0105 warto\u015b\u0107: " + step_text.getText().toString());
                return;
            }
        }

        // Check if there is a borehole with such name
        FutureTask<Boolean> checkIfBoreholeExistTask;
        Intent i;

        // The name check and the target activity are chosen together so a core name is checked
        // against cores and a borehole name against boreholes.
        if(isCore) {
            checkIfBoreholeExistTask = new FutureTask<>(() -> isCoreNameFree(newName));
            i = new Intent(getApplicationContext(), CoreActivity.class);
        }
        else{
            checkIfBoreholeExistTask = new FutureTask<>(() -> isBoreholeNameFree(newName));
            i = new Intent(getApplicationContext(), BoreholeActivity.class);
        }

        this.executor.execute(checkIfBoreholeExistTask);

        try{
            // Blocks this click handler until the DAO lookup on the executor finishes.
            Boolean boreholeNameAvailable = checkIfBoreholeExistTask.get();
            if(boreholeNameAvailable) { // No borehole with such name


                // The new activity receives the project identity, the validated name and depth,
                // and for cores the diameter label and step.
                i.putExtra(GeotechConstants.projectNameKey, this.projectName);
                i.putExtra(GeotechConstants.projectIdKey, this.projectId);
                i.putExtra(GeotechConstants.boreholeNameKey, newName);
                i.putExtra(GeotechConstants.boreholeDepthKey, depthN);
                if(isCore){
                    i.putExtra(GeotechConstants.boreholeDiameterKey, core_spinner.getSelectedItem().toString());
                    i.putExtra(GeotechConstants.drillingStepKey, step);
                }
                startActivity(i);
                // This activity finishes, so returning from the new screen does not come back
                // here.
                finish();
            }
            else
                UiMessages.showErrorMessage("W aktywnym projekcie ju\u017c istnieje odwiert o takiej nazwie");
        } catch (InterruptedException | ExecutionException e) {
            UiMessages.showErrorMessage("B\u0142\u0105d podczas dodawania odwiertu!");
            e.printStackTrace();
            return;
        }

        // Reached both after starting the new activity and after the duplicate-name error, so a
        // taken name also closes the dialog; validation errors above return before this.
        dialog.dismiss();
    }

    /**
     * A name is free when the DAO finds no core with that name in this project; names in other
     * projects do not matter.
     */
    private Boolean isCoreNameFree(String newName) {
       return  database.getCoreDao()
                .getCore(this.projectId, newName) == null ;
    }

    /**
     * Same rule for boreholes: free when getBorehole finds no row for this project and name.
     */
    private Boolean isBoreholeNameFree(String newName) {
        return database.getBoreholeDao()
                .getBorehole(this.projectId, newName) == null ;
    }

    /**
     * VSS, DPX and CPT dialogs take 22% of the screen height and others 17%; on a 2000-pixel-tall
     * screen that is 440 or 340 pixels.
     */
    private void showAddProbeDialog() {
        boolean isVss = UiMessages.isVssType(this.projectType);
        boolean isDpx = UiMessages.isDpType(this.projectType);
        boolean isCpt = UiMessages.isCptType(this.projectType);

        // Add boundaries for dialog
        int width = (int)(getResources().getDisplayMetrics().widthPixels*0.9);
        int height;
        if(isVss || isDpx || isCpt)
            height = (int)(getResources().getDisplayMetrics().heightPixels*0.22);
        else
            height = (int)(getResources().getDisplayMetrics().heightPixels*0.17);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        // Inflate and set the correct layout for the dialog!
        View dialogLayout;
        // VSS gets its own layout, DPX and CPT share one, and LPD or any other type uses the plain
        // layout.
        dialogLayout = isVss ? inflater.inflate(R.layout.add_vss_alert, null) :
                       isDpx || isCpt ? inflater.inflate(R.layout.add_dpx_alert, null) :
                       inflater.inflate(R.layout.add_sondowanie_alert, null);

        // apply elements height to dialog
        dialogLayout.setMinimumHeight(height);
        dialogLayout.setMinimumWidth(width);


        // Looked up in whichever layout was inflated, so all three layouts need these ids.
        Button confirm = dialogLayout.findViewById(R.id.add_sondowanie);
        Button cancel = dialogLayout.findViewById(R.id.cancel_sondowanie);
        AppCompatEditText newSondowanieName = dialogLayout.findViewById(R.id.nazwa_sondowania);
        Spinner vssTypeSpinner = null;
        if (isVss) {
            vssTypeSpinner = (AppCompatSpinner) dialogLayout.findViewById(R.id.vss_type_spinner);
            // The chosen label is later passed to Integer.parseInt, so each entry in vssTypeNames
            // has to be an integer string.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(AppController.appContext, R.layout.spinner_element_layout, GeotechConstants.vssTypeNames);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            vssTypeSpinner.setAdapter(spinnerArrayAdapter);
        }

        AppCompatEditText dpxDepth = null;
        if(isDpx || isCpt) {
            dpxDepth = dialogLayout.findViewById(R.id.dpx_depth);

            ImageView depthImage = dialogLayout.findViewById(R.id.depth_icon);
            depthImage.getLayoutParams().height = (int)(height*0.25);
            depthImage.getLayoutParams().width = (int)(height*0.25*0.6);
            depthImage.setImageResource(R.drawable.depth_icon);
        }

        // Set enforced layout to dialog
        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();

        // Apply values parameters to alert window
        android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = width;
        layoutParams.height = height;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        // Final copies for lambda capture, as in the borehole dialog.
        final Spinner vssTypeSpinnerFinal = vssTypeSpinner;
        final AppCompatEditText dpxDepthFinal = dpxDepth;
        confirm.setOnClickListener(v->onAddProbeConfirmed(newSondowanieName, vssTypeSpinnerFinal, isVss, isDpx, isCpt, dpxDepthFinal, dialog, v));
        cancel.setOnClickListener(v->dismissAlert(dialog, v));

    }

    private void onAddProbeConfirmed(AppCompatEditText newSondowanieName, Spinner vssTypeSpinner, boolean isVss, boolean isDpx, boolean isCpt, AppCompatEditText dpxDepth, AlertDialog dialog, View view) {

        String newName = newSondowanieName.getText().toString();
        // Empty unless this is a VSS project with a spinner; it is only used when isVss is true.
        String type = vssTypeSpinner != null && isVss ? vssTypeSpinner.getSelectedItem().toString() : "";

        if(newName.isEmpty()) {
            UiMessages.showErrorMessage("Nazwa sondowania nie mo\u017ce by\u0107 pusta!");
            return;
        }

        if(UiMessages.containsQuote(newName)) {
            UiMessages.showErrorMessage("Nazwa sondowania nie mo\u017ce zawiera\u0107 znak\u00f3w \" , ' oraz `");
            return;
        }

        // The check task is chosen by the activity's projectType, not by the flags passed in.
        FutureTask<Boolean> checkIfSondowanieExistTask = createProbeCheckTask(newName);

        this.executor.execute(checkIfSondowanieExistTask);
        try{
            Boolean sondowanieNameAvailable = checkIfSondowanieExistTask.get();
            if(sondowanieNameAvailable) { // No probe with such name

                // ProbeActivity gets the project type so it can tell which kind of probe to
                // create.
                Intent i = new Intent(getApplicationContext(), ProbeActivity.class);
                i.putExtra(GeotechConstants.projectNameKey, this.projectName);
                i.putExtra(GeotechConstants.projectIdKey, this.projectId);
                i.putExtra(GeotechConstants.dpxNameKey, newName);
                i.putExtra(GeotechConstants.testTypeKey, this.projectType);
                if(vssTypeSpinner != null && isVss)
                    i.putExtra(GeotechConstants.vssTypeKey, Integer.parseInt(type));

                if((isDpx || isCpt) && dpxDepth != null) {
                    // This depth is neither required nor range-checked: empty or unparsable text
                    // sends 0.
                    Double dpxDepthValue = 0d;
                    try{
                        dpxDepthValue = Double.valueOf(dpxDepth.getText().toString());
                    } catch (NumberFormatException e) {
                        // invalid input keeps the zero depth
                    }
                    i.putExtra(GeotechConstants.dpxDepthKey, dpxDepthValue);
                }
                startActivity(i);
                finish();
            }
            else
                UiMessages.showErrorMessage("W aktywnym projekcie ju\u017c istnieje sondowanie o takiej nazwie");
        } catch (InterruptedException | ExecutionException e) {
            UiMessages.showErrorMessage("B\u0142\u0105d podczas dodawania sondowania!");
            e.printStackTrace();
            return;
        }

        // As in the borehole path, both success and the duplicate-name error close the dialog.
        dialog.dismiss();
    }

    /**
     * An unmatched type shows an error at once and returns a task yielding false, which the caller
     * then reports as a taken name before closing the dialog.
     */
    private FutureTask<Boolean> createProbeCheckTask(String newName) {
        FutureTask<Boolean> task;

        if (UiMessages.isDpType(projectType)) {
            task = new FutureTask<>(() -> isDpxNameFree(newName));
        } else if (UiMessages.isCptType(projectType)) {
            task = new FutureTask<>(() -> isCptNameFree(newName));
        } else if (UiMessages.isLpdType(projectType)) {
            task = new FutureTask<>(() -> isLpdNameFree(newName));
        } else if (UiMessages.isVssType(projectType)) {
            task = new FutureTask<>(() -> isVssNameFree(newName));
        } else {
            UiMessages.showErrorMessage("Nie uda\u0142o si\u0119 pobra\u0107 danych sondowania");
            task = new FutureTask<>(() -> ProjectActivity.alwaysFalse()); // Dummy task that always returns false
        }

        return task;
    }

    /**
     * Used as the Callable body for the fallback check task.
     */
    private static Boolean alwaysFalse() {
        return false;
    }

    /**
     * Free when no VSS with this name exists in this project.
     */
    private Boolean isVssNameFree(String newName) {
        return database.getVssDao()
                .getVSS(this.projectId, newName) == null ;
    }

    /**
     * Free when no LPD with this name exists in this project.
     */
    private Boolean isLpdNameFree(String newName) {
        return database.getLpdDao()
                .getLPD(this.projectId, newName) == null ;
    }

    /**
     * Free when no CPT with this name exists in this project.
     */
    private Boolean isCptNameFree(String newName) {
        return database.getCptDao()
                .getCPT(this.projectId, newName) == null ;
    }

    /**
     * Free when no DPX with this name exists in this project.
     */
    private Boolean isDpxNameFree(String newName) {
        return database.getDpxDao()
                .getDPX(this.projectId, newName) == null ;
    }
    //endregion

    //region setupRecyclerView
    private void setupRecyclerView() {
        // Must run after this.adapter is assigned, because the adapter reference is handed to the
        // RecyclerView here.
        RecyclerView rv = (RecyclerView) findViewById(R.id.project_recycle_view);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(this.adapter);
    }
    //endregion

    //region Display data in list
    private void updateCoreList(List<Core> cores) {
        // Each LiveData emission replaces the whole adapter content with the new list.
        this.adapter.replaceItems(cores);
    }

    private void updateVssList(List<VSS> vsss) {
        this.adapter.replaceItems(vsss);
    }

    private void updateLpdList(List<LPD> lpds) {
        this.adapter.replaceItems(lpds);
    }

    private void updateCptList(List<CPT> cpts) {
        this.adapter.replaceItems(cpts);
    }

    private void updateDpxList(List<DPX> dpx) {
        this.adapter.replaceItems(dpx);
    }

    private void updateBoreholeList(List<Borehole> boreholes) {
        this.adapter.replaceItems(boreholes);
    }
    //endregion

    //region Alert buttons
    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Same behaviour as dismissDialog, used by the probe dialog's cancel button.
     */
    private static void dismissAlert(AlertDialog alertDialog, View view) {
        alertDialog.cancel();
    }
    //endregion

    //region Toolbar Buttons
    private void onMapClicked(View v){
        Intent i = new Intent(this, MapActivity.class);
        i.putExtra(GeotechConstants.projectIdKey, this.projectId);
        i.putExtra(GeotechConstants.projectNameKey, this.projectName);
        i.putExtra(GeotechConstants.testTypeKey, this.projectType);
        startActivity(i);
    }

    /**
     * Runs the same upload path as auto-upload, whatever the auto-upload setting is.
     */
    private void onPdfClicked(View v){
        uploadProject();
    }

    /**
     * With auto-upload off the user is asked whether to upload before leaving; with it on, the
     * user goes straight home and no upload runs here.
     */
    private void onHomeClicked(View v) {

        if (!settings.getAutoProjectUpload()) {
            // resize dialog
            int width = (int)(getResources().getDisplayMetrics().widthPixels * 0.9);
            // Sizes the question dialog at 90% of the screen width and 17% of its height, for
            // example 972 by 340 on a 1080 by 2000 screen.
            int height = (int)(getResources().getDisplayMetrics().heightPixels *0.17);


            AlertDialog.Builder bookmarkDialogAlertdialog = new AlertDialog.Builder(this);
            LayoutInflater factory = getLayoutInflater();

            // Inflate and set the correct layout for the dialog!
            View bookmarkDialogView = factory.inflate(R.layout.ask_for_db_upload, null);

            Button noUploadButton = (Button) bookmarkDialogView.findViewById(R.id.abort_upload_project_btn);
            Button upload = (Button) bookmarkDialogView.findViewById(R.id.upload_project_btn);

            bookmarkDialogView.setMinimumHeight(height);
            bookmarkDialogView.setMinimumWidth(width);

            bookmarkDialogAlertdialog.setView(bookmarkDialogView);

            AlertDialog dlg = bookmarkDialogAlertdialog.create();

            android.view.WindowManager.LayoutParams layoutParams = new android.view.WindowManager.LayoutParams();
            layoutParams.copyFrom(dlg.getWindow().getAttributes());
            layoutParams.width = width;
            layoutParams.height = height;
            dlg.getWindow().setAttributes(layoutParams);
            dlg.show();

            // Attached after show(); the dialog has no other way to close except the back key.
            upload.setOnClickListener(view -> uploadAndExit(dlg, view));
            noUploadButton.setOnClickListener(view -> exitWithoutUpload(dlg, view));

            // Returns so the direct jump to MainActivity below does not run while the question is
            // shown.
            return;
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    /**
     * Leaves for MainActivity without touching the database; the dialog is dismissed after
     * finish() so its window does not outlive the activity.
     */
    private void exitWithoutUpload(AlertDialog dlg, View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        dlg.dismiss();
    }

    /**
     * uploadProject finishes its database reads before navigation begins, because it blocks on the
     * executor tasks; anything ProjectRemoteManager does after that is not awaited here.
     */
    private void uploadAndExit(AlertDialog dlg, View view) {
        uploadProject();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        dlg.dismiss();
    }

    //endregion

}
