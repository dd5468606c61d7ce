/*
 * Supplies a Borehole on request through its single method.
 */
package listeners;

import com.pr.itsolutions.geoaid.types.Borehole;

public interface PassBorehole {
    Borehole getBorehole();
}
