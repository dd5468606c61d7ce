/*
 * A name and liters pair that can be passed between Android components as a Parcelable.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

public class WasherAddition implements Parcelable {
    public String name;
    public Double liters;

    /**
     * An empty name and -1.0 liters are the starting values until the caller fills them in.
     */
    public WasherAddition() {
        this.name = "";
        this.liters = -1.0;
    }

    /**
     * Reads name, then liters, matching the write order in writeToParcel.
     */
    public WasherAddition(Parcel in) {
        name = in.readString();
        liters = in.readDouble();
    }

    public static final Creator<WasherAddition> CREATOR = new Creator<WasherAddition>() {
        @Override
        public WasherAddition createFromParcel(Parcel in) {
            return new WasherAddition(in);
        }

        @Override
        public WasherAddition[] newArray(int size) {
            return new WasherAddition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeDouble(this.liters);
    }
}
