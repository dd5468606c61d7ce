/*
 * Shows an array of SoilEntry items as rows with PN and EC names and codes plus a checkbox. Each
 * entry's checked flag is kept in step with its checkbox. The array is held by reference, so
 * getSoils returns the same entries that clicks and setSoilChecked modify.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.helper.UiMessages;

import soil.SoilEntry;

public class SoilChoosingAdapter extends RecyclerView.Adapter<SoilChoosingAdapter.ViewHolder> {

    private SoilEntry[] soils;

    private void onCheckChanged(int position, View v) {
        // Called after a click, so isChecked already holds the new state. For example, ticking an
        // empty box stores true at the bound position.
        soils[position].checked = ((CheckBox) v).isChecked() ? true : false;
    }

    public SoilChoosingAdapter(SoilEntry[] soils) {
        this.soils = soils;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.soil_name_pn)
        public TextView soilNamePN;

        @BindView(R.id.soil_name_ec)
        public TextView soilNameEC;

        @BindView(R.id.soil_check_box)
        public CheckBox checkBox;

        @BindView(R.id.soil_choosing_item_layout)
        public LinearLayout layout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public final SoilEntry[] getSoils() {
        return this.soils;
    }

    @Override
    public int getItemCount() {
        return soils.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int p) {
        holder.soilNamePN.setText(soils[p].namePN + "(" + soils[p].codePN + ")");
        holder.soilNameEC.setText(soils[p].nameEC + "(" + soils[p].codeEC + ")");
        holder.checkBox.setChecked(soils[p].checked);
        // The listener is replaced on every bind, so a recycled holder writes to its current
        // entry. Because it is a click listener, the setChecked call above does not write back
        // into the entry.
        holder.checkBox.setOnClickListener(v -> onCheckChanged(p, v));
    }

    @Override
    public SoilChoosingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.soil_choosing_row_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A pos at or beyond the array length shows a warning and changes nothing; a negative pos is
     * not caught by this check. The adapter is not notified, so visible checkboxes show the new
     * state only after they are rebound.
     */
    public void setSoilChecked(int pos, boolean state) {
        if (pos >= soils.length) {
            UiMessages.showWarningMessage("Błąd przy filtrowaniu gruntów");
            return;
        }
        soils[pos].checked = state;
    }
}
