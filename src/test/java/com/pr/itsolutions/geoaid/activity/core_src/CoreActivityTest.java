/*
 * Exercises the core screen end to end under Robolectric. newCore stores a project and adds a core
 * through the add-element dialog, coreScreen builds the started CoreActivity by hand and keeps its
 * controller in screen, and leave saves through a page's jump button, waits for the screen's
 * executor and ends the screen. reopen then taps the core's row to build a fresh screen, and
 * stored reads the core back through the Room DAO. page, levels, column, pick and fillLevel drive
 * the pager's fragments, lists and popups; leave needs screen to be set first.
 */
package com.pr.itsolutions.geoaid.activity.core_src;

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
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.fragments.CoreAdditionalData;
import com.pr.itsolutions.geoaid.fragments.CoreLevels;
import com.pr.itsolutions.geoaid.fragments.CoreWasher;
import com.pr.itsolutions.geoaid.fragments.NewCore;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import description.CoreDescription;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** The core screen, reached from the app's start: project list → core project → a new or stored core. */
@RunWith(RobolectricTestRunner.class)
public class CoreActivityTest {
    /**
     * Set by newCore, or directly by the read-only test, and used by stored to look the core up by
     * project id and name.
     */
    private long projectId;
    /**
     * Controller of the latest core screen that coreScreen built; leave ends that screen through
     * it and the levels test pauses and resumes it.
     */
    private ActivityController<CoreActivity> screen;

