/*
 * Declares the Core storage operations and builds two update rules on top of the abstract queries.
 * A rename is checked against the names already used in the project before updateCoreNameQuery
 * runs. A full update gives the core the stored id of the core found under its old name before
 * passing it to insertCore.
 */
package com.pr.itsolutions.geoaid.types.dao;

import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.types.Core;

import java.util.List;

public abstract class CoreDao {
    public abstract LiveData<List<Core>> getAllProjectCores(long projectId);

    public abstract Core getCore(long projectId, String name);

    public abstract List<Core> getSingleCoreSimpleList(long projectId, String name);

    public abstract List<Core> getAllProjectCoresSimpleList(long projectID);

    public abstract void insertMultiple(List<Core> cores);

    public abstract void insertCore(Core core);

    public abstract void updateCoreData(String name, double rzednaGeo, double dlugoscGeo,
                                 double szerokoscGeo, String comment, String operator, String supervisor,
                                 String levels, String data, long project_id, String old_name);

    /**
     * Returns false and changes nothing when new_name is taken. new_name must not be null, since
     * equals is called on it. Keeping the same name skips the lookup, so comment and depth can
     * still change.
     */
    public boolean updateCoreData(long project_id, String old_name, String new_name,
                       String comment, Double depth) {
        // a new name must not already be used by another core of the project
        boolean updateAllowed = new_name.equals(old_name)
                || getSingleCoreSimpleList(project_id, new_name).isEmpty();
        if (!updateAllowed) {
            return false;
        }

        updateCoreNameQuery(project_id, old_name, new_name, comment, depth);
        return true;
    }

    public boolean updateCore(Core core, long project_id, String old_name) {
        // Takes the id of the first core stored under old_name; with no match, core keeps its own
        // id. Returns true on every path.
        List<Core> cores = getSingleCoreSimpleList(project_id, old_name);
        if (!cores.isEmpty()) {
            core.id = cores.get(0).id;
        }
        insertCore(core);
        return true;
    }

    public abstract void updateCoreNameQuery(long project_id, String old_name, String new_name, String comment, Double depth);

    public abstract void deleteCore(Core core);

    public abstract void updateCoreDepth(double depth, long project_id, String name);


}
