/*
 * Shows and edits one sample in a tabbed pager. Each instance is tied to the ProbeHolder at its
 * tab position in the pager adapter's shared holder list, fills its fields from that holder when
 * the view is created, and then writes every edit straight back into it through text watchers. The
 * sample number is not stored until the first accepted edit. Until then the next free number is
 * shown, and saveProbeNr copies that displayed value into the holder. Categories are kept as a bit
 * mask chosen in a checkable popup list, and a one-shot layout listener scales the text to the
 * field height.
 */
package com.pr.itsolutions.geoaid.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.helper.CheckedSpinnerAdapter;
import com.pr.itsolutions.geoaid.helper.SimpleTextWatcher;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;
import com.pr.itsolutions.geoaid.types.ProbeHolder;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

import adapter.ProbesPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class ProbeTabFragment extends Fragment {

    @BindView(R.id.nr_proby)
    TextView nrProbyTV;

    @BindView(R.id.kategoria_proby)
    TextView kategoriaProbyTV;

    @BindView(R.id.probe_info)
    ImageView probeInfo;

    @BindView(R.id.water_proba_opis)
    EditText opisProby;

    @BindView(R.id.water_proba_strop)
    EditText probaStrop;

    @BindView(R.id.water_proba_spag)
    EditText probaSpag;

    /**
     * Adapter behind the category popup. It reads the checked state of probeItems and is also
     * given the category text view.
     */
    private CheckedSpinnerAdapter categoryAdapter;
    private ListPopupWindow categoryPopup;
    /**
     * Four entries in the fixed order GT, ZN, ŚR, W. When the category text changes, each checked
     * position is turned back into a bit through BoreholeLayer.KATEGORIE_PROB.
     */
    List<CheckedSpinnerAdapter.CheckedItem> probeItems;

    /**
     * Shared with the other tabs. Its probeHolders list is indexed by tabPosition, so that index
     * must be valid before any view or watcher code runs.
     */
    private final ProbesPagerAdapter holderData;
    /**
     * Read from the "tab_position" argument in onCreateView; it stays 0 if no arguments were set.
     */
    private int tabPosition;

    private final BoreholeActivity activity;

    public ProbeTabFragment(BoreholeActivity boreholeActivity, ProbesPagerAdapter holderData) {
        this.activity = boreholeActivity;
        this.holderData = holderData;
    }

    /**
     * Scans the three sample-number slots of every layer in the activity's borehole and the number
     * of every holder, and returns one above the largest. For example, layers holding 3, 0 and 5
     * plus a holder at 4 give 6, and nothing recorded gives 1. Holders still at 0 add nothing, so
     * two unsaved tabs can display the same number.
     */
    private int nextProbeNr() {
        int max = 0;
        for (BoreholeLayer layer : activity.getBorehole().layers) {
            max = Math.max(max, layer.nr_proby);
            max = Math.max(max, layer.nr_proby2);
            max = Math.max(max, layer.nr_proby3);
        }

        for (ProbeHolder holder : holderData.probeHolders) {
            max = Math.max(max, holder.nrProby);
        }
        return max + 1;
    }

    private void showCategoryHelp(View view) {

        // The tooltip lists the category abbreviations and is placed above the category text, not
        // next to the clicked info icon.
        Balloon balloon = new Balloon.Builder(activity)
            .setArrowSize(10)
            .setArrowOrientation(ArrowOrientation.BOTTOM)
            .setArrowPosition(0.5f)
            .setHeight(145)
            .setTextSize(15f)
            .setCornerRadius(4f)
            .setAlpha(0.9f)
            .setTextGravity(3)
            .setText(" Kategorie prób: \n" +
                "   GT - geotechnika \n" +
                "   ZN - zanieczyszczenie \n" +
                "   ŚR - środowisko \n" +
                "   W - woda \n")
            .setBackgroundColor(activity.getColor(R.color.primary_dark))
            .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
            .build();
        balloon.showAlignTop(kategoriaProbyTV);
    }

    private void showCategoryPopup(View view) {
        categoryPopup.show();
    }

    /**
     * Only the tab position travels in the arguments bundle; the activity and the adapter go to
     * the constructor.
     */
    public static ProbeTabFragment newInstance(int position, BoreholeActivity activity, ProbesPagerAdapter holderData) {
        ProbeTabFragment argFragment = new ProbeTabFragment(activity, holderData);
        Bundle args = new Bundle();
        args.putInt("tab_position", position);
        argFragment.setArguments(args);
        return argFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume because another tab may have claimed a number in the
        // meantime, which moves nextProbeNr for a holder that still has none.
        ProbeHolder holder = holderData.probeHolders.get(tabPosition);
        if (holder.nrProby > 0) {
            nrProbyTV.setText(String.valueOf(holder.nrProby));
        } else {
            nrProbyTV.setText(String.valueOf(nextProbeNr()));
        }
    }

    /**
     * Copies the displayed number into the holder only while the holder's number is still 0, so a
     * sample keeps the number it got at its first accepted edit. Non-numeric text leaves it at 0.
     */
    void saveProbeNr() {
        try {
            if (holderData.probeHolders.get(tabPosition).nrProby == 0) {
                holderData.probeHolders.get(tabPosition).nrProby = Integer.valueOf(nrProbyTV.getText().toString());
            }
        } catch (NumberFormatException e) {
            holderData.probeHolders.get(tabPosition).nrProby = 0;
        }
    }

    void attachTextWatchers() {
        opisProby.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Blank or whitespace-only text is ignored, so clearing the description keeps the
                // previous value in the holder.
                if (!value.trim().isEmpty()) {
                    holderData.probeHolders.get(tabPosition).proba = value;
                    saveProbeNr();
                }
            }
        });
        kategoriaProbyTV.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Builds the mask by OR-ing the KATEGORIE_PROB entry of each checked position, so
                // no checks give 0. A position outside that array shows an error and stops the
                // loop, keeping the bits gathered so far.
                int value = 0;
                for (int index : categoryAdapter.getCheckedPositions()) {
                    if (index >= 0 && index <= BoreholeLayer.KATEGORIE_PROB.length - 1) {
                        value |= BoreholeLayer.KATEGORIE_PROB[index];
                    } else {
                        UiMessages.showErrorMessage("Bład przy zapisie próby: " + index);
                        break;
                    }
                }
                holderData.probeHolders.get(tabPosition).typProby = value;
                // Called even when the mask is 0, so unchecking every category still fixes the
                // sample number.
                saveProbeNr();
            }
        });
        probaStrop.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // An empty or non-numeric entry, such as "" or "1,5", throws and resets the top
                // depth to BoreholeLayer.DOUBLE_DEFAULT without fixing the sample number. By
                // contrast, "1.5" is stored as 1.5.
                try {
                    holderData.probeHolders.get(tabPosition).probaStrop = Double.valueOf(value);
                    saveProbeNr();
                } catch (NumberFormatException e) {
                    holderData.probeHolders.get(tabPosition).probaStrop = BoreholeLayer.DOUBLE_DEFAULT;
                }
            }
        });
        probaSpag.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // Follows the same parsing and fallback rule as the top depth.
                try {
                    holderData.probeHolders.get(tabPosition).probaSpag = Double.valueOf(value);
                    saveProbeNr();
                } catch (NumberFormatException e) {
                    holderData.probeHolders.get(tabPosition).probaSpag = BoreholeLayer.DOUBLE_DEFAULT;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.probe_layout, container, false);
        ButterKnife.bind(this, rootView);

        if (getArguments() != null) {
            tabPosition = getArguments().getInt("tab_position");
        }

        ProbeHolder holder = holderData.probeHolders.get(tabPosition);

        // A description of "-1.0" is treated as no description and leaves the field empty.
        if (!holder.proba.isEmpty() && !holder.proba.equals("-1.0")) {
            opisProby.setText(holder.proba);
        }

        if (holder.nrProby > 0) {
            nrProbyTV.setText(String.valueOf(holder.nrProby));
        } else {
            nrProbyTV.setText(String.valueOf(nextProbeNr()));
        }

        // Only positive depths are shown, so 0 or any non-positive stored value leaves the field
        // blank.
        if (holder.probaStrop > 0) {
            probaStrop.setText(holder.probaStrop.toString());
        }
        if (holder.probaSpag > 0) {
            probaSpag.setText(holder.probaSpag.toString());
        }
        // Bits 1, 2, 4 and 8 of typProby set the initial checks of GT, ZN, ŚR and W; for example,
        // typProby 5 checks GT and ŚR.
        probeItems = Arrays.asList(
            new CheckedSpinnerAdapter.CheckedItem("GT", (holderData.probeHolders.get(tabPosition).typProby & 1) != 0),
            new CheckedSpinnerAdapter.CheckedItem("ZN", (holderData.probeHolders.get(tabPosition).typProby & 2) != 0),
            new CheckedSpinnerAdapter.CheckedItem("ŚR", (holderData.probeHolders.get(tabPosition).typProby & 4) != 0),
            new CheckedSpinnerAdapter.CheckedItem("W", (holderData.probeHolders.get(tabPosition).typProby & 8) != 0)
        );

        probeInfo.setOnClickListener(this::showCategoryHelp);
        categoryAdapter = new CheckedSpinnerAdapter(activity, probeItems, kategoriaProbyTV);
        categoryPopup = new ListPopupWindow(activity);
        categoryPopup.setAdapter(categoryAdapter);
        categoryPopup.setAnchorView(kategoriaProbyTV);
        categoryPopup.setWidth(ListPopupWindow.WRAP_CONTENT);
        categoryPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Modal, so the popup takes all touch and key input while it is shown.
        categoryPopup.setModal(true);

        kategoriaProbyTV.setOnClickListener(this::showCategoryPopup);

        // Attached only after the fields were filled from the holder, so restoring saved values
        // neither writes back nor fixes a sample number.
        attachTextWatchers();

        // Field height is known only after layout, so the size is set in a layout listener that
        // removes itself at once and runs a single time.
        probaStrop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                probaStrop.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The text size in pixels is 45% of the top-depth field's height, truncated. For
                // example, 100 px gives 45 px, which is applied to all three edit fields.
                int h = (int) (probaStrop.getHeight() * 0.45);
                probaStrop.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
                probaSpag.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
                probaSpag.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
                opisProby.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
                opisProby.setTextSize(TypedValue.COMPLEX_UNIT_PX, h);
            }
        });

        return rootView;
    }
}
