/*
 * Loads a saved borehole or builds a new one from preferences and intent extras, then hosts the
 * pager whose pages work on that one Borehole object. Pages can reach it through getBorehole, and
 * the shared executor, database and preferences helper through getters. onCreate must run first:
 * it sets up the executor, database and helper before it reads or creates the borehole. Reads and
 * saves both go through the same single-thread executor. The describe methods turn the borehole's
 * layers and ISO layers into text, and leaving saves the borehole and opens the project screen.
 */
package com.pr.itsolutions.geoaid.activity.borehole_src;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.fragments.LockableViewPager;
import com.pr.itsolutions.geoaid.fragments.NewISOLayer;
import com.pr.itsolutions.geoaid.fragments.NewLayer;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;

import app.data.GeotechConstants;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import adapters.BoreholePagerAdapter;
import listeners.PassBorehole;

/**
 * Activity hosting the borehole editing pages, each page being a Fragment
 * shown by the pager adapter.
 */
public class BoreholeActivity extends AppCompatActivity
        implements PassBorehole {
    LockableViewPager pager;
    private BoreholePagerAdapter adapter;
    /**
     * Null until onCreate fills it; this same object is returned by getBorehole and passed to
     * every save, so changes made to it in place are what gets stored.
     */
    private Borehole borehole = null;
    private ExecutorService executor = null;
    private RoomDBInstance db = null;
    private PreferencesHelper helper = null;

    /**
     * Builds one sample label, e.g. strop 1.5, spag 2.0, typ 3, nr 2, proba "A" gives " - Próba nr
     * 2: 1.5-2.0_A_GT_ZN". A null nr_proby leaves the number blank.
     */
    private static String formatSampleLabel(Double strop, Double spag, Integer typ, Integer nr_proby, String proba) {
        StringBuilder sb = new StringBuilder();
        String nr_probaValue = "";
        if (nr_proby != null) {
            nr_probaValue = nr_proby.toString();
        }
        // the prefix is kept apart so the "_" separator below only depends on the label itself
        StringBuilder prefix = new StringBuilder().append(" - Próba nr ").append(nr_probaValue).append(": ");
        // A negative or null depth counts as unset, so a range with a dash appears only when both
        // ends are set; otherwise the one set value, if any, stands alone.
        if (strop != null && strop >= 0 && spag != null && spag >= 0) {
            sb.append(strop);
            sb.append("-");
            sb.append(spag);
        } else {
            if (strop != null && strop >= 0) {
                sb.append(strop);
            }
            if (spag != null && spag >= 0) {
                sb.append(spag);
            }
        }
        // A null or empty proba adds nothing; the underscore is added only when a depth came
        // before it.
        if (proba != null && !proba.isEmpty()) {
            if (sb.length() > 0) {
                sb.append("_");
            }
            sb.append(proba);
        }
        // typ is a bit set read from its low four bits, each adding its own suffix, e.g. typ 9
        // (bits 0 and 3) adds "_GT_W". These suffixes always start with '_', even when nothing
        // came before them.
        if (typ != null && typ != 0) {
            if ((typ & 1) == 1) {
                sb.append('_');
                sb.append("GT");
            }
            if ((typ & (1 << 1)) == (1 << 1)) {
                sb.append('_');
                sb.append("ZN");
            }
            if ((typ & (1 << 2)) == (1 << 2)) {
                sb.append('_');
                sb.append("ŚR");
            }
            if ((typ & (1 << 3)) == (1 << 3)) {
                sb.append('_');
                sb.append("W");
            }
        }
        // The prefix is put in front last, so the separator checks above only saw the label text.
        sb.insert(0, prefix.toString());
        return sb.toString();
    }

    /**
     * Joins up to three sample labels with nothing between them; each label starts with " - Próba
     * nr", so they run on one line in first, second, third order.
     */
    private static String buildProbeDescriptions(BoreholeLayer borehole_layer) {
        StringBuilder sb = new StringBuilder();
        if (hasFirstProba(borehole_layer)) {
            sb.append(formatSampleLabel(borehole_layer.probaStrop, borehole_layer.probaSpag, borehole_layer.typProby, borehole_layer.nr_proby, borehole_layer.proba));
        }
        if (hasSecondProba(borehole_layer)) {
            sb.append(formatSampleLabel(borehole_layer.probaStrop2, borehole_layer.probaSpag2, borehole_layer.typProby2, borehole_layer.nr_proby2, borehole_layer.proba2));
        }
        if (hasThirdProba(borehole_layer)) {
            sb.append(formatSampleLabel(borehole_layer.probaStrop3, borehole_layer.probaSpag3, borehole_layer.typProby3, borehole_layer.nr_proby3, borehole_layer.proba3));
        }
        return sb.toString();
    }

    /**
     * Soil name followed by up to three admixtures, each preceded by its interlayer type. An
     * admixture equal to UiMessages.emDash is skipped together with its type, and the domieszka
     * fields must not be null.
     */
    public static String describeMixture(BoreholeLayer layer) {
        // Parts are joined as they are, with no spaces or separators added here, so the output has
        // only what the fields hold.
        StringBuilder sb = new StringBuilder();
        sb.append(layer.grunt);
        if (!layer.domieszka.equals(UiMessages.emDash)) {
            sb.append(layer.typPrzewarstwienia);
            sb.append(layer.domieszka);
        }
        if (!layer.domieszka2.equals(UiMessages.emDash)) {
            sb.append(layer.typPrzewarstwienia2);
            sb.append(layer.domieszka2);
        }
        if (!layer.domieszka3.equals(UiMessages.emDash)) {
            sb.append(layer.typPrzewarstwienia3);
            sb.append(layer.domieszka3);
        }
        return sb.toString();
    }

    /**
     * The main fraction keeps the case toDisplayGround gives it, while the secondary fractions are
     * lowercased after it; fractions equal to UiMessages.emDash are left out.
     */
    public static String describeFractions(ISOBoreholeLayer isoLayer) {
        StringBuilder sb = new StringBuilder();
        // The main fraction is not checked against UiMessages.emDash, so it is always written.
        sb.append(UiMessages.toDisplayGround(isoLayer.frakcja_g));
        if (!isoLayer.frakcja_d_1.equals(UiMessages.emDash)) {
            sb.append(UiMessages.toDisplayGround(isoLayer.frakcja_d_1).toLowerCase());
        }
        if (!isoLayer.frakcja_d_2.equals(UiMessages.emDash)) {
            sb.append(UiMessages.toDisplayGround(isoLayer.frakcja_d_2).toLowerCase());
        }
        return sb.toString();
    }

    /**
     * Hands the project name, its id, probe type SL and an upload flag of true to ProjectActivity.
     * finish then closes this screen so it does not stay under the project screen.
     */
    private void openProjectAndFinish() {
        final Intent intent = new Intent(this.getApplicationContext(), ProjectActivity.class);
        intent.putExtra(GeotechConstants.projectNameKey, borehole.projectName);
        intent.putExtra(GeotechConstants.testTypeKey, GeotechConstants.ProbeType.SL.toString());
        intent.putExtra(GeotechConstants.projectIdKey, borehole.project_id);
        intent.putExtra(GeotechConstants.uploadProjectKey, true);
        startActivity(intent);
        this.finish();
    }

    /**
     * Used by describeLayers to decide whether a layer has any sample data at all.
     */
    private static boolean hasAnyProba(BoreholeLayer borehole_layer) {
        return hasFirstProba(borehole_layer)
                || hasSecondProba(borehole_layer)
                || hasThirdProba(borehole_layer);
    }

    private static boolean hasFirstProba(BoreholeLayer borehole_layer) {

        // Unlike the second and third samples, proba has no null check here, so the first sample's
        // proba must not be null. A negative depth counts as unset.
        return !borehole_layer.proba.isEmpty() || (borehole_layer.probaStrop != null && borehole_layer.probaStrop >= 0)
                || (borehole_layer.probaSpag != null && borehole_layer.probaSpag >= 0);

    }

    private static boolean hasSecondProba(BoreholeLayer borehole_layer) {
        // A sample counts as present if its text is non-empty or either depth is zero or more,
        // e.g. proba2 null with probaSpag2 0.0 still counts.
        return (borehole_layer.proba2 != null && !borehole_layer.proba2.isEmpty()) || (borehole_layer.probaStrop2 != null && borehole_layer.probaStrop2 >= 0)
                || (borehole_layer.probaSpag2 != null && borehole_layer.probaSpag2 >= 0);
    }

    private static boolean hasThirdProba(BoreholeLayer borehole_layer) {
        return (borehole_layer.proba3 != null && !borehole_layer.proba3.isEmpty()) || (borehole_layer.probaStrop3 != null && borehole_layer.probaStrop3 >= 0)
                || (borehole_layer.probaSpag3 != null && borehole_layer.probaSpag3 >= 0);
    }

    private Borehole loadBorehole(Intent intent) {
        // Falls back to GeotechConstants.defaultProjectId when the intent has no project id. It
        // runs only inside the executor task started in onCreate.
        return db.getBoreholeDao().getBorehole(intent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId), intent.getStringExtra(GeotechConstants.boreholeNameKey));
    }

    private void saveBorehole(Borehole borehole) {
        // The update runs only when UiMessages.checkEditable allows it for probe type SL;
        // otherwise nothing is written and nothing is reported here. Rows are matched by
        // project_id and name.
        if (UiMessages.checkEditable(borehole, false, GeotechConstants.ProbeType.SL))
            db.getBoreholeDao().updateBorehole(borehole, borehole.project_id, borehole.name);
    }

    private void saveBoreholeAsync(Borehole borehole) {
        // The single-thread executor runs saves in the order they are queued and after any earlier
        // task. The lambda holds the object itself, so edits made before the task runs are saved
        // too.
        executor.execute(() -> {
            saveBorehole(borehole);
        });
    }

    /**
     * Builds the description of all ISO layers that carry any data.
     *
     * @return - description of the whole borehole data
     */
    public String describeIsoLayers() {
        StringBuilder sb = new StringBuilder();
        ISOBoreholeLayer isoBoreholeLayer;
        for (int i = 0; i < borehole.isoLayers.size(); i++) {
            isoBoreholeLayer = borehole.isoLayers.get(i);
            // A layer is skipped only when all of these hold: no sample (empty or "-1.0"),
            // consistency and HCL at their first (default) names, no note, and all three water
            // levels negative.
            if ((isoBoreholeLayer.proba.isEmpty() || isoBoreholeLayer.proba.equals("-1.0"))
                    && isoBoreholeLayer.konsystencja.equals(GeotechConstants.isoConsistencyShortNames[0])
                    && isoBoreholeLayer.notatka.isEmpty()
                    && isoBoreholeLayer.hcl.equals(GeotechConstants.isoHclShortNames[0])
                    && isoBoreholeLayer.zwierciadloNawiercone < 0
                    && isoBoreholeLayer.zwierciadloUstalone < 0
                    && isoBoreholeLayer.sacznie < 0) {

                // layer jest pusty nie wpisujemy nic do opisu
            } else {
                // Numbers come from the list index, so skipped layers leave gaps, e.g. data in
                // layers 1 and 3 only gives "Warstwa nr. 1" and "Warstwa nr. 3".
                sb.append("\nWarstwa nr. ").append(i + 1).append("(").append(describeFractions(isoBoreholeLayer)).append(":").append(isoBoreholeLayer.strop).append(")").append(":");
                if (!isoBoreholeLayer.konsystencja.equals(GeotechConstants.isoConsistencyShortNames[0])) {
                    sb.append("\nKonsystencja: ").append(isoBoreholeLayer.konsystencja);
                }
                // A water level of zero is written, because only negative values mean unset; e.g.
                // ZN 1.2 with ZU and S at -1 gives "Woda: [ZN:1.2]".
                if (isoBoreholeLayer.zwierciadloNawiercone >= 0 || isoBoreholeLayer.zwierciadloUstalone >= 0 || isoBoreholeLayer.sacznie >= 0) {
                    sb.append("\nWoda: ");
                    if (isoBoreholeLayer.zwierciadloNawiercone >= 0) {
                        sb.append("[ZN:").append(isoBoreholeLayer.zwierciadloNawiercone).append(']');
                    }
                    if (isoBoreholeLayer.zwierciadloUstalone >= 0) {
                        sb.append("[ZU:").append(isoBoreholeLayer.zwierciadloUstalone).append(']');
                    }
                    if (isoBoreholeLayer.sacznie >= 0) {
                        sb.append("[S:").append(isoBoreholeLayer.sacznie).append(']');
                    }
                }
                if (!isoBoreholeLayer.hcl.equals(GeotechConstants.isoHclShortNames[0])) {
                    sb.append("\nHCL: ").append(isoBoreholeLayer.hcl);
                }
                // The sample text "-1.0" is treated like an empty sample, the same way as in the
                // skip test above.
                if (!isoBoreholeLayer.proba.isEmpty() && !isoBoreholeLayer.proba.equals("-1.0")) {
                    sb.append("\nPróba nr. ").append(isoBoreholeLayer.nr_proby).append(": ").append(isoBoreholeLayer.proba);
                    // The category is appended only when it differs from the first (default)
                    // category name, and kategoria_proby must not be null.
                    if (!isoBoreholeLayer.kategoria_proby.equals(GeotechConstants.sampleCategoryNames[0])) {
                        sb.append('_').append(isoBoreholeLayer.kategoria_proby);
                    }
                }
                if (!isoBoreholeLayer.notatka.isEmpty()) {
                    sb.append("\nOpis warstwy:\n");
                    sb.append(isoBoreholeLayer.notatka);
                }
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Builds the description of all layers that carry any data.
     *
     * @return - description of the whole borehole data
     */
    public String describeLayers() {
        StringBuilder sb = new StringBuilder();
        BoreholeLayer boreholeLayer;
        for (int i = 0; i < borehole.layers.size(); i++) {
            boreholeLayer = borehole.layers.get(i);
            // Same idea as the ISO version, with plasticity, density, rolling count, CaCO3 and the
            // three sample slots added to what must all be unset for a layer to be skipped.
            if ((boreholeLayer.proba.isEmpty() || boreholeLayer.proba.equals("-1.0"))
                    && !hasAnyProba(boreholeLayer)
                    && boreholeLayer.stPlast < 0
                    && boreholeLayer.stZag < 0
                    && boreholeLayer.waleczkowania.isEmpty()
                    && boreholeLayer.notatka.isEmpty()
                    && boreholeLayer.CaCO3.equals(GeotechConstants.carbonateNames[0])
                    && boreholeLayer.zwierciadloNawiercone < 0
                    && boreholeLayer.zwierciadloUstalone < 0
                    && boreholeLayer.sacznie < 0) {

                // layer jest pusty nie wpisujemy nic do opisu
            } else {
                // The header shows the soil mixture and the layer top, e.g. "\nWarstwa nr.
                // 2(<mixture>:1.5):".
                sb.append("\nWarstwa nr. ").append(i + 1).append("(").append(describeMixture(boreholeLayer)).append(":").append(boreholeLayer.strop).append(")").append(":");
                if (boreholeLayer.stPlast >= 0) {
                    sb.append("\nStopień plastyczności: ").append(boreholeLayer.stPlast);
                }
                if (boreholeLayer.zwierciadloNawiercone >= 0 || boreholeLayer.zwierciadloUstalone >= 0 || boreholeLayer.sacznie >= 0) {
                    sb.append("\nWoda: ");
                    if (boreholeLayer.zwierciadloNawiercone >= 0) {
                        sb.append("[ZN:").append(boreholeLayer.zwierciadloNawiercone).append(']');
                    }
                    if (boreholeLayer.zwierciadloUstalone >= 0) {
                        sb.append("[ZU:").append(boreholeLayer.zwierciadloUstalone).append(']');
                    }
                    if (boreholeLayer.sacznie >= 0) {
                        sb.append("[S:").append(boreholeLayer.sacznie).append(']');
                    }
                }
                if (boreholeLayer.stZag >= 0) {
                    sb.append("\nStopień zagęszczenia: ").append(boreholeLayer.stZag);
                }
                if (!boreholeLayer.waleczkowania.isEmpty() && !boreholeLayer.waleczkowania.equals("-1")) {
                    sb.append("\nIlość wałeczkowań: ").append(boreholeLayer.waleczkowania);
                }
                if (!boreholeLayer.CaCO3.equals(GeotechConstants.carbonateNames[0])) {
                    sb.append("\nCaCO3: ").append(boreholeLayer.CaCO3);
                }
                // Sample labels follow straight after the previous item with no newline, since
                // each label begins with " - Próba nr" rather than a line break.
                sb.append(buildProbeDescriptions(boreholeLayer));
                if (!boreholeLayer.notatka.isEmpty()) {
                    sb.append("\nOpis warstwy:\n");
                    sb.append(boreholeLayer.notatka);
                }
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public RoomDBInstance getDb() {
        return db;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public PreferencesHelper getHelper() {
        return helper;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is reported to ActivityTouchTracker before normal dispatch, and the result of
        // the normal dispatch is returned, so touch handling is left as it is.
        ActivityTouchTracker.track(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void saveAndExit() {
        // The save is only queued; the project screen opens without waiting for it to finish.
        saveBoreholeAsync(borehole);
        openProjectAndFinish();
    }

    @Override
    public Borehole getBorehole() {
        return borehole;
    }

    @Override
    public void onBackPressed() {
        // Tags are compared by value, so this branch does not depend on the fragment tag being the
        // same String instance as the literal "NEW_LAYER".
        if (!"NEW_LAYER".equals(adapter.currentFragment.getTag())) {
            // On any page other than the one tagged "NEW_LAYER", back saves and leaves the same
            // way saveAndExit does.
            saveBoreholeAsync(borehole);
            openProjectAndFinish();
        } else if ("NEW_LAYER".equals(adapter.currentFragment.getTag())) {
            // On the "NEW_LAYER" page, back stays in this activity and cancels the edit instead.
            // It calls either NewLayer or NewISOLayer, depending on which one the current fragment
            // is.
            Fragment current = adapter.currentFragment;
            if (current instanceof NewLayer) {
                ((NewLayer) current).dismissPopupsAndCancel();
            }
            Fragment currentAgain = adapter.currentFragment;
            if (currentAgain instanceof NewISOLayer) {
                ((NewISOLayer) currentAgain).cancelEdit();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borehole_and_core);

        // Dzięki flagom ekran będzie zawsze świecił aż do czasu wyłączenia tej flagi
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pager = (LockableViewPager) findViewById(R.id.borehole_activity_pager);

        adapter = new BoreholePagerAdapter(getSupportFragmentManager(), pager);
        pager.setAdapter(adapter);

        // Each field is created only when still null, so the getters return these same instances
        // after onCreate.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }

        if (db == null) {
            db = RoomDBInstance.getInstance();
        }

        if (helper == null) {
            helper = new PreferencesHelper(getApplicationContext());
        }

        if (borehole == null) {
            Intent intent = this.getIntent();
            if (intent.hasExtra(GeotechConstants.boreholeExistsKey) && intent.getBooleanExtra(GeotechConstants.boreholeExistsKey, false)) {
                // The read is queued on the same executor that later runs saves, so it is ordered
                // before any of them.
                final FutureTask<Borehole> getSelectedBorehole = new FutureTask<>(() -> {
                    return loadBorehole(intent);
                });
                executor.execute(getSelectedBorehole);
                try {
                    // get blocks the UI thread until the executor has run the query.
                    this.borehole = getSelectedBorehole.get();
                    if (borehole == null) {
                        // A missing row raises NullPointerException, which the catch below
                        // reports as a failed read with a message before closing the screen.
                        throw new NullPointerException("Nie udało sie odszukac odwiertu bazie");

                    }
                } catch (InterruptedException | ExecutionException | NullPointerException e) {
                    // An interrupted or failed read, or a missing row, ends in an error message
                    // and finish, leaving borehole null.
                    UiMessages.showErrorMessage("Odczyt odwiertu nie powiódł sie!");
                    e.printStackTrace();
                    finish();
                }
            } else {
                // A new borehole takes its operator, supervision and drilling type defaults from
                // preferences, and starts with empty layer lists so the describe methods find
                // nothing to write.
                this.borehole = Borehole.createBorehole();

                // ustawnawiamy domyslne ustawnia tworzonemu odwiertowi
                borehole.operator = helper.getOperatorDefault();
                borehole.nadzor = helper.getNadzorDefault();
                borehole.typWiercenia = helper.getDrillTypeDefault();
                borehole.typWiertnicy = helper.getDrillerTypeDefault();
                borehole.layers = new ArrayList<BoreholeLayer>();
                borehole.isoLayers = new ArrayList<ISOBoreholeLayer>();

                // Project name, borehole name, user id and project id are set only when all three
                // extras are present; without them these fields keep whatever createBorehole gave
                // them.
                if (intent.hasExtra(GeotechConstants.projectNameKey) && intent.hasExtra(GeotechConstants.boreholeNameKey) && intent.hasExtra(GeotechConstants.projectIdKey)) {
                    borehole.projectName = intent.getStringExtra(GeotechConstants.projectNameKey);
                    borehole.name = intent.getStringExtra(GeotechConstants.boreholeNameKey);
                    // With no depth extra, the profile depth defaults to 1.0.
                    borehole.glebokoscProfilu = intent.getDoubleExtra(GeotechConstants.boreholeDepthKey, 1.0);
                    borehole.user_id = helper.getUidInt();
                    borehole.project_id = intent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);
                }
            }
        }
    }
}
