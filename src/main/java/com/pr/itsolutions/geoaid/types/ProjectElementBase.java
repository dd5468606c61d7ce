/*
 * Columns shared by project elements. The class is not an entity itself, so subclasses such as VSS
 * inherit these fields as columns of their own tables. The no-argument constructor gives each
 * element the current time, zero coordinates, an empty comment and no global user.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

public class ProjectElementBase {
    @ColumnInfo(name = "db_id")
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "global_project_id")
    public long project_id;
    @NonNull @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "user_id")
    public int user_id;
    @Ignore
    public String projectName;
    /**
     * Jackson writes and reads this as a date-only string in the Warsaw zone, so the time of day
     * is lost on a JSON round trip.
     */
    @ColumnInfo(name = "data")
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern="yyyy-MM-dd", timezone = "Europe/Warsaw")
    public Date data;
    @ColumnInfo(name = "rzednaGeo")
    public double rzedna_geo;
    @ColumnInfo(name = "dlugoscGeo")
    public double dlugosc_geo;
    @ColumnInfo(name = "szerokoscGeo")
    public double szerokosc_geo;
    @ColumnInfo(name = "komentarz")
    public String komentarz;
    @ColumnInfo(name = "global_user_id")
    public Integer global_user_id;
    public static double DEFAULT_GEO = 0.0;

    /**
     * DEFAULT_GEO is read when the constructor runs, so reassigning it changes the coordinates of
     * elements created afterwards.
     */
    public ProjectElementBase() {
        data = new Date();
        rzedna_geo = DEFAULT_GEO;
        dlugosc_geo = DEFAULT_GEO;
        szerokosc_geo = DEFAULT_GEO;
        komentarz = "";
        global_user_id = null;
    }
}
