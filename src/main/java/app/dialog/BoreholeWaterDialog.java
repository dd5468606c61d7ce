/*
 * Edits the groundwater readings and up to three sample intervals of one layer of the borehole
 * held by BoreholeActivity, picked by its list index. onCreate builds the views and a ViewPager2
 * of sample pages backed by ProbesPagerAdapter. onStart fills the water fields from the stored
 * layer, and the save button runs saveLayer. saveLayer parses the fields and checks every value
 * against the profile depth. It then copies the values into the shared layer object, updates the
 * moisture icon passed in by the caller, and queues a database update on the activity's executor;
 * cancel closes without touching the layer.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.example.itsolutions.geotech.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ProbeHolder;

import app.data.GeotechConstants;

import adapter.ProbesPagerAdapter;

/**
 * Acts as its own click listener, so both buttons share onClick and are told apart by view id.
 */
public class BoreholeWaterDialog extends Dialog implements android.view.View.OnClickListener {
    private ViewPager2 probesPager;
    TabLayout probesTabs;
    ProbesPagerAdapter probesAdapter;
    EditText waterLevelDrilled;
    EditText waterLevelSettled;
    EditText seepage;
    Button saveButton;
    Button cancelButton;
    private final BoreholeActivity activity;
    /**
     * Index into activity.getBorehole().layers; it must stay valid while the dialog lives, since
     * onStart and saveLayer both call layers.get with it.
     */
    private final int layerIndex;
    /**
     * Icon owned by the caller; saveLayer swaps its image between the full and empty moisture
     * drawables after a successful save.
     */
    ImageButton moistureIcon;

    public BoreholeWaterDialog(Context context, Activity boreholeActivity, int i, ImageButton moistureIcon) {
        super(context);
        this.activity = (BoreholeActivity) boreholeActivity;
        this.layerIndex = i;
        this.moistureIcon = moistureIcon;
    }

    /**
     * Labels tab positions 0 to 2 as samples 1 to 3 for TabLayoutMediator; any other position is
     * left without text.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText("Próba 1");
                break;
            case 1:
                tab.setText("Próba 2");
                break;
            case 2:
                tab.setText("Próba 3");
                break;
        }
    }

    /**
     * Runs on the activity's executor, not the UI thread. The DAO update goes ahead only when
     * UiMessages.checkEditable accepts the borehole for probe type SL, and it writes the
     * activity's current borehole keyed by its project_id and name.
     */
    private void saveBorehole(Borehole borehole) {
        if (UiMessages.checkEditable(borehole, false, GeotechConstants.ProbeType.SL))
            activity.getDb().getBoreholeDao().
                    updateBorehole(activity.getBorehole(), activity.getBorehole().project_id, activity.getBorehole().name);
    }

