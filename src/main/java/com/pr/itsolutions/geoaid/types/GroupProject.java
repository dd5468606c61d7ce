/*
 * Plain holder of group project data in public fields. The constructor sets only
 * creation_timestamp to 0, so every other field starts null.
 */
package com.pr.itsolutions.geoaid.types;

@SuppressWarnings("unused")
public class GroupProject {
    public String points;
    public String rejon;
    public String type;
    public Long masterId;
    public String master;
    public String miasto;
    public String powiat;
    public String inwestor;
    public Integer creation_timestamp;
    public String gmina;
    public String zleceniodawca;
    public String project_name;
    public String projectDate;
    public Boolean iso;

    public GroupProject() {
        creation_timestamp = 0;
    }
}
