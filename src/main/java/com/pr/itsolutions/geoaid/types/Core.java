/*
 * Core record built on ProjectElementBase, with drilling details, a washerAdditions list and a
 * coreLevels list. createCore sets glebokoscOdwiertu to 0.0 and takes typWiercenia and srednica
 * from the first GeotechConstants entries. It gives the other text fields empty strings and sets
 * iloscPluczki and dlugoscKroku to DOUBLE_DEFAULT.
 */
package com.pr.itsolutions.geoaid.types;

import app.data.GeotechConstants;

import java.util.ArrayList;
import java.util.List;

public class Core extends ProjectElementBase{

    static Double DOUBLE_DEFAULT = -1.0;

    public Double glebokoscOdwiertu;
    public String typWiercenia;
    public String srednica;
    public String typWiertnicy;
    public String operator;
    public String nadzor;
    public Double iloscPluczki;
    public Double dlugoscKroku;

    public List<WasherAddition> washerAdditions;
    public List<CoreLevel> coreLevels;


    public static Core createCore(){
        Core core = new Core();
        core.glebokoscOdwiertu = 0.0;
        core.typWiercenia = GeotechConstants.coringTypeNames[0];
        core.srednica = GeotechConstants.coreDiameterNames[0];
        core.typWiertnicy = "";
        core.operator = "";
        core.nadzor = "";
        core.iloscPluczki = DOUBLE_DEFAULT;
        core.dlugoscKroku = DOUBLE_DEFAULT;
        // washerAdditions starts empty, while coreLevels stays null until it is assigned.
        core.washerAdditions = new ArrayList<>();
        return core;
    }

}
