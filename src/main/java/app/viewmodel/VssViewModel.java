/*
 * Exposes VSS records by project through the VSS DAO taken from the shared RoomDBInstance, with a
 * single-thread executor created for each instance. The query forwards the project id and returns
 * the DAO's LiveData list unchanged.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.VSS;
import com.pr.itsolutions.geoaid.types.dao.VSSDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VssViewModel extends AndroidViewModel {

  private VSSDao dao;
  private ExecutorService executor;

  public VssViewModel(Application application) {
    super(application);
    this.dao = RoomDBInstance.getInstance().getVssDao();
    this.executor = Executors.newSingleThreadExecutor();
  }

  public LiveData<List<VSS>> getVssesForProject(Long projectId) {
    return dao.getAllProjectVSSs(projectId);
  }
}
