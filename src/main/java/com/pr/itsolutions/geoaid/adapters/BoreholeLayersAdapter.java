/*
 * Shows a borehole's layers in a RecyclerView, one row per BoreholeLayer plus a trailing footer
 * row, and lets the user edit them. getItemViewType gives view type 1 to the position just past
 * the last layer, and creation and binding use it to choose between FooterViewHolder and
 * LayerHolder. A long press on a layer row opens a remove dialog, and a confirmed tap sends the
 * layer to the shared static listener. Tapping the footer opens a depth dialog that saves through
 * the hosting BoreholeActivity. The readOnly flag blocks these dialogs, the water-info dialog and
 * the tap hand-off.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.BoreholeLayer;

import app.data.GeotechConstants;

import app.dialog.BoreholeWaterDialog;

import exceptions.LayerException;

import listeners.CoreEditListener;

import java.util.List;

public class BoreholeLayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter instance shares one listener; setListener on any instance replaces
     * it for all of them, and it must be set before a layer row is tapped outside read-only mode.
     */
    static CoreEditListener listener;
    private final Activity activity;
    /**
     * Passed to the listener as the ISO-standard flag; it may be null, and then a tap shows an
     * error instead of handing the layer on.
     */
    private final Boolean norm;
    private boolean readOnly;
    /**
     * The caller's list is kept, not copied, so addLayer, removeLayer and replaceLayer change it
     * in place; findInsertIndex relies on it being ordered by ascending strop.
     */
    private List<BoreholeLayer> layers;

    public BoreholeLayersAdapter(List<BoreholeLayer> layers, Activity activity, Boolean isoStandard, boolean readOnly) {
        this.layers = layers;
        this.activity = activity;
        this.norm = isoStandard;
        this.readOnly = readOnly;
    }

    /**
     * Returns the index of the first layer whose strop is strictly greater than the new one's, or
     * the list size if there is none. With strops 0.0, 1.5 and 3.0, a new strop of 2.0 goes to
     * index 2, and a new 1.5 also goes to index 2, after the existing equal strop.
     */
    private Integer findInsertIndex(BoreholeLayer bl) {

        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).strop > bl.strop) {
                return i;
            }
        }
        return layers.size();
    }

    /**
     * Opens the water-info dialog for the row at h_position and passes the row's button along;
     * does nothing in read-only mode.
     */
    private void showAdditionalInfo(int h_position, LayerHolder holder, View v) {
        if (readOnly) {
            return;
        }
        BoreholeWaterDialog alert = new BoreholeWaterDialog(activity, activity, h_position, holder.additionalInfoButton);
        alert.show();
    }

    /**
     * The first row (index 0) is never removed; a warning is shown instead. The dialog is
     * dismissed in both cases.
     */
    private void confirmRemove(int position, AlertDialog dialog, View v) {
        if (position == 0) {
            UiMessages.showWarningMessage("Nie można usunąć pierwszej warstwy (strop: 0.0)");
        } else {
            removeLayer(position);
        }
        dialog.dismiss();
    }

    private static void cancelDialog(AlertDialog dialog, View v) {
        dialog.cancel();
    }

    /**
     * Inserts at the position that keeps the strop order and notifies only that row.
     */
    public void addLayer(BoreholeLayer bl) {
        Integer index = findInsertIndex(bl);
        layers.add(index, bl);
        notifyItemInserted(index);
    }

    /**
     * notifyDataSetChanged follows notifyItemRemoved, so every row rebinds after a removal.
     */
    public void removeLayer(int h_position) {
        layers.remove(h_position);
        notifyItemRemoved(h_position);
        notifyDataSetChanged();
    }

    /**
     * h_position is taken when the long press fires. The dialog's minimum size is 90% of the
     * display width and 12% of its height, so a screen 1080 px wide gives a minimum width of 972
     * px.
     */
    void showRemoveDialog(final int h_position) {
        //height and width
        DisplayMetrics displayMetrics = AppController.appContext.getResources().getDisplayMetrics();
        int width = (int) (displayMetrics.widthPixels * 0.90);
        int height = (int) (displayMetrics.heightPixels * 0.12);

        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.remove_layer_alert, null);

        Button remove_btn = view.findViewById(R.id.remove_layer_btn);
        Button cancel_btn = view.findViewById(R.id.cancel_remove_layer);

        view.setMinimumHeight(height);
        view.setMinimumWidth(width);

        b.setView(view);

        final AlertDialog dialog = b.create();
        dialog.show();

        remove_btn.setOnClickListener(v -> confirmRemove(h_position, dialog, v));
        cancel_btn.setOnClickListener(v -> cancelDialog(dialog, v));
    }

    public void setListener(CoreEditListener listener) {
        BoreholeLayersAdapter.listener = listener;
    }

    /**
     * The list is not re-sorted here, so a layer whose strop has changed stays at the given index.
     */
    public void replaceLayer(BoreholeLayer bl, int index) {
        layers.set(index, bl);
        notifyItemChanged(index);
    }

    /**
     * Replaces the list reference, so later edits go to dbLayers, and rebinds every row.
     */
    public void setLayers(List<BoreholeLayer> dbLayers) {
        this.layers = dbLayers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // The row count is the number of layers plus one footer. Three layers give 4 rows, an
        // empty list gives 1 row (the footer alone at position 0), and a null list gives 0 rows,
        // so getItemViewType never reads a null list.
        if (layers == null) {
            return 0;
        } else if (layers.size() == 0) {
            return 1;
        } else {
            return layers.size() + 1;
        }
    }

    // the extra row after the last layer is the depth footer
    @Override
    public int getItemViewType(int position) {
        if (position == layers.size()) {
            return 1;
        } else {
            // Layer rows get the default type, 0, which onCreateViewHolder turns into a layer row.
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder_v, final int h_position) {
        if (holder_v instanceof LayerHolder) {
            LayerHolder holder = (LayerHolder) holder_v;
            BoreholeLayer bl = layers.get(h_position);
            if (bl == null) {
                try {
                    throw new LayerException("Nie udało sie stworzyć warstwy");
                } catch (LayerException ex) {
                    ex.printStackTrace();
                }
            }
            // When domieszka differs from UiMessages.emDash, grunt, typPrzewarstwienia and
            // domieszka are joined with no separator; otherwise only grunt is shown.
            if (!bl.domieszka.equals(UiMessages.emDash)) {
                holder.typGruntu.setText(bl.grunt + bl.typPrzewarstwienia + bl.domieszka);
            } else {
                holder.typGruntu.setText(bl.grunt);
            }
            holder.kolorGruntu.setText(bl.kolor);
            holder.wilgotnoscGruntu.setText(bl.wilgotnosc);
            holder.plastycznoscGrutnu.setText(bl.plastycznosc);
            holder.zageszczenie.setText(bl.zageszczenie);
            holder.strop.setText(String.valueOf(bl.strop));
            // The click handler reads getAdapterPosition at tap time, so it follows the row if
            // rows have shifted since binding.
            holder.additionalInfoButton.setOnClickListener(v -> showAdditionalInfo(holder.getAdapterPosition(), holder, v));

            // Rows are recycled, so the icon is set both ways.
            if (bl.zwierciadloNawiercone > 0 || bl.zwierciadloUstalone > 0 || bl.sacznie > 0) {
                holder.additionalInfoButton.setImageResource(R.drawable.moisture_water_color_full);
            } else {
                holder.additionalInfoButton.setImageResource(R.drawable.moisture_water_color_empty);
            }
        } else if (holder_v instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder_v;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // View type 1 marks the footer, matching getItemViewType; every other type gets a layer
        // row.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_footer_layout, parent, false);
            RecyclerView.ViewHolder retval = new FooterViewHolder(v);
            return retval;

        }

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_layout, parent, false);
        return new LayerHolder(v);

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layers_footer)
        TextView glebokoscOdwiertu;

        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The hosting activity must be a BoreholeActivity, or this cast throws
            // ClassCastException when the footer row is created. The footer text is set only here
            // and in confirmDepth; a glebokoscProfilu of 0 shows prompt text instead of a value.
            BoreholeActivity act = (BoreholeActivity) activity;
            if (act.getBorehole().glebokoscProfilu != 0) {
                glebokoscOdwiertu.setText("Głębokość odwiertu: " + act.getBorehole().glebokoscProfilu);
            } else {
                glebokoscOdwiertu.setText("Podaj głębokość");
            }

            v.setOnClickListener(v1 -> showDepthDialog(act, v1));
        }

        private static void dismissDialog(AlertDialog dialog, View v) {
            dialog.dismiss();
        }

        /**
         * Passes the depth to the DAO together with the borehole's project_id and name; it is
         * called only from the executor task in confirmDepth.
         */
        private static void saveDepth(BoreholeActivity act, Double depth) {
            act.getDb().getBoreholeDao().updateBoreholeDepth(depth, act.getBorehole().project_id, act.getBorehole().name);
        }
        @SuppressLint("SetTextI18n")
        private void confirmDepth(AppCompatEditText depthText, BoreholeActivity act, AlertDialog dialog, View v) {
            Double depth;
            try {

                String num = depthText.getText().toString();
                depth = Double.valueOf(num);
            } catch (NumberFormatException e) {
                UiMessages.showErrorMessage("Niepoprawna wartość głębokości");
                return;
            }
            Borehole borehole = act.getBorehole();
            if (Double.compare(depth, ProjectActivity.MAX_DEPTH) <= 0) {
                if (borehole.layers.isEmpty() ||
                        (depth > borehole.layers
                                .get(borehole.layers.size() - 1).strop)) {
                    // The label and the in-memory depth change at once, while the database write
                    // runs later on the activity's executor.
                    glebokoscOdwiertu.setText(activity.getResources().getString(R.string.glebokosc_odwiertu) + ": " + depthText.getText().toString());
                    act.getBorehole().glebokoscProfilu = depth;
                    act.getExecutor().execute(() -> {
                        saveDepth(act, depth);
                    });
                    dialog.dismiss();
                } else {
                    UiMessages.showErrorMessage("Podana głębokość jest powyżej stropu ostatniej warstwy");
                }
            } else {
                UiMessages.showErrorMessage("Maksymalna głębokość odwiertu to " + ProjectActivity.MAX_DEPTH + "m");
            }
        }

        /**
         * Prefills the field with the current depth unless UiMessages.approxEquals finds it equal
         * to 0.0. The minimum size is 90% of the display width and 17% of its height. Shows
         * nothing in read-only mode.
         */
        private void showDepthDialog(BoreholeActivity act, View v) {

            if (readOnly) {
                return;
            }
            //height and width
            DisplayMetrics displayMetrics = AppController.appContext.getResources().getDisplayMetrics();
            int width = (int) (displayMetrics.widthPixels * 0.90);
            int height = (int) (displayMetrics.heightPixels * 0.17);

            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.glebokosc_alert, null);

            Button confirm_depth = layout.findViewById(R.id.add_glebokosc);
            Button cancel_depth = layout.findViewById(R.id.cancel_glebokosc);
            AppCompatEditText depthText = layout.findViewById(R.id.glebokosc_text);
            if (!UiMessages.approxEquals(act.getBorehole().glebokoscProfilu, 0.0)) {
                depthText.setText(String.valueOf(act.getBorehole().glebokoscProfilu));
            }
            layout.setMinimumHeight(height);
            layout.setMinimumWidth(width);

            b.setView(layout);

            final AlertDialog dialog = b.create();
            // Both handlers are attached before show. Confirm leaves dismissal to confirmDepth,
            // which closes the dialog only for a valid depth.
            cancel_depth.setOnClickListener(vDialog -> dismissDialog(dialog, vDialog));
            confirm_depth.setOnClickListener(vDialog -> confirmDepth(depthText, act, dialog, vDialog));

            dialog.show();
        }

    }

    /**
     * Its fields are filled by ButterKnife.bind through the matching _ViewBinding class and are
     * not usable until that bind has run.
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

        public LayerHolder(View v) {
            super(v);
            // The touch listener sends every event to a GestureDetector and returns true,
            // consuming the whole stream. The detector needs the full sequence from the down event
            // to recognise long presses and confirmed single taps, and the row view's own click
            // handling never receives these events.
            v.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (readOnly) {
                            return;
                        }
                        // getAdapterPosition() gives this holder's current position, read when the gesture fires
                        // rather than when the row was bound.
                        showRemoveDialog(getAdapterPosition());
                        super.onLongPress(e);

                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // In read-only mode the tap goes to the default handling, and nothing is
                        // sent to the listener.
                        if (readOnly) {
                            return super.onSingleTapConfirmed(e);
                        }
                        BoreholeLayer bl = layers.get(getAdapterPosition());
                        // A layer that fails hasRequiredFields, or a null norm below, stops the
                        // hand-off and returns false.
                        if (!hasRequiredFields(bl)) {
                            return false;
                        }

                        if (norm == null) {
                            UiMessages.showErrorMessage("Nieokreślona norma badania");
                            return false;
                        }
                        // The bundle carries the layer under "layer", its current position and the
                        // norm flag, and it goes to the static listener shared by all adapters.
                        Bundle b = new Bundle();
                        b.putParcelable("layer", bl);
                        b.putInt(GeotechConstants.positionKey, getAdapterPosition());
                        b.putBoolean(GeotechConstants.isoStandardKey, norm);
                        listener.onResult(b);

                        return super.onSingleTapConfirmed(e);
                    }
                });

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            ButterKnife.bind(this, v);

        }

        /**
         * Each of grunt, domieszka, domieszka2 and domieszka3 must pass
         * UiMessages.checkGroundExists; the first one that fails returns false.
         */
        private boolean hasRequiredFields(BoreholeLayer bl) {
            if (!UiMessages.checkGroundExists(bl.grunt)) {
                return false;
            }
            if (!UiMessages.checkGroundExists(bl.domieszka)) {
                return false;
            }
            if (!UiMessages.checkGroundExists(bl.domieszka2)) {
                return false;
            }
            if (!UiMessages.checkGroundExists(bl.domieszka3)) {
                return false;
            }
            return true;
        }
    }
}
