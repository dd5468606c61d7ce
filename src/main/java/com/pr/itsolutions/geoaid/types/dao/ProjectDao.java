/*
 * Declares the data-access contract for project rows, mostly abstract query and update methods,
 * plus one concrete method that builds a filtered SELECT on the projects table.
 * getFilteredProjects adds one condition for each non-blank name, city, start date or end date,
 * joins them with AND, and runs the text through getFilteredProjectsQuery. With no filter it falls
 * back to getAllUserProjects.
 */
package com.pr.itsolutions.geoaid.types.dao;

import android.util.Log;

import com.pr.itsolutions.geoaid.types.Project;

import java.util.List;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

public abstract class ProjectDao {

    public abstract List<Project> getAllUserProjects(int user_id);

    public abstract List<Project> getFilteredProjectsQuery(SupportSQLiteQuery query);

    public  abstract List<Long> getUserAddedGroupProjects(int user_id);

    public  abstract Boolean groupProjectAlreadyAdded(Long globalId,int user_id);

    public List<Project> getFilteredProjects(int user_id, String name, String city,
                                             String start_date, String end_date)
    {
        StringBuilder query = new StringBuilder();
        // The trailing " AND " is valid only if a condition follows. When none does, this string
        // is discarded and never run.
        query.append("SELECT * FROM projects WHERE user_id = '").append(user_id).append("' AND ");

        // Records whether any condition was appended. It decides where AND separators go and
        // whether the built query is executed at all.
        Boolean isFilterUsed = false;

        // Single quotes are doubled so user input stays inside the SQL string literals
        if(!(name == null || name.trim().isEmpty()))
        {
            query.append(" nazwa LIKE '%").append(name.trim().replace("'", "''")).append("%' COLLATE NOCASE");
            isFilterUsed = true;
        }

        if(!(city == null || city.trim().isEmpty()))
        {
            if(isFilterUsed) { query.append(" AND "); }

            query.append(" miasto LIKE '%").append(city.trim().replace("'", "''")).append("%' COLLATE NOCASE");
            isFilterUsed = true;
        }
        Log.e("DATES start",String.valueOf(start_date));
        // Unlike name and city, the emptiness test here runs on the untrimmed value, so a date of
        // only spaces still adds a condition.
        if(!(start_date == null || start_date.isEmpty()))
        {
            if(isFilterUsed) { query.append(" AND "); }

            // SQLite's date() turns the argument into YYYY-MM-DD text, so the bound is compared in
            // that form.
            query.append(" projectDate >= date('").append(start_date.trim().replace("'", "''")).append("')");
            isFilterUsed = true;
        }

        if(!(end_date == null || end_date.isEmpty()))
        {
            if(isFilterUsed) { query.append(" AND "); }

            query.append(" projectDate <= date('").append(end_date.trim().replace("'", "''")).append("')");
            isFilterUsed = true;
        }

        // Example: user_id 5 with only name "a" runs "SELECT * FROM projects WHERE user_id = '5'
        // AND  nazwa LIKE '%a%' COLLATE NOCASE".
        if(isFilterUsed)
        {
            return getFilteredProjectsQuery(new SimpleSQLiteQuery(query.toString()));
        }
        else
        {
            return getAllUserProjects(user_id);
        }
    }

    public abstract long insertProject(Project Project);

    public abstract int deleteProject(Project Project);

    public abstract void updateProject(String nazwa, String ulica, String miasto,
                                       String firma, String wykonawca, String data_wykonania,
                                       String dodatkowe_info, String no_photos_name, String projectType,
                                       long id);

    public abstract Integer getProjectDbVersion(long projectId);

    public abstract List<Project> getProject(long projectId);

    public abstract int updateProjectGlobalId( Long global_id, long id);

    public abstract int updateSharelink( String share_link, long id);
	
    public abstract Boolean isProjectISO(long projectId);
	
    public abstract String getMasterEmail(long projectId);

}
