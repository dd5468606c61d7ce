/*
 * Gives screens access to LPD records: the constructor fetches the LPD DAO from the shared
 * RoomDBInstance and creates a single-thread executor for this instance. Lookups by project id
 * return the DAO's LiveData list directly.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.LPD;
import com.pr.itsolutions.geoaid.types.dao.LPDDao;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LpdViewModel extends AndroidViewModel {

  private LPDDao dao;
  private ExecutorService executor;

  public LpdViewModel(Application application) {
    super(application);
    this.dao = RoomDBInstance.getInstance().getLpdDao();
    this.executor = Executors.newSingleThreadExecutor();
  }

  public LiveData<List<LPD>> getLpdsForProject(Long projectId) {
    return dao.getAllProjectLPDs(projectId);
  }
}
