/*
 * Shows a project's survey points of one study type as markers on an OpenStreetMap map. onCreate
 * reads the project id, name and type string from the starting intent and resolves the type. It
 * then loads the matching point list on a worker thread while blocking for the result, and turns
 * each point with usable coordinates into a pin marker plus a text label. Loading also sets
 * hasMasterEmail, which getMarkerIcon reads, so points must be loaded before any marker is built.
 * The activity closes itself with a message when the type is unknown, loading fails or no point
 * can be shown.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import app.data.GeotechConstants;
import com.pr.itsolutions.geoaid.helper.CoordinateConverter;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.compass.CompassOverlay;
import org.osmdroid.views.overlay.infowindow.MarkerInfoWindow;
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider;
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay;

public class MapActivity extends AppCompatActivity {

    private String projectName;
    /**
     * Falls back to GeotechConstants.defaultProjectId when the intent carries no id.
     */
    private Long projectId;
    /**
     * Set by resolveStudyType; picks which DAO queryProjectElements reads.
     */
    private GeotechConstants.ProbeType studyType;
    /**
     * True when the project has a non-empty master email; together with an element's null
     * global_user_id it selects the "clean" marker icons.
     */
    private Boolean hasMasterEmail = false;

    @BindView(R.id.info_toolbar)
    public Toolbar mTopToolbar;

    @BindView(R.id.project_actv_header)
    public TextView _projectNameTV;

    @BindView(R.id.jump_to_project)
    public ImageView _jumpToProject;

    /**
     * Runs on the loader's worker thread. It first records whether the project has a master email,
     * then returns the simple list of records of the study type for projectId, with each of the
     * six ProbeType values read through its own DAO. Null comes back only for a type outside those
     * six.
     */
    private List queryProjectElements(RoomDBInstance database) {
        String email = RoomDBInstance.getInstance().getProjectDao().getMasterEmail(this.projectId);
        hasMasterEmail = (email != null && !email.isEmpty());

        if (studyType.equals(GeotechConstants.ProbeType.CPT))
            return database.getCptDao().getAllProjectCPTsSimpleList(projectId);
        else if (studyType.equals(GeotechConstants.ProbeType.DPL))
            return database.getDpxDao().getAllProjectDPXsSimpleList(projectId);
        else if (studyType.equals(GeotechConstants.ProbeType.VSS))
            return database.getVssDao().getAllProjectVSSsSimpleList(projectId);
        else if (studyType.equals(GeotechConstants.ProbeType.LPD))
            return database.getLpdDao().getAllProjectLPDsSimpleList(projectId);
        else if (studyType.equals(GeotechConstants.ProbeType.SL))
            return database.getBoreholeDao().getAllProjectBoreholesSimpleList(projectId);
        else if (studyType.equals(GeotechConstants.ProbeType.RL))
            return database.getCoreDao().getAllProjectCoresSimpleList(projectId);
        else return null;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Chooses one of four icons from two tests: whether the element has a non-empty comment, and
     * whether it has no global_user_id while the project has a master email. For example, a
     * commented element with a null global_user_id gets marker_clean_with_note in a project with a
     * master email, and marker_done_with_note in one without.
     */
    Drawable getMarkerIcon(ProjectElementBase element) {
        String comment = element.komentarz;

        if (comment != null && !comment.isEmpty()) {
            if (element.global_user_id == null && hasMasterEmail)
                return getApplicationContext().getDrawable(R.drawable.marker_clean_with_note);
            else
                return getApplicationContext().getDrawable(R.drawable.marker_done_with_note);
        } else if (element.global_user_id == null && hasMasterEmail)
            return getApplicationContext().getDrawable(R.drawable.marker_clean);
        else
            return getApplicationContext().getDrawable(R.drawable.marker_done);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map);

        // Binding must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);

        setSupportActionBar(mTopToolbar);

        Intent callerIntent = getIntent();

        projectId = callerIntent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);
        projectName = callerIntent.getStringExtra(GeotechConstants.projectNameKey);

        // An unrecognised type string shows an error and closes the activity before any map work.
        if (!resolveStudyType(callerIntent.getStringExtra(GeotechConstants.testTypeKey))) {
            UiMessages.showErrorMessage("Nie udało sie określić typu badania!");
            finish();
            return;
        }

        _projectNameTV.setText(projectName);
        _jumpToProject.setOnClickListener(this::onBackClick);

        Context context = getApplicationContext();

        // osmdroid settings are read from the default shared preferences, and a user agent is set
        // for tile requests.
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context));
        Configuration.getInstance().setUserAgentValue("com.example.itsolutions.geotech");

        List<? extends ProjectElementBase> projectElements = null;

        // Blocks here until the worker thread returns; an exception thrown by the query arrives
        // wrapped in ExecutionException.
        try {
            projectElements = loadProjectElements();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            UiMessages.showWarningMessage("Błąd podczas otwierania mapy");
            finish();
            return;
        }

        // queryProjectElements also returns null for a type it has no DAO for.
        if (projectElements == null) {
            UiMessages.showWarningMessage("Nie znaleziono punktów dla tego projektu");
            finish();
            return;
        }

        MapView map = findViewById(R.id.map);

        map.setClickable(true);

        map.setMultiTouchControls(true);
        map.getController().setZoom(18.5);
        map.setTileSource(TileSourceFactory.MAPNIK);

        // The location overlay is added first, so markers added later are drawn above it.
        MyLocationNewOverlay mLocationOverlay = new MyLocationNewOverlay(new GpsMyLocationProvider(getApplicationContext()), map);
        map.getOverlays().add(mLocationOverlay);

        mLocationOverlay.enableMyLocation();

        GeoPoint centerPoint = null;

        StringBuilder warningMessage = new StringBuilder("Brak współrzędnych dla punktów:");
        Boolean displayWarning = false;

        // Points without usable coordinates are named in the warning after the loop; when no point
        // has them the map closes.
        if (projectElements.stream().allMatch(this::lacksCoordinates)) {
            // allMatch is true for an empty list, so a project with no points also closes here.
            UiMessages.showWarningMessage("Brak punktów z poprawnymi współrzędnymi do pokaznia na mapie.");
            finish();
            return;
        }

        for (ProjectElementBase p : projectElements) {
            if (hasValidCoordinates(p.szerokosc_geo, p.dlugosc_geo)) {
                // Converts the stored szerokosc_geo/dlugosc_geo pair, with rzedna_geo, into the
                // latitude and longitude the map uses. Only pairs that passed hasValidCoordinates
                // reach this point.
                CoordinateConverter.GeoPoint converted = CoordinateConverter.toLatLon(p.szerokosc_geo, p.dlugosc_geo, p.rzedna_geo);

                GeoPoint geoPoint = new GeoPoint(converted.latitude, converted.longitude);

                // the first valid point adds the compass and centres the map
                if (centerPoint == null) {
                    centerPoint = geoPoint;

                    CompassOverlay compassOverlay = new CompassOverlay(this, map);
                    compassOverlay.enableCompass();
                    map.getOverlays().add(compassOverlay);

                    map.getController().setCenter(geoPoint);
                }

                Marker marker = new Marker(map);

                MarkerInfoWindow popup = new MarkerInfoWindow(R.layout.marker_bubble, map);
                marker.setInfoWindow(popup);
                marker.setIcon(getMarkerIcon(p));
                marker.setTitle(p.name);
                marker.setSnippet(p.komentarz);
                marker.setPosition(geoPoint);
                // Anchor (1, 1) puts the icon's bottom-right corner on the point, so the pin sits
                // above and left of it.
                marker.setAnchor(1, 1);

                map.getOverlays().add(marker);

                // A second marker at the same point carries only the name as a text icon. Its
                // anchor (1, 0) puts its top-right corner on the point, so the label sits below
                // the pin.
                Marker text = new Marker(map);
                text.setTextIcon(p.name);
                text.setPosition(geoPoint);
                text.setAnchor(1, 0);
                // This listener replaces osmdroid's default marker click handling, so tapping a
                // label opens no info window.
                text.setOnMarkerClickListener((clickedMarker, mapView) -> onMarkerSingleTap(clickedMarker, mapView));

                map.getOverlays().add(text);
            } else {
                warningMessage.append("\n").append(p.name);
                displayWarning = true;
            }

        }

        // Points without valid coordinates are reported together in one warning, after all valid
        // points are placed.
        if (displayWarning)
            UiMessages.showWarningMessage(warningMessage.toString());
    }

    /**
     * Returning false leaves the tap unconsumed, so other overlays may still handle it.
     */
    private static boolean onMarkerSingleTap(Marker marker, MapView mapView) {
        return false;
    }

    /**
     * Each call creates a new single-thread executor and then blocks on FutureTask.get until the
     * query finishes, so the caller receives the finished list.
     */
    List<? extends ProjectElementBase> loadProjectElements() throws InterruptedException, ExecutionException {
        RoomDBInstance database = RoomDBInstance.getInstance();
        Executor executor = Executors.newSingleThreadExecutor();
        FutureTask<List> projectElementsTask = new FutureTask<>(() -> this.queryProjectElements(database));

        executor.execute(projectElementsTask);
        return projectElementsTask.get();
    }

    private boolean lacksCoordinates(ProjectElementBase projectElementBase) {
        return !hasValidCoordinates(projectElementBase.szerokosc_geo, projectElementBase.dlugosc_geo);
    }

    /**
     * Tests the type string against the UiMessages predicates in a fixed order and keeps the first
     * match. When none matches it returns false and leaves studyType unchanged.
     */
    boolean resolveStudyType(String studyType) {
        if (UiMessages.isSandType(studyType))
            this.studyType = GeotechConstants.ProbeType.SL;
        else if (UiMessages.isDpType(studyType))
            this.studyType = GeotechConstants.ProbeType.DPL;
        else if (UiMessages.isCptType(studyType))
            this.studyType = GeotechConstants.ProbeType.CPT;
        else if (UiMessages.isLpdType(studyType))
            this.studyType = GeotechConstants.ProbeType.LPD;
        else if (UiMessages.isVssType(studyType))
            this.studyType = GeotechConstants.ProbeType.VSS;
        else if (UiMessages.isCoreType(studyType))
            this.studyType = GeotechConstants.ProbeType.RL;
        else return false;

        return true;
    }

    /**
     * Accepts x only in [5,000,000, 6,500,000] and y only in [5,000,000, 8,600,000), the range
     * CoordinateConverter converts; a null on either axis is invalid. For example, x = 5,800,000
     * with y = 7,500,000 passes, while y = 4,999,999 fails.
     */
    boolean hasValidCoordinates(Double x, Double y){
        return x != null && y != null && !(x < 5000000) && !(x > 6500000) && !(y < 5000000) && y < 8600000;
    }

    @Override
    public void onResume() {


        super.onResume();

    }
}
