/*
 * CPT record built on ProjectElementBase, with a list of CPTLevel rows. fillInitialCPTLevels fills
 * that list once, in 0.2 steps.
 */
package com.pr.itsolutions.geoaid.types;

import com.pr.itsolutions.geoaid.helper.UiMessages;

import java.util.ArrayList;
import java.util.List;

public class CPT extends ProjectElementBase{

    public List<CPTLevel> levels;
    public String operator;
    public String nadzor;
    public Double waterLevel;

    public static CPT createCPT() {
        CPT cpt = new CPT();
        cpt.operator         = "";
        cpt.nadzor           = "";
        cpt.waterLevel       = CPTLevel.DOUBLE_DEFAULT;
        return cpt;
    }

    /**
     * The depth is capped at 70 before the list is checked. A second call on a filled list
     * therefore can show both messages, and it adds nothing.
     */
    public void fillInitialCPTLevels(Double depth) {
        //block for depth exceeding 70 meters:
        if ( depth > 70 ) {
            depth = 70.0;
            UiMessages.showWarningMessage("Automatycznie mo\u017cna doda\u0107 maksymalnie 70m");
        }
        //end of block

        if ( this.levels == null ) this.levels = new ArrayList<>();

        //block showing message in case of second time pushing button to fill automatic:
        if ( !this.levels.isEmpty() ) {
            UiMessages.showErrorMessage("Badanie ju\u017c zawiera wyniki!");
            return;
        }
        //end of block

        for ( Double CPTlevel = depth+0.001; this.levels.size()*0.2 <= CPTlevel; ){
            CPTLevel CptLevel = new CPTLevel();
            CptLevel.level = this.levels.size() * 0.2;
            this.levels.add(CptLevel);
        }


    }
}
