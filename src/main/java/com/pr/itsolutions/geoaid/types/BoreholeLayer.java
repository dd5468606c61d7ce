/*
 * One layer of a borehole log, placed by its strop, with text fields such as grunt and domieszka,
 * numeric readings and three sample slots. Each slot has its own proba, type, number, strop and
 * spag. The no-argument constructor fills every field with a first GeotechConstants entry, an
 * empty string, zero or DOUBLE_DEFAULT, and it generates a photosPath id. The Parcel constructor
 * restores the parcelled values instead. equals compares most fields and drives duplicate removal
 * in Borehole.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pr.itsolutions.geoaid.helper.UiMessages;

import app.data.GeotechConstants;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

@JsonIgnoreProperties
public class BoreholeLayer implements Parcelable {

    /**
     * Initial value the no-argument constructor gives every Double field except strop.
     */
    public static double DOUBLE_DEFAULT = -1;
    /**
     * These are distinct powers of two, so several can be OR-ed into one int and each can be
     * tested with a bitwise AND. KATEGORIE_PROB lists them in ascending order.
     */
    public static final int GT = 1, ZN = 2, SR = 4, WD = 8;
    public static final int[] KATEGORIE_PROB = {GT, ZN, SR, WD};

    /**
     * Starts at 0.0 rather than DOUBLE_DEFAULT. Borehole detects duplicate neighbours by comparing
     * this value.
     */
    public Double            strop                         = 0.0;
    public String            grunt;
    public String            domieszka;
    public String            typPrzewarstwienia;
    public String            domieszka2;
    public String            typPrzewarstwienia2;
    public String            domieszka3;
    public String            typPrzewarstwienia3;
    public String            zageszczenie;
    public String            wilgotnosc;
    public String            kolor;
    public String            plastycznosc;
    public Double            stPlast; //wstepna wartosc pct -1
    @JsonSerialize(using = ToStringSerializer.class)
    public String waleczkowania;
    public Double            stZag;
    public String             warstwaGeotechniczna;
    public String            stratygrafia;
    public String            notatka;
    public Double            zwierciadloUstalone;
    public Double            zwierciadloNawiercone;
    public Double            sacznie;

    /**
     * First sample slot. Slots two and three repeat its fields except CaCO3, which exists only
     * once.
     */
    public String            proba;
    public Integer           typProby, nr_proby;
    public String            CaCO3;
    public Double            probaStrop, probaSpag;

    public String            proba2;
    public Integer            typProby2, nr_proby2;
    public Double            probaStrop2, probaSpag2;

    public String            proba3;
    public Integer           typProby3, nr_proby3;
    public Double            probaStrop3, probaSpag3;

    public String photosPath;
    public String            opisIso;

    /**
     * Assigns every field. equals calls equals directly on the String fields and on the probaStrop
     * fields, so those must still be non-null whenever layers are compared.
     */
    public BoreholeLayer(){
        grunt = domieszka = GeotechConstants.groundShortNames[0];
        typPrzewarstwienia = GeotechConstants.interbedShortNames[0];
        domieszka2 = GeotechConstants.groundShortNames[0];
        typPrzewarstwienia2 = GeotechConstants.interbedShortNames[0];
        domieszka3 = GeotechConstants.groundShortNames[0];
        typPrzewarstwienia3 = GeotechConstants.interbedShortNames[0];
        zageszczenie = GeotechConstants.densityShortNames[0];
        wilgotnosc = GeotechConstants.moistureFullNames[0];
        kolor = "";
        plastycznosc = GeotechConstants.plasticityFullNames[0];
        stPlast = DOUBLE_DEFAULT;
        waleczkowania = "";
        stZag = DOUBLE_DEFAULT;
        warstwaGeotechniczna = "";
        stratygrafia = GeotechConstants.stratigraphyNames[0];
        notatka = "";
        zwierciadloUstalone = DOUBLE_DEFAULT;
        zwierciadloNawiercone = DOUBLE_DEFAULT;
        sacznie = DOUBLE_DEFAULT;

        proba = "";
        typProby = 0;
        nr_proby = 0;
        CaCO3 = GeotechConstants.carbonateNames[0];
        probaStrop = DOUBLE_DEFAULT;
        probaSpag = DOUBLE_DEFAULT;

        proba2 = "";
        typProby2 = 0;
        nr_proby2 = 0;
        probaStrop2 = DOUBLE_DEFAULT;
        probaSpag2 = DOUBLE_DEFAULT;

        proba3 = "";
        typProby3 = 0;
        nr_proby3 = 0;
        probaStrop3 = DOUBLE_DEFAULT;
        probaSpag3 = DOUBLE_DEFAULT;

        // Each layer built here gets an id from UiMessages.generateUniqueId.
        photosPath = UiMessages.generateUniqueId();
        opisIso = "";
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public boolean equals(Object obj) {
        // Only an object of exactly this class can match, so a subclass instance never equals a
        // BoreholeLayer.
        if (obj == null) return false;
        if (obj.getClass() != this.getClass()) return false;
        if (obj == this) return true;
        final BoreholeLayer rhs = (BoreholeLayer) obj;
        // Boxed numbers go through Objects.equals, so two nulls match and Double.equals rules
        // apply: NaN equals NaN, and 0.0 differs from -0.0. probaSpag, probaSpag2, probaSpag3,
        // photosPath and opisIso are not compared, so layers that differ only in these count as
        // equal.
        return  Objects.equals(this.strop, rhs.strop) &&
                Objects.equals(this.stPlast, rhs.stPlast) &&
                Objects.equals(this.stZag, rhs.stZag) &&
                Objects.equals(this.zwierciadloUstalone, rhs.zwierciadloUstalone) &&
                Objects.equals(this.zwierciadloNawiercone, rhs.zwierciadloNawiercone) &&
                Objects.equals(this.sacznie, rhs.sacznie) &&
                Objects.equals(this.typProby, rhs.typProby) &&
                Objects.equals(this.nr_proby, rhs.nr_proby) &&
                Objects.equals(this.typProby2, rhs.typProby2) &&
                Objects.equals(this.nr_proby2, rhs.nr_proby2) &&
                Objects.equals(this.typProby3, rhs.typProby3) &&
                Objects.equals(this.nr_proby3, rhs.nr_proby3) &&
                grunt.equals(rhs.grunt) &&
                domieszka.equals(rhs.domieszka) &&
                typPrzewarstwienia.equals(rhs.typPrzewarstwienia) &&
                domieszka2.equals(rhs.domieszka2) &&
                typPrzewarstwienia2.equals(rhs.typPrzewarstwienia2) &&
                domieszka3.equals(rhs.domieszka3) &&
                typPrzewarstwienia3.equals(rhs.typPrzewarstwienia3) &&
                zageszczenie.equals(rhs.zageszczenie) &&
                wilgotnosc.equals(rhs.wilgotnosc) &&
                kolor.equals(rhs.kolor) &&
                plastycznosc.equals(rhs.plastycznosc) &&
                waleczkowania.equals(rhs.waleczkowania) &&
                warstwaGeotechniczna.equals(rhs.warstwaGeotechniczna) &&
                stratygrafia.equals(rhs.stratygrafia) &&
                notatka.equals(rhs.notatka) &&
                proba.equals(rhs.proba) &&
                probaStrop.equals(rhs.probaStrop) &&
                proba2.equals(rhs.proba2) &&
                probaStrop2.equals(rhs.probaStrop2) &&
                proba3.equals(rhs.proba3) &&
                probaStrop3.equals(rhs.probaStrop3) &&
                CaCO3.equals(rhs.CaCO3)
                ;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method
     * must go at the same position in the other, or every later value lands in the wrong field.
     */
    public BoreholeLayer(Parcel in){
        strop = in.readDouble();
        grunt = in.readString();
        domieszka = in.readString();
        typPrzewarstwienia = in.readString();
        domieszka2 = in.readString();
        typPrzewarstwienia2 = in.readString();
        domieszka3 = in.readString();
        typPrzewarstwienia3 = in.readString();
        zageszczenie = in.readString();
        wilgotnosc = in.readString();
        kolor = in.readString();
        plastycznosc = in.readString();
        stPlast = in.readDouble();
        waleczkowania = in.readString();
        stZag = in.readDouble();
        warstwaGeotechniczna = in.readString();
        stratygrafia = in.readString();
        notatka = in.readString();
        zwierciadloUstalone = in.readDouble();
        zwierciadloNawiercone = in.readDouble();
        sacznie = in.readDouble();

        proba = in.readString();
        typProby = in.readInt();
        nr_proby = in.readInt();
        CaCO3 = in.readString();
        probaStrop = in.readDouble();
        probaSpag = in.readDouble();

        proba2 = in.readString();
        typProby2 = in.readInt();
        nr_proby2 = in.readInt();
        probaStrop2 = in.readDouble();
        probaSpag2 = in.readDouble();

        proba3 = in.readString();
        typProby3 = in.readInt();
        nr_proby3 = in.readInt();
        probaStrop3 = in.readDouble();
        probaSpag3 = in.readDouble();

        // photosPath is restored rather than regenerated, so the copy keeps the sender's id.
        photosPath = in.readString();
        opisIso = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes unbox every Double and Integer field, so none of them may be null when a
        // layer is parcelled.
        dest.writeDouble(strop);
        dest.writeString(grunt);
        dest.writeString(domieszka);
        dest.writeString(typPrzewarstwienia);
        dest.writeString(domieszka2);
        dest.writeString(typPrzewarstwienia2);
        dest.writeString(domieszka3);
        dest.writeString(typPrzewarstwienia3);
        dest.writeString(zageszczenie);
        dest.writeString(wilgotnosc);
        dest.writeString(kolor);
        dest.writeString(plastycznosc);
        dest.writeDouble(stPlast);
        dest.writeString(waleczkowania);
        dest.writeDouble(stZag);
        dest.writeString(warstwaGeotechniczna);
        dest.writeString(stratygrafia);
        dest.writeString(notatka);
        dest.writeDouble(zwierciadloUstalone);
        dest.writeDouble(zwierciadloNawiercone);
        dest.writeDouble(sacznie);

        dest.writeString(proba);
        dest.writeInt(typProby);
        dest.writeInt(nr_proby);
        dest.writeString(CaCO3);
        dest.writeDouble(probaStrop);
        dest.writeDouble(probaSpag);

        dest.writeString(proba2);
        dest.writeInt(typProby2);
        dest.writeInt(nr_proby2);
        dest.writeDouble(probaStrop2);
        dest.writeDouble(probaSpag2);

        dest.writeString(proba3);
        dest.writeInt(typProby3);
        dest.writeInt(nr_proby3);
        dest.writeDouble(probaStrop3);
        dest.writeDouble(probaSpag3);

        dest.writeString(photosPath);
        dest.writeString(opisIso);
    }

    /**
     * Public; Android finds CREATOR through reflection, so unboxing rules aside, the
     * field name must stay.
     */
    public static final Parcelable.Creator<BoreholeLayer> CREATOR = new Parcelable.Creator<BoreholeLayer>() {
        // Goes through the Parcel constructor, which does not call the no-argument one, so no new
        // photosPath id is generated.
        public BoreholeLayer createFromParcel(Parcel in) {
            return new BoreholeLayer(in);
        }
        // The slots of the returned array start as null.
        public BoreholeLayer[] newArray(int size) {
            return new BoreholeLayer[size];
        }
    };
}
