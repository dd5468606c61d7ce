/*
 * Holds one layer of a core log as a flat set of public fields and passes it between Android
 * components through Parcel. The no-argument constructor gives every field a starting value,
 * mostly the first entry of a GeotechConstants array or the -1 sentinel. The copy constructor
 * duplicates another level field by field. writeToParcel and the Parcel constructor write and read
 * the same fields in one fixed order, and CREATOR is how Android rebuilds an instance from a
 * parcel. A new field needs a line in all three constructors and in writeToParcel, with its parcel
 * read and write at the same position.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.pr.itsolutions.geoaid.helper.UiMessages;

import app.data.GeotechConstants;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@SuppressWarnings("unused")
@JsonIgnoreProperties
public class CoreLevel implements Parcelable {
    /**
     * Starts at 0.0 rather than -1. Like every boxed numeric or Boolean field here, strop must be
     * non-null when writeToParcel runs, because unboxing null for writeDouble, writeInt or the
     * ternary throws NullPointerException.
     */
    public Double strop;
    public String grunt;
    public String barwa;
    public String stanWarstwy;
    public String wilgotnosc;
    public String twardosc;
    public String charakterystyka;
    public String zwietrzenie;
    public String odlegloscSpekan;
    public String thiel;
    public String hcl;
    public Double tcr; // RQD parametry
    public Double scr; // RQD parametry
    public Double rqd;
    public String stratygrafia;
    public String notatka;
    public Double zwierciadloUstalone;
    public Double zwierciadloNawiercone;
    public Double sacznie;
    public String proba;
    public String kategoriaProby;
    /**
     * Starts at 0 rather than the -1 sentinel, and is parceled with writeInt/readInt.
     */
    public Integer nr_proby;
    public Double ucieczkaPluczkiIlosc;
    /**
     * Starts false while ucieczkaPluczkiIlosc starts at -1. In the parcel it travels as an int, 1
     * for true and 0 for false.
     */
    public Boolean ucieczkaPluczki;
    /**
     * The three domieszka/typPrzewarstwienia pairs share the defaults groundShortNames[0] and
     * interbedShortNames[0]. They are parceled as adjacent pairs in the order 1, 2, 3.
     */
    public String domieszka;
    public String typPrzewarstwienia;
    public String domieszka2;
    public String typPrzewarstwienia2;
    public String domieszka3;
    public String typPrzewarstwienia3;
    public Integer katZapadania;
    public String geneza;
    /**
     * Set by UiMessages.generateUniqueId() in the no-argument constructor only. The copy
     * constructor and the parcel carry the existing value over, so a copy has the same photosPath
     * as its source.
     */
    public String photosPath;

    /**
     * Sentinel -1 that the no-argument constructor puts into katZapadania and the Double fields
     * other than strop. These are static and not final, so a reassignment affects only levels
     * built afterwards.
     */
    public static int INTEGER_DEFAULT = -1;
    public static double DOUBLE_DEFAULT = -1;

    /**
     * Reading index 0 of each GeotechConstants array requires every one of those arrays to be
     * non-empty, otherwise construction throws ArrayIndexOutOfBoundsException.
     */
    public CoreLevel() {
        this.strop = 0.0;
        this.grunt = GeotechConstants.groundShortNames[0];
        this.barwa = "";
        this.stanWarstwy = GeotechConstants.rockConditionFullNames[0];
        this.wilgotnosc = GeotechConstants.moistureShortNames[0];
        this.twardosc = GeotechConstants.rockHardnessNames[0];
        this.charakterystyka = GeotechConstants.fractureNames[0];
        this.zwietrzenie = GeotechConstants.rockWeatheringNames[0];
        this.odlegloscSpekan = "";
        this.thiel = GeotechConstants.thielNames[0];
        this.hcl = GeotechConstants.hclNames[0];
        this.tcr = DOUBLE_DEFAULT;
        this.scr = DOUBLE_DEFAULT;
        this.rqd = DOUBLE_DEFAULT;
        this.stratygrafia = GeotechConstants.stratigraphyShortNames[0];
        this.notatka = "";
        this.zwierciadloUstalone = DOUBLE_DEFAULT;
        this.zwierciadloNawiercone = DOUBLE_DEFAULT;
        this.sacznie = DOUBLE_DEFAULT;
        this.proba = "";
        this.kategoriaProby = GeotechConstants.sampleCategoryNames[0];
        this.nr_proby = 0;
        this.ucieczkaPluczkiIlosc = DOUBLE_DEFAULT;
        this.ucieczkaPluczki = false;
        this.domieszka = GeotechConstants.groundShortNames[0];
        this.typPrzewarstwienia = GeotechConstants.interbedShortNames[0];
        this.domieszka2 = GeotechConstants.groundShortNames[0];
        this.typPrzewarstwienia2 = GeotechConstants.interbedShortNames[0];
        this.domieszka3 = GeotechConstants.groundShortNames[0];
        this.typPrzewarstwienia3 = GeotechConstants.interbedShortNames[0];
        this.katZapadania = INTEGER_DEFAULT;
        this.geneza = GeotechConstants.originShortNames[0];
        this.photosPath = UiMessages.generateUniqueId();
    }

    /**
     * Copies references, not objects. Because String and the boxed types are immutable,
     * reassigning a field on either level later leaves the other unchanged. A null argument throws
     * NullPointerException at the first field read.
     */
    public CoreLevel(CoreLevel level) {
        this.strop = level.strop;
        this.grunt = level.grunt;
        this.barwa = level.barwa;
        this.stanWarstwy = level.stanWarstwy;
        this.wilgotnosc = level.wilgotnosc;
        this.twardosc = level.twardosc;
        this.charakterystyka = level.charakterystyka;
        this.zwietrzenie = level.zwietrzenie;
        this.odlegloscSpekan = level.odlegloscSpekan;
        this.thiel = level.thiel;
        this.hcl = level.hcl;
        this.tcr = level.tcr;
        this.scr = level.scr;
        this.rqd = level.rqd;
        this.stratygrafia = level.stratygrafia;
        this.notatka = level.notatka;
        this.zwierciadloUstalone = level.zwierciadloUstalone;
        this.zwierciadloNawiercone = level.zwierciadloNawiercone;
        this.sacznie = level.sacznie;
        this.proba = level.proba;
        this.kategoriaProby = level.kategoriaProby;
        this.nr_proby = level.nr_proby;
        this.ucieczkaPluczkiIlosc = level.ucieczkaPluczkiIlosc;
        this.ucieczkaPluczki = level.ucieczkaPluczki;
        this.domieszka = level.domieszka;
        this.typPrzewarstwienia = level.typPrzewarstwienia;
        this.domieszka2 = level.domieszka2;
        this.typPrzewarstwienia2 = level.typPrzewarstwienia2;
        this.domieszka3 = level.domieszka3;
        this.typPrzewarstwienia3 = level.typPrzewarstwienia3;
        this.katZapadania = level.katZapadania;
        this.geneza = level.geneza;
        this.photosPath = level.photosPath;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Reading one field out of place shifts
     * every later field and mixes doubles, ints and strings.
     */
    public CoreLevel(Parcel in) {
        this.strop = in.readDouble();
        this.grunt = in.readString();
        this.barwa = in.readString();
        this.stanWarstwy = in.readString();
        this.wilgotnosc = in.readString();
        this.twardosc = in.readString();
        this.charakterystyka = in.readString();
        this.zwietrzenie = in.readString();
        this.odlegloscSpekan = in.readString();
        this.thiel = in.readString();
        this.hcl = in.readString();
        this.tcr = in.readDouble();
        this.scr = in.readDouble();
        this.rqd = in.readDouble();
        this.stratygrafia = in.readString();
        this.notatka = in.readString();
        this.zwierciadloUstalone = in.readDouble();
        this.zwierciadloNawiercone = in.readDouble();
        this.sacznie = in.readDouble();
        this.proba = in.readString();
        this.kategoriaProby = in.readString();
        this.nr_proby = in.readInt();
        this.ucieczkaPluczkiIlosc = in.readDouble();
        // Any non-zero int reads as true; writeToParcel only ever writes 1 or 0.
        this.ucieczkaPluczki = in.readInt() != 0;
        this.domieszka = in.readString();
        this.typPrzewarstwienia = in.readString();
        this.domieszka2 = in.readString();
        this.typPrzewarstwienia2 = in.readString();
        this.domieszka3 = in.readString();
        this.typPrzewarstwienia3 = in.readString();
        this.katZapadania = in.readInt();
        this.geneza = in.readString();
        this.photosPath = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild a CoreLevel from a
     * parcel.
     */
    public static final Parcelable.Creator<CoreLevel> CREATOR = new Parcelable.Creator<CoreLevel>()
    {
        @Override
        public CoreLevel createFromParcel(Parcel in)
        {
            return new CoreLevel(in);
        }

        @Override
        public CoreLevel[] newArray(int size)
        {
            return new CoreLevel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(strop);
        dest.writeString(grunt);
        dest.writeString(barwa);
        dest.writeString(stanWarstwy);
        dest.writeString(wilgotnosc);
        dest.writeString(twardosc);
        dest.writeString(charakterystyka);
        dest.writeString(zwietrzenie);
        dest.writeString(odlegloscSpekan);
        dest.writeString(this.thiel);
        dest.writeString(this.hcl);
        dest.writeDouble(this.tcr);
        dest.writeDouble(this.scr);
        dest.writeDouble(this.rqd);
        dest.writeString(stratygrafia);
        dest.writeString(notatka);
        dest.writeDouble(zwierciadloUstalone);
        dest.writeDouble(zwierciadloNawiercone);
        dest.writeDouble(sacznie);
        dest.writeString(proba);
        dest.writeString(kategoriaProby);
        dest.writeInt(nr_proby);
        dest.writeDouble(ucieczkaPluczkiIlosc);
        dest.writeInt(ucieczkaPluczki ? 1 : 0);
        dest.writeString(domieszka);
        dest.writeString(typPrzewarstwienia);
        dest.writeString(domieszka2);
        dest.writeString(typPrzewarstwienia2);
        dest.writeString(domieszka3);
        dest.writeString(typPrzewarstwienia3);
        dest.writeInt(this.katZapadania);
        dest.writeString(this.geneza);
        dest.writeString(photosPath);
    }
}
