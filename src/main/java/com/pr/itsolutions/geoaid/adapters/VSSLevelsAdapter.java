/*
 * Shows the levels of a VSS test as rows with pressure, time and deformation, and highlights a
 * range of rows chosen by vssType. Each holder's text watchers parse an edited time or deformation
 * and write it into the shared levels list. They then assign that list to the activity's current
 * VSS element and queue a database update on a single-thread executor. A long press on a row opens
 * a dialog that removes that level from the list. The activity must be a ProbeActivity whose
 * project element is a VSS, because the watchers cast to both.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProbeActivity;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.VSS;
import com.pr.itsolutions.geoaid.types.VSSLevel;
import com.pr.itsolutions.geoaid.types.dao.VSSDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import exceptions.LevelException;

public class VSSLevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Held by reference and edited in place by the watchers and by removeLevel; the same list object
   * is assigned to the stored VSS on each edit.
   */
  private final List<VSSLevel> levels;
  private final Activity activity;
  private final VSSDao vssDao;
  /**
   * Selects which rows onBindViewHolder highlights: 45, 35, or any other value.
   */
  private final int vssType;
  /**
   * A single thread, so queued updateVSS calls run off the UI thread one at a time, in the order
   * they were submitted.
   */
  private ExecutorService executor = null;
  PreferencesHelper helper;

  /**
   * Checked once per holder when it is created; when true, the row's views are passed to
   * UiMessages.disableViews.
   */
  boolean readOnly;

  public VSSLevelsAdapter(List<VSSLevel> levels, Activity activity, int vssType, boolean readOnly) {
    this.levels = levels;
    this.activity = activity;
    this.vssDao = RoomDBInstance.getInstance().getVssDao();
    executor = Executors.newSingleThreadExecutor();
    this.helper = new PreferencesHelper(activity.getApplicationContext());
    this.vssType = vssType;
    this.readOnly = readOnly;
  }

  /**
   * The full refresh after the removal also rebinds the remaining rows, whose highlight and item
   * type depend on their position. A pos outside the list throws from remove.
   */
  public void removeLevel(int pos) {
    this.levels.remove(pos);
    notifyItemRemoved(pos);
    notifyDataSetChanged();
  }

  /**
   * The dialog is given a minimum of 90% of the screen width and 12% of its height. For example, a
   * 1080x2340 screen gives 972 by 280 pixels (2340 * 0.12 = 280.8, truncated). The pos is fixed
   * when the long press happens.
   */
  void showRemoveDialog(final int pos) {
    DisplayMetrics metrics = AppController.appContext.getResources().getDisplayMetrics();
    int width = (int) (metrics.widthPixels * 0.9);
    int height = (int) (metrics.heightPixels * 0.12);

    AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(activity);
    View dlgView = activity.getLayoutInflater().inflate(R.layout.remove_layer_alert, null);
    Button btnRemoveLayer = (Button) dlgView.findViewById(R.id.remove_layer_btn);
    Button btnRemoveCancel = (Button) dlgView.findViewById(R.id.cancel_remove_layer);

    dlgView.setMinimumHeight(height);
    dlgView.setMinimumWidth(width);

    dlgBuilder.setView(dlgView);
    AlertDialog dialog = dlgBuilder.create();
    dialog.show();

    btnRemoveLayer.setOnClickListener(view -> removeLevelAndDismiss(pos, dialog, view));
    btnRemoveCancel.setOnClickListener(view -> cancelDialog(dialog, view));

  }

  private static void cancelDialog(AlertDialog dialog, View view) {
    dialog.cancel();
  }

  private void removeLevelAndDismiss(int pos, AlertDialog dialog, View view) {
    this.removeLevel(pos);
    dialog.dismiss();
  }

  @Override
  public int getItemCount() {
    return levels.size();
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Every position gets its own view type, so RecyclerView's pool never reuses a holder built
    // for one position at another position.
    return position;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    // The cast holds because onCreateViewHolder only creates VssLevelHolder.
    VssLevelHolder vssHolder = (VssLevelHolder) holder;

    VSSLevel lvl = levels.get(position);
    int startPos = 0;
    int endPos = 0;

    if (lvl == null)
    {
      try {
        throw new LevelException("Nie udało się stworzyć warstwy");
      }
      catch (LevelException ee)
      {
        ee.printStackTrace();
      }
    }

    // Highlighted ranges include both ends. For example, type 45 marks rows 19 to 24, so row 20
    // gets the reversed border and primary text. Type 35 marks rows 15 to 19, and any other type
    // marks rows 11 to 14.
    if (this.vssType == 45) {
      startPos = 19;
      endPos = 24;
    }
    else if (this.vssType == 35) {
      startPos = 15;
      endPos = 19;
    }
    else {
      startPos = 11;
      endPos = 14;
    }

    if (position >= startPos && position <= endPos)
    {
      vssHolder.cisnienieView.setBackgroundResource(R.drawable.borderline_vss_rev);
      vssHolder.cisnienieView.setTextColor(activity.getResources().getColor(R.color.primary_text,null));
    }
    else
    {
      vssHolder.cisnienieView.setBackgroundResource(R.color.primary);
      vssHolder.cisnienieView.setTextColor(activity.getResources().getColor(R.color.cream_text, null));
    }

    vssHolder.cisnienieView.setText(lvl.mpa);
    vssHolder.czasView.setText(String.valueOf(lvl.time));

    // A deformation still equal to VSSLevel.DOUBLE_DEFAULT is shown as an empty field.
    vssHolder.odksztalcenieView.setText(lvl.deformation != VSSLevel.DOUBLE_DEFAULT ? String.valueOf(lvl.deformation) : "");

  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
//    Setting up the inflater.
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View view = inflater.inflate(R.layout.vss_layer, parent, false);
    return new VssLevelHolder(view);
  }

  /**
   * Not static, because its listeners use the adapter's activity, levels, executor and DAO.
   */
  public class VssLevelHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.vss_pressure)
    TextView cisnienieView;
    @BindView(R.id.vss_time)
    EditText czasView;
    @BindView(R.id.vss_deformation)
    EditText odksztalcenieView;
    @BindView(R.id.vss_level_background)
    LinearLayout background;

    @SuppressLint("ClickableViewAccessibility")
    public VssLevelHolder(@NonNull View itemView) {
      super(itemView);

      // Touch events go to a gesture detector, and a long press asks to remove the level at the
      // holder's current adapter position.
      itemView.setOnTouchListener(new View.OnTouchListener() {
        private final GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener(){
          @Override
          public void onLongPress(MotionEvent e) {

            VSSLevelsAdapter.this.showRemoveDialog(VssLevelHolder.this.getAdapterPosition());
            super.onLongPress(e);
          }

        });

          @Override
          public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            // Returning true keeps the rest of each gesture coming to this listener, which the
            // detector needs in order to time a long press.
            return true;
          }
        });

      // Must run before the watchers below are added, because czasView and odksztalcenieView are
      // null until bound.
      ButterKnife.bind(this, itemView);

      czasView.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Setting the text in onBindViewHolder also fires this watcher, so a bind with a
          // non-empty time queues an update too. Empty or unparsable text leaves the level
          // unchanged: "1.5" stores 1.5, while "1," throws inside Double.valueOf and is ignored.
          String strTime = czasView.getText().toString();
          if(strTime.isEmpty())
            return;
          double time;
          try {
            time = Double.valueOf(strTime);
          } catch (NumberFormatException e){
            return;
          }
          // Updating the current level state
          VSSLevelsAdapter.this.levels.get(VssLevelHolder.this.getAdapterPosition()).time = time;

          // Relies on the activity being a ProbeActivity whose current element is a VSS; otherwise
          // a ClassCastException is thrown.
          VSS toStore = (VSS)((ProbeActivity) VSSLevelsAdapter.this.activity).getProjectElement();

          // Updating compliant element
          toStore.levels = VSSLevelsAdapter.this.levels;

          // Requests should be processed in background thread
          executor.execute(() -> vssDao.updateVSS(toStore, toStore.project_id, toStore.name));
        }
      });

      odksztalcenieView.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
          // Follows the same path as the time watcher: empty or unparsable input is ignored, and a
          // parsed value is stored, assigned to the VSS and queued for updateVSS.
          String strDeform = odksztalcenieView.getText().toString();

          if(strDeform.isEmpty())
            return;

          double deformation;

          try {
            deformation = Double.valueOf(strDeform);
          } catch(NumberFormatException e){
            return;
          }
          // Updating the current level state
          VSSLevelsAdapter.this.levels.get(VssLevelHolder.this.getAdapterPosition()).deformation = deformation;

          VSS toStore = (VSS)((ProbeActivity) VSSLevelsAdapter.this.activity).getProjectElement();

          // Updating compliant element
          toStore.levels = VSSLevelsAdapter.this.levels;

          // Requests should be processed in background thread
          executor.execute(() -> vssDao.updateVSS(toStore, toStore.project_id, toStore.name));
        }
      });

      // Applied only at holder creation, so the readOnly value passed to the constructor holds for
      // every row.
      if(readOnly)
        UiMessages.disableViews((ViewGroup)itemView);

    }

  }
}
