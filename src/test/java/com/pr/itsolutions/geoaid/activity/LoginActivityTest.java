/*
 * Drives the login screen the way a user meets it. Each test starts the activity from the
 * manifest's launch intent, then types, taps and reads what the screen shows, what it starts next
 * and what the session stores. logIn returns once the screen has either finished or shown a
 * message, so callers check the outcome without waiting themselves. AppRoute.companyServer and
 * AppRoute.signedIn are called before the activity is launched, so their state exists when it is
 * created.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher activity of the manifest, as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Resolves the launch intent the package manager reports, so the test fails unless the
     * manifest's launcher is LoginActivity. It then runs that intent through the full create,
     * start and resume sequence with setup().
     */
    static LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
    }

    @Test
    public void startsAtTheLoginScreen() {
        LoginActivity login = launch();
        assertTrue(login.findViewById(R.id.email).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
        // A plain start launches nothing else: the screen waits for input.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheAppsMessage() {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.email)).setText("jan@example.com");
        // Only the email is filled, so the password is empty when the button is tapped.
        login.findViewById(R.id.btnLogin).performClick();
        // The snackbar is shown through main-looper work, so the queue is drained before its text
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = login.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Proszę podać dane logowania", message.getText().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionGoesStraightToTheMainMenu() {
        // Must run before launch so the stored state is present when the activity is created.
        AppRoute.signedIn();
        LoginActivity login = launch();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself after starting the main menu.
        assertTrue(login.isFinishing());
    }

    /** Types the credentials and waits for the server's answer. */
    static LoginActivity logIn(String email, String password) {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Either outcome ends the wait: the screen finishing, or a message shown on it.
        AppRoute.waitFor(() -> login.isFinishing() || AppRoute.message(login) != null);
        return login;
    }

    @Test
    public void aKnownUserLogsInToTheMainMenuWithTheirName() {
        AppRoute.companyServer();
        MainActivity main = AppRoute.follow(logIn("anna@example.com", "tajne"), MainActivity.class);
        // The name is expected with a leading space, as the main menu displays it.
        assertEquals(" Anna Nowak", ((TextView) main.findViewById(R.id.user_name_main_menu)).getText().toString());
        PreferencesHelper session = new PreferencesHelper(main);
        assertTrue(session.isLoggedIn());
        assertEquals(8, session.getUidInt());
        // The user row is written in the background, so the query is repeated through
        // AppRoute.onWorker until exactly one row with user_id 8 exists.
        AppRoute.waitFor(() -> AppRoute.onWorker(() -> RoomDBInstance.getInstance()
                .query("SELECT * FROM users WHERE user_id = ?", new Object[]{8}).getCount()) == 1);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        AppRoute.companyServer();
        LoginActivity login = logIn("anna@example.com", "zle");
        assertEquals("Nieprawidłowy email lub hasło", AppRoute.message(login));
        assertFalse(new PreferencesHelper(login).isLoggedIn());
    }

    @Test
    public void anInactiveUserIsLoggedOut() {
        AppRoute.companyServer();
        LoginActivity login = logIn("piotr@example.com", "haslo");
        // An inactive account ends in a fresh LoginActivity, with this one finishing and no
        // session kept.
        assertTrue(login.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new PreferencesHelper(login).isLoggedIn());
    }
}
