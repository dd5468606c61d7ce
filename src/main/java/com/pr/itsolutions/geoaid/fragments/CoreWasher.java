/*
 * Edits the wash fluid of one Core: the water amount typed into a text field and a list of
 * WasherAddition items, and shows each addition's share as a percentage summary. onAttach takes
 * the Core from the BoreholeHost activity. onCreateView binds the views, wires the click and focus
 * listeners, hands core.washerAdditions and this fragment to a WasherPickingAdapter, then draws
 * the first summary. Edits are written straight into the shared Core, so the host sees them with
 * no copy step. When the Core's global_user_id differs from the stored user id, every view is
 * disabled except the toolbar's jump button.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.activity.configurations.WasherConfigActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.adapters.WasherPickingAdapter;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;
import com.pr.itsolutions.geoaid.types.WasherAddition;

import callbacks.BoreholeHost;
import listeners.CoreEditListener;
import callbacks.SummaryRefreshable;

public class CoreWasher extends Fragment implements SummaryRefreshable {

    /**
     * Created in onCreateView over the same list object as core.washerAdditions, so additions made
     * through it land in the Core.
     */
    private WasherPickingAdapter pickingAdapter;
    private BoreholeHost host;
    /**
     * Set in onAttach from the host and read by every handler below; the view code assumes it is
     * non-null by the time onCreateView runs.
     */
    private Core core;
    private Toolbar toolbar;
    private ImageView jumpButton;

    @BindView(R.id.dane_profilu_actv_header) TextView daneProfiluTV;
    @BindView(R.id.washer_quantity_et) EditText washerQuantityEt;
    @BindView(R.id.pluczka_domieszka) ImageView pluczkaDomieszka;
    @BindView(R.id.washer_picking_list) RecyclerView washerAdditions;
    @BindView(R.id.add_addition) FloatingActionButton addAddition;

    @BindView(R.id.sklad_opis_tv) TextView opisSkładuTV;

    /**
     * Static, so each newInstance call overwrites it for every CoreWasher instance at once.
     */
    static CoreEditListener parentListener;

    /**
     * Needs the fragment to sit in a CoreActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private void onJumpToProjectClick(View view) {
        ((CoreActivity) getActivity()).saveOrExit();
    }

    private void onQuantityFocusChanged(View view, boolean hasFocus) {
        // Parsing happens only when the field loses focus, so partial input is never checked while
        // the user types.
        if(!hasFocus) {
            // check if not empty
            try {
                // Empty text resets the value to CoreLevel.DOUBLE_DEFAULT. "2.5" stores 2.5, while
                // text Double.valueOf rejects, such as "2,5", jumps to the catch and leaves
                // core.iloscPluczki unchanged.
                core.iloscPluczki = ( !washerQuantityEt.getText().toString().isEmpty() ) ? Double.valueOf(washerQuantityEt.getText().toString()) : CoreLevel.DOUBLE_DEFAULT;
                refreshSummary();
            } catch (NumberFormatException e) {
                // The bad text is cleared so the field no longer shows a value that differs from
                // the Core.
                washerQuantityEt.setText("");
                UiMessages.showWarningMessage("Błędna wartość ilości wody");
            }
        }
    }

    private void onOpenConfigClick(View view) {
        Intent intent = new Intent(getActivity(), WasherConfigActivity.class);
        startActivity(intent);
    }

    private void onAddAdditionClick(View view) {
        pickingAdapter.addAddition();
    }

    /**
     * Fragments are recreated through the no-argument constructor, so the listener goes into a
     * static field rather than the instance; the Bundle stays empty.
     */
    public static CoreWasher newInstance(CoreEditListener parentListener) {
        CoreWasher.parentListener = parentListener;
        CoreWasher fragment = new CoreWasher();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void showNoComposition() {
        opisSkładuTV.setText("BRAK");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each share is an addition's liters divided by the water plus all addition liters. Example:
     * water 10 with additions A 2 and B 3 gives a total of 15, so A shows about 13.33% and B 20%.
     * Water itself is not listed, so the shares add up to less than 100.
     */
    @Override
    public void refreshSummary() {
        StringBuilder str = new StringBuilder();
        double totalWashWater = 0;

        try {
            // Zero or negative water means there is nothing to report, so the summary shows BRAK
            // instead.
            if(core.iloscPluczki > 0) {
                totalWashWater += core.iloscPluczki;
            } else {
                showNoComposition();
                return;
            }
        } catch (NumberFormatException e) {
            showNoComposition();
            return;
        }

        if(core.washerAdditions.isEmpty()) {
            showNoComposition();
            return;
        } else { // check if values are not zero or empty
            for(WasherAddition addition : core.washerAdditions) {
                // One addition with an empty name or non-positive liters voids the whole summary
                // instead of being skipped, so the percentages never leave out part of the total.
                if( addition.name.isEmpty() || addition.liters <= 0) {
                    showNoComposition();
                    return;
                }
                totalWashWater += addition.liters;
            }
        }


        // Empty for the first entry and a comma afterwards, giving "A:x%, B:y%" with no leading
        // separator.
        String separator = "";

        for(WasherAddition addition : core.washerAdditions) {
            str.append(separator).append(addition.name).append(":").append(UiMessages.twoDecimals.format((addition.liters/totalWashWater)*100)).append("%");
            separator = ", ";
        }

        opisSkładuTV.setText(str.toString());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.host = (BoreholeHost) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PassBorehole");
        }
        core = host.getCore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.washer_info, container, false);
        // Must come before any use of the @BindView fields below, which stay null until bind fills
        // them.
        ButterKnife.bind(this, rootView);
        toolbar = (Toolbar) rootView.findViewById(R.id.pluczka_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        jumpButton = (ImageView) toolbar.findViewById(R.id.jumpToProject);
        jumpButton.setOnClickListener(view -> onJumpToProjectClick(view));
        pickingAdapter = new WasherPickingAdapter(core.washerAdditions, this);
        washerAdditions.setLayoutManager(new LinearLayoutManager(getActivity()));
        washerAdditions.setAdapter(pickingAdapter);

        // ustawiamy wartość wody
        if(core.iloscPluczki > 0)
            washerQuantityEt.setText(String.valueOf(core.iloscPluczki));

        washerQuantityEt.setOnFocusChangeListener( (view, hasFocus) -> onQuantityFocusChanged(view, hasFocus));

        daneProfiluTV.setText(core.name);


        pluczkaDomieszka.setOnClickListener( view -> onOpenConfigClick(view) );
        addAddition.setOnClickListener( view -> onAddAdditionClick(view));

        // Draws the summary from the Core's stored values before the user changes anything.
        refreshSummary();

        PreferencesHelper ph = new PreferencesHelper(getActivity().getApplicationContext());
        // A null global_user_id skips the owner check, so such a core stays editable.
        if(core.global_user_id != null)
            if(core.global_user_id != ph.getUidInt()) {
                // core of another user: lock the form, keep only the back button usable
                UiMessages.disableViews((ViewGroup) rootView);
                // disableViews turned the jump button off along with everything else; enabling it
                // again with the back icon leaves only a way out of the locked form.
                jumpButton.setEnabled(true);
                jumpButton.setImageResource(R.drawable.back_icon);
            }

        return rootView;
    }
}
