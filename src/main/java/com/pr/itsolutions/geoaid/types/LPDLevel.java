/*
 * One LPD reading with evd and is. evd starts at -1 and is the only value carried through Parcel,
 * as a single double.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class LPDLevel implements Parcelable {
    public Double evd;

    public Double is;

    public static double DOUBLE_DEFAULT = -1;
    public static int DEFAULT_INT = -1;

    public LPDLevel() {
        evd = DOUBLE_DEFAULT;
    }

    /**
     * Reads the single double writeToParcel writes. evd must be non-null at write time, since
     * writeDouble unboxes it.
     */
    public LPDLevel(Parcel in) {
        this.evd = in.readDouble();
    }

    public static final Parcelable.Creator<LPDLevel> CREATOR = new Parcelable.Creator<LPDLevel>() {
        @Override
        public LPDLevel createFromParcel(Parcel in) {
            return new LPDLevel(in);
        }

        @Override
        public LPDLevel[] newArray(int size) {
            return new LPDLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(evd);
    }
}
