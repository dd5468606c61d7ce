/*
 * Robolectric tests drive the borehole screen through its real UI and then check both the rendered
 * layer rows and what the Room database holds. Each test stores or creates a project through
 * AppRoute and opens it on the project screen. It then builds the borehole screen from the intent
 * the project screen started, and clicks, types and picks popup items. The controller and
 * projectId fields carry the current screen and project between helpers. Writes queued on the
 * screen's executor must be awaited with settle before stored reads them back, and the global soil
 * list is reset after every test.
 */
package com.pr.itsolutions.geoaid.activity.borehole_src;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.itsolutions.geotech.R;
import com.google.android.material.snackbar.Snackbar;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;
import com.pr.itsolutions.geoaid.types.Project;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.data.GeotechConstants;
import app.data.ThreadLocalDateFormats;

/** The borehole screen, reached from the project screen of an SL project. */
@RunWith(RobolectricTestRunner.class)
public class BoreholeActivityTest {
    /**
     * Replaced on every shown call, so it always refers to the latest borehole screen; tests use
     * it to drive lifecycle steps such as pause, stop and destroy.
     */
    private ActivityController<BoreholeActivity> controller;
    /**
     * Set by newBorehole, AppRoute.storeProject or a direct insert before any borehole exists;
     * stored looks boreholes up under this id, so it must be set before stored is called.
     */
    private long projectId;

