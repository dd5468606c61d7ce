/*
 * Keeps an editable list of washer names for a RecyclerView. It starts from a copy of the given
 * set, and rows can be appended empty or removed. Each row's text watcher writes the typed name
 * back into the list at the row's position, so getWashers returns the names as currently edited.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;

import java.util.ArrayList;
import java.util.Set;

public class WasherChoosingAdapter extends RecyclerView.Adapter<WasherChoosingAdapter.ViewHolder> {

  private final ArrayList<String> washers;

  public WasherChoosingAdapter(Set<String> washers) {
    // Copied into a list in the set's iteration order. The initial names are distinct, but later
    // edits can make two entries equal.
    this.washers = new ArrayList<>(washers);
  }

  private void onRemoveClicked(int pos, View view){
    removeWasher(pos);
  }

  /**
   * Adds an empty name as a new row for the user to fill in; it stays in the list even if it is
   * left empty.
   */
  public void addWasher() {
    washers.add("");
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.washerName.setText(washers.get(position));
    // A new watcher is added on every bind and none is removed; each one writes to the holder's
    // current position, so a recycled holder's older watchers write the same value.
    holder.washerName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // No position while the row is being rebound, or out of range after a removal: skipped.
        int current = holder.getAdapterPosition();
        if(current >= 0 && current < washers.size()) {
          washers.set(current, holder.washerName.getText().toString());
        }
      }
    });
    // The position is captured at bind time. Each removal calls notifyDataSetChanged, which
    // rebinds the visible rows and replaces these listeners with ones holding the new positions.
    holder.removeAddition.setOnClickListener(v -> onRemoveClicked(position, v));
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    //    Setting up the inflater.
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.washer_choosing_row_item, parent, false);
    return new ViewHolder(view);
  }

  /**
   * Returns the live list, not a copy, so the caller sees later edits and removals.
   */
  public ArrayList<String> getWashers() {
    return washers;
  }

  /**
   * A position outside the list throws IndexOutOfBoundsException from remove.
   */
  public void removeWasher(int position) {
    washers.remove(position);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return washers.size();
  }

  static public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.washer_addition_name)
    public EditText washerName;
    @BindView(R.id.washer_addition_delete_button)
    public Button removeAddition;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
