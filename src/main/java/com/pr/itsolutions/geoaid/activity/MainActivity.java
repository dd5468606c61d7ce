/*
 * Drives the main menu after login. It checks the session, requests any missing runtime
 * permissions and shows the installed version, with a download link when that version differs from
 * the one held in the session. It also offers a dictionary update when the remote and local
 * dictionary versions differ. The four menu buttons each pass first through ensurePermissions,
 * which rechecks permissions only after a permission result has reported a denial. Going to the
 * new-project screen, the projects selector or the dictionary configuration finishes this
 * activity, while the user options and info screens open on top of it.
 */
package com.pr.itsolutions.geoaid.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.configurations.SoilConfigActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.DictionaryLoader;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.VersionChecker;

import app.data.GeotechConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity {
    private ActivityResultLauncher<String[]> permissionLauncher;
    private PreferencesHelper session;
    @BindView(R.id.main_menu_new_project)
    ImageButton newProject;
    @BindView(R.id.main_menu_user)
    ImageButton userOptions;
    @BindView(R.id.main_menu_settings)
    ImageButton settings;
    @BindView(R.id.user_name_main_menu)
    TextView txtName;
    @BindView(R.id.main_menu_projects)
    ImageButton projectsSelectorBtn;
    @BindView(R.id.version_view) TextView versionView;
    @BindView(R.id.version_image) ImageView versionIcon;
    @BindView(R.id.dictionary_update_image) ImageView dictionaryIcon;
    @BindView(R.id.main_menu_button_layout) TableLayout mainMenuButtons;

    /**
     * This array drives both requestMissingPermissions and checkAllPermissions, so a permission
     * added here is both requested and rechecked.
     */
    private final String[] requiredPermissions = new String[]
            {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.INTERNET,
            Manifest.permission.CAMERA};
    /**
     * Starts true, so ensurePermissions lets clicks through without checking until
     * onPermissionsResult records a denial.
     */
    private boolean permissionsGranted = true;

    /**
     * ANDs together the result for each required permission, so a single missing permission makes
     * the result false. The field is reset to true first, so an earlier false does not stick once
     * everything has been granted.
     */
    private boolean checkAllPermissions() {
        this.permissionsGranted = true;
        for (String permission : requiredPermissions) {
            //noinspection PointlessBitwiseExpression
            this.permissionsGranted &= hasPermission(permission);
        }

        return this.permissionsGranted;
    }

    /**
     * Example: after a result denied CAMERA the field is false, so the next click rechecks all
     * permissions. If any is still missing, the user gets a warning and the settings dialog, and
     * the result of a final recheck decides whether the click proceeds.
     */
    private boolean ensurePermissions() {
        if (!this.permissionsGranted) {
            if (!this.checkAllPermissions()) {
                UiMessages.showWarningMessage("Aby korzystać z aplikacji musisz przyzna\u0107 wymagane uprawnienia");
                this.showPermissionRationale();
            }
            return this.checkAllPermissions();
        } else {
            return true;
        }
    }

    private boolean hasPermission(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Opens this app's system details page, where the user can grant permissions by hand.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    private static void onPermissionDialogCancel(DialogInterface dismissingDialog, int nth) {
        Log.d("Perm dialog", "onClick: Cancelling");
    }

    /**
     * Each known key narrows granted with AND, so one false answer makes the whole result false.
     * Keys absent from the map, such as permissions that were already held and so not requested,
     * leave it unchanged. INTERNET is not among the keys read, so its answer never affects the
     * outcome.
     */
    private void onPermissionsResult(Map<String, Boolean> result) {
        boolean granted = true;
        if (result.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //noinspection PointlessBitwiseExpression
            granted &= result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (result.containsKey(Manifest.permission.READ_PHONE_STATE)) {
            //noinspection PointlessBitwiseExpression
            granted &= result.get(Manifest.permission.READ_PHONE_STATE);
        }
        if (result.containsKey(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            //noinspection PointlessBitwiseExpression
            granted &= result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (result.containsKey(Manifest.permission.ACCESS_FINE_LOCATION)) {
            //noinspection PointlessBitwiseExpression
            granted &= result.get(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // This key alone is read through Boolean.TRUE.equals, which treats a null value as a
        // denial.
        if (result.containsKey(Manifest.permission.ACCESS_NETWORK_STATE)) {
            //noinspection PointlessBitwiseExpression
            granted &= Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_NETWORK_STATE));
        }
        if (result.containsKey(Manifest.permission.WAKE_LOCK)) {
            //noinspection PointlessBitwiseExpression
            granted &= result.get(Manifest.permission.WAKE_LOCK);
        }
        if (result.containsKey(Manifest.permission.CAMERA)) {
            //noinspection PointlessBitwiseExpression
            granted &= result.get(Manifest.permission.CAMERA);
        }
        this.permissionsGranted = granted;
    }

    /**
     * When they are clickable, the version icon and the label both open the same download page in
     * a browser.
     */
    private void onUpdateIconClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fieldsurvey.example/download"));
        startActivity(browserIntent);
    }

    private void onVersionViewClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://fieldsurvey.example/download"));
        startActivity(browserIntent);
    }

    private void onNewProjectClick(View view) {
        // Stops here when permissions are still missing; by then ensurePermissions has already
        // shown the warning and the settings dialog.
        if (!this.ensurePermissions()) {
            return;
        }
        this.openNewProject();
    }

    private void onUserOptionsClick(View view) {
        if (!this.ensurePermissions()) {
            return;
        }
        Intent i = new Intent(getApplicationContext(), UserActivity.class);
        startActivity(i);
    }

    private void onSettingsClick(View view) {
        if (!this.ensurePermissions()) {
            return;
        }
        Intent i = new Intent(getApplicationContext(), InfoActivity.class);
        startActivity(i);
    }

    private void onProjectsSelectorClick(View view) {
        if (!this.ensurePermissions()) {
            return;
        }
        this.openProjectsSelector();
    }

    private void onDictionaryIconClick(View view) {
        showDictionaryUpdateDialog();
    }

    /**
     * Array factory for Stream.toArray; it returns a String array of the requested length.
     */
    private static String[] newStringArray(int n) {
        return new String[n];
    }

    /**
     * The extra tells SoilConfigActivity to start a dictionary update. This activity finishes
     * before the dialog is dismissed.
     */
    private void onUpdateDictionaryConfirm(AlertDialog alertDialog, View view) {
        // Launch configuration file list view
        Intent i = new Intent(getApplicationContext(), SoilConfigActivity.class);
        i.putExtra(GeotechConstants.triggerDictionaryUpdateKey, true);
        startActivity(i);
        finish();
        // Closing dialog
        alertDialog.dismiss();
    }

    private static void onUpdateDictionaryCancel(AlertDialog alertDialog, View view) {
        alertDialog.cancel();
    }

    /**
     * Finishes MainActivity so it is not left beneath the new-project screen.
     */
    private void openNewProject() {
        // Viewing Project configuration fields which users can set for new project
        Intent i = new Intent(getApplicationContext(), NewProjectActivity.class);
        startActivity(i);
        // closing current window
        finish();
    }

    private void requestMissingPermissions() {
        List<String> missingPermission = new ArrayList<>();

        for (String permission : requiredPermissions) {
            boolean hasPermission = this.hasPermission(permission);

            if (!hasPermission) {
                missingPermission.add(permission);
            }
        }

        // Only the missing permissions are requested, and nothing is launched when all are held;
        // the answer arrives in onPermissionsResult.
        if (!missingPermission.isEmpty()) {
            this.permissionLauncher.launch(
                    missingPermission.stream().toArray(MainActivity::newStringArray));
        }
    }

    private void showDictionaryUpdateDialog() {
        // On a 1080 by 1920 pixel screen this gives a minimum of 972 by 326 pixels, since the
        // casts drop the fractions (1920 * 0.17 = 326.4).
        int popupWidth = (int)(AppController.appContext.getResources().getDisplayMetrics().widthPixels*0.9); // 90% of the screen width
        int popupHeight = (int)(AppController.appContext.getResources().getDisplayMetrics().heightPixels*0.17); // 17% of the screen height

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        View alertDialogView = getLayoutInflater().inflate(R.layout.update_dictionary_alert, null);
        Button closeAlert = alertDialogView.findViewById(R.id.cancel_dictionary_update);
        Button router = alertDialogView.findViewById(R.id.do_update_dictionary);
        TextView textMessage = alertDialogView.findViewById(R.id.update_dictionary_dialog);
        String message = "Wykryto nową wersję słownika. Czy chcesz go zaktualizować?";
        textMessage.setText(message);
        // Make the rectangle a bit taller and wider
        alertDialogView.setMinimumHeight(popupHeight);
        alertDialogView.setMinimumWidth(popupWidth);
        alertDialog.setView(alertDialogView);
        AlertDialog alert = alertDialog.create();
        alert.show();
        // Listeners for buttons clicks.
        router.setOnClickListener(view -> this.onUpdateDictionaryConfirm(alert, view));
        closeAlert.setOnClickListener(view -> onUpdateDictionaryCancel(alert, view));
    }

    /**
     * Runs on a worker thread; a null version leaves the stored remote version untouched.
     */
    private static void syncDictionary() {
        Integer version = new DictionaryLoader().getDictionaryVersion();

        if (version == null) {
            return;
        }

        PreferencesHelper helper = new PreferencesHelper(AppController.appContext);
        helper.setRemoteDictionaryVersion(version);
    }

    void openProjectsSelector() {
        // Switching to the projects selector
        Intent intent = new Intent(getApplicationContext(), ProjectsSelector.class);
        startActivity(intent);
        // Closing dashboard
        finish();
    }

    /**
     * The positive button opens the app settings page; the negative button only logs.
     */
    void showPermissionRationale() {
        AlertDialog.Builder permRationale = new AlertDialog.Builder(this);
        permRationale.setTitle("Permission needed");
        permRationale.setMessage("Location");
        permRationale.setPositiveButton("Open Setting", this::openAppSettings);
        permRationale.setNegativeButton("Cancel", MainActivity::onPermissionDialogCancel);
        permRationale.create().show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind follows setContentView so that the annotated fields find their views,
        // and every later line relies on those fields.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        if (!UiMessages.isNetworkConnected()) {
            UiMessages.showWarningMessage("Nie wykryto połączenia z internetem. Pracujesz offline.");
        }

        // Session helper
        this.session = new PreferencesHelper(getApplicationContext());

        if (!this.session.isLoggedIn()) {
            AppController.logout(this);
        }

        // The launcher is registered here because an activity result launcher has to be registered
        // before the activity starts. It must also exist before requestMissingPermissions launches
        // it.
        this.permissionLauncher = this.registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionsResult);

        this.requestMissingPermissions();

        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            VersionChecker.checkVersion();
            versionView.setText("v" + version);
            // If no version is stored, or the stored one equals the installed versionName, the
            // download icon is hidden and the label is greyed. Any other stored value turns the
            // label red and makes both the icon and the label open the download page.
            if (this.session.getVersion() == null || this.session.getVersion().equals(version)) {
                versionIcon.setImageDrawable(null);
                versionIcon.setClickable(false);
                versionView.setTextColor(ContextCompat.getColor(this, R.color.secondary_text));
            } else {
                versionIcon.setImageResource(R.drawable.download_icon);
                versionIcon.setClickable(true);
                versionIcon.setOnClickListener(this::onUpdateIconClick);
                versionView.setTextColor(ContextCompat.getColor(this, R.color.abort));
                versionView.setOnClickListener(this::onVersionViewClick);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // So the version icon can resize to fit the label text height so everything looks pretty.
        versionIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run only once, on the first layout pass.
                // The width is then set to the measured height so the icon becomes square; for
                // example, 48 pixels high gives 48 wide.
                versionIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int height = versionIcon.getMeasuredHeight();
                ViewGroup.LayoutParams lp = versionIcon.getLayoutParams();
                lp.width = height;
                versionIcon.setLayoutParams(lp);
            }
        });

        // Displaying the user details on the screen
        this.txtName.setText(" " + this.session.getName());
        // Main menu buttons
        this.newProject.setOnClickListener(this::onNewProjectClick);
        this.userOptions.setOnClickListener(this::onUserOptionsClick);
        this.settings.setOnClickListener(this::onSettingsClick);
        this.projectsSelectorBtn.setOnClickListener(this::onProjectsSelectorClick);

        // Syncs the dictionary version on a worker thread, and only when online. The comparison
        // below reads values already stored in the session, so the result of this sync may not
        // show until onCreate runs again.
        if (UiMessages.isNetworkConnected()) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(() -> {
                syncDictionary();
            });
        }

        // If there's a new dictionary version available
        if (!this.session.getRemoteDictionaryVersion().equals(this.session.getDictionaryVersion())) {
            dictionaryIcon.setClickable(true);
            dictionaryIcon.setVisibility(View.VISIBLE);
            dictionaryIcon.setOnClickListener(this::onDictionaryIconClick);
            // When the versions differ, the update dialog opens right away, and the icon stays
            // visible so the user can reopen it.
            showDictionaryUpdateDialog();
        } else { // Otherwise hide update dictionary image.
            dictionaryIcon.setClickable(false);
            dictionaryIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int resultCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the default handling; permission answers are handled by the launcher
        // callback, onPermissionsResult.
        super.onRequestPermissionsResult(resultCode, permissions, grantResults);
    }

    @Override
    public void registerForContextMenu(View view) {
        // Register a context menu to show up when user presses long on a view
        super.registerForContextMenu(view);
    }

}
