/*
 * Enumerates two values, MO and R, with no fields or behavior.
 */
package com.pr.itsolutions.geoaid.types.enums;

public enum TypWiercenia {
    MO,
    R
}
