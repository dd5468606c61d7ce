/*
 * Shows a CPT sounding's levels as rows, each with a depth field, qc and fs fields and a soil
 * button, and writes edits back into the shared levels list. Typing a number into qc or fs stores
 * it on the row's level, attaches the whole list to the activity's current CPT and saves that CPT
 * through the DAO on one background thread. Only the first row's depth can be edited. When that
 * field loses focus, every later depth is recomputed in 0.2 steps from it and the activity is
 * asked to refresh. A long press on the last row, when there is more than one row, opens a dialog
 * that removes it.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProbeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.CPTLevel;
import com.pr.itsolutions.geoaid.types.dao.CPTDao;

import app.data.GeotechConstants;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import exceptions.AppException;

public class CPTLevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for dialogs, the popup and resources. It is cast to ProbeActivity when saving or
     * refreshing, so it must be one.
     */
    private Activity activity;

    /**
     * Held by reference, not copied: adds, removes and edits here change the caller's list, and
     * the whole list is assigned to the CPT before each save.
     */
    private List<CPTLevel> levels;

    private CPTDao cptDao;

    /**
     * A single-thread executor created in the constructor, so saves run off the UI thread one
     * after another in the order they were submitted.
     */
    private ExecutorService executor = null;

    PreferencesHelper helper;

    /**
     * When true, each new holder passes its row to UiMessages.disableViews, and the first depth
     * field is bound disabled.
     */
    boolean locked;


    public List<CPTLevel> getLevels() {
        return levels;
    }

    /**
     * index may range from 0 to the current size; List.add throws outside that range.
     * notifyItemInserted updates just that row.
     */
    public void addLevel(CPTLevel level,int index){
        levels.add(index, level);
        notifyItemInserted(index);
    }
    /**
     * The notifyDataSetChanged after notifyItemRemoved rebinds every visible row once the row is
     * gone.
     */
    public void removeLevel(int index){
        levels.remove(index);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }
    private void onRemoveConfirmed(int index,AlertDialog alert,View v){

        removeLevel(index);
        alert.dismiss();
    }
     private static void onRemoveCancelled(AlertDialog alert,View v){

         alert.cancel();
     }
     /**
      * Inflates the confirm layout with a minimum size of 90% of the screen width and 12% of its
      * height, so a 1080 px wide screen gives 972 px. The buttons are wired after show(), and
      * confirming removes the captured index and dismisses the dialog.
      */
     void showRemoveDialog(final int index){

         int width = (int)(AppController.appContext.getResources().getDisplayMetrics().widthPixels*0.9);
         int height = (int)(AppController.appContext.getResources().getDisplayMetrics().heightPixels*0.12);
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.remove_layer_alert,null);

         Button removeLayerBtn = (Button)view.findViewById(R.id.remove_layer_btn);
         Button cancelBtn = (Button)view.findViewById(R.id.cancel_remove_layer);
         view.setMinimumHeight(height);
         view.setMinimumWidth(width);
         builder.setView(view);
         AlertDialog alert = builder.create();
         alert.show();
         removeLayerBtn.setOnClickListener(v -> onRemoveConfirmed(index,alert,v));
         cancelBtn.setOnClickListener(v -> onRemoveCancelled(alert,v));
     }
     /**
      * Holds one row's views and its own soil popup. Its listeners find the row's level through
      * getAdapterPosition() when they fire.
      */
     public class CptLevelHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.poziom_cpt)
    EditText poziomSondowania;
         @BindView(R.id.soil_spinner)
         Button soilSpinnerBtn;
         ListPopupWindow soilPopup;
         ArrayAdapter<String> soilAdapter;
    @BindView(R.id.wynik_qc)
    EditText wynikQc;
         @BindView(R.id.wynik_fs)
         EditText wynikiFs;
         public CptLevelHolder(View itemView) {
             super(itemView);
             // Each touch on the row goes to a gesture detector and is reported as consumed, so a
             // long press on the row is what the row reacts to.
             itemView.setOnTouchListener(new View.OnTouchListener() {
                 // Only the last level (when there is more than one) can be removed by a long press
                 GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                     @Override
                     public void onLongPress(MotionEvent e) {
                         // With three rows only position 2 qualifies, and a single row is never
                         // removable.
                         if(getItemCount() !=1 && getAdapterPosition()== getItemCount() - 1){
                             CPTLevelsAdapter.this.showRemoveDialog(getAdapterPosition());
                         }

                         super.onLongPress(e);
                     }
                 });
                 @SuppressLint("ClickableViewAccessibility")
                 @Override
                 public boolean onTouch(View v, MotionEvent event) {
                     gestureDetector.onTouchEvent(event);
                     return true;
                 }
             });
             // Binding must come before the text watchers and the soil setup below, which use the
             // bound fields.
             ButterKnife.bind(this,itemView);


             wynikQc.addTextChangedListener(new TextWatcher() {
                 @Override
                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                 }

                 @Override
                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                 }

                 @Override
                 public void afterTextChanged(Editable s) {

                     // Empty text is ignored, and text that is not a number returns before
                     // anything changes. So "1." parses as 1.0 and is saved, while "abc" leaves qc
                     // as it was. setText in onBindViewHolder also reaches this watcher.
                     String value = wynikQc.getText().toString();
                     if(!value.isEmpty()){
                         Double resultQc = 0.;
                         try{
                             resultQc = Double.valueOf(value);
                         }
                         catch (NumberFormatException e){return;}

                         levels.get(getAdapterPosition()).qc = resultQc;
                         // The whole list replaces the CPT's levels, so each save writes every
                         // level and not just this one.
                         CPT cpt = (CPT) (((ProbeActivity)activity).getProjectElement());
                         cpt.levels = levels;
                         // Queued on the single executor; the DAO is given the CPT together with
                         // its project id and name.
                         executor.execute(() -> saveCpt(cpt));
                     }
                 }
                 private void saveCpt(CPT cpt){
                     cptDao.updateCPT(cpt,cpt.project_id,cpt.name);
                 }
             });
             wynikiFs.addTextChangedListener(new TextWatcher() {
                 @Override
                 public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                 }

                 @Override
                 public void onTextChanged(CharSequence s, int start, int before, int count) {

                 }

                 @Override
                 public void afterTextChanged(Editable s) {
                     String value = wynikiFs.getText().toString();
                     // Same parsing and save path as qc, writing fs instead.
                     if(!value.isEmpty()){
                         Double resultFs = 0.;
                         try{
                             resultFs = Double.valueOf(value);
                         }
                         catch (NumberFormatException e){return;}
                         levels.get(getAdapterPosition()).fs = resultFs;
                         CPT cpt = (CPT) (((ProbeActivity)activity).getProjectElement());
                         cpt.levels = levels;
                         executor.execute(() -> saveCpt(cpt));
                     }
                 }
                 private void saveCpt(CPT cpt){
                     cptDao.updateCPT(cpt,cpt.project_id,cpt.name);
                 }
             });
             soilSpinnerBtn.setOnClickListener(v -> onSoilSpinnerClick(v));

             initSoilSpinner();


             if (CPTLevelsAdapter.this.locked) {
                 UiMessages.disableViews((ViewGroup) itemView);
             }
         }


         private void onSoilSpinnerClick(View v) {
             // The popup is widened to the full screen width each time it opens.
             soilPopup.setWidth(activity.getResources().getDisplayMetrics().widthPixels);
             soilPopup.show();
         }

         private void onSoilItemSelected(AdapterView parent, View view, int pos, long id) {
             soilSpinnerBtn.setText(soilAdapter.getItem(pos));

             // The chosen full name is mapped back to its list index and then to a ground value
             // through UiMessages.groundAtIndex. This changes the level in memory only, with no
             // DAO call.
             levels.get(getAdapterPosition()).grunt = UiMessages.groundAtIndex(soilAdapter.getPosition(soilSpinnerBtn.getText().toString()));

             soilPopup.dismiss();
         }

         private void initSoilSpinner() {
             soilPopup = new ListPopupWindow(activity);
             soilPopup.setAnchorView(soilSpinnerBtn);

             // Each holder gets its own adapter over GeotechConstants.fullNameList, which
             // onBindViewHolder rebuilds when it meets an unknown ground value.
             soilAdapter = new ArrayAdapter<>(AppController.appContext, R.layout.spinner_element_layout_soil, GeotechConstants.fullNameList);
             soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

             soilPopup.setAdapter(soilAdapter);
             soilPopup.setOnItemClickListener((parent, view, pos, id) -> onSoilItemSelected(parent, view, pos, id));
         }


    }

    /**
     * Runs when the first row's depth field loses focus. A non-numeric entry shows a warning and
     * resets the field to "0.00". baseLevel then stays 0.0, so the rebase still runs from zero.
     * For example, base 1.5 gives 1.7, 1.9 and 2.1 for rows 1 to 3.
     */
    private void onBaseLevelFocusChanged( CptLevelHolder holder,View view,boolean hasFocus){
        if(!hasFocus){
            String value = holder.poziomSondowania.getText().toString();

            // Empty text or an empty list leaves every level untouched.
            if(value.isEmpty() || levels.isEmpty()){return;}

            Double baseLevel = 0.0;
            try{

                baseLevel = Double.valueOf(value);

            }
            catch (NumberFormatException e){

                UiMessages.showWarningMessage("Niepoprawna wartość bazowego poziomu: " + value);
                holder.poziomSondowania.setText("0.00");
            }
            levels.get(0).level = baseLevel;
            for(int i = 1; i < levels.size(); i++){
                Double level = baseLevel + (double)i*0.2;
                levels.get(i).level = level;
            }
            ((ProbeActivity)activity).scheduleRefresh();
        }
    }
    /**
     * Gets the DAO from the shared Room instance and starts the save thread. locked is read as
     * holders are created and on each bind.
     */
    public CPTLevelsAdapter(List<CPTLevel> levelList,Activity context,boolean locked){
        levels = levelList;
        activity = context;
        cptDao = RoomDBInstance.getInstance().getCptDao();
        executor = Executors.newSingleThreadExecutor();
        helper = new PreferencesHelper(activity.getApplicationContext());
        this.locked = locked;
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position. This
     * keeps the row-0-only focus listener and editable depth from carrying over to another row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cpt_layer,parent,false);
        return new CptLevelHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        CptLevelHolder cptViewHolder = (CptLevelHolder)holder;
        CPTLevel level = levels.get(position);

        if(level == null){
            try {
                throw new AppException("Nie udało sie stworzyć warstwy");
            } catch (AppException e) {
                e.printStackTrace();
            }
        }
        // Every depth is shown through UiMessages.twoDecimals, whether it was typed or computed.
        cptViewHolder.poziomSondowania.setText(UiMessages.twoDecimals.format(level.level));
        // Row 0 holds the base depth. It is editable unless locked and colored apart from the
        // computed rows.
        if(position == 0){
            cptViewHolder.poziomSondowania.setEnabled(!locked);
            cptViewHolder.poziomSondowania.setBackgroundColor(activity.getResources().getColor(R.color.primary,null));
        }
        else{
            cptViewHolder.poziomSondowania.setEnabled(false);
            // A computed level lets the touch through to the row, whose long press removes it.
            cptViewHolder.poziomSondowania.setClickable(false);
            cptViewHolder.poziomSondowania.setLongClickable(false);
            cptViewHolder.poziomSondowania.setBackgroundColor(activity.getResources().getColor(R.color.hyperlink_color,null));
        }
        // The DOUBLE_DEFAULT sentinel shows as an empty field. Other values show as stored, so
        // 12.6 displays as "12.6" and 13.0 as "13".
        if(level.qc != CPTLevel.DOUBLE_DEFAULT){
            cptViewHolder.wynikQc.setText(UiMessages.formatDouble(level.qc));
        }
        else {
            cptViewHolder.wynikQc.setText("");

        }
        if(level.fs != CPTLevel.DOUBLE_DEFAULT){
            cptViewHolder.wynikiFs.setText(UiMessages.formatDouble(level.fs));
        }
        else{
            cptViewHolder.wynikiFs.setText("");

        }

        // Only row 0 gets the listener that rebases every depth.
        if(position == 0){
            cptViewHolder.poziomSondowania.setOnFocusChangeListener((view, b) -> onBaseLevelFocusChanged(cptViewHolder,view,b));
        }


        //SOIL SELECT
        if(!level.grunt.equals(GeotechConstants.groundShortNames[0])){
            // A ground value other than the first short name is looked up in the selection list.
            // If it is absent, it is added through UiMessages.addToSoilSelection. This holder then
            // gets a fresh adapter over fullNameList on its popup, and the index is looked up
            // again.
            int soilNamePosition = UiMessages.indexOfSelection(level.grunt);
            if(soilNamePosition == -1){
                UiMessages.addToSoilSelection(level.grunt);
                cptViewHolder.soilAdapter = new ArrayAdapter<>(AppController.appContext,
                        R.layout.spinner_element_layout_soil,
                        GeotechConstants.fullNameList);
                cptViewHolder.soilAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                cptViewHolder.soilPopup.setAdapter(cptViewHolder.soilAdapter);
                soilNamePosition = UiMessages.indexOfSelection(level.grunt);
            }
            // The button shows the adapter entry at the found index, while the default ground
            // shows the first short name itself.
            cptViewHolder.soilSpinnerBtn.setText(cptViewHolder.soilAdapter.getItem(soilNamePosition));
        }
        else{
            cptViewHolder.soilSpinnerBtn.setText(GeotechConstants.groundShortNames[0]);
        }

    }

    /**
     * Ids equal positions, so an id follows the slot and not the level in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
