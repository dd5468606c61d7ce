/*
 * View model over the core DAO taken from the shared RoomDBInstance, and each instance also
 * creates its own single-thread executor at construction. Its query passes a project id to the DAO
 * and returns the DAO's LiveData list of cores unchanged.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Core;
import com.pr.itsolutions.geoaid.types.dao.CoreDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoreViewModel extends AndroidViewModel {

  private CoreDao dao;
  private ExecutorService executor;

  public CoreViewModel(Application application) {
    super(application);
    this.dao = RoomDBInstance.getInstance().getCoreDao();
    this.executor = Executors.newSingleThreadExecutor();
  }

  public LiveData<List<Core>> getCoresForProject(Long projectId) {
    return dao.getAllProjectCores(projectId);
  }
}
