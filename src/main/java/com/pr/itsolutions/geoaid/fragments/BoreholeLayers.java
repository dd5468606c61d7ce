/*
 * Lists a borehole's soil layers in a RecyclerView and applies layers returned from the layer
 * editor. At view creation it queries the database, blocking until done, for whether the project
 * follows the ISO norm, then picks either the ISO adapter or the older adapter over the borehole's
 * matching list. onResume takes a layer from the fragment arguments, replaces or appends it, and
 * saves the borehole in the background on the activity's executor. Requests for a new layer go to
 * a static listener set by newInstance, and the view is disabled when another user owns the
 * borehole.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.adapters.BoreholeISOLayersAdapter;
import com.pr.itsolutions.geoaid.adapters.BoreholeLayersAdapter;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import app.data.GeotechConstants;
import listeners.CoreEditListener;
import listeners.PassBorehole;

/* Borehole soil structure, lists the borehole's editable layers */
public class BoreholeLayers extends Fragment {

    /**
     * Both are set from the host in onAttach; the adapters are built over the borehole's own layer
     * lists, so their edits change the shared object.
     */
    private PassBorehole host;
    private Borehole borehole;
    @BindView(R.id.add_photo)
    public ImageView addPhoto;
    @BindView(R.id.add_new_layer)
    public FloatingActionButton addButton;
    @BindView(R.id.show_notes)
    public ImageView showNotesButton;

    /* Boolean that indicate if given study is compatible with newer ISO norm */
    private Boolean isIsoNorm;

    private ImageView jumpButton;
    private TextView profileHeader;

    /**
     * A new single-thread executor is made in each onCreateView and is used only for the norm
     * lookup.
     */
    private ExecutorService executor;
    private RoomDBInstance database;

    /* Read only is TRUE, if editing borehole isn't user's one */
    private boolean readOnly = false;

    private RecyclerView layersList;
    private BoreholeLayersAdapter layersAdapter;
    private BoreholeISOLayersAdapter isoLayersAdapter;
    private Toolbar toolbar;


    private void onJumpClick(View view){
        ((BoreholeActivity)getActivity()).saveAndExit();
    }

    private void onCameraClick(View view){
        Intent cameraIntent = new Intent(getActivity(), CameraActivity.class);
        cameraIntent.putExtra(GeotechConstants.projectNameKey, borehole.projectName);
        cameraIntent.putExtra(GeotechConstants.boreholeNameKey, borehole.name);
        cameraIntent.putExtra(GeotechConstants.projectIdKey, borehole.project_id);
        startActivity(cameraIntent);
    }

    private void onNotesClick(View view){
        UiMessages.showNotesDialog((BoreholeActivity) getActivity(), borehole);
    }



    private Boolean isProjectIso(Borehole b){
        return database.getProjectDao().isProjectISO(b.project_id);
    }

    /**
     * Writes the whole borehole only if checkEditable accepts it; saveInBackground calls it on a
     * background thread.
     */
    private static void saveBorehole(Borehole b, BoreholeActivity a){
        if(UiMessages.checkEditable(b, false, GeotechConstants.ProbeType.SL))
            a.getDb().getBoreholeDao().updateBorehole(b, b.project_id, b.name);
    }

    /**
     * Runs on the activity's executor and does not wait, unlike the blocking save in
     * BoreholeAdditionalData.onPause.
     */
    private void saveInBackground(Borehole b){
        BoreholeActivity activity = (BoreholeActivity) getActivity();
        activity.getExecutor()
                .execute(() -> BoreholeLayers.saveBorehole(b, activity));
    }


    /* Listener notified when a new entry is requested */
    static CoreEditListener newBoreholeListener;

    /**
     * Stores the listener for new entry requests and creates the fragment with the given arguments.
     */
    public static BoreholeLayers newInstance(CoreEditListener childListener, Bundle args){
        newBoreholeListener = childListener;
        BoreholeLayers layers = new BoreholeLayers();
        layers.setArguments(args);
        return layers;
    }


    /**
     * Applies a layer passed back from the layer editor.
     */
    @Override
    public void onResume() {
        super.onResume();

        Intent i = getActivity().getIntent();
        // The "layer" entry is read as an ISOBoreholeLayer or a BoreholeLayer depending on the
        // norm; when it is absent the method returns before saving.
        if(getArguments() != null){

            if(Boolean.TRUE.equals(isIsoNorm)){
                ISOBoreholeLayer layer = getArguments().getParcelable("layer");
                if(layer == null) return;
                // A position of -1 (key absent) appends the layer; any other value replaces the
                // layer at that index, so position 2 overwrites the third row.
                int position = getArguments().getInt(GeotechConstants.positionKey, -1);
                if(position != -1)
                    isoLayersAdapter.setLayer(layer, position);
                else
                    isoLayersAdapter.addLayer(layer);


                // When the uniqueness check returns true, the adapter is reset to the borehole's
                // list so its rows match that list.
                if(borehole.assureISOLayersUniqueness()){
                    isoLayersAdapter.setLayers(borehole.isoLayers);
                }

            }else{

                BoreholeLayer layer = getArguments().getParcelable("layer");
                if(layer == null) return;

                final int position = getArguments().getInt(GeotechConstants.positionKey, -1);

                if(position != -1)
                    layersAdapter.replaceLayer(layer, position);
                else
                    layersAdapter.addLayer(layer);

                if(borehole.assureLayersUniqueness()){
                    layersAdapter.setLayers(borehole.layers);
                }

            }
            // Both branches end here, so each applied layer triggers one background save.
            saveInBackground(borehole);

            // The extra is removed from the activity intent. The argument is cleared as well,
            // so a later resume does not apply the same layer again.
            i.removeExtra("layer");
            getArguments().remove("layer");
        }
    }

