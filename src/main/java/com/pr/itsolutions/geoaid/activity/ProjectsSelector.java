/*
 * Lists the signed-in user's projects from the local database and offers toolbar actions to search
 * them, open remote group projects, or go home. onCreate reads the user id from preferences, runs
 * the DAO query on a single-thread executor, waits for the result, and hands the list to
 * ProjectSelectorAdapter. The getters expose the database, executor, adapter and preferences to
 * the objects that are given this activity. Each toolbar navigation starts the next activity and
 * finishes this one.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.adapters.ProjectSelectorAdapter;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Project;

import app.dialog.ProjectSearchDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ProjectsSelector extends AppCompatActivity {

    private RoomDBInstance database;
    private PreferencesHelper preferences;
    private ProjectSelectorAdapter adapter;
    private ExecutorService executor;
    /**
     * Set once in onCreate; a failed load leaves it as an empty list, so the adapter never
     * receives null.
     */
    private List<Project> projects;

    private Toolbar toolbar;
    private ImageView homeButton, searchButton, findRemoteButton;

    /**
     * These getters return null until onCreate has run.
     */
    public RoomDBInstance getDatabase(){
        return database;
    }
    public ExecutorService getExecutor(){
        return executor;
    }
    public ProjectSelectorAdapter getAdapter(){
        return adapter;
    }
    public PreferencesHelper getPreferences(){
        return preferences;
    }

    /**
     * Runs on the executor thread; the raw List from the DAO is passed on to the adapter
     * unchecked.
     */
    private List loadUserProjects() {
        int userId = preferences.getUidInt();
        return database.getProjectDao().getAllUserProjects(userId);
    }

    /**
     * Finishing removes this screen, so going back from the remote project manager does not return
     * here.
     */
    private void openRemoteProjects(View view){
        Intent intent = new Intent(this, GroupProjectManager.class);
        startActivity(intent);
        finish();
    }

    private void showSearchDialog(View view){
        final ProjectSearchDialog searchDialog = new ProjectSearchDialog(this, this);
        searchDialog.show();
    }

    private void openHome(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ActivityTouchTracker.track(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Back always goes to MainActivity rather than the previous screen, and this screen is closed.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects_selector);

        this.preferences = new PreferencesHelper(getApplicationContext());
        this.database = RoomDBInstance.getInstance();
        this.executor = Executors.newSingleThreadExecutor();

        // Query the database off the main thread and wait for the result
        FutureTask<List> getFutureProjects = new FutureTask<>(() -> loadUserProjects());

        // The task must be submitted before get below, or get would wait forever.
        executor.execute(getFutureProjects);

        try{
            // get blocks the calling thread until the query returns, so the adapter below is only
            // built once the data is available.
            this.projects = getFutureProjects.get();
        }catch (InterruptedException | ExecutionException e){
            // On interruption or a query exception the user sees the error message and an empty
            // list is shown instead.
            UiMessages.showErrorMessage("Błąd podczas pozyskiwania projektów użytkownika");
            e.printStackTrace();
            projects = new ArrayList<>();
        }

        this.adapter = new ProjectSelectorAdapter(projects, this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.projects_selector_recycle_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        this.toolbar = (Toolbar) findViewById(R.id.projects_selector_toolbar);
        setSupportActionBar(this.toolbar);

        // These buttons are searched within the toolbar only, so their ids must sit inside the
        // toolbar's layout.
        this.findRemoteButton = (ImageView) this.toolbar.findViewById(R.id.find_remote_project);
        this.findRemoteButton.setOnClickListener(view -> openRemoteProjects(view));
        this.searchButton = (ImageView) this.toolbar.findViewById(R.id.search_project);
        this.searchButton.setOnClickListener(view -> showSearchDialog(view));
        this.homeButton = (ImageView) this.toolbar.findViewById(R.id.jumpToHome);
        this.homeButton.setOnClickListener(view -> openHome(view));
    }
}
