/*
 * Plain holder of proba, nrProby, typProby, probaStrop and probaSpag, all starting null.
 */
package com.pr.itsolutions.geoaid.types;

@SuppressWarnings("unused")
public class ProbeHolder {
    public String proba;
    public Integer nrProby;
    public Integer typProby;
    public Double probaStrop;
    public Double probaSpag;
}
