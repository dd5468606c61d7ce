/*
 * Tests the project form in both of its modes: a new project reached from the main menu, and an
 * existing one opened for editing by a double tap in the project list. Each test fills the fields,
 * taps save, then checks both the screen that opens next and the row that Room holds. That row is
 * read back through stored, by name, for the user AppRoute.UID. Refused input is checked by the
 * message it shows and by nothing being started or stored.
 */
package com.pr.itsolutions.geoaid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.ThreadLocalDateFormats;

/** Creating a project from the main menu, and editing one from the project list. */
@RunWith(RobolectricTestRunner.class)
public class NewProjectActivityTest {

    private static NewProjectActivity newProject() {
        MainActivity main = AppRoute.mainMenu();
        main.findViewById(R.id.main_menu_new_project).performClick();
        // Follows the intent the menu button started into a running NewProjectActivity.
        return AppRoute.follow(main, NewProjectActivity.class);
    }

    private static void type(NewProjectActivity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String text(NewProjectActivity screen, int field) {
        return ((TextView) screen.findViewById(field)).getText().toString();
    }

    private static Project stored(String name) {
        // Reads every project of AppRoute.UID on a worker and returns the first whose nazwa
        // matches, or null when none does.
        List<Project> all = AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().getAllUserProjects(AppRoute.UID));
        return all.stream().filter(p -> p.nazwa.equals(name)).findFirst().orElse(null);
    }

    @Test
    public void aNewProjectIsSavedWithItsDataAndItsScreenOpens() {
        NewProjectActivity screen = newProject();
        // A new form starts with today's date in the app's ISO date format.
        assertEquals(ThreadLocalDateFormats.isoDateFormat.get().format(new java.util.Date()), text(screen, R.id.projekt_data));
        type(screen, R.id.nazwa_projektu, "Hala Magazynowa");
        type(screen, R.id.inwestor, "Gmina Bochnia");
        type(screen, R.id.zleceniodawca, "Geo-Projekt");
        type(screen, R.id.rejon, "Małopolska");
        type(screen, R.id.miejscowosc, "Bochnia");
        type(screen, R.id.gmina, "Bochnia");
        type(screen, R.id.powiat, "bocheński");
        type(screen, R.id.projekt_data, "2026-10-05");
        ((Spinner) screen.findViewById(R.id.typ_projektu)).setSelection(0);
        // One tap on the norm button switches it to ISO, which the saved row keeps as iso = true.
        screen.findViewById(R.id.change_norm).performClick();
        assertEquals("ISO", text(screen, R.id.change_norm));
        screen.findViewById(R.id.NewProjectBtnSave).performClick();

        ProjectActivity project = AppRoute.follow(screen, ProjectActivity.class);
        assertEquals("Hala Magazynowa", ((TextView) project.findViewById(R.id.project_actv_header)).getText().toString());
        Project saved = stored("Hala Magazynowa");
        assertEquals("sl", saved.projectType);
        assertTrue(saved.iso);
        assertEquals(AppRoute.EMAIL, saved.email);
        // All seven text fields are joined with | and compared at once; miejscowosc is stored as
        // miasto.
        assertEquals("Gmina Bochnia|Geo-Projekt|Małopolska|Bochnia|Bochnia|bocheński|2026-10-05", String.join("|",
                saved.inwestor, saved.zleceniodawca, saved.rejon, saved.miasto, saved.gmina, saved.powiat, saved.projectDate));
    }

    @Test
    public void aProjectNeedsANameWithoutQuotesOrTheGroupEndingAndAType() {
        NewProjectActivity screen = newProject();
        String[][] refused = {
                {"", "Proszę podać nazwę projektu!"},
                {"Hala \"B\"", "Nazwa projektu nie może zawierać znaków \" , ' oraz `"},
                {"Hala B(g)", "Końcówka nazwy(g) jest zarezerwowana dla projektów grupowych."},
                {"Hala B", "Brak typu badania"}};
        // The names are tried in order on one screen, each replacing the last. Hala B passes the
        // name rules and is refused only because no type was chosen.
        for (String[] name : refused) {
            type(screen, R.id.nazwa_projektu, name[0]);
            screen.findViewById(R.id.NewProjectBtnSave).performClick();
            assertEquals(name[1], AppRoute.message(screen));
        }
        // peek leaves any intent in place, so this confirms that none of the four taps started a
        // screen.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        assertNull(stored("Hala B"));
    }

    @Test
    public void aDoubleTapInTheListEditsAProjectsDataButNotAGroupProjects() {
        // A dpl project owned by AppRoute.UID sits beside a group project of type sg, which the
        // list must refuse to edit.
        long id = ProjectsSelectorTest.store("Edycja Hala", "Kraków", "2027-08-01", "dpl", AppRoute.UID);
        AppRoute.onWorker(() -> RoomDBInstance.getInstance().getProjectDao().insertProject(new Project("Edycja Grupowy",
                AppRoute.UID, "", "", "", "Kraków", "", "", "2027-08-02", AppRoute.EMAIL, "sg", "kierownik@example.com", false, 700L, 700L)));
        ProjectsSelector selector = ProjectsSelectorTest.projectList();
        // A double tap on the group row only shows a message.
        AppRoute.doubleTap(ProjectsSelectorTest.row(selector, "Edycja Grupowy"));
        assertEquals("Nie wolno modyfikować grupowych projektów", AppRoute.message(selector));
        assertNull(shadowOf(selector).peekNextStartedActivity());

        AppRoute.doubleTap(ProjectsSelectorTest.row(selector, "Edycja Hala"));
        NewProjectActivity edit = AppRoute.follow(selector, NewProjectActivity.class);
        assertEquals("Edycja Hala", text(edit, R.id.nazwa_projektu));
        // In edit mode the name and type are shown but locked, with dpl at spinner position 2.
        assertFalse(edit.findViewById(R.id.nazwa_projektu).isEnabled());
        Spinner type = edit.findViewById(R.id.typ_projektu);
        assertEquals(2, type.getSelectedItemPosition());
        assertFalse(type.isEnabled());
        assertEquals("Kraków", text(edit, R.id.miejscowosc));
        type(edit, R.id.miejscowosc, "Wieliczka");
        type(edit, R.id.projekt_data, "2027-08-03");
        edit.findViewById(R.id.NewProjectBtnSave).performClick();

        // Saving an edit reopens the same project, so the project_id extra equals the stored id.
        assertEquals(id, AppRoute.follow(edit, ProjectActivity.class).getIntent().getLongExtra("project_id", -1));
        Project saved = stored("Edycja Hala");
        assertEquals("Wieliczka", saved.miasto);
        assertEquals("2027-08-03", saved.projectDate);
        // Only the editable fields change; the type stays dpl.
        assertEquals("dpl", saved.projectType);
    }
}
