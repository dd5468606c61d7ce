/*
 * Holds one borehole layer as public fields and passes it between Android components through
 * Parcel. The no-argument constructor gives each field a starting value. The copy constructor
 * duplicates a layer field by field, and the Parcel constructor reads back exactly what
 * writeToParcel writes, in the same order. equals compares every field, so a copy made by the copy
 * constructor stays equal to its source until one of its fields is given a different value. A new
 * field needs a line in each constructor, in writeToParcel at the matching position, and in
 * equals.
 */
package com.pr.itsolutions.geoaid.types;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.GeotechConstants;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties
public class ISOBoreholeLayer implements Parcelable {
    /**
     * Starts at 0.0, unlike the other Double fields, which start at -1. It is parceled first.
     */
    public Double strop;
    /**
     * The four frakcja fields all start at ecFullNames[0]. Each of frakcja_d_1 and frakcja_d_2 has
     * a free-text opis_fr_d field that starts empty and a warst_niec_fr_d field declared further
     * down.
     */
    public String frakcja_g;
    public String frakcja_d_1;
    public String opis_fr_d_1;
    public String frakcja_d_2;
    public String opis_fr_d_2;
    public String frakcja_t;
    public String wilgotnosc;
    public String kolor;
    public String plastycznosc;
    public String spojnosc;
    public String dylatancja;
    public String zwiezlosc;
    public String dotyk;
    public String konsystencja;
    public String obtoczenie;
    public String forma;
    public String powierzchnia;
    public String organika;
    public String geneza;
    public String stratygrafia;
    public String notatka;
    /**
     * These three are the only Double fields besides strop. They start at DOUBLE_DEFAULT and are
     * parceled as doubles right after notatka.
     */
    public Double zwierciadloUstalone;
    public Double zwierciadloNawiercone;
    public Double sacznie;
    public String proba;
    public String kategoria_proby;
    /**
     * Starts at 0 and is the only int in the parcel layout.
     */
    public Integer nr_proby;
    public String zapach;
    public String typ_gruntu;
    public String warst_niec_fr_d_1;
    public String warst_niec_fr_d_2;
    public String hcl;
    public String domieszka_pn_1;
    public String domieszka_pn_2;

    /**
     * -1 sentinel for the three Double fields other than strop. It is static and not final, so a
     * reassignment affects only layers built afterwards.
     */
    public static double DOUBLE_DEFAULT = -1;

    /**
     * Index 0 of each GeotechConstants array must exist or construction throws. stratygrafia takes
     * stratigraphyNames[0], not the stratigraphyShortNames list CoreLevel uses. Free-text fields
     * start as empty strings so equals never meets a null on a freshly built layer.
     */
    public ISOBoreholeLayer() {
        this.strop = 0.0;
        this.frakcja_g = GeotechConstants.ecFullNames[0];
        this.frakcja_d_1 = GeotechConstants.ecFullNames[0];
        this.opis_fr_d_1 = "";
        this.frakcja_d_2 = GeotechConstants.ecFullNames[0];
        this.opis_fr_d_2 = "";
        this.frakcja_t = GeotechConstants.ecFullNames[0];
        this.wilgotnosc = GeotechConstants.isoMoistureShortNames[0];
        this.kolor = "";
        this.plastycznosc = GeotechConstants.isoPlasticityNames[0];
        this.spojnosc = GeotechConstants.isoCohesionShortNames[0];
        this.dylatancja = GeotechConstants.isoDilatancyNames[0];
        this.zwiezlosc = GeotechConstants.isoToughnessNames[0];
        this.dotyk = GeotechConstants.isoFeelShortNames[0];
        this.konsystencja = GeotechConstants.isoConsistencyShortNames[0];
        this.obtoczenie = GeotechConstants.isoRoundnessNames[0];
        this.forma = GeotechConstants.isoShapeShortNames[0];
        this.powierzchnia = GeotechConstants.isoSurfaceShortNames[0];
        this.organika = GeotechConstants.isoOrganicShortNames[0];
        this.geneza = GeotechConstants.originShortNames[0];
        this.stratygrafia = GeotechConstants.stratigraphyNames[0];
        this.notatka = "";
        this.zwierciadloUstalone = DOUBLE_DEFAULT;
        this.zwierciadloNawiercone = DOUBLE_DEFAULT;
        this.sacznie = DOUBLE_DEFAULT;
        this.proba = "";
        this.kategoria_proby = GeotechConstants.sampleCategoryNames[0];
        this.nr_proby = 0;
        this.zapach = "";
        this.typ_gruntu = GeotechConstants.isoSoilTypeNames[0];
        this.warst_niec_fr_d_1 = GeotechConstants.isoDiscontinuityShortNames[0];
        this.warst_niec_fr_d_2 = GeotechConstants.isoDiscontinuityShortNames[0];
        this.hcl = GeotechConstants.isoHclShortNames[0];
        this.domieszka_pn_1 = GeotechConstants.isoInterbedShortNames[0];
        this.domieszka_pn_2 = GeotechConstants.isoInterbedShortNames[0];
    }

