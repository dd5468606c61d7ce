/*
 * View model that takes the borehole DAO from the shared RoomDBInstance at construction and
 * exposes the DAO's observable borehole lists by project.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.helper.RoomDBInstance;
import com.pr.itsolutions.geoaid.types.Borehole;
import com.pr.itsolutions.geoaid.types.dao.BoreholeDao;

import java.util.List;

public class BoreholeViewModel extends AndroidViewModel {

  private BoreholeDao dao;

  public BoreholeViewModel(Application application) {
    super(application);
    this.dao = RoomDBInstance.getInstance().getBoreholeDao();
  }

  /**
   * The project id goes straight to the DAO, and the LiveData it returns is handed back unchanged.
   */
  public LiveData<List<Borehole>> getBoreholesForProject(Long projectId) {
    return dao.getAllProjectBoreholes(projectId);
  }
}
