/*
 * Tests the soil configuration screen from the user's side. open walks main menu → user screen →
 * soil screen, box finds a row's check box by the row's text, and confirmUpdate answers the latest
 * update dialog. Saving is checked through the snackbar text and through the static pick lists in
 * GeotechConstants, which the layer editors read. The dictionary tests use the AppRoute test
 * server and the dictionary and versions stored through PreferencesHelper. Those lists and the
 * "user_cache" preferences outlive a single test, so startLists resets them before and after every
 * test.
 */
package com.pr.itsolutions.geoaid.activity.configurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.MainActivity;
import com.pr.itsolutions.geoaid.activity.UserActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.data.GeotechConstants;

/** The soil configuration: the soil and rock pick lists, their options, and the dictionary download. */
@RunWith(RobolectricTestRunner.class)
public class SoilConfigActivityTest {

    /**
     * The pick lists as the app's start builds them (GeotechConstants' static part, run once per process):
     * each test here starts from them and leaves them so, since every test is a new start of the app.
     */
    @Before
    @After
    public void startLists() {
        // commit() writes synchronously, so the cleared preferences are in place before the
        // dictionaries are reloaded on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_cache", 0).edit().clear().commit();
        GeotechConstants.loadGroundDictionaries();
        UiMessages.updateSoilSelection(null, false);
        UiMessages.updateGroundSelection(null, false);
    }

    /** Main menu → user screen → soil configuration. */
    private static SoilConfigActivity open(MainActivity main) {
        main.findViewById(R.id.main_menu_user).performClick();
        return open(AppRoute.follow(main, UserActivity.class));
    }

    private static SoilConfigActivity open(UserActivity user) {
        user.findViewById(R.id.soil_choosing_layout).performClick();
        return AppRoute.follow(user, SoilConfigActivity.class);
    }

    private static RecyclerView list(SoilConfigActivity soil) {
        return soil.findViewById(R.id.soil_choosing_list);
    }

    /**
     * Rows read as full name followed by the shortcut in brackets, e.g. "glina(G)"; the row is
     * found by that text and its check box is returned.
     */
    private static CheckBox box(SoilConfigActivity soil, String row) {
        return AppRoute.rowWithText(list(soil), row).findViewById(R.id.soil_check_box);
    }

    /** The update dialog (opened by the trigger or the icon), confirmed. */
    private static void confirmUpdate() {
        // Only the most recently shown dialog is used, so this must follow directly on the action
        // that opens it; the idle then lets the work started by the confirm run.
        ShadowDialog.getLatestDialog().findViewById(R.id.do_update_dictionary).performClick();
        AppRoute.idle();
    }

