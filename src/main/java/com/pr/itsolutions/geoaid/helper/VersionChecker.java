package com.pr.itsolutions.geoaid.helper;

import android.util.Log;

import com.pr.itsolutions.geoaid.app.AppController;

import g1.u_2;

import h1.i_2;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {
    private static String logTag = VersionChecker.class.getSimpleName();

    public static void checkVersion() {
        // Without a network connection no request is queued and the cached version stays
        // unchanged.
        if (!GeoHelper.isNetworkConnected()) return;

        UserCache uc = new UserCache(AppController.appContext);

        i_2 getVersion = new i_2(0, "https://api.example/android/api/getVersion", null,
                v -> onVersionResponse(uc, v),
                VersionChecker::onVersionError) {
        };

        AppController.getInstance().addToRequestQueue(getVersion, "get_application_version");
    }

    private static void onVersionResponse(UserCache uc, JSONObject response) {
        Log.d(logTag, "Get version response: " + response);
        try {
            // A response without a "version" string leaves the cached version untouched; the
            // exception is swallowed.
            uc.setVersion(response.getString("version"));
        } catch (JSONException ignored) {

        }
    }

    //Błędy pobierania wersji są pomijane
    private static void onVersionError(u_2 error) {
    }
}
