/*
 * Holds the CPT DAO from the shared RoomDBInstance together with a single-thread executor created
 * for each instance. Asking for a project's CPTs forwards the id to the DAO and returns its
 * LiveData list as is.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.CPT;
import com.pr.itsolutions.geoaid.types.dao.CPTDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CptViewModel extends AndroidViewModel {

  private CPTDao dao;
  private ExecutorService executor;

  public CptViewModel(Application application) {
    super(application);
    this.dao = RoomDBInstance.getInstance().getCptDao();
    this.executor = Executors.newSingleThreadExecutor();
  }

  public LiveData<List<CPT>> getCptsForProject(Long projectId) {
    return dao.getAllProjectCPTs(projectId);
  }
}
