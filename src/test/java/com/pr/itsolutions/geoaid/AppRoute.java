package com.pr.itsolutions.geoaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.MainActivity;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.activity.ProjectsSelector;
import com.pr.itsolutions.geoaid.helper.ApiClient;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Project;

import companyserver.CompanyServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The routes the tests take through the app, as a user would: the app's start (the manifest's launcher),
 * the main menu, the project list. Each step builds the activity that the shown one started.
 */
public final class AppRoute {
    public static final String EMAIL = "jan@example.com";
    /**
     * The signed-in user; stored as a string in the session and as the owner id of stored
     * projects.
     */
    public static final int UID = 7;

    /** The company server's stand-in that the app talks to. */
    public static CompanyServer server;

    private AppRoute() {
    }

    /** The company server's stand-in, fresh from its data files, and the app pointed at it. */
    public static CompanyServer companyServer() {
        if (server != null) {
            server.stop();
        }
        server = CompanyServer.start();
        ApiClient.serverAddress = server.url();
        return server;
    }

    /** What a login stores: the session of user {@link #UID}, as LoginActivity keeps it. */
    public static PreferencesHelper signedIn() {
        companyServer();
        PreferencesHelper prefs = new PreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.saveUserCredentials(EMAIL, String.valueOf(UID), "Jan Kowalski", "secret");
        prefs.setLoggedIn(true);
        return prefs;
    }

    /** The permissions the main menu asks for, granted as the user would in the system dialog. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
    }

    /** The app's start: the launcher activity, followed to the screen that it opens. */
    public static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume.
        Activity login = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        idle();
        // Only peeks, so follow can still take the same intent. With no forward, the launcher
        // itself is the screen.
        Intent next = shadowOf(login).peekNextStartedActivity();
        return next == null ? login : follow(login, activityClass(next));
    }

    /** A stored session, permissions granted, the app started: its main menu. */
    public static MainActivity mainMenu() {
        signedIn();
        grantPermissions();
        return (MainActivity) start();
    }

    /** Main menu → project list → a single tap on the named project: its project screen. */
    public static ProjectActivity openProject(String projectName) {
        MainActivity main = mainMenu();
        main.findViewById(R.id.main_menu_projects).performClick();
        ProjectsSelector selector = follow(main, ProjectsSelector.class);
        tap(rowWithText(selector.findViewById(R.id.projects_selector_recycle_view), projectName));
        return follow(selector, ProjectActivity.class);
    }

    /** A project of the signed-in user, stored as NewProjectActivity stores one; returns its id. */
    public static long storeProject(String name, String type, boolean iso) {
        Project project = new Project(name, UID, "Inwestor", "Zleceniodawca", "Rejon", "Kraków", "Gmina", "Powiat",
                "2026-12-01", EMAIL, type, "", iso, null, null);
        return onWorker(() -> RoomDBInstance.getInstance().getProjectDao().insertProject(project));
    }

    /** Room refuses the main thread: database work in tests runs on a worker, as the app's does. */
    public static <T> T onWorker(Callable<T> work) {
        try {
            // get() blocks until the work is done. Any failure, including one thrown by the work,
            // surfaces as IllegalStateException.
            return Executors.newSingleThreadExecutor().submit(work).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that {@code from} started last, built and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        // The started activity must be the expected class, or the test fails here.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T shown = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return shown;
    }

    /** The row of a list whose view holds a TextView with that text; the list is laid out tall enough for all its rows. */
    public static View rowWithText(RecyclerView list, String text) {
        // A 100 000 px tall layout makes RecyclerView bind every row, not only those a screen
        // would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100_000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holdsText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static boolean holdsText(View view, String text) {
        // contentEquals because getText gives a CharSequence that need not be a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A finger's single tap, confirmed once the double-tap time has passed. */
    public static void tap(View view) {
        touch(view);
        // Idling past the double-tap timeout lets GestureDetector confirm a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
    }

    /** Two taps 100 ms apart (GestureDetector takes taps under 40 ms apart for one), sent at once. */
    public static void doubleTap(View view) {
        long down = SystemClock.uptimeMillis();
        // Both taps are sent without idling between them; each lift comes 10 ms after its press.
        for (long t : new long[] {down, down + 100}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        idle();
    }

    /** A press held past the long-press time. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper runs past the long-press timeout while the finger is still down, so the
        // long-press callback fires before the lift.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    private static void touch(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The lift comes 20 ms after the press, well inside the tap timeout.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Runs the main looper until the condition holds: the app's server calls answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for at most 10 s, idling the main looper so that results posted by the
        // server threads run.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
        }
    }

    /** The text of the newest message bar (UiMessages' snackbar) shown in the activity, or null. */
    public static String message(Activity activity) {
        idle();
        List<TextView> shown = new ArrayList<>();
        collectMessages(activity.getWindow().getDecorView(), shown);
        // The last snackbar text in tree order is taken as the newest.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1).getText().toString();
    }

    private static void collectMessages(View view, List<TextView> shown) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            shown.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectMessages(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the intent's component by class name; a missing class becomes
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
