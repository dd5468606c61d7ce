/*
 * Exercises the probe screen for DP, CPT, VSS and LPD probes as a user reaches it. A project is
 * stored and opened from the list, a probe is added through its dialog, and then rows of the
 * levels list are typed into, long-pressed or read. The screen writes to Room on its own worker,
 * so checks of stored data go through eventually, which rereads on a worker until the expected
 * change appears. Tests call levels again after changes that rebuild the list, because it measures
 * and lays out the RecyclerView so row can find a bound holder. menu fires the popup's listener
 * directly and then drains the main looper, so the dialogs it opens are showing.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anychart.AnyChartView;
import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.DPXLevel;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.VSS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.GeotechConstants;

/** The probe screen, reached from the app's start: project list → a probe project → add or open a probe. */
@RunWith(RobolectricTestRunner.class)
public class ProbeActivityTest {

    @Test
    public void newProbesGetTheRowsOfTheirKind() {
        // A CPT probe to depth 1 gets six rows 0.20 apart, from 0.00 up to 1.00 at position 5.
        RecyclerView cpt = levels(newProbe("Cpt0", "cpt", "C0", "1", false));
        assertEquals(6, cpt.getAdapter().getItemCount());
        assertEquals("1.00", text(row(cpt, 5), R.id.poziom_cpt));

        // A VSS probe takes no depth and gets 26 rows; row 6 is expected at pressure 0,150,
        // written with a comma, and time 2.0.
        RecyclerView vss = levels(newProbe("Vss0", "vss", "V0", null, true));
        assertEquals(26, vss.getAdapter().getItemCount());
        assertEquals("0,150", text(row(vss, 6), R.id.vss_pressure));
        assertEquals("2.0", text(row(vss, 6), R.id.vss_time));

        // An LPD probe has a single row.
        RecyclerView lpd = levels(newProbe("Lpd0", "lpd", "L0", null, false));
        assertEquals(1, lpd.getAdapter().getItemCount());
    }

    @Test
    public void storedProbeOpensWithItsReadingsAndAnotherUsersIsReadOnly() {
        long id = AppRoute.storeProject("Dp2", "dpl", false);
        // Mine has no owner set and Theirs belongs to user 99; both hold two levels, with the
        // count on level 1.
        storeDpx(id, "Mine", null, 7);
        storeDpx(id, "Theirs", 99, 4);
        ProjectActivity project = AppRoute.openProject("Dp2");
        AppRoute.tap(AppRoute.rowWithText(project.findViewById(R.id.project_recycle_view), "Mine"));
        ProbeActivity mine = AppRoute.follow(project, ProbeActivity.class);
        assertEquals("7", text(row(levels(mine), 1), R.id.wynik_sondowania));
        // The user's own probe keeps its count field editable.
        assertTrue(row(levels(mine), 1).findViewById(R.id.wynik_sondowania).isEnabled());

        // jumpToProject returns to the project screen, where the second probe is then opened.
        mine.findViewById(R.id.jumpToProject).performClick();
        project = AppRoute.follow(mine, ProjectActivity.class);
        AppRoute.tap(AppRoute.rowWithText(project.findViewById(R.id.project_recycle_view), "Theirs"));
        ProbeActivity theirs = AppRoute.follow(project, ProbeActivity.class);
        RecyclerView list = levels(theirs);
        assertEquals("4", text(row(list, 1), R.id.wynik_sondowania));
        // Another user's probe shows its readings but locks the fields.
        assertFalse(row(list, 1).findViewById(R.id.wynik_sondowania).isEnabled());
        theirs.findViewById(R.id.add_new_level).performClick();
        // Adding a level to it is refused, so the list keeps its two rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void dpBlowsAreSavedAsEnteredLevelsAddedAndRemovedAndCharted() {
        // Depth 0.3 in 0.10 steps gives four rows, 0.00 to 0.30.
        ProbeActivity probe = newProbe("Dp1", "dpl", "S1", "0.3", false);
        RecyclerView list = levels(probe);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("0.30", text(row(list, 3), R.id.poziom_sondowania));
        type(row(list, 1), R.id.wynik_sondowania, "5");
        // The save is asynchronous, so the stored probe is reread until level 1 holds 5 blows.
        DPX stored = eventually(() -> dpx(probe, "S1"), d -> d.levels.get(1).iloscUderzen == 5);
        assertEquals(4, stored.levels.size());
        // A count beyond the int range leaves the stored value unchanged; it is compared with the
        // snapshot read just before.
        type(row(list, 2), R.id.wynik_sondowania, "99999999999");
        assertEquals(stored.levels.get(2).iloscUderzen, dpx(probe, "S1").levels.get(2).iloscUderzen);

        // A new level continues the 0.10 step after 0.30, giving 0.40 at position 4.
        probe.findViewById(R.id.add_new_level).performClick();
        list = levels(probe);
        assertEquals("0.40", text(row(list, 4), R.id.poziom_sondowania));
        // A long press opens a dialog whose remove button deletes that level, taking the list back
        // to four rows.
        AppRoute.longPress(row(list, 4));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_layer_btn).performClick();
        assertEquals(4, list.getAdapter().getItemCount());

