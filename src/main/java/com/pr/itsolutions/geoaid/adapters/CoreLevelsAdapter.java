/*
 * Lists a core's levels in a RecyclerView and adds one footer row after them that holds the
 * drilling depth. Level rows turn gestures into edits. A double tap sends the shared
 * CoreEditListener an insert request, and a long press offers removal. A single tap on a complete
 * level passes that level to the listener, and the water button opens a CoreWaterDialog. The
 * footer edits the depth in a dialog and checks it against a maximum and against the top of the
 * last level. It then stores the depth on the core and writes it to the database off the UI
 * thread. The readOnly flag turns each of these edits off.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.activity.core_src.CoreActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.CoreLevel;

import app.data.GeotechConstants;

import app.dialog.CoreWaterDialog;

import exceptions.LayerException;

import java.util.List;

import listeners.CoreEditListener;

public class CoreLevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored without copying, so insertLevel, replaceLevel and removeLevel change the caller's
     * list as well.
     */
    private final List<CoreLevel> levels;
    private final Activity activity;
    /**
     * Static, so one listener serves every instance of this adapter, and setCallback on any
     * instance replaces it. Taps call it without a null check, so it must be set before the first
     * single tap or double tap.
     */
    static CoreEditListener callback;
    /**
     * When true, gestures, the water button and the depth dialog all return early, so the rows can
     * only be viewed.
     */
    private boolean readOnly;

    public CoreLevelsAdapter(List<CoreLevel> levels, Activity activity, boolean readOnly) {
        this.levels = levels;
        this.activity = activity;
        this.readOnly = readOnly;
    }

    /**
     * One row per level. The touch listener sends gestures to adapter methods through getAdapter.
     */
    public class LevelHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typ_gruntu) TextView typGruntu;
        @BindView(R.id.kolor_gruntu) TextView kolorGruntu;
        @BindView(R.id.wilgotnosc_gruntu) TextView wilgotnoscGruntu;
        @BindView(R.id.stan_warstwy) TextView stanWarstwy;
        @BindView(R.id.stopien_zwietrzenia_tv) TextView stTwardosciTV;
        @BindView(R.id.strop) TextView strop;
        @BindView(R.id.layer_addtional_info_btn) ImageButton additionalInfoButton;

        public LevelHolder(View v) {
            super(v);

            v.setOnTouchListener(new View.OnTouchListener() {
                // The detector is created once per holder, so gesture state is kept across the
                // touch events of a single row.
                private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if(readOnly) {
                            return super.onDoubleTap(e);
                        }

                        // Passes the zero-based index of the tapped row; addLayerAt turns it into
                        // the one-based position it sends on.
                        getAdapter().addLayerAt(getAdapterPosition());
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if(readOnly) {
                            return;
                        }
                        // The index is fixed now; if the dialog is confirmed, that index is
                        // removed even if the list has changed since.
                        getAdapter().showRemoveDialog(getAdapterPosition());
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if(readOnly) {
                            return super.onSingleTapConfirmed(e);
                        }

                        // The position is read when the tap is confirmed, so it reflects inserts
                        // and removals made after binding.
                        CoreLevel level = levels.get(getAdapterPosition());
                        // For an incomplete level, the tap returns false without calling the
                        // listener, so nothing opens.
                        if(!isComplete(level)) {
                            return false;
                        }
                        // The level goes under "layer" and its index under positionKey, with no
                        // insertKey, which is how this edit request differs from the bundle built
                        // by addLayerAt.
                        Bundle b = new Bundle();
                        b.putParcelable("layer", level);
                        b.putInt(GeotechConstants.positionKey, getAdapterPosition());
                        callback.onResult(b);
                        return super.onSingleTapConfirmed(e);
                    }
                });

                // Returning true for every event, ACTION_DOWN included, keeps the rest of each
                // gesture coming to this view. Without it, the detector would never see the events
                // that make up a double tap or a long press.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            ButterKnife.bind(this, itemView);
        }

        /**
         * grunt and each of the three domieszka fields must pass UiMessages.checkGroundExists,
         * checked in that order; the first failure returns false.
         */
        private boolean isComplete(CoreLevel level) {
            if(!UiMessages.checkGroundExists(level.grunt)){
                return false;
            }

            if(!UiMessages.checkGroundExists(level.domieszka)){
                return false;
            }

            if(!UiMessages.checkGroundExists(level.domieszka2)){
                return false;
            }

            return UiMessages.checkGroundExists(level.domieszka3);
        }

        /**
         * Lets the anonymous gesture listener reach the enclosing adapter's package-private
         * methods.
         */
        final CoreLevelsAdapter getAdapter() {
            return CoreLevelsAdapter.this;
        }
    }

    /**
     * The single row after the last level. It shows the core's drilling depth and edits it when
     * tapped.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layers_footer) TextView glebokoscOdwiertu;

        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Requires the adapter's activity to be a CoreActivity; any other activity makes this
            // cast throw when the footer is created.
            CoreActivity activity = (CoreActivity) CoreLevelsAdapter.this.activity;

            // The label is set here and after a saved edit in the dialog; onBindViewHolder leaves
            // the footer alone. A depth of exactly 0 counts as not yet set and shows the prompt.
            if(activity.getCore().glebokoscOdwiertu != 0) {
                this.glebokoscOdwiertu.setText("Głębokość odwiertu: " + activity.getCore().glebokoscOdwiertu);
            }else {
                this.glebokoscOdwiertu.setText("Podaj głębokość");
            }

            // Every tap reaches showDepthDialog, which itself returns early when readOnly.
            v.setOnClickListener(vv -> {
                showDepthDialog(activity, vv);
            });
        }

        private void showDepthDialog(CoreActivity activity, View vv) {
            if(CoreLevelsAdapter.this.readOnly) {
                return;
            }

            // The dialog's minimum size is 90% of the screen width and 17% of its height; for
            // example, a 1080×1920 screen gives 972 by 326 pixels.
            int  width  = (int) (AppController.appContext.getResources().getDisplayMetrics().widthPixels*0.9);
            int height = (int) (AppController.appContext.getResources().getDisplayMetrics().heightPixels*0.17);

            AlertDialog.Builder builder = new AlertDialog.Builder(CoreLevelsAdapter.this.activity);

            View view = CoreLevelsAdapter.this.activity.getLayoutInflater().inflate(R.layout.glebokosc_alert, null);
            Button addBtn = (Button) view.findViewById(R.id.add_glebokosc);
            Button cancelBtn = (Button) view.findViewById(R.id.cancel_glebokosc);
            AppCompatEditText text = (AppCompatEditText) view.findViewById(R.id.glebokosc_text);
            // The field is prefilled with the current depth unless it is approximately zero, which
            // leaves it empty for a first entry.
            if(!UiMessages.approxEquals(activity.getCore().glebokoscOdwiertu, 0.0d)) {
                text.setText(String.valueOf(activity.getCore().glebokoscOdwiertu));
            }
            view.setMinimumHeight(height);
            view.setMinimumWidth(width);
            builder.setView(view);

            AlertDialog dialog = builder.create();

            // Cancel only closes the dialog; the core and the label stay unchanged.
            cancelBtn.setOnClickListener((v) -> {
                dialogPositiveHandler(dialog, v);
            });

            addBtn.setOnClickListener((v) -> {
                String message = "Niepoprawna wartość głębokości";
                Double value;
                try {
                    // Text that does not parse, the empty string included, shows an error and
                    // leaves the dialog open.
                    value = Double.valueOf(text.getText().toString());
                } catch (NumberFormatException ex) {
                    UiMessages.showErrorMessage(message);
                    return;
                }

                Core core = activity.getCore();

                message = "Niepoprawna wartość głębokości odwiertu";
                try {
                    // Only values above MAX_DEPTH are rejected, so a depth equal to it is
                    // accepted.
                    if(Double.compare(value, ProjectActivity.MAX_DEPTH) > 0) {
                        UiMessages.showErrorMessage("Maksymalna głębokość odwiertu to " + ProjectActivity.MAX_DEPTH + "m");
                        return;
                    }

                }catch(NumberFormatException e) {
                    UiMessages.showErrorMessage(message);
                    return;
                }

                // With no levels, any depth up to the maximum passes. Otherwise it must lie
                // strictly below the last level's strop. For example, with a last strop of 4.5,
                // the value 4.5 is rejected and 4.6 is accepted.
                if(!core.coreLevels.isEmpty()) {
                    if(value <= core.coreLevels.get(core.coreLevels.size()-1).strop) {
                        UiMessages.showErrorMessage("Podana głębokość jest powyżej stropu ostatniej warstwy");
                        return;
                    }
                }

                String glebokoscOdwiertStr = CoreLevelsAdapter.this.activity.getResources().getString(R.string.glebokosc_odwiertu);
                // The label shows the text as typed, so "5" stays "5" even though the stored value
                // is 5.0.
                glebokoscOdwiertu.setText(glebokoscOdwiertStr + ": " + text.getText().toString());
                // The in-memory core is updated at once on the UI thread. The database write runs
                // later on the activity's executor, so it does not block the dialog.
                activity.getCore().glebokoscOdwiertu = value;
                activity.getExecutor().execute(() -> {
                    saveCoreDepth(activity, value);
                });
                // The dialog closes only when every check passes; each rejection above returns and
                // leaves it open.
                dialog.dismiss();
            });

            dialog.show();
        }

        /**
         * The row to update is found by the core's project_id and name.
         */
        private static void saveCoreDepth(CoreActivity activity, Double value) {
            activity.getDbInstance().getCoreDao().updateCoreDepth(value, activity.getCore().project_id, activity.getCore().name);
        }

        private static void dialogPositiveHandler(AlertDialog dialog, View v) {
            dialog.dismiss();
        }
    }

    /***
     * Must be set before using this adapter
     */
    public void setCallback(CoreEditListener callback) { this.callback = callback; }

    /**
     * Takes a one-based position. For example, pos 3 inserts at index 2 and moves the level that
     * was there down by one.
     */
    public void insertLevel(CoreLevel level, int pos){
            levels.add(pos-1, level);
            notifyItemInserted(pos-1);
    }

    /**
     * Does not change the list itself. It shows the one-based position and sends the listener a
     * bundle with positionKey set to pos+1 and insertKey set to true. For example, a double tap on
     * index 2 announces and sends 3.
     */
    void addLayerAt(int pos) {
        UiMessages.showSuccessMessage("Dodajesz warstwę na pozycji " + (pos+1));

        Bundle b = new Bundle();
        b.putInt(GeotechConstants.positionKey, pos+1);
        b.putBoolean(GeotechConstants.insertKey, true);
        callback.onResult(b);
    }

    /**
     * pos is zero-based, and the level at that index is replaced in place.
     */
    public void replaceLevel(CoreLevel level, int pos){
        levels.set(pos, level);
        notifyItemChanged(pos);
    }

    /**
     * The full notifyDataSetChanged after the removal rebinds every row, the footer included, so
     * later rows show their new positions.
     */
    public void removeLevel(int pos) {
        levels.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
    }

    /**
     * Builds a removal dialog with a minimum size of 90% of the screen width and 12% of its
     * height. pos is captured at the moment the dialog opens.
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

    private void confirmRemove(int pos, AlertDialog dialog, View v) {
        // Index 0 is never removed; a warning is shown instead. The dialog is dismissed in both
        // cases.
        if(pos == 0) {
            UiMessages.showWarningMessage("Nie można usunąć pierwszej warstwy (strop: 0.0)");
        }else {
            removeLevel(pos);
        }
        dialog.dismiss();
    }

    private static void cancelDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, 1 for an empty list (footer only) and n+1 for n levels, with
        // the footer always last.
        return levels == null ? 0 : levels.size() == 0 ? 1 : levels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the row after the last level is the depth footer
        if (position == levels.size()) {
            // Type 1 is the footer and matches the check in onCreateViewHolder; every level row
            // gets the default type from super.
            return 1;
        }

        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder's class tells level rows from the footer, so position is used only to index
        // levels.
        if(viewHolder instanceof LevelHolder) {
            LevelHolder holder = (LevelHolder) viewHolder;

            CoreLevel layer = levels.get(position);
            if(layer == null) {
                try {
                    throw new LayerException("Nie udało sie stworzyć warstwy");
                } catch (LayerException e) {
                    e.printStackTrace();
                }
            }
            // The text fields come straight from the level's strings, and strop is shown through
            // String.valueOf.
            holder.typGruntu.setText(layer.grunt);
            holder.kolorGruntu.setText(layer.barwa);
            holder.wilgotnoscGruntu.setText(layer.wilgotnosc);
            holder.strop.setText(String.valueOf(layer.strop));
            holder.stanWarstwy.setText(layer.stanWarstwy);
            holder.stTwardosciTV.setText(layer.twardosc);
            // The listener reads the holder's position at click time, so it follows inserts and
            // removals since binding.
            holder.additionalInfoButton.setOnClickListener(v -> {
                onAdditionalInfoClicked(holder.getAdapterPosition(), holder, v);
            });

            // The filled water icon is set when any water reading is positive, the empty one
            // otherwise, so a recycled holder does not keep the icon of another level.
            if(((layer.zwierciadloNawiercone > 0) || (layer.zwierciadloUstalone > 0) || (layer.sacznie > 0))) {
                holder.additionalInfoButton.setImageResource(R.drawable.moisture_water_color_full);
            } else {
                holder.additionalInfoButton.setImageResource(R.drawable.moisture_water_color_empty);
            }

        }else if(viewHolder instanceof FooterViewHolder) {
            // The footer needs nothing here; its label is kept from its constructor or from the
            // last saved depth.
            FooterViewHolder holder = (FooterViewHolder) viewHolder;

        }
    }

    /**
     * position is the holder's index read at click time, not at bind time.
     */
    private void onAdditionalInfoClicked(int position, LevelHolder holder, View v) {
        if(readOnly) {
            return;
        }

        // Opens a CoreWaterDialog for that index, passing the activity twice and the row's water
        // button.
        new CoreWaterDialog(activity, activity, position, holder.additionalInfoButton).show();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 inflates the footer layout; any other type inflates a level row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_footer_layout, parent, false);
            return new FooterViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_level_layout, parent, false);
        return new LevelHolder(v);
    }
}
