/*
 * Borehole record built on ProjectElementBase, holding drilling and site details plus a
 * BoreholeLayer list and an ISOBoreholeLayer list. createBorehole sets the text fields to empty
 * strings and glebokoscProfilu to zero. Each uniqueness method makes one pass over its own list
 * and replaces the list when neighbouring entries share a strop.
 */
package com.pr.itsolutions.geoaid.types;

import java.util.ArrayList;
import java.util.List;

public class Borehole extends ProjectElementBase{
    public String    typWiercenia;
    public String    typWiertnicy;
    public String operator;
    public String nadzor;
    public double glebokoscProfilu;

    public String temperature;
    public String weatherConditions;
    public String waterTemperature;
    public String waterPh;

    public List<BoreholeLayer>    layers;
    public List<ISOBoreholeLayer> isoLayers;

    /**
     * The layers and isoLayers lists stay null here. They must be assigned before either
     * uniqueness method runs, because both call size on them.
     */
    public static Borehole createBorehole(){
        Borehole borehole = new Borehole();
        borehole.typWiercenia = "";
        borehole.typWiertnicy = "";
        borehole.operator = "";
        borehole.nadzor = "";
        borehole.glebokoscProfilu = 0.0;
        borehole.temperature = "";
        borehole.waterTemperature = "";
        borehole.waterPh = "";
        borehole.weatherConditions = "";
        return borehole;
    };

    /**
     * When two neighbouring layers have the same top value (strop):
     * drops every layer that has the same top value as the previous one
     * and is equal to it.
     *
     * @true - neighbouring layers with the same top value were found and the list was rebuilt
     * @false - no neighbouring layers share a top value
      * */
    public boolean assureISOLayersUniqueness() {
        boolean uniquenessAssured;
        // With zero or one layer there is no neighbouring pair, so the list is kept.
        if ( isoLayers.size() <= 1 ) return false;
        else{
            uniquenessAssured = true;
            for (int iterator = 1; iterator < isoLayers.size(); iterator++) {
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==.
                if ( Double.compare(isoLayers.get(iterator-1).strop, isoLayers.get(iterator).strop) == 0 ) {
                    uniquenessAssured = false;
                    break;
                }
            }
            if ( uniquenessAssured ) return false;
            else{
                List<ISOBoreholeLayer> isoLayersNew = new ArrayList<>();
                isoLayersNew.add(isoLayers.get(0));
                for (int iterator = 1; iterator < isoLayers.size(); iterator++) {
                    // Each entry is compared with the previous entry of the old list, not with the
                    // last one kept, so a run of equal layers shrinks to its first. Example:
                    // strops 0.0, 1.0, 1.0, 2.0 with the two 1.0 layers equal give three layers
                    // and true. If those two differ in any field, all four stay and the result is
                    // still true.
                    if ( Double.compare(isoLayers.get(iterator).strop, isoLayers.get(iterator-1).strop) == 0
                            && isoLayers.get(iterator).equals(isoLayers.get(iterator-1))
                        ) continue;
                    else
                        isoLayersNew.add(isoLayers.get(iterator));
                }
                isoLayers = isoLayersNew;
                return true;
            }
        }
    }

    /**
     * Same uniqueness assurence like in assureISOLayersUniqueness
      * */
    public boolean assureLayersUniqueness() {
        boolean uniquenessAssured;
        if (layers.size() <= 1) return false;
        else{
            uniquenessAssured = true;
            for (int iterator = 1; iterator < layers.size(); iterator++) {
                if ( Double.compare(layers.get(iterator-1).strop, layers.get(iterator).strop) == 0 ) {
                    uniquenessAssured = false;
                    break;
                }
            }
            if ( uniquenessAssured ) return false;
            else{
                List<BoreholeLayer> layersNew = new ArrayList<>();
                layersNew.add(layers.get(0));
                for (int iterator = 1; iterator < layers.size(); iterator++) {
                    // Same rule as for isoLayers. BoreholeLayer.equals skips the probaSpag fields,
                    // photosPath and opisIso, so layers that differ only there are dropped.
                    if ( Double.compare(layers.get(iterator).strop, layers.get(iterator-1).strop) == 0
                            && layers.get(iterator).equals(layers.get(iterator-1))
                        ) continue;
                    else
                        layersNew.add(layers.get(iterator));
                }
                layers = layersNew;
                return true;
            }
        }
    }
}
