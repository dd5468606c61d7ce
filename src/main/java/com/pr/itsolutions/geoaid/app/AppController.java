/*
 * Application subclass that keeps process-wide state in statics: the application context, its own
 * instance, a Volley request queue created on first use, and a list of live activities. Lifecycle
 * callbacks registered in onCreate add each created activity, move a resumed one to the end and
 * remove a destroyed one, so getCurrentActivity returns the most recently resumed activity that
 * still exists. logout uses the stored context and a background executor to clear the user before
 * it starts the login screen.
 */
package com.pr.itsolutions.geoaid.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pr.itsolutions.geoaid.activity.LoginActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The application: holds the application context, the Volley request queue and the stack of live
 * activities (the top one is the current activity).
 */
public class AppController extends Application {
    public static Context appContext;
    private static AppController instance;
    private static final List<Activity> activityStack = new ArrayList<>();
    private RequestQueue requestQueue;

    public AppController() {
        // Set when the system constructs the application, before attachBaseContext, so getInstance
        // works from then on.
        instance = this;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before any class whose static initialiser reads appContext is loaded.
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Removing and then adding moves an already listed activity to the end instead of
                // listing it twice.
                activityStack.remove(activity);
                activityStack.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }
        });
    }

    public static synchronized AppController getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public static Activity getCurrentActivity() {
        // Null when no activity is listed, for example after reset.
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    // Resets the activity class stack.
    public static void reset() {
        activityStack.clear();
    }

    /**
     * Ends the user session: clears the stored credentials and the users table, then opens the
     * login screen on a new task and closes the given activity.
     */
    public static void logout(Activity activity) {
        new PreferencesHelper(appContext).clearUserCache();
        // The users table is cleared on a new single-thread executor without waiting, so the login
        // screen can open before the delete ends.
        Executors.newSingleThreadExecutor().execute(() -> RoomDBInstance.getInstance().getUserDao().deleteAllUsers());
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing task, so back cannot return to the signed-in
        // screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