    /** The snackbars shown time out, as on a device, so that none is left over for the next test. */
    @After
    public void letMessagesTimeOut() {
        // Runs the main looper 3 seconds ahead so that snackbars with a timeout are dismissed
        // before the next test begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Project screen → add-element dialog (name, depth 10, diameter NQ, step 1.5) → the core screen. */
    private CoreActivity newCore(String name) {
        // The project name is "Projekt " plus the core's name, so each test gets its own project.
        projectId = AppRoute.storeProject("Projekt " + name, "rl", false);
        ProjectActivity project = AppRoute.openProject("Projekt " + name);
        project.findViewById(R.id.add_new_borehole).performClick();
        AppRoute.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.borehole_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.borehole_depth)).setText("10");
        ((Spinner) dialog.findViewById(R.id.diameter_spinner)).setSelection(2);
        ((EditText) dialog.findViewById(R.id.step)).setText("1.5");
        // The spinner index 2 chosen above is stored as the diameter "NQ (76 mm)"; the first test
        // checks this together with the depth of 10 and the step of 1.5.
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        return coreScreen(project);
    }

    /** The core screen that {@code from} started, kept with its controller so that leaving can end it. */
    private CoreActivity coreScreen(Activity from) {
        AppRoute.idle();
        // Robolectric records a started activity's intent without creating the activity. The
        // intent is therefore read from the shadow, checked to target CoreActivity and built with
        // setup(), which runs create, start and resume.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CoreActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(CoreActivity.class, next).setup();
        AppRoute.idle();
        // The idle after setup lets work posted during setup run before the test uses the screen.
        return screen.get();
    }

    /**
     * The jump button of a page: the core is saved, the project screen opens and the core screen ends
     * (after the queued write, as on a device, where the screen ends frames later).
     */
    private ProjectActivity leave(CoreActivity activity, Class<? extends Fragment> from) {
        page(activity, from).findViewById(R.id.jumpToProject).performClick();
        // Submits an empty task to the screen's executor and waits for it from a worker thread, so
        // the save queued by the jump button has had its turn before the screen ends.
        AppRoute.onWorker(() -> activity.getExecutor().submit(() -> null).get());
        // Ending the screen through its controller stands for the device finishing it after the
        // project screen starts.
        screen.pause().stop().destroy();
        // follow returns the project screen that the jump started; the first test checks that its
        // intent carries upload_project and project_id.
        return AppRoute.follow(activity, ProjectActivity.class);
    }

    /** Project screen → a tap on the core's row, once the list has read it from the database. */
    private CoreActivity reopen(ProjectActivity project, String name) throws InterruptedException {
        // The project list fills from the database in the background, so the row is searched for
        // repeatedly.
        View row = null;
        // Polls every 50 ms. rowWithText's AssertionError means the row is not listed yet, and the
        // failure at wait 100, the 101st try, is rethrown, so the wait lasts at least about 5
        // seconds.
        for (int wait = 0; row == null; wait++) {
            Thread.sleep(50);
            AppRoute.idle();
            try {
                row = AppRoute.rowWithText(project.findViewById(R.id.project_recycle_view), name);
            } catch (AssertionError notYet) {
                if (wait == 100) {
                    throw notYet;
                }
            }
        }
        // Tapping the row starts the core screen, which coreScreen builds from the recorded
        // intent.
        AppRoute.tap(row);
        return coreScreen(project);
    }

    /** The core as stored once the screen's pending work and its writes are done. */
    private Core stored(CoreActivity activity, String name) {
        // Idling first lets main-thread work queue its writes, and the empty executor task then
        // waits for those writes; only after that is the DAO read on a worker.
        AppRoute.idle();
        AppRoute.onWorker(() -> activity.getExecutor().submit(() -> null).get());
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getCoreDao().getCore(projectId, name));
    }

    private static View page(CoreActivity activity, Class<? extends Fragment> type) {
        AppRoute.idle();
        // Returns the view of the first attached fragment of the type, so it only works for pages
        // the pager has created; otherwise the AssertionError names the missing type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static RecyclerView levels(CoreActivity activity) {
        RecyclerView list = page(activity, CoreLevels.class).findViewById(R.id.layers_list);
        // The list is measured and laid out at a fixed 1080 by 4000 pixels so that it binds its
        // rows as child views; column and getChildAt see only rows that are laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static List<String> column(CoreActivity activity, int id) {
        RecyclerView list = levels(activity);
        List<String> texts = new ArrayList<>();
        // Rows without the view are skipped, so one id gives one column across the level rows, or
        // only the footer's text for layers_footer.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    /** The popup list the user opened: a tap on the entry that reads {@code text}. */
    private static void pick(String text) {
        // The popup used is the latest one opened anywhere in the app, so pick must directly
        // follow the click that opens it.
        ListPopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow();
        ListAdapter items = popup.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Entries are matched with equals against the adapter's items, so only items that
            // equal the string are found.
            if (text.equals(items.getItem(i))) {
                popup.performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    /** Level editor: top, rock (state "lita", hardness "twarda") or soil (after the switch), colour, moisture "w". */
    private static void fillLevel(View editor, String top, boolean soil, String name, String colour) {
        ((EditText) editor.findViewById(R.id.strop_edit)).setText(top);
        // The rock image switches the editor to soils. It must be clicked before the name spinner
        // so that the popup lists soil names.
        if (soil) {
            editor.findViewById(R.id.rock_image).performClick();
        }
        editor.findViewById(R.id.rock_spinner).performClick();
        pick(name);
        ((EditText) editor.findViewById(R.id.kolor_edit)).setText(colour);
        ((Spinner) editor.findViewById(R.id.wilgotnosc_spinner)).setSelection(3);
        // State and hardness are set only for rocks; a soil level shows "—" in those columns.
        if (!soil) {
            ((Spinner) editor.findViewById(R.id.stan_spinner)).setSelection(1);
            ((Spinner) editor.findViewById(R.id.twardość_skaly_spinner)).setSelection(4);
        }
    }

    private static void addLevel(CoreActivity activity, String top, boolean soil, String name) {
        // The add button opens the editor page; leaving it through jumpToLayers returns to the
        // list with the level, which always has the colour "szary".
        page(activity, CoreLevels.class).findViewById(R.id.add_new_layer).performClick();
        View editor = page(activity, NewCore.class);
        fillLevel(editor, top, soil, name, "szary");
        editor.findViewById(R.id.jumpToLayers).performClick();
    }

    /** The text of the newest snackbar on the screen, once the one before it has slid away. */
    private static String snackbar(Activity activity) {
        // Advances the main looper 600 ms so that the previous snackbar has finished leaving and
        // the newest one is the one read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return AppRoute.message(activity);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String value) {
        EditText field = root.findViewById(id);
        // Focus is taken before typing, as a user's tap would take it; the drilling-fluid test
        // relies on this and later moves focus away to get its summary.
        field.requestFocus();
        field.setText(value);
    }

    @Test
    public void aNewCoreKeepsItsDiameterAndStepAndLeavingSavesItForReopening() throws Exception {
        CoreActivity activity = newCore("R1");
        ViewPager pager = activity.findViewById(R.id.borehole_activity_pager);
        // The screen opens on the page titled "Warstwy". The pager's fragment tag,
        // "android:switcher:" + pager id + ":" + position in FragmentPagerAdapter's format, holds
        // a CoreDescription.
        assertEquals("Warstwy", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":"
                + pager.getCurrentItem()) instanceof CoreDescription);
        assertEquals("R1", text(page(activity, CoreLevels.class), R.id.profil_actv_header));
        // One rock level with top 0 is added, and its shortcut "Pc" is what gets stored as the
        // level's soil.
        addLevel(activity, "0", false, "piaskowiec");
        ProjectActivity project = leave(activity, CoreLevels.class);
        // The project screen is asked to upload the project and is given this test's project id.
        assertTrue(project.getIntent().getBooleanExtra("upload_project", false));
        assertEquals(projectId, project.getIntent().getLongExtra("project_id", 0));
        Core core = stored(activity, "R1");
        assertEquals("NQ (76 mm)", core.srednica);
        assertEquals(1.5, core.dlugoscKroku, 0);
        assertEquals(10.0, core.glebokoscOdwiertu, 0);
        assertEquals("Pc", core.coreLevels.get(0).grunt);

        // Reopening reads the stored core back: the level is listed and the diameter is kept.
        CoreActivity again = reopen(project, "R1");
        assertEquals(List.of("Pc"), column(again, R.id.typ_gruntu));
        assertEquals("NQ (76 mm)", again.getCore().srednica);
    }

    @Test
    public void levelsAreListedInOrderEditedInsertedAboveARowAndDeleted() {
        CoreActivity activity = newCore("R2");
        addLevel(activity, "0", false, "piaskowiec");
        // The levels are rock piaskowiec at 0 and soil glina at 3. Their tops show as "0.0" and
        // "3.0", and the soil level shows "—" for state and hardness.
        addLevel(activity, "3", true, "glina");
        assertEquals(List.of("Pc", "G"), column(activity, R.id.typ_gruntu));
        assertEquals(List.of("0.0", "3.0"), column(activity, R.id.strop));
        assertEquals(List.of("w", "w"), column(activity, R.id.wilgotnosc_gruntu));
        assertEquals(List.of("lita", "—"), column(activity, R.id.stan_warstwy));
        assertEquals(List.of("twarda", "—"), column(activity, R.id.stopien_zwietrzenia_tv));
        // Opening the editor and then pressing back adds no level.
        page(activity, CoreLevels.class).findViewById(R.id.add_new_layer).performClick();
        page(activity, NewCore.class);
        activity.onBackPressed();
        assertEquals(List.of("Pc", "G"), column(activity, R.id.typ_gruntu));

        // A single tap on row 1 opens that level in the editor with top "3.0"; changing only the
        // colour updates that row alone.
        AppRoute.tap(levels(activity).getChildAt(1));
        View editor = page(activity, NewCore.class);
        assertEquals("3.0", text(editor, R.id.strop_edit));
        ((EditText) editor.findViewById(R.id.kolor_edit)).setText("żółty");
        editor.findViewById(R.id.jumpToLayers).performClick();
        assertEquals(List.of("szary", "żółty"), column(activity, R.id.kolor_gruntu));

        // A double tap inserts above the tapped row: at row 1 the snackbar names position 2, and
        // the new level with top 1.5 lands between 0.0 and 3.0.
        AppRoute.doubleTap(levels(activity).getChildAt(1));
        assertEquals("Dodajesz warstwę na pozycji 2", snackbar(activity));
        editor = page(activity, NewCore.class);
        fillLevel(editor, "1.5", false, "granit", "czarny");
        editor.findViewById(R.id.jumpToLayers).performClick();
        assertEquals(List.of("0.0", "1.5", "3.0"), column(activity, R.id.strop));
        // Pausing and resuming the screen keeps that order.
        screen.pause().resume();
        assertEquals(List.of("0.0", "1.5", "3.0"), column(activity, R.id.strop));

        // A long press opens the remove dialog. The first level, with top 0.0, cannot be removed,
        // while removing row 2, glina at 3.0, leaves Pc and Grn, and those two are what is saved
        // after leaving.
        AppRoute.longPress(levels(activity).getChildAt(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_layer_btn).performClick();
        assertEquals("Nie można usunąć pierwszej warstwy (strop: 0.0)", snackbar(activity));
        AppRoute.longPress(levels(activity).getChildAt(2));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_layer_btn).performClick();
        assertEquals(List.of("Pc", "Grn"), column(activity, R.id.typ_gruntu));
        leave(activity, CoreLevels.class);
        List<CoreLevel> saved = stored(activity, "R2").coreLevels;
        assertEquals(2, saved.size());
        assertEquals("Grn", saved.get(1).grunt);
    }

    @Test
    public void theAdmixturesOfALevelAreKeptWithIt() {
        CoreActivity activity = newCore("R3");
        page(activity, CoreLevels.class).findViewById(R.id.add_new_layer).performClick();
        View editor = page(activity, NewCore.class);
        fillLevel(editor, "0", false, "piaskowiec", "szary");
        editor.findViewById(R.id.add_rock_button).performClick();
        AppRoute.idle();
        Dialog mixture = ShadowDialog.getLatestDialog();
        ((Spinner) mixture.findViewById(R.id.przewarstwienie1_spinner)).setSelection(1);
        mixture.findViewById(R.id.soil1_spinner).performClick();
        pick("mułowiec");
        mixture.findViewById(R.id.save_soli_mixuture).performClick();
        editor.findViewById(R.id.jumpToLayers).performClick();
        CoreLevel saved = stored(activity, "R3").coreLevels.get(0);
        assertEquals("//", saved.typPrzewarstwienia);
        assertEquals("Mł", saved.domieszka);

        AppRoute.tap(levels(activity).getChildAt(0));
        page(activity, NewCore.class).findViewById(R.id.add_rock_button).performClick();
        AppRoute.idle();
        mixture = ShadowDialog.getLatestDialog();
        assertEquals("mułowiec", text(mixture.getWindow().getDecorView(), R.id.soil1_spinner));
        assertEquals(1, ((Spinner) mixture.findViewById(R.id.przewarstwienie1_spinner)).getSelectedItemPosition());
    }

    @Test
    public void theCoreDepthIsSetFromTheFooterWithinItsRules() {
        CoreActivity activity = newCore("R4");
        addLevel(activity, "0", false, "piaskowiec");
        addLevel(activity, "3", false, "granit");
        // The footer row shows the depth, 10.0 from creation, and tapping it opens a dialog
        // prefilled with that value.
        AppRoute.tap(AppRoute.rowWithText(levels(activity), "Głębokość odwiertu: 10.0"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10.0", text(dialog.getWindow().getDecorView(), R.id.glebokosc_text));
        // Each refused value keeps the dialog open and shows its message. 150.5 exceeds the 150.0
        // limit, and 3 equals the top of the last level, granit at 3, which is refused as well.
        for (String[] refused : new String[][] {{"150.5", "Maksymalna głębokość odwiertu to 150.0m"},
                {"3", "Podana głębokość jest powyżej stropu ostatniej warstwy"}}) {
            ((EditText) dialog.findViewById(R.id.glebokosc_text)).setText(refused[0]);
            dialog.findViewById(R.id.add_glebokosc).performClick();
            assertEquals(refused[1], snackbar(activity));
            assertTrue(dialog.isShowing());
        }
        ((EditText) dialog.findViewById(R.id.glebokosc_text)).setText("12.5");
        dialog.findViewById(R.id.add_glebokosc).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Głębokość odwiertu: 12.5"), column(activity, R.id.layers_footer));
        assertEquals(12.5, stored(activity, "R4").glebokoscOdwiertu, 0);
    }

    @Test
    public void waterLevelsAndASampleAreSavedTheIconChangesAndTheNotesShowThem() {
        CoreActivity activity = newCore("R5");
        addLevel(activity, "0", false, "piaskowiec");
        // The row's water icon starts with the empty drawable and switches to the full one only
        // after a valid save.
        ImageButton icon = levels(activity).getChildAt(0).findViewById(R.id.layer_addtional_info_btn);
        assertEquals(R.drawable.moisture_water_color_empty, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        Dialog water = ShadowDialog.getLatestDialog();
        ((EditText) water.findViewById(R.id.edit_nawiercone)).setText("12");
        // A drilled water level of 12 lies below the core depth of 10, so the save is refused and
        // the dialog stays open.
        water.findViewById(R.id.water_save_btn).performClick();
        assertEquals("Zwierciadło nawiercone poniżej głębokości odwiertu", snackbar(activity));
        assertTrue(water.isShowing());
        ((EditText) water.findViewById(R.id.edit_nawiercone)).setText("2.5");
        ((EditText) water.findViewById(R.id.water_proba)).setText("P-1");
        ((Spinner) water.findViewById(R.id.kategoria_proby)).setSelection(1);
        // With 2.5, a sample name and category index 1, saving closes the dialog; the stored level
        // gets sample number 1 and category "GT".
        water.findViewById(R.id.water_save_btn).performClick();
        assertFalse(water.isShowing());
        assertEquals(R.drawable.moisture_water_color_full, shadowOf(icon.getDrawable()).getCreatedFromResId());
        CoreLevel saved = stored(activity, "R5").coreLevels.get(0);
        assertEquals(2.5, saved.zwierciadloNawiercone, 0);
        assertEquals("P-1", saved.proba);
        assertEquals(1, (int) saved.nr_proby);
        assertEquals("GT", saved.kategoriaProby);

        // The notes dialog shows exactly the text of buildCoreReport, including the level's water
        // and sample line.
        page(activity, CoreLevels.class).findViewById(R.id.show_notes).performClick();
        String notes = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.notes_lookup_view);
        assertEquals(activity.buildCoreReport(), notes);
        assertTrue(notes.contains("Warstwa nr. 1(Pc:0.0):\nWoda: [ZN:2.5]\nPróba nr. 1: P-1_GT"));
    }

    @Test
    public void theDrillingFluidIsSummedUpAndSavedWithTheCore() throws Exception {
        // The signed-in user's addition names are set before the core is created, so the picker
        // offers both names.
        AppRoute.signedIn().setWasherAdditions(new LinkedHashSet<>(List.of("bentonit", "polimer")));
        CoreActivity activity = newCore("R6");
        ((ViewPager) activity.findViewById(R.id.borehole_activity_pager)).setCurrentItem(2);
        // Pager index 2 is the drilling-fluid page, and with no additions its summary reads
        // "BRAK".
        View washer = page(activity, CoreWasher.class);
        assertEquals("BRAK", text(washer, R.id.sklad_opis_tv));
        type(washer, R.id.washer_quantity_et, "80");
        washer.findViewById(R.id.add_addition).performClick();
        RecyclerView additions = washer.findViewById(R.id.washer_picking_list);
        // Finds the new addition row, whose text is still empty, before child 0 is read.
        AppRoute.rowWithText(additions, "");
        View row = additions.getChildAt(0);
        AutoCompleteTextView name = row.findViewById(R.id.washer_addition_spinner);
        assertEquals(2, name.getAdapter().getCount());
        type(row, R.id.washer_addition_spinner, "bentonit");
        type(row, R.id.percent_addtion_et, "20");
        // Moving focus back to the quantity field before reading lets the summary show the typed
        // addition as "bentonit:20.00%".
        washer.findViewById(R.id.washer_quantity_et).requestFocus();
        assertEquals("bentonit:20.00%", text(washer, R.id.sklad_opis_tv));

        ProjectActivity project = leave(activity, CoreWasher.class);
        // The stored core holds the quantity 80 and the addition with 20 in its liters field, and
        // the reopened core rebuilds the same summary.
        Core core = stored(activity, "R6");
        assertEquals(80.0, core.iloscPluczki, 0);
        assertEquals("bentonit", core.washerAdditions.get(0).name);
        assertEquals(20.0, core.washerAdditions.get(0).liters, 0);
        CoreActivity again = reopen(project, "R6");
        ((ViewPager) again.findViewById(R.id.borehole_activity_pager)).setCurrentItem(2);
        assertEquals("bentonit:20.00%", text(page(again, CoreWasher.class), R.id.sklad_opis_tv));
    }

    @Test
    public void theCoreDataIsSavedAndShownAgainWithItsNotes() throws Exception {
        CoreActivity activity = newCore("R7");
        View data = page(activity, CoreAdditionalData.class);
        data.findViewById(R.id.edit_data_odwiertu).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so month index 2 appears as the third month in
        // the date field read back after reopening.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(data, R.id.edit_rzedna_geo, "215.5");
        type(data, R.id.edit_dl_geo, "5550000.1");
        type(data, R.id.edit_szer_geo, "7400000.2");
        type(data, R.id.typ_wiercenia_et, "rdzeniowe");
        type(data, R.id.edit_typ_wiertnicy, "Hütte");
        type(data, R.id.operator_et, "Nowak");
        type(data, R.id.nadzor_et, "Wiśniewski");
        type(data, R.id.edit_notatki, "Bez uwag");
        // A level is added before leaving, and the reopened page must show every value typed
        // above.
        addLevel(activity, "0", false, "piaskowiec");

        CoreActivity again = reopen(leave(activity, CoreAdditionalData.class), "R7");
        data = page(again, CoreAdditionalData.class);
        assertEquals("2024-03-05", text(data, R.id.edit_data_odwiertu));
        assertEquals(List.of("215.5", "5550000.1", "7400000.2", "rdzeniowe", "Hütte", "Nowak", "Wiśniewski", "Bez uwag"),
                List.of(text(data, R.id.edit_rzedna_geo), text(data, R.id.edit_dl_geo), text(data, R.id.edit_szer_geo),
                        text(data, R.id.typ_wiercenia_et), text(data, R.id.edit_typ_wiertnicy), text(data, R.id.operator_et),
                        text(data, R.id.nadzor_et), text(data, R.id.edit_notatki)));
        // The page's notes view shows the text of buildCoreReport followed by "\nOpis odwiertu:\n"
        // and the typed notes.
        data.findViewById(R.id.notes_lookup).performClick();
        assertEquals(again.buildCoreReport() + "\nOpis odwiertu:\nBez uwag",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.notes_lookup_view));
    }

    @Test
    public void anotherUsersCoreIsReadOnly() throws Exception {
        // The core is written straight to the database rather than through the screens, with an
        // owner id one above AppRoute.UID so that the owner differs from AppRoute.UID.
        projectId = AppRoute.storeProject("Projekt R8", "rl", false);
        Core core = Core.createCore();
        core.name = "R8";
        core.projectName = "Projekt R8";
        core.project_id = projectId;
        core.global_user_id = AppRoute.UID + 1;
        core.glebokoscOdwiertu = 5.0;
        core.coreLevels = new ArrayList<>(List.of(new CoreLevel()));
        core.coreLevels.get(0).grunt = "Pc";
        core.coreLevels.get(0).barwa = "szary";
        // The insert runs through the DAO on a worker thread, and reopen then waits for the
        // project list to show the core.
        AppRoute.onWorker(() -> { RoomDBInstance.getInstance().getCoreDao().insertCore(core); return null; });
        CoreActivity activity = reopen(AppRoute.openProject("Projekt R8"), "R8");

        // The add button is disabled, tapping a level opens no editor, and the data and
        // drilling-fluid fields are disabled. The page's jump button stays enabled, so leave can
        // still end the screen.
        assertFalse(page(activity, CoreLevels.class).findViewById(R.id.add_new_layer).isEnabled());
        AppRoute.tap(levels(activity).getChildAt(0));
        assertEquals(0, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewCore).count());
        assertFalse(page(activity, CoreAdditionalData.class).findViewById(R.id.operator_et).isEnabled());
        ((ViewPager) activity.findViewById(R.id.borehole_activity_pager)).setCurrentItem(2);
        View washer = page(activity, CoreWasher.class);
        assertFalse(washer.findViewById(R.id.washer_quantity_et).isEnabled());
        assertTrue(washer.findViewById(R.id.jumpToProject).isEnabled());
        leave(activity, CoreWasher.class);
    }
}