    private boolean saveLayer() {
        Borehole borehole = activity.getBorehole();
        // The layer is taken by reference, so the assignments further down change the borehole's
        // list entry directly.
        BoreholeLayer layer = activity.getBorehole().layers.get(layerIndex);
        double drilled, settled, saczenie;
        String errorMsg = "Jedno z pól zawiera niepoprawną wartość";

        // A field that is blank after trimming means no reading and gets DOUBLE_DEFAULT; any parse
        // failure returns before the layer is touched, and the dialog stays open.
        try {
            if (!waterLevelDrilled.getText().toString().trim().isEmpty())
                drilled = UiMessages.parseDouble(waterLevelDrilled.getText().toString());
            else
                drilled = BoreholeLayer.DOUBLE_DEFAULT;
            if (!waterLevelSettled.getText().toString().trim().isEmpty())
                settled = UiMessages.parseDouble(waterLevelSettled.getText().toString());
            else
                settled = BoreholeLayer.DOUBLE_DEFAULT;
            if (!seepage.getText().toString().trim().isEmpty())
                saczenie = UiMessages.parseDouble(seepage.getText().toString());
            else
                saczenie = BoreholeLayer.DOUBLE_DEFAULT;
        } catch (NumberFormatException e) {
            UiMessages.showErrorMessage(errorMsg);
            return false;
        }
        // Checks run in a fixed order and only the first failure is reported: seepage, drilled
        // level and settled level, each sample's top and bottom against the profile depth, then
        // top against bottom for each sample. For example, with glebokoscProfilu 5.0, seepage 6.0
        // and drilled 7.0, only the seepage message is shown and false is returned.
        if (saczenie > borehole.glebokoscProfilu) {
            errorMsg = "Sączenie poniżej głębokości odwiertu";
        } else {
            if (drilled > borehole.glebokoscProfilu) {
                errorMsg = "Zwierciadło nawiercone poniżej głębokości odwiertu";
            } else {
                if (settled > borehole.glebokoscProfilu) {
                    errorMsg = "Zwierciadło ustalone poniżej głębokości odwiertu";
                } else {
                    // The adapter must hold at least three holders; the sample pages edit these
                    // objects, so their current values are read here rather than from the layer.
                    ProbeHolder proba1 = probesAdapter.probeHolders.get(0);
                    ProbeHolder proba2 = probesAdapter.probeHolders.get(1);
                    ProbeHolder proba3 = probesAdapter.probeHolders.get(2);
                    if ((proba1.probaStrop > borehole.glebokoscProfilu) || (proba1.probaSpag > borehole.glebokoscProfilu)) {
                        errorMsg = "Próba 1 poniżej głębokości odwiertu.";
                    } else {
                        if ((proba2.probaStrop > borehole.glebokoscProfilu) || (proba2.probaSpag > borehole.glebokoscProfilu)) {
                            errorMsg = "Próba 2 poniżej głębokości odwiertu.";
                        } else {
                            if ((proba3.probaStrop > borehole.glebokoscProfilu) || (proba3.probaSpag > borehole.glebokoscProfilu)) {
                                errorMsg = "Próba 3 poniżej głębokości odwiertu.";
                            } else {
                                // A sample's top may equal its bottom; only a top deeper than the
                                // bottom is rejected.
                                if (proba1.probaStrop > proba1.probaSpag) {
                                    errorMsg = "Próba 1 - strop próby poniżej spągu.";
                                } else {
                                    if (proba2.probaStrop > proba2.probaSpag) {
                                        errorMsg = "Próba 2 - strop próby poniżej spągu.";
                                    } else {
                                        if (proba3.probaStrop > proba3.probaSpag) {
                                            errorMsg = "Próba 3 - strop próby poniżej spągu.";
                                        } else {
                                            // Reached only when every check has passed, so partly
                                            // valid input writes nothing.
                                            layer.zwierciadloNawiercone = drilled;
                                            layer.zwierciadloUstalone = settled;
                                            layer.sacznie = saczenie;
                                            layer.proba = proba1.proba;
                                            layer.nr_proby = proba1.nrProby;
                                            layer.typProby = proba1.typProby;
                                            layer.probaStrop = proba1.probaStrop;
                                            layer.probaSpag = proba1.probaSpag;
                                            layer.proba2 = proba2.proba;
                                            layer.nr_proby2 = proba2.nrProby;
                                            layer.typProby2 = proba2.typProby;
                                            layer.probaStrop2 = proba2.probaStrop;
                                            layer.probaSpag2 = proba2.probaSpag;
                                            layer.proba3 = proba3.proba;
                                            layer.nr_proby3 = proba3.nrProby;
                                            layer.typProby3 = proba3.typProby;
                                            layer.probaStrop3 = proba3.probaStrop;
                                            layer.probaSpag3 = proba3.probaSpag;
                                            // Any positive water value marks the layer as wet;
                                            // e.g. settled 2.4 with the other two blank gives the
                                            // full icon, while all three at zero or less give the
                                            // empty one.
                                            if ((layer.zwierciadloUstalone > 0) || (layer.zwierciadloNawiercone > 0) || (layer.sacznie > 0)) {
                                                moistureIcon.setImageResource(R.drawable.moisture_water_color_full);
                                            } else
                                                moistureIcon.setImageResource(R.drawable.moisture_water_color_empty);

                                            // Puts the edited layer back into its slot; the queued
                                            // save then writes the whole borehole taken from the
                                            // activity.
                                            activity.getBorehole().layers.set(layerIndex, layer);

                                            // zapisz odwiert
                                            activity.getExecutor().execute(() -> saveBorehole(borehole));

                                            // true makes onClick dismiss the dialog, even though
                                            // the database write may still be running on the
                                            // executor.
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // miejsce wywołania tylko gdy wystąpił błąd
        UiMessages.showErrorMessage(errorMsg);
        return false;
    }

    /**
     * Walks the TabLayout's first child, taken to be the strip that holds one ViewGroup per tab,
     * and sets every TextView inside to bold in the given typeface at 24sp. It only reaches tabs
     * that exist at call time, which is why onCreate calls it after the mediator is attached.
     */
    private void applyTabFont(TabLayout tabs, Typeface typeface) {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabChildsCount = vg.getChildCount();
        for (int i = 0; i < tabChildsCount; i++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(i);
            int tabViewChildsCount = vgTab.getChildCount();
            for (int j = 0; j < tabViewChildsCount; j++) {
                View tabViewChild = vgTab.getChildAt(j);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface, Typeface.BOLD);
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.water_cancel_btn:
                dismiss();
                break;

            case R.id.water_save_btn:
                // Only the save path can keep the dialog open, because saveLayer shows an error
                // and returns false on bad input.
                if (saveLayer())
                    dismiss();
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.water_table_dialog_layout);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // 88% of the screen width, e.g. a 1080 px wide screen gives (int) 950.4 = 950 px; it is
        // applied to the window below.
        int popupWidth = (int) (metrics.widthPixels * 0.88);

        // set views
        waterLevelDrilled = (EditText) findViewById(R.id.edit_nawiercone);
        waterLevelSettled = (EditText) findViewById(R.id.edit_ustalone);
        seepage = (EditText) findViewById(R.id.water_saczenie);
        saveButton = (Button) findViewById(R.id.water_save_btn);
        cancelButton = (Button) findViewById(R.id.water_cancel_btn);
        probesPager = findViewById(R.id.probes_pager);
        probesTabs = findViewById(R.id.probes_tabs);
        probesAdapter = new ProbesPagerAdapter(activity, layerIndex);
        probesPager.setAdapter(probesAdapter);


        // attach() creates one tab per adapter page and titles it through setTabTitle; it must run
        // before applyTabFont so that the tab views exist.
        new TabLayoutMediator(probesTabs, probesPager, (tab, position) -> setTabTitle(tab, position)).attach();

        Typeface face = ResourcesCompat.getFont(activity, R.font.cairo);
        applyTabFont(probesTabs, face);


        // ustaw wymiary okna
        WindowManager.LayoutParams lparams = new WindowManager.LayoutParams();
        Window window = getWindow();
        // Starts from the window's current attributes so that only the width changes.
        lparams.copyFrom(window.getAttributes());
        lparams.width = popupWidth;
        window.setAttributes(lparams);


        // dopasuj rozmiary textview
        waterLevelDrilled.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The field has no height until layout has run, so sizing waits for the first
                // global layout and removes the listener so it runs once. The text is set to 55%
                // of the field height, e.g. 80 px gives 44 px, on all three fields.
                final int sizePixels = (int) (0.55 * (waterLevelDrilled.getHeight()));
                waterLevelDrilled.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                waterLevelDrilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
                waterLevelSettled.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
                seepage.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePixels);
            }
        });

        // ustaw akcje przyciskow
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the dialog is shown, after onCreate; a value not above
        // DOUBLE_DEFAULT counts as unset and leaves its field empty.
        BoreholeLayer layer = activity.getBorehole().layers.get(layerIndex);
        if (layer.zwierciadloNawiercone > BoreholeLayer.DOUBLE_DEFAULT) {
            waterLevelDrilled.setText(UiMessages.formatDouble(layer.zwierciadloNawiercone));
        }
        if (layer.zwierciadloUstalone > BoreholeLayer.DOUBLE_DEFAULT) {
            waterLevelSettled.setText(UiMessages.formatDouble(layer.zwierciadloUstalone));
        }
        if (layer.sacznie > BoreholeLayer.DOUBLE_DEFAULT) {
            seepage.setText(UiMessages.formatDouble(layer.sacznie));
        }

    }
}