    @Test
    public void theChosenSoilsAndShortcutsAreKeptAndOfferedToTheLayerEditors() {
        SoilConfigActivity soil = open(AppRoute.mainMenu());
        // The soil list starts with 69 rows.
        assertEquals(69, list(soil).getAdapter().getItemCount());
        // Both rows start ticked, so these clicks untick them. Their shortcuts are absent from the
        // saved list, and on return glina stays unticked while an untouched row such as gips stays
        // ticked.
        box(soil, "glina(G)").performClick();
        box(soil, "dolomit(Dl)").performClick();
        soil.findViewById(R.id.enable_soil_shortcuts).performClick();
        soil.findViewById(R.id.save_soil_config).performClick();
        AppRoute.idle();
        assertEquals("Zapisano słownik: Grunty, skróty: Tak", AppRoute.message(soil));
        // With shortcuts on, the saved list holds shortcuts: "—" first, then in alphabetical
        // order, 68 entries in all.
        assertEquals(Arrays.asList("—", "Bo", "Bzt", "CGr"), GeotechConstants.fullNameList.subList(0, 4));
        assertEquals(68, GeotechConstants.fullNameList.size());
        assertFalse(GeotechConstants.fullNameList.contains("G") || GeotechConstants.fullNameList.contains("Dl"));

        soil.findViewById(R.id.jump_back).performClick();
        // Going back to the user screen and opening the soil screen anew reads the saved ticks and
        // the shortcut switch back.
        SoilConfigActivity again = open(AppRoute.follow(soil, UserActivity.class));
        assertFalse(box(again, "glina(G)").isChecked());
        assertTrue(box(again, "gips(Gps)").isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.enable_soil_shortcuts)).isChecked());
    }

    @Test
    public void theRockListKeepsItsOwnSelectionFilteredByTypeAndUnsorted() {
        SoilConfigActivity soil = open(AppRoute.mainMenu());
        // Switches the screen to the rock dictionary, as the type label confirms.
        soil.findViewById(R.id.change_dictionary_btn).performClick();
        assertEquals("Skały", ((TextView) soil.findViewById(R.id.dictionary_type)).getText().toString());
        // The sort control is clicked once, and the saved rock list below keeps a non-alphabetical
        // order.
        soil.findViewById(R.id.sort_entries).performClick();
        AppRoute.idle();
        assertTrue(box(soil, "zwietrzelina(KW)").isChecked());
        // After the popup's entry at index 1 is chosen, the zwietrzelina row reads unticked, and
        // saving leaves 15 entries in the rock list.
        soil.findViewById(R.id.filter_dictionary_icon).performClick();
        soil.filterPopup.performItemClick(1);
        assertFalse(box(soil, "zwietrzelina(KW)").isChecked());
        soil.findViewById(R.id.save_soil_config).performClick();
        AppRoute.idle();

        assertEquals("Zapisano słownik: Skały, skróty: Nie", AppRoute.message(soil));
        assertEquals(Arrays.asList("—", "piaskowiec", "zlepieniec", "mułowiec"), GeotechConstants.typeNameList.subList(0, 4));
        assertEquals(15, GeotechConstants.typeNameList.size());
        // The soil list keeps its 70 entries: saving the rock dictionary does not change it.
        assertEquals(70, GeotechConstants.fullNameList.size());
    }

    @Test
    public void theDictionaryPromptDownloadsTheServersDictionaryAndTheListsFollowIt() {
        // Signs in, adds one entry to the test server's dictionary and grants permissions before
        // any start, so the start can fetch the server's dictionary version.
        AppRoute.signedIn();
        AppRoute.server.dictionary.addObject().put("typ", "sp").put("pn_full", "glina morenowa").put("pn_short", "Gm")
                .put("ec_full", "ił piaszczysty (saCl)").put("ec_short", "saCl");
        AppRoute.grantPermissions();
        // The first start is used only to reach the preferences and to wait until the server's
        // dictionary version is stored; the second start is the screen that shows the prompt.
        PreferencesHelper prefs = new PreferencesHelper(AppRoute.start());
        AppRoute.waitFor(() -> prefs.getRemoteDictionaryVersion() == AppRoute.server.dictionaryVersion);
        MainActivity main = (MainActivity) AppRoute.start();
        // The first confirm answers the main screen's prompt and leads to the soil screen; that
        // screen's own update dialog is confirmed as well.
        confirmUpdate();
        SoilConfigActivity soil = AppRoute.follow(main, SoilConfigActivity.class);
        confirmUpdate();

        // After the download the stored version is 4, and the stored dictionary and the list both
        // hold 17 entries. The pick list follows the new dictionary: it drops a default name and
        // keeps one that the server also has.
        assertEquals(4, (int) prefs.getDictionaryVersion());
        assertEquals(17, prefs.getDictionary().size());
        assertEquals(17, list(soil).getAdapter().getItemCount());
        assertFalse(GeotechConstants.fullNameList.contains("zwietrzelina"));
        assertTrue(GeotechConstants.fullNameList.contains("piaskowiec"));
        // The downloaded entry starts unticked and joins the pick list only after it is ticked and
        // saved.
        box(soil, "glina morenowa(Gm)").performClick();
        soil.findViewById(R.id.save_soil_config).performClick();
        assertTrue(GeotechConstants.fullNameList.contains("glina morenowa"));
    }

    @Test
    public void aMalformedDictionaryOrAnUnreachableServerKeepsTheOldDictionary() {
        SoilConfigActivity soil = open(AppRoute.mainMenu());
        // A plain string in place of an entry object makes the dictionary unreadable. The update
        // then fails with the [N] message and stores neither a dictionary nor a new version.
        AppRoute.server.dictionary.add("zepsuty wpis");
        soil.findViewById(R.id.update_dictionary).performClick();
        confirmUpdate();
        assertEquals("Nie udało się zaktualizować słownika [N]", AppRoute.message(soil));
        PreferencesHelper prefs = new PreferencesHelper(soil);
        assertNull(prefs.getDictionary());
        assertEquals(0, (int) prefs.getDictionaryVersion());

        // With the server stopped, fetching the version fails with the [E] message, and the list
        // and the pick lists keep their starting sizes.
        AppRoute.server.stop();
        soil.findViewById(R.id.update_dictionary).performClick();
        confirmUpdate();
        assertEquals("Nie udało się pobrać wersji słownika [E]", AppRoute.message(soil));
        assertNull(prefs.getDictionary());
        assertEquals(69, list(soil).getAdapter().getItemCount());
        assertEquals(70, GeotechConstants.fullNameList.size());
    }
}
