/*
 * Holds a DPX test as a list of DPXLevel rows. createDpx returns one with levels null, until
 * fillInitialDpxLevels creates the list.
 */
package com.pr.itsolutions.geoaid.types;

import com.pr.itsolutions.geoaid.helper.UiMessages;

import java.util.ArrayList;
import java.util.List;

public class DPX extends ProjectElementBase {
    public List<DPXLevel> levels;

    public static DPX createDpx() {
        return new DPX();
    }

    /**
     * Depth over 70 is cut to 70 with a warning before the non-empty check. A list that already
     * has rows is left unchanged.
     */
    public void fillInitialDpxLevels(Double depth) {
        if (depth > 70.0) {
            depth = 70.0;
            UiMessages.showWarningMessage("Automatycznie można dodać maksymalnie 70m");
        }

        if (this.levels == null) {
            this.levels = new ArrayList<>();
        }

        if (!this.levels.isEmpty()) {
            UiMessages.showErrorMessage("Badanie już zawiera wyniki!");
            return;
        }

        // Tolerance for floating error: 3 * 0.1 is 0.30000000000000004, so depth 0.3 would stop at
        // 0.2. With 0.301 the rows run 0.0, 0.1, 0.2, 0.3.
        depth += 0.001;

        int i = 0;
        while (i * 0.1 <= depth) {
            DPXLevel level = new DPXLevel();
            level.level = i * 0.1;
            level.iloscUderzen = DPXLevel.DEFAULT_INT;
            this.levels.add(level);
            i++;
        }
    }
}
