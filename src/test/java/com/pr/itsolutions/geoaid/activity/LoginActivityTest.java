package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.helper.ApiClient;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: the launcher activity of the manifest, as the host starts it. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity launch() {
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
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginWithAnEmptyFieldShowsTheAppsMessage() {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.email)).setText("jan@example.com");
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = login.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Proszę podać dane logowania", message.getText().toString());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aStoredSessionGoesStraightToTheMainMenu() {
        // no server here: calls go to a closed port on this machine
        ApiClient.serverAddress = "http://127.0.0.1:9";
        new PreferencesHelper(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        LoginActivity login = launch();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.main_menu_new_project).isShown());
        assertTrue(main.findViewById(R.id.main_menu_projects).isShown());
    }
}