    /**
     * Copies references only. String and the boxed types are immutable, so reassigning a field on
     * either layer leaves the other unchanged, and the copy is equal to the source right after
     * construction.
     */
    public ISOBoreholeLayer(ISOBoreholeLayer layer) {
        this.strop = layer.strop;
        this.frakcja_g = layer.frakcja_g;
        this.frakcja_d_1 = layer.frakcja_d_1;
        this.opis_fr_d_1 = layer.opis_fr_d_1;
        this.frakcja_d_2 = layer.frakcja_d_2;
        this.opis_fr_d_2 = layer.opis_fr_d_2;
        this.frakcja_t = layer.frakcja_t;
        this.wilgotnosc = layer.wilgotnosc;
        this.kolor = layer.kolor;
        this.plastycznosc = layer.plastycznosc;
        this.spojnosc  = layer.spojnosc;
        this.dylatancja = layer.dylatancja;
        this.zwiezlosc = layer.zwiezlosc;
        this.dotyk = layer.dotyk;
        this.konsystencja = layer.konsystencja;
        this.obtoczenie = layer.obtoczenie;
        this.forma = layer.forma;
        this.powierzchnia = layer.powierzchnia;
        this.organika = layer.organika;
        this.geneza = layer.geneza;
        this.stratygrafia = layer.stratygrafia;
        this.notatka = layer.notatka;
        this.zwierciadloUstalone = layer.zwierciadloUstalone;
        this.zwierciadloNawiercone = layer.zwierciadloNawiercone;
        this.sacznie = layer.sacznie;
        this.proba = layer.proba;
        this.kategoria_proby = layer.kategoria_proby;
        this.nr_proby = layer.nr_proby;
        this.zapach = layer.zapach;
        this.typ_gruntu = layer.typ_gruntu;
        this.warst_niec_fr_d_1 = layer.warst_niec_fr_d_1;
        this.warst_niec_fr_d_2 = layer.warst_niec_fr_d_2;
        this.hcl = layer.hcl;
        this.domieszka_pn_1 = layer.domieszka_pn_1;
        this.domieszka_pn_2 = layer.domieszka_pn_2;
    }

