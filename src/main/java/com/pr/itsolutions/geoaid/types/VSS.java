/*
 * Room entity for one VSS element: the base columns come from ProjectElementBase, plus its own
 * level list and type.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.TypeConverters;

import app.convert.VssLevelConverter;

import java.util.List;

/**
 * The foreign key ties global_project_id to Project.id, so deleting a project also deletes its VSS
 * rows.
 */
@Entity(indices = @Index("db_id"),
        foreignKeys = {
                @ForeignKey(entity = Project.class,
                        parentColumns = "id",
                        childColumns = "global_project_id",
                        onDelete = ForeignKey.CASCADE
                )
        })
@TypeConverters(VssLevelConverter.class)
public class VSS extends ProjectElementBase {
    // The whole list is stored in one column through VssLevelConverter.
    @ColumnInfo(name = "levels")
    public List<VSSLevel> levels;
    @ColumnInfo(name = "vssType")
    public int vssType;

    // The new element has the base defaults, a null levels list and vssType 0.
    public static VSS createVSS() {
        return new VSS();
    }
}
