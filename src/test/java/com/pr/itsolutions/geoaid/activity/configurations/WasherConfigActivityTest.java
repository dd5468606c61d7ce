/*
 * Checks the screen for drilling-fluid addition names, reached from a core's drilling-fluid page.
 * newCore stores a project, adds a core through the add-element dialog and moves the pager to that
 * page. The test then opens the names screen, edits and saves its rows, and checks both the set
 * stored through PreferencesHelper and what the core's picker offers. Rows are read by child
 * index, so they must already be laid out, which the AppRoute.idle calls after each change allow.
 */
package com.pr.itsolutions.geoaid.activity.configurations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.AppRoute;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** The drilling-fluid addition names, edited from the core's drilling-fluid page. */
@RunWith(RobolectricTestRunner.class)
public class WasherConfigActivityTest {

    /** Project list → the core project → a new core, swiped to its drilling-fluid page. */
    private static CoreActivity newCore() {
        AppRoute.storeProject("Rdzenie", "rl", false);
        ProjectActivity project = AppRoute.openProject("Rdzenie");
        project.findViewById(R.id.add_new_borehole).performClick();
        AppRoute.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.borehole_name)).setText("R1");
        ((EditText) dialog.findViewById(R.id.borehole_depth)).setText("5");
        ((EditText) dialog.findViewById(R.id.step)).setText("1");
        ((Spinner) dialog.findViewById(R.id.diameter_spinner)).setSelection(1);
        // Confirming the dialog starts the core screen, which follow returns; pager index 2 is the
        // drilling-fluid page.
        dialog.findViewById(R.id.add_new_borehole_with_name).performClick();
        CoreActivity core = AppRoute.follow(project, CoreActivity.class);
        ((ViewPager) core.findViewById(R.id.borehole_activity_pager)).setCurrentItem(2);
        AppRoute.idle();
        return core;
    }

    /**
     * Reads the name field of the row at a child index, so the list must already have laid out
     * that row.
     */
    private static EditText name(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.washer_addition_name);
    }

    @Test
    public void anAddedNameIsKeptAndOfferedOnTheCoresDrillingFluidPageARemovedOneIsNot() {
        CoreActivity core = newCore();
        core.findViewById(R.id.pluczka_domieszka).performClick();
        WasherConfigActivity washers = AppRoute.follow(core, WasherConfigActivity.class);
        RecyclerView list = washers.findViewById(R.id.washer_choosing_list);
        // Two clicks add two empty rows, and the idle lets the list lay them out before they are
        // named.
        washers.findViewById(R.id.add_new_washer_addtion).performClick();
        washers.findViewById(R.id.add_new_washer_addtion).performClick();
        AppRoute.idle();
        name(list, 0).setText("bentonit");
        name(list, 1).setText("polimer");
        // Deleting the first row moves the second one up, so index 0 then reads "polimer".
        list.getChildAt(0).findViewById(R.id.washer_addition_delete_button).performClick();
        AppRoute.idle();
        assertEquals("polimer", name(list, 0).getText().toString());
        // Saving closes the screen and stores only the remaining name, as a one-element set.
        washers.findViewById(R.id.save_washer_config).performClick();
        assertTrue(washers.isFinishing());
        assertEquals(Collections.singleton("polimer"), new PreferencesHelper(core).getWasherAdditions());

        // A new addition row on the core page offers exactly the saved name, one entry in its
        // autocomplete adapter.
        core.findViewById(R.id.add_addition).performClick();
        AppRoute.idle();
        RecyclerView picks = core.findViewById(R.id.washer_picking_list);
        AutoCompleteTextView offered = picks.getChildAt(0).findViewById(R.id.washer_addition_spinner);
        assertEquals(1, offered.getAdapter().getCount());
        assertEquals("polimer", offered.getAdapter().getItem(0));
    }
}