    /**
     * Must mirror writeToParcel field for field. Swapping two reads silently puts values in the
     * wrong fields, or misreads a double as a string once the types differ.
     */
    public ISOBoreholeLayer(Parcel in) {
        this.strop = in.readDouble();
        this.frakcja_g = in.readString();
        this.frakcja_d_1 = in.readString();
        this.opis_fr_d_1 = in.readString();
        this.frakcja_d_2 = in.readString();
        this.opis_fr_d_2 = in.readString();
        this.frakcja_t = in.readString();
        this.wilgotnosc = in.readString();
        this.kolor = in.readString();
        this.plastycznosc = in.readString();
        this.spojnosc  = in.readString();
        this.dylatancja = in.readString();
        this.zwiezlosc = in.readString();
        this.dotyk = in.readString();
        this.konsystencja = in.readString();
        this.obtoczenie = in.readString();
        this.forma = in.readString();
        this.powierzchnia = in.readString();
        this.organika = in.readString();
        this.geneza = in.readString();
        this.stratygrafia = in.readString();
        this.notatka = in.readString();
        this.zwierciadloUstalone = in.readDouble();
        this.zwierciadloNawiercone = in.readDouble();
        this.sacznie = in.readDouble();
        this.proba = in.readString();
        this.kategoria_proby = in.readString();
        this.nr_proby = in.readInt();
        this.zapach = in.readString();
        this.typ_gruntu = in.readString();
        this.warst_niec_fr_d_1 = in.readString();
        this.warst_niec_fr_d_2 = in.readString();
        this.hcl = in.readString();
        this.domieszka_pn_1 = in.readString();
        this.domieszka_pn_2 = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when recreating the layer.
     * newArray only allocates an empty typed array.
     */
    public static final Parcelable.Creator<ISOBoreholeLayer> CREATOR = new Parcelable.Creator<ISOBoreholeLayer>() {
        @Override
        public ISOBoreholeLayer createFromParcel(Parcel in) {
            return new ISOBoreholeLayer(in);
        }

        @Override
        public ISOBoreholeLayer[] newArray(int size) {
            return new ISOBoreholeLayer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(strop);
        dest.writeString(frakcja_g);
        dest.writeString(frakcja_d_1);
        dest.writeString(opis_fr_d_1);
        dest.writeString(frakcja_d_2);
        dest.writeString(opis_fr_d_2);
        dest.writeString(frakcja_t);
        dest.writeString(wilgotnosc);
        dest.writeString(kolor);
        dest.writeString(plastycznosc);
        dest.writeString(spojnosc);
        dest.writeString(dylatancja);
        dest.writeString(zwiezlosc);
        dest.writeString(dotyk);
        dest.writeString(konsystencja);
        dest.writeString(obtoczenie);
        dest.writeString(forma);
        dest.writeString(powierzchnia);
        dest.writeString(organika);
        dest.writeString(geneza);
        dest.writeString(stratygrafia);
        dest.writeString(notatka);
        dest.writeDouble(zwierciadloUstalone);
        dest.writeDouble(zwierciadloNawiercone);
        dest.writeDouble(sacznie);
        dest.writeString(proba);
        dest.writeString(kategoria_proby);
        dest.writeInt(nr_proby);
        dest.writeString(zapach);
        dest.writeString(typ_gruntu);
        dest.writeString(warst_niec_fr_d_1);
        dest.writeString(warst_niec_fr_d_2);
        dest.writeString(hcl);
        dest.writeString(domieszka_pn_1);
        dest.writeString(domieszka_pn_2);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        else if (obj.getClass() != getClass()) {
            return false;
        }
        else if (obj == this) {
            return true;
        }
        else {
            ISOBoreholeLayer boreholeLayer = (ISOBoreholeLayer) obj;
            // Calls equals on this layer's fields, so a null field here throws
            // NullPointerException, while a null only on the other side gives false. && stops at
            // the first differing field. Double.equals counts NaN equal to NaN and 0.0 unequal to
            // -0.0. String comparison is case-sensitive, so "a" and "A" differ.
            return   strop.equals(boreholeLayer.strop) &&
                    frakcja_g.equals(boreholeLayer.frakcja_g) &&
                    frakcja_d_1.equals(boreholeLayer.frakcja_d_1) &&
                    opis_fr_d_1.equals(boreholeLayer.opis_fr_d_1) &&
                    frakcja_d_2.equals(boreholeLayer.frakcja_d_2) &&
                    opis_fr_d_2.equals(boreholeLayer.opis_fr_d_2) &&
                    frakcja_t.equals(boreholeLayer.frakcja_t) &&
                    wilgotnosc.equals(boreholeLayer.wilgotnosc) &&
                    kolor.equals(boreholeLayer.kolor) &&
                    plastycznosc.equals(boreholeLayer.plastycznosc) &&
                    spojnosc.equals(boreholeLayer.spojnosc) &&
                    dylatancja.equals(boreholeLayer.dylatancja) &&
                    zwiezlosc.equals(boreholeLayer.zwiezlosc) &&
                    dotyk.equals(boreholeLayer.dotyk) &&
                    konsystencja.equals(boreholeLayer.konsystencja) &&
                    obtoczenie.equals(boreholeLayer.obtoczenie) &&
                    forma.equals(boreholeLayer.forma) &&
                    powierzchnia.equals(boreholeLayer.powierzchnia) &&
                    organika.equals(boreholeLayer.organika) &&
                    geneza.equals(boreholeLayer.geneza) &&
                    stratygrafia.equals(boreholeLayer.stratygrafia) &&
                    notatka.equals(boreholeLayer.notatka) &&
                    zwierciadloUstalone.equals(boreholeLayer.zwierciadloUstalone) &&
                    zwierciadloNawiercone.equals(boreholeLayer.zwierciadloNawiercone) &&
                    sacznie.equals(boreholeLayer.sacznie) &&
                    proba.equals(boreholeLayer.proba) &&
                    kategoria_proby.equals(boreholeLayer.kategoria_proby) &&
                    nr_proby.equals(boreholeLayer.nr_proby) &&
                    zapach.equals(boreholeLayer.zapach) &&
                    typ_gruntu.equals(boreholeLayer.typ_gruntu) &&
                    warst_niec_fr_d_1.equals(boreholeLayer.warst_niec_fr_d_1) &&
                    warst_niec_fr_d_2.equals(boreholeLayer.warst_niec_fr_d_2) &&
                    hcl.equals(boreholeLayer.hcl) &&
                    domieszka_pn_1.equals(boreholeLayer.domieszka_pn_1) &&
                    domieszka_pn_2.equals(boreholeLayer.domieszka_pn_2);
        }
    }
}