    /** Project list → the project → its add button → a borehole name and depth → the borehole screen. */
    private BoreholeActivity newBorehole(String project, boolean iso, String name, String depth) {
        // The id is kept for stored and for the check of the project intent's extras; the iso flag
        // decides whether the layer form later offers the ISO soil names such as "piasek (Sa)".
        projectId = AppRoute.storeProject(project, "sl", iso);
        ProjectActivity projectScreen = AppRoute.openProject(project);
        projectScreen.findViewById(R.id.add_new_borehole).performClick();
        // The add click opens a dialog, and idling lets it appear before getLatestDialog reads it.
        AppRoute.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.borehole_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.borehole_depth)).setText(depth);
        // Confirming the name and depth makes the project screen start the borehole screen; shown
        // then picks up that intent.
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        return shown(projectScreen);
    }

    /** Builds the borehole screen that {@code from} started, keeping its controller for the system's part. */
    private BoreholeActivity shown(Activity from) {
        AppRoute.idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be read only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails fast if the project screen started anything other than the borehole screen.
        assertEquals(BoreholeActivity.class.getName(), next.getComponent().getClassName());
        // Building from the captured intent hands the borehole screen the same extras the project
        // screen put in, and setup runs it through create, start and resume.
        controller = Robolectric.buildActivity(BoreholeActivity.class, next).setup();
        // Lets work posted during startup, such as filling the layer list, finish before the test
        // reads views.
        AppRoute.idle();
        return controller.get();
    }

    /** Opens the named item of the popup that the button shows. */
    private void choose(View button, String item) {
        button.performClick();
        AppRoute.idle();
        // Clicking a spinner shows its dropdown as a ListPopupWindow, and the application's shadow
        // keeps the most recent one.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        ListAdapter adapter = popup.getListView().getAdapter();
        // Linear search by equals on the adapter's items, so the item must match the displayed
        // string exactly; when nothing matches, the AssertionError names the missing item.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                // performItemClick fires the selection the same way a user's tap on the row would.
                popup.performItemClick(i);
                AppRoute.idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * The app shows this message in a snackbar, which the user then hides with its action, so that
     * the next message is not queued behind it.
     */
    private void assertMessage(Activity activity, String expected) {
        List<View> shown = new ArrayList<>();
        // Polls up to 20 times with 250 ms of main-looper time each, so a snackbar has up to 5 s
        // of looper time to appear.
        for (int i = 0; i < 20 && shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            collect(activity.getWindow().getDecorView(), shown);
        }
        // Exactly one snackbar must be on screen; a count of two would mean an earlier message was
        // never hidden.
        assertEquals(1, shown.size());
        assertEquals(expected, ((TextView) shown.get(0).findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // Tapping the action dismisses the snackbar, and the loop below advances the looper until
        // no SnackbarLayout remains, so the next assertMessage finds only its own message.
        shown.get(0).findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        for (int i = 0; i < 20 && !shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            shown.clear();
            collect(activity.getWindow().getDecorView(), shown);
        }
    }

    private void collect(View view, List<View> shown) {
        // The walk stops at a SnackbarLayout without descending into it, so each snackbar is
        // counted once.
        if (view instanceof Snackbar.SnackbarLayout) {
            shown.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    private void click(Activity activity, int id) {
        // Idling after the click lets handlers that post work, such as opening dialogs or swapping
        // pages, complete.
        activity.findViewById(id).performClick();
        AppRoute.idle();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(View root, int id) {
        // Works for EditText fields too, since EditText extends TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private RecyclerView layers(Activity activity) {
        // The adapter lists the layers in order and then one depth footer, so with n layers the
        // footer sits at position n.
        return activity.findViewById(R.id.layers_list);
    }

    /** Waits for the borehole screen's queued database writes. */
    private void settle(BoreholeActivity activity) {
        try {
            // Submitting an empty task and blocking on its result returns once that task has run;
            // when the executor runs tasks in order, every write queued before it has finished
            // too.
            activity.getExecutor().submit(() -> { }).get();
        } catch (Exception e) {
            // ExecutionException and InterruptedException are wrapped so that callers need not
            // declare checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** Taps the project screen's row of the named element, once the list has it. */
    private ProjectActivity tapRow(ProjectActivity projectScreen, String name) throws InterruptedException {
        RecyclerView list = projectScreen.findViewById(R.id.project_recycle_view);
        // The project list fills asynchronously, so this polls up to 100 times with 20 ms sleeps
        // (about 2 s of real time), idling the looper each round.
        for (int i = 0; list.getAdapter().getItemCount() == 0 && i < 100; i++) {
            Thread.sleep(20);
            AppRoute.idle();
        }
        AppRoute.tap(AppRoute.rowWithText(list, name));
        // The project screen is returned so that shown can read the borehole intent the tap
        // started.
        return projectScreen;
    }

    private Borehole stored(String name) {
        // The query runs through AppRoute.onWorker instead of the main thread; it is keyed by the
        // current projectId and the borehole name.
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getBoreholeDao().getBorehole(projectId, name));
    }

    @Test
    public void pnLayersAreListedInOrderEditedAndDeletedAndTheBoreholeIsSaved() {
        // A non-ISO project whose borehole starts with a depth of 5, which the final check finds
        // stored as glebokoscProfilu.
        BoreholeActivity activity = newBorehole("Budowa O-1", false, "O-1", "5");
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, "1.5");
        choose(activity.findViewById(R.id.soil_spinner), "glina");
        type(activity, R.id.kolor_edit, "szary");
        choose(activity.findViewById(R.id.plastycznosc_spinner), "twardoplastyczny");
        choose(activity.findViewById(R.id.wilgotnosc_spinner), "wilgotny");
        // The first layer's top of 1.5 is refused because the first layer must start at 0; the
        // form stays open, so typing 0 and saving again at the next steps is accepted.
        click(activity, R.id.jumpToLayers);
        assertMessage(activity, "Strop pierwszej warstwy powinien wynosić 0");
        type(activity, R.id.strop_edit, "0");
        click(activity, R.id.jumpToLayers);
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, "1.5");
        choose(activity.findViewById(R.id.soil_spinner), "piasek drobny");
        type(activity, R.id.kolor_edit, "żółty");
        choose(activity.findViewById(R.id.zageszczenie_spinner), "średnio zagęszczony");
        choose(activity.findViewById(R.id.wilgotnosc_spinner), "mało wilgotny");
        // The second layer starts at 1.5, below the first layer's top of 0, so it is accepted.
        click(activity, R.id.jumpToLayers);

        RecyclerView list = layers(activity);
        View first = list.getLayoutManager().findViewByPosition(0);
        View second = list.getLayoutManager().findViewByPosition(1);
        // row joins six fields with spaces: glina is shown as G, and a dash fills the density
        // field, which this soil has no value for.
        assertEquals("G szary w tpl — 0.0", row(first));
        assertEquals("Pd żółty mw — szg 1.5", row(second));

        // Tapping a row reopens the form filled from that layer, which the check on its top of 1.5
        // confirms.
        AppRoute.tap(second);
        assertEquals("1.5", text(activity.getWindow().getDecorView(), R.id.strop_edit));
        type(activity, R.id.kolor_edit, "brązowy");
        click(activity, R.id.jumpToLayers);
        // Editing the colour and saving updates the same row in place rather than adding a third
        // layer.
        assertEquals("Pd brązowy mw — szg 1.5", row(layers(activity).getLayoutManager().findViewByPosition(1)));

        // Long-pressing opens a dialog with a remove button; removal is refused for the layer
        // whose top is 0.0, and the message says so.
        AppRoute.longPress(layers(activity).getLayoutManager().findViewByPosition(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_layer_btn).performClick();
        assertMessage(activity, "Nie można usunąć pierwszej warstwy (strop: 0.0)");
        AppRoute.longPress(layers(activity).getLayoutManager().findViewByPosition(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_layer_btn).performClick();
        AppRoute.idle();
        // After the second layer is removed, the adapter holds one layer plus the footer.
        assertEquals(2, layers(activity).getAdapter().getItemCount()); // one layer and the depth footer

        click(activity, R.id.jumpToProject);
        // Leaving through jumpToProject starts the project screen with the project's name, the
        // test type, the id and an upload flag set to true, and finishes this screen.
        Intent project = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("Budowa O-1", project.getStringExtra(GeotechConstants.projectNameKey));
        assertEquals("sl", project.getStringExtra(GeotechConstants.testTypeKey));
        assertEquals(projectId, project.getLongExtra(GeotechConstants.projectIdKey, -1));
        assertTrue(project.getBooleanExtra(GeotechConstants.uploadProjectKey, false));
        assertTrue(activity.isFinishing());
        // The writes are awaited before reading, or stored could see the borehole before the
        // removal lands.
        settle(activity);
        Borehole saved = stored("O-1");
        assertEquals(1, saved.layers.size());
        assertEquals("G", saved.layers.get(0).grunt);
        assertEquals(5.0, saved.glebokoscProfilu, 0);
    }

    @Test
    public void anIsoLayerWithSecondaryFractionsIsListedAsTheSoilNormSettingSays() throws InterruptedException {
        // An ISO project whose layers go to isoLayers instead of layers.
        BoreholeActivity activity = newBorehole("Obwodnica O-2", true, "O-2", "4");
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, "0");
        choose(activity.findViewById(R.id.soil_spinner), "piasek (Sa)");
        // Picking an ISO soil shows its PN equivalent in another_iso_norm.
        assertEquals("PN: piasek (Sa)", text(activity.getWindow().getDecorView(), R.id.another_iso_norm));
        type(activity, R.id.kolor_edit, "szary");
        click(activity, R.id.add_soil_button);
        Dialog fractions = ShadowDialog.getLatestDialog();
        ((Spinner) fractions.findViewById(R.id.przewarstwienie1_spinner)).setSelection(1);
        choose(fractions.findViewById(R.id.soil1_spinner), "żwir (Gr)");
        fractions.findViewById(R.id.save_soli_mixuture).performClick();
        click(activity, R.id.jumpToLayers);
        // With the ISO norm setting on, the main soil and its fraction are joined as SaGr with no
        // separator.
        assertEquals("SaGr szary — — — 0.0", row(layers(activity).getLayoutManager().findViewByPosition(0)));
        // A depth of 0 lies above the top of the last layer at 0.0, so it is refused.
        setDepth(activity, 1, "0");
        assertMessage(activity, "Podana głębokość jest powyżej stropu ostatniej warstwy");

        // The preference is switched off before leaving, so the reopened screen builds its rows
        // under the other setting and joins them as Sa+Gr.
        new PreferencesHelper(activity).setSoilsIsoNorm(false);
        activity.onBackPressed();
        settle(activity);
        ProjectActivity projectScreen = AppRoute.follow(activity, ProjectActivity.class);
        activity = shown(tapRow(projectScreen, "O-2"));
        assertEquals("Sa+Gr szary — — — 0.0", row(layers(activity).getLayoutManager().findViewByPosition(0)));
        // The fraction is stored in frakcja_d_1 by its short code.
        assertEquals("Gr", stored("O-2").isoLayers.get(0).frakcja_d_1);
    }

    @Test
    public void theDepthFromTheFooterIsSavedAndAWrongOneRefusedWithTheAppsMessage() {
        BoreholeActivity activity = newBorehole("Budowa O-3", false, "O-3", "5");
        addSand(activity, "0");
        // 151 exceeds the 150 m maximum, and the depth dialog stays open, so the test dismisses it
        // before the next attempt.
        setDepth(activity, 1, "151");
        assertMessage(activity, "Maksymalna głębokość odwiertu to 150.0m");
        ShadowDialog.getLatestDialog().dismiss();
        // 0 is above the only layer's top of 0, so this depth is refused as well.
        setDepth(activity, 1, "0");
        assertMessage(activity, "Podana głębokość jest powyżej stropu ostatniej warstwy");
        ShadowDialog.getLatestDialog().dismiss();
        setDepth(activity, 1, "8");
        // An accepted depth closes the dialog, and the footer and the stored glebokoscProfilu both
        // take the new value.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Głębokość odwiertu: 8", text(layers(activity).getLayoutManager().findViewByPosition(1), R.id.layers_footer));
        settle(activity);
        assertEquals(8.0, stored("O-3").glebokoscProfilu, 0);
    }

    @Test
    public void admixturesOfAPnLayerAreKeptWithTheLayer() {
        BoreholeActivity activity = newBorehole("Budowa O-4", false, "O-4", "5");
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, "0");
        choose(activity.findViewById(R.id.soil_spinner), "glina");
        type(activity, R.id.kolor_edit, "szary");
        choose(activity.findViewById(R.id.plastycznosc_spinner), "plastyczny");
        choose(activity.findViewById(R.id.wilgotnosc_spinner), "wilgotny");
        click(activity, R.id.add_soil_button);
        Dialog mixture = ShadowDialog.getLatestDialog();
        ((Spinner) mixture.findViewById(R.id.przewarstwienie1_spinner)).setSelection(1);
        choose(mixture.findViewById(R.id.soil1_spinner), "piasek drobny");
        mixture.findViewById(R.id.save_soli_mixuture).performClick();
        click(activity, R.id.jumpToLayers);
        View row = layers(activity).getLayoutManager().findViewByPosition(0);
        // A PN row shows the admixture after the main soil, joined by the interbedding sign.
        assertEquals("G//Pd", text(row, R.id.typ_gruntu));
        settle(activity);
        BoreholeLayer saved = stored("O-4").layers.get(0);
        // The interbedding type and the admixture code are stored in separate fields of the layer.
        assertEquals("//", saved.typPrzewarstwienia);
        assertEquals("Pd", saved.domieszka);

        // Reopening the layer and its mixture dialog shows the stored admixture again under its
        // full name.
        AppRoute.tap(row);
        click(activity, R.id.add_soil_button);
        assertEquals("piasek drobny", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.soil1_spinner));
    }

    @Test
    public void aFractionTakenOffTheSoilListIsShownAgainAndTheMainSoilKept() {
        BoreholeActivity activity = newBorehole("Budowa O-8", false, "O-8", "5");
        // The moisture is picked after the helper returns, which works because addMixedLayer
        // leaves the form open.
        addMixedLayer(activity, "piasek drobny", "glina");
        choose(activity.findViewById(R.id.wilgotnosc_spinner), "wilgotny");
        click(activity, R.id.jumpToLayers);
        assertEquals("Pd//G szary w — — 0.0", row(layers(activity).getLayoutManager().findViewByPosition(0)));
        // Even with the fraction taken off the soil list, the row reads the same after the layer
        // is reopened and saved again.
        reopenOffTheSoilList(activity, "glina");
        assertEquals("Pd//G szary w — — 0.0", row(layers(activity).getLayoutManager().findViewByPosition(0)));

        activity = newBorehole("Obwodnica O-9", true, "O-9", "4");
        addMixedLayer(activity, "piasek (Sa)", "kamienie (Co)");
        click(activity, R.id.jumpToLayers);
        // The same check on an ISO layer, where the main soil must survive in frakcja_g.
        reopenOffTheSoilList(activity, "kamienie (Co)");
        settle(activity);
        assertEquals("Sa", stored("O-9").isoLayers.get(0).frakcja_g);
    }

    /** The soil list is the app's own state: each test leaves it as the app's start builds it. */
    @After
    public void startSoilList() {
        // As an @After method it runs even when a test fails, so a shortened list never leaks into
        // the next test.
        UiMessages.updateSoilSelection(null, false);
    }

    /** A new szary layer at 0 of the main soil with an interbedded fraction, still in its form. */
    private void addMixedLayer(BoreholeActivity activity, String soil, String fraction) {
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, "0");
        choose(activity.findViewById(R.id.soil_spinner), soil);
        type(activity, R.id.kolor_edit, "szary");
        click(activity, R.id.add_soil_button);
        Dialog mixture = ShadowDialog.getLatestDialog();
        ((Spinner) mixture.findViewById(R.id.przewarstwienie1_spinner)).setSelection(1);
        choose(mixture.findViewById(R.id.soil1_spinner), fraction);
        // No jumpToLayers follows, so the caller can still set fields before saving the layer.
        mixture.findViewById(R.id.save_soli_mixuture).performClick();
    }

    /** The fraction is taken off the soil list; the layer's mixture is then opened, closed, and the layer saved. */
    private void reopenOffTheSoilList(BoreholeActivity activity, String fraction) {
        // LinkedHashSet keeps the resource array's order while allowing the fraction to be removed
        // by value.
        Set<String> soils = new LinkedHashSet<>(Arrays.asList(activity.getResources().getStringArray(R.array.grunt_pelna_array)));
        soils.remove(fraction);
        UiMessages.updateSoilSelection(soils, false);
        // Tapping the first row reopens its form, and the mixture dialog must still show the
        // removed fraction.
        AppRoute.tap(layers(activity).getLayoutManager().findViewByPosition(0));
        click(activity, R.id.add_soil_button);
        Dialog mixture = ShadowDialog.getLatestDialog();
        assertEquals(fraction, text(mixture.getWindow().getDecorView(), R.id.soil1_spinner));
        // Cancelling closes the mixture dialog unchanged, and jumpToLayers then saves the layer
        // with the mixture it already had.
        mixture.findViewById(R.id.cancel_mixtute).performClick();
        AppRoute.idle();
        click(activity, R.id.jumpToLayers);
    }

    @Test
    public void waterLevelsAndSamplesOfALayerAreSavedAndTheWaterIconChanges() {
        BoreholeActivity activity = newBorehole("Budowa O-5", false, "O-5", "5");
        addSand(activity, "0");
        View icon = layers(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.layer_addtional_info_btn);
        // A layer without water data shows the empty icon; saving the water dialog switches it to
        // the full one.
        assertEquals(R.drawable.moisture_water_color_empty, shadowOf(((ImageButton) icon).getDrawable()).getCreatedFromResId());
        icon.performClick();
        AppRoute.idle();
        Dialog water = ShadowDialog.getLatestDialog();
        View dialog = water.getWindow().getDecorView();
        ((EditText) water.findViewById(R.id.edit_nawiercone)).setText("2.5");
        // The first sample of the layer is numbered 1 automatically.
        assertEquals("1", text(dialog, R.id.nr_proby));
        ((EditText) water.findViewById(R.id.water_proba_opis)).setText("A1");
        ((EditText) water.findViewById(R.id.water_proba_strop)).setText("1.0");
        ((EditText) water.findViewById(R.id.water_proba_spag)).setText("1.5");
        water.findViewById(R.id.water_save_btn).performClick();
        AppRoute.idle();
        assertFalse(water.isShowing());
        assertEquals(R.drawable.moisture_water_color_full, shadowOf(((ImageButton) icon).getDrawable()).getCreatedFromResId());
        settle(activity);
        BoreholeLayer saved = stored("O-5").layers.get(0);
        // Each dialog field lands in its own column of the stored layer, with the sample number
        // kept as an Integer.
        assertEquals(2.5, saved.zwierciadloNawiercone, 0);
        assertEquals("A1", saved.proba);
        assertEquals(Integer.valueOf(1), saved.nr_proby);
        assertEquals(1.0, saved.probaStrop, 0);
        assertEquals(1.5, saved.probaSpag, 0);
    }

    @Test
    public void aWrongSampleIsRefusedAndCancelKeepsTheLayersWater() {
        BoreholeActivity activity = newBorehole("Budowa O-6", false, "O-6", "5");
        addSand(activity, "0");
        View icon = layers(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.layer_addtional_info_btn);
        icon.performClick();
        AppRoute.idle();
        Dialog water = ShadowDialog.getLatestDialog();
        ((EditText) water.findViewById(R.id.edit_nawiercone)).setText("2.0");
        ((EditText) water.findViewById(R.id.water_proba_strop)).setText("1.0");
        ((EditText) water.findViewById(R.id.water_proba_spag)).setText("6.0");
        water.findViewById(R.id.water_save_btn).performClick();
        assertMessage(activity, "Próba 1 poniżej głębokości odwiertu.");
        ((EditText) water.findViewById(R.id.water_proba_strop)).setText("2.0");
        ((EditText) water.findViewById(R.id.water_proba_spag)).setText("1.5");
        water.findViewById(R.id.water_save_btn).performClick();
        assertMessage(activity, "Próba 1 - strop próby poniżej spągu.");
        // Cancel discards everything typed, including the water level of 2.0: the icon stays empty
        // and the reopened dialog shows an empty field.
        water.findViewById(R.id.water_cancel_btn).performClick();
        AppRoute.idle();
        assertFalse(water.isShowing());
        assertEquals(R.drawable.moisture_water_color_empty, shadowOf(((ImageButton) icon).getDrawable()).getCreatedFromResId());
        icon.performClick();
        AppRoute.idle();
        assertEquals("", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.edit_nawiercone));
    }

    @Test
    public void waterLevelAndSampleOfAnIsoLayerAreSaved() {
        BoreholeActivity activity = newBorehole("Obwodnica O-7", true, "O-7", "4");
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, "0");
        choose(activity.findViewById(R.id.soil_spinner), "piasek (Sa)");
        click(activity, R.id.jumpToLayers);
        View icon = layers(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.layer_addtional_info_btn);
        icon.performClick();
        AppRoute.idle();
        Dialog water = ShadowDialog.getLatestDialog();
        ((EditText) water.findViewById(R.id.edit_ustalone)).setText("3");
        ((EditText) water.findViewById(R.id.water_proba)).setText("B1");
        assertEquals("1", text(water.getWindow().getDecorView(), R.id.nr_proby));
        ((Spinner) water.findViewById(R.id.kategoria_proby)).setSelection(1);
        water.findViewById(R.id.water_save_btn).performClick();
        AppRoute.idle();
        assertFalse(water.isShowing());
        assertEquals(R.drawable.moisture_water_color_full, shadowOf(((ImageButton) icon).getDrawable()).getCreatedFromResId());
        settle(activity);
        ISOBoreholeLayer saved = stored("O-7").isoLayers.get(0);
        // An ISO layer stores the water level in zwierciadloUstalone, and the sample number is
        // again 1 for the first sample.
        assertEquals(3.0, saved.zwierciadloUstalone, 0);
        assertEquals("B1", saved.proba);
        assertEquals(Integer.valueOf(1), saved.nr_proby);
        assertEquals("GT", saved.kategoria_proby);
    }

    @Test
    public void boreholeDataIsSavedAndShownAgainAndTheNotesSummaryDescribesTheLayers() throws InterruptedException {
        projectId = AppRoute.storeProject("Most O-8", "sl", false);
        // A null owner makes the borehole belong to the current user, so the screen stays
        // editable.
        storeBorehole("O-8", null);
        BoreholeActivity activity = shown(tapRow(AppRoute.openProject("Most O-8"), "O-8"));
        ((ViewPager) activity.findViewById(R.id.borehole_activity_pager)).setCurrentItem(1);
        AppRoute.idle();
        click(activity, R.id.edit_data_odwiertu);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 comes out as month 03 in the stored and shown
        // date.
        date.updateDate(2026, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRoute.idle();
        type(activity, R.id.edit_rzedna_geo, "210.5");
        type(activity, R.id.edit_dl_geo, "5545123.4");
        type(activity, R.id.edit_szer_geo, "7401234.5");
        type(activity, R.id.typ_wiercenia_et, "okrętne");
        type(activity, R.id.edit_typ_wiertnicy, "WH-2");
        type(activity, R.id.operator_et, "Adam Nowak");
        type(activity, R.id.nadzor_et, "Ewa Lis");
        type(activity, R.id.temperature_et, "12");
        type(activity, R.id.water_temperature_et, "8");
        type(activity, R.id.water_ph_et, "7.1");
        type(activity, R.id.weather_et, "pochmurno");
        type(activity, R.id.edit_notatki, "Otwór przy ogrodzeniu");
        // The back button is looked up inside water_table_toolbar, because other toolbars on the
        // screen carry the same jumpToProject id.
        activity.findViewById(R.id.water_table_toolbar).findViewById(R.id.jumpToProject).performClick();
        // Driving pause, stop and destroy before settle makes sure whichever of these steps writes
        // the data has queued its write.
        controller.pause().stop().destroy();
        settle(activity);

        Borehole saved = stored("O-8");
        assertEquals("2026-03-05", ThreadLocalDateFormats.isoDateFormat.get().format(saved.data));
        assertEquals(210.5, saved.rzedna_geo, 0);
        assertEquals("okrętne", saved.typWiercenia);
        assertEquals("Adam Nowak", saved.operator);
        assertEquals("pochmurno", saved.weatherConditions);
        // Reopening from the project screen checks that each field is read back from the database
        // into the form.
        activity = shown(tapRow(AppRoute.follow(activity, ProjectActivity.class), "O-8"));
        View data = activity.getWindow().getDecorView();
        assertEquals("2026-03-05", text(data, R.id.edit_data_odwiertu));
        assertEquals("5545123.4", text(data, R.id.edit_dl_geo));
        assertEquals("WH-2", text(data, R.id.edit_typ_wiertnicy));
        assertEquals("Ewa Lis", text(data, R.id.nadzor_et));
        assertEquals("7.1", text(data, R.id.water_ph_et));
        click(activity, R.id.notes_lookup);
        // The summary lists each layer with its number, code and top, then its water level and
        // note, and ends with the borehole's own note.
        assertEquals("\nWarstwa nr. 1(Pd:0.0):\nWoda: [ZN:2.0]\nOpis warstwy:\npiasek z okruchami\n"
                + "\nOpis odwiertu:\nOtwór przy ogrodzeniu",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.notes_lookup_view));
    }

    @Test
    public void anotherUsersBoreholeIsReadOnly() throws InterruptedException {
        projectId = AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().insertProject(new Project("Grupa O-9",
                AppRoute.UID, "Inwestor", "Zleceniodawca", "Rejon", "Kraków", "Gmina", "Powiat", "2026-12-01",
                AppRoute.EMAIL, "sl", "kierownik@example.com", false, 3L, 40L)));
        // Owner 99 differs from AppRoute.UID, which makes the borehole someone else's.
        storeBorehole("O-9", 99);
        BoreholeActivity activity = shown(tapRow(AppRoute.openProject("Grupa O-9"), "O-9"));
        assertFalse(activity.findViewById(R.id.add_new_layer).isEnabled());
        Dialog before = ShadowDialog.getLatestDialog();
        // Taps on a row, the footer and the water icon must open nothing: no layer form appears
        // and the latest dialog stays the one shown before.
        AppRoute.tap(layers(activity).getLayoutManager().findViewByPosition(0));
        layers(activity).getLayoutManager().findViewByPosition(1).performClick();
        layers(activity).getLayoutManager().findViewByPosition(0).findViewById(R.id.layer_addtional_info_btn).performClick();
        AppRoute.idle();
        assertEquals(null, activity.findViewById(R.id.strop_edit));
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertFalse(activity.findViewById(R.id.operator_et).isEnabled());
        // Only leaving stays enabled, and it still starts the project screen.
        View back = activity.findViewById(R.id.water_table_toolbar).findViewById(R.id.jumpToProject);
        assertTrue(back.isEnabled());
        back.performClick();
        assertEquals(ProjectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBoreholeGoneFromTheDatabaseIsReportedAndTheScreenCloses() throws InterruptedException {
        projectId = AppRoute.storeProject("Znikniety", "sl", false);
        storeBorehole("Z-1", null);
        ProjectActivity projectScreen = tapRow(AppRoute.openProject("Znikniety"), "Z-1");
        AppRoute.idle();
        // The intent is captured before the borehole is deleted, so the screen is built for a
        // borehole it can no longer read.
        Intent open = shadowOf(projectScreen).getNextStartedActivity();
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getBoreholeDao().deleteBorehole(stored("Z-1"));
            return null;
        });
        // Android starts no activity that finished in onCreate, so only create runs.
        controller = Robolectric.buildActivity(BoreholeActivity.class, open).create();
        // The screen reports the failed read and finishes itself.
        assertEquals("Odczyt odwiertu nie powiódł sie!", AppRoute.message(controller.get()));
        assertTrue(controller.get().isFinishing());
    }

    /** A borehole as the app stores one: a sand layer with a note and drilled water at 2.0 m. */
    private void storeBorehole(String name, Integer owner) {
        // Owner null gives user_id AppRoute.UID and a null global_user_id, while any other owner
        // is used for both.
        Borehole borehole = Borehole.createBorehole();
        borehole.name = name;
        borehole.projectName = name;
        borehole.project_id = projectId;
        borehole.user_id = owner == null ? AppRoute.UID : owner;
        borehole.global_user_id = owner;
        borehole.glebokoscProfilu = 6;
        BoreholeLayer layer = new BoreholeLayer();
        layer.grunt = "Pd";
        layer.kolor = "szary";
        layer.notatka = "piasek z okruchami";
        layer.zwierciadloNawiercone = 2.0;
        // List.of is immutable, so it is wrapped in an ArrayList the app can add layers to or
        // remove them from.
        borehole.layers = new ArrayList<>(List.of(layer));
        borehole.isoLayers = new ArrayList<>();
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getBoreholeDao().insertBorehole(borehole);
            return null;
        });
    }

    /**
     * Adds one sand layer at the given top with its colour and moisture, saves it, and returns to
     * the list.
     */
    private void addSand(BoreholeActivity activity, String top) {
        click(activity, R.id.add_new_layer);
        type(activity, R.id.strop_edit, top);
        choose(activity.findViewById(R.id.soil_spinner), "piasek drobny");
        type(activity, R.id.kolor_edit, "szary");
        choose(activity.findViewById(R.id.wilgotnosc_spinner), "mało wilgotny");
        click(activity, R.id.jumpToLayers);
    }

    /** Taps the list's footer (at the given position) and confirms a depth. */
    private void setDepth(BoreholeActivity activity, int footer, String depth) {
        // The footer's position equals the number of layers, so callers with one layer pass 1.
        layers(activity).getLayoutManager().findViewByPosition(footer).performClick();
        AppRoute.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.glebokosc_text)).setText(depth);
        // Nothing here checks whether the dialog closed; callers assert either a refusal message
        // or the closed dialog.
        dialog.findViewById(R.id.add_glebokosc).performClick();
        AppRoute.idle();
    }

    private String row(View row) {
        // For example, a glina layer at the top that is twardoplastyczny and wilgotny, with no
        // density, reads "G szary w tpl — 0.0".
        return text(row, R.id.typ_gruntu) + " " + text(row, R.id.kolor_gruntu) + " " + text(row, R.id.wilgotnosc_gruntu)
                + " " + text(row, R.id.plastycznosc_gruntu) + " " + text(row, R.id.zageszczenie) + " " + text(row, R.id.strop);
    }
}
