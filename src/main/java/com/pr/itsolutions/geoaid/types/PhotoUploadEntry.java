/*
 * Plain record for one photo upload entry: user, project, test, email, and the subdir and
 * local_subdir directories, all set once by the constructor.
 */
package com.pr.itsolutions.geoaid.types;

@SuppressWarnings("unused")
public class PhotoUploadEntry {
    public int user_id;
    public String project_name;
    public Long project_id;
    public String test_name;
    public String user_email;
    public String subdir;
    public String local_subdir;


    /**
     * Parameters map in order. project goes to project_name, directory to subdir, and
     * localDirectory to local_subdir.
     */
    public PhotoUploadEntry(int userId, String project, Long projectId, String test, String email, String directory, String localDirectory)
    {
        this.user_id = userId;
        this.project_name = project;
        this.project_id = projectId;
        this.test_name = test;
        this.user_email = email;
        this.subdir = directory;
        this.local_subdir = localDirectory;
    }
}