    /**
     * Save fragment state
     */
    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        // Dropping the layer before state is saved keeps a recreated fragment from applying it a
        // second time.
        getArguments().remove("layer");
        super.onSaveInstanceState(instanceState);
    }

    final Boolean loadIsoNorm(){
        // Uses the activity's borehole rather than the field, then blocks the calling thread until
        // the query task on the executor returns; on failure it shows an error and returns null.
        Borehole borehole = ((BoreholeActivity) getActivity()).getBorehole();

        FutureTask<Boolean> task = new FutureTask<>(() -> isProjectIso(borehole));
        executor.execute(task);
        try {
            return task.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            UiMessages.showErrorMessage("Nie udało się odczytać normy badania");
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try{
            host = (PassBorehole) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " must implement PassBorehole");
        }
        borehole = host.getBorehole();

        PreferencesHelper helper = new PreferencesHelper(getActivity().getApplicationContext());
        // Read-only when the borehole has an owner id that differs from the current user's id; a
        // null owner keeps it editable.
        readOnly = borehole.global_user_id != null && borehole.global_user_id != helper.getUidInt();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* Fetch ISO norm before View creation */
        executor = Executors.newSingleThreadExecutor();
        database = RoomDBInstance.getInstance();
        isIsoNorm = loadIsoNorm();


        View v = inflater.inflate(R.layout.drill_layers_fragment, container, false);


        layersList = v.findViewById(R.id.layers_list);

        // Binds addPhoto, addButton, showNotesButton and the @OnClick handler; the listeners set
        // below need these fields.
        ButterKnife.bind(this, v);

        toolbar = (Toolbar) v.findViewById(R.id.drill_layers_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        jumpButton = (ImageView) toolbar.findViewById(R.id.jumpToProject);
        jumpButton.setOnClickListener(this::onJumpClick);
        addPhoto.setOnClickListener(this::onCameraClick);
        showNotesButton.setOnClickListener(this::onNotesClick);

        profileHeader = (TextView) toolbar.findViewById(R.id.profil_actv_header);
        profileHeader.setText(borehole.name);


        if(Boolean.TRUE.equals(isIsoNorm)){
            isoLayersAdapter
                = new BoreholeISOLayersAdapter(borehole.isoLayers, getActivity(), isIsoNorm, readOnly);

            LinearLayoutManager manager = new LinearLayoutManager(AppController.appContext);
            layersList.setLayoutManager(manager);
            layersList.setItemAnimator(new DefaultItemAnimator());
            layersList.setAdapter(isoLayersAdapter);

            // Rows send new-entry requests to the same static listener as the add button.
            isoLayersAdapter.setListener(newBoreholeListener);

        }else{
            layersAdapter = new BoreholeLayersAdapter(borehole.layers, getActivity(), isIsoNorm, readOnly);
            LinearLayoutManager manager = new LinearLayoutManager(AppController.appContext);
            layersList.setLayoutManager(manager);
            layersList.setItemAnimator(new DefaultItemAnimator());
            layersList.setAdapter(layersAdapter);

            layersAdapter.setListener(newBoreholeListener);
        }

        // readOnly version -> disable EditText, ImageViews and change the icon in the toolbar to the back arrow
        if(readOnly){
            // Everything in the layout is disabled, then only the jump button is enabled again,
            // with a back icon, so the user can leave.
            UiMessages.disableViews((ViewGroup) v);
            jumpButton.setEnabled(true);
            jumpButton.setImageResource(R.drawable.back_icon);
        }

        return v;
    }

    @OnClick(R.id.add_new_layer)
    public void createNewBorehole(){
        // With no known norm the request is dropped, since the arguments must carry the norm flag.
        if(isIsoNorm == null){
            UiMessages.showErrorMessage("Nieokreślona norma badania");
            return;
        }

        // The listener receives only the norm flag, under isoStandardKey.
        Bundle args = new Bundle();
        args.putBoolean(GeotechConstants.isoStandardKey, isIsoNorm);
        newBoreholeListener.onResult(args);
    }
}
