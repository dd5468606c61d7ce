/*
 * Room generates the borehole row access from these abstract query methods. Reads come in two
 * forms: a LiveData form that follows table changes, and a plain list form. Single lookups match
 * on project id and name. The two Transaction methods pair a lookup with a write so the check and
 * the change happen as one unit.
 */
package com.pr.itsolutions.geoaid.types.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.pr.itsolutions.geoaid.types.Borehole;

import java.util.List;

@Dao
public abstract class BoreholeDao {
    @Insert
    public abstract void insertBorehole(Borehole b);

    @Insert
    public abstract void insertMultiple(List<Borehole> b);

    @Query("SELECT * FROM boreholes WHERE project_id LIKE :id ORDER BY id")
    public abstract LiveData<List<Borehole>> getAllProjectBoreholes(long id);

    @Query("SELECT * FROM boreholes WHERE project_id LIKE :id ORDER BY id")
    public abstract List<Borehole> getAllProjectBoreholesSimpleList(long id);

    /**
     * ORDER BY id with LIMIT 1 returns at most the lowest-id match, or an empty list when nothing
     * matches; the transaction methods test for that empty list.
     */
    @Query("SELECT * FROM boreholes WHERE project_id LIKE :id AND name LIKE :name ORDER BY id LIMIT 1")
    public abstract List<Borehole> getSingleBoreholeSimpleList(long id, String name);

    /**
     * Same query, returning the entity directly; Room yields null when no row matches.
     */
    @Query("SELECT * FROM boreholes WHERE project_id LIKE :id AND name LIKE :name ORDER BY id LIMIT 1")
    public abstract Borehole getBorehole(long id, String name);

    @Query("UPDATE boreholes SET rzedna = :rzedna, dlugosc = :dlugosc, szerokosc = :szerokosc, komentarz = :komentarz, kolor1 = :k1, kolor2 = :k2, kolor3 = :k3, kolor4 = :k4, kolor5 = :k5, kolor6 = :k6, kolor7 = :k7, kolor8 = :k8 WHERE project_id LIKE :id AND name LIKE :name")
    public abstract void updateBoreholeData(String name, double rzedna, double dlugosc, double szerokosc, String komentarz, String k1, String k2, String k3, String k4, String k5, String k6, String k7, String k8, long id, String pName);

    @Query("UPDATE boreholes SET depth = :depth WHERE project_id LIKE :id AND name LIKE :name")
    public abstract void updateBoreholeDepth(double depth, long id, String name);

    @Query("UPDATE boreholes SET name = :newName WHERE project_id LIKE :id AND name LIKE :oldName")
    public abstract void updateBoreholeNameQuery(long id, String oldName, String newName);

    @Delete
    public abstract void deleteBorehole(Borehole b);

    /**
     * Looks up an existing row by project id and name. If one exists, its primary key is copied
     * onto the given borehole before inserting; otherwise the borehole is inserted with its own
     * id. Both paths return true.
     */
    @Transaction
    public boolean updateBorehole(Borehole borehole, long id, String name){
        List<Borehole> boreholeList = getSingleBoreholeSimpleList(id, name);
        if(!boreholeList.isEmpty()){
            borehole.id = boreholeList.get(0).id;
            insertBorehole(borehole);
            return true;
        }
        insertBorehole(borehole);
        return true;
    }

    /**
     * Returns false and changes nothing when newName is already used in the project, for example
     * renaming B1 to B2 while B2 exists. Otherwise it renames every row matching oldName and
     * returns true.
     */
    @Transaction
    public boolean updateBoreholeName(long id, String oldName, String newName){
        if (!getSingleBoreholeSimpleList(id, newName).isEmpty()){
            return false;
        }
        updateBoreholeNameQuery(id, oldName, newName);
        return true;
    }

}
