/*
 * Runs the app under Robolectric from its manifest's launcher activity. It builds each activity
 * that the shown one starts until one starts nothing, then prints the last screen's visible text
 * as an indented tree. Before launching, it points ApiClient and OneDriveUploader at a newly
 * started CompanyServer and its drive.
 */
package com.pr.itsolutions.geoaid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pr.itsolutions.geoaid.helper.ApiClient;

import companyserver.CompanyServer;
import onedrive.OneDriveUploader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): Robolectric is the Android host. It launches the launcher activity of the
 * app's own manifest, starts each activity that the shown one starts (as Android would), and prints
 * what the screen shows. Not part of the test run; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        CompanyServer server = CompanyServer.start();
        // Set before the first activity is built, so the app's server calls go to this server.
        ApiClient.serverAddress = server.url();
        OneDriveUploader.driveUrl = server.drive.url();
        OneDriveUploader.accessToken = server.drive.accessToken;
        System.out.println("== company server stand-in at " + server.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = null;
        // Idling after each setup records activity starts that were posted during it before
        // getNextStartedActivity reads them; shown ends as the last activity built.
        for (Intent next = launch; next != null; next = shadowOf(shown).getNextStartedActivity()) {
            shown = Robolectric.buildActivity(AppRoute.activityClass(next), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
            // An empty text with a hint prints as empty quotes followed by the hint in
            // parentheses.
            System.out.println(indent + view.getClass().getSimpleName() + id + ": \"" + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "\" (hint: " + text.getHint() + ")" : "\""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
