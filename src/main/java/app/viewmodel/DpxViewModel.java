/*
 * Wraps the DPX DAO taken from the shared RoomDBInstance, and builds a private single-thread
 * executor whenever an instance is constructed. The per-project query hands the id to the DAO and
 * returns the resulting LiveData without change.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.DPX;
import com.pr.itsolutions.geoaid.types.dao.DPXDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DpxViewModel extends AndroidViewModel {

  private DPXDao dao;
  private ExecutorService executor;

  public DpxViewModel(Application application) {
    super(application);
    this.dao = RoomDBInstance.getInstance().getDpxDao();
    this.executor = Executors.newSingleThreadExecutor();
  }

  public LiveData<List<DPX>> getDpxsForProject(Long projectId) {
    return dao.getAllProjectDPXs(projectId);
  }
}
