/*
 * Shows a borehole's soil layers as a RecyclerView list, followed by one footer row that holds the
 * borehole depth. Layers are kept sorted by their top (strop) as they are added, and a row's
 * adapter position doubles as the layer's index in the list. A single tap on a fully described
 * layer sends it with its position to a listener that all adapters share. A long press asks before
 * removing the layer. The footer's dialog checks a new depth, updates the BoreholeActivity's
 * borehole and writes the depth to the database on that activity's executor. In read-only mode the
 * row views are disabled and the tap, long-press, water-info and depth handlers return early.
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
import com.pr.itsolutions.geoaid.activity.borehole_src.BoreholeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.ISOBoreholeLayer;

import app.data.GeotechConstants;

import exceptions.LayerException;

import java.util.List;

import app.mixture.dialogs.WaterLayerDialog;

import listeners.CoreEditListener;

public class BoreholeISOLayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows 0 to size-1 show these layers, so adapter positions and list indices match for every
     * layer row.
     */
    private List<ISOBoreholeLayer> layers;

    private final Activity activity;
    private final Boolean normStandard;
    /**
     * Static, so setListener on any adapter instance replaces the listener that all instances use.
     */
    private static CoreEditListener listener;
    private final Boolean isoFormat;
    private boolean readOnly = false;

    public BoreholeISOLayersAdapter(List<ISOBoreholeLayer> layers, Activity activity, Boolean normStandard, boolean readOnly) {
        this.layers = layers;
        this.activity = (Activity) activity;
        this.normStandard = normStandard;
        // Read once from preferences and used for the whole life of the adapter to choose how the
        // soil type text is built.
        isoFormat = new PreferencesHelper(activity.getApplicationContext()).getSoilsIsoNorm();
        this.readOnly = readOnly;
    }

    /**
     * Returns the index of the first layer whose strop is strictly greater than the new one. For
     * strops 0.0, 1.5, 3.0, a new 2.0 gets index 2 and a new 1.5 also gets index 2, after the
     * equal layer; if no strop is greater, the layer goes at the end.
     */
    private Integer findInsertIndex(ISOBoreholeLayer layer) {
        // Znajdowanie miejsca wstawienia
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).strop > layer.strop) {
                return i;
            }
        }
        return layers.size();
    }

    /**
     * Keeps the list ordered by strop only if it was already ordered.
     */
    public void addLayer(ISOBoreholeLayer layer) {
        Integer insertIndex = findInsertIndex(layer);
        layers.add(insertIndex, layer);
        notifyItemInserted(insertIndex);
    }

    /**
     * The index is an adapter position; since layer rows come first, it is also the list index.
     */
    public void removeLayer(int index) {
        layers.remove(index);
        notifyItemRemoved(index);
        // Rebinds every row after the targeted removal.
        notifyDataSetChanged();
    }

    /**
     * id is the adapter position of the long-pressed row. The dialog is given a minimum size of
     * 90% of the screen width and 12% of its height.
     */
    void showRemoveDialog(int id) {
        int width = (int)(AppController.appContext.getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int)(AppController.appContext.getResources().getDisplayMetrics().heightPixels*0.12);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View dialogWindow = activity.getLayoutInflater().inflate(R.layout.remove_layer_alert, null);
        Button removeLayerBtn = (Button) dialogWindow.findViewById(R.id.remove_layer_btn);
        Button cancelRemoveLayerBtn = (Button) dialogWindow.findViewById(R.id.cancel_remove_layer);
        dialogWindow.setMinimumHeight(height);
        dialogWindow.setMinimumWidth(width);

        builder.setView(dialogWindow);
        AlertDialog removeDialog = builder.create();
        removeDialog.show();


        // Each button click passes the same dialog so that either path can close it.
        removeLayerBtn.setOnClickListener(v2 -> {
            confirmRemove(id, removeDialog, v2);
        });




        cancelRemoveLayerBtn.setOnClickListener(v2 -> {
            cancelDialog(removeDialog, v2);
        });
    }

    public void setListener(CoreEditListener listener) {
        this.listener = listener;

    }

    /**
     * Replaces the layer in place with no re-sorting, so a changed strop can break the order that
     * addLayer relies on.
     */
    public void setLayer(ISOBoreholeLayer layer, int index) {
        layers.set(index, layer);
        notifyItemChanged(index);
    }

    /**
     * Swaps in a new list and redraws every row; the list is not sorted here.
     */
    public void setLayers(List<ISOBoreholeLayer> layers) {
        this.layers = layers;
        notifyDataSetChanged();
    }

    /**
     * Counts the layers plus one footer row. A null list gives no rows, an empty list gives just
     * the footer, and three layers give four rows with the footer at position 3.
     */
    @Override
    public int getItemCount() {
        if (layers == null) {
            return 0;
        }
        else if(layers.size() == 0) {
            return 1;
        }

        return layers.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last layer is the footer (type 1). Every other position keeps
        // the default type from the superclass, which onCreateViewHolder treats as a layer row.
        if (position == layers.size()) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LayerHolder) {
            LayerHolder viewHolder = (LayerHolder) holder;
            ISOBoreholeLayer layer = layers.get(position);


            if (layer == null) {
                try {
                    throw new LayerException("Nie udało sie stworzyć warstwy");
                } catch (LayerException e) {
                    e.printStackTrace();
                }
            }

            StringBuilder unifiedGroundType = new StringBuilder();
            // Outside the ISO format, the mixture and secondary-fraction codes are appended to the
            // main fraction only when both differ from the em dash. If either one is a dash, only
            // the main fraction is shown.
            if(!isoFormat) {
                if (!layer.frakcja_d_1.equals(UiMessages.emDash) && !layer.domieszka_pn_1.equals(UiMessages.emDash)) {
                    unifiedGroundType.append(layer.frakcja_g).append(layer.domieszka_pn_1).append(layer.frakcja_d_1);
                } else {
                    unifiedGroundType.append(layer.frakcja_g);
                }
            } else {

                // In the ISO format, each fraction is converted for display. The two secondary
                // fractions are appended separately, each only when it is not an em dash.
                unifiedGroundType.append(UiMessages.toDisplayGround(layer.frakcja_g));

                if(!layer.frakcja_d_1.equals(UiMessages.emDash)) {
                    unifiedGroundType.append(UiMessages.toDisplayGround(layer.frakcja_d_1));
                }
                if(!layer.frakcja_d_2.equals(UiMessages.emDash)) {
                    unifiedGroundType.append(UiMessages.toDisplayGround(layer.frakcja_d_2));
                }

            }



            // TYP GRUNTU
            viewHolder.typGruntu.setText(unifiedGroundType.toString());

            // KOLOR
            viewHolder.kolorGruntu.setText(layer.kolor);


            // WILGOTNOSC
            viewHolder.wilgotnoscGruntu.setText(layer.wilgotnosc);

            // PLASTYCZNOSC
            viewHolder.plastycznoscGrutnu.setText(layer.konsystencja);

            // STROP
            viewHolder.strop.setText(String.valueOf(layer.strop));


            // Density is never taken from the layer; the field always shows a dash.
            viewHolder.zageszczenie.setText(UiMessages.emDash);


            // The listener reads the holder's position at click time, so it follows inserts and
            // removals since binding.
            viewHolder.additionalInfoButton.setOnClickListener(view ->
            {
                showAdditionalInfo(viewHolder.getAdapterPosition(), viewHolder, view);
            });

            // Views are recycled, so the icon is set both ways.
            if(layer.zwierciadloNawiercone > 0 || layer.zwierciadloUstalone > 0 || layer.sacznie > 0) {
                viewHolder.additionalInfoButton.setImageResource(R.drawable.moisture_water_color_full);
            } else {
                viewHolder.additionalInfoButton.setImageResource(R.drawable.moisture_water_color_empty);
            }


        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from getItemViewType for the footer position.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layer_footer_layout, parent, false);

            return new BoreholeISOLayersAdapter.FooterViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layer_layout, parent, false);

            return new BoreholeISOLayersAdapter.LayerHolder(v);
        }
    }

    /**
     * pos is read at click time, so it is the layer's current index. The row's info button is
     * passed to the dialog along with it.
     */
    private void showAdditionalInfo(int pos, LayerHolder holder, View view) {
        if(readOnly) return;

        WaterLayerDialog dialog = new WaterLayerDialog(activity, activity, pos, holder.additionalInfoButton);

        dialog.show();
    }


    /**
     * The top layer (position 0) can never be removed; a warning is shown instead. The dialog
     * closes in both cases.
     */
    private void confirmRemove(int pos, AlertDialog removeDialog, View v2) {
        if(pos == 0) {
            UiMessages.showWarningMessage("Nie można usunąć pierwszej warstwy (strop: 0.0)");
        }
        else {
            removeLayer(pos);
        }
        removeDialog.dismiss();
    }

    private static void cancelDialog(AlertDialog removeDialog, View v2) {
        removeDialog.cancel();
    }


    /**
     * Handles the row's gestures itself instead of click listeners: a long press offers removal,
     * and a confirmed single tap hands the layer to the shared listener.
     */
    public class LayerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.typ_gruntu)
        TextView typGruntu;

        @BindView(R.id.kolor_gruntu)
        TextView kolorGruntu;

        @BindView(R.id.wilgotnosc_gruntu)
        TextView wilgotnoscGruntu;

        @BindView(R.id.plastycznosc_gruntu)
        TextView plastycznoscGrutnu;

        @BindView(R.id.zageszczenie)
        TextView zageszczenie;

        @BindView(R.id.strop)
        TextView strop;

        @BindView(R.id.layer_addtional_info_btn)
        ImageButton additionalInfoButton;

        public LayerHolder(View itemView) {
            super(itemView);

            // onTouch feeds every event to the detector and returns true, so the row consumes all
            // touches and only the detector's callbacks react to them.
            itemView.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector = new GestureDetector(
                        activity, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if(readOnly) return;
                        showRemoveDialog(LayerHolder.this.getAdapterPosition());
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // In read-only mode a tap takes no action.
                        if(readOnly) return super.onSingleTapConfirmed(e);

                        ISOBoreholeLayer layer = layers.get(LayerHolder.this.getAdapterPosition());

                        // A tap is forwarded only when all four fractions exist and a norm is set.
                        // The bundle carries the layer as a Parcelable, its current position and
                        // the norm flag.
                        if(hasAllFractions(layer)) {
                            if(normStandard == null) {
                                UiMessages.showErrorMessage("Nieokreślona norma badania");
                                return false;
                            }

                            Bundle data = new Bundle();
                            data.putParcelable("layer", layer);
                            data.putInt(GeotechConstants.positionKey, LayerHolder.this.getAdapterPosition());
                            data.putBoolean(GeotechConstants.isoStandardKey, normStandard);
                            listener.onResult(data);

                        } else {
                            return false;
                        }



                        return super.onSingleTapConfirmed(e);
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }

            });


            // Runs after the touch listener is set and before the read-only check, so the bound
            // views exist when they are disabled.
            ButterKnife.bind(this, itemView);

            if(readOnly) UiMessages.disableViews((ViewGroup)itemView);

        }

        /**
         * The main fraction, both secondary fractions and frakcja_t must all pass
         * checkGroundExists. The first one that fails ends the check.
         */
        private boolean hasAllFractions(ISOBoreholeLayer layer) {
            if(!UiMessages.checkGroundExists(layer.frakcja_g)) {
                return false;
            }

            if(!UiMessages.checkGroundExists(layer.frakcja_d_1)) {
                return false;
            }

            if(!UiMessages.checkGroundExists(layer.frakcja_d_2)) {
                return false;
            }

            return UiMessages.checkGroundExists(layer.frakcja_t);

        }
    }

    /**
     * The footer row shows the borehole depth and opens a dialog to change it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layers_footer)
        TextView glebokoscOdwiertu;


        public FooterViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The footer needs the hosting activity to be a BoreholeActivity; any other activity
            // fails this cast when the footer is created.
            BoreholeActivity activity = (BoreholeActivity) BoreholeISOLayersAdapter.this.activity;

            // The label is set once, when the holder is created. Later it changes only through
            // saveDepth, so a depth changed elsewhere does not show until the footer is recreated.
            if(activity.getBorehole().glebokoscProfilu != 0) {
                glebokoscOdwiertu.setText("Głębokość odwiertu: " + activity.getBorehole().glebokoscProfilu);
            } else {
                glebokoscOdwiertu.setText("Podaj głębokość");
            }

            itemView.setOnClickListener((v) -> {
                showDepthDialog(activity, v);
            });

        }

        private static void dismissDialog(AlertDialog alertDialog, View view) {
            alertDialog.dismiss();
        }

        /**
         * Finds the borehole row by project id and borehole name and stores the new depth there.
         * It is called only from the executor in saveDepth, off the UI thread.
         */
        private static void saveDepthToDb(BoreholeActivity activity, Double depth) {
            activity.getDb().getBoreholeDao().updateBoreholeDepth(depth, activity.getBorehole().project_id, activity.getBorehole().name);
        }

        /**
         * Text that is not a number, including empty text, shows an error and leaves the dialog
         * open. This check and the ones below return without saving.
         */
        private void saveDepth(AppCompatEditText glebokoscText, BoreholeActivity activity, AlertDialog alertDialog, View view) {
            Double depth;
            String msg;

            try {
                depth = Double.valueOf(glebokoscText.getText().toString());
            } catch (NumberFormatException e) {
                msg = "Niepoprawna wartość głębokości";
                UiMessages.showErrorMessage(msg);
                return;
            }

            Borehole borehole = activity.getBorehole();
            // Depths strictly greater than MAX_DEPTH are rejected; a depth equal to it is allowed.
            if(Double.compare(depth, ProjectActivity.MAX_DEPTH) > 0) {
                msg = "Maksymalna głębokość odwiertu to " + ProjectActivity.MAX_DEPTH + "m";
                UiMessages.showErrorMessage(msg);
                return;
            }
            else if(!borehole.isoLayers.isEmpty()
                    && depth <= borehole.isoLayers.get(borehole.isoLayers.size()-1).strop) {
                UiMessages.showErrorMessage("Podana głębokość jest powyżej stropu ostatniej warstwy");
                return;
            }



            String glebokoscOdwiertuText = BoreholeISOLayersAdapter.this.activity.getResources().getString(R.string.glebokosc_odwiertu);
            // The label repeats the text as typed rather than the parsed number, so "2.50" is
            // shown as entered.
            glebokoscOdwiertu.setText(glebokoscOdwiertuText + ": " + glebokoscText.getText().toString());
            // The in-memory borehole is updated at once, and the database write runs later on the
            // executor.
            activity.getBorehole().glebokoscProfilu = depth;
            activity.getExecutor().execute(() -> {
                        saveDepthToDb(activity, depth);
                    });
            alertDialog.dismiss();
        }

        /**
         * In read-only mode the footer click does nothing. The dialog is sized to 90% of the
         * screen width and 17% of its height.
         */
        private void showDepthDialog(BoreholeActivity activity, View view) {
            if(readOnly) return;

            int width = (int)(AppController.appContext.getResources().getDisplayMetrics().widthPixels*0.90);
            int height = (int)(AppController.appContext.getResources().getDisplayMetrics().heightPixels*0.17);
            AlertDialog.Builder builder = new AlertDialog.Builder(BoreholeISOLayersAdapter.this.activity);

            View dialogView = BoreholeISOLayersAdapter.this.activity.getLayoutInflater().inflate(R.layout.glebokosc_alert, null);
            Button saveBtn = (Button) dialogView.findViewById(R.id.add_glebokosc);
            Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel_glebokosc);
            AppCompatEditText glebokoscText = (AppCompatEditText) dialogView.findViewById(R.id.glebokosc_text);

            // The input is pre-filled only when a depth is already set, meaning not approximately
            // zero. Otherwise it starts empty.
            if(!UiMessages.approxEquals(activity.getBorehole().glebokoscProfilu, 0.)) {
                glebokoscText.setText(String.valueOf(activity.getBorehole().glebokoscProfilu));
            }

            dialogView.setMinimumHeight(height);
            dialogView.setMinimumWidth(width);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();



            cancelBtn.setOnClickListener((v2) -> {
                dismissDialog(alertDialog, v2);
            });

            // Save closes the dialog only when validation passes. Cancel always closes it.
            saveBtn.setOnClickListener((v2) -> {
                saveDepth(glebokoscText, activity, alertDialog, v2);
            });


            alertDialog.show();

        }
    }
}
