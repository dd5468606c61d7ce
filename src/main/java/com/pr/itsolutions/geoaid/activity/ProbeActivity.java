/*
 * Shows and edits one probe of a project, chosen by the type string in the launching Intent, which
 * falls into one of four families: DP, CPT, VSS or LPD. In onCreate the executor, database and
 * session are set up first, and loadProbe then either reads the stored probe on the single
 * executor thread or builds a new one from Intent extras and session defaults. loadProbe also
 * binds a matching levels adapter to the RecyclerView. updateInfoBar, the popup menu, the chart
 * and notes dialogs and saveProbe all branch on the same probeType and share projectElement and
 * readOnly. The home button and back press both call saveAndExit, which writes the probe on the
 * executor, waits for that to finish, then starts ProjectActivity and finishes this screen.
 */
package com.pr.itsolutions.geoaid.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anychart.APIlib;
import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Cartesian;
import com.anychart.core.cartesian.series.JumpLine;
import com.anychart.core.cartesian.series.Spline;
import com.anychart.data.Mapping;
import com.anychart.data.Set;
import com.anychart.enums.MarkerType;
import com.anychart.enums.TooltipDisplayMode;
import com.anychart.enums.TooltipPositionMode;
import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.adapters.CPTLevelsAdapter;
import com.pr.itsolutions.geoaid.adapters.DPXLevelsAdapter;
import com.pr.itsolutions.geoaid.adapters.LPDLevelsAdapter;
import com.pr.itsolutions.geoaid.adapters.VSSLevelsAdapter;
import com.pr.itsolutions.geoaid.dialogs.CPTProbeInfo;
import com.pr.itsolutions.geoaid.dialogs.ProbeInfo;
import com.pr.itsolutions.geoaid.helper.ActivityTouchTracker;
import com.pr.itsolutions.geoaid.helper.CountdownDialog;
import com.pr.itsolutions.geoaid.helper.GeoLocationHelper;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.CPTLevel;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.DPXLevel;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.LPDLevel;
import com.pr.itsolutions.geoaid.types.ProjectElementBase;
import com.pr.itsolutions.geoaid.types.VSS;
import com.pr.itsolutions.geoaid.types.VSSLevel;