        menu(probe, R.id.chart_menu);
        AnyChartView chart = ShadowDialog.getLatestDialog().findViewById(R.id.any_chart_view);
        // The chart data puts the depth on x as a negative number and the blows as the value, so
        // only level 1's 5 is non-zero.
        assertTrue(chart.getJsLines().toString(), chart.getJsLines().stream().anyMatch(l ->
                l.endsWith(".data([{x: -0.0, value: 0}, {x: -0.1, value: 5}, {x: -0.2, value: 0}, {x: -0.3, value: 0}]);")));
        String tooltip = chart.getJsLines().stream().filter(l -> l.contains("unionFormat")).findFirst().get();
        // The tooltip formats a single series by this.x with the [ud] unit and no second point.
        assertTrue(tooltip, tooltip.contains("this.x") && tooltip.contains("[ud]") && !tooltip.contains("points[1]"));
    }

    @Test
    public void cptBaseDepthMovesAllLevelsAndReadingsAndSoilAreSaved() {
        // Depth 0.4 at 0.20 spacing gives rows at 0.00, 0.20 and 0.40.
        ProbeActivity probe = newProbe("Cpt1", "cpt", "C1", "0.4", false);
        RecyclerView list = levels(probe);
        EditText base = row(list, 0).findViewById(R.id.poziom_cpt);
        // The new base is applied once focus leaves the field, so the field takes focus first and
        // focus then moves to qc.
        base.requestFocus();
        base.setText("1.5");
        row(list, 0).findViewById(R.id.wynik_qc).requestFocus();
        AppRoute.idle();
        list = levels(probe);
        // Every level shifts with the base: position 2 becomes 1.5 + 2 × 0.20 = 1.90, and position
        // 1 is stored as 1.7.
        assertEquals("1.90", text(row(list, 2), R.id.poziom_cpt));

        row(list, 1).findViewById(R.id.soil_spinner).performClick();
        ListPopupWindow soils = ShadowListPopupWindow.getLatestListPopupWindow();
        // The adapter item at position 1 is the text the spinner should show after the pick.
        String soil = (String) soils.getListView().getAdapter().getItem(1);
        soils.performItemClick(1);
        assertEquals(soil, text(row(list, 1), R.id.soil_spinner));
        type(row(list, 1), R.id.wynik_qc, "12.6");
        type(row(list, 1), R.id.wynik_fs, "0.05");
        CPT stored = eventually(() -> cpt(probe, "C1"), c -> c.levels.get(1).fs == 0.05);
        assertEquals(1.7, stored.levels.get(1).level, 1e-9);
        assertEquals(12.6, stored.levels.get(1).qc, 1e-9);
        // The stored soil goes through orderIndexes, so spinner position 1 is expected as
        // groundShortNames[orderIndexes[1]], not groundShortNames[1].
        assertEquals(GeotechConstants.groundShortNames[GeotechConstants.orderIndexes[1]], stored.levels.get(1).grunt);

        // Rebinding every row checks that the fields are refilled with the saved readings.
        list.getAdapter().notifyDataSetChanged();
        list = levels(probe);
        assertEquals("12.6", text(row(list, 1), R.id.wynik_qc));
        assertEquals("0.05", text(row(list, 1), R.id.wynik_fs));
    }

    @Test
    public void cptChartShowsQcAndFrictionRatioAndTheLastLevelCanBeRemoved() {
        ProbeActivity probe = newProbe("Cpt2", "cpt", "C2", "0.2", false);
        RecyclerView list = levels(probe);
        type(row(list, 1), R.id.wynik_qc, "10");
        type(row(list, 1), R.id.wynik_fs, "0.5");
        menu(probe, R.id.chart_menu);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AnyChartView qc = dialog.findViewById(R.id.any_chart_view1);
        AnyChartView ratio = dialog.findViewById(R.id.any_chart_view2);
        // qc is charted against depth; the second chart gets fs / qc = 0.5 / 10 = 0.05 at -0.2.
        assertTrue(qc.getJsLines().toString(), qc.getJsLines().stream().anyMatch(l -> l.endsWith(".data([{x: -0.0, value: 0}, {x: -0.2, value: 10.0}]);")));
        assertTrue(ratio.getJsLines().toString(), ratio.getJsLines().stream().anyMatch(l -> l.endsWith(".data([{x: -0.0, value: 0}, {x: -0.2, value: 0.05}]);")));
        dialog.findViewById(R.id.close_btn).performClick();

        // Depth 0.2 gives two rows, so removing the last leaves one.
        AppRoute.longPress(row(list, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_layer_btn).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void lpdEvdIsSavedAndIsShown() {
        ProbeActivity probe = newProbe("Lpd1", "lpd", "L1", null, false);
        View row = row(levels(probe), 0);
        type(row, R.id.lpd_evd, "40");
        // Entering EVD 40 fills Is at once as 0.99000, before any save is checked.
        assertEquals("0.99000", text(row, R.id.lpd_is));
        LPD stored = eventually(() -> AppRoute.onWorker(() -> RoomDBInstance.getInstance().getLpdDao()
                .getLPD(probe.getProjectElement().project_id, "L1")), l -> !l.levels.isEmpty());
        assertEquals(40.0, stored.levels.get(0).evd, 1e-9);
    }

    @Test
    public void vssReadingsAreSavedAndTheNotesShowE1E2AndIo() {
        ProbeActivity probe = newProbe("Vss1", "vss", "V1", null, true);
        RecyclerView list = levels(probe);
        // Row 0's time is set to 3, and settlements are typed into rows 2, 6, 17 and 21.
        type(row(list, 0), R.id.vss_time, "3");
        String[][] settlements = {{"2", "0.400"}, {"6", "0.850"}, {"17", "0.500"}, {"21", "0.800"}};
        for (String[] s : settlements)
            type(row(list, Integer.parseInt(s[0])), R.id.vss_deformation, s[1]);
        // Waits for the last typed settlement, row 21, to be stored.
        VSS stored = eventually(() -> AppRoute.onWorker(() -> RoomDBInstance.getInstance().getVssDao()
                .getVSS(probe.getProjectElement().project_id, "V1")), v -> v.levels.get(21).deformation == 0.8);
        assertEquals(3.0, stored.levels.get(0).time, 1e-9);
        assertEquals(0.4, stored.levels.get(2).deformation, 1e-9);

        menu(probe, R.id.lookup_menu);
        String notes = text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.notes_lookup_view);
        // The lookup notes expect E1 = 50.000 and E2 = 75.000, and Io matches their ratio: 75 / 50
        // = 1.500.
        assertTrue(notes, notes.contains("E1 = 50.000"));
        assertTrue(notes, notes.contains("E2 = 75.000"));
        assertTrue(notes, notes.contains("Io = 1.500"));
    }

    @Test
    public void vssStageTimerCountsDownTwoMinutes() {
        ProbeActivity probe = newProbe("Vss2", "vss", "V2", null, true);
        probe.findViewById(R.id.start_timer_icon).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        // After 30 simulated seconds the timer shows 90, so it counts down from 120.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("90", text(timer.findViewById(android.R.id.content), R.id.tv_timer));
        // A further 91 seconds runs past the end, and the dialog is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        assertFalse(timer.isShowing());
    }

    @Test
    public void cptProbeInfoIsEditedAndSaved() {
        ProbeActivity probe = newProbe("Cpt3", "cpt", "C3", "0.2", false);
        menu(probe, R.id.notes_menu);
        Dialog info = ShadowDialog.getLatestDialog();
        ((EditText) info.findViewById(R.id.probe_info_date)).setText("2026-05-04");
        ((EditText) info.findViewById(R.id.probe_info_rzedna)).setText("212.5");
        ((EditText) info.findViewById(R.id.probe_info_notes)).setText("Grunt nasypowy");
        ((EditText) info.findViewById(R.id.probe_info_operator)).setText("Nowak");
        ((EditText) info.findViewById(R.id.probe_info_nadzor)).setText("Kowalski");
        ((EditText) info.findViewById(R.id.probe_info_water_level)).setText("1.8");
        // The dialog's fields are stored only through its save button.
        info.findViewById(R.id.probe_info_save).performClick();
        // The probe is reread until operator is stored, then the other fields are checked against
        // that same read.
        CPT stored = eventually(() -> cpt(probe, "C3"), c -> "Nowak".equals(c.operator));
        assertEquals("Kowalski", stored.nadzor);
        assertEquals(1.8, stored.waterLevel, 1e-9);
        assertEquals(212.5, stored.rzedna_geo, 1e-9);
        assertEquals("Grunt nasypowy", stored.komentarz);
    }

    @Test
    public void saveAndBackStoresTheProbeAndOpensTheProjectWithItsUploadFlag() {
        ProbeActivity probe = newProbe("Dp3", "dpl", "S3", "0.1", false);
        // One blow count goes on row 0, and one level is added to the two rows that depth 0.1
        // gives.
        type(row(levels(probe), 0), R.id.wynik_sondowania, "2");
        probe.findViewById(R.id.add_new_level).performClick();
        probe.findViewById(R.id.jumpToProject).performClick();
        // peek keeps the intent so follow can still open the project screen from it; the intent
        // carries the upload flag and the dpl test type.
        Intent back = shadowOf(probe).peekNextStartedActivity();
        assertTrue(back.getBooleanExtra(GeotechConstants.uploadProjectKey, false));
        assertEquals("dpl", back.getStringExtra(GeotechConstants.testTypeKey));
        ProjectActivity project = AppRoute.follow(probe, ProjectActivity.class);
        // S3 is looked up in the project screen's list.
        AppRoute.rowWithText(project.findViewById(R.id.project_recycle_view), "S3");
        DPX stored = dpx(probe, "S3");
        // The saved probe holds all three levels, the added one included.
        assertEquals(3, stored.levels.size());
        assertEquals(Integer.valueOf(2), stored.levels.get(0).iloscUderzen);
    }

    @Test
    public void anEmptyDpmProbeOfAGroupProjectIsLeftToWhoeverFillsIt() {
        // A group project of type dpmg is inserted directly on a worker.
        AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().insertProject(new Project("Grupa Dpm",
                AppRoute.UID, "Inwestor", "Zleceniodawca", "Rejon", "Kraków", "Gmina", "Powiat", "2026-12-01",
                AppRoute.EMAIL, "dpmg", "kierownik@example.com", false, 3L, 41L)));
        ProbeActivity probe = addProbe("Grupa Dpm", "G1", "0.2", false);
        probe.findViewById(R.id.jumpToProject).performClick();
        // Leaving an untouched probe of this group project stores no global_user_id.
        assertEquals(null, dpx(probe, "G1").global_user_id);
    }

    // --- the route and the screen, as a user reaches them ---

    /** A probe project stored, opened from the project list, a probe added through its dialog. */
    private static ProbeActivity newProbe(String project, String type, String name, String depth, boolean vss) {
        // The returned id is not kept; addProbe finds the project by name.
        AppRoute.storeProject(project, type, false);
        return addProbe(project, name, depth, vss);
    }

    /** The stored project opened from the project list, a probe added through its dialog. */
    private static ProbeActivity addProbe(String project, String name, String depth, boolean vss) {
        ProjectActivity screen = AppRoute.openProject(project);
        screen.findViewById(R.id.add_new_borehole).performClick();
        // The add dialog appears through main-looper work, so the queue is drained before the
        // latest dialog is taken.
        AppRoute.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nazwa_sondowania)).setText(name);
        if (depth != null)
            ((EditText) dialog.findViewById(R.id.dpx_depth)).setText(depth);
        // For VSS the type spinner is expected to show 25 already; nothing is picked.
        if (vss)
            assertEquals("25", ((Spinner) dialog.findViewById(R.id.vss_type_spinner)).getSelectedItem());
        dialog.findViewById(R.id.add_sondowanie).performClick();
        return AppRoute.follow(screen, ProbeActivity.class);
    }

    private static void menu(ProbeActivity probe, int item) {
        probe.findViewById(R.id.probe_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the item found in the popup's menu, so no popup
        // view is clicked.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        AppRoute.idle();
    }

    private static RecyclerView levels(ProbeActivity probe) {
        RecyclerView list = probe.findViewById(R.id.sondowania_levels);
        // A fixed 1080 × 4000 size gives the RecyclerView room to bind the rows the tests reach;
        // without a layout pass no holders exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // findViewHolderForAdapterPosition gives null for a position without a bound holder, so
        // this throws NullPointerException there.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(View row, int id, String value) {
        ((EditText) row.findViewById(id)).setText(value);
    }

    // --- the database ---

    private static DPX dpx(ProbeActivity probe, String name) {
        // The read runs through AppRoute.onWorker with the probe's own project_id.
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getDpxDao().getDPX(probe.getProjectElement().project_id, name));
    }

    private static CPT cpt(ProbeActivity probe, String name) {
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getCptDao().getCPT(probe.getProjectElement().project_id, name));
    }

    private static void storeDpx(long projectId, String name, Integer owner, int blows) {
        DPX dpx = DPX.createDpx();
        dpx.project_id = projectId;
        dpx.name = name;
        dpx.projectName = "Dp2";
        dpx.global_user_id = owner;
        dpx.levels = new ArrayList<>();
        // Two levels at depths 0.0 and 0.1: level 0 keeps DPXLevel.DEFAULT_INT and level 1 takes
        // the given blows.
        for (int i = 0; i < 2; i++) {
            DPXLevel level = new DPXLevel();
            level.level = i * 0.1;
            level.iloscUderzen = i == 1 ? blows : DPXLevel.DEFAULT_INT;
            dpx.levels.add(level);
        }
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getDpxDao().insertDPX(dpx);
            return null;
        });
    }

    /** The screen saves on its own worker: reads until the stored probe shows the change. */
    private static <T> T eventually(Callable<T> read, java.util.function.Predicate<T> done) {
        // Up to 100 reads 50 ms apart, about five seconds of sleep; a null value or a failed test
        // means another try.
        for (int i = 0; i < 100; i++) {
            try {
                T value = read.call();
                if (value != null && done.test(value))
                    return value;
                Thread.sleep(50);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no read passed the test.
        throw new AssertionError("not stored");
    }
}
