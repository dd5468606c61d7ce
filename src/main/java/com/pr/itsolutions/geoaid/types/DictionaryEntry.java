/*
 * One row of string fields filled by Jackson. The annotation makes JSON properties without a
 * matching field get skipped instead of raising an error.
 */
package com.pr.itsolutions.geoaid.types;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DictionaryEntry
{
    public String typ;
    public String ec_full;
    public String ec_short;
    public String pn_full;
    public String pn_short;

    public String ec_fd1;

    public String ec_fd2;

    public String ec_fg;
}
