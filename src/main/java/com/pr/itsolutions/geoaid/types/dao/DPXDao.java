/*
 * Declares the DPX storage operations and adds two update rules built from them. updateDPX gives
 * the point the stored id of the one found under its old name before calling insertDPX.
 * updateDPXName renames only when the new name is free in the project.
 */
package com.pr.itsolutions.geoaid.types.dao;

import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.types.DPX;

import java.util.List;

public abstract class DPXDao {
    public abstract LiveData<List<DPX>> getAllProjectDPXs(long projectId);


    public abstract DPX getDPX(long projectId, String name);

    public abstract List<DPX> getSingleDPXSimpleList(long projectId, String name);

    public abstract List<DPX> getAllProjectDPXsSimpleList(long prjID);

    public abstract void insertMultiple(List<DPX> DPXes);

    public abstract void insertDPX(DPX DPX);

    public boolean updateDPX(DPX gps, long prjID, String oldName) {
        List<DPX> samePt = getSingleDPXSimpleList(prjID, oldName);
        if (!samePt.isEmpty()) {
            gps.id = samePt.get(0).id;
        }
        insertDPX(gps);
        return true;
    }

    public boolean updateDPXName(long projectId, String oldName, String newName) {
        // Any stored DPX of the project named newName blocks the rename, and the method returns
        // false without writing.
        List<DPX> samePt = getSingleDPXSimpleList(projectId, newName);
        if (!samePt.isEmpty()) {
            return false;
        }
        updateDPXNameQuery(projectId, oldName, newName);
        return true;
    }

    public abstract void updateDPXNameQuery(long projectId, String oldName, String newName);

    public abstract void deleteDPX(DPX DPX);
}
