package com.pr.itsolutions.geoaid.types.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.pr.itsolutions.geoaid.types.VSS;

import java.util.List;

@Dao
public abstract class VSSDao {
    /**
     * Delete VSS Profile
     * @param vss
     */
    @Delete
    public abstract void  deleteVSS(VSS vss);

    /**
     * Update VSS WIthin the project
     * @param vss
     * @param projectID
     * @param vssName
     */
    @Transaction
    public boolean updateVSS(VSS vss , long projectID , String vssName){

        // A list is used so that several rows sharing the name do not fail the lookup; only the
        // first is reused.
        List<VSS> mVssInProjectQueried;

        // Look for a vss with the same name
        mVssInProjectQueried = getSingleVSSSimpleList( projectID, vssName);

        // If exists, modify the id
        if (!mVssInProjectQueried.isEmpty())
        {
            VSS vss_old = mVssInProjectQueried.get(0);
            // Taking the existing id makes the REPLACE insert overwrite that row instead of adding
            // a second one with the same name.
            vss.id = vss_old.id;
        }

        // Insert or replace
        insertVSS(vss);
        return true;
    }
    /**
     * Update VSS Name
     * @param newName
     */
    @Transaction
    public boolean updateVSSName(long projectID, String oldVSSName, String newName){

        List<VSS> existingVSSName = getSingleVSSSimpleList(projectID , newName);
        // Check newName, if it exists return false
        if ( !existingVSSName.isEmpty()) return  false;

        // Renaming to the same name as the old one is rejected above, because the lookup finds the
        // row itself.
        updateVSSNameQuery(projectID , oldVSSName , newName);
        return  true;
    }
    /**
     * Update VSS Name query
     */
    @Query("UPDATE vss SET name=:vssNewName WHERE project_id = :projectID AND name=:vssOldName")
    public abstract void updateVSSNameQuery(long projectID , String vssOldName , String vssNewName);

    /**
     * Get VSS's for particular project
     */
    @Query("SELECT * FROM vss WHERE project_id = :project_id")
    public abstract LiveData<List<VSS>> getAllProjectVSSs(long project_id);

    /**
     * Get VSS's for particular project NON LiveData
     */
    @Query("SELECT * FROM vss WHERE project_id = :project_id")
    public abstract List<VSS> getAllProjectVSSsSimpleList(long project_id);

    /**
     * Get single VSS for particular project
     */
    @Query("SELECT * FROM vss WHERE project_id = :projectID AND  name = :vssName")
    public abstract VSS getVSS(long projectID, String vssName);

    /**
     * Get single VSS for particular project
     */
    @Query("SELECT * FROM vss WHERE project_id = :projectID AND name =:vssName")
    public abstract List<VSS> getSingleVSSSimpleList(long projectID, String vssName);

    /**
     * Add Multiple VSS
     * @param vss_list
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertMultiple(List<VSS> vss_list);

    /**
     * Insert VSS Profile
     * @param vss
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertVSS(VSS vss);


}
