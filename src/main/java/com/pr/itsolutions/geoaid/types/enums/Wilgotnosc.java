/*
 * Lists five moisture states, each pairing a full name with a short code. toString returns the
 * full name, so printing a constant shows that text rather than a name such as MALO_WILGOTNY.
 */
package com.pr.itsolutions.geoaid.types.enums;

public enum Wilgotnosc {
    SUCHY("suchy", "s"),
    MALO_WILGOTNY("ma\u0142o wilgotny", "mw"),
    WILGOTNY("wilgotny", "w"),
    MOKRY("mokry", "m"),
    NAWODNIONY("nawodniony", "nw");

    private String nazwaSkrot;
    private String nazwa;

    /**
     * Takes the full name first and the short code second, the reverse of the order in which the
     * fields are declared.
     */
    Wilgotnosc(String nazwa, String nazwaSkrot) {
        this.nazwaSkrot = nazwaSkrot;
        this.nazwa = nazwa;
    }

    public final String pelnaNazwa() {
        return nazwa;
    }

    public final String skrot() {
        return nazwaSkrot;
    }

    @Override
    public String toString() {
        return nazwa;
    }
}
