/*
 * Holds an LPD test as a list of LPDLevel rows; createLPD leaves levels null.
 */
package com.pr.itsolutions.geoaid.types;

import java.util.List;

public class LPD extends ProjectElementBase {
    public List<LPDLevel> levels;

    public static LPD createLPD() {
        return new LPD();
    }
}
