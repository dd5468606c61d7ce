/*
 * Collects name, location and date-range filters and runs a project search for the
 * ProjectsSelector activity that owns the dialog. The search button posts doSearch to the
 * activity's UI thread. doSearch reads the filter texts there and hands a FutureTask wrapping the
 * DAO query to the activity's executor. When the task ends, its done hook posts the result list to
 * the activity's adapter on the UI thread. The date fields open a date picker that writes into
 * them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.itsolutions.geotech.R;
import com.pr.itsolutions.geoaid.activity.ProjectsSelector;
import com.pr.itsolutions.geoaid.helper.UiMessages;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class ProjectSearchDialog extends Dialog implements android.view.View.OnClickListener   {

    ProjectsSelector projectsSelector;
    Button startButton;
    Button cancelButton;
    TextView titleView;
    TextView dateStartView;
    TextView dateEndView;
    EditText nameFilter;
    EditText locationFilter;


    public ProjectSearchDialog(Context context, ProjectsSelector projectsSelector) {
        super(context);
        this.projectsSelector = projectsSelector;
    }

    /**
     * Filters by the current user's id from the activity's preferences plus the four texts as
     * typed; it runs on the executor, inside the FutureTask.
     */
    private List filterProjects(String name_filter, String location_filter, String dateStart, String dateEnd) {
        return projectsSelector.getDatabase().getProjectDao()
                .getFilteredProjects(projectsSelector.getPreferences().getUidInt(), name_filter, location_filter, dateStart, dateEnd);
    }

    /**
     * Runs on whatever thread calls it. The query itself goes to the activity's executor, and the
     * results are handed to the activity's UI thread once the query finishes.
     */
    private void doSearch() {
        // The texts are read before the task is built, so the background query captures plain
        // strings and never touches the views.
        String fstart = dateStartView.getText().toString();
        String fend = dateEndView.getText().toString();
        String fname = nameFilter.getText().toString();
        String flocation = locationFilter.getText().toString();
        FutureTask projList = new FutureTask(() -> filterProjects(fname, flocation, fstart, fend)) {
            @Override
            protected void done() {
                List list= null;
                try {
                    // The DAO call has completed, so get() returns at once. If the query threw,
                    // the exception is printed, list stays null, and the "no projects" message is shown.
                    list = (List) get();
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
                // Copied into a final local because the lambda cannot capture list, which is
                // reassigned above.
                final List result = list;
                // done runs on the thread that finished the task, so the adapter changes are
                // posted to the UI thread.
                projectsSelector.runOnUiThread(() -> {
                    // An empty but non-null result clears the shown list without any message; the
                    // adapter is notified in both branches.
                    if (result != null)
                        projectsSelector.getAdapter().setProjects(result);
                    else  // brak wyników filtrowania
                    {
                        UiMessages.showErrorMessage("Brak projektów spełniających zadane kryteria");
                    }
                    projectsSelector.getAdapter().notifyDataSetChanged();
                });
            }
        };
        projectsSelector.getExecutor().execute(projList);
    }

    void startSearch() {
        // Posting to the UI thread makes doSearch read the views there, whatever thread calls
        // startSearch.
        projectsSelector.runOnUiThread(() -> doSearch());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no break, this case falls through, so the dialog is dismissed right after the
            // search is queued.
            case R.id.search_start_btn :
                startSearch();
            case R.id.search_cancel_btn :
                dismiss();
                break;
            case R.id.search_date_start:
                UiMessages.showDatePicker(projectsSelector, dateStartView);
                break;
            case R.id.search_date_end:
                UiMessages.showDatePicker(projectsSelector, dateEndView);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_projects_layout);
        DisplayMetrics metrics = projectsSelector.getResources().getDisplayMetrics();
        // 90% of the screen width and 40% of its height, e.g. 1080 x 2400 gives 972 x 960 px.
        int popupWidth = (int) (metrics.widthPixels * 0.9);
        int popupHeight= (int) (metrics.heightPixels * 0.4);

        // set views
        startButton = (Button) findViewById(R.id.search_start_btn);
        cancelButton = (Button) findViewById(R.id.search_cancel_btn);
        titleView = findViewById(R.id.title_search);
        dateStartView = findViewById(R.id.search_date_start);
        dateEndView = findViewById(R.id.search_date_end);
        nameFilter = findViewById(R.id.search_nazwa_zawiera);
        locationFilter = findViewById(R.id.search_miejscowosc_zawiera);


        // ustaw wymiary okna
        WindowManager.LayoutParams lparams = new WindowManager.LayoutParams();
        Window window = getWindow();
        lparams.copyFrom(window.getAttributes());
        lparams.width = popupWidth;
        lparams.height = popupHeight;
        window.setAttributes(lparams);

        // dopasuj rozmiary textview
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The title's text size is read after layout, once. The date views get 60% of it
                // (e.g. 40 px gives 24 px) and the two filter fields get the same size as the
                // title.
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dateStartView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.6f * titleView.getTextSize());
                dateEndView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.6f * titleView.getTextSize());
                nameFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
                locationFilter.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize());
            }
        });

        // ustaw akcje przyciskow
        startButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The date views are clickable, so onClick can open a picker that writes into each of
        // them.
        dateStartView.setOnClickListener(this);
        dateEndView.setOnClickListener(this);
    }
}
