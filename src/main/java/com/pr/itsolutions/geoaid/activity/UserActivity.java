/*
 * Edits per-user settings held by PreferencesHelper: four text defaults, the soil-description norm
 * (ISO or PNB), automatic project upload, and whether the ISO field is shown under PNB. onCreate
 * binds views with ButterKnife and fills each control from preferences. It attaches the change
 * listeners only after that, so loading stored values writes nothing back. Switches save as soon
 * as they change, but the text fields are saved only when the home icon is tapped.
 */
package com.pr.itsolutions.geoaid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.configurations.SoilConfigActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

public class UserActivity extends AppCompatActivity {

    /**
     * Created in onCreate before any listener is attached, so every handler can rely on it.
     */
    private PreferencesHelper preferences;

    /**
     * Package-visible, so UserActivity_ViewBinding can assign these fields; all are null until
     * ButterKnife.bind in onCreate.
     */
    @BindView(R.id.logout_layout) LinearLayout _logoutLayout;
    @BindView(R.id.soil_choosing_layout) LinearLayout _soilChoosingLayout;
    @BindView(R.id.profile_main_layout) RelativeLayout _profileMainLayout;
    @BindView(R.id.info_toolbar) Toolbar mTopToolbar;
    @BindView(R.id.jumpToHome) ImageView _jumpToHome;
    @BindView(R.id.goToWebsite) ImageView _goToWebsite;
    @BindView(R.id.operator_et) EditText _operator;
    @BindView(R.id.nadzor_et) EditText _nadzor;
    @BindView(R.id.typ_wiercenia_et) EditText _typWiecenia;
    @BindView(R.id.edit_typ_wiertnicy) EditText _typWiertnicy;
    @BindView(R.id.dane_domyslne_tl) TextView _dane_domyslne_title;
    @BindView(R.id.soils_norm_iso) SwitchCompat _soil_norms_iso;
    @BindView(R.id.auto_project_upload_switch) SwitchCompat _auto_project_upload;
    @BindView(R.id.iso_field_in_pn_switch) SwitchCompat _show_iso_field_in_pn;

    /**
     * Resolved once, when the class is loaded, through AppController.appContext, so that context
     * must exist before UserActivity is first used; the label then stays fixed for the life of the
     * process.
     */
    private static final String normLabel = AppController.appContext.getResources().getString(R.string.norma_opisu_gruntow_iso);
    /**
     * This is the only place the four text fields are saved; leaving by back, logout or soil
     * configuration drops unsaved edits.
     */
    private void saveAndGoHome(View view){

        preferences.setDrillTypeDefault(_typWiecenia.getText().toString());
        preferences.setDrillerTypeDefault(_typWiertnicy.getText().toString());
        preferences.setOperatorDefault(_operator.getText().toString());
        preferences.setNadzorDefault(_nadzor.getText().toString());

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * The logout steps themselves are carried out by AppController.logout, which is given this
     * activity.
     */
    private void logout(View view){
        AppController.logout(this);
    }

    /**
     * This screen is not finished, so returning from the browser lands back here.
     */
    private void openWebsite(View view){

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://product.example"));
        startActivity(intent);

    }

    /**
     * Finishes this screen, so text edits not yet saved through the home icon are lost.
     */
    private void openSoilConfig(View view){

        Intent intent = new Intent(getApplicationContext(), SoilConfigActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * A checked switch stores true and adds the ISO suffix to the label; an unchecked one stores
     * false and adds PNB, the same mapping onCreate uses to show the stored value.
     */
    private void onSoilNormChanged(CompoundButton button, boolean isChecked){
        if(isChecked){
            preferences.setSoilsIsoNorm(Boolean.TRUE);
            _soil_norms_iso.setText(normLabel + " ISO");
        }else{
            preferences.setSoilsIsoNorm(Boolean.FALSE);
            _soil_norms_iso.setText(normLabel + " PNB");
        }
    }

    private void onAutoUploadChanged(CompoundButton button, boolean isChecked){
        preferences.setAutoProjectUpload(isChecked);
    }

    private void onIsoFieldChanged(CompoundButton button, boolean isChecked){
        preferences.setShowIsoFieldForPnb(isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        preferences = new PreferencesHelper(getApplicationContext());

        // Must follow setContentView, since the bound views are looked up in the layout it sets.
        ButterKnife.bind(this);

        setSupportActionBar(mTopToolbar);

        // Once laid out, match the edit fields' text size to the section title
        _dane_domyslne_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first layout pass, so the sizes are copied once and later layouts
                // do not reset them.
                _dane_domyslne_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the value unchanged: a 42
                // px title gives 42 px fields, while passing it as SP would scale it again.
                _operator.setTextSize(TypedValue.COMPLEX_UNIT_PX, _dane_domyslne_title.getTextSize());
                _nadzor.setTextSize(TypedValue.COMPLEX_UNIT_PX, _dane_domyslne_title.getTextSize());
                _typWiecenia.setTextSize(TypedValue.COMPLEX_UNIT_PX, _dane_domyslne_title.getTextSize());
                _typWiertnicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, _dane_domyslne_title.getTextSize());
            }
        });

        _jumpToHome.setOnClickListener(v -> saveAndGoHome(v));
        _logoutLayout.setOnClickListener(v -> logout(v));
        _goToWebsite.setOnClickListener(v -> openWebsite(v));
        _soilChoosingLayout.setOnClickListener(v -> openSoilConfig(v));

        // The text fields have no listeners, so filling them only affects what is shown until
        // saveAndGoHome reads them back.
        _typWiecenia.setText(preferences.getDrillTypeDefault());
        _typWiertnicy.setText(preferences.getDrillerTypeDefault());
        _operator.setText(preferences.getOperatorDefault());
        _nadzor.setText(preferences.getNadzorDefault());

        // Label and checked state are set before the listener is attached below, so this initial
        // setChecked stores nothing.
        if(!preferences.getSoilsIsoNorm()){
            _soil_norms_iso.setText(normLabel + " PNB");
            _soil_norms_iso.setChecked(false);
        }else{
            _soil_norms_iso.setText(normLabel + " ISO");
            _soil_norms_iso.setChecked(true);
        }

        _soil_norms_iso.setOnCheckedChangeListener((button, isChecked) -> onSoilNormChanged(button, isChecked));

        // Again the switch is checked before its listener exists, so restoring the stored value
        // does not call setAutoProjectUpload.
        this._auto_project_upload.setChecked(preferences.getAutoProjectUpload());
        this._auto_project_upload.setOnCheckedChangeListener(((button, isChecked) -> onAutoUploadChanged(button, isChecked)));

        this._show_iso_field_in_pn.setChecked(preferences.isShowIsoFieldForPnb());
        this._show_iso_field_in_pn.setOnCheckedChangeListener(((button, isChecked) -> onIsoFieldChanged(button, isChecked)));

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is reported to ActivityTouchTracker first; normal dispatch and its return
        // value are left unchanged.
        ActivityTouchTracker.track(this, ev);
        return super.dispatchTouchEvent(ev);
    }
}
