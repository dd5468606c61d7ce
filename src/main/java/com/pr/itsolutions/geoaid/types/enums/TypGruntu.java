/*
 * Turns a ground short name into a Typ category. It looks the name up in
 * GeotechConstants.groundTypeByShortName and matches the returned string against five exact,
 * case-sensitive codes.
 */
package com.pr.itsolutions.geoaid.types.enums;

import app.data.GeotechConstants;

public class TypGruntu {
    static public Typ getType(String skr) {
        String typ = GeotechConstants.groundTypeByShortName.get(skr);
        if (typ != null) {
            if (typ.equals("sp")) {
                return Typ.SPOISTY;
            } else if (typ.equals("nsp")) {
                return Typ.NIESPOISTY;
            } else if (typ.equals("skaly")) {
                return Typ.SKALA;
            } else if (typ.equals("organiczne")) {
                return Typ.ORGANICZNE;
            } else if (typ.equals("nasypy")) {
                return Typ.NASYPY;
            }
        }
        // Reached when the lookup yields null or a string that matches none of the five codes.
        return Typ.BRAK;
    }

    public enum Typ {
        SKALA,   // 0
        SPOISTY,  // 1
        NIESPOISTY, // 2
        ORGANICZNE, // 3
        NASYPY, // 4
        BRAK;
    }

    ;
}
