/*
 * Lets the user pick which entries of one of two ground dictionaries are offered, whether they are
 * stored as short names, and whether the list is sorted, then saves that choice. The text in
 * _dictionaryLabel is the only record of which dictionary is shown: isSoilDictionary compares it
 * with rockLabel, and refreshList, saveDictionary and onSwitchDictionary all branch on it.
 * refreshList builds a new SoilChoosingAdapter from stored preferences and the parallel name
 * arrays in GeotechConstants. The filter popup and the select helpers then change that adapter's
 * checked flags, and saveDictionary reads them back. An update dialog fetches a newer dictionary,
 * saves it and rebuilds the list.
 */
package com.pr.itsolutions.geoaid.activity.configurations;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.UserActivity;
import com.pr.itsolutions.geoaid.adapters.SoilChoosingAdapter;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.DictionaryLoader;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.DictionaryEntry;
import com.pr.itsolutions.geoaid.types.enums.TypGruntu;

import soil.SoilEntry;

import app.data.GeotechConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SoilConfigActivity extends Activity {

    /**
     * onFilterItemSelected maps each position of this array to an action, so reordering the
     * entries changes what each popup row does.
     */
    private static String[] filterOptions = new String[]{"Grunty", "Skały", "Wszystko", "Nic"};

    @BindView(R.id.soil_choosing_list)
    RecyclerView _soilChoosingList;

    /**
     * Created and anchored to the filter icon in onCreate; toggleFilterPopup and
     * onFilterItemSelected show and dismiss it.
     */
    ListPopupWindow filterPopup;
    /**
     * Every refreshList call replaces this with a new instance, so any checks made since the last
     * save are dropped whenever the list is rebuilt.
     */
    private SoilChoosingAdapter soilAdapter;

    @BindView(R.id.save_soil_config)
    ImageView _saveSoilConfig;

    @BindView(R.id.jump_back)
    ImageView _jumpBack;

    @BindView(R.id.update_dictionary)
    ImageView _updateDictionary;

    /**
     * Has no listener of its own: refreshList sets it from the stored shortcut flag for the shown
     * dictionary, and saveDictionary reads it.
     */
    @BindView(R.id.enable_soil_shortcuts)
    SwitchCompat _useShortcutsCheckbox;

    @BindView(R.id.sort_entries)
    SwitchCompat _sortEntries;

    @BindView(R.id.change_dictionary_btn)
    ImageView _switchDictionary;

    @BindView(R.id.dictionary_type)
    AppCompatTextView _dictionaryLabel;

    @BindView(R.id.filter_dictionary_icon)
    ImageView _filterSoils;
    private PreferencesHelper preferences;

    /**
     * Collects every checked entry into the set, keeping list order and dropping repeats. With the
     * shortcut switch on, each checked full name is looked up in groundFullNames and replaced by
     * the short name at the same index, so a name at index 3 is saved as groundShortNames[3]. With
     * the switch off, the full name is saved.
     */
    private void saveDictionary(View v) {
        Set<String> soils = new LinkedHashSet<>();   // Linked to not shuffle entries
        for (SoilEntry soil : soilAdapter.getSoils())
            if (_useShortcutsCheckbox.isChecked() && soil.checked) {
                int idx = Arrays.asList(GeotechConstants.groundFullNames).indexOf(soil.namePN);
                soils.add(GeotechConstants.groundShortNames[idx]);
            } else if (soil.checked)
                soils.add(soil.namePN);

        // When the label shows rockLabel, the selection goes to updateGroundSelection, otherwise
        // to updateSoilSelection; both also receive the switch state.
        if (isSoilDictionary()) {
            UiMessages.updateGroundSelection(soils, _useShortcutsCheckbox.isChecked());
            UiMessages.showSuccessMessage("Zapisano słownik: " + rockLabel + ", skróty: " + (_useShortcutsCheckbox.isChecked() ? "Tak" : "Nie"));
        } else {
            UiMessages.updateSoilSelection(soils, _useShortcutsCheckbox.isChecked());
            UiMessages.showSuccessMessage("Zapisano słownik: " + soilLabel + ", skróty: " + (_useShortcutsCheckbox.isChecked() ? "Tak" : "Nie"));
        }
    }

    private static String soilLabel = "Grunty";
    private static String rockLabel = "Skały";

    /**
     * Opens the popup at a quarter of the screen width (1080 px gives 270 px), or closes it if it
     * is already open.
     */
    private void toggleFilterPopup(View v) {
        if (!filterPopup.isShowing()) {
            filterPopup.setWidth(getResources().getDisplayMetrics().widthPixels / 4);
            filterPopup.show();
        } else filterPopup.dismiss();
    }

    /**
     * Replaces the current selection rather than adding to it: position 0 checks only non-rock
     * entries, 1 only rocks, 2 everything and 3 nothing.
     */
    private void onFilterItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: //'ziemne'
                selectByType(false);
                break;
            case 1: //'skaly'
                selectByType(true);
                break;
            case 2:
                selectAll();
                break;
            case 3:
                deselectAll();
                break;
        }
        // The select helpers update checkboxes only for rows that have a visible holder; this
        // redraw makes every row match the adapter state.
        soilAdapter.notifyDataSetChanged();
        filterPopup.dismiss();
    }

    private void onUpdateClick(View v) {
        openUpdateDialog();
    }

    /**
     * Stores the flag first because refreshList reads it back from preferences to decide whether
     * to sort. refreshList then calls setChecked with the same value, so the switch does not
     * change and this listener does not fire again.
     */
    private void onSortToggled(CompoundButton v, boolean value) {
        preferences.setSortDictionary(value);
        refreshList();
    }

    /**
     * Flips the label between rockLabel and soilLabel. Because the label holds the dictionary
     * state, refreshList then loads the other list and its shortcut flag.
     */
    private void onSwitchDictionary(View v) {
        _dictionaryLabel.setText(!isSoilDictionary() ? rockLabel : soilLabel);
        refreshList();
    }

    /**
     * Starts UserActivity from the application context and closes this screen.
     */
    private void onJumpBack(View v) {
        startActivity(new Intent(this.getApplicationContext(), UserActivity.class));
        finish();
    }

    /**
     * Runs the default back handling, then closes the filter popup if it is still showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (filterPopup.isShowing()) filterPopup.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soil_choosing_checkbox_list);

        // Must exist before refreshList below, which reads every stored list and flag through it.
        preferences = new PreferencesHelper(getApplicationContext());

        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.bind(this);

        // Starting on soilLabel makes the first refreshList treat the list as the non-rock one and
        // load getSoilList.
        _dictionaryLabel.setText(soilLabel);

        _filterSoils.setOnClickListener(this::toggleFilterPopup);

        filterPopup = new ListPopupWindow(this);
        filterPopup.setAnchorView(_filterSoils);

        ArrayAdapter<String> listAdapter =
                new ArrayAdapter<>(
                        AppController.appContext, R.layout.spinner_element_layout_soil, filterOptions
                );

        filterPopup.setAdapter(listAdapter);

        filterPopup.setOnItemClickListener(this::onFilterItemSelected);

        _updateDictionary.setOnClickListener(this::onUpdateClick);

        // Attached before refreshList runs. If the stored sort flag differs from the switch's
        // starting state, refreshList's setChecked fires onSortToggled, which stores the same
        // value and rebuilds the list once more.
        _sortEntries.setOnCheckedChangeListener(this::onSortToggled);

        _switchDictionary.setOnClickListener(this::onSwitchDictionary);

        refreshList();
        _jumpBack.setOnClickListener(this::onJumpBack);
        _saveSoilConfig.setOnClickListener(this::saveDictionary);

        Intent intent = getIntent();

        // Opens the update dialog at once only when the starting intent carries this extra set to
        // true; without the extra, the default false skips it.
        if (intent.getBooleanExtra(GeotechConstants.triggerDictionaryUpdateKey, false))
            showUpdateDialog();
    }

    /**
     * True for an entry whose full name equals the first element of groundFullNames; refreshList
     * removes such entries.
     */
    private static boolean isPlaceholderEntry(SoilEntry soil) {
        return soil.namePN.equals(GeotechConstants.groundFullNames[0]);
    }

    /**
     * Sort key for refreshList: entries are ordered by full name in String's natural,
     * case-sensitive order.
     */
    private static String entryName(SoilEntry soil) {
        return soil.namePN;
    }

    /**
     * Handles the dialog's update button; every branch, whether it succeeds, warns or fails, ends
     * by dismissing the dialog.
     */
    private void updateDictionary(AlertDialog dialog, View v) {


        if (UiMessages.isNetworkConnected()) {
            DictionaryLoader loader = new DictionaryLoader();


            // A null version means the fetch failed, and a version equal to the stored one means
            // there is nothing to do. With no stored version, equals returns false and the update
            // goes ahead.
            Integer version = loader.getDictionaryVersion();
            if (version == null) {
                UiMessages.showErrorMessage("Nie udało się pobrać wersji słownika [E]");
            } else if (version.equals(preferences.getDictionaryVersion())) {
                UiMessages.showWarningMessage("Posiadasz najnowszą wersję słownika");

            } else {
                List<DictionaryEntry> newDictionary = loader.getDictionary();

                if (newDictionary == null) {
                    UiMessages.showErrorMessage("Nie udało się zaktualizować słownika [N]");
                } else {
                    // After a successful save, the constant arrays are reloaded, both stored
                    // selections are pushed again, and the list is rebuilt from the new arrays.
                    if (preferences.saveDictionary(newDictionary)) {
                        GeotechConstants.loadGroundDictionaries();
                        UiMessages.updateSoilSelection(preferences.getOrderedSoilSet(), preferences.isUseSoilShortcut());
                        UiMessages.updateGroundSelection(preferences.getOrderedCoresSet(), preferences.isUseCoreSoilShortcut());
                        refreshList();
                        // Stored only after the save succeeds, so a failed save keeps the old
                        // version and a later attempt fetches again.
                        preferences.setDictionaryVersion(version);
                    } else
                        UiMessages.showErrorMessage("Nie udało się zaktualizować słownika [S]");
                }
            }
        } else
            UiMessages.showWarningMessage("Brak dostępu do internetu");
        dialog.dismiss();
    }

    /**
     * Handler for the dialog's cancel button.
     */
    private static void cancelDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Builds the dialog from update_dictionary_alert with a minimum size of 90% of the screen
     * width and 17% of its height; a 1080 by 1920 screen gives 972 by 326 px after truncation.
     */
    void showUpdateDialog() {
        int dialogWidth = (int) ((double) AppController.appContext.getResources().getDisplayMetrics().widthPixels * 0.9);
        int dialogHeight = (int) ((double) AppController.appContext.getResources().getDisplayMetrics().heightPixels * 0.17);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.update_dictionary_alert, null);
        Button doUpdateBtn = dialogView.findViewById(R.id.do_update_dictionary);
        Button cancelUpdateBtn = dialogView.findViewById(R.id.cancel_dictionary_update);

        dialogView.setMinimumHeight(dialogHeight);
        dialogView.setMinimumWidth(dialogWidth);

        dialogBuilder.setView(dialogView);

        AlertDialog dialog = dialogBuilder.create();

        dialog.show();

        // Each lambda captures the dialog it was built with, so both handlers can close it.
        doUpdateBtn.setOnClickListener((v) -> updateDictionary(dialog, v));
        cancelUpdateBtn.setOnClickListener((v) -> cancelDialog(dialog, v));
    }

    /**
     * Unchecks every entry in the adapter. Rows on screen also have their checkbox cleared
     * directly; rows off screen have no holder, so only the adapter state changes for them.
     */
    void deselectAll() {
        for (int i = 0; i < soilAdapter.getItemCount(); ++i) {
            soilAdapter.setSoilChecked(i, false);
            SoilChoosingAdapter.ViewHolder holder =
                    (SoilChoosingAdapter.ViewHolder) _soilChoosingList.findViewHolderForAdapterPosition(i);
            if (holder != null)
                holder.checkBox.setChecked(false);
        }
    }

    /**
     * Called from the update icon; it only opens the dialog.
     */
    void openUpdateDialog() {
        showUpdateDialog();

    }

    /**
     * Returns true when the label shows rockLabel. In that state refreshList uses the cores list
     * and the core shortcut flag, and saveDictionary calls updateGroundSelection.
     */
    boolean isSoilDictionary() {
        return _dictionaryLabel.getText().toString().equals(rockLabel);
    }

    /**
     * Works like deselectAll but checks every entry.
     */
    void selectAll() {
        for (int i = 0; i < soilAdapter.getItemCount(); ++i) {
            soilAdapter.setSoilChecked(i, true);
            SoilChoosingAdapter.ViewHolder holder =
                    (SoilChoosingAdapter.ViewHolder) _soilChoosingList.findViewHolderForAdapterPosition(i);
            if (holder != null)
                holder.checkBox.setChecked(true);
        }
    }

    /**
     * Each row's type is read from its own entry's short name, so sorting does not shift it.
     */
    void selectByType(boolean byRockType) {
        for (int i = 0; i < soilAdapter.getItemCount(); ++i) {
            boolean matchesFilter;
            TypGruntu.Typ type = TypGruntu.getType(
                    soilAdapter.getSoils()[i].codePN
            );
            // Any type other than SKALA counts as non-rock, so with byRockType false each such
            // entry is checked and each rock is unchecked.
            matchesFilter = byRockType ? type == TypGruntu.Typ.SKALA : type != TypGruntu.Typ.SKALA;

            soilAdapter.setSoilChecked(i, matchesFilter);
            SoilChoosingAdapter.ViewHolder holder =
                    (SoilChoosingAdapter.ViewHolder) _soilChoosingList.findViewHolderForAdapterPosition(i);
            if (holder != null)
                holder.checkBox.setChecked(matchesFilter);
        }
    }

    /*
     * Creates an array to fit into
     * SoilChoosingAdapter
     */
    void refreshList() {

        // Picks the stored selection and shortcut flag for the dictionary named by the label. Both
        // switches are then set from preferences so they match the list being built.
        boolean isSoil = isSoilDictionary();

        List<String> list =
                isSoil ?
                        preferences.getCoresList() :
                        preferences.getSoilList();

        boolean useAbbreviations;

        if (isSoil)
            useAbbreviations = preferences.isUseCoreSoilShortcut();
        else
            useAbbreviations = preferences.isUseSoilShortcut();

        _useShortcutsCheckbox.setChecked(useAbbreviations);

        _sortEntries.setChecked(preferences.getSortDictionary());

        // Builds one entry for each index of the parallel name arrays, so every dictionary entry
        // appears and only the checked flag varies.
        List<SoilEntry> data = new ArrayList<>();

        // A list saved with shortcuts holds short names, so membership is tested against
        // groundShortNames when the flag is on and against groundFullNames when it is off. For
        // example, a stored list holding groundShortNames[2] checks entry 2 only in shortcut mode.
        // With no stored list (null), every entry starts checked.
        if (list != null) {
            if (useAbbreviations)
                for (int i = 0; i < GeotechConstants.groundShortNames.length; ++i)
                    if (list.contains(GeotechConstants.groundShortNames[i]))
                        data.add(new SoilEntry(
                                GeotechConstants.groundFullNames[i], GeotechConstants.groundShortNames[i],
                                GeotechConstants.ecFullNames[i], GeotechConstants.ecShortNames[i],
                                true));
                    else
                        data.add(new SoilEntry(
                                GeotechConstants.groundFullNames[i], GeotechConstants.groundShortNames[i],
                                GeotechConstants.ecFullNames[i], GeotechConstants.ecShortNames[i],
                                false));
            else
                for (int i = 0; i < GeotechConstants.groundFullNames.length; ++i)
                    if (list.contains(GeotechConstants.groundFullNames[i])) {
                        data.add(new SoilEntry(
                                GeotechConstants.groundFullNames[i], GeotechConstants.groundShortNames[i],
                                GeotechConstants.ecFullNames[i], GeotechConstants.ecShortNames[i],
                                true));
                    } else
                        data.add(new SoilEntry(
                                GeotechConstants.groundFullNames[i], GeotechConstants.groundShortNames[i],
                                GeotechConstants.ecFullNames[i], GeotechConstants.ecShortNames[i],
                                false));
        } else
            for (int i = 0; i < GeotechConstants.groundFullNames.length; ++i)
                data.add(new SoilEntry(
                        GeotechConstants.groundFullNames[i], GeotechConstants.groundShortNames[i],
                        GeotechConstants.ecFullNames[i], GeotechConstants.ecShortNames[i],
                        true));


        // Drops entries matching the first element of groundFullNames, so they are never shown and
        // saveDictionary never reads them.
        data.removeIf(SoilConfigActivity::isPlaceholderEntry);

        if (preferences.getSortDictionary())
            Collections.sort(data, Comparator.comparing(SoilConfigActivity::entryName));

        // Each call builds a new adapter from data in its current order, which discards the
        // previous adapter's checked flags.
        soilAdapter = new SoilChoosingAdapter(
                data.toArray(new SoilEntry[0])

        );

        // The layout manager and adapter are set again on every refresh, and the redraw after
        // setAdapter shows the new entries.
        _soilChoosingList.setHasFixedSize(true);
        _soilChoosingList.setLayoutManager(new LinearLayoutManager(this));
        _soilChoosingList.setAdapter(soilAdapter);

        soilAdapter.notifyDataSetChanged();
    }
}
