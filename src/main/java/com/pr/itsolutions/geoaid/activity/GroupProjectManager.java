/*
 * Lists the group projects offered by the server that the logged-in user has not yet added, newest
 * first. onCreate fetches the remote list and loads from the local database, on a worker thread,
 * the master ids of projects the user already stored. It removes the matches, sorts the rest and
 * hands them to a RecyclerView adapter. The home icon and the back button both leave through
 * returnToProjectsSelector, which opens ProjectsSelector and finishes this activity.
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
import com.pr.itsolutions.geoaid.adapters.GroupProjectsAdapter;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.ProjectRemoteManager;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.GroupProject;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class GroupProjectManager extends AppCompatActivity {

  private PreferencesHelper session;
  private RoomDBInstance database;
  private GroupProjectsAdapter adapter;
  private Toolbar toolbar;
  private ImageView jumpToHomeButton;

  private List<Long> loadUserGroupProjects() {
    return getDatabase().getProjectDao().getUserAddedGroupProjects(session.getUidInt());
  }

  /**
   * Matching is by masterId alone, so a remote project counts as added whenever its master id
   * appears among the stored ids, whatever its other fields hold.
   */
  private static boolean isAlreadyAdded(Set<Long> addedMasterIds, GroupProject remoteProject) {
    return addedMasterIds.contains(remoteProject.masterId);
  }

  /**
   * The arguments are swapped so that larger timestamps come first: given 100 and 200, the project
   * with 200 sorts ahead.
   */
  private static int compareByCreationTime(GroupProject lhs, GroupProject rhs) {
    return Integer.compare(rhs.creation_timestamp, lhs.creation_timestamp);
  }

  private void onHomeClick(View v) {
    returnToProjectsSelector();
  }

  public RoomDBInstance getDatabase() {
    return this.database;
  }

  /**
   * The query runs off the calling thread, but get waits for it, so the caller still blocks until
   * the ids arrive. A null, empty or failed result yields an empty set, which makes every fetched
   * project count as not added. The TreeSet also drops duplicate ids, so [7, 3, 7] becomes {3, 7}.
   */
  Set<Long> loadAddedMasterIds() {
    Callable<List<Long>> loadGroupProjects = this::loadUserGroupProjects;
    FutureTask<List<Long>> groupProjectLoadTask = new FutureTask<>(loadGroupProjects);
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(groupProjectLoadTask);

    try {
      List<Long> addedMasterIds = groupProjectLoadTask.get();

      if (addedMasterIds == null || addedMasterIds.isEmpty()) {
        return new TreeSet<>();
      } else {
        return new TreeSet<>(addedMasterIds);
      }

    } catch (InterruptedException | ExecutionException ex) {
      return new TreeSet<>();
    }
  }

  void returnToProjectsSelector() {
    // Switching to the projects selector
    Intent intent = new Intent(getApplicationContext(), ProjectsSelector.class);
    startActivity(intent);
    // Closing current window
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_group_projects_manager);

    // Session helper instance
    session = new PreferencesHelper(getApplicationContext());

    // Room database instance
    database = RoomDBInstance.getInstance();

    List<GroupProject> fetchedProjects = ProjectRemoteManager.fetchGroupProjects();
    // A null list means the fetch failed; the user is warned and sent back, and the return stops
    // setup before any view is bound.
    if (fetchedProjects == null) {
      UiMessages.showWarningMessage("Nie udało się pobrać projektów grupowych");
      returnToProjectsSelector();
      return;
    }

    Set<Long> addedMasterIds = loadAddedMasterIds();
    // Filtering has to come after loadAddedMasterIds returns, because the predicate reads the
    // finished set.
    fetchedProjects.removeIf(p -> isAlreadyAdded(addedMasterIds, p));

    Collections.sort(fetchedProjects, GroupProjectManager::compareByCreationTime);

    adapter = new GroupProjectsAdapter(fetchedProjects);

    RecyclerView rv = findViewById(R.id.projects_selector_recycle_view);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.setItemAnimator(new DefaultItemAnimator());
    rv.setAdapter(adapter);

    toolbar = findViewById(R.id.projects_selector_toolbar);
    setSupportActionBar(toolbar);

    // Home image press. Return to the projects selector without a choice.
    jumpToHomeButton = toolbar.findViewById(R.id.jumpToHome);
    jumpToHomeButton.setOnClickListener(this::onHomeClick);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    ActivityTouchTracker.track(this, ev);
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Back goes explicitly to ProjectsSelector rather than to whatever screen came before.
   */
  @Override
  public void onBackPressed() {
    returnToProjectsSelector();
  }
}
