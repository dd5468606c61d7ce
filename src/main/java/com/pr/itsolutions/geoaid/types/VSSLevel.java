/*
 * One level of a VSS element. It is built either by Jackson from JSON or from an Android Parcel,
 * and it can be written back to a Parcel.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class VSSLevel implements Parcelable {
    public static int INTEGER_DEFAULT=-1;
    public static double DOUBLE_DEFAULT=-1.0D;
    public String mpa;
    public Double time;
    public Double deformation;

    /**
     * Fields are read in the same order writeToParcel writes them: a string, then two doubles.
     * Changing one side without the other misaligns every field.
     */
    public VSSLevel(Parcel in) {
        mpa = in.readString();
        time = in.readDouble();
        deformation = in.readDouble();
    }

    public static final Creator<VSSLevel> CREATOR = new Creator<VSSLevel>() {
        @Override
        public VSSLevel createFromParcel(Parcel in) {
            return new VSSLevel(in);
        }

        @Override
        public VSSLevel[] newArray(int size) {
            return new VSSLevel[size];
        }
    };

    /**
     * Only mpa is a creator argument. time starts at 2.0 and deformation at -1.0, and Jackson can
     * still overwrite these public fields when the JSON supplies them.
     */
    @JsonCreator
    public VSSLevel(@JsonProperty(value = "mpa") String mpa){
        this.mpa=mpa;
        this.time = 2.0;
        this.deformation = DOUBLE_DEFAULT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mpa);
        parcel.writeDouble(time);
        parcel.writeDouble(deformation);
    }
}
