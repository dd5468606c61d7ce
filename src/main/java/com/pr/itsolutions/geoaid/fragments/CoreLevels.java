/*
 * Fragment listing a core's levels in a RecyclerView through CoreLevelsAdapter, with buttons to
 * add a level, take a photo, show notes and leave. onAttach gets the core from the BoreholeHost
 * activity and sets readOnly when another user owns it. On resume, a level passed in the arguments
 * under "layer" is inserted or replaced at positionKey, or appended if no position is given. The
 * core is then saved on the activity's executor and the layer is removed. The add button and the
 * adapter report to a static CoreEditListener that newInstance sets.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.data.GeotechConstants;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.adapters.CoreLevelsAdapter;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;
import com.pr.itsolutions.geoaid.types.dao.CoreDao;

import callbacks.BoreholeHost;
import listeners.CoreEditListener;

public class CoreLevels extends Fragment {

  /**
   * Static, so each newInstance call replaces the listener shared by every CoreLevels instance;
   * onCreateView hands it to the adapter.
   */
  static CoreEditListener callback;
  private RecyclerView layersList;
  private CoreLevelsAdapter adapter;
  private Core core;
  private boolean readOnly = false;
  private ImageView jumpButton;
  private TextView headerText;
  private BoreholeHost host;
  private Toolbar toolbar;

  @BindView(R.id.add_new_layer)
  public FloatingActionButton addButton;
  @BindView(R.id.add_photo)
  public ImageView addPhoto;
  @BindView(R.id.show_notes)
  public ImageView showNotesButton;

  private void onJumpClick(View view) {
    ((CoreActivity) getActivity()).saveOrExit();
  }

  private void onNotesClick(View view) {
    UiMessages.showNotesDialog((CoreActivity) getActivity(), core);
  }

  /**
   * The camera screen receives the project name, borehole name and project id as extras.
   */
  private void onPhotoClick(View view) {
    Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
    cameraIntent.putExtra(GeotechConstants.projectNameKey, core.projectName);
    cameraIntent.putExtra(GeotechConstants.boreholeNameKey, core.name);
    cameraIntent.putExtra(GeotechConstants.projectIdKey, core.project_id);
    startActivity(cameraIntent);
  }

  /**
   * Runs on the executor thread; it skips the write when checkEditable rejects the core.
   */
  private static void saveCore(Core core, CoreActivity activity) {
    if (UiMessages.checkEditable(core, false, GeotechConstants.ProbeType.RL)) {
      CoreDao dao = activity.getDbInstance().getCoreDao();
      dao.updateCore(core, core.project_id, core.name);
    }
  }

  public static CoreLevels newInstance(CoreEditListener cb, Bundle args) {
    callback = cb;
    CoreLevels fragment = new CoreLevels();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Returns at once; onResume does not wait for the save, unlike the blocking save in
   * CoreAdditionalData.
   */
  private void saveCoreInBackground(Core core) {
    CoreActivity activity = (CoreActivity) getActivity();
    activity.getExecutor().execute(() -> {
      saveCore(core, activity);
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Captured before the background save so the lambda gets a fixed reference.
    Core core = this.core;
    Intent i = getActivity().getIntent();
    // data from other views with our layer
    if (getArguments() != null) {
      CoreLevel layer = getArguments().getParcelable("layer");
      if (layer != null) {
        // -1 means no position was supplied; the insert flag defaults to false.
        int pos = getArguments().getInt(GeotechConstants.positionKey, -1);
        boolean insert = getArguments().getBoolean(GeotechConstants.insertKey, false);
        // With insert set the level is inserted at pos; otherwise replaceLevel is used with the
        // same position.
        if (pos != -1) {
          if (insert) adapter.insertLevel(layer, pos);
          else adapter.replaceLevel(layer, pos);
        }
        // no position given: add at the end
        else {
          // A layer without a position is inserted at the end, insertLevel puts it at getItemCount() - 1.
          adapter.insertLevel(layer, adapter.getItemCount());
        }
        // update borehole async
        saveCoreInBackground(core);
        // clear the layer extra from the intent and the arguments, so a later resume does not
        // apply the same layer again
        i.removeExtra("layer");
        getArguments().remove("layer");
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // drop the consumed layer from the arguments
    getArguments().remove("layer");
    super.onSaveInstanceState(outState);
  }

  @OnClick(R.id.add_new_layer)
  public void createNewCoreLevel() {
    // Passes an empty bundle with no layer, position or insert flag.
    callback.onResult(new Bundle());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement BoreholeHost.
      this.host = (BoreholeHost) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString() + " must implement PassCore");
    }
    this.core = this.host.getCore();
    PreferencesHelper userSession = new PreferencesHelper(getActivity().getApplicationContext());
    // readOnly stays false when global_user_id is null, so a core with no owner remains editable.
    Integer boreholeUid = core.global_user_id;
    // not done by current user? reject editing
    this.readOnly = boreholeUid != null && boreholeUid.intValue() != userSession.getUidInt();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.drill_layers_fragment, container, false);
    this.layersList = rootView.findViewById(R.id.layers_list);
    // Binding must follow inflation, because addButton, addPhoto and showNotesButton are used just
    // below.
    ButterKnife.bind(this, rootView);
    // toolbar
    toolbar = rootView.findViewById(R.id.drill_layers_toolbar);
    ((androidx.appcompat.app.AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    //jump to project
    jumpButton = toolbar.findViewById(R.id.jumpToProject);
    jumpButton.setOnClickListener(this::onJumpClick);
    // notes listener
    showNotesButton.setOnClickListener(this::onNotesClick);
    // photo listener
    addPhoto.setOnClickListener(this::onPhotoClick);
    // toolbar title
    headerText = toolbar.findViewById(R.id.profil_actv_header);
    headerText.setText(this.core.name);
    // adapter
    adapter = new CoreLevelsAdapter(core.coreLevels, getActivity(), readOnly);
    // layout manager
    LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.appContext);
    layersList.setLayoutManager(layoutManager);
    layersList.setItemAnimator(new DefaultItemAnimator());
    // adapter
    layersList.setAdapter(adapter);
    // set callback
    adapter.setCallback(callback);
    // disableViews turns off the whole tree, including the add button and the list, so the jump
    // button is re-enabled with a back icon to leave.
    if (readOnly) {
      UiMessages.disableViews((ViewGroup) rootView);
      jumpButton.setEnabled(true);
      jumpButton.setImageResource(R.drawable.back_icon);
    }
    return rootView;
  }
}