import app.data.GeotechConstants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class ProbeActivity extends AppCompatActivity {
    /**
     * Injected by ButterKnife.bind in onCreate, so this view and the other bound views are null
     * until setContentView and bind have run; clicking it opens the probe popup menu.
     */
    @BindView(R.id.probe_menu)
    public ImageView _probeMenuButton;

    @BindView(R.id.jumpToProject)
    ImageView _jumpToHome;

    /**
     * loadProbe sets its click listener for each probe type; VSS and LPD hide it and give it an
     * empty handler.
     */
    @BindView(R.id.add_new_level)
    public FloatingActionButton addButton;

    /**
     * Hidden and disabled by default in onCreate; it is shown and wired to startTimer just for VSS
     * probes.
     */
    @BindView(R.id.start_timer_icon)
    public ImageView _startTimer;

    /**
     * updateInfoBar sets its weight sum to match the total of the four column weights it gives
     * unitInfo1 to unitInfo4.
     */
    @BindView(R.id.info_bar)
    public LinearLayout infoBarLayout;

    @BindView(R.id.probe_name_tv)
    public AppCompatTextView probeNameTV;

    @BindView(R.id.sondowanie_static)
    public AppCompatTextView probeHeaderTV;

    /**
     * Column header texts; updateInfoBar sets a weight of 0 and an empty text on columns a probe
     * type does not use.
     */
    @BindView(R.id.unit_info_1)
    public AppCompatTextView unitInfo1;

    @BindView(R.id.unit_info_2)
    public AppCompatTextView unitInfo2;

    @BindView(R.id.unit_info_3)
    public AppCompatTextView unitInfo3;

    @BindView(R.id.unit_info_4)
    public AppCompatTextView unitInfo4;

    // RecyclerView and adapters for each individual type

    private RecyclerView levelsRecycler;
    /**
     * loadProbe creates just the adapter that matches probeType; the other three stay null for the
     * life of the activity.
     */
    private DPXLevelsAdapter dpxAdapter;
    private CPTLevelsAdapter cptAdapter;
    private VSSLevelsAdapter vssAdapter;
    private LPDLevelsAdapter lpdAdapter;
    /**
     * Holds the CountdownDialog made by the latest timer tap; each tap replaces it with a new
     * instance.
     */
    private CountdownDialog dataHelper;

    // Common data

    private Toolbar toolbar;
    /**
     * The probe being edited, null until loadProbe succeeds; loadProbe treats a non-null value at
     * entry as an error and leaves the screen.
     */
    private ProjectElementBase projectElement = null;
    /**
     * Read from the Intent in onCreate and passed back to ProjectActivity and CameraActivity as an
     * extra.
     */
    private String projectName;
    /**
     * Falls back to GeotechConstants.defaultProjectId when the Intent has no project id; used as
     * the lookup key for loading a probe.
     */
    private Long projectId;
    /**
     * Raw type string from the Intent; the UiMessages isDpType/isCptType/isVssType/isLpdType
     * checks decide every type-specific branch in this class.
     */
    private String probeType;

    // Executor, database and helper instances

    private ExecutorService executor = null;
    /**
     * Obtained once in onCreate; every DAO call made through it runs inside a FutureTask on the
     * executor.
     */
    private RoomDBInstance database = null;
    /**
     * Source of the current user id, used for ownership and readOnly, and of the operator and
     * nadzor defaults for a new CPT.
     */
    private PreferencesHelper session = null;
    /**
     * Handed to the ProbeInfo and CPTProbeInfo dialogs in showProbeInfo.
     */
    private GeoLocationHelper probeHelper;
    /**
     * Set in loadProbe: true when the probe has a global_user_id different from the session's user
     * id; it blocks the menu and adding levels and swaps the home icon.
     */
    private boolean readOnly = false;

    // Basic UI functionality

    private void onHomeButtonClick(View view) {
        // saveAndExit blocks until the save finishes, then navigates back to the project screen.
        saveAndExit();
    }

    // Basic UI functionality

    private void refreshLevels() {
        // Reached through scheduleRefresh; redraws every CPT row, because notifyDataSetChanged
        // rebinds all visible items.
        cptAdapter.notifyDataSetChanged();
    }

    private void showProbeMenu(View view) {
        // A read-only probe gets no menu at all, which also blocks the chart, notes, camera and
        // lookup actions.
        if (readOnly)
            return;

        // Wrapping the context applies ProbeMenuStyle to the popup without changing the activity
        // theme.
        ContextThemeWrapper menuWrapper = new ContextThemeWrapper(this, R.style.ProbeMenuStyle);
        PopupMenu menu = new PopupMenu(menuWrapper, _probeMenuButton);

        MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.probe_dropdown_menu, menu.getMenu());

        // Must run before show so the menu items are drawn with their icons.
        forceShowMenuIcons(menu);
        menu.setOnMenuItemClickListener(this::onProbeMenuItemSelected);

        // The chart entry is hidden for LPD and VSS, the same types for which showChartDialog
        // returns at once.
        if ((UiMessages.isLpdType(probeType) || (UiMessages.isVssType(probeType)))) {
            menu.getMenu().findItem(R.id.chart_menu).setVisible(false);
        }

        menu.show();
    }

    /**
     * Uses reflection to find the private mPopup field of PopupMenu and calls
     * setForceShowIcon(true) on the helper it holds. Any failure, such as a missing field or
     * method, is printed and swallowed, and the menu then shows without icons.
     */
    private static void forceShowMenuIcons(PopupMenu popupMenu) {
        try {
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    // Resolves the helper's runtime class so getMethod can look up the public
                    // setForceShowIcon(boolean) on it.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    // Stops after the first field named mPopup; later fields are not inspected.
                    break;
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sets the probe name, a header derived from probeType, and the four column headers with
     * layout weights per probe type. Each weight sum equals the total of the column weights, e.g.
     * CPT is 1+2+2+2 = 7 and DP is 1+3+0+0 = 4, so the columns split the bar in that ratio.
     */
    private void updateInfoBar() {
        probeNameTV.setText(projectElement.name);
        // The header is the type upper-cased, with every 'G' turned into a space and a colon
        // appended; a type "abg" would read "AB :".
        probeHeaderTV.setText(probeType.toUpperCase().replace('G', ' ') + ":");

        // This if/else chain and the VSS/LPD chain below are evaluated independently, one after
        // the other.
        if (UiMessages.isDpType(probeType)) {
            infoBarLayout.setWeightSum(4);

            LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) unitInfo1.getLayoutParams();
            l1.weight = 1;
            unitInfo1.setLayoutParams(l1);
            unitInfo1.setText("[m]");

            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) unitInfo2.getLayoutParams();
            l2.weight = 3;
            unitInfo2.setLayoutParams(l2);
            unitInfo2.setText("Ilość uderzeń");

            LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) unitInfo3.getLayoutParams();
            // A weight of 0 with empty text means columns 3 and 4 take no share of the weighted
            // width for DP probes.
            l3.weight = 0;

            unitInfo3.setLayoutParams(l3);
            unitInfo3.setText("");

            LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) unitInfo4.getLayoutParams();
            l4.weight = 0;
            unitInfo4.setLayoutParams(l4);
            unitInfo4.setText("");
        } else if (UiMessages.isCptType(probeType)) {
            infoBarLayout.setWeightSum(7);// set ratio

            LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) unitInfo1.getLayoutParams();
            l1.weight = 1;
            unitInfo1.setLayoutParams(l1);
            unitInfo1.setText("[m]");

            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) unitInfo2.getLayoutParams();
            l2.weight = 2;
            unitInfo2.setLayoutParams(l2);
            unitInfo2.setText("RP");

            LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) unitInfo3.getLayoutParams();
            l3.weight = 2;

            unitInfo3.setLayoutParams(l3);
            unitInfo3.setText("RP+RL");

            LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) unitInfo4.getLayoutParams();
            l4.weight = 2;
            unitInfo4.setLayoutParams(l4);
            unitInfo4.setText("Litologia");
        }

        if (UiMessages.isVssType(probeType)) {
            probeNameTV.setText(projectElement.name);
            // VSS uses 1+2+2+0 = 5: pressure, time and deformation columns.
            infoBarLayout.setWeightSum(5);// set ratio

            LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) unitInfo1.getLayoutParams();
            l1.weight = 1;
            unitInfo1.setLayoutParams(l1);
            unitInfo1.setText("[MPa]");

            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) unitInfo2.getLayoutParams();
            l2.weight = 2;
            unitInfo2.setLayoutParams(l2);
            unitInfo2.setText("Czas[min]");

            LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) unitInfo3.getLayoutParams();
            l3.weight = 2;
            unitInfo3.setLayoutParams(l3);
            unitInfo3.setText("Odkształcenie[mm]");

            LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) unitInfo4.getLayoutParams();
            l4.weight = 0;
            unitInfo4.setLayoutParams(l4);
            unitInfo4.setText("");
        } else if (UiMessages.isLpdType(probeType)) {
            probeNameTV.setText(projectElement.name);

            // LPD uses 1+0+1+0 = 2; the Ev2 column keeps its text but gets weight 0, so only Evd
            // and Is share the weighted width.
            infoBarLayout.setWeightSum(2);// set ratio

            LinearLayout.LayoutParams l1 = (LinearLayout.LayoutParams) unitInfo1.getLayoutParams();
            l1.weight = 1;
            unitInfo1.setLayoutParams(l1);
            unitInfo1.setText("Evd [MN/m2]");

            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) unitInfo2.getLayoutParams();
            l2.weight = 0;
            unitInfo2.setLayoutParams(l2);
            unitInfo2.setText("Ev2 [MN/m2]");

            LinearLayout.LayoutParams l3 = (LinearLayout.LayoutParams) unitInfo3.getLayoutParams();
            l3.weight = 1;
            unitInfo3.setLayoutParams(l3);
            unitInfo3.setText("Is");

            LinearLayout.LayoutParams l4 = (LinearLayout.LayoutParams) unitInfo4.getLayoutParams();
            l4.weight = 0;
            unitInfo4.setLayoutParams(l4);
            unitInfo4.setText("");
        }
    }

    /**
     * Opens a dialog sized to 90% of the screen that shows the probe's notes; for a 1080 px wide
     * screen the width is 972 px. The notes argument must not be null, since isEmpty is called on
     * it.
     */
    private void showNotesLookup(String notes) {
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.9);
        AlertDialog.Builder notesDialogBuilder = new AlertDialog.Builder(ProbeActivity.this);
        View notesView = getLayoutInflater().inflate(R.layout.notes_lookup, null);
        Button _dialogCloseButton = notesView.findViewById(R.id.close_btn);
        TextView _lookupView = notesView.findViewById(R.id.notes_lookup_view);
        _lookupView.setMovementMethod(new ScrollingMovementMethod());
        notesView.setMinimumHeight(height);
        notesView.setMinimumWidth(width);

        StringBuilder stringBuilder = new StringBuilder();
        // The description heading appears when there are notes or the probe is a VSS, whose
        // computed modulus description goes before the notes.
        if (!notes.isEmpty() || projectElement instanceof VSS)
            stringBuilder.append("\nOpis sondowania:\n");
        if (projectElement instanceof VSS)
            stringBuilder.append(buildVssDescription());
        if (!notes.isEmpty())
            stringBuilder.append(notes);

        _lookupView.setText(stringBuilder.toString());
        notesDialogBuilder.setView(notesView);
        AlertDialog notesDialog = notesDialogBuilder.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the dialog's other window attributes, so only width and height are
        // changed.
        lp.copyFrom(notesDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        notesDialog.getWindow().setAttributes(lp);
        notesDialog.show();
        // The close listener is attached after show; the button belongs to the inflated notes
        // layout, so it stays valid.
        _dialogCloseButton.setOnClickListener(view -> closeNotesDialog(notesDialog, view));
    }

    /**
     * The clicked view is not used; cancel dismisses the dialog.
     */
    private static void closeNotesDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Builds a chart dialog at 97% of the screen from the adapter's current levels, so unsaved
     * edits appear: DP gets one blow-count chart and CPT gets the qc and ratio charts. VSS and LPD
     * return before anything is inflated.
     */
    private void showChartDialog() {
        if (UiMessages.isVssType(probeType) || UiMessages.isLpdType(probeType))
            return;
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.97);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.97);
        AlertDialog.Builder chartDialogBuilder = new AlertDialog.Builder(ProbeActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View chartView = null;
        AnyChartView anyChartView1;
        AnyChartView anyChartView2;
        Button _dialogCloseButton = null;

        if (UiMessages.isDpType(probeType)) {
            chartView = inflater.inflate(R.layout.linechart_view, null);
            chartView.setMinimumHeight(height);
            chartView.setMinimumWidth(width);

            _dialogCloseButton = chartView.findViewById(R.id.close_btn);
            anyChartView1 = chartView.findViewById(R.id.any_chart_view);
            // Reads the list held by dpxAdapter, which matches what the user sees in the list.
            buildLineChart(anyChartView1, dpxAdapter.getLevels());
        } else if (UiMessages.isCptType(probeType)) {
            chartView = inflater.inflate(R.layout.double_chart_view, null);
            chartView.setMinimumHeight(height);
            chartView.setMinimumWidth(width);

            _dialogCloseButton = chartView.findViewById(R.id.close_btn);
            anyChartView1 = chartView.findViewById(R.id.any_chart_view1);
            anyChartView2 = chartView.findViewById(R.id.any_chart_view2);
            // Both views come from the double-chart layout; buildDoubleChart switches AnyChart's
            // active view between them.
            buildDoubleChart(anyChartView1, anyChartView2, cptAdapter.getLevels());
        }
        chartDialogBuilder.setView(chartView);
        AlertDialog chartDialog = chartDialogBuilder.create();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(chartDialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;

        chartDialog.getWindow().setAttributes(lp);
        chartDialog.show();
        _dialogCloseButton.setOnClickListener(view -> closeChartDialog(chartDialog, view));
    }

    private static void closeChartDialog(AlertDialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Each tap builds a new CountdownDialog bound to this activity and stores it in dataHelper.
     */
    private void startTimer(View view) {
        dataHelper = new CountdownDialog(ProbeActivity.this);
    }

    /**
     * Dispatches popup menu items; returning true marks an item as handled, and unknown ids return
     * false so the default handling can run.
     */
    private boolean onProbeMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case (R.id.chart_menu):
                showChartDialog();
                return true;

            case (R.id.notes_menu):
                showProbeInfo();
                return true;

            case (R.id.camera_menu):
                // Opens CameraActivity with the project name, project id and the probe name as
                // extras.
                Intent photoIntent = new Intent(this, CameraActivity.class);

                photoIntent.putExtra(GeotechConstants.projectNameKey, projectName);
                photoIntent.putExtra(GeotechConstants.projectIdKey, projectId);
                photoIntent.putExtra(GeotechConstants.boreholeNameKey, projectElement.name);
                photoIntent.putExtra(GeotechConstants.projectIdKey, projectElement.project_id);

                startActivity(photoIntent);

                return true;

            case (R.id.lookup_menu):
                // komentarz is the probe's stored notes text, passed straight to showNotesLookup.
                showNotesLookup(projectElement.komentarz);
                return true;

            default:
                return false;
        }
    }

    private void showProbeInfo() {
        // CPT probes use the CPTProbeInfo dialog and every other type uses ProbeInfo; both get the
        // shared element, session, helper, database and executor.
        if (UiMessages.isCptType(probeType))
            (new CPTProbeInfo(this, projectElement, session, probeHelper, database, executor)).show();
        else
            (new ProbeInfo(this, projectElement, session, probeHelper, database, executor)).show();
    }

    /**
     * For a VSS, derives a primary modulus E1 and a secondary modulus E2 from deformation readings
     * at fixed list indices chosen by vssType (25, 35 or 45), then their ratio Io. Each modulus is
     * 22.5 / ΔS, where ΔS = S2 − S1; e.g. S1 = 0.5 and S2 = 1.4 give ΔS = 0.9 and E1 = 25. A
     * missing reading ends the text early with the incomplete-test message.
     */
    private String buildVssDescription() {
        StringBuilder stringBuilder = new StringBuilder();
        VSS vss = (VSS) projectElement;
        // Starts at 1 so Io can still be computed if the primary switch matched no case.
        double oedometricModule = 1;
        double secondaryModule;

        // beginning
        {
            stringBuilder.append("Pierwotny: \n");
            switch (vss.vssType) {
                case 25: {
                    // Type 25 reads indices 2 and 6 for the primary cycle and 17 and 21 for the
                    // secondary one, so its levels list needs at least 22 entries.
                    if (vss.levels.get(6).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT
                            || vss.levels.get(2).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT)
                        return stringBuilder.append("Badanie niekompletne").toString();

                    stringBuilder.append("S1(0,05) = ").append(UiMessages.threeDecimals.format(vss.levels.get(2).deformation)).append(", ").
                            append("S2(0,15) = ").append(UiMessages.threeDecimals.format(vss.levels.get(6).deformation)).append('\n');

                    double deltaS = vss.levels.get(6).deformation - vss.levels.get(2).deformation;
                    stringBuilder.append("∆S = ").append(UiMessages.threeDecimals.format(deltaS)).append('\n');
                    // A ΔS of zero gives Infinity here rather than an exception, since this is
                    // double division.
                    oedometricModule = 22.5 / deltaS;
                    stringBuilder.append("E1 = ").append(UiMessages.threeDecimals.format(oedometricModule)).append('\n');
                    break;
                }
                case 35: {
                    // Type 35 reads indices 6 and 10 here and 26 and 30 in the secondary cycle, so
                    // it needs at least 31 levels.
                    if (vss.levels.get(10).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT
                            || vss.levels.get(6).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT)
                        return stringBuilder.append("Badanie niekompletne").toString();

                    stringBuilder.append("S1(0,15) = ").append(UiMessages.threeDecimals.format(vss.levels.get(6).deformation)).append(", ").
                            append("S2(0,25) = ").append(UiMessages.threeDecimals.format(vss.levels.get(10).deformation)).append('\n');

                    double deltaS = vss.levels.get(10).deformation - vss.levels.get(6).deformation;
                    stringBuilder.append("∆S = ").append(UiMessages.threeDecimals.format(deltaS)).append('\n');
                    oedometricModule = 22.5 / deltaS;
                    stringBuilder.append("E1 = ").append(UiMessages.threeDecimals.format(oedometricModule)).append('\n');
                    break;
                }
                case 45: {
                    // Type 45 reads indices 10 and 14 here and 35 and 39 in the secondary cycle,
                    // so it needs at least 40 levels.
                    if (vss.levels.get(14).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT
                            || vss.levels.get(10).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT)
                        return stringBuilder.append("Badanie niekompletne").toString();

                    stringBuilder.append("S1(0,25) = ").append(UiMessages.threeDecimals.format(vss.levels.get(10).deformation)).append(", ").
                            append("S2(0,35) = ").append(UiMessages.threeDecimals.format(vss.levels.get(14).deformation)).append('\n');

                    double deltaS = vss.levels.get(14).deformation - vss.levels.get(10).deformation;
                    stringBuilder.append("∆S = ").append(UiMessages.threeDecimals.format(deltaS)).append('\n');
                    oedometricModule = 22.5 / deltaS;
                    stringBuilder.append("E1 = ").append(UiMessages.threeDecimals.format(oedometricModule)).append('\n');
                    break;
                }
            }
        }

        // For a vssType other than 25, 35 or 45, the primary switch adds nothing and the default
        // branch below returns just the two headings.
        stringBuilder.append("Wtórny: \n");
        switch (vss.vssType) {
            case 25: {
                if (vss.levels.get(21).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT)
                    return stringBuilder.append("Badanie niekompletne").toString();

                if (vss.levels.get(17).deformation.doubleValue() == VSSLevel.DOUBLE_DEFAULT)
                    return stringBuilder.append("Badanie niekompletne").toString();

                stringBuilder.append("S1(0,05) = ").append(UiMessages.threeDecimals.format(vss.levels.get(17).deformation)).append(", ");
                stringBuilder.append("S2(0,15) = ").append(UiMessages.threeDecimals.format(vss.levels.get(21).deformation)).append('\n');

                double deltaS = vss.levels.get(21).deformation - vss.levels.get(17).deformation;
                stringBuilder.append("∆S = ").append(UiMessages.threeDecimals.format(deltaS)).append('\n');
                secondaryModule = 22.5 / deltaS;
                stringBuilder.append("E2 = ").append(UiMessages.threeDecimals.format(secondaryModule)).append('\n');
                break;
            }
            case 35: {
                // Here a reading equal to -1 counts as missing.
                if (vss.levels.get(30).deformation.doubleValue() == -1)
                    return stringBuilder.append("Badanie niekompletne").toString();

                if (vss.levels.get(26).deformation.doubleValue() == -1)
                    return stringBuilder.append("Badanie niekompletne").toString();

                stringBuilder.append("S1(0,15) = ").append(UiMessages.threeDecimals.format(vss.levels.get(26).deformation)).append(", ");
                stringBuilder.append("S2(0,25) = ").append(UiMessages.threeDecimals.format(vss.levels.get(30).deformation)).append('\n');

                double deltaS = vss.levels.get(30).deformation - vss.levels.get(26).deformation;
                stringBuilder.append("∆S = ").append(UiMessages.threeDecimals.format(deltaS)).append('\n');
                secondaryModule = 22.5 / deltaS;
                stringBuilder.append("E2 = ").append(UiMessages.threeDecimals.format(secondaryModule)).append('\n');
                break;
            }
            case 45: {
                if (vss.levels.get(39).deformation.doubleValue() == -1)
                    return stringBuilder.append("Badanie niekompletne").toString();

                if (vss.levels.get(35).deformation.doubleValue() == -1)
                    return stringBuilder.append("Badanie niekompletne").toString();

                stringBuilder.append("S1(0,25) = ").append(UiMessages.threeDecimals.format(vss.levels.get(35).deformation)).append(", ");
                stringBuilder.append("S2(0,35) = ").append(UiMessages.threeDecimals.format(vss.levels.get(39).deformation)).append('\n');

                double deltaS = vss.levels.get(39).deformation - vss.levels.get(35).deformation;
                stringBuilder.append("∆S = ").append(UiMessages.threeDecimals.format(deltaS)).append('\n');
                secondaryModule = 22.5 / deltaS;
                stringBuilder.append("E2 = ").append(UiMessages.threeDecimals.format(secondaryModule)).append('\n');
                break;
            }
            default:
                return stringBuilder.toString();
        }

        // Io is E2 divided by E1; e.g. E2 = 50 and E1 = 25 give Io = 2.
        stringBuilder.append("Io = ").append(UiMessages.threeDecimals.format(secondaryModule / oedometricModule)).append('\n');

        return stringBuilder.toString();
    }

    /**
     * For the matching type, this either loads the stored probe (when the exists extra is true) or
     * creates a new one from Intent extras and session data. It then computes readOnly, builds the
     * adapter, binds the RecyclerView and sets the add-button action. On a load failure it returns
     * with projectElement still null. An unknown type shows an error and leaves through
     * saveAndExit.
     */
    private void loadProbe(Intent prevActiv) {
        if (projectElement != null) {
            // A probe is already loaded, so this is treated as an error: the user sees a message
            // and the screen saves and exits.
            UiMessages.showErrorMessage("Błąd przy otwieraniu sondowania");
            saveAndExit();
            return;
        }

        if (UiMessages.isDpType(probeType)) {
            if (prevActiv.hasExtra(GeotechConstants.dpxExistsKey) && prevActiv.getBooleanExtra(GeotechConstants.dpxExistsKey, false)) {
                // The DAO query runs on the single executor thread while this thread blocks in
                // get() until it completes.
                FutureTask<DPX> dpxFutureTask = new FutureTask<>(() -> loadDpx(prevActiv));
                executor.execute(dpxFutureTask);
                try {
                    projectElement = dpxFutureTask.get();
                    // A missing row comes back as null; throwing here sends it into the same catch
                    // as a failed query.
                    if (projectElement == null)
                        throw new NullPointerException("Nie udało sie odszukać w sondowania  bazie");
                } catch (InterruptedException | ExecutionException | NullPointerException e) {
                    UiMessages.showErrorMessage("Odczyt sondowania nie powiodł sie!");
                    e.printStackTrace();
                    // On failure projectElement stays null, and onCreate then closes the screen.
                    return;
                }
            } else {
                // A new DPX starts with an empty levels list, the project name and id, and the
                // session's user id; its name and initial levels come from optional extras.
                DPX staticPenetrationTest = DPX.createDpx();
                projectElement = staticPenetrationTest;

                staticPenetrationTest.levels = new ArrayList<>();
                staticPenetrationTest.projectName = projectName;
                staticPenetrationTest.user_id = session.getUidInt();
                staticPenetrationTest.project_id = projectId;

                if (prevActiv.hasExtra(GeotechConstants.dpxNameKey))
                    staticPenetrationTest.name = prevActiv.getStringExtra(GeotechConstants.dpxNameKey);
                if (prevActiv.hasExtra(GeotechConstants.dpxDepthKey))
                    staticPenetrationTest.fillInitialDpxLevels(prevActiv.getDoubleExtra(GeotechConstants.dpxDepthKey, 0));
            }

            DPX dpx = (DPX) projectElement;
            // A probe with no global_user_id is editable; otherwise it is editable only when that
            // id matches the session user id.
            readOnly = projectElement.global_user_id != null && projectElement.global_user_id != session.getUidInt();

            // A null or empty levels list gives the adapter a new empty list; otherwise the
            // adapter receives the probe's own list.
            if (dpx.levels == null || dpx.levels.isEmpty())
                dpxAdapter = new DPXLevelsAdapter(new ArrayList<>(), this, readOnly);
            else
                dpxAdapter = new DPXLevelsAdapter(dpx.levels, this, readOnly);

            // Initialize probe recycler view with a new layout manager and dpx layer adapter.
            levelsRecycler = findViewById(R.id.sondowania_levels);
            // A vertical LinearLayoutManager shows one row per level, and the same recycler setup
            // is repeated for each type.
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            levelsRecycler.setLayoutManager(llm);
            levelsRecycler.setItemAnimator(new DefaultItemAnimator());
            levelsRecycler.setAdapter(dpxAdapter);

            // onClick listener for adding an another layer .
            addButton.setOnClickListener(this::addDpxLevel);

        } else if (UiMessages.isCptType(probeType)) {
            // All four types use the dpx-prefixed Intent keys for the exists flag, the name and
            // the depth.
            if (prevActiv.hasExtra(GeotechConstants.dpxExistsKey) && prevActiv.getBooleanExtra(GeotechConstants.dpxExistsKey, false)) {
                FutureTask<CPT> cptFutureTask = new FutureTask<>(() -> loadCpt(prevActiv));
                executor.execute(cptFutureTask);
                try {
                    projectElement = cptFutureTask.get();
                    if (projectElement == null)
                        throw new NullPointerException("Nie udało sie odszukac w sondowania  bazie");

                } catch (InterruptedException | ExecutionException | NullPointerException e) {
                    UiMessages.showErrorMessage("Odczyt sondowania nie powiódł sie! Raport: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            } else {
                CPT cpt = CPT.createCPT();
                projectElement = cpt;
                // A new CPT takes the operator and nadzor defaults stored in the session
                // preferences.
                cpt.operator = session.getOperatorDefault();
                cpt.nadzor = session.getNadzorDefault();
                cpt.levels = new ArrayList<>();
                cpt.project_id = projectId;
                projectElement.projectName = projectName;
                projectElement.user_id = session.getUidInt();

                if (prevActiv.hasExtra(GeotechConstants.dpxNameKey))
                    projectElement.name = prevActiv.getStringExtra(GeotechConstants.dpxNameKey);
                if (prevActiv.hasExtra(GeotechConstants.dpxDepthKey))
                    cpt.fillInitialCPTLevels(prevActiv.getDoubleExtra(GeotechConstants.dpxDepthKey, 0));
            }

            CPT cpt = (CPT) projectElement;
            readOnly = projectElement.global_user_id != null && projectElement.global_user_id != session.getUidInt();

            // Initialize probe recycler view with a new layout manager and cpt layer adapter.
            if (cpt.levels == null || cpt.levels.isEmpty())
                cptAdapter = new CPTLevelsAdapter(new ArrayList<>(), this, readOnly);
            else
                cptAdapter = new CPTLevelsAdapter(cpt.levels, this, readOnly);

            levelsRecycler = findViewById(R.id.sondowania_levels);
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            levelsRecycler.setLayoutManager(llm);
            levelsRecycler.setItemAnimator(new DefaultItemAnimator());
            levelsRecycler.setAdapter(cptAdapter);

            // onClick listener for adding an another layer .
            addButton.setOnClickListener(this::addCptLevel);
        } else if (UiMessages.isVssType(probeType)) {
            if (prevActiv.hasExtra(GeotechConstants.dpxExistsKey) && prevActiv.getBooleanExtra(GeotechConstants.dpxExistsKey, false)) {
                FutureTask<VSS> vssFutureTask = new FutureTask<>(() -> loadVss(prevActiv));
                executor.execute(vssFutureTask);
                try {
                    projectElement = vssFutureTask.get();
                    if (projectElement == null)
                        throw new NullPointerException("Nie udało sie odszukac w sondowania  bazie");

                } catch (InterruptedException | ExecutionException | NullPointerException e) {
                    UiMessages.showErrorMessage("Odczyt sondowania nie powiódł sie! Raport: " + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            } else {
                VSS vss = VSS.createVSS();
                projectElement = vss;
                vss.levels = new ArrayList<>();
                vss.projectName = projectName;
                vss.project_id = projectId;
                vss.user_id = session.getUidInt();

                if (prevActiv.hasExtra(GeotechConstants.dpxNameKey) && prevActiv.hasExtra(GeotechConstants.vssTypeKey)) {
                    vss.name = prevActiv.getStringExtra(GeotechConstants.dpxNameKey);
                    // Name and vssType are set only when both extras are present; 45 is the
                    // fallback if the type extra cannot be read.
                    vss.vssType = prevActiv.getIntExtra(GeotechConstants.vssTypeKey, 45);
                }
            }

            VSS vss = (VSS) projectElement;
            readOnly = projectElement.global_user_id != null && projectElement.global_user_id != session.getUidInt();

            // Initialize probe recycler view with a new layout manager and vss layer adapter.
            if (vss.levels == null || vss.levels.isEmpty()) {
                // With no stored levels, the default rows are built from the GeotechConstants name
                // list for the probe's vssType; any other vssType leaves the list empty.
                ArrayList<VSSLevel> defaultLevels = new ArrayList<>();
                switch (vss.vssType) {
                    case 25: {
                        for (String name : GeotechConstants.vss25MpaNames)
                            defaultLevels.add(new VSSLevel(name));
                        break;
                    }
                    case 35: {
                        for (String name : GeotechConstants.vss35MpaNames)
                            defaultLevels.add(new VSSLevel(name));
                        break;
                    }
                    case 45: {
                        for (String name : GeotechConstants.vss45MpaNames)
                            defaultLevels.add(new VSSLevel(name));
                        break;
                    }
                }
                vssAdapter = new VSSLevelsAdapter(defaultLevels, this, vss.vssType, readOnly);
            } else
                vssAdapter = new VSSLevelsAdapter(vss.levels, this, vss.vssType, readOnly);

            levelsRecycler = findViewById(R.id.sondowania_levels);
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            levelsRecycler.setLayoutManager(llm);
            levelsRecycler.setItemAnimator(new DefaultItemAnimator());
            levelsRecycler.setAdapter(vssAdapter);

            // The add button gets a no-op listener for this probe type.
            addButton.hide();
            // The button is hidden and its listener does nothing, so VSS rows stay fixed at the
            // template set.
            addButton.setOnClickListener(ProbeActivity::onVssAddClick);

        } else if (UiMessages.isLpdType(probeType)) {
            if (prevActiv.hasExtra(GeotechConstants.dpxExistsKey) && prevActiv.getBooleanExtra(GeotechConstants.dpxExistsKey, false)) {
                FutureTask<LPD> lpdFutureTask = new FutureTask<>(() -> loadLpd(prevActiv));
                executor.execute(lpdFutureTask);
                try {
                    projectElement = lpdFutureTask.get();
                    if (projectElement == null)
                        throw new NullPointerException("Nie udało się odszukać w sondowania  bazie");

                } catch (InterruptedException | ExecutionException | NullPointerException e) {
                    UiMessages.showErrorMessage("Odczyt sondowania nie powiódł się!");
                    e.printStackTrace();
                    return;
                }
            } else {
                LPD lpd = LPD.createLPD();
                projectElement = lpd;
                lpd.project_id = projectId;
                lpd.levels = new ArrayList<>();
                projectElement.projectName = projectName;
                projectElement.user_id = session.getUidInt();

                if (prevActiv.hasExtra(GeotechConstants.dpxNameKey))
                    projectElement.name = prevActiv.getStringExtra(GeotechConstants.dpxNameKey);
            }

            LPD lpd = (LPD) projectElement;
            readOnly = projectElement.global_user_id != null && projectElement.global_user_id != session.getUidInt();

            // Initialize probe recycler view with a new layout manager and lpd layer adapter.
            if (lpd.levels == null || lpd.levels.isEmpty()) {
                ArrayList<LPDLevel> defaultLevels = new ArrayList<>();
                // A new or empty LPD starts with one blank LPDLevel row, and no more rows can be
                // added.
                defaultLevels.add(new LPDLevel());
                lpdAdapter = new LPDLevelsAdapter(defaultLevels, this, readOnly);
            } else
                lpdAdapter = new LPDLevelsAdapter(lpd.levels, this, readOnly);

            levelsRecycler = findViewById(R.id.sondowania_levels);
            LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
            levelsRecycler.setLayoutManager(llm);
            levelsRecycler.setItemAnimator(new DefaultItemAnimator());
            levelsRecycler.setAdapter(lpdAdapter);

            addButton.hide();
            addButton.setOnClickListener(ProbeActivity::onLpdAddClick);
        } else {
            UiMessages.showErrorMessage("Błąd przy otwieraniu sondowania");
            saveAndExit();
        }

    }

    /**
     * Runs saveProbe on the executor and waits for it; a failure only shows a message. The user is
     * then sent to ProjectActivity with project name, id, probe type and the upload flag set to
     * true, and this activity finishes. Calls made after loadProbe has failed need executor to be
     * non-null, which onCreate ensures.
     */
    private void saveAndExit() {
        FutureTask<Boolean> future = new FutureTask<>(this::saveProbe);
        executor.execute(future);

        try {
            future.get();
        } catch (InterruptedException | ExecutionException e) {
            UiMessages.showErrorMessage("Błąd podczas zapisywania badania");
            e.printStackTrace();
        }

        Intent returnToProjectIntent = new Intent(getApplicationContext(), ProjectActivity.class);
        returnToProjectIntent.putExtra(GeotechConstants.projectNameKey, projectName);
        returnToProjectIntent.putExtra(GeotechConstants.projectIdKey, projectId);
        returnToProjectIntent.putExtra(GeotechConstants.testTypeKey, probeType);
        returnToProjectIntent.putExtra(GeotechConstants.uploadProjectKey, true);
        startActivity(returnToProjectIntent);
        finish();
    }

    // dpx

    private DPX loadDpx(Intent prevIntent) {
        // Looks up the DPX by the current project id and the probe name from the Intent; it is
        // called only inside a FutureTask on the executor.
        return database.getDpxDao().getDPX(projectId, prevIntent.getStringExtra(GeotechConstants.dpxNameKey));
    }

    private void addDpxLevel(View view) {
        // Read-only probes ignore the add button.
        if (readOnly)
            return;
        DPXLevel defaultLevel = new DPXLevel();
        // The new depth is row count times 0.1, appended at the end; with 5 rows the new level
        // sits at 0.5.
        defaultLevel.level = (dpxAdapter.getItemCount()) * 0.1;
        // DEFAULT_INT marks an unset blow count, which buildLineChart plots as 0.
        defaultLevel.iloscUderzen = DPXLevel.DEFAULT_INT;
        dpxAdapter.insertLevel(defaultLevel, dpxAdapter.getItemCount());
    }

    // cpt

    private CPT loadCpt(Intent prevIntent) {
        // Same lookup as loadDpx, but through the CPT DAO.
        return database.getCptDao().getCPT(projectId, prevIntent.getStringExtra(GeotechConstants.dpxNameKey));
    }

    private void addCptLevel(View view) {
        if (readOnly)
            return;

        // With an empty list the first row gets depth 0; otherwise, with a first depth of 1.0 and
        // 3 rows, the new row gets 3 × 0.2 + 1.0, which is about 1.6.
        CPTLevel defaultLevel = new CPTLevel();
        // Levels are spaced 0.2 apart, starting from the depth of the first level.
        defaultLevel.level = cptAdapter.getItemCount() == 0 ? Double.valueOf(0) : Double.valueOf((cptAdapter.getItemCount()) * 0.2 + cptAdapter.getLevels().get(0).level);
        // DOUBLE_DEFAULT marks qc and fs as not yet measured; the charts plot such points as 0.
        defaultLevel.qc = CPTLevel.DOUBLE_DEFAULT;
        defaultLevel.fs = CPTLevel.DOUBLE_DEFAULT;
        cptAdapter.addLevel(defaultLevel, cptAdapter.getItemCount());
    }

    // vss

    private VSS loadVss(Intent prevIntent) {
        // Same lookup as loadDpx, but through the VSS DAO.
        return database.getVssDao().getVSS(projectId, prevIntent.getStringExtra(GeotechConstants.dpxNameKey));
    }

    private static void onVssAddClick(View view) {
        // Adding levels is not supported for this probe type.
    }

    // lpd

    private LPD loadLpd(Intent prevIntent) {
        // Same lookup as loadDpx, but through the LPD DAO.
        return database.getLpdDao().getLPD(projectId, prevIntent.getStringExtra(GeotechConstants.dpxNameKey));
    }

    private static void onLpdAddClick(View view) {
        // Adding levels is not supported for this probe type.
    }

    /**
     * Runs on the executor from saveAndExit. If UiMessages.checkEditable rejects the element,
     * nothing is written and false is returned; otherwise the matching DAO updates the row
     * identified by project_id and name, and true is returned. saveAndExit does not look at the
     * returned value.
     */
    private Boolean saveProbe() {
        if (!UiMessages.checkEditable(projectElement, false, GeotechConstants.ProbeType.parse(probeType)))
            return false;

        if (UiMessages.isCptType(probeType)) {
            CPT cpt = (CPT) projectElement;
            database.getCptDao().updateCPT(cpt, cpt.project_id, cpt.name);
        }
        if (UiMessages.isDpType(probeType)) {
            DPX dpx = (DPX) projectElement;
            database.getDpxDao().updateDPX(dpx, dpx.project_id, dpx.name);
        }
        if (UiMessages.isVssType(probeType)) {
            VSS vss = (VSS) projectElement;
            database.getVssDao().updateVSS(vss, vss.project_id, vss.name);
        }
        if (UiMessages.isLpdType(probeType)) {
            LPD lpd = (LPD) projectElement;
            database.getLpdDao().updateLPD(lpd, lpd.project_id, lpd.name);
        }
        return true;
    }

    // Generic accessors and overrides

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to ActivityTouchTracker before the normal dispatch, and the
        // result of the normal dispatch is returned unchanged.
        ActivityTouchTracker.track(this, event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Draws two vertical charts for CPT levels: qc against depth, and fs/qc against depth.
     * AnyChart's active view is switched before each chart is created, so each chart is bound to
     * its own view. Depth is plotted negative, so a level at 1.2 appears at −1.2, below the
     * surface.
     */
    void buildDoubleChart(AnyChartView anyChartView1, AnyChartView anyChartView2, List<CPTLevel> cpt) {
        // 1st chart
        APIlib.getInstance().setActiveAnyChartView(anyChartView1);

        Cartesian chart = AnyChart.verticalLine();
        chart.animation(true)
                .title("Qc");
        chart.yAxis(0)
                .title("Qc [Mpa]");
        chart.xAxis(0).labels()
                .format("{%Value}[m]");

        List<DataEntry> data = new ArrayList<>();
        for (CPTLevel layer : cpt) {
            // An unset qc is plotted as 0 so every level still gets a point.
            if (layer.qc == DPXLevel.DOUBLE_DEFAULT)
                data.add(new ValueDataEntry(-UiMessages.roundTo(layer.level, 1), 0));
            else
                data.add(new ValueDataEntry(-UiMessages.roundTo(layer.level, 1), layer.qc));
        }

        Set flt = Set.instantiate();
        flt.data(data);
        Spline series = chart.spline(flt, "");
        series.stroke("2 red");
        series.markers().enabled(true).type(MarkerType.CIRCLE).size(2);
        anyChartView1.setChart(chart);

        // 2nd chart
        APIlib.getInstance().setActiveAnyChartView(anyChartView2);
        Cartesian chart2 = AnyChart.verticalLine();

        chart2.animation(true)
                .title("Flt");
        chart2.yAxis(0)
                .title("Flt [%]");
        chart2.xAxis(0).labels()
                .format("{%Value}[m]");

        List<DataEntry> data2 = new ArrayList<>();
        for (CPTLevel layer : cpt) {
            // The ratio is set to 0 when either reading is unset or qc is 0, which avoids dividing
            // by zero; e.g. fs 0.05 and qc 5 give 0.01.
            if (layer.qc == DPXLevel.DOUBLE_DEFAULT || layer.qc == 0 || layer.fs == DPXLevel.DOUBLE_DEFAULT)
                data2.add(new ValueDataEntry(-UiMessages.roundTo(layer.level, 1), 0));
            else {
                data2.add(new ValueDataEntry(-UiMessages.roundTo(layer.level, 1), layer.fs / layer.qc));
            }
        }

        Set flt2 = Set.instantiate();
        flt2.data(data2);
        Spline series2 = chart2.spline(flt2, "");

        series2.stroke("2 green");
        series2.markers()
                .enabled(true).type(MarkerType.CIRCLE).size(2);
        anyChartView2.setChart(chart2);
    }

    /**
     * Draws blow counts against depth as a step line plus a jump line over the same data set.
     * Depth is negated so deeper levels plot lower; a level of exactly 0 is passed without
     * negation, and unset counts become 0. The title is probeType with lowercase 'g' removed,
     * upper-cased.
     */
    void buildLineChart(AnyChartView anyChartView, List<DPXLevel> dpx) {
        Cartesian chart = AnyChart.vertical();

        chart.animation(true)
                .title("Sondowanie " + probeType.replace("g", "").toUpperCase());

        List<DataEntry> data = new ArrayList<>();
        for (DPXLevel layer : dpx) {
            if (layer.iloscUderzen == DPXLevel.DEFAULT_INT)
                data.add(new ValueDataEntry(-UiMessages.roundTo(layer.level, 1), 0));
            else
                data.add(layer.level == 0 ? new ValueDataEntry(UiMessages.roundTo(layer.level, 1), layer.iloscUderzen) : new ValueDataEntry(-UiMessages.roundTo(layer.level, 1), layer.iloscUderzen));
        }

        Set iloscUderzen = Set.instantiate();
        iloscUderzen.data(data);
        // The mapping tells the jump-line series to read the x and value fields of each entry.
        Mapping seriesMapping = iloscUderzen.mapAs("{ x: 'x', value: 'value' }");
        chart.stepLine(iloscUderzen, "");
        JumpLine series1 = chart.jumpLine(seriesMapping);
        series1.stroke("2 #60727B");
        series1.labels().enabled(false);

        // The value axis starts at 0, so plotted counts are never shown below zero.
        chart.yScale().minimum(0);
        chart.labels(true);
        // The union tooltip is a JavaScript function that shows the depth in metres and the first
        // point's blow count.
        chart.tooltip()
                .displayMode(TooltipDisplayMode.UNION)
                .positionMode(TooltipPositionMode.POINT)
                .unionFormat("function() {\n" +
                        "      return this.x + ' [m]' +\n" +
                        "        '\\n' + this.points[0].value + ' [ud]';\n" +
                        "    }");
        chart.xAxis(true);
        chart.yAxis(true);

        chart.yAxis(0)
                .labels()
                .format("{%Value}[ud]");
        chart.xAxis(0).labels()
                .format("{%Value}[m]");

        anyChartView.setChart(chart);
    }

    /**
     * Returns the element held by this activity, which is null before loadProbe succeeds.
     */
    public ProjectElementBase getProjectElement() {
        return projectElement;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then saveAndExit saves the probe and starts
        // ProjectActivity.
        super.onBackPressed();
        saveAndExit();
    }

    /**
     * Order matters: the layout and ButterKnife views must exist, and the executor, database and
     * session must be set, before loadProbe runs. updateInfoBar and the button wiring run only
     * after a probe was loaded; if loading fails the activity finishes.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_probe);
        // Keeps the display awake while this activity's window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ButterKnife.bind(this);
        Intent prevActiv = getIntent();
        projectName = prevActiv.getStringExtra(GeotechConstants.projectNameKey);
        projectId = prevActiv.getLongExtra(GeotechConstants.projectIdKey, GeotechConstants.defaultProjectId);
        probeType = prevActiv.getStringExtra(GeotechConstants.testTypeKey);

        // Initialize action bar via a new toolbar instance.
        toolbar = findViewById(R.id.dpx_layers_toolbar);
        setSupportActionBar(toolbar);

        // A single-thread executor runs all load and save tasks one at a time in submission order.
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();

        if (database == null)
            database = RoomDBInstance.getInstance();

        if (session == null)
            session = new PreferencesHelper(getApplicationContext());

        if (projectElement == null) {
            // Load up the probe.
            loadProbe(prevActiv);
            // loadProbe leaves the element null on a load failure, so the screen closes without
            // saving.
            if (projectElement == null) {
                finish();
                return;
            }

            updateInfoBar();

            // Home button click behaviour (saves the probe and returns to ProjectActivity).
            _jumpToHome.setOnClickListener(this::onHomeButtonClick);

            // Read-only probes get a back icon instead of the home icon; the click still goes
            // through saveAndExit.
            if (readOnly)
                _jumpToHome.setImageResource(R.drawable.back_icon);

            // The timer starts hidden and inert, and only the VSS branch below turns it on.
            _startTimer.setVisibility(View.INVISIBLE);
            _startTimer.setClickable(false);
            _startTimer.setEnabled(false);

            if (UiMessages.isVssType(probeType)) {
                _startTimer.setVisibility(View.VISIBLE);
                _startTimer.setClickable(true);
                _startTimer.setEnabled(true);
                _startTimer.setOnClickListener(this::startTimer);
            }
            // onClick listener for popping up the probe menu.
            _probeMenuButton.setOnClickListener(this::showProbeMenu);
        }
    }

    /**
     * Adds nothing beyond the default behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Posts a refresh of the CPT levels list to the recycler view.
     */
    public void scheduleRefresh() {
        // post defers notifyDataSetChanged to the recycler's message queue rather than running it
        // inside the current call; levelsRecycler must already have been set by loadProbe.
        levelsRecycler.post(this::refreshLevels);
    }
}
