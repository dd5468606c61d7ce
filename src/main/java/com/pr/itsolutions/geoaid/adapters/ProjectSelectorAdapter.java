/*
 * Shows Project records in a RecyclerView and turns gestures on each row into actions of the
 * hosting ProjectsSelector activity. Each ProjectViewHolder feeds its touch events to a
 * GestureDetector. A single tap opens ProjectActivity, and a double tap opens NewProjectActivity
 * unless the project type contains "g". A long press shows a dialog that deletes either the
 * project's photo folder or the whole project with its records and photos. Deletion runs on the
 * activity's executor while the click handler waits for the result, then drops the row from the
 * shared projects list. setProjects refills that same list in place and dispatches a DiffUtil
 * result.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.CameraActivity;
import com.pr.itsolutions.geoaid.activity.NewProjectActivity;
import com.pr.itsolutions.geoaid.activity.ProjectActivity;
import com.pr.itsolutions.geoaid.activity.ProjectsSelector;
import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.Project;
import com.pr.itsolutions.geoaid.types.VSS;

import app.data.GeotechConstants;

import java.io.File;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ProjectSelectorAdapter extends RecyclerView.Adapter<ProjectSelectorAdapter.ProjectViewHolder> {
    /**
     * Used to observe touch events on single ProjectViewHolder
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.proj_list_el_name)
        TextView project_name_tv;

        @BindView(R.id.proj_list_el_city)
        TextView project_city_tv;

        @BindView(R.id.proj_list_el_date)
        TextView project_date_tv;

        @BindView(R.id.projects_list_element_layout)
        LinearLayout project_layout;


        /**
         * The touch listener is attached before ButterKnife.bind, which is harmless because the
         * gesture handlers only run later, after the fields are bound.
         */
        public ProjectViewHolder(View view) {
            super(view);
            view.setOnTouchListener(new View.OnTouchListener() {
                // Each holder owns its own detector, created with the activity as context, so
                // gesture state is never shared between rows.
                private GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // The position is read when the gesture happens rather than at bind time,
                        // so it follows the row after other rows are removed.
                        int pos = getAdapterPosition();

                        // Types containing "g" are treated as group projects: bindProject gives
                        // them the group border and this handler refuses to edit them. Returning
                        // false reports the double tap as unhandled.
                        if (projects.get(pos).projectType.contains("g")) {
                            UiMessages.showWarningMessage("Nie wolno modyfikować grupowych projektów");
                            return false;
                        }
                        // The editor receives the project's name and id, and the selector is then
                        // finished so it leaves the back stack.
                        Intent i = new Intent(activity, NewProjectActivity.class);
                        i.putExtra(GeotechConstants.projectNameKey, projects.get(pos).nazwa);
                        i.putExtra(GeotechConstants.projectIdKey, projects.get(pos).id);
                        activity.startActivity(i);
                        activity.finish();
                        return super.onDoubleTap(e);
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        int pos = getAdapterPosition();
                        // The dialog's minimum size is a fraction of the screen, and the int cast
                        // truncates. For example, a 1080×2340 screen gives 972 wide and 397 high
                        // (2340 × 0.17 = 397.8).
                        int alertW = (int) (AppController.appContext.getResources().getDisplayMetrics().widthPixels * 0.90);
                        int alertH = (int) (AppController.appContext.getResources().getDisplayMetrics().heightPixels * 0.17);
                        AlertDialog.Builder b = new AlertDialog.Builder(activity);
                        View v = activity.getLayoutInflater().inflate(R.layout.remove_project_alert, null);
                        Button remove = v.findViewById(R.id.remove_btn);
                        Button abort = v.findViewById(R.id.abort_remove_btn);
                        TextView photosSize = v.findViewById(R.id.remove_photos_size_message);
                        Button removePh = v.findViewById(R.id.remove_project_photos);
                        TextView name = v.findViewById(R.id.remove_name_label);
                        name.setText("Czy chcesz usunąć projekt " + projects.get(pos).nazwa + "?");
                        v.setMinimumHeight(alertH);
                        v.setMinimumWidth(alertW);
                        b.setView(v);
                        final AlertDialog dialog = b.create();
                        dialog.show();

                        Project p = projects.get(pos);
                        // The photo folder path is built from the files dir, the user's email, and
                        // the project's name, id and db_version. The same path is rebuilt at
                        // deletion time.
                        File d = new File(CameraActivity.buildBaseDir(activity.getFilesDir(), activity.getPreferences().getEmail(), p.nazwa, String.valueOf(p.id), p.db_version));
                        File wholeApp = CameraActivity.getAppDir(activity.getFilesDir());

                        // Shows how much space this project's photos take next to the size of the
                        // whole app photo directory.
                        photosSize.setText("Odzyskasz " + UiMessages.formatFileSize(d) + " (Wszystkie zdjęcia na urządzeniu " + UiMessages.formatFileSize(wholeApp) + ")");

                        // Deletes only the photos and keeps the project. The label is recomputed
                        // afterwards so it shows what remains.
                        removePh.setOnClickListener(v1 -> {
                            CameraActivity.deleteRecursively(d);
                            photosSize.setText("Odzyskasz " + UiMessages.formatFileSize(d) + " (Wszystkie zdjęcia na urządzeniu " + UiMessages.formatFileSize(wholeApp) + ")");
                        });
                        remove.setOnClickListener(v1 -> {
                            // The task yields true only when the DAO reports exactly one deleted
                            // project row. Record and photo cleanup happen only in that case.
                            FutureTask<Boolean> removeTask = new FutureTask<>(() -> {

                                // The type is read before the project row is deleted, because it
                                // selects which record table to clear.
                                String type = projects.get(pos).projectType;
                                //remove selected project and all records of
                                //this
                                if (activity.getDatabase().getProjectDao().deleteProject(projects.get(pos)) == 1) {

                                    //check project type
                                    //remove data from db related with this project
                                    if (UiMessages.isSandType(type))
                                        for (Borehole b1 : activity.getDatabase().getBoreholeDao().getAllProjectBoreholesSimpleList(projects.get(pos).id)) {
                                            // Only one record table is cleared, chosen by the
                                            // first matching test in the order sand, core, VSS,
                                            // DP, LPD, CPT. A type that matches none of them
                                            // deletes no records.
                                            activity.getDatabase().getBoreholeDao().deleteBorehole(b1);
                                        }
                                    else if (UiMessages.isCoreType(type))
                                        for (Core u : activity.getDatabase().getCoreDao().getAllProjectCoresSimpleList(projects.get(pos).id)) {
                                            activity.getDatabase().getCoreDao().deleteCore(u);
                                        }
                                    else if (UiMessages.isVssType(type))
                                        for (VSS vss : activity.getDatabase().getVssDao().getAllProjectVSSsSimpleList(projects.get(pos).id))
                                            activity.getDatabase().getVssDao().deleteVSS(vss);
                                    else if (UiMessages.isDpType(type))
                                        for (DPX dpx : activity.getDatabase().getDpxDao().getAllProjectDPXsSimpleList(projects.get(pos).id))
                                            activity.getDatabase().getDpxDao().deleteDPX(dpx);
                                    else if (UiMessages.isLpdType(type))
                                        for (LPD lpd : activity.getDatabase().getLpdDao().getAllProjectLPDsSimpleList(projects.get(pos).id))
                                            activity.getDatabase().getLpdDao().deleteLPD(lpd);

                                    else if (UiMessages.isCptType(type))
                                        for (CPT cpt : activity.getDatabase().getCptDao().getAllProjectCPTsSimpleList(projects.get(pos).id))
                                            activity.getDatabase().getCptDao().deleteCPT(cpt);
                                    //remove photos stored for this project
                                    Project p1 = projects.get(pos);
                                    // Photos are removed after the records, under the same folder
                                    // path that the dialog measured.
                                    File basePath = new File(CameraActivity.buildBaseDir(activity.getFilesDir(), activity.getPreferences().getEmail(), p1.nazwa, String.valueOf(p1.id), p1.db_version));
                                    CameraActivity.deleteRecursively(basePath);
                                    return true;
                                }
                                // False means the project row was not deleted, so no records or
                                // photos were touched.
                                return false;
                            });
                            // get() below blocks the click handler, and so the UI thread, until
                            // the executor has finished the task.
                            activity.getExecutor().execute(removeTask);
                            //notify that the item was removed
                            try {
                                // A false result is only logged; the row is still removed from the
                                // list below.
                                if (!removeTask.get()) {
                                    Log.e("ProjectSelector", "Error while deleting project");
                                }
                                // Removes the entry from the adapter's own list, which is the
                                // object passed to the constructor. The removal is then announced
                                // through the activity's adapter.
                                projects.remove(pos);
                                activity.getAdapter().notifyItemRemoved(pos);
                            } catch (InterruptedException | ExecutionException ex) {
                                // On interruption or task failure the row stays in the list, but
                                // the dialog is still dismissed below.
                                ex.printStackTrace();
                            }
                            dialog.dismiss();
                        });
                        abort.setOnClickListener(v12 -> dialog.dismiss());
                        super.onLongPress(e);
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // onSingleTapConfirmed fires only once the detector has ruled out a double
                        // tap, so a double tap never also opens the project.
                        int pos = getAdapterPosition();

                        Intent i = new Intent(activity, ProjectActivity.class);
                        i.putExtra(GeotechConstants.projectNameKey, projects.get(pos).nazwa);
                        i.putExtra(GeotechConstants.projectIdKey, projects.get(pos).id);
                        // Unlike the editor, ProjectActivity also receives the project type.
                        i.putExtra(GeotechConstants.testTypeKey, projects.get(pos).projectType);
                        activity.startActivity(i);
                        activity.finish();
                        return super.onSingleTapConfirmed(e);
                    }
                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    // Every event is consumed so that the detector receives the whole gesture,
                    // from the down event on. Without this, double taps and long presses could not
                    // be recognised.
                    return true;
                }
            });

            ButterKnife.bind(this, view);
        }

        /**
         * Group projects get the group border. The type label is looked up in
         * GeotechConstants.projectTypes at UiMessages.typeIndex, and sand types add "(ISO)" or
         * "(PN)" from project.iso.
         */
        void bindProject(Project project) {
            if (project.projectType.contains("g")) {
                project_layout.setBackgroundResource(R.drawable.borderline_group_thin);
            } else {
                project_layout.setBackgroundResource(R.drawable.borderline_thin);
            }
            StringBuilder sb = new StringBuilder();
            sb.append(GeotechConstants.projectTypes[UiMessages.typeIndex(project.projectType)]);
            if (UiMessages.isSandType(project.projectType)) {
                sb.append(project.iso ? "(ISO)" : "(PN)");
            }
            // The type label is written into project_city_tv; the name and date go to their own
            // views.
            project_city_tv.setText(sb.toString());
            project_name_tv.setText(project.nazwa);
            project_date_tv.setText(project.projectDate);
        }
    }

    /**
     * Items match by Project.equals, but contents count as equal when only nazwa matches. A change
     * to any other field is treated as no change, so the row is not rebound.
     */
    class ProjectDiffCallback extends DiffUtil.Callback {

        private final List<Project> oldList;
        private final List<Project> newList;

        public ProjectDiffCallback(List<Project> oldList, List<Project> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return (oldList.get(oldItemPosition).equals(newList.get(newItemPosition)));
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return Objects.equals(oldList.get(oldItemPosition).nazwa, newList.get(newItemPosition).nazwa);
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }
    }

    /**
     * Stores projects to be shown
     */
    private List<Project> projects;

    /**
     * An inflater for generating view holders
     */
    private LayoutInflater inflater;

    /**
     * Supplies the context, database, executor, preferences and adapter used by the gesture
     * handlers.
     */
    ProjectsSelector activity;

    public ProjectSelectorAdapter(List<Project> projects, ProjectsSelector activity) {
        super();
        this.activity = activity;
        this.projects = projects;
        // The inflater is taken from the application context rather than from the activity.
        inflater = (LayoutInflater) AppController.appContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(ProjectSelectorAdapter.ProjectViewHolder holder, int position) {
        holder.bindProject(projects.get(position));
    }

    @Override
    public ProjectSelectorAdapter.ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_element_project, parent, false);
        return new ProjectSelectorAdapter.ProjectViewHolder(view);
    }

    public void setProjects(List<Project> projects) {
        // With no current list, nothing changes and nothing is dispatched.
        if (this.projects != null) {
            // The diff must be computed before clear(), because the callback holds a reference to
            // this.projects and reads it inside calculateDiff.
            final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ProjectDiffCallback(this.projects, projects));
            // The list is refilled in place rather than replaced, so it stays the same object the
            // constructor received.
            this.projects.clear();
            this.projects.addAll(projects);
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

}
