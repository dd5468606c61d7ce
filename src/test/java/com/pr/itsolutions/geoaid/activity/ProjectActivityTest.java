/*
 * Robolectric tests that drive ProjectActivity through its views and dialogs, with points stored
 * straight into the Room database first and checked there afterwards. The helpers store boreholes
 * and group projects through AppRoute.onWorker, lay out the RecyclerView at a fixed size so its
 * rows exist as children, and read row names, padlock icons and the latest dialog. Each test
 * stores a project, opens it with AppRoute.openProject, then clicks, taps or long-presses, and
 * checks the started intent, the text AppRoute.message reports, the database, photo files on disk
 * or the maps of AppRoute.server. The upload tests rely on that server holding the projects, users
 * and group uploads the screen talks to.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.itsolutions.geotech.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.VSS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.data.GeotechConstants;

/** The project screen: adding, renaming and deleting points, the padlock of others' points, the upload. */
@RunWith(RobolectricTestRunner.class)
public class ProjectActivityTest {

    /** A borehole of the project, as BoreholeActivity stores one; owner is its global_user_id. */
    private static Borehole storeBorehole(long projectId, String project, String name, Integer owner) {
        // Fills the fields the tests need: depth 6.0, an empty comment, the current date and empty
        // layer lists. A null owner, as one test passes, leaves global_user_id unset.
        Borehole b = Borehole.createBorehole();
        b.name = name;
        b.project_id = projectId;
        b.projectName = project;
        b.user_id = AppRoute.UID;
        b.global_user_id = owner;
        b.glebokoscProfilu = 6.0;
        b.komentarz = "";
        b.data = new Date();
        b.layers = new ArrayList<>();
        b.isoLayers = new ArrayList<>();
        // The insert's lambda returns null only because onWorker's callback yields a value, which
        // is ignored here; the filled Borehole is returned afterwards.
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getBoreholeDao().insertBorehole(b);
            return null;
        });
        return b;
    }

    /** A group project of the user, as adding it from the group list stores it. */
    private static long storeGroupProject(String name) {
        // The type is "sg", with a master e-mail and 600L in the two last slots; the group-upload
        // test registers AppRoute.server.groupUploads under the same 600L, so the upload finds
        // this project's group there.
        Project p = new Project(name, AppRoute.UID, "", "", "", "Wieliczka", "", "", "2026-11-20", AppRoute.EMAIL,
                "sg", "kierownik@example.com", false, 600L, 600L);
        // Returns the row id that insertProject gives back, which the tests then use as the
        // project id in intents and queries.
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().insertProject(p));
    }

    private static List<String> boreholeNames(long projectId) {
        List<String> names = new ArrayList<>();
        // Tests compare this list in database order, so after a rename the point is expected to
        // keep its place, as in ["B-3", "B-2"].
        AppRoute.onWorker(() -> RoomDBInstance.getInstance().getBoreholeDao().getAllProjectBoreholesSimpleList(projectId))
                .forEach(b -> names.add(b.name));
        return names;
    }

    private static RecyclerView list(ProjectActivity screen) {
        return screen.findViewById(R.id.project_recycle_view);
    }

    /** The names of the points the list shows, top to bottom. */
    private static List<String> shown(ProjectActivity screen) {
        RecyclerView rows = list(screen);
        // A RecyclerView has no child views until it is measured and laid out. An exact 1080x4000
        // pass makes a row for every point that fits, so this reads only the visible rows and not
        // the adapter's data.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.borehole_list_element_name)).getText().toString());
        }
        return names;
    }

    private static Dialog openAddDialog(ProjectActivity screen) {
        screen.findViewById(R.id.add_new_borehole).performClick();
        // Lets the work queued by the click finish before asking for the latest dialog, so the add
        // dialog is the one returned.
        AppRoute.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void type(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    private static boolean locked(View row) {
        ImageView icon = row.findViewById(R.id.project_element_icon);
        // A row counts as locked only when its icon has a drawable whose constant state equals
        // that of the locked-padlock drawable; a missing drawable counts as unlocked.
        return icon.getDrawable() != null && icon.getDrawable().getConstantState()
                .equals(row.getContext().getDrawable(R.drawable.boreholes_list_element_icon_locked).getConstantState());
    }

    @Test
    public void aBoreholeOpensItsEditorUnderAFreeNameOnly() {
        // An "sl" project shows the borehole add dialog with a name and a depth. The first try
        // reuses the stored name B-1 and must be refused; the second uses B-2 with depth 6.5.
        long id = AppRoute.storeProject("Wiercenia A", "sl", false);
        storeBorehole(id, "Wiercenia A", "B-1", AppRoute.UID);
        ProjectActivity screen = AppRoute.openProject("Wiercenia A");
        AppRoute.waitFor(() -> shown(screen).equals(List.of("B-1")));

        Dialog dialog = openAddDialog(screen);
        type(dialog, R.id.borehole_name, "B-1");
        type(dialog, R.id.borehole_depth, "6");
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        assertEquals("W aktywnym projekcie już istnieje odwiert o takiej nazwie", AppRoute.message(screen));
        // No pending intent proves that the duplicate name blocks the move to the editor, not just
        // that a message appears.
        assertNull(shadowOf(screen).peekNextStartedActivity());

        dialog = openAddDialog(screen);
        type(dialog, R.id.borehole_name, "B-2");
        type(dialog, R.id.borehole_depth, "6.5");
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        Intent editor = shadowOf(screen).peekNextStartedActivity();
        assertEquals("B-2", editor.getStringExtra(GeotechConstants.boreholeNameKey));
        assertEquals(6.5, editor.getDoubleExtra(GeotechConstants.boreholeDepthKey, 0), 0);
        assertEquals(id, editor.getLongExtra(GeotechConstants.projectIdKey, -1));
        assertEquals("Wiercenia A", editor.getStringExtra(GeotechConstants.projectNameKey));
        // The editor intent must carry the typed name, the parsed depth 6.5 and the project's id
        // and name, and AppRoute.follow must reach a BoreholeActivity from it.
        assertNotNull(AppRoute.follow(screen, BoreholeActivity.class));
    }

    @Test
    public void aCoreNeedsADiameterAndAStepWithinRange() {
        // An "rl" project gives the core dialog with a step field and a diameter spinner. Step 1.5
        // is valid here, so the first refusal can only come from the unset diameter.
        AppRoute.storeProject("Rdzenie R-1", "rl", false);
        ProjectActivity screen = AppRoute.openProject("Rdzenie R-1");
        Dialog dialog = openAddDialog(screen);
        type(dialog, R.id.borehole_name, "R-1");
        type(dialog, R.id.borehole_depth, "12");
        type(dialog, R.id.step, "1.5");
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        assertEquals("Należy podać średnicę wiercenia", AppRoute.message(screen));

        ((Spinner) dialog.findViewById(R.id.diameter_spinner)).setSelection(3);
        // The dialog stays open after a refusal, so the same instance is reused; a step of 12 lies
        // above the 10 m bound the message states.
        type(dialog, R.id.step, "12");
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        assertEquals("Długość kroku musi się mieścić w przedziale [0.01-10]m", AppRoute.message(screen));

        type(dialog, R.id.step, "1.5");
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        Intent editor = shadowOf(screen).peekNextStartedActivity();
        // Spinner position 3 is expected to arrive as the text "HQ (96 mm)", with step 1.5 and
        // depth 12 passed as doubles.
        assertEquals("HQ (96 mm)", editor.getStringExtra(GeotechConstants.boreholeDiameterKey));
        assertEquals(1.5, editor.getDoubleExtra(GeotechConstants.drillingStepKey, 0), 0);
        assertEquals(12, editor.getDoubleExtra(GeotechConstants.boreholeDepthKey, 0), 0);
        assertNotNull(AppRoute.follow(screen, CoreActivity.class));
    }

    @Test
    public void aProbeOpensTheProbeEditorWithItsTypeAndDepth() {
        // Holds the id from the last pass of the loop, the "vss" project, which the taken VSS
        // below is stored into.
        long id = 0;
        // Each probe type gets its own project and screen. "vss" picks spinner position 1 instead
        // of a depth, "lpd" gets neither, and "dpl" and "cpt" get depth 8. So the expected depth
        // is 8.0 only for dpl and cpt, and the VSS type is 35 only for vss, 0 otherwise.
        for (String type : new String[] {"dpl", "cpt", "lpd", "vss"}) {
            id = AppRoute.storeProject("Sondowania " + type, type, false);
            ProjectActivity screen = AppRoute.openProject("Sondowania " + type);
            Dialog dialog = openAddDialog(screen);
            type(dialog, R.id.nazwa_sondowania, "S-1");
            if (type.equals("vss")) {
                ((Spinner) dialog.findViewById(R.id.vss_type_spinner)).setSelection(1);
            } else if (!type.equals("lpd")) {
                type(dialog, R.id.dpx_depth, "8");
            }
            dialog.findViewById(R.id.add_sondowanie).performClick();
            // Each pass opens a fresh screen, so the peeked intent belongs to the dialog just
            // confirmed.
            Intent editor = shadowOf(screen).peekNextStartedActivity();
            assertEquals(type, editor.getStringExtra(GeotechConstants.testTypeKey));
            assertEquals("S-1", editor.getStringExtra(GeotechConstants.dpxNameKey));
            assertEquals(id, editor.getLongExtra(GeotechConstants.projectIdKey, -1));
            assertEquals(type.equals("dpl") || type.equals("cpt") ? 8.0 : 0.0, editor.getDoubleExtra(GeotechConstants.dpxDepthKey, 0), 0);
            assertEquals(type.equals("vss") ? 35 : 0, editor.getIntExtra(GeotechConstants.vssTypeKey, 0));
            assertNotNull(AppRoute.follow(screen, ProbeActivity.class));
        }

        // A VSS named V-1 stored in the vss project. Adding a probe under that name on a newly
        // opened screen must show the duplicate message and start no editor.
        VSS taken = VSS.createVSS();
        taken.name = "V-1";
        taken.project_id = id;
        taken.projectName = "Sondowania vss";
        taken.data = new Date();
        taken.komentarz = "";
        taken.levels = new ArrayList<>();
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getVssDao().insertVSS(taken);
            return null;
        });
        ProjectActivity screen = AppRoute.openProject("Sondowania vss");
        Dialog dialog = openAddDialog(screen);
        type(dialog, R.id.nazwa_sondowania, "V-1");
        dialog.findViewById(R.id.add_sondowanie).performClick();
        assertEquals("W aktywnym projekcie już istnieje sondowanie o takiej nazwie", AppRoute.message(screen));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    @Test
    public void aPointIsRenamedWithItsPhotosAndDeleted() {
        long id = AppRoute.storeProject("Wiercenia B", "sl", false);
        storeBorehole(id, "Wiercenia B", "B-1", AppRoute.UID);
        // B-2 has no owner, yet the test still renames B-1 to a free name and deletes B-2.
        storeBorehole(id, "Wiercenia B", "B-2", null);
        ProjectActivity screen = AppRoute.openProject("Wiercenia B");
        AppRoute.waitFor(() -> shown(screen).equals(List.of("B-1", "B-2")));
        // The photo goes where CameraActivity.buildPhotoDir puts B-1's photos: the user's e-mail,
        // project, point name and project id, plus 17 and null. Its file 0.jpg is created on the
        // worker.
        File photo = new File(CameraActivity.buildPhotoDir(screen.getFilesDir(), AppRoute.EMAIL, "Wiercenia B", "B-1",
                String.valueOf(id), 17, null), "0.jpg");
        assertTrue(AppRoute.onWorker(photo::createNewFile));

        // A double tap opens the rename dialog. Renaming to the taken B-2 is refused with the
        // dialog left open, then B-3 succeeds.
        AppRoute.doubleTap(AppRoute.rowWithText(list(screen), "B-1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.borehole_current_name_edit, "B-2");
        dialog.findViewById(R.id.change_borehole_name_btn).performClick();
        assertEquals("Odwiert o nazwie B-2 już istnieje", AppRoute.message(screen));
        type(dialog, R.id.borehole_current_name_edit, "B-3");
        dialog.findViewById(R.id.change_borehole_name_btn).performClick();
        // B-3 stays first on screen and in the database, so a rename updates the point in place.
        AppRoute.waitFor(() -> shown(screen).equals(List.of("B-3", "B-2")));
        assertEquals(List.of("B-3", "B-2"), boreholeNames(id));
        assertFalse(photo.exists());
        // The photo leaves B-1's folder and is found as B-3/0.jpg beside it. Its parent folder is
        // named after the point and is renamed with it.
        assertTrue(new File(photo.getParentFile().getParentFile(), "B-3/0.jpg").exists());

        // A long press opens the remove dialog; its remove button deletes B-2 from the list and
        // from the database.
        AppRoute.longPress(AppRoute.rowWithText(list(screen), "B-2"));
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_btn).performClick();
        AppRoute.waitFor(() -> shown(screen).equals(List.of("B-3")));
        assertEquals(List.of("B-3"), boreholeNames(id));
    }

    @Test
    public void anotherUsersPointIsLockedAndARecycledRowLosesThePadlock() {
        // O-1 belongs to user 8 and O-2 to O-30 belong to the current user, 30 points in all.
        long id = storeGroupProject("Osiedle Leśne");
        storeBorehole(id, "Osiedle Leśne", "O-1", 8);
        for (int i = 2; i <= 30; i++) {
            storeBorehole(id, "Osiedle Leśne", "O-" + i, AppRoute.UID);
        }
        ProjectActivity screen = AppRoute.openProject("Osiedle Leśne");
        // Waits on the adapter's count, since not all 30 rows need be laid out as children.
        AppRoute.waitFor(() -> list(screen).getAdapter().getItemCount() == 30);
        View foreign = AppRoute.rowWithText(list(screen), "O-1");
        assertTrue(locked(foreign));
        assertFalse(locked(AppRoute.rowWithText(list(screen), "O-2")));

        AppRoute.doubleTap(foreign);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.borehole_current_name_edit, "O-100");
        dialog.findViewById(R.id.change_borehole_name_btn).performClick();
        // Renaming another user's point is refused and the stored name O-1 is kept.
        assertEquals("Nie możesz edytować badań przeprowadzonych przez innego użytkownika.", AppRoute.message(screen));
        assertTrue(boreholeNames(id).contains("O-1"));

        // Scrolling to the end reuses the first rows' views, the locked one too, for the last points.
        RecyclerView rows = list(screen);
        // A 300 px high layout keeps only a few rows as children. Twenty 100 px scrolls reach the
        // end, so the views of the top rows, O-1's locked one included, are rebound to later
        // points, all owned by the user. Each rebound row must show no padlock, so binding has to
        // clear it and not only set it.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 300);
        for (int i = 0; i < 20; i++) {
            rows.scrollBy(0, 100);
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertFalse(locked(row));
        }
    }

    @Test
    public void theToolbarButtonUploadsTheProjectAndKeepsItsGlobalId() {
        long id = AppRoute.storeProject("Wiercenia C", "sl", false);
        storeBorehole(id, "Wiercenia C", "B-1", AppRoute.UID);
        ProjectActivity screen = AppRoute.openProject("Wiercenia C");
        // The button with id convertToPdf is the upload button here. The test waits for the
        // "przesłany" message, then expects the server to hold the project under 1000 with B-1 as
        // its first borehole, and the local project's globalId to be set to the same 1000.
        screen.findViewById(R.id.convertToPdf).performClick();
        AppRoute.waitFor(() -> "Projekt Wiercenia C został przesłany".equals(AppRoute.message(screen)));
        ObjectNode stored = AppRoute.server.projects.get(1000L);
        assertEquals("B-1", stored.path("boreholes").path(0).path("name").asText());
        assertEquals(Long.valueOf(1000), AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().getProject(id)).get(0).globalId);
    }

    @Test
    public void aRefusedOrFailedUploadShowsWhyAndKeepsNoGlobalId() {
        long id = AppRoute.storeProject("Wiercenia E", "sl", false);
        storeBorehole(id, "Wiercenia E", "B-1", AppRoute.UID);
        ProjectActivity screen = AppRoute.openProject("Wiercenia E");
        // Changing the stored password on the server makes the first upload fail with the wrong
        // e-mail or password message. Stopping the server makes the second fail with the "[C]"
        // message. After both, globalId must still be null.
        AppRoute.server.users.get(AppRoute.EMAIL).put("password", "changed");
        screen.findViewById(R.id.convertToPdf).performClick();
        AppRoute.waitFor(() -> "Nieprawidłowy email lub hasło".equals(AppRoute.message(screen)));
        AppRoute.server.stop();
        screen.findViewById(R.id.convertToPdf).performClick();
        AppRoute.waitFor(() -> "Nie udało się przesłać projektu.[C]".equals(AppRoute.message(screen)));
        assertNull(AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().getProject(id)).get(0).globalId);
    }

    @Test
    public void leavingAsksFirstWithAutoUploadOffAndUploadsOnReturnWithItOn() {
        long id = AppRoute.storeProject("Wiercenia D", "sl", false);
        storeBorehole(id, "Wiercenia D", "B-1", AppRoute.UID);
        ProjectActivity screen = AppRoute.openProject("Wiercenia D");
        // With auto upload off, leaving through jumpToHome first shows a dialog. Its upload button
        // sends the project, and only then does MainActivity open.
        new PreferencesHelper(screen).setAutoProjectUpload(false);
        screen.findViewById(R.id.jumpToHome).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.upload_project_btn).performClick();
        AppRoute.waitFor(() -> !AppRoute.server.projects.isEmpty());
        assertNotNull(AppRoute.follow(screen, MainActivity.class));

        // With auto upload on and the server's projects cleared, opening B-1 and pressing back in
        // its editor returns to ProjectActivity. The project reaches the server with no dialog.
        new PreferencesHelper(screen).setAutoProjectUpload(true);
        AppRoute.server.projects.clear();
        ProjectActivity again = AppRoute.openProject("Wiercenia D");
        AppRoute.waitFor(() -> shown(again).equals(List.of("B-1")));
        AppRoute.tap(AppRoute.rowWithText(list(again), "B-1"));
        BoreholeActivity editor = AppRoute.follow(again, BoreholeActivity.class);
        editor.onBackPressed();
        AppRoute.follow(editor, ProjectActivity.class);
        AppRoute.waitFor(() -> !AppRoute.server.projects.isEmpty());
    }

    @Test
    public void uploadingAGroupProjectImportsThePointsOthersAdded() throws Exception {
        long id = storeGroupProject("Osiedle Parkowe");
        storeBorehole(id, "Osiedle Parkowe", "O-1", AppRoute.UID);
        ProjectActivity screen = AppRoute.openProject("Osiedle Parkowe");

        // A borehole A-1 of user 8, turned into JSON by Jackson. It is registered as another
        // member's upload under group key 600, the value storeGroupProject sets.
        Borehole others = Borehole.createBorehole();
        others.name = "A-1";
        others.global_user_id = 8;
        others.glebokoscProfilu = 4.0;
        others.komentarz = "";
        others.data = new Date();
        others.layers = new ArrayList<>();
        others.isoLayers = new ArrayList<>();
        ObjectMapper json = new ObjectMapper();
        ObjectNode upload = json.createObjectNode();
        upload.putArray("boreholes").add(json.valueToTree(others));
        Map<String, ObjectNode> uploads = new LinkedHashMap<>();
        uploads.put("anna@example.com", upload);
        AppRoute.server.groupUploads.put(600L, uploads);

        screen.findViewById(R.id.convertToPdf).performClick();
        // Uploading must import A-1 after O-1 and show it locked as another user's point. The
        // server must also now hold this user's own upload, under AppRoute.EMAIL, with O-1 as its
        // first borehole.
        AppRoute.waitFor(() -> shown(screen).equals(List.of("O-1", "A-1")));
        assertTrue(locked(AppRoute.rowWithText(list(screen), "A-1")));
        assertEquals("O-1", AppRoute.server.groupUploads.get(600L).get(AppRoute.EMAIL).path("boreholes").path(0).path("name").asText());
    }
}
