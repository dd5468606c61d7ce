/*
 * Edits the stored list of washer additions. onCreate loads the stored names into a
 * WasherChoosingAdapter, and the floating button adds rows through that adapter. The save icon
 * writes the adapter's non-empty names back to preferences and then closes the activity.
 */
package com.pr.itsolutions.geoaid.activity.configurations;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.adapters.WasherChoosingAdapter;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;

import java.util.LinkedHashSet;
import java.util.Set;

public class WasherConfigActivity extends Activity {

    @BindView(R.id.washer_choosing_list)
    RecyclerView _washerChoosingRecycle;

    /**
     * Bound to the save_washer_config view despite its name; clicks go to onSaveClick.
     */
    @BindView(R.id.save_washer_config)
    ImageView _saveSoilConfig;

    @BindView(R.id.add_new_washer_addtion)
    public FloatingActionButton addButton;

    private PreferencesHelper preferences;
    private WasherChoosingAdapter washerAdapter;

    /**
     * Adds a row through the adapter; saveWashers later reads the names from the same adapter.
     */
    private void onAddClick(View v) {
        washerAdapter.addWasher();
    }

    /**
     * Saving comes before finish so the names are stored even though the screen closes at once.
     */
    private void onSaveClick(View v) {
        saveWashers();
        finish();
    }

    /**
     * Reads names from the adapter's list, which the rows' watchers keep up to date, so rows
     * scrolled off screen are saved too. Empty names are skipped, and a LinkedHashSet drops
     * duplicates while keeping row order.
     */
    void saveWashers() {
        Set<String> list = new LinkedHashSet<>();
        for (String washerName : washerAdapter.getWashers()) {
            if (!washerName.isEmpty())
                list.add(washerName);
        }
        preferences.setWasherAdditions(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washer_additions);

        preferences = new PreferencesHelper(getApplicationContext());

        // Must follow setContentView so the bound ids exist in the layout.
        ButterKnife.bind(this);

        // The adapter starts from the stored set, which is why preferences is created above first.
        washerAdapter = new WasherChoosingAdapter(
                preferences.getWasherAdditions()
        );
        _washerChoosingRecycle.setLayoutManager(new LinearLayoutManager(this));
        _washerChoosingRecycle.setAdapter(washerAdapter);

        addButton.setOnClickListener(this::onAddClick);
        _saveSoilConfig.setOnClickListener(this::onSaveClick);
    }
}
