/*
 * Robolectric tests of the project list, its search and delete dialogs, and the group projects
 * AppRoute.server offers through GroupProjectManager. Projects and boreholes are stored straight
 * into Room, the list is reached from the main menu, and rows are read after a fixed-size layout
 * pass. The tests check the list order, the intents started, the database and the photo files left
 * on disk.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.data.GeotechConstants;

/** The project list: order, opening, search, delete, and the group projects offered by the server. */
@RunWith(RobolectricTestRunner.class)
public class ProjectsSelectorTest {

    /**
     * The user argument lets a test store a project of another user, which the list must not show.
     */
    static long store(String name, String city, String date, String type, int user) {
        Project p = new Project(name, user, "Inwestor", "Zleceniodawca", "Rejon", city, "Gmina", "Powiat", date,
                AppRoute.EMAIL, type, "", true, null, null);
        return AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().insertProject(p));
    }

    static ProjectsSelector projectList() {
        // Reaches the list as the app does, through the main menu button, and returns the
        // ProjectsSelector that the started intent leads to.
        MainActivity main = AppRoute.mainMenu();
        main.findViewById(R.id.main_menu_projects).performClick();
        return AppRoute.follow(main, ProjectsSelector.class);
    }

    /** The names the list shows, top to bottom, of the rows whose name starts with the prefix. */
    static List<String> names(android.app.Activity screen, String prefix) {
        RecyclerView list = screen.findViewById(R.id.projects_selector_recycle_view);
        // Lets pending list updates finish before the layout pass, so rows reflect the latest
        // search or delete.
        AppRoute.idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.proj_list_el_name)).getText().toString();
            // The prefix keeps only the rows of the test's own projects; an empty prefix keeps
            // every row laid out.
            if (name.startsWith(prefix)) {
                names.add(name);
            }
        }
        return names;
    }

    static View row(android.app.Activity screen, String name) {
        return AppRoute.rowWithText(screen.findViewById(R.id.projects_selector_recycle_view), name);
    }

    private static String label(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean exists(long projectId) {
        return !AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().getProject(projectId)).isEmpty();
    }

    /** A borehole of the project and a photo of it, stored where CameraActivity stores them. */
    private static File boreholeWithPhoto(android.app.Activity screen, long projectId, String project) throws Exception {
        Borehole b = Borehole.createBorehole();
        b.name = "B-1";
        b.project_id = projectId;
        b.projectName = project;
        b.komentarz = "";
        b.data = new Date();
        AppRoute.onWorker(() -> {
            RoomDBInstance.getInstance().getBoreholeDao().insertBorehole(b);
            return null;
        });
        // The photo path has the same form ProjectActivityTest uses, so deleting photos must reach
        // files that CameraActivity's layout produces.
        File photo = new File(CameraActivity.buildPhotoDir(screen.getFilesDir(), AppRoute.EMAIL, project, "B-1",
                String.valueOf(projectId), 17, null), "0.jpg");
        assertTrue(photo.createNewFile());
        return photo;
    }

    private static void pickDate(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2027, 3, 1) is April 1 and shows as
        // "2027-04-01", and (2027, 4, 31) is May 31.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRoute.idle();
    }

    @Test
    public void theListShowsTheUsersProjectsNewestFirstAndATapOpensOne() {
        // "Lista Cudza" belongs to user 8 and must be hidden. The newest date comes first:
        // 2027-03-05 before 2027-01-10.
        store("Lista Stara", "Kraków", "2027-01-10", "sl", AppRoute.UID);
        long newest = store("Lista Nowa", "Kraków", "2027-03-05", "dpl", AppRoute.UID);
        store("Lista Cudza", "Kraków", "2027-04-01", "sl", 8);
        ProjectsSelector selector = projectList();
        assertEquals(List.of("Lista Nowa", "Lista Stara"), names(selector, "Lista "));
        // For an "sl" project the field with the city id shows the label "Wiercenia(ISO)", not the
        // city.
        assertEquals("Wiercenia(ISO)", label(row(selector, "Lista Stara"), R.id.proj_list_el_city));
        assertEquals("2027-01-10", label(row(selector, "Lista Stara"), R.id.proj_list_el_date));

        AppRoute.tap(row(selector, "Lista Nowa"));
        Intent open = shadowOf(selector).peekNextStartedActivity();
        assertEquals("dpl", open.getStringExtra(GeotechConstants.testTypeKey));
        assertEquals(newest, open.getLongExtra(GeotechConstants.projectIdKey, -1));
        ProjectActivity project = AppRoute.follow(selector, ProjectActivity.class);
        assertEquals("Lista Nowa", ((TextView) project.findViewById(R.id.project_actv_header)).getText().toString());
    }

    @Test
    public void aSearchByNameCityAndDatesReplacesTheListWithTheMatches() {
        store("Szukaj Most", "Kraków", "2027-02-01", "sl", AppRoute.UID);
        store("Szukaj Wiadukt", "Tarnów", "2027-05-01", "sl", AppRoute.UID);
        store("Szukaj Droga", "Kraków", "2027-06-01", "sl", AppRoute.UID);
        ProjectsSelector selector = projectList();

        // The lowercase "szukaj" and "krak" must match "Szukaj" and "Kraków", so the search
        // ignores case and matches parts of words. Only Most and Droga are in Kraków. The names
        // are sorted, since their order is not checked.
        selector.findViewById(R.id.search_project).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.search_nazwa_zawiera)).setText("szukaj");
        ((EditText) search.findViewById(R.id.search_miejscowosc_zawiera)).setText("krak");
        search.findViewById(R.id.search_start_btn).performClick();
        assertFalse(search.isShowing());
        AppRoute.waitFor(() -> names(selector, "").size() == 2);
        assertEquals(List.of("Szukaj Droga", "Szukaj Most"), names(selector, "").stream().sorted().toList());

        selector.findViewById(R.id.search_project).performClick();
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.search_nazwa_zawiera)).setText("szukaj");
        // The range April 1 to May 31 2027 holds only Wiadukt's 2027-05-01; Most (February) and
        // Droga (June) fall outside.
        pickDate(search.findViewById(R.id.search_date_start), 2027, 3, 1);
        pickDate(search.findViewById(R.id.search_date_end), 2027, 4, 31);
        assertEquals("2027-04-01", ((TextView) search.findViewById(R.id.search_date_start)).getText().toString());
        search.findViewById(R.id.search_start_btn).performClick();
        AppRoute.waitFor(() -> names(selector, "").size() == 1);
        assertEquals(List.of("Szukaj Wiadukt"), names(selector, ""));
    }

    @Test
    public void aLongPressRemovesOnlyThePhotosOrTheProjectWithItsPointsAndPhotos() throws Exception {
        long keep = store("Usuń zdjęcia", "Kraków", "2027-07-02", "sl", AppRoute.UID);
        long gone = store("Usuń projekt", "Kraków", "2027-07-01", "sl", AppRoute.UID);
        ProjectsSelector selector = projectList();
        File keptPhoto = boreholeWithPhoto(selector, keep, "Usuń zdjęcia");
        File gonePhoto = boreholeWithPhoto(selector, gone, "Usuń projekt");

        // The remove dialog names the project. Its photo button deletes only the photos and keeps
        // the project, and the abort button closes the dialog.
        AppRoute.longPress(row(selector, "Usuń zdjęcia"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Czy chcesz usunąć projekt Usuń zdjęcia?", ((TextView) dialog.findViewById(R.id.remove_name_label)).getText().toString());
        dialog.findViewById(R.id.remove_project_photos).performClick();
        assertFalse(keptPhoto.exists());
        assertTrue(exists(keep));
        dialog.findViewById(R.id.abort_remove_btn).performClick();

        AppRoute.longPress(row(selector, "Usuń projekt"));
        // The full remove deletes the project, its boreholes and their photos, and the list then
        // drops its row.
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_btn).performClick();
        assertFalse(exists(gone));
        assertTrue(AppRoute.onWorker(() -> RoomDBInstance.getInstance().getBoreholeDao().getAllProjectBoreholesSimpleList(gone)).isEmpty());
        assertFalse(gonePhoto.exists());
        assertEquals(List.of("Usuń zdjęcia"), names(selector, "Usuń"));
    }

    @Test
    public void groupProjectsComeFromTheServerAndAddingOneStoresItWithItsPoints() {
        ProjectsSelector selector = projectList();
        // The server's offers open in GroupProjectManager. Expanding a row shows its master and a
        // point count of 2, and adding it reports the project and master.
        selector.findViewById(R.id.find_remote_project).performClick();
        GroupProjectManager groups = AppRoute.follow(selector, GroupProjectManager.class);
        assertEquals(List.of("Most na Rabie", "Osiedle Zielone"), names(groups, ""));

        View offered = row(groups, "Osiedle Zielone");
        offered.findViewById(R.id.projects_list_element_layout).performClick();
        assertEquals(View.VISIBLE, offered.findViewById(R.id.expandable_group_project_part).getVisibility());
        assertEquals("Założył: kierownik@example.com", label(offered, R.id.master_tv));
        assertEquals("Liczba badań: 2", label(offered, R.id.points_number_tv));
        offered.findViewById(R.id.add_group_project_btn).performClick();
        assertEquals("Dodano projekt grupowy: Osiedle Zielone - kierownik@example.com\n", AppRoute.message(groups));

        // The added project is found among the user's projects by masterId 500. Its name, master
        // e-mail and both points, with the first one's latitude, must come from the server.
        Project added = AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().getAllUserProjects(AppRoute.UID))
                .stream().filter(p -> Long.valueOf(500).equals(p.masterId)).findFirst().get();
        assertEquals("Osiedle Zielone", added.nazwa);
        assertEquals("kierownik@example.com", added.masterEmail);
        List<Borehole> points = AppRoute.onWorker(() -> RoomDBInstance.getInstance().getBoreholeDao().getAllProjectBoreholesSimpleList(added.id));
        assertEquals(2, points.size());
        assertEquals(5537000.5, points.get(0).szerokosc_geo, 0.001);

        groups.findViewById(R.id.jumpToHome).performClick();
        ProjectsSelector again = AppRoute.follow(groups, ProjectsSelector.class);
        View addedRow = row(again, "Osiedle Zielone");
        // Back in the list, the added project uses the group background, and the manager no longer
        // offers it.
        assertEquals(again.getDrawable(R.drawable.borderline_group_thin).getConstantState(),
                addedRow.findViewById(R.id.projects_list_element_layout).getBackground().getConstantState());
        again.findViewById(R.id.find_remote_project).performClick();
        assertEquals(List.of("Most na Rabie"), names(AppRoute.follow(again, GroupProjectManager.class), ""));
    }
}
