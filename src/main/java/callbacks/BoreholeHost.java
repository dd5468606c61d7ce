/*
 * Gives callers the Core object held by the implementer.
 */
package callbacks;

import com.pr.itsolutions.geoaid.types.Core;

public interface BoreholeHost {
    Core getCore();
}
