/*
 * One DPX reading: a level depth and an iloscUderzen int, both starting at -1. It passes through
 * Parcel as a double followed by an int.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class DPXLevel implements Parcelable {
    public Double level;
    public Integer iloscUderzen;

    public static double DOUBLE_DEFAULT = -1;
    public static int DEFAULT_INT = -1;

    public DPXLevel() {
        level = DOUBLE_DEFAULT;
        iloscUderzen = DEFAULT_INT;
    }

    /**
     * Reads level then iloscUderzen, the order writeToParcel writes them. Both fields must be
     * non-null when writing, since they are unboxed.
     */
    public DPXLevel(Parcel in) {
        this.level = in.readDouble();
        this.iloscUderzen = in.readInt();
    }

    public static final Parcelable.Creator<DPXLevel> CREATOR = new Parcelable.Creator<DPXLevel>() {
        @Override
        public DPXLevel createFromParcel(Parcel in) {
            return new DPXLevel(in);
        }

        @Override
        public DPXLevel[] newArray(int size) {
            return new DPXLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(level);
        dest.writeInt(iloscUderzen);
    }
}
