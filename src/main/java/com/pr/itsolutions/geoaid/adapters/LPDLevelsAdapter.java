/*
 * Shows LPD levels as editable rows. Typing an Evd value computes and shows Is, stores the value
 * in the shared levels list, and saves the activity's LPD on one background thread.
 * onBindViewHolder fills each row's Evd text, leaving it empty when the value is the default. The
 * activity must be a ProbeActivity whose getProjectElement returns an LPD. readOnly is checked
 * when a holder is built, to disable its controls.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProbeActivity;
import com.pr.itsolutions.geoaid.helper.PreferencesHelper;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.LPDLevel;
import com.pr.itsolutions.geoaid.types.dao.LPDDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import exceptions.AppException;

/***
 * Adapter holding and displaying current LPD layers
 *
 */
public class LPDLevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    @SuppressLint("NewApi")
    public class LpdLevelHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.lpd_evd)
        EditText evdView;
        @BindView(R.id.lpd_is)
        TextView isView;

        //Consume touches on the item through a gesture detector
        @SuppressLint("ClickableViewAccessibility")
        public LpdLevelHolder(View itemView)
        {
            super(itemView);
            // onTouch always returns true, so the row consumes every touch. The long-press
            // callback only calls super.
            itemView.setOnTouchListener(new View.OnTouchListener()
            {
                private GestureDetector gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener()
                {
                    @Override
                    public void onLongPress(MotionEvent e)
                    {
                        super.onLongPress(e);
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent)
                {
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });

            ButterKnife.bind(this, itemView);

            // The watcher is attached after ButterKnife.bind because evdView is null before then.
            evdView.addTextChangedListener(new TextWatcher()
            {
                //Save LPD with changes
                private void saveLpd(LPD lpd){
                    lpdDao.updateLPD(lpd, lpd.project_id, lpd.name);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
                @Override
                public void afterTextChanged(Editable s)
                {
                    String evd_string = evdView.getText().toString();
                    // Empty input is skipped, so clearing the field keeps the previously stored
                    // evd.
                    if(!evd_string.isEmpty())
                    {
                        Double evd = null;
                        try{
                            evd = Double.valueOf(evd_string);
                        } catch(NumberFormatException e){
                            // Input that is not a number, such as "-", leaves the view, the list
                            // and the database untouched.
                            return;
                        }
                        // Is = 0.93 + 0.0015 × Evd. For example, Evd 40 gives 0.93 + 0.06 = 0.99,
                        // shown in fiveDecimals format.
                        Double is = 0.93+0.0015*evd;
                        String str = UiMessages.fiveDecimals.format(is);
                        isView.setText(str);

                        levels.get(getAdapterPosition()).evd = evd;

                        // The activity's LPD takes the whole shared levels list, so the save
                        // writes every level, not only the row that changed.
                        LPD lpd = (LPD)((ProbeActivity)activity).getProjectElement();
                        lpd.levels = levels;

                        // Saves run off the UI thread. The single-thread executor runs them in the
                        // order submitted, so a later edit is written after an earlier one.
                        executor.execute(() -> saveLpd(lpd));
                    }
                }
            });

            // Controls inside the row are disabled when the level list is read-only.
            if(readOnly)
                UiMessages.disableViews((ViewGroup)itemView);
        }
    }

    private ExecutorService executor = null;
    PreferencesHelper prefs;
    private List<LPDLevel> levels;
    private Activity activity;
    private LPDDao lpdDao;

    /**
     * Read only in the holder constructor, so it affects only holders created after it is set.
     */
    boolean readOnly = false;

    public LPDLevelsAdapter(List<LPDLevel> levels, Activity activity, boolean readOnly)
    {
        this.levels = levels;
        this.activity = activity;
        lpdDao = RoomDBInstance.getInstance().getLpdDao();
        // Each adapter owns its own executor for saves.
        executor = Executors.newSingleThreadExecutor();
        prefs = new PreferencesHelper(activity.getApplicationContext());
        this.readOnly = readOnly;
    }

    @Override
    public int getItemCount()
    {
        return levels.size();
    }

    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos)
    {
        LpdLevelHolder lhodler = (LpdLevelHolder)holder;
        LPDLevel lastLevel = levels.get(pos);
        try
        {
            if (lastLevel == null) throw new AppException("Nie udało się stworzyć warstwy");
        }
        catch(AppException e)
        {
            e.printStackTrace();
        }
        // DOUBLE_DEFAULT marks an unset evd, which is shown as an empty field.
        double evd = lastLevel.evd;
        String str = String.valueOf(lastLevel.evd);
        // setText fires the watcher. Binding a non-default value therefore recomputes Is and
        // queues another save of the LPD.
        lhodler.evdView.setText(evd != LPDLevel.DOUBLE_DEFAULT ? str : "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        // The row is inflated without attaching, and the holder is built around it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lpd_layer, parent, false);
        return new LpdLevelHolder(view);
    }

}
