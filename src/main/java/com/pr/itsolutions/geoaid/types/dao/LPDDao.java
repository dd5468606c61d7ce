package com.pr.itsolutions.geoaid.types.dao;

import androidx.lifecycle.LiveData;

import com.pr.itsolutions.geoaid.types.LPD;

import java.util.List;

/**
 * This is the base class for LPD data access. The abstract queries are supplied by the database
 * layer, while the update helpers below combine them.
 */
public abstract class LPDDao {
    /***********************************
     * get all LPDs for a given project *
     * ***********************************
     * @param project_id :: ID of the project
     * @return LiveData<List<LPD>>: list of all project's LPDs
     */
    public abstract LiveData<List<LPD>> getAllProjectLPDs(long project_id);

    /***********************************
     * get all LPDs for a given project *
     * ***********************************
     * @param project_id :: ID of the project
     * @return List<LPD>: list of all project's LPDs
     */
    public abstract List<LPD> getAllProjectLPDsSimpleList(long project_id);

    /***********************************
     * get single LPD with given name   *
     * ***********************************
     * @param project_id :: ID of the project
     * @param name       :: name of LPD
     * @return LPD       :: single lpd object with given properties, or null if no such LPD exists
     */
    public abstract LPD getLPD(long project_id, String name);

    /***********************************
     * get LPDs with given name         *
     * ***********************************
     * @param project_id :: ID of the project
     * @param name       :: name of LPD
     * @return List<LPD> :: LPDs with given properties, empty if no such LPD exists
     */
    public abstract List<LPD> getSingleLPDSimpleList(long project_id, String name);

    /***********************
     *   insert single LPD  *
     * **********************
     * @param lpd :: object to insert into db
     */
    public abstract void insertLPD(LPD lpd);

    /****************************
     *   insert multiple LPDs  *
     * **************************
     * @param lpds :: objects of LPD to insert into db
     */
    public abstract void insertMultiple(List<LPD> lpds);

    /**********************
     *    current update   *
     * *********************
     * @param lpd  :: object with new data to insert into db
     * @param project_id :: ID of a project to which the LPD belongs
     * @param old_name :: name of the LPD that will be updated
     * @return boolean :: always true
     */
    public boolean updateLPD(LPD lpd, long project_id, String old_name){
        // The LPD is looked up by its old name to recover the stored id. With that id, the
        // replacing insert overwrites the existing row instead of adding a new one.
        List<LPD> lpd_fresh = getSingleLPDSimpleList(project_id, old_name);
        // If nothing matches, lpd keeps its own id, so the insert adds a row, or replaces whatever
        // row already has that id. When duplicates exist, only the first match's id is used.
        if (!lpd_fresh.isEmpty())
            lpd.id = lpd_fresh.get(0).id;
        // The result is true in every case, whether a row was replaced or newly added.
        insertLPD(lpd);
        return true;
    }

    /***********************
     * delete single LPD  *
     * *********************
     * @param lpd :: object to delete from db
     */
    public abstract void deleteLPD(LPD lpd);


    /********************************************
     * update name of the LPD with complete data *
     * ******************************************
     * @param project_id :: ID of a project to which the LPD belongs
     * @param old_name :: old name
     * @param new_name :: new name
     * @return boolean :: true if update successful (LPD of a new_name doesn't already exist)
     */
    public boolean updateLPDName(long project_id, String old_name, String new_name){
        // The lookup uses the new name. A rename is refused whenever any LPD in the project
        // already has that name. Renaming to the same name is refused too, since the old row
        // itself matches.
        List<LPD> lpd_fresh = getSingleLPDSimpleList(project_id, new_name);
        if(lpd_fresh.isEmpty()){
            // The rename is applied to all rows that have the old name. If no row has it, the
            // result is still true.
            updateLPDNameQuery(project_id, old_name, new_name);
            return true;
        }
        else{
            return false;
        }
    }

    /****************************
    * update name of the LPD    *
    * ***************************
    * @param project_id :: ID of a project to which the LPD belongs
    * @param old_name :: old name
    * @param new_name :: new name
    */
    public abstract void updateLPDNameQuery(long project_id, String old_name, String new_name);
}
