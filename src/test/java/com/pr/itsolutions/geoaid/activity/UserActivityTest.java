/*
 * Drives the user screen through its views under Robolectric. Each test enters from the main menu
 * with open, clicks views, follows the next screen with AppRoute.follow, and checks preferences,
 * the database or a reopened screen. The logout test checks that signing out clears the login flag
 * and that logging in again with the same email reuses the stored account. The second test checks
 * that the screen's defaults and switches come back on the next visit.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user screen, opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Clicks the main menu's user entry and returns the UserActivity that the click started, as
     * AppRoute.follow resolves it.
     */
    private static UserActivity open(MainActivity main) {
        main.findViewById(R.id.main_menu_user).performClick();
        return AppRoute.follow(main, UserActivity.class);
    }

    @Test
    public void logoutGoesBackToTheLoginScreenAndTheSameAccountLogsInAgain() {
        UserActivity user = open(AppRoute.mainMenu());
        user.findViewById(R.id.logout_layout).performClick();
        LoginActivity login = AppRoute.follow(user, LoginActivity.class);
        // Logout must have cleared the login flag by the time the login screen is shown.
        assertFalse(new PreferencesHelper(login).isLoggedIn());

        // Logging in again with the same email leads back to the main menu, whose header shows the
        // account's name after a leading space, as asserted.
        MainActivity again = AppRoute.follow(LoginActivityTest.logIn(AppRoute.EMAIL, "secret"), MainActivity.class);
        assertEquals(" Jan Kowalski", ((TextView) again.findViewById(R.id.user_name_main_menu)).getText().toString());
        // The users table is checked on a worker thread until it holds exactly one row, so the
        // second login used the same account and added no new one.
        AppRoute.waitFor(() -> AppRoute.onWorker(() -> com.pr.itsolutions.geoaid.helper.RoomDBInstance
                .getInstance().query("SELECT * FROM users", null).getCount()) == 1);
    }

    @Test
    public void theDefaultsAndSwitchesAreKeptForTheNextVisit() {
        UserActivity user = open(AppRoute.mainMenu());
        ((EditText) user.findViewById(R.id.operator_et)).setText("Adam Nowak");
        ((EditText) user.findViewById(R.id.nadzor_et)).setText("Ewa Lis");
        ((EditText) user.findViewById(R.id.typ_wiercenia_et)).setText("rdzeniowe");
        ((EditText) user.findViewById(R.id.edit_typ_wiertnicy)).setText("Wamet H-25");
        ((SwitchCompat) user.findViewById(R.id.soils_norm_iso)).setChecked(true);
        ((SwitchCompat) user.findViewById(R.id.auto_project_upload_switch)).setChecked(true);
        ((SwitchCompat) user.findViewById(R.id.iso_field_in_pn_switch)).setChecked(true);
        // The values are left through the home button, and the next visit must read every one of
        // them back.
        user.findViewById(R.id.jumpToHome).performClick();

        UserActivity again = open(AppRoute.follow(user, MainActivity.class));
        assertEquals("Adam Nowak", ((EditText) again.findViewById(R.id.operator_et)).getText().toString());
        assertEquals("Ewa Lis", ((EditText) again.findViewById(R.id.nadzor_et)).getText().toString());
        assertEquals("rdzeniowe", ((EditText) again.findViewById(R.id.typ_wiercenia_et)).getText().toString());
        assertEquals("Wamet H-25", ((EditText) again.findViewById(R.id.edit_typ_wiertnicy)).getText().toString());
        SwitchCompat norm = again.findViewById(R.id.soils_norm_iso);
        assertTrue(norm.isChecked());
        // The norm switch's label follows its state: when on, its text ends with " ISO".
        assertTrue(norm.getText().toString().endsWith(" ISO"));
        assertTrue(((SwitchCompat) again.findViewById(R.id.auto_project_upload_switch)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.iso_field_in_pn_switch)).isChecked());
    }
}
