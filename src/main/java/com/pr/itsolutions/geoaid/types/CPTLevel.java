/*
 * One entry of CPT.levels, holding level, qc, fs and grunt. The no-argument constructor sets the
 * three numbers to DOUBLE_DEFAULT and grunt to the first GeotechConstants.groundShortNames entry.
 * The Parcel constructor and writeToParcel move the same four fields in the same order.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import app.data.GeotechConstants;

@JsonIgnoreProperties
public class CPTLevel implements Parcelable {

    public static double DOUBLE_DEFAULT = -1;

    public Double            level;
    public Double            qc; //wstepna wartosc pct -1
    public Double            fs;
    public String            grunt;

    public CPTLevel(){
        level = DOUBLE_DEFAULT;
        qc = DOUBLE_DEFAULT;
        fs = DOUBLE_DEFAULT;
        grunt = GeotechConstants.groundShortNames[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads level, qc, fs and grunt in writeToParcel's order. Changing the order on one side only
     * shifts values into the wrong fields.
     */
    public CPTLevel(Parcel in){
        level = in.readDouble();
        qc = in.readDouble();
        fs = in.readDouble();
        grunt = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeDouble unboxes, so level, qc and fs must be non-null here.
        dest.writeDouble(level);
        dest.writeDouble(qc);
        dest.writeDouble(fs);
        dest.writeString(grunt);
    }

    /**
     * Public; the Android Parcelable lookup depends on the name CREATOR.
     */
    public static final Parcelable.Creator<CPTLevel> CREATOR = new Parcelable.Creator<CPTLevel>() {
        public CPTLevel createFromParcel(Parcel in) {
            return new CPTLevel(in);
        }
        public CPTLevel[] newArray(int size) {
            return new CPTLevel[size];
        }
    };
}
