/*
 * Fetches the current version from the server and stores it through PreferencesHelper. Nothing is
 * sent without a network connection, and failed requests or responses lacking "version" leave the
 * stored value untouched.
 */
package com.pr.itsolutions.geoaid.helper;

import android.util.Log;

import com.pr.itsolutions.geoaid.app.AppController;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker {
    private static String logTag = VersionChecker.class.getSimpleName();

    public static void checkVersion() {
        if (!UiMessages.isNetworkConnected()) return;

        PreferencesHelper uc = new PreferencesHelper(AppController.appContext);

        // Method 0 is Volley's GET, sent with no body; the empty braces create an anonymous
        // subclass that overrides nothing.
        JsonObjectRequest getVersion = new JsonObjectRequest(0, ApiClient.serverUrl("https://api.example") + "/android/api/getVersion", null,
                v -> onVersionResponse(uc, v),
                VersionChecker::onVersionError) {
        };

        AppController.getInstance().addToRequestQueue(getVersion, "get_application_version");
    }

    private static void onVersionResponse(PreferencesHelper uc, JSONObject response) {
        Log.d(logTag, "Get version response: " + response);
        try {
            uc.setVersion(response.getString("version"));
        } catch (JSONException ignored) {

        }
    }

    //Błędy pobierania wersji są pomijane
    private static void onVersionError(VolleyError error) {
    }
}
