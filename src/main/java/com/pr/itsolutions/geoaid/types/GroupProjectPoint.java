/*
 * Plain holder for one group project point: X, Y, Z, depth, core settings, vssType, id, name and
 * notes, all starting null.
 */
package com.pr.itsolutions.geoaid.types;

@SuppressWarnings("unused")
public class GroupProjectPoint {
    public Double X;
    public Double Y;
    public Double Z;
    public Double depth;
    public Double coreStep;
    public Integer vssType;
    public Integer id;
    public String coreDiameter;
    public String name;
    public String notes;
}
