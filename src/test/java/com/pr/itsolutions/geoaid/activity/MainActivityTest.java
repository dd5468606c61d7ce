/*
 * Covers the main menu as a signed-in user reaches it: its buttons, the permission gate, and the
 * checks that compare app and dictionary versions against AppRoute's server. The version checks
 * need two starts. secondStart waits until the first start has copied the server's app and
 * dictionary versions into PreferencesHelper, then starts again, so the screen compares against
 * stored answers. Tests change AppRoute.server or the stored session before secondStart to steer
 * which case the second start sees.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.configurations.SoilConfigActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The main menu: its buttons and permission gate, and the version and dictionary checks against the server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The menu of a second start, once the first start's checks have stored the server's answers. */
    private MainActivity secondStart() {
        // Permissions are granted before either start, unlike in the denied-permission test below.
        AppRoute.grantPermissions();
        PreferencesHelper session = new PreferencesHelper(AppRoute.start());
        // Both stored values must match the server's before the second start, or that start could
        // still see the first start's state.
        AppRoute.waitFor(() -> AppRoute.server.appVersion.equals(session.getVersion())
                && session.getRemoteDictionaryVersion() == AppRoute.server.dictionaryVersion);
        return (MainActivity) AppRoute.start();
    }

    @Test
    public void anotherAppVersionOnTheServerShowsTheUpdateIcon() {
        AppRoute.signedIn();
        MainActivity same = secondStart();
        // With equal versions no update icon is set and the version text reads v1.0.
        assertNull(((ImageView) same.findViewById(R.id.version_image)).getDrawable());
        assertEquals("v1.0", ((TextView) same.findViewById(R.id.version_view)).getText().toString());

        // A server change only affects the next start, hence a fresh secondStart.
        AppRoute.server.appVersion = "1.1";
        MainActivity outdated = secondStart();
        assertNotNull(((ImageView) outdated.findViewById(R.id.version_image)).getDrawable());
        // When the versions differ, the version text turns to the abort colour.
        assertEquals(ContextCompat.getColor(outdated, R.color.abort),
                ((TextView) outdated.findViewById(R.id.version_view)).getCurrentTextColor());
        outdated.findViewById(R.id.version_image).performClick();
        // Tapping the update icon opens an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(outdated).getNextStartedActivity().getAction());
    }

    @Test
    public void aNewDictionaryOnTheServerIsOfferedAndOpensTheSoilConfiguration() {
        AppRoute.signedIn();
        MainActivity main = secondStart();
        // The offer is read as the most recent dialog the second start showed.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.do_update_dictionary).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SoilConfigActivity.class.getName(), next.getComponent().getClassName());
        // SoilConfigActivity receives trigger_dictionary_update set to true, and the menu finishes
        // behind it.
        assertTrue(next.getBooleanExtra("trigger_dictionary_update", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theSameDictionaryVersionOffersNothing() {
        // signedIn returns the session, whose dictionary version is set to 4 before the start.
        AppRoute.signedIn().setDictionaryVersion(4);
        MainActivity main = secondStart();
        // With that stored version, no dictionary update icon is visible.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.dictionary_update_image).getVisibility());
    }

    @Test
    public void theMenuButtonsOpenTheirScreens() {
        MainActivity main = AppRoute.mainMenu();
        int[] buttons = {R.id.main_menu_new_project, R.id.main_menu_user, R.id.main_menu_settings, R.id.main_menu_projects};
        Class<?>[] screens = {NewProjectActivity.class, UserActivity.class, InfoActivity.class, ProjectsSelector.class};
        // buttons and screens are parallel arrays. getNextStartedActivity removes each intent it
        // returns, so every pass sees only the intent its own click started.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void deniedPermissionsKeepTheMenuClosedAndShowTheRationale() {
        AppRoute.signedIn();
        MainActivity main = (MainActivity) AppRoute.start();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Every requested permission is answered as denied, with the array sized to the request.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog, answered above

        main.findViewById(R.id.main_menu_projects).performClick();
        AppRoute.idle();
        // With permissions denied, the projects button starts nothing and instead shows the
        // rationale message and a dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Aby korzystać z aplikacji musisz przyznać wymagane uprawnienia", AppRoute.message(main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theInfoScreenShowsTheLicenceAndVersion() {
        MainActivity main = AppRoute.mainMenu();
        main.findViewById(R.id.main_menu_settings).performClick();
        InfoActivity info = AppRoute.follow(main, InfoActivity.class);
        assertEquals("Licencja: " + AppRoute.EMAIL, ((TextView) info.findViewById(R.id.licence_tv)).getText().toString());
        assertEquals("Wersja: v1.0", ((TextView) info.findViewById(R.id.app_version_tv)).getText().toString());
    }
}
