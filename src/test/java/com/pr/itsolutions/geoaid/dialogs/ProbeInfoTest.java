/*
 * Drives the app from a stored project to a new probe's info dialog and checks its GPS button
 * twice. With both location permissions denied, the click must show the permission message. With
 * them granted, a simulated fix fed through Robolectric's location manager must fill the altitude
 * field and the two PL-2000 fields.
 */
package com.pr.itsolutions.geoaid.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.ProbeActivity;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** A probe's data form (ProbeInfo), reached from the app's start; its GPS button, with Robolectric's location manager as the GPS. */
@RunWith(RobolectricTestRunner.class)
public class ProbeInfoTest {

    @Test
    public void theGpsButtonFillsThePl2000FieldsAndTheAltitudeFromAFix() {
        AppRoute.storeProject("Gps", "dpl", false);
        ProjectActivity project = AppRoute.openProject("Gps");
        project.findViewById(R.id.add_new_borehole).performClick();
        AppRoute.idle();
        // The add dialog opened by the click is the latest dialog, so the probe name is typed into
        // it.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.nazwa_sondowania)).setText("S1");
        add.findViewById(R.id.add_sondowanie).performClick();
        ProbeActivity probe = AppRoute.follow(project, ProbeActivity.class);
        probe.findViewById(R.id.probe_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The test calls the popup's registered listener directly with the notes_menu item instead
        // of clicking a menu row.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.notes_menu));
        AppRoute.idle();
        Dialog info = ShadowDialog.getLatestDialog();

        // Denying both the fine and the coarse permission leaves the button no location permission
        // at all.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        info.findViewById(R.id.probe_info_gps).performClick();
        AppRoute.idle();
        assertEquals("Brak uprawnien do odczytu GPS", AppRoute.message(probe));

        AppRoute.grantPermissions();
        // The button is clicked before the fix is simulated, so the fix arrives after the click's
        // request.
        info.findViewById(R.id.probe_info_gps).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.2297);
        fix.setLongitude(21.0122);
        fix.setAltitude(110.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) probe.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        AppRoute.idle();
        assertEquals("110.5", ((EditText) info.findViewById(R.id.probe_info_rzedna)).getText().toString());
        // The fix 52.2297, 21.0122 must appear as easting 7500833.512392 in probe_info_dlugosc and
        // northing 5788456.487851 in probe_info_szerokosc, both to six decimals. The leading 7 is
        // the zone prefix.
        assertEquals("7500833.512392", ((EditText) info.findViewById(R.id.probe_info_dlugosc)).getText().toString());
        assertEquals("5788456.487851", ((EditText) info.findViewById(R.id.probe_info_szerokosc)).getText().toString());
    }
}
