/*
 * Shows group projects as RecyclerView rows, each with a summary and a hidden section that slides
 * open or shut when the row is tapped. onCreateViewHolder inflates a row and builds a holder,
 * which binds its views and measures the row once after its first layout to set how tall the
 * section opens. onBindViewHolder passes each GroupProject to the holder's bind, which fills the
 * texts and keeps the project for the add button. That button sends the kept project to
 * ProjectRemoteManager.addGroupProject.
 */
package com.pr.itsolutions.geoaid.adapters;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.itsolutions.geotech.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pr.itsolutions.geoaid.helper.UiMessages;
import com.pr.itsolutions.geoaid.helper.ProjectRemoteManager;
import com.pr.itsolutions.geoaid.types.GroupProject;

import app.data.GeotechConstants;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;

public class GroupProjectsAdapter extends RecyclerView.Adapter<GroupProjectsAdapter.GroupProjectHolder>
{
    /**
     * The caller's list is held by reference, so the item count and each bind read it as it is at
     * that moment.
     */
    private List<GroupProject> projects;

    /**
     * Animates the layout height from expandedHeight down to 0 over 300 ms, and hides the view on
     * the last frame.
     */
    private void collapseView(View v, int expandedHeight){
        ValueAnimator slideAnimator = ValueAnimator.ofInt(expandedHeight, 0);
        slideAnimator.setDuration(300);

        slideAnimator.addUpdateListener((ValueAnimator animation) ->{
            updateHeightAndHide(v, animation) ;
        });

        slideAnimator.start();
    }

    /**
     * The view is made visible first so that the growing height is drawn. Its height animates from
     * 0 up to the given value over 300 ms.
     */
    private void expandView(View v, int expandedHeight){
        v.setVisibility(View.VISIBLE);
        v.measure(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        ValueAnimator slideAnimator = ValueAnimator.ofInt(0, expandedHeight);
        slideAnimator.setDuration(300);
        slideAnimator.addUpdateListener((ValueAnimator animation) -> updateHeight(v, animation));
        slideAnimator.start();
    }

    private static void updateHeightAndHide(View view, ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
        // With ofInt(h, 0) only the final frame gives exactly 0, so GONE is set once, at the end,
        // and the collapsed section then takes no layout space.
        if((Integer) valueAnimator.getAnimatedValue() == 0)
            view.setVisibility(View.GONE);
    }

    private static void updateHeight(View view, ValueAnimator valueAnimator) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(layoutParams);
    }

    public class GroupProjectHolder extends RecyclerView.ViewHolder
    {
        /**
         * Open or closed state belongs to the holder and bind does not reset it, so it stays with
         * the holder when the holder is rebound to another project.
         */
        private boolean expanded = false;
        /**
         * Fallback height used until the first layout pass replaces it.
         */
        private int expandedHeight = 240;
        @BindView(R.id.proj_list_el_name)
        TextView project_name_tv;
        @BindView(R.id.proj_list_el_city)
        TextView project_city_tv;
        @BindView(R.id.proj_list_el_date)
        TextView project_date_tv;
        @BindView(R.id.expandable_group_project_part)
        RelativeLayout expandable_part;
        @BindView(R.id.projects_list_element_layout)
        LinearLayout projectElement;
        @BindView(R.id.add_group_project_btn)
        FloatingActionButton addGroupProjectBtn;
        @BindView(R.id.master_tv)
        TextView master_tv;
        @BindView(R.id.points_number_tv)
        TextView points_number_tv;
        private GroupProject groupProject = null;

        public GroupProjectHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener(){
                        @Override
                        public void onGlobalLayout(){
                            // The listener removes itself on its first call, so the row is
                            // measured only once. Later layout changes, such as the section
                            // opening, do not change expandedHeight.
                            itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Open height is 1.15 times the row height at first layout. For
                            // example, a 200 px row gives (int) 230.0 = 230 px.
                            expandedHeight =  (int) (itemView.getHeight()*1.15);
                        }
                    });

            projectElement.setOnClickListener((View view) ->{
                onProjectClick(view);
            });

            addGroupProjectBtn.setOnClickListener((View view) ->{
                onAddGroupProjectClick(view);
            });
        }

        private void onProjectClick(View v)
        {
            if(expanded)
                collapseView(expandable_part, expandedHeight);
            else
                expandView(expandable_part, expandedHeight);
            // The flag flips when the animation starts, not when it ends, so the next tap picks
            // the opposite animation even if this one is still running.
            expanded = !expanded;
        }

        private void onAddGroupProjectClick(View view)
        {
            // A holder that has never been bound has no project, so a tap on the button does
            // nothing.
            if(groupProject == null)
                return;
            ProjectRemoteManager.addGroupProject(this.groupProject);
        }

        /**
         * The type title comes from projectTypes at the index typeIndex gives for the type. For
         * sand types, "(ISO)" or "(PN)" is appended depending on the iso flag. This title is shown
         * in project_city_tv. The point count is the size of the parsed points JSON; when points
         * is null or fails to parse, it stays 0.
         */
        void bind(GroupProject groupProject)
        {
            StringBuilder titleBuilder = new StringBuilder();
            titleBuilder.append(GeotechConstants.projectTypes[UiMessages.typeIndex(groupProject.type)]);
            if(UiMessages.isSandType(groupProject.type))
                titleBuilder.append(groupProject.iso ? "(ISO)" : "(PN)");
            this.project_city_tv.setText(titleBuilder.toString());
            this.project_name_tv.setText(groupProject.project_name);
            this.project_date_tv.setText(groupProject.projectDate);
            this.master_tv.setText("Założył: "+groupProject.master);
            Integer pointsNumber = 0;
            try
            {
                if(groupProject.points != null)
                    pointsNumber = ProjectRemoteManager.parseGroupPoints(groupProject.points).size();
            }
            catch(JsonProcessingException exc)
            {
                exc.printStackTrace();
            }
            this.points_number_tv.setText("Liczba badań: "+pointsNumber);
            // The project is stored last, so the add button always sends the project from the most
            // recent bind.
            this.groupProject = groupProject;
        }
    }

    public GroupProjectsAdapter(List<GroupProject> projects)
    {
        this.projects = projects;
    }

    @Override
    public void onBindViewHolder(GroupProjectHolder holder, int pos)
    {
        GroupProject project = projects.get(pos);
        holder.bind(project);
    }

    @Override
    public GroupProjectHolder onCreateViewHolder(ViewGroup parent,int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expandable_group_project_view, parent, false);
        return new GroupProjectHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return projects.size();
    }
}
