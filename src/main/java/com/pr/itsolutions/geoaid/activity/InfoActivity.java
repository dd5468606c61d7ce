/*
 * Shows the licence holder's email from the stored session and the installed app version, under a
 * toolbar whose home icon closes the screen.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

public class InfoActivity extends AppCompatActivity {
    @BindView(R.id.info_toolbar)
    Toolbar mTopToolbar;
    @BindView(R.id.jumpToHome)
    ImageView _jumpToHome;
    @BindView(R.id.licence_tv) TextView _licenceTV;
    @BindView(R.id.app_version_tv) TextView _versionTV;

    /**
     * Runs the default back handling and then finishes the activity, so a tap on the home icon
     * acts like the back button.
     */
    private void navigateBack(View view) {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must run before ButterKnife.bind below, otherwise the annotated views
        // would not yet exist to be found.
        setContentView(R.layout.activity_info);

        // Binds views from the layout to this activity
        ButterKnife.bind(this);

        // Stays at this fallback text if the package manager cannot find this app's own package,
        // since the empty catch leaves it unchanged.
        String version = "brak";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}

        PreferencesHelper session = new PreferencesHelper(getApplicationContext());

        _licenceTV.setText("Licencja: " + session.getEmail());
        _versionTV.setText("Wersja: v" + version);

        setSupportActionBar(mTopToolbar);
        InfoActivity thisActivity = this;
        _jumpToHome.setOnClickListener(v -> thisActivity.navigateBack(v));
    }

}
