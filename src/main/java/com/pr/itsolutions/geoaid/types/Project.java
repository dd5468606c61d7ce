/*
 * Room entity for one project: its text fields and ownership ids become columns of the project
 * table, while the six element lists are marked ignored and exist only in memory. The single
 * constructor fills every stored column except the generated id and the share link. It also sets
 * db_version to 17, whatever the caller passes.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * The id column carries its own index besides being the primary key; element tables such as VSS
 * point at it through their global_project_id foreign key.
 */
@Entity(indices = @Index("id"))
public class Project {
    /**
     * Left at the Java default of 0 until Room inserts the row and generates the key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long id;
    @ColumnInfo(name = "nazwa")
    public String nazwa;
    @ColumnInfo(name = "user_id")
    public int user_id;
    @ColumnInfo(name = "inwestor")
    public String inwestor;
    @ColumnInfo(name = "zleceniodawca")
    public String zleceniodawca;
    @ColumnInfo(name = "rejon")
    public String rejon;
    @ColumnInfo(name = "miasto")
    public String miasto;
    @ColumnInfo(name = "gmina")
    public String gmina;
    @ColumnInfo(name = "powiat")
    public String powiat;
    @ColumnInfo(name = "date")
    public String projectDate;
    @ColumnInfo(name = "email")
    public String email;
    @ColumnInfo(name = "project_type")
    public String projectType;
    @ColumnInfo(name = "db_version")
    public Integer db_version;
    @ColumnInfo(name = "iso")
    public Boolean iso;
    @ColumnInfo(name = "link")
    public String shareLink;
    @ColumnInfo(name = "masterEmail")
    public String masterEmail;
    @ColumnInfo(name = "masterId")
    public Long masterId;
    @ColumnInfo(name = "globalId")
    public Long globalId;
    /**
     * These lists are never written to the table and are null after construction, so they must be
     * filled separately before use.
     */
    @Ignore
    public List<Borehole> boreholes;
    @Ignore
    public List<CPT> cpts;
    @Ignore
    public List<DPX> dpxs;
    @Ignore
    public List<LPD> lpds;
    @Ignore
    public List<Core> cores;
    @Ignore
    public List<VSS> vsss;

    /**
     * shareLink is not a parameter, so it stays null until assigned directly.
     */
    public Project(String nazwa, int user_id, String inwestor, String zleceniodawca, String rejon, String miasto, String gmina, String powiat, String projectDate, String email, String projectType, String masterEmail, Boolean iso, Long masterId, Long globalId) {
        this.nazwa = nazwa;
        this.user_id = user_id;
        this.inwestor = inwestor;
        this.zleceniodawca = zleceniodawca;
        this.rejon = rejon;
        this.miasto = miasto;
        this.gmina = gmina;
        this.powiat = powiat;
        this.projectDate = projectDate;
        this.email = email;
        this.projectType = projectType;
        this.masterEmail = masterEmail;
        this.masterId = masterId;
        this.db_version = 17;
        this.iso = iso;
        this.globalId = globalId;
    }
}
