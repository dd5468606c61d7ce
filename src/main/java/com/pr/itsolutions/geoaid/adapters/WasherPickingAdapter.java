/*
 * Lists washer additions with an auto-complete name and a numeric amount, in a RecyclerView.
 * Holders save a row's name or amount into the shared additions list when its field loses focus,
 * then ask the change listener to refresh a summary. Removal also triggers a refresh. Name
 * suggestions come from PreferencesHelper and are rebuilt on every bind.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.WasherAddition;

import java.util.ArrayList;
import java.util.List;

import callbacks.SummaryRefreshable;

public class WasherPickingAdapter extends RecyclerView.Adapter<WasherPickingAdapter.ViewHolder> {

  private final List<WasherAddition> additions;
  /**
   * Called after each saved edit and each removal; it must be non-null for those paths.
   */
  public SummaryRefreshable changeListener;
  private final PreferencesHelper helper = new PreferencesHelper(AppController.appContext);

  public WasherPickingAdapter(List<WasherAddition> additions, SummaryRefreshable changeListener) {
    // A null list is replaced by an empty one. The caller's list object is otherwise kept and
    // edited in place.
    if (additions == null){
      additions = new ArrayList<>();
    }
    this.additions = additions;
    this.changeListener = changeListener;
  }

  private void onRemoveClicked(int pos, View view){
    removeAt(pos);
  }

  /**
   * The new WasherAddition starts with default values; onBindViewHolder reads its name with
   * isEmpty, so that name must be non-null.
   */
  public void addAddition() {
    additions.add(new WasherAddition());
    notifyDataSetChanged();
  }

  /**
   * Each call builds a new list from the stored washer additions.
   */
  public List<String> getWasherNames() {
    List<String> list = new ArrayList<>(this.helper.getWasherAdditions());
    return list;
  }

  public List<WasherAddition> getAdditions() {
    return this.additions;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {
    // A fresh suggestion adapter is set on every bind, so names added to the preferences show up
    // when a row is rebound.
    holder.washerName.setAdapter(
      new ArrayAdapter<>(
        AppController.appContext,
        R.layout.spinner_element_layout_soil,
        getWasherNames()
      )
    );
    // The position is captured at bind time; removeAt refreshes the whole list, so rebinding
    // replaces this listener.
    holder.removeAddition.setOnClickListener(v -> onRemoveClicked(position, v));
    WasherAddition curAddition = this.getAdditions().get(position);
    if(!curAddition.name.isEmpty()){
      holder.washerName.setText(curAddition.name);
    } else {
      holder.washerName.setText("");
    }
    // An amount of zero or below is shown as an empty field rather than a number.
    if(curAddition.liters > 0) {
      holder.percent.setText(String.valueOf(curAddition.liters));
    } else {
      holder.percent.setText("");
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    //    Setting up the inflater.
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.washer_addtion_layout, parent, false);
    return new ViewHolder(view, this);
  }

  /**
   * Removes the entry, rebinds all rows, then refreshes the summary. A position outside the list
   * throws before either happens.
   */
  public void removeAt(int position) {
    additions.remove(position);
    notifyDataSetChanged();
    this.changeListener.refreshSummary();
  }

  @Override
  public int getItemCount() {
    return additions.size();
  }

  static public class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.washer_addition_spinner)
    public AutoCompleteTextView washerName;
    @BindView(R.id.percent_addtion_et)
    public EditText percent;
    @BindView(R.id.washer_addition_delete_button)
    public Button removeAddition;

    /**
     * The adapter is passed in because the holder is static and writes edits through getAdditions
     * and changeListener.
     */
    public ViewHolder(@NonNull View itemView, WasherPickingAdapter adapter) {
      super(itemView);
      ButterKnife.bind(this, itemView);

      this.washerName.setOnFocusChangeListener(
        (view, b) -> this.saveWasherName(adapter, view, b)
      );
      this.percent.setOnFocusChangeListener(
        (view, b) -> this.savePercent(adapter, view, b)
      );
    }

    /**
     * Gaining focus opens the suggestion dropdown. Losing focus saves the text only if it is
     * non-empty and the holder has a position, so clearing the field keeps the previously saved
     * name.
     */
    private void saveWasherName(WasherPickingAdapter adapter, View view, boolean b) {
      if(b) {
        this.washerName.showDropDown();
      } else{
        if(!this.washerName.getText().toString().isEmpty()
          && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
          adapter.getAdditions().get(this.getAdapterPosition())
            .name = this.washerName.getText().toString();

          adapter.changeListener.refreshSummary();
        }
      }
    }

    /**
     * Saves only on focus loss, with non-empty text and a valid position. For example, "12.5"
     * stores 12.5 and refreshes the summary.
     */
    private void savePercent(WasherPickingAdapter adapter, View view, boolean b) {
      try{
        if((!b) && !this.percent.getText().toString().isEmpty()
          && this.getAdapterPosition() != RecyclerView.NO_POSITION) {
          adapter.getAdditions().get(this.getAdapterPosition())
            .liters = Double.valueOf(this.percent.getText().toString());

          adapter.changeListener.refreshSummary();
        }
      } catch (NumberFormatException e){
        // Unparsable input such as "12,5" clears the field and shows a warning; the stored value
        // stays as it was.
        this.percent.setText("");
        UiMessages.showWarningMessage("Błędna wartość procentowej zawartości płuczki");
      }
    }
  }
}
