/*
 * Opens a project's map through the project screen and checks the osmdroid overlays it builds from
 * stored boreholes. storeBorehole writes each point into Room on a worker before the screen opens,
 * so the map finds them when it is created. Points whose coordinates are zero or out of range get
 * no marker and are named in a message instead. With no point left, the screen closes.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Borehole;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.stream.Collectors;

/** The map of a project's points, opened from the project screen's toolbar. No tiles: the markers are read from the map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivityTest {

    @Test
    public void eachPointWithCoordinatesGetsAMarkerAndTheOthersAreNamed() {
        // O1 has usable coordinates, O2 has zeros and O3 has a dlugosc of 8700000; only O1 is
        // expected on the map.
        long id = AppRoute.storeProject("Mapa", "sl", false);
        storeBorehole(id, "O1", 5788456.488, 7500833.512, "Skarpa");
        storeBorehole(id, "O2", 0, 0, "");
        storeBorehole(id, "O3", 5788456.488, 8700000, "");
        MapActivity map = openMap("Mapa");
        MapView view = map.findViewById(R.id.map);
        List<Marker> markers = view.getOverlays().stream().filter(o -> o instanceof Marker).map(o -> (Marker) o)
                .collect(Collectors.toList());
        // Two markers are expected: O1's point and a second marker at the same position carrying
        // its own icon.
        assertEquals(2, markers.size());
        Marker point = markers.get(0);
        // The pair 5788456.488 / 7500833.512 is expected to land at latitude 52.2297 and longitude
        // 21.0122, to within 1e-6 degrees.
        assertEquals(52.2297, point.getPosition().getLatitude(), 1e-6);
        assertEquals(21.0122, point.getPosition().getLongitude(), 1e-6);
        // The map is centred on the one mapped point.
        assertEquals(52.2297, view.getMapCenter().getLatitude(), 1e-6);
        assertEquals(point.getPosition(), markers.get(1).getPosition());
        assertNotNull(markers.get(1).getIcon());

        // The info window's view is read only after showInfoWindow has shown it.
        point.showInfoWindow();
        View bubble = point.getInfoWindow().getView();
        assertEquals("O1", ((TextView) bubble.findViewById(R.id.bubble_title)).getText().toString());
        assertEquals("Skarpa", ((TextView) bubble.findViewById(R.id.bubble_description)).getText().toString());
        // O2 and O3 each get their own line of the message.
        assertEquals("Brak współrzędnych dla punktów:\nO2\nO3", AppRoute.message(map));
    }

    @Test
    public void withNoPointOnTheMapItClosesWithAWarning() {
        long id = AppRoute.storeProject("Pusta", "sl", false);
        storeBorehole(id, "P1", 0, 0, "");
        MapActivity map = openMap("Pusta");
        // With no mappable point, the screen finishes itself and leaves a warning message.
        assertTrue(map.isFinishing());
        assertEquals("Brak punktów z poprawnymi współrzędnymi do pokaznia na mapie.", AppRoute.message(map));
    }

    private static MapActivity openMap(String projectName) {
        ProjectActivity project = AppRoute.openProject(projectName);
        project.findViewById(R.id.openMap).performClick();
        return AppRoute.follow(project, MapActivity.class);
    }

    /** A borehole with its PL-2000 coordinates (x = szerokosc, y = dlugosc) as the data form stores them. */
    private static void storeBorehole(long projectId, String name, double x, double y, String note) {
        Borehole b = Borehole.createBorehole();
        b.project_id = projectId;
        b.projectName = "Mapa";
        b.name = name;
        b.user_id = AppRoute.UID;
        b.szerokosc_geo = x;
        b.dlugosc_geo = y;
        b.komentarz = note;
        // The insert runs through AppRoute.onWorker, and the lambda returns null because the
        // callable needs a value.
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getBoreholeDao().insertBorehole(b);
            return null;
        });
    }
}
