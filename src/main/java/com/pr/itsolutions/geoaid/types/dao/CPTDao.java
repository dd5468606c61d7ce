/*
 * Room access for CPT rows, laid out like the borehole DAO. It offers LiveData and plain-list
 * reads by project, single lookups by project id and name, and Transaction helpers that pair a
 * lookup with an insert or a rename.
 */
package com.pr.itsolutions.geoaid.types.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.pr.itsolutions.geoaid.types.CPT;

import java.util.List;

@Dao
public abstract class CPTDao {
    @Insert
    public abstract void insertCPT(CPT c);

    @Insert
    public abstract void insertMultiple(List<CPT> c);

    @Query("SELECT * FROM cpts WHERE project_id LIKE :id ORDER BY id")
    public abstract LiveData<List<CPT>> getAllProjectCPTs(long id);

    @Query("SELECT * FROM cpts WHERE project_id LIKE :id ORDER BY id")
    public abstract List<CPT> getAllProjectCPTsSimpleList(long id);

    @Query("UPDATE cpts SET name = :newName WHERE project_id LIKE :id AND name LIKE :oldName")
    public abstract void updateCPTNameQuery(long id, String oldName, String newName);

    /**
     * Returns the lowest-id match, or an empty list when nothing matches; updateCPT and
     * updateCPTName check for that empty list.
     */
    @Query("SELECT * FROM cpts WHERE project_id LIKE :id AND name LIKE :name ORDER BY id LIMIT 1")
    public abstract List<CPT> getSingleCPTSimpleList(long id, String name);

    @Query("SELECT * FROM cpts WHERE project_id LIKE :id AND name LIKE :name ORDER BY id LIMIT 1")
    public abstract CPT getCPT(long id, String name);

    @Delete
    public abstract void deleteCPT(CPT core);

    /**
     * When a CPT with this name exists in the project, its id is copied onto cpt so the insert
     * reuses that key. The result is true either way.
     */
    @Transaction
    public boolean updateCPT(CPT cpt, long id, String name){
        List<CPT> cptList = getSingleCPTSimpleList(id, name);
        if(!cptList.isEmpty()){
            cpt.id = cptList.get(0).id;
            insertCPT(cpt);
            return true;
        }
        insertCPT(cpt);
        return true;
    }

    /**
     * The check on newName and the rename run in one transaction. A false result means the name
     * was already taken and nothing changed.
     */
    @Transaction
    public boolean updateCPTName(long id, String oldName, String newName){
        if (!getSingleCPTSimpleList(id, newName).isEmpty()){
            return false;
        }
        updateCPTNameQuery(id, oldName, newName);
        return true;
    }
}
