/*
 * Lists DPXLevel rows, each showing its level to two decimals and an editable integer count.
 * Typing a valid count writes it into the level and puts the whole list on the ProbeActivity's DPX
 * element. That element is then saved through DPXDao on one background thread. A long press on the
 * last row, when there is more than one row, offers to remove it. In readOnly mode the row views
 * are passed to UiMessages.disableViews.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProbeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.DPXLevel;
import com.pr.itsolutions.geoaid.types.dao.DPXDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import exceptions.LayerException;

public class DPXLevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DPXLevel> levels;
    private Activity activity;
    private DPXDao dao;
    /**
     * Has a single thread, so saves run one at a time in the order the edits queued them.
     */
    private ExecutorService executor = null;
    PreferencesHelper helper;
    boolean readOnly;

    public DPXLevelsAdapter(List<DPXLevel> levels, Activity activity, boolean readOnly){
        this.levels = levels;
        this.activity = activity;
        // The DAO comes from the RoomDBInstance singleton when the adapter is constructed.
        dao = RoomDBInstance.getInstance().getDpxDao();
        executor = Executors.newSingleThreadExecutor();
        helper =  new PreferencesHelper(activity.getApplicationContext());
        this.readOnly = readOnly;
    }

    public class DpxLevelHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.poziom_sondowania)
        TextView poziomSondowania;

        @BindView(R.id.wynik_sondowania)
        EditText wynikiSondowania;

        public DpxLevelHolder(View view) {
            super(view);
            // The touch listener consumes every event, so the gesture detector sees whole
            // gestures, including the long press.
            view.setOnTouchListener(new View.OnTouchListener() {
                private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // only the last level can be removed, and never the only one
                        if (getItemCount() != 1 && getAdapterPosition() == (getItemCount() - 1)) {
                            getAdapter().showRemoveDialog(getAdapterPosition());
                        }
                        super.onLongPress(e);
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });

            ButterKnife.bind(this, itemView);
            wynikiSondowania.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // Reads the field rather than s; both hold the same text at this point.
                    String value = wynikiSondowania.getText().toString();

                    // Empty or non-integer text is ignored, so the level and the database keep the
                    // previous count.
                    if(!value.isEmpty()) {
                        int count;
                        try {
                            count = Integer.valueOf(value);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The row index is read at edit time, so the count goes to the level the
                        // row shows now.
                        levels.get(getAdapterPosition()).iloscUderzen = count;
                        // Requires the activity to be a ProbeActivity whose project element is a
                        // DPX; anything else makes these casts throw.
                        DPX dpx = (DPX) ((ProbeActivity) activity).getProjectElement();
                        // The adapter's whole list is assigned, so the saved DPX carries every
                        // current count, not just this one.
                        dpx.levels = levels;
                        // The database write runs off the UI thread, and repeated keystrokes queue
                        // one save each.
                        executor.execute(() -> persistDpx(dpx));
                    }
                }

                private void persistDpx(DPX dpx) {
                    // The row to update is found by the DPX's project_id and name.
                    dao.updateDPX(dpx, dpx.project_id, dpx.name);
                }
            });

            // The root view is cast to ViewGroup, so the row layout's root must be a ViewGroup.
            if(readOnly) {
                UiMessages.disableViews((ViewGroup) view);
            }
        }

        /**
         * Lets the gesture listener reach showRemoveDialog on the enclosing adapter.
         */
        final DPXLevelsAdapter getAdapter() {
            return DPXLevelsAdapter.this;
        }
    }

    private static void cancelDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Removes first and then closes the dialog; no position is refused here, because the
     * long-press check already limits which row can get this far.
     */
    private void confirmRemove(int pos, AlertDialog dialog, View v) {
        removeLevel(pos);
        dialog.dismiss();
    }

    /**
     * pos is a zero-based index used directly, unlike CoreLevelsAdapter.insertLevel, which
     * subtracts one.
     */
    public void insertLevel(DPXLevel level, int pos){
        levels.add(pos, level);
        notifyItemInserted(pos);
    }

    /**
     * Returns the live list, the same one the TextWatcher edits and assigns to the DPX.
     */
    public List<DPXLevel> getLevels() {
        return levels;
    }

    /**
     * notifyDataSetChanged after notifyItemRemoved rebinds every row with its new position.
     */
    public void removeLevel(int pos) {
        levels.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }


    /**
     * Builds a removal dialog with a minimum size of 90% of the screen width and 12% of its
     * height; pos is fixed when the dialog opens.
     */
    void showRemoveDialog(int pos) {
        int width = (int) (AppController.appContext.getResources().getDisplayMetrics().widthPixels*0.9);
        int height = (int) (AppController.appContext.getResources().getDisplayMetrics().heightPixels*0.12);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.remove_layer_alert, null);

        Button remove = (Button) view.findViewById(R.id.remove_layer_btn);
        Button cancel = (Button) view.findViewById(R.id.cancel_remove_layer);
        view.setMinimumHeight(height);
        view.setMinimumWidth(width);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        dialog.show();

        remove.setOnClickListener((v) -> {
            confirmRemove(pos, dialog, v);
        });

        cancel.setOnClickListener((v) -> {
            cancelDialog(dialog, v);
        });
    }

    @Override
    public int getItemCount() {
        // There is no footer here, so the row count equals the list size.
        return levels.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever a row above it is inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the position it was
        // created at. onCreateViewHolder ignores the type and inflates the same layout for all of
        // them.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DpxLevelHolder holder = (DpxLevelHolder) viewHolder;

        DPXLevel layer = levels.get(position);
        if(layer == null) {
            try {
                throw new LayerException("Nie udało się stworzyć warstwy");
            } catch (LayerException e) {
                e.printStackTrace();
            }
        }

        // The level is shown to two decimals through the shared twoDecimals format.
        holder.poziomSondowania.setText(String.valueOf(UiMessages.twoDecimals.format(layer.level)));
        // A count equal to DEFAULT_INT shows as an empty field. setText also runs the row's
        // TextWatcher, which for a non-empty count writes it back and queues a save.
        holder.wynikiSondowania.setText(layer.iloscUderzen != DPXLevel.DEFAULT_INT ? String.valueOf(layer.iloscUderzen) : "");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, whatever viewType is passed.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dpx_layer, parent, false);
        return new DpxLevelHolder(v);
    }

}
