package com.pr.itsolutions.geoaid.activity.core_src;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.fragments.LockableViewPager;
import com.pr.itsolutions.geoaid.fragments.NewCore;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import app.data.GeotechConstants;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import adapter.CoreFragmentAdapter;
import callbacks.BoreholeHost;

/**
 * Activity hosting the core editing pages, each page being a Fragment
 * shown by the pager adapter.
 */
public class CoreActivity extends AppCompatActivity
        implements BoreholeHost {
    LockableViewPager pager;
    private CoreFragmentAdapter adapter;
    private Core core = null;
    private ExecutorService executor = null;
    private RoomDBInstance db = null;
    private PreferencesHelper helper = null;

    /**
     * Rock or soil name followed by up to three admixtures, each preceded by its interlayer type.
     * An admixture left at the first ground name (no choice) is skipped together with its type.
     */
    public static String describeMixture(CoreLevel level) {
        // The parts are joined with no separator. For example, grunt "A", type "x", admixture "B",
        // and the other two admixtures left at groundShortNames[0], give "AxB".
        StringBuilder sb = new StringBuilder();
        sb.append(level.grunt);
        if (!level.domieszka.equals(GeotechConstants.groundShortNames[0])) {
            sb.append(level.typPrzewarstwienia);
            sb.append(level.domieszka);
        }
        if (!level.domieszka2.equals(GeotechConstants.groundShortNames[0])) {
            sb.append(level.typPrzewarstwienia2);
            sb.append(level.domieszka2);
        }
        if (!level.domieszka3.equals(GeotechConstants.groundShortNames[0])) {
            sb.append(level.typPrzewarstwienia3);
            sb.append(level.domieszka3);
        }
        return sb.toString();
    }

    /**
     * The intent always marks the project for upload and sets the test type to RL. This activity
     * finishes after starting it, so back does not return here.
     */
    private void openProjectAndFinish() {
        final Intent intent = new Intent(this.getApplicationContext(), ProjectActivity.class);
        intent.putExtra(GeotechConstants.projectNameKey, core.projectName);
        intent.putExtra(GeotechConstants.testTypeKey, GeotechConstants.ProbeType.RL.toString());
        intent.putExtra(GeotechConstants.projectIdKey, core.project_id);
        intent.putExtra(GeotechConstants.uploadProjectKey, true);
        startActivity(intent);
        this.finish();
    }

    private Core loadCore(Intent intent) {
        // The core is looked up by project id and borehole name. A missing project id extra falls
        // back to defaultProjectId.
        return db.getCoreDao().getCore(intent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId), intent.getStringExtra(GeotechConstants.boreholeNameKey));
    }

    /**
     * Nothing is written when validation fails, and the failure is not reported to the caller.
     */
    private void saveCore(Core core) {
        if (UiMessages.checkEditable(core, false, GeotechConstants.ProbeType.RL))
            db.getCoreDao().updateCore(core, core.project_id, core.name);
    }

    private void saveCoreAsync(Core core) {
        // The executor has a single thread, so saves run one at a time, after the initial load, in
        // the order they were submitted.
        executor.execute(() -> {
            saveCore(core);
        });
    }

    /**
     * Builds the description of all core levels that carry any data.
     *
     * @return - description of the whole core data
     */
    public String buildCoreReport() {
        StringBuilder sb = new StringBuilder();
        CoreLevel level;
        // A level is skipped only when every field is unset: the sample is empty or "-1.0", the
        // note is empty, and all six measurements are negative.
        for (int i = 0; i < core.coreLevels.size(); i++) {
            level = core.coreLevels.get(i);
            if ((level.proba.isEmpty() || level.proba.equals("-1.0"))
                    && level.notatka.isEmpty()
                    && level.tcr < 0
                    && level.scr < 0
                    && level.rqd < 0
                    && level.zwierciadloNawiercone < 0
                    && level.zwierciadloUstalone < 0
                    && level.sacznie < 0) {

                // warstwa jest pusta nie wpisujemy nic do opisu
            } else {
                // Levels are numbered by list position from 1, so skipped levels leave gaps. For
                // example, if only the first and third levels are filled, the output has "Warstwa
                // nr. 1" and "Warstwa nr. 3".
                sb.append("\nWarstwa nr. ").append(i + 1).append("(").append(describeMixture(level)).append(":").append(level.strop).append(")").append(":");
                // The water line is written only when at least one reading is set; 0 counts as
                // set.
                if (level.zwierciadloNawiercone >= 0 || level.zwierciadloUstalone >= 0 || level.sacznie >= 0) {
                    sb.append("\nWoda: ");
                    if (level.zwierciadloNawiercone >= 0) {
                        sb.append("[ZN:").append(level.zwierciadloNawiercone).append(']');
                    }
                    if (level.zwierciadloUstalone >= 0) {
                        sb.append("[ZU:").append(level.zwierciadloUstalone).append(']');
                    }
                    if (level.sacznie >= 0) {
                        sb.append("[S:").append(level.sacznie).append(']');
                    }
                }
                if (level.tcr >= 0) {
                    sb.append("\nTCR: ").append(level.tcr).append('%');
                }
                if (level.scr >= 0) {
                    sb.append("\nSCR: ").append(level.scr).append('%');
                }
                if (level.rqd >= 0) {
                    sb.append("\nRQD: ").append(level.rqd).append('%');
                }
                // This uses the same sample test as the skip check, so a sample of "-1.0" writes
                // no sample line.
                if (!level.proba.isEmpty() && !level.proba.equals("-1.0")) {
                    sb.append("\nPróba nr. ").append(level.nr_proby).append(": ").append(level.proba);
                    // The category is appended only when it differs from the first entry of
                    // sampleCategoryNames.
                    if (!level.kategoriaProby.equals(GeotechConstants.sampleCategoryNames[0])) {
                        sb.append('_').append(level.kategoriaProby);
                    }
                }
                if (!level.notatka.isEmpty()) {
                    sb.append("\nOpis warstwy:\n");
                    sb.append(level.notatka);
                }
                // The trailing newline separates this level from the next one.
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    public RoomDBInstance getDbInstance() {
        return db;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch, so the focus is already cleared when the views receive the
        // touch.
        ActivityTouchTracker.track(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The whole core is saved on the single-thread executor (the washer page has no save of its
     * own) and the project screen is opened without waiting for the write to finish.
     */
    public void saveOrExit() {
        saveCoreAsync(core);
        openProjectAndFinish();
    }

    @Override
    public Core getCore() {
        return core;
    }

    @Override
    public void onBackPressed() {
        // In the level editor back cancels the edit and returns to the levels list.
        if ("NEW_CORE".equals(adapter.currentFragment.getTag())) {
            ((NewCore) adapter.currentFragment).cancelAndClose();
        } else {
            saveOrExit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borehole_and_core);

        // Dzięki flagom ekran będzie zawsze świecił aż do czasu wyłączenia tej flagi
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        pager = (LockableViewPager) findViewById(R.id.borehole_activity_pager);

        // The adapter is created here but attached only after the core is set, at the end of
        // onCreate.
        adapter = new CoreFragmentAdapter(getSupportFragmentManager(), pager);

        if (executor == null) {
            // A single thread, so this load and the later saves run in submission order.
            executor = Executors.newSingleThreadExecutor();
        }

        if (db == null) {
            db = RoomDBInstance.getInstance();
        }

        if (helper == null) {
            helper = new PreferencesHelper(getApplicationContext());
        }

        if (core == null) {
            Intent intent = this.getIntent();
            if (intent.hasExtra(GeotechConstants.boreholeExistsKey) && intent.getBooleanExtra(GeotechConstants.boreholeExistsKey, false)) {
                final FutureTask<Core> getSelectedCore = new FutureTask<>(() -> {
                    return loadCore(intent);
                });
                executor.execute(getSelectedCore);
                try {
                    // get() blocks onCreate until the read on the executor ends. On failure the
                    // message is shown and core is left null.
                    this.core = getSelectedCore.get();
                } catch (InterruptedException | ExecutionException e) {
                    UiMessages.showErrorMessage("Odczyt odwiertu nie powiódł sie!");
                    e.printStackTrace();
                }
            } else {
                // A new core is filled from the stored operator, supervisor and drill defaults,
                // and starts with an empty level list.
                this.core = Core.createCore();

                core.operator = helper.getOperatorDefault();
                core.nadzor = helper.getNadzorDefault();
                core.typWiercenia = helper.getDrillTypeDefault();
                core.typWiertnicy = helper.getDrillerTypeDefault();
                core.coreLevels = new ArrayList<CoreLevel>();

                // The project and borehole fields are filled only when all three extras are
                // present; otherwise the core keeps the values from createCore.
                if (intent.hasExtra(GeotechConstants.projectNameKey) && intent.hasExtra(GeotechConstants.boreholeNameKey) && intent.hasExtra(GeotechConstants.projectIdKey)) {
                    core.projectName = intent.getStringExtra(GeotechConstants.projectNameKey);
                    core.name = intent.getStringExtra(GeotechConstants.boreholeNameKey);
                    // A missing depth extra gives 1.0, and a missing step extra keeps the
                    // dlugoscKroku from createCore.
                    core.glebokoscOdwiertu = intent.getDoubleExtra(GeotechConstants.boreholeDepthKey, 1.0);
                    core.srednica = intent.getStringExtra(GeotechConstants.boreholeDiameterKey);
                    core.dlugoscKroku = intent.getDoubleExtra(GeotechConstants.drillingStepKey, core.dlugoscKroku);
                    core.user_id = helper.getUidInt();
                    core.project_id = intent.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);
                }
            }
        }

        // The pages take the core from this activity when they attach, so it is set first.
        pager.setAdapter(adapter);
    }
}
